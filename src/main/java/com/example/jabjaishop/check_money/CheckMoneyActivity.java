/*
 * Runs a balance-lookup screen: a numeric keypad builds a user code, OK sends it with the stored
 * school ID to the check-money service, and the reply fills in name, surname, balance and profile
 * picture. Requests run on the IO scheduler and report back on the main thread, and each is held
 * in a shared CompositeDisposable that is cleared in onDestroy. Leaving the screen by back, up or
 * the cancel button first asks for a password, and the activity only finishes after the add-user
 * service returns a non-null result for that password and the saved username.
 */
package com.example.jabjaishop.check_money;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.jabjaishop.R;
import com.example.jabjaishop.check_money.model.CheckMoneyModel;
import com.example.jabjaishop.dao.ShopMenuDao;
import com.example.jabjaishop.dialog.AlertConfirmPasswordDialog;
import com.example.jabjaishop.dialog.Confirm2Dialog;
import com.example.jabjaishop.dialog.NetworkSetupDialog;
import com.example.jabjaishop.manager.HTTPManagerTest;
import com.example.jabjaishop.utils.Url;
import com.example.jabjaishop.utils.UserData;
import com.example.jabjaishop.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckMoneyActivity extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = CheckMoneyActivity.class.getName();

    public Toolbar toolbar;

    private TextView tvTitleBar;
    private RelativeLayout rlSales;
    private TextView tvPriceToPay;

    private EditText tv_money;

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
    private Button tvOK;

    private RelativeLayout tvDelete;

    private TextView dataName;
    private TextView dataSurname;

    private String stringID;

    private View loading;
    private ImageView profileImage;

    private Button butCancel;

    private Confirm2Dialog confirmDialog2;
    private NetworkSetupDialog networkSetupDialog;
    private AlertConfirmPasswordDialog enterSchoolKeyDialog;
    private View.OnClickListener schoolCodeHandler;

    private String userID;
    private String passwordID;
    private String numberValueStr;
    /**
     * Each non-null lookup result is appended here in arrival order.
     */
    private List<CheckMoneyModel> checkMoneyModels = new ArrayList<>();
    /**
     * Holds every pending lookup and password request so that onDestroy can cancel them all at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_money);
        toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen diagonal in inches picks the up-arrow icon. For example, 1200x1920 px at 224
        // dpi gives about 5.36 by 8.57 inches, a diagonal near 10.1, so the white drawable is
        // used. 1080x1920 px at 440 dpi gives about 5.0, so the default stays.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        if (diagonalInches >= 8.9) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.baseline_arrow_back_white_m);
        }

        rlSales = findViewById(R.id.rlSales);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        // The sales area is hidden because this screen only shows a balance.
        rlSales.setVisibility(View.GONE);
        tvTitleBar.setText("ตรวจสอบยอดเงิน");

        tvPriceToPay = findViewById(R.id.tvPriceToPay);

        tv_money = findViewById(R.id.tv_money);
        // TYPE_NULL stops the soft keyboard from opening for this field, so digits arrive only
        // through the on-screen keypad buttons.
        tv_money.setInputType(InputType.TYPE_NULL);

        tvOne = findViewById(R.id.tvOne);
        tvOne.setOnClickListener(this);
        tvTwo = findViewById(R.id.tvTwo);
        tvTwo.setOnClickListener(this);
        tvThree = findViewById(R.id.tvThree);
        tvThree.setOnClickListener(this);
        tvFour = findViewById(R.id.tvFour);
        tvFour.setOnClickListener(this);
        tvFive = findViewById(R.id.tvFive);
        tvFive.setOnClickListener(this);
        tvSix = findViewById(R.id.tvSix);
        tvSix.setOnClickListener(this);
        tvSeven = findViewById(R.id.tvSeven);
        tvSeven.setOnClickListener(this);
        tvEight = findViewById(R.id.tvEight);
        tvEight.setOnClickListener(this);
        tvNine = findViewById(R.id.tvNine);
        tvNine.setOnClickListener(this);
        tvZero = findViewById(R.id.tvZero);
        tvZero.setOnClickListener(this);
        tvOK = findViewById(R.id.tvOK);
        tvOK.setOnClickListener(this);

        butCancel = findViewById(R.id.butCancel);
        // The cancel button is hidden but keeps its listener, which routes to the password-guarded
        // onBackPressed.
        butCancel.setVisibility(View.GONE);
        butCancel.setOnClickListener(this);

        tvDelete = findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(this);

        dataName = findViewById(R.id.tvDataName);
        dataSurname = findViewById(R.id.tvDataSurName);

        dataName.setText("");
        dataSurname.setText("");

        // The screen starts with a zero balance, which clearNumberValue restores later.
        tvPriceToPay.setText("ยอดคงเหลือ 0.00 บาท");


        profileImage = findViewById(R.id.profile_image);
        loading = findViewById(R.id.loading_data);

    }

    @Override
    public void onClick(View v) {
        // Digit keys append to the code, delete resets the whole screen, and OK starts a lookup.
        switch (v.getId()) {
            case R.id.tvOne :
                pressNumber(1);
                break;
            case R.id.tvTwo :
                pressNumber(2);
                break;
            case R.id.tvThree :
                pressNumber(3);
                break;
            case R.id.tvFour :
                pressNumber(4);
                break;
            case R.id.tvFive :
                pressNumber(5);
                break;
            case R.id.tvSix :
                pressNumber(6);
                break;
            case R.id.tvSeven :
                pressNumber(7);
                break;
            case R.id.tvEight :
                pressNumber(8);
                break;
            case R.id.tvNine :
                pressNumber(9);
                break;
            case R.id.butCancel :
                onBackPressed();
                break;
            case R.id.tvZero :
                pressNumber(0);
                break;
            case R.id.tvDelete :
                clearNumberValue();
                break;
            case R.id.tvOK:

                // Any earlier network dialog is dismissed before a new one is created, so dialogs
                // never stack.
                if (!Utils.isNetworkConnected(this)) {
                    if (networkSetupDialog != null) {
                        networkSetupDialog.dismiss();
                    }
                    networkSetupDialog = new NetworkSetupDialog(this, "แจ้งเตือน", getString(R.string.please_connect_internet));
                    networkSetupDialog.show();
                } else {
                    stringID = tv_money.getText().toString();
                    // An empty code shows a prompt instead of sending a request. The loading view
                    // is shown before the call, and both callbacks in checkmoney hide it.
                    if (stringID!=null && stringID.length()!=0) {
                        loading.setVisibility(View.VISIBLE);
                        checkmoney(stringID);
                    }else {
                        showConfirmDialog2("กรุณากรอกรหัสผู้ใช้");
                    }
                }
                break;
        }
    }

    /**
     * Appends the digit as text, not as arithmetic, so leading zeros are kept. "12" then 3 gives
     * "123", and "0" then 5 gives "05".
     */
    private void pressNumber(int number) {
        String value = tv_money.getText().toString();
        stringID = value+ number;
        tv_money.setText(stringID);
    }

    /**
     * Clears the whole code rather than one digit, and also resets the name, surname, balance text
     * and default profile image.
     */
    private void clearNumberValue() {
        String value = tv_money.getText().toString();
        tv_money.setText("");
        dataName.setText("");
        dataSurname.setText("");
        tvPriceToPay.setText("ยอดคงเหลือ 0.00 บาท");
        profileImage.setImageResource(R.drawable.man_user);
    }

    /**
     * The code is sent together with the school ID from UserData, and Url.getCheckMoney builds the
     * request URL from both.
     */
    private void checkmoney(String fingerPrint) {

        long schoolID = UserData.getSchoolID(this);

        disposables.add(HTTPManagerTest.getInstances().getService().getCheckMoneyModel(Url.getCheckMoney(fingerPrint, schoolID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<CheckMoneyModel>() {
                    // Runs on the main thread because of observeOn, so the views can be changed
                    // directly.
                    @Override
                    public void onSuccess(CheckMoneyModel paymentModel) {
                        loading.setVisibility(View.GONE);
                        if (paymentModel!=null) {
                            checkMoneyModels.add(paymentModel);
                            stateAuthenModel(paymentModel);

                            // The input is cleared after the result is shown, ready for the next
                            // code.
                            tv_money.setText("");
                        }

                    }

                    // On a network or parse failure the input is cleared and a connection-failed
                    // dialog appears, while the previous result stays on screen.
                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        tv_money.setText("");
                        showConfirmDialog2("เชื่อมต่อล้มเหลว");
                    }
                }));
    }

    /**
     * Reads the reply from resMessage. After "\r\n" is removed, the literal "0.00" means no such
     * user. Any other text is parsed as a JSON object with name, lastname, money and pic.
     */
    private void stateAuthenModel(CheckMoneyModel model) {
        loading.setVisibility(View.GONE);
        model.getResCode().intValue();
        try {
            String messageCheck = model.getResMessage();
            // Removing the line break first lets the "0.00" comparison and the JSON parse work on
            // the bare text.
            messageCheck = messageCheck.replace("\r\n", "");
            if ((messageCheck.equals("0.00"))) {
                showConfirmDialog2("ไม่มีผู้ใช้งานนี้ในระบบ");
            } else {
                // All four getString calls come before any setText, so a missing key throws
                // JSONException before any view changes and leaves the earlier result visible.
                JSONObject jsonObject = new JSONObject(messageCheck);
                String nameRead = jsonObject.getString("name");
                String surnameRead = jsonObject.getString("lastname");
                String moneyRead = jsonObject.getString("money");
                String pic = jsonObject.getString("pic");
                dataName.setText(nameRead);
                dataSurname.setText(surnameRead);
                tvPriceToPay.setText("ยอดคงเหลือ " + moneyRead + " บาท");
                // An empty pic or the literal text "null" falls back to the default avatar.
                if (pic != null && pic.length() > 0 && !pic.equals("") && !pic.equals("null")) {
                    // Glide caches every version of the picture on disk and center-crops it into
                    // the profile image.
                    Glide.with(this)
                            .load(pic)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .centerCrop()
                            .into(profileImage);
                } else {
                    profileImage.setImageResource(R.drawable.man_user);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default back action with a password prompt. The activity really exits only
     * through the call to super.onBackPressed inside the success callback.
     */
    @Override
    public void onBackPressed() {
        // Reads the password each time the dialog's confirm button is clicked, so the user can
        // retry in the same dialog after an error.
        schoolCodeHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordID = enterSchoolKeyDialog.getPassword();
                userID = UserData.getUsername(CheckMoneyActivity.this);
                if (passwordID != null && passwordID.length() != 0) {
                    if (!Utils.isNetworkConnected(CheckMoneyActivity.this)) {
                        if (networkSetupDialog != null) {
                            networkSetupDialog.dismiss();
                        }
                        networkSetupDialog = new NetworkSetupDialog(CheckMoneyActivity.this, "แจ้งเตือน", getString(R.string.please_connect_internet));
                        networkSetupDialog.show();
                    } else {
                        // Progress is shown in the dialog while the request runs, and the failure
                        // paths hide it again.
                        enterSchoolKeyDialog.setShowProgress();

                        disposables.add(HTTPManagerTest.getInstances().getService().getAddUser(passwordID, userID).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableSingleObserver<ShopMenuDao>() {
                                    @Override
                                    public void onSuccess(ShopMenuDao shopMenuDao) {
                                        // A non-null ShopMenuDao counts as a correct password. Any
                                        // other result keeps the dialog open and shows a
                                        // wrong-password message.
                                        if (shopMenuDao != null) {
                                            enterSchoolKeyDialog.dismiss();
                                            CheckMoneyActivity.super.onBackPressed();

                                        } else {
                                            enterSchoolKeyDialog.setDismissProgress();
                                            showConfirmDialog2("รหัสผ่านไม่ถูกต้อง");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        enterSchoolKeyDialog.setDismissProgress();
                                        showConfirmDialog2("เชื่อมต่อล้มเหลว");
                                    }
                                }));
                    }
                } else {
                    // An empty password sends no request. Instead a red message is written into
                    // the dialog.
                    String message = "กรุณากรอกรหัสผ่าน";
                    SpannableString ss2 = new SpannableString(message);
                    ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
                    // The span covers the whole message, from index 0 to its length, so all of the
                    // text is red.
                    ss2.setSpan(fcsRed, 0, ss2.length(), 0);
                    enterSchoolKeyDialog.setMessage(ss2);
                }
            }
        };

        // A new dialog and listener are built on every back press.
        enterSchoolKeyDialog = new AlertConfirmPasswordDialog(this, "กรุณากรอกรหัสผ่านเพื่อปลดล็อก", schoolCodeHandler);
        enterSchoolKeyDialog.show();
    }

    /**
     * A dialog that is already showing is dismissed first, so only one message dialog is open at a
     * time. The cancel callback does nothing, so closing the dialog just removes it.
     */
    private void showConfirmDialog2(String message) {
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
        confirmDialog2 = new Confirm2Dialog(this, message);
        confirmDialog2.setPaymentDialogListener(new Confirm2Dialog.PaymentDialogListener() {
            @Override
            public void onCancel() {}
        });
        confirmDialog2.show();

    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending requests so their callbacks cannot touch views after the
        // activity is destroyed. The container can still accept new requests afterwards.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow follows the same password check as the back key. Returning true
        // marks the navigation as handled.
        onBackPressed();

        return true;
    }

    /**
     * Posts a one-off check 1000 ms later on a Handler bound to the calling thread's looper, and
     * shows the network dialog only if there is still no connection then.
     */
    private void checkInternetConnection() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Utils.isNetworkConnected(CheckMoneyActivity.this)) {
                    if (networkSetupDialog != null) {
                        networkSetupDialog.dismiss();
                    }
                    networkSetupDialog = new NetworkSetupDialog(CheckMoneyActivity.this, "แจ้งเตือน", getString(R.string.please_connect_internet));
                    networkSetupDialog.show();
                }
            }
        }, 1000);
    }

}
