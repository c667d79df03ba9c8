/*
 * Prints the visible text of the screen once MainActivity is set up, and, when sign-in is
 * requested, only after the shop list has its adapter. print walks the window's view tree depth
 * first, starting from the decor view.
 */
package com.example.jabjaishop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start command: runs the stand-in server and MainActivity under Robolectric, signs in
// with the seed account when -Dsignin=true, and prints what the screen shows
@RunWith(RobolectricTestRunner.class)
public class ShowApp {

    @Test
    public void show() throws Exception {
        StandIn.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Boolean.getBoolean is true only when the system property signin equals "true", ignoring
        // case.
        if (Boolean.getBoolean("signin")) {
            ((EditText) activity.findViewById(R.id.etUsername)).setText("shop01");
            ((EditText) activity.findViewById(R.id.etPassword)).setText("1234");
            activity.findViewById(R.id.btnLogin).performClick();
            StandIn.waitFor(() -> activity.findViewById(R.id.lv_mane) != null
                    && ((RecyclerView) activity.findViewById(R.id.lv_mane)).getAdapter() != null);
        }
        StandIn.waitFor(() -> true);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so children of a hidden
        // group are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // Empty text is replaced by the hint in brackets. When the text is empty and the hint
            // is null, nothing is printed for that view.
            if (shown.isEmpty() && text.getHint() != null) shown = "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
