/*
 * Sends a Volley GET for the cancel-order data and reports only success or failure to a listener.
 * The response body itself is neither parsed nor passed on. The error path re-sends the stored URL
 * after a short random delay, counting attempts in connectCounter until Constants.TRY_CONNECT_MAX.
 * The counter is reset on any response or on final failure.
 */
package com.example.jabjaishop.cancel_order.callapi;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.jabjaishop.utils.Constants;
import com.example.jabjaishop.utils.CustomVolleyRequestQueue;
import com.example.jabjaishop.utils.Utils;

public class CallGetCancelOrderAPI {
    private Context context;
    private RequestQueue requestQueue;

    private CallAPIEventListener callAPIEventListener;
    private String requestUrl;
    private int connectCounter = 0;

    public CallGetCancelOrderAPI(Context context) {
        this.context = context;
        requestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Stores the URL in a field so that retries from the error handler reuse it, then sends the
     * first attempt.
     */
    public void call() {
        this.requestUrl = "";
        this.sendReqeust();
    }

    private void sendReqeust() {
        StringRequest stringRequest = new StringRequest(
                requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // An empty body means failure and any other body means success. With no
                        // listener, both cases only reset the counter.
                        if(callAPIEventListener != null && s.length() <= 0) {
                            callAPIEventListener.onCallFailed();
                        } else if(callAPIEventListener != null) {
                            callAPIEventListener.onCallSuccess();
                        }

                        connectCounter = 0;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Retry after a random delay, up to 10 times
                if(connectCounter < Constants.TRY_CONNECT_MAX) {
                    // Re-sends after a random 100–500 ms wait on a Handler made on the callback's
                    // thread. The counter is raised inside the runnable, after the new request is
                    // queued.
                    int timeDelay = Utils.getRandomRange(100, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendReqeust();
                            connectCounter++;
                        }
                    }, timeDelay);
                } else {
                    // Resets the counter so the next call() begins with a full set of retries.
                    connectCounter = 0;

                    if(callAPIEventListener != null)
                        callAPIEventListener.onCallFailed();
                }
            }
        });

        // Each attempt waits up to 60 s, with Volley's default internal retries, before the error
        // handler runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("CancelOrder");

        requestQueue.add(stringRequest);
    }

    public void setCallAPIEventListener(CallAPIEventListener listener) {
        this.callAPIEventListener = listener;
    }

    public interface CallAPIEventListener {
        void onCallSuccess();

        void onCallFailed();
    }
}
