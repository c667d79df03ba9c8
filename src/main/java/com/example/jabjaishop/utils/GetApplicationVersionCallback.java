/*
 * Receives the version text found by GetApplicationVersion, or an empty string when the lookup
 * failed.
 */
package com.example.jabjaishop.utils;

public interface GetApplicationVersionCallback {

    void onGetApplicationVersionCallbackComplete(String result);

}
