package com.example.jabjaishop.dialog;

import android.content.Context;

// Confirm2Dialog's one-button message, shown as a success
public class Complete2Dialog extends Confirm2Dialog {

    public Complete2Dialog(Context context, String message) {
        super(context, message, true);
    }
}
