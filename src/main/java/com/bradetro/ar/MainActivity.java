/*
 * Home screen that fetches the category list from the server, shows one slide per category in a
 * SliderLayout, and opens ScanARActivity for the selected category. The Retrofit callback fills
 * arrayList and only then builds the slider, so the page-change callbacks and click handlers that
 * index into arrayList run against loaded data. onPageSelected keeps categoryId and position in
 * step with the visible slide. The slide click and scanARButton both read those two fields, store
 * the id in SharedPrefs, and pass that category's products on as a Parcels-wrapped extra under
 * "category".
 */
package com.bradetro.ar;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.bradetro.ar.activity.ScanARActivity;
import com.bradetro.ar.activity.SettingActivity;
import com.bradetro.ar.custom.AbstractActivity;
import com.bradetro.ar.custom.DoubleBackPressed;
import com.bradetro.ar.custom.SharedPrefs;
import com.bradetro.ar.model.CategoryObject;
import com.bradetro.ar.retrofit.RetrofitBase;
import com.bradetro.ar.retrofit.RetrofitService;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AbstractActivity implements ViewPagerEx.OnPageChangeListener, View.OnClickListener {

	private SliderLayout sliderLayout;
	private DefaultSliderView defaultSliderView;
	private TypedArray menuImg, menuTitle, menuDetail;

	private TextView tvTitle, tvDetail;
	private LinearLayout llCate;
	/**
	 * Filled by apiCategory. Slide index i shows arrayList.get(i), so a page position from the
	 * slider can index this list directly.
	 */
	private ArrayList<CategoryObject> arrayList;
	/**
	 * Both start at 0 and change only in onPageSelected. They describe the currently selected
	 * slide, not the one that was tapped.
	 */
	private int categoryId, position;
	private ImageView imgSetting;


	@Override
	protected int setContentView() {
		return R.layout.activity_main;
	}

	@Override
	protected void bindUI(Bundle savedInstanceState) {
		sliderLayout = findViewById(R.id.main_sliderImg);
		sliderLayout.setCustomIndicator(findViewById(R.id.main_custom_indicator));

		tvTitle = findViewById(R.id.main_menuTitle);
		tvDetail = findViewById(R.id.main_menuDetail);
		llCate = findViewById(R.id.main_llCategories);
		imgSetting = findViewById(R.id.imageviewSetting);
	}

	@Override
	protected void setupUI() {
		changeStatusBarColor(R.color.color_blue_status_bar);
		arrayList = new ArrayList<>();
		// The request is asynchronous, so the slider stays empty until onResponse runs.
		apiCategory();
		llCate.setOnClickListener(this);
		imgSetting.setOnClickListener(this);
	}

	private void apiCategory() {
		RetrofitService retrofitService = RetrofitBase.getBuilderNilecon(activity).create(RetrofitService.class);
		Call<List<CategoryObject>> call = retrofitService.getCategory();
		call.enqueue(new Callback<List<CategoryObject>>() {
			@Override
			public void onResponse(Call<List<CategoryObject>> call, Response<List<CategoryObject>> response) {
				// A null body, as Retrofit gives for a non-2xx response, leaves the screen
				// unchanged with no message; only transport errors reach onFailure.
				if (response.body() != null) {
					arrayList.addAll(response.body());
					// An empty list from the server shows a dialog instead of building the slider,
					// so no slide exists that could index into arrayList.
					if (arrayList.size() == 0) {
						new AlertDialog.Builder(activity)
								.setTitle(getString(R.string.app_name))
								.setMessage(R.string.error_contact_staff)
								.setPositiveButton("ok", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
								.show();
					} else {
						setSlider();
					}
				}
			}

			@Override
			public void onFailure(Call<List<CategoryObject>> call, Throwable t) {
				Toast.makeText(activity, R.string.error_connect_server, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Does the same as a slide click: it saves categoryId and wraps the products of
	 * arrayList.get(position). It relies on the list being loaded; with an empty list
	 * get(position) throws.
	 */
	public void scanARButton(View view) {
		SharedPrefs.getInstance(activity).setCategoryID(categoryId);
		Parcelable parcelable = Parcels.wrap(arrayList.get(position).getProduct());
		Intent intent = new Intent(activity, ScanARActivity.class);
		intent.putExtra("category", parcelable);
		startActivity(intent);
	}


	@Override
	public void onBackPressed() {
		// finish() runs only when DoubleBackPressed calls onDoublePressed; the back press itself
		// does not close the activity.
		DoubleBackPressed.setDoubleBackPressedToExit(activity, new DoubleBackPressed.OnDoubleBackPressedListener() {
			@Override
			public void onDoublePressed() {
				finish();
			}
		});
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		tvTitle.setText(arrayList.get(position).getCategoryName());
		tvDetail.setText(arrayList.get(position).getDescription());
		categoryId = arrayList.get(position).getCategoryId();
		// Stored so the slide click listener and scanARButton, which run later, know which
		// category is showing.
		this.position = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void setSlider() {

		menuImg = activity.getResources().obtainTypedArray(R.array.img_sliderList);
		menuTitle = activity.getResources().obtainTypedArray(R.array.menu_titleList);
		menuDetail = activity.getResources().obtainTypedArray(R.array.menu_detailList);

		sliderLayout.setPresetTransformer(SliderLayout.Transformer.DepthPage);
		// Clears any earlier slides so that a repeat call does not stack duplicates.
		sliderLayout.removeAllSliders();

		sliderLayout.setDuration(3000);

		sliderLayout.setGravity(Gravity.CENTER);

		// This activity is the listener, so swiping updates the title, the description and the
		// selected-category fields through onPageSelected.
		sliderLayout.addOnPageChangeListener(this);

		for (int i = 0; i < arrayList.size(); i++) {
			defaultSliderView = new DefaultSliderView(activity);
			defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
				@Override
				public void onSliderClick(BaseSliderView slider) {
					// The tapped slider argument is ignored, and the position field is used
					// instead, so the products opened are those of the currently selected page.
					SharedPrefs.getInstance(activity).setCategoryID(categoryId);
					Parcelable parcelable = Parcels.wrap(arrayList.get(position).getProduct());
					Intent intent = new Intent(activity, ScanARActivity.class);
					intent.putExtra("category", parcelable);
					startActivity(intent);
				}
			});
			defaultSliderView.image(arrayList.get(i).getImages())
					.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);

			sliderLayout.addSlider(defaultSliderView);
		}

		// Slides change only when the user swipes, and the slider starts on the first category.
		sliderLayout.stopAutoCycle();
		sliderLayout.setCurrentPosition(0);
		// Recycling returns the TypedArrays to the resource system once they are no longer needed.
		menuImg.recycle();
		menuTitle.recycle();
		menuDetail.recycle();

	}

	@Override
	public void onClick(View v) {
		// Only the settings icon is acted on; other views routed here do nothing.
		if (v == imgSetting) {
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		}
	}
}
