/*
 * Reflection-based binding: an Activity first gets its layout from ContentView, then the annotated
 * fields and click methods of the target and its superclasses are bound to views found under a
 * root. Reflection failures surface as IllegalStateException.
 */
package com.example.Assistant.viewinject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 注解工具：设置布局，注入控件和点击事件。布局里没有的 id 跳过。
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            // The layout must be set before the lookup below, or the decor view would contain none
            // of the annotated ids.
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * 注入 target 及其父类中带注解的字段和方法，控件从 root 中查找
     */
    static void inject(Object target, View root) {
        // Walks from the runtime class up to, but not including, Object, so annotations in base
        // classes are bound too; the subclass is processed first.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) continue;
                View view = root.findViewById(viewInject.value());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    // setAccessible lets private fields be assigned; a field whose type cannot
                    // hold the found View makes set throw IllegalArgumentException.
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) continue;
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view == null) continue;
                    // A later listener on the same id replaces an earlier one, so when a subclass
                    // and a base class both claim an id, the base class method wins.
                    view.setOnClickListener(v -> {
                        try {
                            // Invocation errors, including a method whose parameters do not accept
                            // the single View argument, appear only when the view is clicked,
                            // wrapped in IllegalStateException.
                            method.invoke(target, v);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }
}
