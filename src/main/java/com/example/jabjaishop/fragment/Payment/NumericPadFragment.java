/*
 * Runs a cash checkout screen. It loads the pending cart from the local PaymentData store, totals
 * the cost and shows it. The cashier then types the tendered amount on an on-screen digit pad. OK
 * rounds the total up and compares it with the amount, then shows either a shortfall notice or a
 * receipt dialog with the change. Confirming the receipt posts the cart as JSON to the
 * payment-receipt endpoint, and success returns to ShopActivity. The fields sum and cashModelList
 * are filled once by init and read later by updateStudentStatus and getcallAPI.
 */
package com.example.jabjaishop.fragment.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.example.jabjaishop.R;
import com.example.jabjaishop.activity.PaymentActivity;
import com.example.jabjaishop.activity.ShopActivity;
import com.example.jabjaishop.dao.ProductInDataDao;
import com.example.jabjaishop.database.PaymentData;
import com.example.jabjaishop.dialog.Complete2Dialog;
import com.example.jabjaishop.dialog.Confirm2Dialog;
import com.example.jabjaishop.dialog.ReceiptCashDialog;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.model.CashModel;
import com.example.jabjaishop.model.PaymentModel;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.UserData;
import com.example.jabjaishop.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Handles every pad key, plus OK and Cancel, through the one onClick switch, so each key view must
 * be registered with this listener in initInstances.
 */
