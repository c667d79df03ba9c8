/*
 * Fetches one page of a shop's products with a GET and parses the JSON into a ProductDao of
 * ProductInDataDao items for the listener. Failures reach onCallFailed with a code string that
 * tells the path apart. "1150" means network retries ran out, "1151" an empty body, and "1152"
 * that parsing gave null. Any network error is retried up to Constants.TRY_CONNECT_MAX times after
 * a short random delay, reusing requestUrl. connectCounter is shared across attempts and reset on
 * any response or final failure.
 */
package com.example.jabjaishop.callapi;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.jabjaishop.dao.ProductDao;
import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.utils.Constants;
import com.example.jabjaishop.utils.CustomVolleyRequestQueue;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallGetProductAPI {
    private final String TAG = "CallGetProductAPI";
    private int connectCounter = 0;
    private String requestUrl,jsonString;
    private RequestQueue mQueue;
    private Context mContext;
    private CallAPIEventListener mCallAPIEventListener;
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private long schoolId;
    /**
     * The list is rebuilt on every parse, and the returned ProductDao wraps it.
     */
    private List<ProductInDataDao> list;
    private long page;
    private long shopId;

    public interface CallAPIEventListener {
        void onCallSuccess(ProductDao dao);
        void onCallFailed(String msg);
    }
    public CallGetProductAPI(Context context){
        mContext = context;
        mQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }
    /**
     * Overwrites requestUrl, so retries still pending from an earlier call fetch this page
     * instead.
     */
    public void call(long schoolId,long page,long shopId){
        this.schoolId = schoolId;
        this.page = page;
        this.shopId = shopId;
        requestUrl = Url.getProduct(schoolId,page,shopId);
        sendReqeust();

    }

    private void sendReqeust(){
        StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mCallAPIEventListener!=null){
                    if (response.length() >0){
                        ProductDao data = getDataFromJSONString(response);
                        if (data != null){
                            mCallAPIEventListener.onCallSuccess(data);
                        }else{
                            String msg = "1152";
                            mCallAPIEventListener.onCallFailed(msg);
                        }
                    }else{
                        String msg = "1151";
                        mCallAPIEventListener.onCallFailed(msg);
                    }
                }
                // Reset even when no listener is set, so the next call starts with a full retry
                // budget.
                connectCounter =0;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the payment classes, every error cause is retried. If TRY_CONNECT_MAX
                // were 3, errors at counts 0 to 2 resend and the one at count 3 sends "1150".
                if (connectCounter < Constants.TRY_CONNECT_MAX){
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
                        String msg = "1150";
                        mCallAPIEventListener.onCallFailed(msg);
                    }
                }

            }
        });

        request.setTag(TAG);
        // No retry policy is set, so Volley's default timeout and retry count apply to each
        // attempt.
        mQueue.add(request);
    }

    private ProductDao getDataFromJSONString(String response){
        list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Size must be present; if it is missing, the exception is caught and the method
            // returns null.
            String totalPage = jsonObject.get("Size").toString();
            // Data is turned into text and parsed again, so it may be either a JSON array or a
            // string holding array text.
            JSONArray jsonArray = new JSONArray(jsonObject.get("Data").toString());
            ProductDao data = null;
            for (int i=0;i<jsonArray.length();i++){
                // An element that is not a JSON object throws ClassCastException, which the catch
                // below also handles.
                JSONObject smObj = (JSONObject) jsonArray.get(i);
                int product_id = smObj.getInt("product_id");
                String product_name = smObj.getString("product_name");
                String price = smObj.getString("price");
                String barcode = smObj.getString("barcode");
                String picture = smObj.getString("picture");
                // The key is read as "schop_id", spelled as the server sends it here.
                int schopId = smObj.getInt("schop_id");
                Log.v(TAG,product_name);
                ProductInDataDao product = new ProductInDataDao(product_id,product_name,price,barcode,picture,schopId);
                list.add(product);

                // Each pass wraps the same growing list, so the last ProductDao holds every item;
                // an empty Data array leaves data null, which onResponse reports as "1152".
                data = new ProductDao(list);
            }


            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCallAPIEventListener(CallAPIEventListener callAPIEventListener) {
        mCallAPIEventListener = callAPIEventListener;
    }

    /**
     * Cancels queued requests with this tag, while a retry already posted to the Handler still
     * runs.
     */
    public void cancelRequest(){
        mQueue.cancelAll(TAG);
    }

}
