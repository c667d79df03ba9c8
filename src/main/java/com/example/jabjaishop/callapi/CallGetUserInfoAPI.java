/*
 * Fetches one user's name and profile-picture details from the server with Volley and reports the
 * outcome through a listener. call builds the URL from the user id and hands off to sendReqeust,
 * which queues a string request. The success handler parses the JSON array into a UserInfoModel.
 * The error handler re-sends the same URL after a short random delay until connectCounter reaches
 * Constants.TRY_CONNECT_MAX. connectCounter is shared by every retry of the instance and is reset
 * to zero on any response and when the retries run out.
 */
package com.example.jabjaishop.callapi;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.jabjaishop.check_money.model.UserInfoModel;
import com.example.jabjaishop.utils.Constants;
import com.example.jabjaishop.utils.CustomVolleyRequestQueue;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallGetUserInfoAPI {

    /**
     * Tags each queued request with the fully qualified class name.
     */
    private final String TAG = CallGetUserInfoAPI.class.getName();
    private Context mContext;
    private RequestQueue mQueue;

    private CallAPIEventListener mCallAPIEventListener;
    private String requestUrl;
    /**
     * Counts delayed re-sends in the current retry chain and is compared against
     * Constants.TRY_CONNECT_MAX in the error handler.
     */
    private int connectCounter = 0;

    public CallGetUserInfoAPI(Context context) {
        mContext = context;
        // Takes its queue from CustomVolleyRequestQueue rather than creating one per instance.
        mQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public void call(long userId) {
        // The URL is kept in a field so that each retry scheduled by the error handler re-sends
        // exactly the same request.
        this.requestUrl = Url.getUserCredentialUrl(userId);
        this.sendReqeust();
    }

    private void sendReqeust() {
        StringRequest stringRequest = new StringRequest(
                requestUrl,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // With no listener the body is ignored, but connectCounter is still reset below.
                if(mCallAPIEventListener != null) {
                    // An empty body counts as a failure. A non-empty body that yields no model,
                    // either an empty array or JSON that fails to parse, is reported as a missing
                    // user.
                    if(s.length() > 0) {
                        UserInfoModel model = getDataFromJSONString(s);

                        if(model != null) {
                            mCallAPIEventListener.onCallSuccess(model);
                        } else {
                            mCallAPIEventListener.onUserDoesNotExist();
                        }
                    } else {
                        mCallAPIEventListener.onCallFailed();
                    }
                }

                connectCounter = 0;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Retry after a random delay, up to 10 times
                if(connectCounter < Constants.TRY_CONNECT_MAX) {
                    // Waits a random delay from Utils.getRandomRange(100, 500) before re-sending,
                    // on a Handler created on the thread running this callback.
                    int timeDelay = Utils.getRandomRange(100, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendReqeust();
                            connectCounter++;
                        }
                    }, timeDelay);
                } else {
                    // Retries are used up, so the counter is reset to let a later call start a
                    // fresh chain, and then failure is reported.
                    connectCounter = 0;

                    if(mCallAPIEventListener != null)
                        mCallAPIEventListener.onCallFailed();
                }
            }
        });

        // Each attempt gets a 60000 ms timeout with Volley's default retry count and backoff, and
        // those internal retries run before onErrorResponse fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag(TAG);

        mQueue.add(stringRequest);
    }

    /**
     * Reads only the first element of the array. sName and sLastname are required and trimmed, and
     * a missing one throws, which leads to null. image is copied only when it is present, not JSON
     * null, and not the text "null" in any case. picversion is copied only when present and above
     * zero: 3 is kept, while 0 leaves the model's default.
     */
    private UserInfoModel getDataFromJSONString(String jsonData) {

        try {
            JSONArray responseArray = new JSONArray(jsonData);

            if(responseArray.length() > 0) {
                JSONObject dataObject = (JSONObject) responseArray.get(0);
                String firstname = dataObject.getString("sName").trim();
                String lastname = dataObject.getString("sLastname").trim();
                UserInfoModel model = new UserInfoModel();
                model.setSName(firstname);
                model.setSLastname(lastname);

                if (!dataObject.isNull("image") && !dataObject.getString("image").equalsIgnoreCase("null")) {
                    String imageUrl = dataObject.getString("image");
                    model.setImage(imageUrl);
                }

                if (!dataObject.isNull("picversion") && dataObject.getInt("picversion") > 0) {
                    int picVersion = dataObject.getInt("picversion");
                    model.setPicversion(picVersion);
                }
                return model;
            } else {
                return null;
            }
        } catch (Exception ex) {
            // Any parse error is printed and falls through to return null, which onResponse
            // reports as onUserDoesNotExist.
            ex.printStackTrace();
        }

        return null;
    }

    public void setCallAPIEventListener(CallAPIEventListener listener) {
        this.mCallAPIEventListener = listener;
    }

    /**
     * Outcomes of a call: success carries the parsed model, does-not-exist covers an empty or
     * unparsable array, and failed covers an empty body or exhausted retries.
     */
    public interface CallAPIEventListener {
        void onCallSuccess(UserInfoModel model);
        void onUserDoesNotExist();
        void onCallFailed();
    }
}
