/*
 * Fetches a card holder's money balance with a GET built from the card and pin, and reports to one
 * listener. Failed attempts are retried up to Constants.TRY_CONNECT_MAX times after a short random
 * delay. getDataFromJSONString reads the response's resMessage. If it is "0.00", a confirm dialog
 * with a fixed message is shown. Otherwise it must be nested JSON text with name, lastname, money
 * and pic fields. requestUrl and connectCounter are shared by every attempt, so one instance runs
 * one lookup at a time.
 */
package com.example.jabjaishop.callapi;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.jabjaishop.check_money.model.CheckMoneyDetailModel;
import com.example.jabjaishop.check_money.model.CheckMoneyModel;
import com.example.jabjaishop.dialog.Confirm2Dialog;
import com.example.jabjaishop.utils.Constants;
import com.example.jabjaishop.utils.CustomVolleyRequestQueue;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CallGetCheckMoneyAPI {
    /**
     * Counts the retries already made after errors for the current lookup; it is reset on any
     * response and after the final failure, so the next call starts with a full budget.
     */
    private int connectCounter = 0;
    private String requestUrl;
    private RequestQueue requestQueue;
    private Context context;
    private CallAPIEventListener mCallAPIEventListener;
    private Confirm2Dialog confirmDialog2;

    public interface CallAPIEventListener {
        void onCallSuccess(CheckMoneyModel listOrderList);

        void onCallFailed();
    }

    public CallGetCheckMoneyAPI(Context context) {
        this.context = context;
        requestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Overwrites requestUrl, so a second call made while retries of the first are pending makes
     * those retries use the new URL.
     */
    public void call(String usrCard, long pin) {
        requestUrl = Url.getCheckMoney(usrCard,pin);
        sendReqeust();
    }

    private void sendReqeust(){
        StringRequest request = new StringRequest(requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // With no listener set, the response is dropped, but connectCounter is still reset
                // below.
                if (mCallAPIEventListener!=null){
                    if (response.length() >0){
                        CheckMoneyModel data = getDataFromJSONString(response);
                        if (data != null){
                            mCallAPIEventListener.onCallSuccess(data);
                        }else{
                            mCallAPIEventListener.onCallFailed();
                        }
                    }else{
                        mCallAPIEventListener.onCallFailed();
                    }
                }
                connectCounter =0;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If TRY_CONNECT_MAX were 3, errors at counts 0, 1 and 2 each schedule a resend,
                // and the error at count 3 reports failure: four requests in all.
                if (connectCounter < Constants.TRY_CONNECT_MAX){
                    int delay = Utils.getRandomRange(100,500);
                    // new Handler() uses the looper of the thread running this callback; the
                    // counter rises only when the delayed resend runs.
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

        // Each attempt waits up to 60 seconds and gets Volley's default retry count, so Volley may
        // resend on its own before this error listener runs; those resends are not counted in
        // connectCounter.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("CheckMoneyAPI");
        requestQueue.add(request);
    }

    private CheckMoneyModel getDataFromJSONString(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // resCode must be present and an integer; otherwise a JSONException is thrown and
            // caught below.
            int status = json.getInt("resCode");
            List<CheckMoneyDetailModel> list = new ArrayList<>();
            // CRLF pairs are removed first, so a value such as "0.00\r\n" still matches the check
            // below.
            String msg = json.getString("resMessage").replace("\r\n", "");
            if (msg.equals("0.00")) {
                showConfirmDialog2("ไม่มีผู้ใช้งานนี้ในระบบ");
            } else {
                // resMessage must itself be JSON object text; if any of the four keys is missing,
                // the exception is caught below.
                JSONObject detail = new JSONObject(msg);
                String fname = detail.getString("name");
                String lname = detail.getString("lastname");
                String money = detail.getString("money");
                String pic = detail.getString("pic");
                list.add(new CheckMoneyDetailModel(fname, lname, money, pic));
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cancels every request tagged "CheckMoneyAPI" in the shared queue; a retry already posted to
     * the Handler still runs and queues a new request.
     */
    public void cancelRequest(){
        requestQueue.cancelAll("CheckMoneyAPI");
    }
    public void setCallAPIEventListener(CallAPIEventListener callAPIEventListener) {
        mCallAPIEventListener = callAPIEventListener;
    }

    /**
     * Any dialog from this instance that is still showing is dismissed first, so at most one is on
     * screen; its onCancel callback does nothing.
     */
    private void showConfirmDialog2(String msg) {
        if (confirmDialog2!=null && confirmDialog2.isShowing()){
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
        confirmDialog2 = new Confirm2Dialog(context,msg);
        confirmDialog2.setPaymentDialogListener(new Confirm2Dialog.PaymentDialogListener() {
            @Override
            public void onCancel() {
            }
        });
        confirmDialog2.show();
    }
}
