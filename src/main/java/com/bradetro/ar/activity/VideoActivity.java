/*
 * Lists the videos for the product id stored in SharedPrefs, and records a view before playing
 * one. setupUI reads the id, attaches an adapter to an empty list, then fetches videos
 * asynchronously with Retrofit and appends them to that same list. Tapping a video first posts a
 * view update for its videoId; only a successful response opens PlayerVideoActivity with the video
 * string as "idYoutube". The progress dialog is shown before each request and dismissed in both
 * the response and failure callbacks.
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
import com.bradetro.ar.adapter.VideoListAdapter;
import com.bradetro.ar.custom.AbstractAppCompatActivity;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.model.UpdateViewObject;
import com.bradetro.ar.model.VideoListObject;
import com.bradetro.ar.retrofit.RetrofitBase;
import com.bradetro.ar.retrofit.RetrofitService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoActivity extends AbstractAppCompatActivity {
    private RecyclerView recyclerView;
    private VideoListAdapter adapter;
    /**
     * Shared with the adapter; items are appended to it in place and the list is never replaced.
     */
    private ArrayList<VideoListObject> arrayList;

    /**
     * The product id the scan screen saved to SharedPrefs as its last choice.
     */
    private int productId;

    @Override
    protected int setContentView() {
        return R.layout.activity_video;
    }

    @Override
    protected void bindActionbar(ImageView imgIcon, ImageView menuLeft, ImageView menuRight, LinearLayout toolbar,
                                 TextView txtTitleToolbar, View viewLineShadow) {
        txtTitleToolbar.setText(R.string.title_video);
        txtTitleToolbar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_iph_logo_ar3x, 0);
        changeStatusBarColor(R.color.color_blue_status_bar);
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.video_rv);
    }

    @Override
    protected void setupUI() {
        progressDialog.show();
        arrayList = new ArrayList<>();
        productId = SharedPrefs.getInstance(activity).getProductId();
        progressDialog.show();
        setAdapter();
        apiYoutube();

    }

    private void apiYoutube() {
        RetrofitService service = RetrofitBase.getBuilderNilecon(activity).create(RetrofitService.class);
        Call<List<VideoListObject>> call = service.getVideo(productId);
        call.enqueue(new Callback<List<VideoListObject>>() {
            @Override
            public void onResponse(Call<List<VideoListObject>> call, Response<List<VideoListObject>> response) {
                // A response with no body leaves the list unchanged; the dialog is still dismissed
                // below.
                if (response.body() != null) {
                    arrayList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<VideoListObject>> call, Throwable t) {
                // On a network or parsing failure the list stays empty and only the dialog closes.
                progressDialog.dismiss();
            }
        });

    }

    private void setAdapter() {
        activity.getResources().obtainTypedArray(R.array.youtubeList).recycle();
        adapter = new VideoListAdapter(activity, arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        adapter.setOnVideoClickListener(new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void setOnVideoClick(String video, int videoId) {

                // The adapter passes back both the video string that is handed to the player and
                // the numeric id used for the view update.
                apiUpdateView(videoId, video);
            }
        });

    }

    /**
     * Opens the player only after a 2xx response. A non-2xx response or a failure closes the
     * dialog without opening it.
     */
    private void apiUpdateView(int videoId, final String video) {
        progressDialog.show();
        RetrofitService service = RetrofitBase.getBuilderNilecon(activity).create(RetrofitService.class);
        Call<UpdateViewObject> call = service.postUpdateView(videoId);
        call.enqueue(new Callback<UpdateViewObject>() {
            @Override
            public void onResponse(Call<UpdateViewObject> call, Response<UpdateViewObject> response) {
                if (response.isSuccessful()) {
                    Intent intent = new Intent(activity, PlayerVideoActivity.class);
                    intent.putExtra("idYoutube", video);
                    startActivity(intent);
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpdateViewObject> call, Throwable t) {
                progressDialog.dismiss();
            }
        });


    }
}
