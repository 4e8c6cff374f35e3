/* Stand-in for the GalleryPick library (not served here): what a picking reports back, written
 * from the app's calls. */
package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * Called on the main thread: onStart when the picker opens, then one of onSuccess, onCancel or
 * onError, then onFinish.
 */
public interface IHandlerCallBack {
    void onStart();

    /** photoList holds file paths of the picked pictures. */
    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
