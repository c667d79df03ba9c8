/*
 * Builds a title-less result dialog that shows a message with a check icon when status is true or
 * an alert icon when it is false. The layout's OK button is hidden, so the dialog is closed by a
 * back press or by a call to dismiss(). All views are bound once in createDialog during
 * construction.
 */
package com.example.jabjaishop.cancel_order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class CancelSuccessDialog {
    private Context mContext;
    private Dialog mDialog;
    private String mMessage;
    private boolean status;

    private DialogInterface.OnDismissListener dismissHandler;

    /**
     * The title argument becomes the body text, not a heading.
     */
    public CancelSuccessDialog(Context context, String title, boolean status) {
        this.mContext = context;
        this.mMessage = title;
        this.status = status;
        dismissHandler = null;

        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.dialog_complete, null);

        View viewObject = view.findViewById(R.id.view);
        ImageView imageView = view.findViewById(R.id.imgSuccess);
        TextView bodyTextView = view.findViewById(R.id.tvDialogBody);
        TextView button = view.findViewById(R.id.btnOkk);
        
        // The button is hidden, so only a back press or dismiss() closes the dialog.
        button.setVisibility(View.GONE);

        // status only chooses the icon, and the message text is the same in both cases.
        if(status) {
            imageView.setImageResource(R.drawable.checked);
        } else {
            imageView.setImageResource(R.drawable.alert_inbox);
        }

        bodyTextView.setText(mMessage);

        mDialog.setContentView(view);

        if(dismissHandler != null)
            mDialog.setOnDismissListener(dismissHandler);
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
