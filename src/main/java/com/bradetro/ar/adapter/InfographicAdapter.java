/*
 * Shows a product's infographics as rows inflated from infographic_item, loading each picture with
 * Functions.picassoImage and setting its title. A tap on a row passes that item's LinkWeb to the
 * listener that the owning screen registers through setOnInformationClickListener.
 */
package com.bradetro.ar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.ar.R;
import com.bradetro.ar.custom.Functions;
import com.bradetro.ar.model.ProductObject;

import java.util.ArrayList;

/**
 * Lists a product's infographics with a picture and a title, and reports the link of the one
 * tapped.
 */
public class InfographicAdapter extends RecyclerView.Adapter<InfographicAdapter.ViewHolder> {
    /**
     * Used both as the inflater's context and for loading pictures.
     */
    private Activity activity;
    private OnInformationClickListener onInformationClickListener;
    /**
     * Held by reference and read on every bind, so changes to the caller's list show after a
     * notify call.
     */
    private ArrayList<ProductObject.InfomationListSub> arrayList;

    public InfographicAdapter(Activity activity, ArrayList<ProductObject.InfomationListSub> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.infographic_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured at bind time, and the click handler reads the item at that index
        // when tapped.
        Functions.picassoImage(activity, arrayList.get(position).getImages(), holder.imgInfographic);
        holder.tvTitle.setText(arrayList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInformationClickListener.setOnInfoClick(arrayList.get(position).getLinkWeb());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the two views once per inflated row, so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgInfographic;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imgInfographic = itemView.findViewById(R.id.infographic_item_img);
            tvTitle = itemView.findViewById(R.id.infographic_item_tvTitle);
        }
    }

    /**
     * Receives the tapped item's LinkWeb value.
     */
    public interface OnInformationClickListener {
        void setOnInfoClick(String linkWeb);
    }

    public void setOnInformationClickListener(OnInformationClickListener onInformationClickListener) {
        this.onInformationClickListener = onInformationClickListener;
    }
}
