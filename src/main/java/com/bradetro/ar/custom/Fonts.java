/*
 * Loads the app typeface from assets once per instance and applies it to every TextView under a
 * view group, walking nested groups depth-first.
 */
package com.bradetro.ar.custom;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives TextViews the app's typeface from assets/fonts.
 */
public class Fonts {
    private Typeface typeface;

    public Fonts(Activity activity) {
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DB_Adman_X_Li_v3.2.ttf");
    }

    public void SetTypeFaceAllTextView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            // Groups are tested first so that nested layouts are walked; Button and EditText
            // extend TextView, so they get the typeface too.
            if (view instanceof ViewGroup) {
                SetTypeFaceAllTextView((ViewGroup) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }
}
