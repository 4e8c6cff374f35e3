/* Stand-in for the GalleryPick library (not served here): opens the system's image picker with a
 * GalleryConfig, written from the app's calls. */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;

/**
 * Usage: {@code GalleryPick.getInstance().setGalleryConfig(config).open(activity)}. The result
 * goes to the config's IHandlerCallBack.
 */
public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig galleryConfig;

    private GalleryPick() {
    }

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    /** The config of the last open, read by the picking activity. */
    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    /** Starts the (invisible) picking activity, which needs a manifest entry in the app. */
    public void open(Activity activity) {
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
