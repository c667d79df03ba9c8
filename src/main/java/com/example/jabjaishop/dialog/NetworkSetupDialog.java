/*
 * Offers to open the network settings. dialog_confirm shows the given title and message. OK closes
 * the dialog and starts the system wireless settings screen through the stored context. Cancel,
 * back or a touch outside just close it.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.jabjaishop.R;

public class NetworkSetupDialog {
    private Context mContext;
    private Dialog mDialog;
    private String mTitle;
    private String mMessage;

    public NetworkSetupDialog(Context context, String title, String message) {
        mContext = context;
        mTitle = title;
        mMessage = message;
        createDialog();
    }

    private void createDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_confirm, null);
        TextView titleTextView = view.findViewById(R.id.tvDialogTitle);
        TextView bodyTextView = view.findViewById(R.id.tvDialogBody);
        Button btnOk = view.findViewById(R.id.btnOkk);
        Button btnCancel = view.findViewById(R.id.btnCancelc);

        // The title view is made visible here, as in AlertConfirmPasswordDialog, while
        // ConfirmDialog leaves it as the layout sets it.
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(mTitle);
        bodyTextView.setText(mMessage);
        // OK opens the device's network settings
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the settings screen starts, so it is gone when
                // the user returns.
                dismiss();
                mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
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
}
