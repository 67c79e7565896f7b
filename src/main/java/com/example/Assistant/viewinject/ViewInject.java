/*
 * Field annotation holding one view id; ViewUtils assigns the found View to the field and leaves
 * the field unchanged when the id is absent.
 */
package com.example.Assistant.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注解：字段按 id 从布局中查找
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
