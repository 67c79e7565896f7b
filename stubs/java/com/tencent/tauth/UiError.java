package com.tencent.tauth;

/** Stand-in for the QQ open SDK's error of a call. */
public class UiError {

    public String errorMessage;
}
