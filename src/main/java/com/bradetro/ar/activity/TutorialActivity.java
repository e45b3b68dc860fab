/*
 * Runs a swipeable tutorial built from four resource arrays. It moves on to LoadJsonActivity
 * either when understandButton runs or when the user scrolls on past the last page. Image ids are
 * copied out of their TypedArray into imageList, and that array is then recycled; the title,
 * detail and first-title arrays go to TutorialAdapter unchanged. A CircleIndicator follows the
 * ViewPager and is registered to hear the adapter's data changes.
 */
package com.bradetro.ar.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradetro.ar.R;
import com.bradetro.ar.adapter.TutorialAdapter;
import com.bradetro.ar.custom.AbstractActivity;
import com.bradetro.ar.database.TutorialManager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends AbstractActivity {



    private TypedArray imageTypedArray, titleArray, detailArray, firstTitleArray;
    private ArrayList<Integer> imageList = new ArrayList<>();


    private ViewPager viewPager;
    private CircleIndicator indicator;
    private TutorialAdapter tutorialAdapter;
    /**
     * Set by onPageScrollStateChanged while the last page is selected, then consumed or cleared by
     * the next onPageScrolled.
     */
    private boolean mPageEnd = false;
    private TutorialManager tutorialManager;
    /**
     * Position from the latest onPageSelected; it starts at 0, the first page.
     */
    private int selectedIndex = 0;

    @Override
    protected int setContentView() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.circleindicator);

        imageTypedArray = getResources().obtainTypedArray(R.array.list_image_tutorial);
        titleArray = getResources().obtainTypedArray(R.array.tutorial_titleList);
        detailArray = getResources().obtainTypedArray(R.array.tutorial_detailList);
        firstTitleArray = getResources().obtainTypedArray(R.array.tutorial_first_titleList);

        tutorialManager = new TutorialManager();

    }

    @Override
    protected void setupUI() {
        changeStatusBarColor(R.color.color_blue_status_bar);
        setTutorialItem();
        setPageChangeListener();

    }


    private void setTutorialItem() {
        // Clears any existing dots before setViewPager rebuilds them for the new adapter.
        indicator.removeAllViews();

        for (int i = 0; i < imageTypedArray.length(); i++) {
            // An entry that is not a resource yields 0 as its id.
            imageList.add(imageTypedArray.getResourceId(i, 0));
        }
        // Recycled right after copying, so imageTypedArray must not be read again.
        imageTypedArray.recycle();

        tutorialAdapter = new TutorialAdapter(this, imageList, titleArray, detailArray, firstTitleArray);
        viewPager.setAdapter(tutorialAdapter);
        indicator.setViewPager(viewPager);
        tutorialAdapter.registerDataSetObserver(indicator.getDataSetObserver());


    }


    /**
     * Example with 4 pages: on page 3, a drag changes the scroll state and sets mPageEnd. The next
     * onPageScrolled reports position 3, which equals selectedIndex and is at least 3, so
     * LoadJsonActivity starts. Dragging back instead reports position 2, which only clears the
     * flag.
     */
    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                // Scrolling past the last page leaves the tutorial
                if (mPageEnd && position == selectedIndex && position >= tutorialAdapter.getCount() - 1) {
                    Intent intent = new Intent(TutorialActivity.this, LoadJsonActivity.class);
                    startActivity(intent);
                    finish();
                    mPageEnd = false;

                } else {
                    mPageEnd = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change while the last page is selected sets the flag; the state
                // value itself is not checked.
                if (selectedIndex == tutorialAdapter.getCount() - 1) {
                    mPageEnd = true;
                }

            }
        });
    }

    /**
     * Skips the remaining pages. finish() keeps Back from returning to the tutorial.
     */
    public void understandButton(View view) {
        Intent intent = new Intent(this, LoadJsonActivity.class);
        startActivity(intent);
        finish();
    }
}
