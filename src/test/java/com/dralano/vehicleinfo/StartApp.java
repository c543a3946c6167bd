/*
 * A test with no assertions: it passes unless creating the activity throws. Its worth is the
 * printed text, gathered by a depth-first walk that prints each visible, non-empty text in layout
 * order.
 */
package com.dralano.vehicleinfo;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric, the app's host: launches MainActivity and prints what its screen
 * shows, then the dialog on top, if any. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during start-up, such as a dialog shown from a posted call, before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is null when none was made, and it may already be dismissed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on top");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so children of a GONE or INVISIBLE group never
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons are TextViews too, so they print in brackets: a button labelled OK prints as
            // [OK].
            System.out.println((view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]"
                    : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
