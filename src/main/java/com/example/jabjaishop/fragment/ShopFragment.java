/*
 * Shows a shop's live sales list, which a SignalR hub pushes to it, and lets staff open a receipt
 * for a sale and cancel that sale. onViewCreated reads the saved user, shop and shop-name values,
 * finds the views and wires the row and refresh listeners. Each onResume calls initInstances(),
 * which replaces the static hub connection, registers its error, connected, closed and received
 * handlers, and starts it. When the hub connects, the fragment invokes Connect. "onMessage" pushes
 * rebuild the list, and "onPopupMesage" pushes open a receipt. A receipt's cancel action leads to
 * a confirm dialog, then to an HTTP cancel call, then to a RefreshData request. The
 * checkConnecting flag records whether the hub is up, and the refresh button uses it to choose
 * between reconnecting and asking for fresh data.
 */
package com.example.jabjaishop.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jabjaishop.R;
import com.example.jabjaishop.activity.ShopActivity;
import com.example.jabjaishop.adapter.OrderHistoryMenuAdapter;
import com.example.jabjaishop.adapter.RecyclerViewTouchListener;
import com.example.jabjaishop.dao.CancelProductDao;
import com.example.jabjaishop.dialog.ConfirmDialog;
import com.example.jabjaishop.dialog.NetworkSetupDialog;
import com.example.jabjaishop.dialog.ReceiptDialog;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.model.ItemlistModel;
import com.example.jabjaishop.model.ShopModel;
import com.example.jabjaishop.utils.UserData;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopFragment extends Fragment {

    /**
     * Log tag for every Logcat line this fragment writes.
     */
    public static final String TAG = ShopFragment.class.getName();

    private View loading;
    /**
     * Replaced with a new list for each parsed sale or popup, and that list is handed to the
     * model, so this field only points at the most recent one.
     */
    private List<ItemlistModel> itemlistModels;
    private String userId;
    private String shopId;
    private String shopName;
    /**
     * The rows now on screen, in adapter order; the click listener indexes into it by position, so
     * it must be rebuilt together with the adapter.
     */
    private List<ShopModel> shopDaos;
    /**
     * Starts true; the error and closed handlers set it false, and a finished conn.start() sets it
     * true again; the refresh button reads it.
     */
    private boolean checkConnecting = true;
    private ReceiptDialog receiptDialog;
    private ConfirmDialog confirmDialog;
    private NetworkSetupDialog networkSetupDialog;
    /**
     * Static, so every instance shares one proxy and connection; initInstances() stops the old
     * connection before overwriting these.
     */
    public static HubProxy proxy;
    public static HubConnection conn;
    private Logger logger;
    private ImageView img_Refresh;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager LayoutManager;
    private RelativeLayout rlCheckInternet;
    private TextView tvCheckInternet, tvShowText, tv_date, tvMoney, tvShopName;

    /**
     * Creates the fragment with an empty argument bundle; it reads its ids from UserData rather
     * than from arguments.
     */
    public static ShopFragment newInstance() {
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs, which is where the activity title is set.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initInstances2() uses tvShopName and img_Refresh, which are only looked
        // up in initInstances(View).
        initInstances(view);
        initInstances2();
    }

    private void initInstances(View v) {
        userId = UserData.getUserID(getActivity());
        shopId = UserData.getShopID(getActivity());
        shopName = UserData.getShopName(getActivity());

        // setHasFixedSize only tells the RecyclerView that adapter changes will not resize it.
        mRecyclerView = v.findViewById(R.id.lv_mane);
        mRecyclerView.setHasFixedSize(true);

        rlCheckInternet = v.findViewById(R.id.rlCheckInternet);
        tvCheckInternet = v.findViewById(R.id.tvCheckInternet);
        // Placed after rlCheckInternet is found, because ConnectToTheServer() shows or hides that
        // banner.
        ConnectToTheServer();

        loading = v.findViewById(R.id.loading);
        tvShopName = v.findViewById(R.id.tvShopName);
        tvMoney = v.findViewById(R.id.tvMoney);
        tv_date = v.findViewById(R.id.tv_date);
        tvShowText = v.findViewById(R.id.tvShowText);
        img_Refresh = v.findViewById(R.id.img_Refresh);

        LayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(LayoutManager);

        // Tap and long-press both open the receipt for the row at that position. The row's
        // getShopId() is passed as the sale id used for cancelling, and this fragment's own userId
        // is passed as the user.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), mRecyclerView, new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                showAlertDialog2(shopDaos.get(position).getName(), shopDaos.get(position).getLastname(), shopDaos.get(position).getPayment(), shopDaos.get(position).getTime(), shopDaos.get(position).getPicture(), shopDaos.get(position).getShopId(), userId, shopDaos.get(position).getItemlistModels());
            }

            @Override
            public void onLongClick(View view, int position) {
                showAlertDialog2(shopDaos.get(position).getName(), shopDaos.get(position).getLastname(), shopDaos.get(position).getPayment(), shopDaos.get(position).getTime(), shopDaos.get(position).getPicture(), shopDaos.get(position).getShopId(), userId, shopDaos.get(position).getItemlistModels());
            }
        }));
    }

    private void initInstances2(){

        tvShopName.setText(shopName);

        img_Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the last known hub state is down, build a whole new connection; otherwise ask
                // the hub to resend, and the data comes back later as an "onMessage" push.
                if(!checkConnecting){
                    initInstances();
                }else {
                    proxy.invoke("RefreshData", userId, shopId).done(new Action<Void>() {
                        @Override
                        public void run(Void aVoid) throws Exception {
                        }
                    });
                }
            }
        });

    }

    private void initInstances(){
        // Connect to the SignalR hub, in place of the connection before
        loading.setVisibility(View.VISIBLE);
        // Closes the earlier connection before the static field is pointed at a new one.
        if (conn != null) conn.stop();

        // Forwards every library log message to Logcat at info level, whatever its LogLevel.
        logger = new Logger() {
            @Override
            public void log(String message, LogLevel level) {
                Log.i(TAG, message);
            }
        };

        // The hub URL comes from a JVM system property, with a built-in default; the query string
        // is empty, and true lets the client add its default path to the URL.
        conn = new HubConnection(System.getProperty("jabjai.hub_url", "https://pos-hub.example/"), "", true, logger);
        // Every Connect and RefreshData call goes through this proxy, so the name must match the
        // server hub.
        proxy = conn.createHubProxy("ShopHub");
        conn.error(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                Log.e(TAG, "CONN ERROR: " + error);
                // Callbacks arrive off the main thread; if the fragment has been detached,
                // getActivity() is null and the UI work is skipped.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "CONN ERROR: ");
                        // With the flag false, the refresh button rebuilds the connection instead
                        // of calling RefreshData on a dead proxy.
                        checkConnecting = false;
                        ConnectToTheServer();
                        showDisconnected();
                    }
                });
            }
        });

        // Once the transport is up, this invokes the hub's Connect method with the user and shop
        // ids; the empty done action ignores its result.
        conn.connected(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "CONNECTED");
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        proxy.invoke("Connect", userId, shopId).done(new Action<Void>() {
                            @Override
                            public void run(Void aVoid) throws Exception {

                            }
                        });
                    }
                });
            }
        });

        // A closed connection gets the same treatment as an error: mark it down, update the
        // offline banner and offer a reconnect dialog.
        conn.closed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "DISCONNECTED");
                        checkConnecting = false;
                        ConnectToTheServer();
                        showDisconnected();
                    }
                });
            }
        });

        // start() is asynchronous; done runs once the connection is established, and only then is
        // checkConnecting set back to true.
        SignalRFuture<Void> awaitConnection = conn.start();
        awaitConnection.done(new Action<Void>() {
            @Override
            public void run(Void aVoid) throws Exception {
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkConnecting = true;
                        ConnectToTheServer();
                        Log.d(TAG, "Done Connecting!");
                    }
                });
            }
        });

        // Every raw hub frame reaches this handler, and it is marshalled to the UI thread before
        // any view is touched.
        conn.received(new MessageReceivedHandler() {
            @Override
            public void onMessageReceived(final JsonElement json) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, String.valueOf(json));
                        // Replies to this client's own invocations carry an "I" invocation id
                        // rather than a method name, so they are skipped and only server pushes
                        // are parsed.
                        if(json.toString().startsWith("{\"I\":")){
                            return;
                        }
                        try {
                            JSONObject jsonObjectHttp = new JSONObject(json.toString());// Parse whole message
                            // A pushed frame names the client method in "M" and carries its
                            // arguments in the array "A".
                            String message = jsonObjectHttp.get("M").toString();// Callback method name

                            // Callback Refresh
                            if(message.equals("onMessage")) {

                                // The stamp is hour.minute, a literal suffix, then day/month/year,
                                // taken from the device clock when the push arrives.
                                String timeStamp = new SimpleDateFormat("HH.mm น. dd/MM/yyyy").format(new Date());
                                tv_date.setText("อัพเดท "+timeStamp);

                                // For this method the first argument holds a "DATA" field whose
                                // value is itself JSON text, which is why it is parsed a second
                                // time below.
                                JSONArray jsonArrayA = new JSONArray(jsonObjectHttp.get("A").toString());// Get object A json array
                                JSONObject jsonObjectData = new JSONObject(jsonArrayA.get(0).toString());// Get object first
                                String data = jsonObjectData.get("DATA").toString(); // String data
                                JSONObject jsonObjectDATA = new JSONObject(data); // Dao data json object
                                String totalMoney = jsonObjectDATA.get("totalMoney").toString();
                                Log.d(TAG, totalMoney + "");
                                tvMoney.setText(totalMoney);
                                // The key is read exactly as "userPaymnet", so it must match what
                                // the server sends, spelling included.
                                JSONArray jsonArray = new JSONArray(jsonObjectDATA.get("userPaymnet").toString());// Get payment list
                                // A new list rather than a cleared one, so the adapter built below
                                // and the click listener both see the same fresh rows.
                                shopDaos = new ArrayList<>(); // create shopDaos
                                // With no sales, the message is shown and loading hidden, and an
                                // adapter over the empty list replaces the old one so stale rows
                                // vanish; the method then returns early.
                                if(jsonArray.length() == 0){
                                    tvShowText.setVisibility(View.VISIBLE);
                                    tvShowText.setText("ยังไม่มีข้อมูลการซื้อขาย");
                                    loading.setVisibility(View.GONE);
                                    mAdapter = new OrderHistoryMenuAdapter(getActivity(), shopDaos, shopName);
                                    mRecyclerView.setAdapter(mAdapter);
                                    return;
                                }else{
                                    tvShowText.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.d(TAG, i + " :> " + jsonArray.get(i));
                                    //Get data row
                                    JSONObject jSonObjectOneRow = new JSONObject(jsonArray.get(i).toString());

                                    // Both values must be integer text: "120" parses, but "120.5"
                                    // throws NumberFormatException, which the JSONException catch
                                    // below does not cover.
                                    int id = Integer.parseInt(jSonObjectOneRow.get("id").toString());
                                    int payment = Integer.parseInt(jSonObjectOneRow.get("payment").toString());
                                    String name = jSonObjectOneRow.get("name").toString();
                                    String lastname = jSonObjectOneRow.get("lastname").toString();
                                    String picture = jSonObjectOneRow.get("picture").toString();
                                    String time = jSonObjectOneRow.get("time").toString();
                                    // Each sale's "item" array becomes that sale's own
                                    // ItemlistModel list; an empty array gives an empty list, not
                                    // null.
                                    JSONArray jsonArrayDataItem = new JSONArray(jSonObjectOneRow.get("item").toString());
                                    itemlistModels = new ArrayList<>();
                                    if (jsonArrayDataItem.length() > 0) {
                                        for (int j = 0; j < jsonArrayDataItem.length(); j++) {
                                            Log.v(TAG, jsonArrayDataItem.get(j) + "");
                                            JSONObject jSonObjectItem = new JSONObject(jsonArrayDataItem.get(j).toString());
                                            String product_name = jSonObjectItem.get("product_name").toString();
                                            // getLong accepts numbers and numeric strings and
                                            // truncates fractions, so an amount of 2.9 becomes 2.
                                            Long check_in_amount = jSonObjectItem.getLong("amount");
                                            Long price = jSonObjectItem.getLong("price");
                                            ItemlistModel itemlistModel = new ItemlistModel(product_name, check_in_amount, price);
                                            itemlistModels.add(itemlistModel);
                                        }
                                    }
                                    ShopModel shopModel = new ShopModel(id, name, picture, lastname, time, payment, itemlistModels);
                                    shopDaos.add(shopModel);
                                }

                                 // A new adapter is built on each push instead of notifying the
                                 // old one, which also resets the scroll position.
                                 mAdapter = new OrderHistoryMenuAdapter(getActivity(), shopDaos, shopName);
                                mRecyclerView.setAdapter(mAdapter);

                                loading.setVisibility(View.GONE);
                            }

                            // Callback Popup
                            if(message.equals("onPopupMesage")) {
                                // Unlike "onMessage", the first argument here is the sale row
                                // itself, with no "DATA" wrapper.
                                JSONArray jsonArrayA = new JSONArray(jsonObjectHttp.get("A").toString());// Get object A json array
                                JSONObject jSonObjectOneRow = new JSONObject(jsonArrayA.get(0).toString());// Get object first

                                int id = Integer.parseInt(jSonObjectOneRow.get("id").toString());
                                String name = jSonObjectOneRow.get("name").toString();
                                String lastname = jSonObjectOneRow.get("lastname").toString();
                                // Parsed as a double and truncated to int when passed on, so a
                                // payment of 99.75 is shown as 99.
                                double payment = Double.parseDouble(jSonObjectOneRow.get("payment").toString());
                                String time = jSonObjectOneRow.get("time").toString();
                                String picture = jSonObjectOneRow.get("picture").toString();
                                JSONArray jsonArrayDataItem = new JSONArray(jSonObjectOneRow.get("item").toString());
                                itemlistModels = new ArrayList<>();
                                if (jsonArrayDataItem.length() > 0) {
                                    for (int j = 0; j < jsonArrayDataItem.length(); j++) {
                                        JSONObject jSonObjectItem = new JSONObject(jsonArrayDataItem.get(j).toString());
                                        String product_name = jSonObjectItem.get("product_name").toString();
                                        Long check_in_amount = jSonObjectItem.getLong("amount");
                                        Long price = jSonObjectItem.getLong("price");
                                        ItemlistModel itemlistModel = new ItemlistModel(product_name, check_in_amount, price);
                                        itemlistModels.add(itemlistModel);
                                    }
                                }

                                // Opens the same cancellable receipt that a tapped row opens,
                                // using this fragment's userId.
                                showAlertDialog2(name, lastname, (int) payment, time, picture, id, userId, itemlistModels);
                            }

                            // Only the loading view and the message change; checkConnecting and
                            // the connection are left as they are.
                            if (message.equals("onUserDisconnected")) {
                                loading.setVisibility(View.GONE);
                                tvShowText.setText("ผิดพลาดการเชื่อมต่อ");
                                tvShowText.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * True only when the mobile or the Wi-Fi network reports CONNECTED; getNetworkInfo returns
     * null for a type the device lacks, hence the null checks.
     */
    private boolean isConnectInternet() {
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED));
    }

    // Show ConfirmDialog
    private void showConfirmDialog(final int sell_id, final String user_id) {
        // The disconnection dialog shares this field, so opening a confirmation closes it; only
        // one ConfirmDialog is kept at a time.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setPaymentDialogListener(new ConfirmDialog.PaymentDialogListener() {
            @Override
            public void onOk() {
                // Confirming sends the cancel request for the sale and user that were captured
                // when the receipt opened.
                Cancel(sell_id, user_id);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Reuses confirmDialog with a connection-failure message, replacing any pending cancel
     * confirmation; pressing OK rebuilds the hub connection.
     */
    private void showDisconnected(){
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new ConfirmDialog(getActivity(), "ไม่สามารถ เชื่อมต่อได้");
        confirmDialog.setPaymentDialogListener(new ConfirmDialog.PaymentDialogListener() {
            @Override
            public void onOk() {
                initInstances();
            }

            @Override
            public void onCancel() {

            }
        });
        // Hidden here because no data push will come while the connection is down.
        loading.setVisibility(View.GONE);
        confirmDialog.show();
    }

    /**
     * Builds a read-only receipt from a double price; unlike showAlertDialog2, it registers no
     * cancel listener.
     */
    private void showAlertDialog(double price, String time, String name, String lastname, String imgUrl, List<ItemlistModel> itemlistModel) {
        if (receiptDialog != null && receiptDialog.isShowing()) {
            receiptDialog.dismiss();
            receiptDialog = null;
        }

        receiptDialog = new ReceiptDialog(getActivity(), price, time, name, lastname, imgUrl, shopName, itemlistModel);
        receiptDialog.show();
    }

    /**
     * Any open receipt is dismissed first; the receipt's cancel action leads to showConfirmDialog
     * with the captured sale and user ids.
     */
    private void showAlertDialog2(String name, String lastname, int priceTotal, String timestamp, String imgUrl, final int sell_id, final String user_id, List<ItemlistModel> itemlistModel) {
        if (receiptDialog != null && receiptDialog.isShowing()) {
            receiptDialog.dismiss();
            receiptDialog = null;
        }

        receiptDialog = new ReceiptDialog(getActivity(), priceTotal, timestamp, name, lastname, imgUrl, shopName, itemlistModel);
        receiptDialog.setReceiptDialogListener(new ReceiptDialog.ReceiptDialogListener() {
            @Override
            public void onCancel() {
                showConfirmDialog(sell_id, user_id);
            }
        });
        receiptDialog.show();
    }

    private void Cancel(int sell_id, String _user_id) {
        // Retrofit runs these callbacks on the main thread, so the views and the Toast can be used
        // directly.
        HTTPManagerTest.getInstances().getService().getPaymentCancel(sell_id, _user_id).enqueue(new Callback<CancelProductDao>() {
            @Override
            public void onResponse(Call<CancelProductDao> call, Response<CancelProductDao> response) {
                if (response.isSuccessful()) {
                    CancelProductDao cancelProductDao = response.body();
                    // Only a "Success" status starts a refresh; a body with any other status
                    // returns without telling the user.
                    if (cancelProductDao != null && cancelProductDao.getStatus().equals("Success")) {
                        loading.setVisibility(View.VISIBLE);
                        // Loading stays visible until the hub answers RefreshData with an
                        // "onMessage" push, which rebuilds the list without the cancelled sale.
                        proxy.invoke("RefreshData", userId, shopId).done(new Action<Void>() {
                            @Override
                            public void run(Void aVoid) throws Exception {

                            }
                        });
                        return;
                    }
                    return;
                }
                try {
                    // On an HTTP error status, the raw error body text is shown; reading it can
                    // throw IOException, which is only logged.
                    Toast.makeText(getActivity(), response.errorBody().string(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CancelProductDao> call, Throwable t) {
                Log.v(TAG, "" + t.toString());
                // Transport failures, such as no network or a timeout, all show the same
                // connect-to-internet message.
                Toast.makeText(getActivity(), getString(R.string.please_connect_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connects on every resume, including the first after onViewCreated, which pairs with the
        // stop in onPause.
        initInstances();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((ShopActivity) getActivity()).setTitle(UserData.getShopName(getActivity()), false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Despite its name, it opens no connection; it only shows the offline banner when
     * isConnectInternet() is false and hides it otherwise.
     */
    private void ConnectToTheServer() {
        if (isConnectInternet()) {
            rlCheckInternet.setVisibility(View.GONE);
        } else {
            rlCheckInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared static connection each time the fragment leaves the foreground;
        // onResume builds a new one.
        conn.stop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only defers to the superclass; nothing is restored here.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved; ids and data are read again from UserData and the hub after
        // recreation.
        super.onSaveInstanceState(outState);
    }
}
