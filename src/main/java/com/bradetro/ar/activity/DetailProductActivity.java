/*
 * Product detail screen built from a Parcels-wrapped list received under "productDetail", of which
 * only the first element is shown. setupUI unwraps the extra, then setView fills the header and
 * the share/buy link, and initRecycleView shows the promotion images. Both read arrayList.get(0),
 * so they run only when extras exist. onClick routes the buttons to FullWebViewActivity (type 1
 * for the HTML description, type 2 for the buy link), InfographicActivity, VideoActivity or a
 * share chooser. Tapping a promotion image offers to download it through DownloadManager.
 */
package com.bradetro.ar.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradetro.ar.R;
import com.bradetro.ar.adapter.DetailProductAdapter;
import com.bradetro.ar.custom.AbstractAppCompatActivity;
import com.bradetro.ar.custom.Functions;
import com.bradetro.ar.model.ProductObject;

import java.io.File;
import java.util.ArrayList;

import org.parceler.Parcels;

public class DetailProductActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    private ImageView imgShowDetail, imgProduct;
    private TextView tvProductName, tvProductDetail, tvBuy;
    private RecyclerView rvDetail;
    /**
     * Set from the first product's getLinkProduct() in setView. It is the shared text for the
     * share chooser and also the URL of the buy page.
     */
    private String link;
    private LinearLayout llProductInfo, llInfographic, llVideo, llShare;
    /**
     * Reused by several onClick branches, and each branch overwrites it before starting an
     * activity.
     */
    private Intent intent;
    private ScrollView scrollView;
    private ArrayList<ProductObject> arrayList;
    private LinearLayoutManager linearLayoutManager;
    private DetailProductAdapter detailProductAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_detail_product;
    }

    @Override
    protected void bindActionbar(ImageView imgIcon, ImageView menuLeft, ImageView menuRight, LinearLayout toolbar, TextView txtTitleToolbar, View viewLineShadow) {
        txtTitleToolbar.setText(getResources().getString(R.string.title_DetailProduct));
        txtTitleToolbar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_iph_logo_ar3x, 0);
        changeStatusBarColor(R.color.color_blue_status_bar);
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        imgShowDetail = findViewById(R.id.detail_imgShowDetail);
        llProductInfo = findViewById(R.id.detail_llProductInfo);
        llInfographic = findViewById(R.id.detail_llInfographic);
        llVideo = findViewById(R.id.detail_llVideo);
        llShare = findViewById(R.id.detail_llShare);
        scrollView = findViewById(R.id.detail_scrollView);
        imgProduct = findViewById(R.id.product_detail_imgProduct);
        tvProductName = findViewById(R.id.product_detail_tvProductName);
        tvProductDetail = findViewById(R.id.product_detail_tvDetail);
        tvBuy = findViewById(R.id.detail_tvBuy);
        rvDetail = findViewById(R.id.recycleview);
    }

    @Override
    protected void setupUI() {
        // Broadcasts an intent with action "finish_activity" to any receiver registered for it,
        // before this screen builds its content.
        sendBroadcast(new Intent("finish_activity"));

        arrayList = new ArrayList<>();

        // Dismissed at the end of setView, which runs only when extras are present.
        progressDialog.show();

        if (getIntent().getExtras() != null) {
            // Replaces the empty list created above; the key must match the one the sender used.
            // An empty list here would make get(0) in setView throw.
            arrayList = Parcels.unwrap(getIntent().getExtras().getParcelable("productDetail"));
            setView();
            initRecycleView();
        }

        imgShowDetail.setOnClickListener(this);
        llProductInfo.setOnClickListener(this);
        llInfographic.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        llShare.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
    }

    private void setView() {

        Functions.picassoImage(activity, arrayList.get(0).getImagePath(), imgProduct);

        tvProductName.setText(arrayList.get(0).getProductName());
        tvProductDetail.setText(arrayList.get(0).getShortDescription());
        link = arrayList.get(0).getLinkProduct();

        progressDialog.dismiss();
    }

    private void initRecycleView() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvDetail.setLayoutManager(linearLayoutManager);
        detailProductAdapter = new DetailProductAdapter(activity);
        rvDetail.setAdapter(detailProductAdapter);

        // With no promotion images, both the toggle image and the list are hidden, so the toggle
        // in onClick is never offered for an empty list.
        if (arrayList.get(0).getPromotionImageList().size() != 0) {
            detailProductAdapter.setArrayList(arrayList.get(0).getPromotionImageList());
            rvDetail.setVisibility(View.VISIBLE);
        } else {
            imgShowDetail.setVisibility(View.GONE);
            rvDetail.setVisibility(View.GONE);
        }

        detailProductAdapter.setOnImageClickListener(new DetailProductAdapter.OnImageClickListener() {
            @Override
            public void setOnImageClick(final String urlImage) {

                // Asks in Thai whether to save the image; only the positive button starts the
                // download.
                new AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.app_name))
                        .setMessage("คุณต้องการบันทึกรูปภาพ ?")
                        .setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveImg(urlImage);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("ไม่", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();

            }
        });
    }

    private void saveImg(String urlImage) {

        // Creates a folder of this name under the external storage root before the download, which
        // targets the same folder name in the public external directory.
        File direct = new File(Environment.getExternalStorageDirectory() + "/Bradetro AR");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(urlImage);

        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Allows Wi-Fi or mobile data but not roaming. The saved file is named after the URL's
        // last path segment: for example, ".../promo/a1.jpg" is saved as "a1.jpg".
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("BradetroAR")
                .setDestinationInExternalPublicDir("/Bradetro AR", downloadUri.getLastPathSegment());

        // Returns at once; the system download service does the transfer and shows it under the
        // title set above.
        mgr.enqueue(request);
    }

    @Override
    public void onClick(View v) {
        if (v == imgShowDetail) {
            // isShown also requires every ancestor to be visible, so the list counts as hidden
            // whenever it or any parent is not shown.
            if (rvDetail.isShown() == false) {
                rvDetail.setVisibility(View.VISIBLE);
                focusView();
            } else {
                rvDetail.setVisibility(View.GONE);
                // Collapsing the list returns the page to the top.
                scrollView.scrollTo(0, 0);
            }
        } else if (v == llProductInfo) {
            intent = new Intent(activity, FullWebViewActivity.class);
            intent.putExtra("desc", arrayList.get(0).getDescription());
            // Type 1 tells FullWebViewActivity to render desc as HTML instead of loading a URL.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v == llInfographic) {
            intent = new Intent(activity, InfographicActivity.class);
            // This key spelling must match the one InfographicActivity reads.
            intent.putExtra("infograpfic", Parcels.wrap(arrayList.get(0).getInfomationList()));
            startActivity(intent);

        } else if (v == llVideo) {
            intent = new Intent(activity, VideoActivity.class);
            startActivity(intent);
        } else if (v == llShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(share, "Share"));
        } else if (v == tvBuy) {
            // Type 2 makes FullWebViewActivity load weblink, which is the same link used for
            // sharing.
            Intent intent = new Intent(activity, FullWebViewActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("weblink", link);
            startActivity(intent);
        }
    }

    private void focusView() {
        // Posting defers the scroll until after the layout pass triggered by showing the list, so
        // the scroll view knows its new content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls to a fixed offset of 250 pixels, not to the list's measured position.
                scrollView.smoothScrollTo(0, 250);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and starts a new ScanARActivity, instead of returning to
        // whatever started this one.
        finish();
        Intent intent = new Intent(activity, ScanARActivity.class);
        startActivity(intent);
    }
}
