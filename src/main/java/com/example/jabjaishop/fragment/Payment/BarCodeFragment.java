/*
 * Runs the payment step in which a cashier enters or scans a barcode to charge the cart stored in
 * the local PaymentData database. init reads the cart rows once, builds the product list sent to
 * the server and shows the total. Pressing Done or Enter wraps the barcode, userId and that
 * product list into barCodeModelList, and updateStudentStatus posts it as JSON through RxJava. The
 * server status picks the dialog to show; on success the local cart is deleted and runnable
 * returns to ShopActivity after delay_time. onDestroy cancels the pending runnable and clears the
 * request subscriptions.
 */
package com.example.jabjaishop.fragment.Payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.example.jabjaishop.R;
import com.example.jabjaishop.activity.PaymentActivity;
import com.example.jabjaishop.activity.ShopActivity;
import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.database.PaymentData;
import com.example.jabjaishop.dialog.CompleteDialog;
import com.example.jabjaishop.dialog.Confirm2Dialog;
import com.example.jabjaishop.dialog.ConfirmDialog;
import com.example.jabjaishop.dialog.LoadingDialog;
import com.example.jabjaishop.dialog.NetworkSetupDialog;
import com.example.jabjaishop.dialog.ReceiptCashDialog;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.model.BarCodeModel;
import com.example.jabjaishop.model.PaymentModel;
import com.example.jabjaishop.model.buy2BarcodeModel;
import com.example.jabjaishop.model.productdatasModel;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.UserData;
import com.example.jabjaishop.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BarCodeFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag for the cart rows printed by init.
     */
    private static String TAG = BarCodeFragment.class.getName();
    private ConfirmDialog confirmDialog;
    private Confirm2Dialog confirmDialog2;
    private CompleteDialog completeDialog;
    private NetworkSetupDialog networkSetupDialog;
    private ReceiptCashDialog receiptCashDialog;
    private LoadingDialog loadingDialog;

    public Toolbar toolbar;

    private TextView tvTitleBar;
    private TextView tvPriceToPay;
    private RelativeLayout rlSales;

    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private TextView tvFive;
    private TextView tvSix;
    private TextView tvSeven;
    private TextView tvEight;
    private TextView tvNine;
    private TextView tvZero;
    private RelativeLayout tvDelete;
    private Button tvOK;
    private EditText tv_money;
    private ImageView keyboardImg;

    private Handler handler;
    private Runnable runnable;

    private Button butCancel;
    private EditText etBarCode;

    /**
     * Parsed from UserData in onCreate and again in each updateStudentStatus call, so a change in
     * stored user data is picked up per payment.
     */
    private int userId;
    private int shopId;
    /**
     * Replaced in init by the rows read from PaymentData.
     */
    public List<ProductInDataDao> addProduct = new ArrayList<>();
    private List<BarCodeModel> barCodeModelList = new ArrayList<>();
    /**
     * Rebuilt on every submitted barcode, so each holds only the latest barcode.
     */
    private List<buy2BarcodeModel> buy2BarcodeModelList = new ArrayList<>();
    /**
     * Filled once by init with one entry per cart row and reused by every submission.
     */
    private List<productdatasModel> productdatasModelList = new ArrayList<>();
    /**
     * Cart total added up in init from price times amount of each row.
     */
    private double sum = 0;
    private buy2BarcodeModel buy2BarcodeModel;
    private BarCodeModel barCodeModel;
    private productdatasModel productdatasModel;

    /**
     * True while the soft keyboard is hidden and etBarCode has InputType.TYPE_NULL; keyboardImg
     * flips it.
     */
    private boolean disableKeyboard;
    private String numberValueStr;

    /**
     * Formats the returned balance with grouping and no fraction digits, so 1234567.4 becomes
     * "1,234,567".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

    /**
     * Milliseconds between showing a successful result and running runnable.
     */
    long delay_time = 1000L;

    /**
     * Gives a 14-digit timestamp from year down to seconds, passed into the request JSON.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    private View loading;
    /**
     * Holds the request subscription so onDestroy can drop it before its callbacks reach a gone
     * view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The arguments Bundle is empty; the fragment reads its ids from UserData instead.
     */
    public static BarCodeFragment newInstance() {
        BarCodeFragment fragment = new BarCodeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BarCodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numberValueStr = new String();
        // Integer.parseInt throws NumberFormatException if the stored user id is not a plain
        // integer.
        userId = Integer.parseInt(UserData.getUserID(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay_barcode, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInstances(view);
    }

    public void clear() {
        numberValueStr = "";
    }

    /**
     * Casts the host to PaymentActivity for the toolbar, so the fragment only works inside that
     * activity. setKeyboard runs before init, so the barcode field is set up before the cart is
     * read.
     */
    private void initInstances(View rootView) {
        loading = rootView.findViewById(R.id.loading);

        toolbar = rootView.findViewById(R.id.tool_bar);
        ((PaymentActivity) getActivity()).setSupportActionBar(toolbar);
        ((PaymentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((PaymentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Works out the screen diagonal in inches from pixels over dpi on each axis. Example: 1200
        // px at 240 xdpi is 5 in, 1920 px at 240 ydpi is 8 in, sqrt(25 + 64) is about 9.43, so the
        // larger back arrow is used.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        if (screenInches >= 7) {
            ((PaymentActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.baseline_arrow_back_white_m);
        }

        rlSales = rootView.findViewById(R.id.rlSales);
        tvTitleBar = rootView.findViewById(R.id.tvTitleBar);

        // Shows the sales layout in place of the plain title.
        rlSales.setVisibility(View.VISIBLE);
        tvTitleBar.setVisibility(View.GONE);

        tvPriceToPay = rootView.findViewById(R.id.tvPriceToPay);
        butCancel = rootView.findViewById(R.id.butCancel);
        butCancel.setOnClickListener(this);
        etBarCode = rootView.findViewById(R.id.etBarCode);
        etBarCode.setHint("กรอกรหัสนักเรียน");
        keyboardImg = rootView.findViewById(R.id.keyboardImg);
        keyboardImg.setImageResource(R.drawable.ic_keebord_off);
        handler = new Handler();
        // Posted only by a successful result dialog. It closes that dialog, then starts
        // ShopActivity with CLEAR_TOP so the activities above it are dropped, and finishes the
        // payment activity.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (completeDialog != null && completeDialog.isShowing()) {
                    completeDialog.dismiss();
                    completeDialog = null;
                }
                Intent i = new Intent(getActivity(), ShopActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        };
        setKeyboard();
        init();
    }

    /**
     * Each price string goes through Double.parseDouble, so a non-numeric price throws
     * NumberFormatException. Example: price "12.5" with amount 2 adds 25.0. An empty cart leaves
     * sum at 0 and shows "0.0" before the currency text, since the value is printed with Double's
     * default text form.
     */
    private void init() {
        PaymentData paymentData = new PaymentData(getActivity().getApplicationContext());
        paymentData.open();
        ArrayList<ProductInDataDao> productInDataDaoArrayList = paymentData.getPayment();
        addProduct = productInDataDaoArrayList;
        for (int i = 0; i < productInDataDaoArrayList.size(); i++) {
            Log.v(TAG, "name : " + productInDataDaoArrayList.get(i).getProductName()
                    + " amount : " + productInDataDaoArrayList.get(i).getAmount());
            // Only product id and amount are sent; the server works from its own data.
            productdatasModel = new productdatasModel(productInDataDaoArrayList.get(i).getProductId(), productInDataDaoArrayList.get(i).getAmount());
            productdatasModelList.add(productdatasModel);
            Double price = Double.parseDouble(productInDataDaoArrayList.get(i).getPrice());
            double amount = productInDataDaoArrayList.get(i).getAmount();
            Double total = price * amount;
            sum += total;
        }
        tvPriceToPay.setText(sum + " บาท");
        paymentData.close();
    }

    /**
     * Sets up barcode submission and the keyboard toggle, then starts with the soft keyboard
     * hidden.
     */
    private void setKeyboard() {
        etBarCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etBarCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The Done action and a hardware Enter key are both taken as submit; event is
                // checked for null because an IME action can arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String barcode = etBarCode.getText().toString().trim();
                    // Blank or whitespace-only input sends nothing but is still reported as
                    // handled.
                    if (barcode.length() > 0) {
                        // New lists per submission keep one barcode per request instead of piling
                        // up earlier scans.
                        buy2BarcodeModelList = new ArrayList<>();
                        barCodeModelList = new ArrayList<>();
                        buy2BarcodeModel = new buy2BarcodeModel(barcode, userId);
                        buy2BarcodeModelList.add(buy2BarcodeModel);
                        barCodeModel = new BarCodeModel(buy2BarcodeModelList, productdatasModelList);
                        barCodeModelList.add(barCodeModel);
                        // With no connection only the setup dialog is shown and the built request
                        // is dropped.
                        if (!Utils.isNetworkConnected(getActivity())) {
                            showNetworkSetupDialog();
                        } else {
                            updateStudentStatus();
                        }
                        // Cleared right after the request is started, whatever its outcome, so the
                        // next scan starts on an empty field.
                        etBarCode.setText(null);
                    }
                    handled = true;
                }
                // Keeps focus on the field so the next entry lands there.
                etBarCode.requestFocus();
                return handled;
            }
        });

        keyboardImg.setClickable(true);
        keyboardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the keyboard is currently off, text input and the soft keyboard are turned
                // on, and the other way round; the flag flips after the views change.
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

        // TYPE_NULL stops the soft keyboard from opening while the field can still take focus.
        disableKeyboard = true;
        etBarCode.setInputType(InputType.TYPE_NULL);
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel goes through the activity's back handling.
            case R.id.butCancel:
                ((PaymentActivity) getActivity()).onBackPressed();
                break;
        }
    }

    /**
     * Appends the digit to the current text and refuses a result that is exactly "0": empty plus 0
     * is rejected, "1" plus 0 gives "10".
     */
    private void pressNumber(int number) {
        String text = tv_money.getText().toString() + number;
        if (!text.equals("0"))
            tv_money.setText(text);
    }

    private void clearNumberValue() {
        tv_money.getText().toString();
        tv_money.setText("");
    }

    /**
     * Log tags for the two JSON bodies built in updateStudentStatus.
     */
    private static String OLDJSONTAG = "OLD_JSON";
    private static String NEWJSONTAG = "NEW_JSON";

    /**
     * Shows a loading dialog, builds the request from barCodeModelList and fresh UserData ids, and
     * posts it.
     */
    private void updateStudentStatus() {
        //Dialog
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        //schoolId
        int schoolID = UserData.getSchoolID(getActivity());
        userId = Integer.parseInt(UserData.getUserID(getActivity()));
        shopId = Integer.parseInt(UserData.getShopID(getActivity()));
        Date d = new Date();
        // School id is zero-padded to four digits: 7 becomes "0007".
        String schoolIdStr = String.format("%04d", schoolID);
        String shopIdStr = "";
        // Shop ids of 100 or more get four digits and smaller ones two: 5 becomes "05", 123
        // becomes "0123".
        if (shopId >= 100) {
            shopIdStr = String.format("%04d", shopId);
        } else {
            shopIdStr = String.format("%02d", shopId);
        }
        String dateTime = sdf.format(d);

        // The older JSON layout is only logged; the body sent is the newer one with school, shop
        // and time.
        String barCodeModelOLDjson = Utils.getPaymentByBarcodeJSON(barCodeModelList);
        String barCodeModelNEWjson = Utils.getPurchaseWithBarcodeJSON(barCodeModelList, schoolIdStr, shopIdStr, dateTime);
        Log.d(OLDJSONTAG, barCodeModelOLDjson);
        Log.d(NEWJSONTAG, barCodeModelNEWjson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), barCodeModelNEWjson);
        // Runs the call on the io scheduler and delivers to the main thread, where the dialogs can
        // be touched; the subscription is kept in disposables.
        disposables.add(HTTPManagerTest.getInstances()
                .getService()
                .PaymentBarcode(Url.getPaymentByBarcode(schoolID, shopId), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<PaymentModel>() {
                    @Override
                    public void onSuccess(PaymentModel paymentModel) {
                        // The loading dialog is closed first on every outcome.
                        loadingDialog.dismiss();
                        try {
                            // The exact status text picks the message; any status not listed falls
                            // through to a generic failure.
                            if (paymentModel.getStatus().equals("Success")) {
                                // The local cart is cleared only after a successful payment, and
                                // true schedules the return to ShopActivity.
                                PaymentData paymentData = new PaymentData(getActivity().getApplicationContext());
                                paymentData.open();
                                paymentData.delete();
                                paymentData.close();
                                showCompleteDialog("ทำรายการเสร็จสิ้น\n" + "ยอดคงเหลือ " + decimalFormat.format(paymentModel.getData().getBalance()) + " บาท", true);
                            } else if (paymentModel.getStatus().equals("not have number id")) {
                                showCompleteDialog("ไม่มีรหัสบาร์โค๊ดในระบบ", false);
                            } else if (paymentModel.getStatus().equals("Low Money")) {
                                showCompleteDialog("ยอดเงินไม่เพียงพอ", false);
                            } else if (paymentModel.getStatus().equals("Amount exceeded")) {
                                showCompleteDialog("ยอดเงินเกินวงจำกัด", false);
                            } else if (paymentModel.getStatus().equals("some of the product is not available")) {
                                showCompleteDialog("ไม่มีข้อมูลสินค้าในระบบ", false);
                            } else {
                                showCompleteDialog("ทำรายการไม่สำเร็จ", false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCompleteDialog("Error 101", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        // String.valueOf turns a null message into "null", so toLowerCase below
                        // cannot throw.
                        String error = String.valueOf(e.getMessage());
                        Log.e("Error Result", error);
                        // Messages containing "timeout" in any letter case get their own dialog;
                        // every other error gets the connection failure message.
                        if (error.toLowerCase().contains("timeout")) {
                            showCompleteDialog("Time Out", false);
                        } else {
                            showCompleteDialog("เชื่อมต่อล้มเหลว", false);

                        }
                    }
                }));
    }

    /**
     * Closes any loading dialog still showing before opening a new one, so only one is on screen.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    /**
     * OK opens ShopActivity without extra flags and finishes the host; with success, runnable also
     * runs after delay_time.
     */
    private void showConfirmDialog(String message, boolean success) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new ConfirmDialog(getActivity(), "barCode", message, success);
        confirmDialog.setPaymentDialogListener(new ConfirmDialog.PaymentDialogListener() {
            @Override
            public void onOk() {
                Intent i = new Intent(getActivity(), ShopActivity.class);
                startActivity(i);
                getActivity().finish();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
        if (success) {
            handler.postDelayed(runnable, delay_time);
        }
    }

    /**
     * Replaces any confirm dialog still showing with a new one.
     */
    private void showConfirmDialog2(String message) {
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
        confirmDialog2 = new Confirm2Dialog(getActivity(), message);
        confirmDialog2.setPaymentDialogListener(new Confirm2Dialog.PaymentDialogListener() {
            @Override
            public void onCancel() {
            }
        });
        confirmDialog2.show();
    }

    /**
     * Closes any result dialog still showing before opening a new one. Its buttons do nothing;
     * only a successful result moves on, by posting runnable after delay_time, 1000 ms.
     */
    private void showCompleteDialog(String message, boolean success) {
        if (completeDialog != null && completeDialog.isShowing()) {
            completeDialog.dismiss();
            completeDialog = null;
        }
        completeDialog = new CompleteDialog(getActivity(), "barCode", message, success);
        completeDialog.setPaymentDialogListener(new CompleteDialog.PaymentDialogListener() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancel() {
            }
        });
        completeDialog.show();
        if (success) {
            handler.postDelayed(runnable, delay_time);
        }
    }

    /**
     * Closes the previous setup dialog when one exists, so repeated offline submissions do not
     * stack dialogs.
     */
    private void showNetworkSetupDialog() {
        if (networkSetupDialog != null) {
            networkSetupDialog.dismiss();
        }
        networkSetupDialog = new NetworkSetupDialog(getActivity(), "แจ้งเตือน", getString(R.string.please_connect_internet));
        networkSetupDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Turns text input off while the fragment is not in front; disableKeyboard and keyboardImg are
     * left as they were.
     */
    @Override
    public void onPause() {
        super.onPause();
        etBarCode.setInputType(InputType.TYPE_NULL);
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard, and the window's soft input mode is set visible so it
     * stays up.
     */
    private void showKeyboard() {
        //Show keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etBarCode, InputMethodManager.SHOW_IMPLICIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Hides the keyboard from the field's window and sets the window mode to always hidden.
     */
    private void hideKeyboard() {
        //Hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etBarCode.getWindowToken(), 0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Removing runnable stops a pending jump to ShopActivity after the fragment is gone; clearing
     * disposables stops any request still running.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
