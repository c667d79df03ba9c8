/*
 * Shows a cancelable, title-less dialog that contains only the success layout, with no text to
 * fill and no buttons wired. It is built once in the constructor and then controlled through show,
 * dismiss and isShowing. A listener can be stored through the setter.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.example.jabjaishop.R;

public class SuccessDialog {
    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String btncash;
    private String btnApp;
    private Dialog mDialog;
    private String btnCloseText;
    private DialogInterface.OnDismissListener dismissHandler;
    private PaymentDialogListener paymentDialogListener;

    public SuccessDialog(Context context) {
        mContext = context;
        dismissHandler = null;
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own background is visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being cancelable lets the back key close the dialog without any listener call.
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_success, null);

        mDialog.setContentView(view);

        if(dismissHandler != null) {
            mDialog.setOnDismissListener(dismissHandler);
        }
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

    public void setPaymentDialogListener(PaymentDialogListener paymentDialogListener) {
        this.paymentDialogListener = paymentDialogListener;
    }

    public interface PaymentDialogListener {
        public void onOk();
        public void onCancel();
    }
}
