/*
 * Sends a barcode payment as a POST of a JSON object for a school and shop, with a loading dialog
 * shown during each attempt. A "Success" status is mapped with Gson into a PaymentModel for the
 * listener. The statuses "not have number id" and "Low Money" instead show a CompleteDialog with a
 * fixed message and do not call the listener. Any other status, an empty body or a final network
 * error calls onCallFailed. Resends happen only after connection failures, bounded by
 * Constants.TRY_CONNECT_MAX, and share connectCounter and loadingDialog with the attempt in
 * flight.
 */
package com.example.jabjaishop.callapi;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.jabjaishop.dialog.CompleteDialog;
import com.example.jabjaishop.dialog.LoadingDialog;
import com.example.jabjaishop.model.DataModel;
import com.example.jabjaishop.model.PaymentModel;
import com.example.jabjaishop.utils.Constants;
import com.example.jabjaishop.utils.CustomVolleyRequestQueue;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.Utils;

import com.google.gson.Gson;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallGetPaymentReceiptBarCodePOSTAPI {
    /**
     * CallGetPaymentReceiptPOSTAPI uses the same tag, so cancelRequest here also cancels that
     * class's requests in the shared queue, and the reverse.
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
    private LoadingDialog loadingDialog;
    private CompleteDialog completeDialog;
    private long shopId;

    public interface CallAPIEventListener {
        void onCallSuccess(PaymentModel data);
        void onCallFailed();
    }
    public CallGetPaymentReceiptBarCodePOSTAPI(Context context){
        mContext = context;
        mQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }
    /**
     * jsonString must parse as a JSON object; if it does not, the exception is printed, nothing is
     * sent and no listener is called.
     */
    public void call(long schoolId,long shopId,String jsonString){
        this.schoolId = schoolId;
        this.shopId = shopId;
        try {
            jsonObject = new JSONObject(jsonString);
            Log.v(TAG,jsonObject+"");
            requestUrl = Url.getPaymentByBarcode(schoolId,shopId);
            sendReqeust();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendReqeust(){
        // The dialog is shown before the request is queued, so it covers the whole wait, which can
        // last up to the 60-second timeout.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // The reset happens on any response, including failure statuses, so the next
                // payment gets a full retry budget.
                connectCounter = 0;
                // A listener must be set and the body must be non-empty; otherwise the else branch
                // closes the dialog and reports failure if a listener exists.
                if (mCallAPIEventListener!=null && response.length()>0){
                    try {
                        // If the status key is missing, control goes to the catch, which closes
                        // the dialog and reports failure.
                        String status = response.getString("status");
                        Log.d(TAG,status);
                        if (status.equals("Success")){
                            loadingDialog.dismiss();
                            PaymentModel data = getDataFromJSONString(response);
                            if (data !=null){
                                mCallAPIEventListener.onCallSuccess(data);
                            }else{
                                loadingDialog.dismiss();
                            }

                        }else if (status.equals("not have number id")){
                            loadingDialog.dismiss();
                            String msg = "ไม่มีรหัสบาร์โค๊ดในระบบ";
                            showCompleteDialog(msg,false);
                        }else if (status.equals("Low Money")){
                            loadingDialog.dismiss();
                            String msg = "ยอดเงินไม่เพียงพอ";
                            showCompleteDialog(msg,false);
                        }else{
                            loadingDialog.dismiss();
                            mCallAPIEventListener.onCallFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        mCallAPIEventListener.onCallFailed();
                    }
                } else {
                    loadingDialog.dismiss();
                    if (mCallAPIEventListener!=null){
                        mCallAPIEventListener.onCallFailed();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // each retry shows its own loading dialog, so close this one first
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }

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
        });

        request.setTag(TAG);
        // Zero Volley retries means a timed-out POST is not resent by Volley; only the
        // ConnectException path above sends it again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }

    /**
     * The reads of data.name, data.lastname and data.balance require those keys: a missing data
     * object or field throws, and the method returns null.
     */
    private PaymentModel getDataFromJSONString(JSONObject jsonObject){
        try {
            String status = jsonObject.getString("status");
            List<DataModel> list = new ArrayList<>();
            JSONObject object = jsonObject.getJSONObject("data");
            String fname = object.getString("name");
            String lname = object.getString("lastname");
            long balance = object.getLong("balance");
            list.add(new DataModel(fname,lname,balance));
            // Gson fills PaymentModel from the whole response JSON by field name.
            return new Gson().fromJson(jsonObject.toString(), PaymentModel.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCallAPIEventListener(CallAPIEventListener callAPIEventListener) {
        mCallAPIEventListener = callAPIEventListener;
    }

    /**
     * Cancelled requests get no callbacks from Volley, so the loading dialog of an in-flight
     * attempt is not dismissed here.
     */
    public void cancelRequest(){
        mQueue.cancelAll(TAG);
    }

    /**
     * Any showing dialog is replaced; both known failure statuses pass false, and the empty
     * callbacks mean closing it does nothing else.
     */
    private void showCompleteDialog(String msg,boolean status) {
        if (completeDialog !=null && completeDialog.isShowing()){
            completeDialog.dismiss();
            completeDialog = null;
        }
        completeDialog = new CompleteDialog(mContext,"barCode",msg,status);
        completeDialog.setPaymentDialogListener(new CompleteDialog.PaymentDialogListener() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancel() {
            }
        });
        completeDialog.show();
    }
}
