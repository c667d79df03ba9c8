/*
 * Sends a cash payment receipt as a POST whose body is a JSON array, with school, shop and user in
 * the URL, and reports to one listener. A response with status "Success" passes the result of
 * getDataFromJSONString to onCallSuccess. Any other status, a missing status, an empty body or a
 * final network error calls onCallFailed. Connection failures are resent up to
 * Constants.TRY_CONNECT_MAX times after a short random delay. Each attempt reuses the requestUrl
 * and jsonArray set by call, and connectCounter is shared across them.
 */
package com.example.jabjaishop.callapi;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.jabjaishop.model.PaymentModel;
import com.example.jabjaishop.utils.Constants;
import com.example.jabjaishop.utils.CustomVolleyRequestQueue;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.Utils;

import java.net.ConnectException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallGetPaymentReceiptPOSTAPI {
    /**
     * The same tag is used by CallGetPaymentReceiptBarCodePOSTAPI, so cancelling here also cancels
     * that class's queued requests.
     */
    private final String TAG = "GetPaymentReceipt";
    private int connectCounter = 0;
    private String requestUrl,jsonString;
    private RequestQueue mQueue;
    private Context mContext;
    private CallAPIEventListener mCallAPIEventListener;
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private long schoolId;
    private long userId;
    private long shopId;

    public interface CallAPIEventListener {
        void onCallSuccess(PaymentModel data);
        void onCallFailed();
    }
    public CallGetPaymentReceiptPOSTAPI(Context context){
        mContext = context;
        mQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }
    /**
     * jsonString must be JSON array text; if it is not, the exception is printed, nothing is sent
     * and no listener is called.
     */
    public void call(long schoolId,long shopId,long userId,String jsonString){
        this.schoolId = schoolId;
        this.shopId = shopId;
        this.userId = userId;

        try {
            jsonArray = new JSONArray(jsonString);
            requestUrl = Url.getPaymentReceipt(schoolId,shopId,userId);
            sendReqeust();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendReqeust(){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reset happens on every response, whatever its status, so the next payment
                // starts with a full retry budget.
                connectCounter = 0;
                // Both a listener and a non-empty body are required; with no listener nothing is
                // reported.
                if (mCallAPIEventListener!=null && response.length()>0){
                    try {
                        String status = response.getString("status");
                        if (status.equals("Success")){
                            PaymentModel data = getDataFromJSONString(response);
                            mCallAPIEventListener.onCallSuccess(data);
                        }else{
                            mCallAPIEventListener.onCallFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCallAPIEventListener.onCallFailed();
                    }
                } else if (mCallAPIEventListener!=null){
                    mCallAPIEventListener.onCallFailed();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // a payment that may have reached the server is not sent again
                if (error.getCause() instanceof ConnectException && connectCounter < Constants.TRY_CONNECT_MAX){
                    int delay = Utils.getRandomRange(100,500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendReqeust();
                            connectCounter++;
                        }
                    }, delay);
                }else{
                    connectCounter = 0;
                    if (mCallAPIEventListener!=null){
                        mCallAPIEventListener.onCallFailed();
                    }
                }

            }
        }) {
            // The cash payment's body is a JSON array, which JsonObjectRequest does not take
            @Override
            public byte[] getBody() {
                // The same jsonArray is serialized again on each attempt, so every resend carries
                // the same body; getBytes uses the platform default charset, which is UTF-8 on
                // Android.
                return jsonArray.toString().getBytes();
            }
        };

        request.setTag(TAG);
        // Zero Volley retries keeps a timed-out POST from being resent automatically.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }

    private PaymentModel getDataFromJSONString(JSONObject jsonObject){
        try {
            String status = jsonObject.getString("status");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCallAPIEventListener(CallAPIEventListener callAPIEventListener) {
        mCallAPIEventListener = callAPIEventListener;
    }

    /**
     * Requests from either payment class carrying this tag are cancelled, but a resend already
     * posted to the Handler still runs.
     */
    public void cancelRequest(){
        mQueue.cancelAll(TAG);
    }
}
