/*
 * Declares the Retrofit endpoints the app calls, relative to the base URL of whichever builder
 * creates it: two GETs for zip file info and categories, and three form-encoded POSTs for videos,
 * products and video view updates.
 */
package com.bradetro.ar.retrofit;

import com.bradetro.ar.model.CategoryObject;
import com.bradetro.ar.model.ProductObject;
import com.bradetro.ar.model.UpdateViewObject;
import com.bradetro.ar.model.VideoListObject;
import com.bradetro.ar.model.ZipFileObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RetrofitService {
    @GET("LoadZipFile")
    Call<ZipFileObject> getZipFile();

    @FormUrlEncoded
    @POST("GetVideos")
    Call<List<VideoListObject>> getVideo(@Field("product_id") int product_id);

    @GET("Category")
    Call<List<CategoryObject>> getCategory();

    @FormUrlEncoded
    @POST("GetProducts")
    Call<List<ProductObject>> postProduct(@Field("categoty_id")String categoryID, @Field("product_id")String productID);

    @FormUrlEncoded
    @POST("UpdateViewVideo")
    Call<UpdateViewObject> postUpdateView(@Field("video_id")int videoId);
}
