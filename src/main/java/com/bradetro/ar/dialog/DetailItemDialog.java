/*
 * Shows one product in a dialog-style screen. setupUI reads the product_id extra and posts it,
 * together with the category id saved in SharedPrefs, to GetProducts. The callback fills
 * arrayList, and setView then draws the first product. Close finishes the screen. See More passes
 * the whole list, wrapped by Parceler, to DetailProductActivity. Buy Now opens the first product's
 * link in FullWebViewActivity. A failed call or an empty list shows a toast and closes the screen.
 * setupUI relies on the views that bindUI has already bound.
 */
package com.bradetro.ar.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.ar.R;
import com.bradetro.ar.activity.DetailProductActivity;
import com.bradetro.ar.activity.FullWebViewActivity;
import com.bradetro.ar.custom.AbstractActivity;
import com.bradetro.ar.custom.Functions;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.model.ProductObject;
import com.bradetro.ar.retrofit.RetrofitBase;
import com.bradetro.ar.retrofit.RetrofitService;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailItemDialog extends AbstractActivity implements View.OnClickListener {
    private ImageView imgClose, imgProduct;
    private TextView tvSeeMore, tvBuyNow, tvProductName, tvProductDetail;
    private int categoryId;
    /**
     * Products from the GetProducts response; only index 0 is shown and linked, while See More
     * passes on the whole list.
     */
    private ArrayList<ProductObject> arrayList;

    @Override
    protected int setContentView() {
        return R.layout.detail_item_dialog;
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        imgClose = findViewById(R.id.detail_dialog_imgClose);
        tvSeeMore = findViewById(R.id.detail_dialog_tvSeeMore);
        tvProductName = findViewById(R.id.detail_dialog_productName);
        tvProductDetail = findViewById(R.id.detail_dialog_productDetail);
        imgProduct = findViewById(R.id.detail_dialog_imgProduct);
        tvBuyNow = findViewById(R.id.detail_item_buyNow);
    }

    @Override
    protected void setupUI() {
        // The progress dialog is dismissed in setView or closeWithMessage, so it stays up on a null
        // body or with no extras.
        progressDialog.show();
        // Created before the request so that the callback and onClick share one list; with no
        // extras it stays empty.
        arrayList = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            String productId = getIntent().getExtras().getString("product_id");
            apiProduct(productId);
        }
        imgClose.setOnClickListener(this);
        tvSeeMore.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
    }

    private void apiProduct(String product_id) {
        // The saved category id is turned into a string for the form field that is sent with the
        // product id.
        categoryId = SharedPrefs.getInstance(activity).getCategoryID();
        RetrofitService service = RetrofitBase.getBuilderNilecon(activity).create(RetrofitService.class);
        Call<List<ProductObject>> call = service.postProduct(String.valueOf(categoryId), product_id);
        call.enqueue(new Callback<List<ProductObject>>() {
            @Override
            public void onResponse(Call<List<ProductObject>> call, Response<List<ProductObject>> response) {
                // Retrofit gives a null body for non-2xx responses, so that case falls through and
                // leaves the screen open.
                if (response.body() != null) {
                    // addAll appends, so the list holds exactly the returned products only because
                    // it started empty in setupUI.
                    arrayList.addAll(response.body());
                    if (arrayList.isEmpty()) {
                        closeWithMessage(getString(R.string.error_contact_staff));
                        return;
                    }
                    setView();
                }
            }

            @Override
            public void onFailure(Call<List<ProductObject>> call, Throwable t) {
                Log.e("Error", t.toString());
                closeWithMessage(getString(R.string.error_connect_server));
            }
        });
    }

    /**
     * Dismisses the progress dialog before finishing so it is not left showing, then tells the
     * user why the screen closed.
     */
    private void closeWithMessage(String message) {
        progressDialog.dismiss();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void setView() {
        // Index 0 is present here because onResponse returns early on an empty list before calling
        // setView.
        Functions.picassoImage(activity, arrayList.get(0).getImagePath(), imgProduct);
        tvProductName.setText(arrayList.get(0).getProductName());
        tvProductDetail.setText(arrayList.get(0).getShortDescription());
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == imgClose) {
            finish();
        } else if (v == tvSeeMore) {
            // Parceler wraps the ArrayList so it can travel as a Parcelable extra under
            // productDetail; finish only requests closing, so the next activity still starts.
            Parcelable parcel = Parcels.wrap(arrayList);
            finish();
            Intent intent = new Intent(activity, DetailProductActivity.class);
            intent.putExtra("productDetail", parcel);
            startActivity(intent);
        } else if (v == tvBuyNow) {
            Intent intent = new Intent(activity, FullWebViewActivity.class);
            // Sends 2 under type and the first product's link under weblink.
            intent.putExtra("type", 2);
            intent.putExtra("weblink", arrayList.get(0).getLinkProduct());
            startActivity(intent);
        }
    }
}
