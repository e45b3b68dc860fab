/*
 * Lists videos in a RecyclerView. Each row shows a thumbnail, a title and a view-count line, with
 * the thumbnail URL and the count text built from string resource formats. Tapping a row passes
 * the video's path and numeric id to the registered OnVideoClickListener. The list is fixed at
 * construction, and the listener must be set before any tap.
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
import com.bradetro.ar.model.VideoListObject;

import java.util.ArrayList;

public class VideoListAdapter  extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private Activity activity;
    private OnVideoClickListener onVideoClickListener;
    private ArrayList<VideoListObject> arrayList;

    public VideoListAdapter(Activity activity, ArrayList<VideoListObject> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The thumbnail URL is the youtube_thumbnailUrl format filled with the video path, so the
        // path acts as the YouTube video id here and in the click callback.
        Functions.picassoImage(activity,activity.getResources().getString(R.string.youtube_thumbnailUrl,arrayList.get(position).getVideoPath()),holder.imgThumbnail);

        holder.tvTitle.setText(arrayList.get(position).getTitle());
        // The view number is the format argument of youtube_txtViews rather than being shown raw.
        holder.tvView.setText(activity.getResources().getString(R.string.youtube_txtViews,arrayList.get(position).getViewNumber()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read from the list at click time using the position captured
                // when the row was bound.
                onVideoClickListener.setOnVideoClick(arrayList.get(position).getVideoPath(),arrayList.get(position).getVideoId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgThumbnail;
        private TextView tvTitle,tvView;
        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.video_item_thumbnail);
            tvTitle = itemView.findViewById(R.id.video_item_tvTitle);
            tvView= itemView.findViewById(R.id.video_item_tvViews);
        }
    }

    public interface OnVideoClickListener{
        /**
         * youtubeId receives the entry's video path and videoId its numeric id.
         */
        void setOnVideoClick(String youtubeId,int videoId);
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }
}
