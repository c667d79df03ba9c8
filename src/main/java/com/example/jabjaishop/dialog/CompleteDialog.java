/*
 * Shows a result dialog with one OK button. The dialog_complete layout puts a checked icon for
 * success, or an alert icon otherwise, above the message. An optional PaymentDialogListener hears
 * onOk when OK is tapped and onCancel when the dialog is cancelled by back or a touch outside. The
 * field is read at event time, so the listener may be set after construction as long as that
 * happens before the user acts.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class CompleteDialog {
    private Context mContext;
    private Dialog mDialog;
    private String mMessage;
    private boolean success;
    private PaymentDialogListener paymentDialogListener;

    public CompleteDialog(Context context, String type, String message, boolean success) {
        mContext = context;
        mMessage = message;
        this.success = success;
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_complete, null);
        ImageView imageView = view.findViewById(R.id.imgSuccess);
        TextView bodyTextView = view.findViewById(R.id.tvDialogBody);
        TextView btnOk = view.findViewById(R.id.btnOkk);

        imageView.setImageResource(success ? R.drawable.checked : R.drawable.alert_inbox);
        bodyTextView.setText(mMessage);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onOk runs before dismiss, while the dialog is still showing.
                if (paymentDialogListener != null) {
                    paymentDialogListener.onOk();
                }
                dismiss();
            }
        });
        // Only a cancel reaches this listener. The dismiss after OK does not fire
        // OnCancelListener, so a single close never calls both onOk and onCancel.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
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

    /**
     * This type is separate from ConfirmDialog.PaymentDialogListener. The two share method names
     * but are different types, so one object must implement both to serve both dialogs.
     */
    public interface PaymentDialogListener {
        public void onOk();
        public void onCancel();
    }
}
