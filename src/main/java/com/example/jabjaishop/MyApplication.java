/*
 * Keeps the running Application in a static field, readable through get() only once onCreate has
 * run, and passes its application context to Contextor at start.
 */
package com.example.jabjaishop;

import android.app.Application;

import com.example.jabjaishop.manager.Contextor;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Contextor.getInstances().init(getApplicationContext());
    }
}
