/*
 * Implements a numeric-keypad screen where the user types an ID digit by digit and asks for its
 * balance. Each digit key appends to both the read-only input field and stringID. Delete clears
 * them along with the shown name, surname, balance and profile image. OK shows a loading view,
 * then sends stringID with the stored school ID through CallGetCheckMoneyAPI, whose success and
 * failure callbacks both hide that view again. The host is cast to CheckMoneyActivity to install
 * the toolbar and to handle Cancel, so any other host activity causes a ClassCastException.
 */
package com.example.jabjaishop.fragment.check;

import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.example.jabjaishop.R;
import com.example.jabjaishop.callapi.CallGetCheckMoneyAPI;
import com.example.jabjaishop.check_money.CheckMoneyActivity;
import com.example.jabjaishop.check_money.model.CheckMoneyModel;
import com.example.jabjaishop.utils.UserData;

import java.util.ArrayList;
import java.util.List;

public class CheckBalanceFragment extends Fragment implements View.OnClickListener {
    public Toolbar toolbar;
    private TextView tvTitleBar,dataName,dataSurname,tvTwo,tvThree,tvPriceToPay,tvFour,tvFive,tvSix,tvSeven,tvEight,tvNine,tvZero,tvOne;
    private EditText tv_money;
    private RelativeLayout rlSales,tvDelete;
    /**
     * Every non-null balance result returned by the API is appended here; clearNumberValue does
     * not empty it.
     */
    private List<CheckMoneyModel> checkMoneyModels = new ArrayList<>();
    private String numberValueStr;
    private static String TAG ="TopUpFragment";
    private Button butCancel,tvOK;
    /**
     * Digits typed so far, mirrored from tv_money; it is null before the first key press, empty
     * after Delete, and passed unchanged as the lookup ID when OK is pressed.
     */
    private String stringID;
    private CallGetCheckMoneyAPI callGetCheckMoneyAPI;
    private ImageView profileImage;
    private View loading;

