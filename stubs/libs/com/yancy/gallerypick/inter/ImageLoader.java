/* Stand-in for the GalleryPick library (not served here): the picture loader an app hands to the
 * picker config, written from the app's calls. */
package com.yancy.gallerypick.inter;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a local picture in an ImageView. The system picker this stand-in opens draws its own
 * thumbnails, so the picker keeps the loader in its config only.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
