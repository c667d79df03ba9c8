/*
 * Shows a password prompt on the dialog_confirm layout, with its title and password field made
 * visible. OK runs the caller's listener and does not close the dialog. The caller reads
 * getPassword and can call setShowProgress while it checks. On failure it calls setMessage or
 * setDismissProgress, and on success dismiss. Cancel, back and a touch outside close the dialog
 * without telling the caller.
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
import android.widget.EditText;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class AlertConfirmPasswordDialog {
    private Context mContext;
    private Dialog mDialog;
    private String mTitle;
    private View.OnClickListener onOkListener;
    private TextView messageTextView;
    private EditText passwordEditText;
    private View progress;
    private Button btnOk;

    public AlertConfirmPasswordDialog(Context context, String title, View.OnClickListener onOk) {
        mContext = context;
        mTitle = title;
        onOkListener = onOk;
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the inflated layout's own look show instead of
        // the default dialog background.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_confirm, null);
        TextView titleTextView = view.findViewById(R.id.tvDialogTitle);
        messageTextView = view.findViewById(R.id.tvDialogBody);
        passwordEditText = view.findViewById(R.id.etPassword);
        progress = view.findViewById(R.id.progress);
        btnOk = view.findViewById(R.id.btnOkk);
        Button btnCancel = view.findViewById(R.id.btnCancelc);

        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(mTitle);
        messageTextView.setText("");
        passwordEditText.setVisibility(View.VISIBLE);
        // The listener receives the OK Button as its view, not this object, so it needs its own
        // reference to the dialog to read the password.
        btnOk.setOnClickListener(onOkListener);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mDialog.setContentView(view);
    }

    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * OK stays disabled while the progress view shows, so a second tap cannot start another check.
     */
    public void setShowProgress() {
        progress.setVisibility(View.VISIBLE);
        btnOk.setEnabled(false);
    }

    public void setDismissProgress() {
        progress.setVisibility(View.GONE);
        btnOk.setEnabled(true);
    }

    /**
     * Takes a CharSequence, so styled text such as a coloured span is shown as given.
     */
    public void setMessage(CharSequence message) {
        messageTextView.setText(message);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
