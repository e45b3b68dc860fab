/*
 * Lists the infographic entries received from DetailProductActivity and opens a tapped entry's
 * link in FullWebViewActivity as type 6. setupUI shows the progress dialog. setAdapter, which runs
 * only when extras exist, unwraps the list, binds it to the RecyclerView and dismisses the dialog.
 */
package com.bradetro.ar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.ar.R;
import com.bradetro.ar.adapter.InfographicAdapter;
import com.bradetro.ar.custom.AbstractAppCompatActivity;
import com.bradetro.ar.model.ProductObject;

import java.util.ArrayList;

import org.parceler.Parcels;

public class InfographicActivity extends AbstractAppCompatActivity {

    private RecyclerView recyclerView;
    private InfographicAdapter adapter;
    private ArrayList<ProductObject.InfomationListSub> arrayList;

    @Override
    protected int setContentView() {
        return R.layout.activity_infographic;
    }

    @Override
    protected void bindActionbar(ImageView imgIcon, ImageView menuLeft, ImageView menuRight, LinearLayout toolbar, TextView txtTitleToolbar, View viewLineShadow) {
        txtTitleToolbar.setText(getResources().getString(R.string.title_Infographic));
        txtTitleToolbar.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.img_iph_logo_ar3x,0);
        changeStatusBarColor(R.color.color_blue_status_bar);
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.infographic_rv);
    }

    @Override
    protected void setupUI() {
        progressDialog.show();
        if (getIntent().getExtras() != null) {
             setAdapter();
        }
    }

    private void setAdapter() {
        // The key "infograpfic" is spelled exactly as DetailProductActivity writes it; any other
        // spelling finds no parcelable under that name.
        arrayList = Parcels.unwrap(getIntent().getExtras().getParcelable("infograpfic"));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new InfographicAdapter(activity, arrayList);
        recyclerView.setAdapter(adapter);
        progressDialog.dismiss();
        // Each tap hands back a link string, which becomes the weblink extra of the opened page.
        adapter.setOnInformationClickListener(new InfographicAdapter.OnInformationClickListener() {
            @Override
            public void setOnInfoClick(String linkWeb) {
                Intent intent = new Intent(activity, FullWebViewActivity.class);
                // Type 6 makes FullWebViewActivity show the link through its PDF viewer prefix.
                intent.putExtra("type", 6);
                intent.putExtra("weblink", linkWeb);
                startActivity(intent);
            }
        });
    }
}
