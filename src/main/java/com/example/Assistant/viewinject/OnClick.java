/*
 * Method annotation listing view ids; ViewUtils calls the method with the clicked View, so it
 * needs one View parameter.
 */
package com.example.Assistant.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击注解：方法收到被点击的 View
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
