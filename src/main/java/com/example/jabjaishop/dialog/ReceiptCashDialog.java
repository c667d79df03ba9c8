/*
 * Builds a cash-receipt dialog that shows three amounts (price, amount received and change), each
 * with up to two decimals and a fixed suffix. Each constructor stores its values before calling
 * createDialog, which reads those fields to fill the views, so anything set later is not shown.
 * The caller uses show, dismiss and isShowing, and can register a listener that the single button
 * notifies before closing.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.jabjaishop.R;

import java.text.DecimalFormat;

public class ReceiptCashDialog {
    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String btnCloseText;
    private String btncash;
    private String btnApp;
    private Dialog mDialog;
    private DialogInterface.OnDismissListener dismissHandler;
    private ReceiptDialogListener receiptDialogListener;
    double payment = 0;
    double pay = 0;
    double price = 0;
    double change = 0;
    /**
     * At most two fraction digits are kept and trailing zeros are dropped, so 120.0 prints as
     * "120", 12.5 as "12.5" and 3.456 as "3.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Price, pay and change stay at zero here, so all three rows show "0".
     */
    public ReceiptCashDialog(Context context, String title, String message) {
        mContext = context;
        mMessage = message;
        dismissHandler = null;
        btnCloseText = mContext.getString(R.string.btn_close);
        createDialog();
    }

    /**
     * The long arguments are widened to double: payment fills the received row, price the price
     * row and amount the change row. No arithmetic is done, so the change shown is exactly what
     * the caller passes.
     */
    public ReceiptCashDialog(Context context, long payment, long price, long amount) {
        mContext = context;
        dismissHandler = null;
        pay = payment;
        this.price = price;
        change = amount;
        btnCloseText = mContext.getString(R.string.btn_close);
        btncash = mContext.getString(R.string.pay_by_cash);
        btnApp = mContext.getString(R.string.pay_with_the_app);
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_receipt_cash, null);

        TextView tvPayment = view.findViewById(R.id.tvPayment);
        tvPayment.setTypeface(tvPayment.getTypeface(), Typeface.BOLD);
        TextView tvReceipts = view.findViewById(R.id.tvReceipts);
        tvReceipts.setTypeface(tvReceipts.getTypeface(), Typeface.BOLD);
        TextView tvChange = view.findViewById(R.id.tvChange);
        tvChange.setTypeface(tvChange.getTypeface(), Typeface.BOLD);
        TextView btnOk = view.findViewById(R.id.btnOkk);

        tvPayment.setText(decimalFormat.format(price) + " บาท");
        tvReceipts.setText(decimalFormat.format(pay) + " บาท");
        tvChange.setText(decimalFormat.format(change) + " บาท");

        // onOk runs first, while the dialog is still showing, and only then is the dialog
        // dismissed.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(receiptDialogListener != null) {
                    receiptDialogListener.onOk();
                }
                dismiss();
            }
        });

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

    /**
     * This can be set after construction because the click handler reads the field only when
     * clicked.
     */
    public void setReceiptDialogListener(ReceiptDialogListener receiptDialogListener) {
        this.receiptDialogListener = receiptDialogListener;
    }

    public interface ReceiptDialogListener {
        public void onOk();
    }
}
