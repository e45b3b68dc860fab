/*
 * Loads an image into an ImageView with Picasso, using defaul_pic as both placeholder and error
 * image. An empty URL loads that drawable directly instead of making a request.
 */
package com.bradetro.ar.custom;

import android.app.Activity;
import android.widget.ImageView;

import com.bradetro.ar.R;
import com.squareup.picasso.Picasso;

public class Functions {
    public static void picassoImage(Activity activity,String url,ImageView imageView){
        // The URL must be non-null, since isEmpty is called on it.
        if (url.isEmpty()) {
            Picasso.with(activity).load(R.drawable.defaul_pic)
                    .placeholder(R.drawable.defaul_pic)
                    .error(R.drawable.defaul_pic)
                    .into(imageView);
        } else {
            Picasso.with(activity).load(url)
                    .placeholder(R.drawable.defaul_pic)
                    .error(R.drawable.defaul_pic)
                    .into(imageView);
        }
    }
}
