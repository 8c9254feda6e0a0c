/*
 * Wraps one call that resets the push alias, used when logging out.
 */
package com.example.egobus.egobusdriver.utils;

import pushservice.PushAlias;

public class CancelAlise {

    /**
     * 取消推送的别名，退出登录后不再收到该司机的推送
     */
    public static void cancelAlise() {
        PushAlias.setAlias("");
    }
}
