/*
 * Shows a blocking spinner: a Dialog whose only content is a ProgressBar on a transparent
 * background. It is not cancelable, so back and outside touches do nothing and only dismiss()
 * closes it. isShowing lets callers avoid a second show, or a dismiss of a dialog already gone.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog {
    private Context mContext;
    private Dialog mDialog;

    public LoadingDialog(Context context) {
        mContext = context;
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setContentView(new ProgressBar(mContext));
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
}
