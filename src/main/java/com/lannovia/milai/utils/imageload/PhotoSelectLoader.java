package com.lannovia.milai.utils.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.gallerypick.inter.ImageLoader;

import java.io.File;

/**
 * Image loader handed to the picture picker's config (GalleryConfig.Builder.imageLoader).
 * Loads a local picture with Glide.
 */
public class PhotoSelectLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(new File(path))
                .centerCrop()
                .into(imageView);
    }
}
