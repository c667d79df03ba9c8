/*
 * Shows a full-screen dialog with a message given at creation and an image that closes it when
 * tapped. newInstance stores the message under "Message" in the arguments bundle, and onCreateView
 * inflates the layout and reads the message back. onActivityCreated then finds the text and image
 * views and binds them, so those view fields stay null until that step. onStart stretches the
 * window to fill the screen.
 */
package com.example.jabjaishop.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.jabjaishop.R;

public class NoticeDialog extends DialogFragment {
    private View rootView;
    private TextView noticeTextView;
    private ImageView noticeImageView;
    private String noticeMessage;
    private DialogListener dialogListener;

    /**
     * The message travels in the arguments bundle rather than a field, so it is restored if the
     * system recreates the fragment.
     */
    public static NoticeDialog newInstance(String message) {
        Bundle bundle = new Bundle();
        NoticeDialog dialogInstance = new NoticeDialog();
        bundle.putString("Message", message);
        dialogInstance.setArguments(bundle);
        return dialogInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_notice_layout, container, false);
        // Without newInstance the arguments are null and this call throws.
        noticeMessage = getArguments().getString("Message");

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // getDialog() is null when the fragment is embedded as a plain view rather than shown as a
        // dialog.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height =  ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assignUIElement();
        init();
    }

    private void assignUIElement() {
        noticeTextView = rootView.findViewById(R.id.server_text);
        noticeImageView = rootView.findViewById(R.id.server_image);
    }

    private void init() {
        noticeTextView.setTypeface(noticeTextView.getTypeface(), Typeface.BOLD);
        noticeTextView.setText(noticeMessage);
        noticeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so onClose sees it already
                // closing.
                dismiss();

                if(dialogListener != null) {
                    dialogListener.onClose();
                }
            }
        });
    }

    /**
     * The field is read at tap time, so the listener can be set any time before the image is
     * tapped.
     */
    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface DialogListener {
        public void onClose();
    }
}
