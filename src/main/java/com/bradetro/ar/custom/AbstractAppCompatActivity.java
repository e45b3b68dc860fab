/*
 * AppCompat base for screens whose layout includes the shared toolbar. onCreate inflates the
 * subclass's layout, finds the toolbar's views by their fixed ids and hands them to bindActionbar,
 * then calls bindUI and setupUI. The title view is also kept so that setTitlebar can change its
 * text later. A layout that lacks those ids gives null views to bindActionbar.
 */
package com.bradetro.ar.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.ar.R;

/**
 * Base of the screens with the shared toolbar: its views go to bindActionbar before bindUI.
 */
public abstract class AbstractAppCompatActivity extends AppCompatActivity {
    protected Activity activity;
    protected ProgressDialog progressDialog;
    /**
     * Looked up in onCreate and used afterwards only by setTitlebar.
     */
    private TextView txtTitleToolbar;

    protected abstract int setContentView();

    protected abstract void bindActionbar(ImageView imgIcon, ImageView menuLeft, ImageView menuRight, LinearLayout toolbar,
                                          TextView txtTitleToolbar, View viewLineShadow);

    protected abstract void bindUI(Bundle savedInstanceState);

    protected abstract void setupUI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentView());
        activity = this;
        progressDialog = new ProgressDialog(this);
        txtTitleToolbar = findViewById(R.id.txtTitleToolbar);
        // bindActionbar is the first subclass hook, so the toolbar is configured before bindUI and
        // setupUI run.
        bindActionbar(findViewById(R.id.imgIcon), findViewById(R.id.menuLeft),
                findViewById(R.id.menuRight), findViewById(R.id.toolbar),
                txtTitleToolbar, findViewById(R.id.viewLineShadow));
        bindUI(savedInstanceState);
        setupUI();
    }

    protected void setTitlebar(String title) {
        txtTitleToolbar.setText(title);
    }

    /**
     * Expects a color resource id, resolved through ContextCompat.
     */
    protected void changeStatusBarColor(int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }
}
