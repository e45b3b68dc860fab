/*
 * Base for activities without the shared toolbar: onCreate inflates the layout the subclass names,
 * sets activity and progressDialog, then calls bindUI and setupUI in that order.
 */
package com.bradetro.ar.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * Base of the screens without a toolbar: sets the layout, then binds and sets up the views.
 */
public abstract class AbstractActivity extends Activity {
    protected Activity activity;
    protected ProgressDialog progressDialog;

    protected abstract int setContentView();

    protected abstract void bindUI(Bundle savedInstanceState);

    protected abstract void setupUI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentView());
        activity = this;
        progressDialog = new ProgressDialog(this);
        // Subclasses find views and create helpers in bindUI, then use them in setupUI; both hooks
        // can rely on activity being set.
        bindUI(savedInstanceState);
        setupUI();
    }

    /**
     * Takes a color resource id, which is resolved here.
     */
    protected void changeStatusBarColor(int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }
}
