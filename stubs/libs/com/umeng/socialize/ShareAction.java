/*
 * Stand-in for the Umeng share SDK (not served here): share() reaches no platform; it reports
 * onStart and then onResult to the callback, each posted on the main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private Activity activity;
    private SHARE_MEDIA platform;
    private UMImage media;
    private UMShareListener callback;
    private ShareBoardlistener shareBoardlistener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    // Only a share board would call it; share() shows none.
    public ShareAction setShareboardclickCallback(ShareBoardlistener shareBoardlistener) {
        this.shareBoardlistener = shareBoardlistener;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(media);
            }
        });
    }
}
