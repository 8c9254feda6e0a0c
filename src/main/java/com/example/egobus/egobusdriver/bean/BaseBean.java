/*
 * Shared code and msg fields that every response bean extends with its own result.
 */
package com.example.egobus.egobusdriver.bean;

/**
 * 所有接口返回的公共部分：code 为 1 时成功，否则 msg 说明原因
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
