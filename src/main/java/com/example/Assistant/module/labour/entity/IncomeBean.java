/*
 * Pairs a float value with a string label X; the only constructor sets both, and the capitalized
 * fields are reached through getValue and getX.
 */
package com.example.Assistant.module.labour.entity;

public class IncomeBean {
    private float Value;
    private String X;


    /**
     * With no no-arg constructor, every instance must be given both a value and a label up front.
     */
    public IncomeBean(float value, String x) {
        Value = value;
        X = x;
    }

    public float getValue() {
        return Value;
    }

    public void setValue(float value) {
        Value = value;
    }

    public String getX() {
        return X;
    }

    public void setX(String x) {
        X = x;
    }
}