    /**
     * Creates the fragment with an empty argument bundle; this fragment reads no arguments back.
     */
    public static CheckBalanceFragment newInstance() {
        CheckBalanceFragment checkBalanceFragment = new CheckBalanceFragment();
        Bundle args = new Bundle();
        checkBalanceFragment.setArguments(args);
        return checkBalanceFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_check_balance, container, false);
        initInstances(rootView);
        return rootView;
    }

    /**
     * Wires the toolbar into the host activity, picks the back-arrow size from the screen size,
     * resets the name, surname and balance labels, and registers this fragment as click listener
     * for every digit key, OK, Cancel and Delete.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        toolbar = rootView.findViewById(R.id.tool_bar);
        ((CheckMoneyActivity) getActivity()).setSupportActionBar(toolbar);
        ((CheckMoneyActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((CheckMoneyActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Screen diagonal in inches; large screens get a bigger back arrow
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch gives each side in inches; dividing an int by a float
        // keeps the fraction.
        float hi = dm.heightPixels / dm.ydpi;
        float wi = dm.widthPixels / dm.xdpi;
        double screenInches = Math.sqrt(wi * wi + hi * hi);
        // Example: 1600 by 2560 pixels at 320 dpi gives 5 by 8 inches and a diagonal of about
        // 9.43, so the larger arrow is set; 1080 by 1920 at 480 dpi gives about 4.59 and keeps the
        // default arrow.
        if(screenInches >= 8.9){
            ((CheckMoneyActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.baseline_arrow_back_white_m);
        }

        rlSales = rootView.findViewById(R.id.rlSales);
        tvTitleBar = rootView.findViewById(R.id.tvTitleBar);

        rlSales.setVisibility(View.GONE);
        tvTitleBar.setText("ตรวจสอบยอดเงิน");

        tvPriceToPay = rootView.findViewById(R.id.tvPriceToPay);

        tv_money = rootView.findViewById(R.id.tv_money);
        // TYPE_NULL stops the soft keyboard from opening for this field, so typing goes through
        // the on-screen keypad, which keeps stringID in step with the text.
        tv_money.setInputType(InputType.TYPE_NULL);

        tvOne = rootView.findViewById(R.id.tvOne);
        tvOne.setOnClickListener(this);
        tvTwo = rootView.findViewById(R.id.tvTwo);
        tvTwo.setOnClickListener(this);
        tvThree = rootView.findViewById(R.id.tvThree);
        tvThree.setOnClickListener(this);
        tvFour = rootView.findViewById(R.id.tvFour);
        tvFour.setOnClickListener(this);
        tvFive = rootView.findViewById(R.id.tvFive);
        tvFive.setOnClickListener(this);
        tvSix = rootView.findViewById(R.id.tvSix);
        tvSix.setOnClickListener(this);
        tvSeven = rootView.findViewById(R.id.tvSeven);
        tvSeven.setOnClickListener(this);
        tvEight = rootView.findViewById(R.id.tvEight);
        tvEight.setOnClickListener(this);
        tvNine = rootView.findViewById(R.id.tvNine);
        tvNine.setOnClickListener(this);
        tvZero = rootView.findViewById(R.id.tvZero);
        tvZero.setOnClickListener(this);
        tvOK = rootView.findViewById(R.id.tvOK);
        tvOK.setOnClickListener(this);
        butCancel = rootView.findViewById(R.id.butCancel);
        butCancel.setOnClickListener(this);
        tvDelete = rootView.findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(this);
        dataName = rootView.findViewById(R.id.tvDataName);
        dataSurname = rootView.findViewById(R.id.tvDataSurName);
        dataName.setText("");
        dataSurname.setText("");
        tvPriceToPay.setText("ยอดคงเหลือ 0.00 บาท");

        profileImage = rootView.findViewById(R.id.profile_image);
        loading = rootView.findViewById(R.id.loading_data);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID: digit keys append, OK starts the lookup, Cancel
        // leaves through the activity's back handling, and Delete resets the screen; any other ID
        // is ignored.
        switch (v.getId()) {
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
            case R.id.tvOK:
                // The loading view is shown before the request starts and is hidden again in both
                // callbacks set up in checkmoney.
                loading.setVisibility(View.VISIBLE);
                checkmoney(stringID);
                break;
            case R.id.butCancel:
                ((CheckMoneyActivity) getActivity()).onBackPressed();
                break;
            case R.id.tvDelete:
                clearNumberValue();
                break;
        }
    }

    private void pressNumber(int number) {
        // Builds the new ID from the field's current text rather than from stringID; for example
        // "12" plus 3 gives "123", and leading zeros survive because the value stays a string.
        stringID  = tv_money.getText().toString() + number;
        tv_money.setText(stringID);
    }

    /**
     * Returns the screen to its starting state: empty input and ID, blank name and surname, the
     * zero-balance label and the default profile image.
     */
    private void clearNumberValue() {
        tv_money.getText().toString();
        tv_money.setText("");
        stringID = "";
        dataName.setText("");
        dataSurname.setText("");
        tvPriceToPay.setText("ยอดคงเหลือ 0.00 บาท");
        profileImage.setImageResource(R.drawable.man_user);
    }

    private void checkmoney(String stringID){
        // A new API wrapper is created on every OK press, and its listener is attached before
        // call() is issued.
        callGetCheckMoneyAPI = new CallGetCheckMoneyAPI(getActivity());
        callGetCheckMoneyAPI.setCallAPIEventListener(new CallGetCheckMoneyAPI.CallAPIEventListener() {
            @Override
            public void onCallSuccess(CheckMoneyModel checkMoneyModel) {
                loading.setVisibility(View.GONE);
                // A null model on success only hides the loader; nothing is stored or passed on.
                if(checkMoneyModel!=null) {
                    checkMoneyModels.add(checkMoneyModel);
                    stateAuthenModel(checkMoneyModel);
                }
            }
            @Override
            public void onCallFailed() {
                loading.setVisibility(View.GONE);
            }
        });
        // The school ID is read from stored user data and sent together with the typed ID.
        long schoolID = UserData.getSchoolID(getActivity());
        callGetCheckMoneyAPI.call(stringID, schoolID);
    }

    private void stateAuthenModel(CheckMoneyModel checkMoneyModel) {
        switch (checkMoneyModel.getResCode()) {
            case 200:
                break;
            default:
                break;
        }
    }

}
