/*
 * Lazily builds one Retrofit-backed BaseApiService for the whole app, with Gson parsing replies
 * and RxJava Observables as return types. Callers reach it through getInstance().mBaseApiService.
 */
package com.example.egobus.egobusdriver.netdata;

import com.example.egobus.egobusdriver.R;
import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的单例；服务器地址取设置 server_url，系统属性 egobus.server 可以改指别处
 */
public class RetrofitClient {

    private static RetrofitClient sInstance;
    public final BaseApiService mBaseApiService;

    private RetrofitClient() {
        // The egobus.server system property wins when it is set; otherwise the server_url string
        // resource is used. Retrofit rejects a base url that does not end in a slash.
        String baseUrl = System.getProperty("egobus.server", EgoBusDriverApp.sContext.getString(R.string.server_url));
        mBaseApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(BaseApiService.class);
    }

    /**
     * synchronized so that concurrent first calls cannot build two clients.
     * EgoBusDriverApp.sContext must already be set, because the constructor reads a resource
     * through it.
     */
    public static synchronized RetrofitClient getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitClient();
        }
        return sInstance;
    }
}
