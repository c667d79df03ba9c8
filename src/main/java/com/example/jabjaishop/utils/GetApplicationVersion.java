/*
 * Downloads a store web page for a package name on a background thread, takes the text of the
 * first element whose itemprop is softwareVersion, and hands it to the Context that created the
 * task. That Context must implement GetApplicationVersionCallback. The base URL can be replaced
 * through a system property.
 */
package com.example.jabjaishop.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetApplicationVersion extends AsyncTask<String, String, String> {

    private GetApplicationVersionCallback mCallback;

    private String baseUrl = System.getProperty("jabjai.store_url", "https://play.google.com/store/apps/details?id=");

    public GetApplicationVersion(Context context) {
        // The cast throws ClassCastException here, at construction, if the context does not
        // implement the callback.
        mCallback = (GetApplicationVersionCallback) context;
    }

    @Override
    protected String doInBackground(String... strings) {

        String package_name = strings[0];

        String urlStr = baseUrl + package_name;

        String version = "";

        try {

            Document document = Jsoup.connect(urlStr).timeout(30000).get();

            Elements elements = document.select("div[itemprop=softwareVersion]");

            // If nothing matches, first() returns null and ownText throws, which the catch below
            // turns into the empty result.
            version = elements.first().ownText();

        } catch (Exception e) {
            // Any failure yields an empty version string

        }

        return version;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Runs on the UI thread after doInBackground and receives an empty string on any failure.
        mCallback.onGetApplicationVersionCallbackComplete(s);

    }


}
