/*
 * Publishes the application context and a main-looper Handler in static fields set in onCreate.
 * Other code may use them only after the application has been created.
 */
package com.example.egobus.egobusdriver.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class EgoBusDriverApp extends Application {

    public static Context sContext;
    /** 主线程的 Handler */
    public static Handler sHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 当前是否有可用的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so this returns false rather than throwing.
        return info != null && info.isConnected();
    }
}
