/*
 * An RxJava Action0 that dismisses the dialog given at construction whenever it is called.
 */
package com.example.egobus.egobusdriver.utils;

import android.app.Dialog;

import rx.functions.Action0;

/**
 * 请求结束或被取消时关掉它的进度框，页面关闭时不留下对话框
 */
public class DismissDialogAction implements Action0 {

    private final Dialog mDialog;

    public DismissDialogAction(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void call() {
        mDialog.dismiss();
    }
}
