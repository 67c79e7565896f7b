/*
 * Class annotation holding a layout resource id that ViewUtils.inject(Activity) passes to
 * setContentView; runtime retention lets reflection read it.
 */
package com.example.Assistant.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 布局注解：ViewUtils.inject 用它设置 Activity 的布局
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
