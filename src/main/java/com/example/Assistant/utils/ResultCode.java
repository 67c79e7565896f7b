/*
 * Generic holder for a server reply whose payload type the caller chooses; the two success checks
 * differ only in whether code 0 counts.
 */
package com.example.Assistant.utils;

/**
 * 接口返回的通用结构：code（"200" 为成功）、msg、data
 */
public class ResultCode<T> {

    private String code;
    private String msg;
    /**
     * A field separate from msg; neither is copied into the other.
     */
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only the string 200 passes; a null code fails both checks.
     */
    public boolean isOk_200() {
        return "200".equals(code);
    }

    /** 成功：code 为 "200"，或部分接口的 "0" */
    public boolean isOk() {
        return "200".equals(code) || "0".equals(code);
    }
}
