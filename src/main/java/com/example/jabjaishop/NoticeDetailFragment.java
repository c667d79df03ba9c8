/*
 * A NoticeDialog whose setNoticeData puts the message under the "Message" key of a new argument
 * Bundle, replacing any earlier arguments.
 */
package com.example.jabjaishop;

import android.os.Bundle;

import com.example.jabjaishop.dialog.NoticeDialog;

public class NoticeDetailFragment extends NoticeDialog {

    public void setNoticeData(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("Message", message);
        setArguments(bundle);
    }
}
