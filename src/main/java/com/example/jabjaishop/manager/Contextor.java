/*
 * Holds one shared Context for the process: getInstances lazily creates the single instance, and
 * getContext returns null until init has stored a Context.
 */
package com.example.jabjaishop.manager;

import android.content.Context;

public class Contextor {
    private static Contextor instances ;
    private Context mContext;

    public static Contextor getInstances() {
        if (instances == null){
            instances = new Contextor();
        }
        return instances;
    }
    private Contextor(){

    }
    public void init(Context context){
        mContext = context;

    }
    public Context getContext(){
        return  mContext;
    }
}