public class NumericPadFragment extends Fragment implements
        View.OnClickListener{
    private static String TAG = NumericPadFragment.class.getName();

    private TextView tvTitleBar;
    private Button tvOK,butCancel;
    private EditText tv_money;
    private RelativeLayout rlSales;
    public Toolbar toolbar;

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

    private int schoolId;

    private int userId;
    private int shopId;
    private String numberValueStr;


    private ReceiptCashDialog receiptCashDialog;
    private Confirm2Dialog confirmDialog2;
    private Complete2Dialog completeDialog2;

    public List<ProductInDataDao> addProduct = new ArrayList<>();
    private List<CashModel> cashModelList = new ArrayList<>();
    /**
     * Holds the in-flight receipt request so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CashModel cashModels;

    private TextView tvPriceToPay;

    /**
     * Pay, Price and change are whole amounts; Price is the rounded-up total, so no fractional
     * change is ever computed.
     */
    long Pay = 0;
    long Price = 0;
    long change = 0;

    /**
     * Running total of unit price times quantity over all cart rows, built once in init.
     */
    private double sum = 0;


    public static NumericPadFragment newInstance() {
        NumericPadFragment fragment = new NumericPadFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        numberValueStr = new String() ;

        // Read here rather than at OK time, because getcallAPI builds the request URL from it.
        schoolId = UserData.getSchoolID(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_cash, container, false);

        initInstances(view);

        return view;
    }

    /**
     * Requires the host to be a PaymentActivity; the casts below throw ClassCastException under
     * any other activity.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        //noinspection ConstantConditions
        toolbar = rootView.findViewById(R.id.tool_bar);

        ((PaymentActivity) getActivity()).setSupportActionBar(toolbar);
        ((PaymentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((PaymentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Screen diagonal in inches; larger devices get a different back icon
        DisplayMetrics dm = new DisplayMetrics();
        // Computes the physical diagonal in inches from pixels and dpi, e.g. 1200/213≈5.63 and
        // 1920/213≈9.01, giving about 10.6, which is 7 or more, so the larger back arrow is used.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double diagonal = Math.sqrt(x+y);
        if (diagonal>=7)
            ((PaymentActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.baseline_arrow_back_white_m);
        rlSales = rootView.findViewById(R.id.rlSales);
        tvTitleBar = rootView.findViewById(R.id.tvTitleBar);
        rlSales.setVisibility(View.GONE);
        tvTitleBar.setVisibility(View.GONE);

        tvPriceToPay = rootView.findViewById(R.id.tvPriceToPay);
        tv_money = rootView.findViewById(R.id.tv_money);
        // TYPE_NULL keeps the system keyboard from opening, so the amount can only be entered
        // through the pad keys.
        tv_money.setInputType(InputType.TYPE_NULL);

        tvOne = rootView.findViewById(R.id.tvOne);
        tvTwo = rootView.findViewById(R.id.tvTwo);
        tvThree = rootView.findViewById(R.id.tvThree);
        tvFour = rootView.findViewById(R.id.tvFour);
        tvFive = rootView.findViewById(R.id.tvFive);
        tvSix = rootView.findViewById(R.id.tvSix);
        tvSeven = rootView.findViewById(R.id.tvSeven);
        tvEight = rootView.findViewById(R.id.tvEight);
        tvNine = rootView.findViewById(R.id.tvNine);
        tvZero = rootView.findViewById(R.id.tvZero);
        tvOK = rootView.findViewById(R.id.tvOK);
        butCancel = rootView.findViewById(R.id.butCancel);
        tvDelete = rootView.findViewById(R.id.tvDelete);

        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        tvFive.setOnClickListener(this);
        tvSix.setOnClickListener(this);
        tvSeven.setOnClickListener(this);
        tvEight.setOnClickListener(this);
        tvNine.setOnClickListener(this);
        tvZero.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvOK.setOnClickListener(this);
        butCancel.setOnClickListener(this);

        // Must run after tvPriceToPay is looked up, since init writes the total into it.
        init();
    }

    private void init() {

        // Opens the local store, reads every pending cart row, and closes it after summing. One
        // CashModel of product id and quantity is kept per row for the request body.
        PaymentData data = new PaymentData(getActivity().getApplicationContext());
        data.open();
        ArrayList<ProductInDataDao>  productInDataDao = data.getPayment();
        addProduct = productInDataDao;
        for (int i = 0; i < productInDataDao.size(); i++) {
            cashModels = new CashModel(productInDataDao.get(i).getProductId(),productInDataDao.get(i).getAmount());

            cashModelList.add(cashModels);

            // Each price is stored as text and parsed here; a row with price "12.5" and amount 2
            // adds 25.0 to sum. A non-numeric price throws NumberFormatException and stops the
            // screen from building.
            double priceBF = Double.parseDouble(productInDataDao.get(i).getPrice());
            double amount = productInDataDao.get(i).getAmount();
            double price = priceBF * amount;

            sum += price;
        }
        // Shows the raw double, so a total of 25 displays as "25.0" followed by the unit label.
        tvPriceToPay.setText( sum + " บาท" );

        data.close();
    }

    public void clear() {
        numberValueStr = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvOne:
                pressNumber(1);
                break;
            case R.id.tvTwo:
                pressNumber(2);
                break;
            case R.id.tvThree:
                pressNumber(3);
                break;
            case R.id.tvFour:
                pressNumber(4);
                break;
            case R.id.tvFive:
                pressNumber(5);
                break;
            case R.id.tvSix:
                pressNumber(6);
                break;
            case R.id.tvSeven:
                pressNumber(7);
                break;
            case R.id.tvEight:
                pressNumber(8);
                break;
            case R.id.tvNine:
                pressNumber(9);
                break;
            case R.id.tvZero:
                pressNumber(0);
                break;

            case R.id.tvDelete:
                clearNumberValue();
                break;
            case R.id.tvOK:
                updateStudentStatus();
                break;
            case R.id.butCancel:
                ((PaymentActivity) getActivity()).onBackPressed();
                break;
        }
    }
    private void pressNumber (int num){
        // Appends the digit to the current text. The only rejected case is a first key of 0 on an
        // empty field (text would be exactly "0"), so the amount cannot start with zero. "5" then
        // 0 still gives "50".
        String outputText = tv_money.getText().toString() + num;
        if(!outputText.equals("0")){
            tv_money.setText(outputText);
        }
    }
    private void clearNumberValue (){
        String outputText = tv_money.getText().toString();
        // The delete key clears the whole entry rather than removing one digit.
        tv_money.setText("");
    }

    /**
     * Runs on OK. It fixes userId and shopId before any request can be sent, because getcallAPI
     * uses them in the URL. Either ID that is not numeric makes parseInt throw.
     */
    private void updateStudentStatus() {
        String studentNumber = tvPriceToPay.getText().toString();
        String amount = tv_money.getText().toString();
        userId = Integer.parseInt(UserData.getUserID(getActivity()));
        shopId = Integer.parseInt(UserData.getShopID(getActivity()));

        // Rounds the total up to a whole amount, e.g. sum 45.5 gives Price 46; paying 50 then
        // yields change 4.
        Price =(long) Math.ceil(sum);
        // An empty field or a lone "0" gets the same notice as an amount below Price, without
        // parsing.
        if (amount.equals("0") || amount.isEmpty()){
           showConfirmDialog2 ("ยอดเงินไม่พอ");
        } else {
            Pay =  Long.parseLong(amount);
            if (Pay>= Price){
                change = Pay-Price;
                showAlertDialog(Pay,Price,change);
            } else {
                showConfirmDialog2 ("ยอดเงินไม่พอ");
            }
        }

    }

    private void showConfirmDialog2(String disc) {
        // Dismisses any visible instance before building a new one, so repeated presses never
        // stack dialogs.
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
        confirmDialog2 = new Confirm2Dialog(getActivity(),disc);
        confirmDialog2.setPaymentDialogListener(new Confirm2Dialog.PaymentDialogListener() {
            @Override
            public void onCancel() {
            }
        });
        confirmDialog2.show();
    }

    /**
     * Follows the same replace-then-show pattern as showConfirmDialog2.
     */
    private void showCompleteDialog2(String disc) {
        if (completeDialog2 != null && completeDialog2.isShowing()) {
            completeDialog2.dismiss();
            completeDialog2 = null;
        }
        completeDialog2 = new Complete2Dialog(getActivity(), disc );
        completeDialog2.setPaymentDialogListener(new Complete2Dialog.PaymentDialogListener() {
            @Override
            public void onCancel() {
            }
        });
        completeDialog2.show();
    }

    private void showAlertDialog(long pay, long price, long change) {
        // A second OK replaces the open receipt instead of stacking another one.
        if (receiptCashDialog != null && receiptCashDialog.isShowing()) {
            receiptCashDialog.dismiss();
            receiptCashDialog = null;
        }
        receiptCashDialog = new ReceiptCashDialog(getActivity(),pay,price,change);
        receiptCashDialog.setReceiptDialogListener(new ReceiptCashDialog.ReceiptDialogListener() {
            @Override
            public void onOk() {
                // Payment is sent only when the cashier confirms the receipt, not when OK is
                // pressed.
                getcallAPI();

            }
        });
        receiptCashDialog.show();
    }

    private void getcallAPI() {
        // Serialises the CashModel list built in init; the price itself is not part of the body,
        // only ids and quantities.
        String JSON = Utils.getPaymentReceiptJSON(cashModelList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON);
        // Runs the request on the IO scheduler and delivers the result on the main thread, so the
        // callbacks below may touch views and start activities.
        disposables.add(HTTPManagerTest.getInstances().getService()
                .PaymenNumericPad(Url.getPaymentReceipt(schoolId,shopId,userId),body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<PaymentModel>() {
                    @Override
                    public void onSuccess(PaymentModel response) {
                        // Only the exact status text "Success" counts as paid; any other status
                        // shows the server error notice and stays on this screen.
                        if (response.getStatus().equals("Success")) {
                            Intent intent = new Intent(getActivity() , ShopActivity.class);
                            // CLEAR_TOP removes activities above an existing ShopActivity, and
                            // finish closes the payment screen, so Back does not return to a
                            // completed payment.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            showConfirmDialog2("เกิดข้อผิดพลาดขณะเรียกข้อมูลจากเซิร์ฟเวอร์");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the same notice as a non-success
                        // status; the cart and entered amount are kept, so OK can be retried.
                        showConfirmDialog2("เกิดข้อผิดพลาดขณะเรียกข้อมูลจากเซิร์ฟเวอร์");
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Cancels a pending request so its callbacks do not run against a detached fragment where
        // getActivity would be null.
        disposables.clear();
        super.onDestroy();
    }

}
