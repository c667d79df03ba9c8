/*
 * A CompleteDialog built with the "Confirm2Dialog" label and the message. Its listener setter
 * wraps the caller's one-method listener, so the ok and cancel callbacks of CompleteDialog both
 * end in onCancel.
 */
package com.example.jabjaishop.dialog;

import android.content.Context;

public class Confirm2Dialog extends CompleteDialog {

    /**
     * The public constructor builds only the non-success form. Complete2Dialog reaches the
     * protected one with true.
     */
    public Confirm2Dialog(Context context, String message) {
        this(context, message, false);
    }

    protected Confirm2Dialog(Context context, String message, boolean success) {
        super(context, "Confirm2Dialog", message, success);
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
