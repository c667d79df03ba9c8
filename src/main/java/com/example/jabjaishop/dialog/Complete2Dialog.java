package com.example.jabjaishop.dialog;

import android.content.Context;

public class Complete2Dialog extends CompleteDialog {

    public Complete2Dialog(Context context, String message) {
        super(context, "Complete2Dialog", message, true);
    }

    // Its one button closes it
    public void setPaymentDialogListener(final PaymentDialogListener paymentDialogListener) {
        super.setPaymentDialogListener(new CompleteDialog.PaymentDialogListener() {
            @Override
            public void onOk() {
                paymentDialogListener.onCancel();
            }

            @Override
            public void onCancel() {
                paymentDialogListener.onCancel();
            }
        });
    }

    public interface PaymentDialogListener {
        public void onCancel();
    }
}
