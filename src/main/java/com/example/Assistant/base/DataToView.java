/*
 * Callbacks a view implements to hear of a request error or a repeat login.
 */
package com.example.Assistant.base;

/**
 * 网络请求结果交给界面：错误信息和多点登录
 */
public interface DataToView<T> {

    void error(String errmsg);

    void moreLogin();
}
