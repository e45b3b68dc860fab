/*
 * Implements press-back-twice-to-exit. When the activity's fragment back stack is empty, the first
 * press shows a toast and arms a static flag, and a second press within one second calls the
 * listener. When fragments are stacked, a press pops one instead.
 */
package com.bradetro.ar.custom;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.bradetro.ar.R;

public class DoubleBackPressed {
    /**
     * Static, so it is shared by every caller and cleared by the delayed task 1000 ms after the
     * first press.
     */
    private static boolean doubleBackToExitPressedOnce = false;
    public static void setDoubleBackPressedToExit(final Activity activity, final OnDoubleBackPressedListener onDoubleBackPressedListener){
        if (activity.getFragmentManager().getBackStackEntryCount() == 0) {
            if (doubleBackToExitPressedOnce) {
                // Returns without touching the flag, which stays true until the pending reset
                // runs.
                onDoubleBackPressedListener.onDoublePressed();
                return;
            }
            // The reset below uses new Handler(), which binds to the calling thread's Looper, so
            // this must be called on a thread with one, such as the main thread.
            doubleBackToExitPressedOnce = true;
            Toast.makeText(activity,R.string.double_back_pressed,Toast.LENGTH_SHORT).show();
            // Reset the flag if the second press does not come in time
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 1000);
        }
        else {
            activity.getFragmentManager().popBackStack();
        }
    }


    public interface OnDoubleBackPressedListener{
        void onDoublePressed();
    }
}
