/*
 * Supplies tutorial pages to a ViewPager. Each page shows the image at its index, plus a number
 * label, title and detail text read from three TypedArrays at that same index. The page count
 * comes from the image list alone, so each TypedArray needs at least as many entries as there are
 * images. Pages are inflated on demand and added to the container, then removed when the pager
 * destroys them. The page View itself is the key object the pager tracks.
 */
package com.bradetro.ar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.ar.R;
import com.bradetro.ar.custom.Fonts;

import java.util.ArrayList;

public class TutorialAdapter extends PagerAdapter{
    private ArrayList<Integer> imageList=new ArrayList<>();
    private Activity activity;
    private TypedArray titleList;
    private TypedArray detailArray;
    private TypedArray firstTitle;

    public TutorialAdapter(Activity activity, ArrayList<Integer> imageList, TypedArray titleList, TypedArray detailArray, TypedArray firstTitle) {
        this.activity = activity;
        this.imageList = imageList;
        this.titleList = titleList;
        this.detailArray = detailArray;
        this.firstTitle = firstTitle;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated View itself as the key object.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not applied before the
        // container adds it.
        View itemView = layoutInflater.inflate(R.layout.list_item_tutorial,null);
        ImageView imageView = itemView.findViewById(R.id.imageviewTutorial);
        TextView title = itemView.findViewById(R.id.tutorial_item_number);
        TextView tvTitle = itemView.findViewById(R.id.tutorial_item_title);
        TextView tvDetail = itemView.findViewById(R.id.tutorial_item_detail);

        tvDetail.setText(detailArray.getString(position));
        title.setText(firstTitle.getString(position));
        tvTitle.setText(titleList.getString(position));
        imageView.setImageResource(imageList.get(position));
        container.addView(itemView);

        // Runs after addView, so the new page's text views are in the tree when the typeface is
        // applied, provided the pager sits under the activity's content view; the whole content
        // view is re-styled on every page build.
        new Fonts(activity).SetTypeFaceAllTextView(activity.findViewById(android.R.id.content));
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem.
        container.removeView((View) object);
    }

}
