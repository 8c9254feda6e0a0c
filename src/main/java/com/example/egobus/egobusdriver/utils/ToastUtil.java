/*
 * Shows a short toast through the application context, so it can be called from any screen.
 */
package com.example.egobus.egobusdriver.utils;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(EgoBusDriverApp.sContext, text, Toast.LENGTH_SHORT).show();
    }
}
