/*
 * Shows a horizontal product strip over an AR camera preview, and opens the product detail screen
 * when a strip item is tapped or when the GLView's detail callback fires with a name. setupUI
 * loads the product list in one of two ways: from the launching intent's "category" extra, which
 * it also saves through SharedPrefs, or, when there are no extras, from the JSON that SharedPrefs
 * returns. It then initializes EasyAR, creates the GLView and wires the adapter. The GLView is
 * attached to the preview container only from onResume, and only once CAMERA permission is
 * granted. A "finish_activity" broadcast closes the screen; its receiver is registered in setupUI
 * and unregistered in onDestroy.
 */
package com.bradetro.ar.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.easyar.engine.EasyAR;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradetro.ar.R;
import com.bradetro.ar.adapter.ScanArItemAdapter;
import com.bradetro.ar.ar.GLView;
import com.bradetro.ar.custom.AbstractAppCompatActivity;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.dialog.DetailItemDialog;
import com.bradetro.ar.model.CategoryObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.parceler.Parcels;

public class ScanARActivity extends AbstractAppCompatActivity {
    private RecyclerView recyclerView;
    private Animation slideDown, slideUp;
    private ImageView imgLine;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Request code that links the CAMERA request made in checkPermission to its answer in
     * onRequestPermissionsResult.
     */
    private static final int GET_CAMERA = 101;
    private TypedArray imgItem;
    private ScanArItemAdapter adapter;

    /**
     * Created in setupUI and null until then; onResume checks for null before it deals with camera
     * permission.
     */
    private GLView glView;

    /**
     * Product list shared with the adapter, taken either from the intent extra or from the JSON
     * stored in SharedPrefs.
     */
    private ArrayList<CategoryObject.ProductListSub> arrayList;
    /**
     * Last chosen product. It is written to SharedPrefs before each detail screen opens, and
     * VideoActivity reads it back from there.
     */
    private int productId = 0;

    private DetailItemDialog detailItemDialog;

    @Override
    protected int setContentView() {
        return R.layout.activity_scan_ar;
    }

    @Override
    protected void bindActionbar(ImageView imgIcon, ImageView menuLeft, ImageView menuRight, LinearLayout toolbar,
                                 final TextView txtTitleToolbar, View viewLineShadow) {
        txtTitleToolbar.setText(R.string.menu_scan);
        txtTitleToolbar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_iph_logo_ar3x, 0);

    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.scanAR_rv);
        imgLine = findViewById(R.id.scanAR_imgLine);

        slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // Obtained here and released with recycle() in onDestroy.
        imgItem = getResources().obtainTypedArray(R.array.scan_itemList);
    }

    @Override
    protected void setupUI() {
        // Dismissed at the end of setAdapter, once the list is attached.
        progressDialog.show();
        Glide.with(activity).load(R.drawable.scan1).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgLine);
        if (getIntent().getExtras() != null) {
            // With extras, the list is unwrapped from the "category" Parcelable and stored through
            // SharedPrefs.
            arrayList = Parcels.unwrap(getIntent().getExtras().getParcelable("category"));
            SharedPrefs.getInstance(activity).setArrayCategory(arrayList);
        } else {
            // Without extras, the list is deserialized from the JSON string in SharedPrefs. The
            // anonymous TypeToken keeps the generic element type, which Gson needs to build
            // CategoryObject.ProductListSub items.
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<CategoryObject.ProductListSub>>() {
            }.getType();
            arrayList = gson.fromJson(SharedPrefs.getInstance(activity).getJsonCategory(), type);
        }

        boolean result = EasyAR.initialize(this, "YOUR_EASYAR_LICENSE_KEY");
        // A failed initialization is only logged; the GLView is still created and wired below.
        if (!result) {
            Log.e("HelloAR", "Initialization Failed.");
        }

        // After this assignment, onResume goes on to call checkPermission.
        glView = new GLView(this);

        setAdapter();

        glView.setOnDetailDialogListener(new GLView.OnDetailDialogListener() {
            @Override
            public void setOnDetailDialog(String name) {

                // The name is parsed as the numeric product id. A name that is not a decimal int
                // makes Integer.parseInt throw NumberFormatException. The unparsed string is what
                // DetailItemDialog receives as "product_id".
                productId = Integer.parseInt(name);
                SharedPrefs.getInstance(activity).setProductId(productId);

                Intent intent = new Intent(activity, DetailItemDialog.class);
                intent.putExtra("product_id", name);
                startActivity(intent);
                adapter.notifyDataSetChanged();

            }
        });

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "finish_activity" action closes this screen, which matches the
                // IntentFilter used at registration.
                if (intent.getAction().equals("finish_activity")) {
                    finish();
                }
            }
        };

        registerReceiver(broadcastReceiver, new IntentFilter("finish_activity"));

    }



    /**
     * Lays the strip out horizontally and closes the progress dialog opened in setupUI. A tapped
     * item runs the same steps as the GLView callback, except that its int id is turned into the
     * "product_id" string.
     */
    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ScanArItemAdapter(activity, arrayList);
        recyclerView.setAdapter(adapter);
        progressDialog.dismiss();

        adapter.setOnClickItemProduct(new ScanArItemAdapter.OnClickItemProduct() {
            @Override
            public void setOnProductClick(int id) {
                productId = id;
                SharedPrefs.getInstance(activity).setProductId(productId);

                Intent intent = new Intent(activity, DetailItemDialog.class);
                intent.putExtra("product_id", String.valueOf(productId));
                startActivity(intent);
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Attaches the GLView only when CAMERA is granted; otherwise the answer comes back in
     * onRequestPermissionsResult under GET_CAMERA.
     */
    private void checkPermission() {
        // When permission is already granted, the preview container is emptied before glView is
        // added. Repeated onResume calls therefore leave a single glView child.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, GET_CAMERA);
        } else {
            ((ViewGroup) findViewById(R.id.scanAR_preview)).removeAllViewsInLayout();
            ((ViewGroup) findViewById(R.id.scanAR_preview)).addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GET_CAMERA:
                // An empty grantResults array, which a cancelled request returns, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((ViewGroup) findViewById(R.id.scanAR_preview)).addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    Toast.makeText(activity, "Permission denied to permission CAMERA", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setupUI; imgItem is also released here.
        unregisterReceiver(broadcastReceiver);
        imgItem.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // glView is null until setupUI has run, so the permission check and the attaching of the
        // preview wait for it.
        if (glView != null) {

            checkPermission();
        }
    }
}
