/*
 * Settings screen that shows the installed app's version name and sends four text rows to other
 * screens. The tutorial row opens TutorialActivity. The website, about and report rows each open
 * FullWebViewActivity with an int "type" extra of 3, 4 and 5 respectively. Views are looked up in
 * bindUI and get their listeners in setupUI, so setupUI depends on the fields that bindUI filled.
 */
package com.bradetro.ar.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.ar.R;
import com.bradetro.ar.custom.AbstractAppCompatActivity;

public class SettingActivity extends AbstractAppCompatActivity implements View.OnClickListener {
    private TextView tvTutorial, tvVersion, tvWebsite, tvAboutMe, tvReport;

    /**
     * Reused on every click; it holds only the most recent navigation intent.
     */
    private Intent intent;

    @Override
    protected int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void bindActionbar(ImageView imgIcon, ImageView menuLeft, ImageView menuRight, LinearLayout toolbar,
                                 TextView txtTitleToolbar, View viewLineShadow) {
        txtTitleToolbar.setText(R.string.menu_setting);
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        tvTutorial = findViewById(R.id.setting_tvTutorial);
        // tvVersion gets no click listener; it only shows the version text.
        tvVersion = findViewById(R.id.setting_tvVersion);
        tvWebsite = findViewById(R.id.setting_tvWebsite);
        tvAboutMe = findViewById(R.id.setting_tvAboutMe);
        tvReport = findViewById(R.id.setting_tvRePortAProblem);
    }

    @Override
    protected void setupUI() {
        setVersion();
        tvTutorial.setOnClickListener(this);
        tvWebsite.setOnClickListener(this);
        tvAboutMe.setOnClickListener(this);
        tvReport.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields; a click on any other view does
        // nothing.
        if (v == tvTutorial) {
            intent = new Intent(activity, TutorialActivity.class);
            startActivity(intent);
        } else if (v == tvWebsite) {
            intent = new Intent(activity, FullWebViewActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (v == tvAboutMe) {
            intent = new Intent(activity, FullWebViewActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (v == tvReport) {
            intent = new Intent(activity, FullWebViewActivity.class);
            intent.putExtra("type", 5);
            startActivity(intent);
        }

    }

    /**
     * Reads this package's versionName. If the lookup throws NameNotFoundException, the stack
     * trace is printed and tvVersion keeps the text the layout gave it.
     */
    private void setVersion() {
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            tvVersion.setText(pInfo.versionName);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }
}
