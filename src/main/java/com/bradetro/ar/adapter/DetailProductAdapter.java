/*
 * Binds a list of product image entries into a RecyclerView, loading each entry's image URL into a
 * row's ImageView and passing that URL to the registered OnImageClickListener when the row is
 * tapped. The list can be replaced after construction through setArrayList, which rebinds every
 * row. With the one-argument constructor the adapter shows nothing until that call. Clicks call
 * the listener without a null check, so it must be set before rows can be tapped.
 */
package com.bradetro.ar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradetro.ar.R;
import com.bradetro.ar.custom.Functions;
import com.bradetro.ar.model.ProductObject;

import java.util.ArrayList;

public class DetailProductAdapter extends RecyclerView.Adapter<DetailProductAdapter.ViewHolder> {
    private Activity activity;
    private OnImageClickListener onImageClickListener;
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before any data is
     * supplied.
     */
    private ArrayList<ProductObject.GraphicInfoImageListSub> arrayList = new ArrayList<>();

    public DetailProductAdapter(Activity activity) {
        this.activity = activity;
    }

    public DetailProductAdapter(Activity activity, ArrayList<ProductObject.GraphicInfoImageListSub> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_detail_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image string must be non-null because picassoImage calls isEmpty on it; an empty
        // string shows the default picture.
        Functions.picassoImage(activity, arrayList.get(position).getGraphicInfoImage(), holder.imgProduct);
        Log.e("image", "is " + arrayList.get(position).getGraphicInfoImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time using the position captured at bind, so the URL
                // comes from whatever list the field holds then.
                onImageClickListener.setOnImageClick(arrayList.get(position).getGraphicInfoImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.imageviewProduct);
        }
    }

    public interface OnImageClickListener {
        void setOnImageClick(String imageUrl);
    }

    public void setArrayList(ArrayList<ProductObject.GraphicInfoImageListSub> arrayList) {
        this.arrayList = arrayList;
        // Every row is rebound, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
