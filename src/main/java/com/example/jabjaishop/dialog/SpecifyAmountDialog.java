/*
 * Collects a quantity from the user in a dialog with a text field and OK and Cancel buttons. At
 * construction, createDialog focuses the field and asks for the soft keyboard. OK validates the
 * text and passes it to the listener; Cancel hides the keyboard and notifies the listener. Neither
 * button dismisses the dialog, so the caller closes it with dismiss.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class SpecifyAmountDialog {
    private Context mContext;
    private Dialog mDialog;
    private DialogListener dialogListener;

    public SpecifyAmountDialog(Context context) {
        mContext = context;
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_specify_amount, null);
        EditText edtAmount = view.findViewById(R.id.amount_edittext);
        Button btnOk = view.findViewById(R.id.btnOkk);
        Button btnCancel = view.findViewById(R.id.btnCancelc);

        // Focus and the keyboard are requested before the dialog is shown; the window soft-input
        // mode set in showkeyboard makes the keyboard appear once the window becomes visible.
        edtAmount.requestFocus();
        showkeyboard(edtAmount);
        edtAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input and the exact text "0" are rejected by swapping the hint to a fixed
                // red message; in the "0" case the field is also cleared so that hint becomes
                // visible. Any other text is passed on unparsed, so the listener receives a String
                // and does its own conversion.
                String amount = edtAmount.getText().toString();
                if(amount.length() == 0) {
                    edtAmount.setHint("กรุณากรอกจำนวน");
                    edtAmount.setHintTextColor(mContext.getResources().getColor(R.color.red));
                }else if(amount.equals("0")) {
                    edtAmount.setText("");
                    edtAmount.setHint("กรุณากรอกจำนวนมากกว่า 0");
                    edtAmount.setHintTextColor(mContext.getResources().getColor(R.color.red));
                }else {
                    hidekeyboard(edtAmount);
                    if (dialogListener != null) {
                        dialogListener.onOk(amount);
                    }
                }
            }
        });

        // The Done key only hides the keyboard and returns true to consume the action; it does not
        // submit the amount, so OK is still needed.
        edtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    hidekeyboard(edtAmount);
                    consumed = true;
                }
                return consumed;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidekeyboard(edtAmount);

                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
            }
        });

        mDialog.setContentView(view);

    }

    private void showkeyboard(EditText edtAmount) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtAmount, InputMethodManager.SHOW_IMPLICIT);
        // The window mode asks for the keyboard when the dialog takes focus, which covers the case
        // where the field is not yet attached when showSoftInput runs.
        mDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void hidekeyboard(EditText edtAmount) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtAmount.getWindowToken(), 0);
        // ALWAYS_HIDDEN stops the keyboard from reappearing when the window regains focus after
        // this call.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface DialogListener {
        public void onOk(String amount) ;
        public void onCancel();
    }
}
