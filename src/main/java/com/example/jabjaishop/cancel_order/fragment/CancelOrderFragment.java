/*
 * Looks up the orders tied to a typed or scanned code, shows the owner's photo and name with the
 * orders in a list, and lets the user cancel a chosen payment. Submitting the text field calls
 * getCancelOrder, whose RxJava result goes to stateCancelModel. That method rebuilds the list
 * models, binds a new adapter and sets an item click that opens CancelOrderDetailDialog.
 * Confirming the dialog calls Cancel through a Retrofit callback. On success a result dialog
 * appears, and through the shared handler the list is cleared and re-queried with the same
 * barcodeData after two 500 ms delays. onDestroyView clears the subscriptions and pending handler
 * callbacks.
 */
package com.example.jabjaishop.cancel_order.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.jabjaishop.R;
import com.example.jabjaishop.cancel_order.CancelOrderActivity;
import com.example.jabjaishop.cancel_order.adapter.CancelOrderAdapter;
import com.example.jabjaishop.cancel_order.dialog.CancelOrderDetailDialog;
import com.example.jabjaishop.cancel_order.dialog.CancelSuccessDialog;
import com.example.jabjaishop.cancel_order.model.CancelOrderDataModel;
import com.example.jabjaishop.cancel_order.model.CancelOrderDetailModel;
import com.example.jabjaishop.cancel_order.model.CancelOrderListModel;
import com.example.jabjaishop.dao.CancelProductDao;
import com.example.jabjaishop.dialog.LoadingDialog;
import com.example.jabjaishop.dialog.NetworkSetupDialog;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.UserData;
import com.example.jabjaishop.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelOrderFragment extends Fragment {
    private TextView nameTextView, surnameTextView, nameTitleTextView, surnameTitleTextView, tvTitleBar;
    private TextView nameDotTextView, surnameDotTextView, notfoundTextView;
    public Toolbar toolbar;
    private ImageView dataImageView,keyboardImg;
    private EditText etBarCode;
    private ListView orderListView;
    /**
     * The last non-empty trimmed code that was submitted. It outlives the cleared text field, so
     * reloadData repeats exactly the same query.
     */
    private String barcodeData = "";
    /**
     * A fresh list is assigned in each onSuccess and then refilled by stateCancelModel. The
     * adapter and the item click both read it by position, so clearing it and notifying the
     * adapter empties the visible list.
     */
    private List<CancelOrderListModel> cancelOrderListModels;
    private List<CancelOrderDetailModel> cancelOrderDetailModels;
    private CancelOrderAdapter adapter;
    private CancelOrderDetailDialog cancelOrderDetailDialog;
    private CancelSuccessDialog cancelSuccessDialog;
    private LoadingDialog loadingDialog;
    private View loadingData;
    /**
     * Reassigned by both showCompleteDialog and reloadData. onDestroyView removes callbacks only
     * from the Handler assigned last.
     */
    private Handler handler;
    private NetworkSetupDialog networkSetupDialog;
    private RelativeLayout rlSales;
    /**
     * When true, the soft keyboard is off and etBarCode uses TYPE_NULL. setKeyboard starts it at
     * true, and each tap on keyboardImg flips it.
     */
    private boolean disableKeyboard;
    /**
     * Parsed from UserData on every getCancelOrder. Integer.parseInt throws NumberFormatException
     * if the stored text is not a number.
     */
    private int userId, shopId;
    /**
     * Holds each getCancelOrder subscription. clear() disposes them while leaving the container
     * usable if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CancelOrderFragment() {
    }

    /**
     * The Bundle attached here is empty, and nothing in this class reads arguments back.
     */
    public static CancelOrderFragment newInstance() {
        CancelOrderFragment fragment = new CancelOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_cancel_order, container, false);
        initInstances(view);
        return view;
    }


    /**
     * Binds the views and installs the toolbar as the host's action bar. The casts require the
     * host to be a CancelOrderActivity.
     */
    private void initInstances(View view) {
        toolbar = view.findViewById(R.id.tool_bar);
        ((CancelOrderActivity) getActivity()).setSupportActionBar(toolbar);
        ((CancelOrderActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((CancelOrderActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = 0, y = 0;
        // This is the screen diagonal in inches, sqrt((w/xdpi)^2 + (h/ydpi)^2). For example, 1080
        // px at 540 xdpi gives 2 inches and 1920 px at 480 ydpi gives 4 inches, so the diagonal is
        // sqrt(4 + 16) ≈ 4.47.
        x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        rlSales = view.findViewById(R.id.rlSales);
        tvTitleBar = view.findViewById(R.id.tvTitleBar);
        dataImageView = view.findViewById(R.id.imageData);
        keyboardImg =view.findViewById(R.id.keyboardImg);
        nameTitleTextView = view.findViewById(R.id.tvTitleName);
        surnameTitleTextView = view.findViewById(R.id.tvTitleSurName);
        nameDotTextView = view.findViewById(R.id.tvDotName);
        surnameDotTextView = view.findViewById(R.id.tvDotSurName);
        nameTextView = view.findViewById(R.id.tvDataName);
        surnameTextView = view.findViewById(R.id.tvDataSurName);
        notfoundTextView = view.findViewById(R.id.notfound_text);
        // Each call keeps the view's current typeface family and only forces the bold style.
        nameTitleTextView.setTypeface(nameTitleTextView.getTypeface(), Typeface.BOLD);
        surnameTitleTextView.setTypeface(surnameTitleTextView.getTypeface(), Typeface.BOLD);
        nameDotTextView.setTypeface(nameDotTextView.getTypeface(), Typeface.BOLD);
        surnameDotTextView.setTypeface(surnameDotTextView.getTypeface(), Typeface.BOLD);
        nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
        surnameTextView.setTypeface(surnameTextView.getTypeface(), Typeface.BOLD);
        notfoundTextView.setTypeface(notfoundTextView.getTypeface(), Typeface.BOLD);

        orderListView = view.findViewById(R.id.cancel_list);
        etBarCode = view.findViewById(R.id.etBarCode);
        etBarCode.setHint("กรอกรหัสนักเรียน");
        rlSales.setVisibility(View.VISIBLE);
        tvTitleBar.setVisibility(View.GONE);
        // The icon starts in its "off" state to match disableKeyboard = true, which setKeyboard
        // sets.
        keyboardImg.setImageResource(R.drawable.ic_keebord_off);

        loadingData = view.findViewById(R.id.loading);
        // Must run after etBarCode and keyboardImg are bound, since setKeyboard attaches listeners
        // to both.
        setKeyboard();
    }

    private void setKeyboard() {
        etBarCode.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etBarCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts either the IME done action or an Enter key delivered as a KeyEvent; a
                // null event can only match the first test.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {


                    String bCode = etBarCode.getText().toString().trim();
                    // Empty or whitespace-only input sends no request, yet the action is still
                    // consumed and the field refocused.
                    if (bCode.length() > 0) {
                        loadingData.setVisibility(View.VISIBLE);
                        barcodeData = bCode;
                        hideKeyboard();
                        // Offline, the spinner just shown is hidden again and the network dialog
                        // opens, so no request is made.
                        if (!Utils.isNetworkConnected(getActivity())) {
                            showNetworkSetupDialog();
                            loadingData.setVisibility(View.GONE);
                        } else {
                            getCancelOrder();

                        }

                        // The field is cleared in both the offline and online branches, ready for
                        // the next code. barcodeData keeps the submitted value.
                        etBarCode.setText(null);
                    }
                    etBarCode.requestFocus();
                    return true;
                }
                etBarCode.requestFocus();
                return false;
            }
        });
        keyboardImg.setClickable(true);
        keyboardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disableKeyboard) {
                    keyboardImg.setImageResource(R.drawable.ic_keebord_on);
                    etBarCode.setInputType(InputType.TYPE_CLASS_TEXT);
                    showKeyboard();
                } else {
                    keyboardImg.setImageResource(R.drawable.ic_keebord_off);
                    etBarCode.setInputType(InputType.TYPE_NULL);
                    hideKeyboard();
                }

                disableKeyboard = !disableKeyboard;
            }
        });
        disableKeyboard = true;
        // TYPE_NULL stops the soft keyboard from opening when the field takes focus, while
        // hardware key events still reach the listener above.
        etBarCode.setInputType(InputType.TYPE_NULL);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etBarCode, InputMethodManager.SHOW_IMPLICIT);
        // Besides the immediate show request, the window's soft-input state is set so the keyboard
        // stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the field's window token; ALWAYS_HIDDEN then keeps the window from
        // reopening the keyboard on its own.
        imm.hideSoftInputFromWindow(etBarCode.getWindowToken(), 0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    private void getCancelOrder() {
        int schoolID = UserData.getSchoolID(getActivity());
        userId = Integer.parseInt(UserData.getUserID(getActivity()));
        shopId = Integer.parseInt(UserData.getShopID(getActivity()));

        // The URL is built from the school ID, barcodeData and shopId. The request runs on the io
        // scheduler and its result is delivered on the main thread, where views may be touched.
        disposables.add(HTTPManagerTest.getInstances().getService().getCancelOrder(Url.getCancelOrderList(schoolID,barcodeData,shopId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<CancelOrderDataModel>() {
                    @Override
                    public void onSuccess(CancelOrderDataModel cancelOrderDataModel) {

                        cancelOrderListModels = new ArrayList<>();
                        loadingData.setVisibility(View.GONE);
                        if (cancelOrderDataModel != null) {
                            // A non-empty result shows the list scrolled to the top; an empty one
                            // shows the not-found text. Either way stateCancelModel still updates
                            // the photo and names.
                            if (cancelOrderDataModel.getCancelOrderListModelList().size() != 0) {
                                notfoundTextView.setVisibility(View.GONE);
                                orderListView.setVisibility(View.VISIBLE);
                                orderListView.setSelection(0);

                            } else {
                                orderListView.setVisibility(View.GONE);
                                notfoundTextView.setVisibility(View.VISIBLE);
                            }

                            stateCancelModel(cancelOrderDataModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingData.setVisibility(View.GONE);
                        // Any error shows the failure dialog with isSuccess false, so no reload is
                        // scheduled.
                        showCompleteDialog("เชื่อมต่อล้มเหลว", false);
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        // removeCallbacksAndMessages(null) drops every pending runnable on that handler, so a
        // delayed reload cannot reach views after they are gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Copies the response into new model objects: only ID, date and total per order, and amount,
     * price and name per detail. It then binds a new adapter and click listener.
     */
    private void stateCancelModel(CancelOrderDataModel cancelOrderDataModel) {
        cancelOrderListModels.clear();
        String dataImage = cancelOrderDataModel.getUrlData();
        String dataName = cancelOrderDataModel.getNameData();
        String dataSurName = cancelOrderDataModel.getSurnameData();
        long userID = cancelOrderDataModel.getUserIDData();

        // A photo is loaded only for a non-empty URL that is not the literal text "null". Glide
        // caches it on disk and shows man_user if loading fails.
        if (dataImage != null && dataImage.length() > 0&&!dataImage.equals("null")&&!dataImage.equals("")) {

            Glide.with(getActivity()).load(dataImage)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .centerCrop()
                    .error(R.drawable.man_user)
                    .into(dataImageView);
        } else {
            dataImageView.setImageResource(R.drawable.man_user);
        }

        nameTextView.setText(dataName);
        surnameTextView.setText(dataSurName);

        for (int i = 0; i < cancelOrderDataModel.getCancelOrderListModelList().size(); i++) {
            CancelOrderListModel cancelOrderListModel = cancelOrderDataModel.getCancelOrderListModelList().get(i);
            // A new detail list per order, so no two orders share one detail list.
            cancelOrderDetailModels = new ArrayList<>();

            for (int o = 0; o < cancelOrderListModel.getCancelOrderDetailModelList().size(); o++) {
                CancelOrderDetailModel cancelOrderDetailModel = cancelOrderListModel.getCancelOrderDetailModelList().get(o);
                CancelOrderDetailModel cancelOrderDetailModel1 = new CancelOrderDetailModel(cancelOrderDetailModel.getAmountProduct(),
                        cancelOrderDetailModel.getPriceProduct(), cancelOrderDetailModel.getNameProduct());
                cancelOrderDetailModels.add(cancelOrderDetailModel1);
            }

            CancelOrderListModel cancelOrderListModel1 = new CancelOrderListModel(cancelOrderListModel.getPaymentID(),
                    cancelOrderListModel.getDatePayment(),
                    cancelOrderListModel.getTotalMoney(),
                    cancelOrderDetailModels);

            cancelOrderListModels.add(cancelOrderListModel1);
        }

        // Each response replaces both the adapter and the click listener, so clicks always index
        // the newest list.
        adapter =  new CancelOrderAdapter(getActivity(), cancelOrderListModels);
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes cancelOrderListModels, the same list handed to the adapter.
                CancelOrderListModel cancelOrderListModel = cancelOrderListModels.get(i);
                cancelOrderDetailDialog = new CancelOrderDetailDialog(getActivity(), cancelOrderListModel.getPaymentID(), cancelOrderListModel.getTotalMoney(),
                        cancelOrderListModel.getCancelOrderDetailModelList(), cancelOrderListModel.getDatePayment());
                cancelOrderDetailDialog.setCancelDialogListener(new CancelOrderDetailDialog.CancelDialogListener() {
                    @Override
                    public void onOk(long paymentID) {
                        // The user ID comes from the response model, not from the userId field.
                        // The loading dialog is created after enqueueing; Retrofit delivers
                        // Android callbacks on the main thread after this handler returns, so
                        // loadingDialog is set before onResponse dismisses it.
                        Cancel((int) paymentID, String.valueOf(userID));
                        loadingDialog = new LoadingDialog(getActivity());
                        loadingDialog.show();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cancelOrderDetailDialog.show();
            }
        });
    }

    /**
     * A payment counts as cancelled only on a 2xx response whose status equals "Success" exactly,
     * case-sensitive.
     */
    private void Cancel(int _PaymentID, String _UserId) {
        HTTPManagerTest.getInstances().getService().getPaymentCancel(_PaymentID,_UserId).enqueue(new Callback<CancelProductDao>() {
            @Override
            public void onResponse(Call<CancelProductDao> call, Response<CancelProductDao> response) {
                if (response.isSuccessful()) {
                    loadingDialog.dismiss();
                    CancelProductDao cancelProductDao = response.body();
                    // A null body dismisses the loading dialog but shows no result dialog.
                    if (cancelProductDao != null) {

                        if (cancelProductDao.getStatus().equals("Success")) {

                            showCompleteDialog("ทำรายการเสร็จสิ้น", true);

                        } else {
                            showCompleteDialog("ทำรายการไม่สำเร็จ", false);
                        }

                    }

                } else {
                    loadingDialog.dismiss();
                    try {
                        // For a non-2xx response the raw error body is shown as a toast; an
                        // IOException while reading it is only printed.
                        Toast.makeText(getActivity(), response.errorBody().string(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CancelProductDao> call, Throwable t) {
                loadingDialog.dismiss();
                // A transport failure shows the same failure dialog as an RxJava error, without a
                // reload.
                showCompleteDialog("เชื่อมต่อล้มเหลว", false);
            }
        });
    }


    private void showNetworkSetupDialog() {
        // Any earlier network dialog is dismissed first, so repeated offline submissions do not
        // stack dialogs.
        if (networkSetupDialog != null) {
            networkSetupDialog.dismiss();
        }

        networkSetupDialog = new NetworkSetupDialog(
                getActivity(),
                "แจ้งเตือน",
                getString(R.string.please_connect_internet));

        networkSetupDialog.show();
    }

    /**
     * A failure dialog stays until the user closes it. A success dialog closes itself after 500 ms
     * and triggers a refresh.
     */
    private void showCompleteDialog(String msg, boolean isSuccess) {
        cancelSuccessDialog = new CancelSuccessDialog(getActivity(), msg, isSuccess);
        cancelSuccessDialog.show();
        if (isSuccess) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (cancelSuccessDialog != null && cancelSuccessDialog.isShowing()) {
                        cancelSuccessDialog.dismiss();
                        cancelSuccessDialog = null;
                    }

                    // The spinner is shown and the list emptied, then reloadData waits another 500
                    // ms. The re-query with the same barcodeData therefore starts about one second
                    // after success.
                    loadingData.setVisibility(View.VISIBLE);
                    cancelOrderListModels.clear();
                    adapter.notifyDataSetChanged();
                    reloadData();

                }
            }, 500L);
        }
    }


    /**
     * Replaces handler with a new Handler, so onDestroyView cancels this pending fetch rather than
     * the success timer, which has already run by then.
     */
    private void reloadData() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCancelOrder();
            }
        }, 500L);

    }
}
