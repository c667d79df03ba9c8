/*
 * Lazily creates one Retrofit-backed APIService for the process, aimed at Url.ShopURL. Gson parses
 * dates in the pattern yyyy-MM-dd'T'HH:mm:ss, with no fraction of a second or zone. The RxJava2
 * adapter lets service methods return Rx types, such as the Single used for login.
 */
package com.example.jabjaishop.manager;

import android.os.Handler;
import android.os.Looper;

import com.example.jabjaishop.manager.http.APIService;
import com.example.jabjaishop.utils.Url;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HTTPManagerTest {
    private static HTTPManagerTest instances;
    private APIService service;

    public static HTTPManagerTest getInstances() {
        if (instances == null) {
            instances = new HTTPManagerTest();
        }
        return instances;
    }

    private HTTPManagerTest() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // RxJava2CallAdapterFactory.create() runs each call synchronously on the subscribing
        // thread, which is why callers add subscribeOn(Schedulers.io()).
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.ShopURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Callbacks on the main thread, as Retrofit gives them on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        service = retrofit.create(APIService.class);
    }

    public APIService getService() {
        return service;
    }
}
