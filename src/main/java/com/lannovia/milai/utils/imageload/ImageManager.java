/*
 * Loads images with Glide: loadUrlImage binds a request to the view, and saveImageFile decodes the
 * image to a Bitmap and inserts it into the MediaStore image collection, reporting the outcome by
 * toast.
 */
package com.lannovia.milai.utils.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lannovia.milai.utils.ToastUtil;

/**
 * Glide图片加载
 */
public class ImageManager {

    /**
     * Loads a web URL or a local file path into the view.
     */
    public static void loadUrlImage(ImageView imageView, String url) {
        // Glide.with(view) ties the request to the view's lifecycle, and a new load into the same
        // view replaces the earlier one.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 下载图片并保存到系统相册, 结果用Toast提示
     */
    public static void saveImageFile(Context context, String url) {
        // The application context is kept for the callback, which may run after the given context
        // has gone.
        final Context appContext = context.getApplicationContext();
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                String uri = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), resource,
                        "IMG_" + System.currentTimeMillis(), null);
                ToastUtil.show(uri != null ? "保存成功" : "保存失败");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.show("保存失败");
            }
        });
    }
}
