/*
 * Shows category products as tappable cover images in a RecyclerView. The row whose product id
 * equals the id saved in SharedPrefs gets a blue circle and every other row a gray one. Tapping a
 * row only reports that product's id to the registered OnClickItemProduct. The adapter never saves
 * a selection itself, so the highlight moves only after other code stores the new id and the rows
 * are rebound. The listener must be set before taps arrive.
 */
package com.bradetro.ar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradetro.ar.R;
import com.bradetro.ar.custom.Functions;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.model.CategoryObject;

import java.util.ArrayList;

public class ScanArItemAdapter extends RecyclerView.Adapter<ScanArItemAdapter.ViewHolder> {
    private Activity activity;
    private OnClickItemProduct onClickItemProduct;
    private ArrayList<CategoryObject.ProductListSub> arrayList;


    public ScanArItemAdapter(Activity activity, ArrayList<CategoryObject.ProductListSub> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.scan_ar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Cover image comes from the product's images string, with the default picture used when
        // it is empty.
        Functions.picassoImage(activity, arrayList.get(position).getImages(), holder.imgCover);
        // Highlight the product that is currently stored as selected
        if (SharedPrefs.getInstance(activity).getProductId() == arrayList.get(position).getProductId()) {
            // The saved id defaults to 0 when nothing is stored, so a product with id 0 would show
            // as selected before any choice is made.
            holder.imgSelect.setImageResource(R.drawable.bg_circle_blue);
        } else {
            holder.imgSelect.setImageResource(R.drawable.bg_circle_gray);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to look up the product id in the current
                // list.
                onClickItemProduct.setOnProductClick(arrayList.get(position).getProductId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used as given and must not be null.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover, imgSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.scanAR_item_imgCover);
            imgSelect = itemView.findViewById(R.id.scanAR_item_imgSelect);
        }
    }

    public interface OnClickItemProduct {
        void setOnProductClick(int productId);
    }

    public void setOnClickItemProduct(OnClickItemProduct onClickItemProduct) {
        this.onClickItemProduct = onClickItemProduct;
    }
}
