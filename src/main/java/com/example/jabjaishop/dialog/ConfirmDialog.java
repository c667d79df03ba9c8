/*
 * Shows a yes/no dialog on the dialog_confirm layout. When no message is given, it asks about
 * cancelling this item. OK and Cancel each dismiss the dialog first and then tell the optional
 * PaymentDialogListener, whose field is read at click time. Cancelling by back or a touch outside
 * closes the dialog without any listener call, unlike CompleteDialog.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class ConfirmDialog {
    private Context mContext;
    private Dialog mDialog;
    private String mMessage;
    private PaymentDialogListener paymentDialogListener;

    public ConfirmDialog(Context context) {
        this(context, "ต้องการยกเลิกรายการนี้หรือไม่");
    }

    public ConfirmDialog(Context context, String message) {
        mContext = context;
        mMessage = message;
        createDialog();
    }

    public ConfirmDialog(Context context, String type, String message, boolean success) {
        this(context, message);
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_confirm, null);
        TextView bodyTextView = view.findViewById(R.id.tvDialogBody);
        Button btnOk = view.findViewById(R.id.btnOkk);
        Button btnCancel = view.findViewById(R.id.btnCancelc);

        bodyTextView.setText(mMessage);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the dialog is dismissed first, onOk can show another dialog after this
                // one is already gone.
                dismiss();
                if (paymentDialogListener != null) {
                    paymentDialogListener.onOk();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (paymentDialogListener != null) {
                    paymentDialogListener.onCancel();
                }
            }
        });

        mDialog.setContentView(view);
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
