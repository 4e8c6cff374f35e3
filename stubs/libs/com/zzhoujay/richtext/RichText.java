/* Stand-in for zzhoujay's RichText library (not served here): shows HTML in a TextView through
 * Android's Html.fromHtml, loading <img> pictures with Glide; written from the app's calls. */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage: {@code RichText.from(html).bind(tag).into(textView)}, and {@code RichText.clear(tag)}
 * when the tag (usually the activity) goes away, which stops the picture loads started for it.
 */
public class RichText {

    /** Picture loads still running, by the tag they were started under. */
    private static final Map<Object, List<CustomTarget<Bitmap>>> TARGETS = new HashMap<>();
    /** The application context the loads run under, kept for clear(). */
    private static Context sAppContext;

    private final String html;
    private Object tag;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** Groups this text's picture loads under tag, for clear(tag). */
    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public void into(final TextView textView) {
        final Context context = textView.getContext();
        sAppContext = context.getApplicationContext();
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final UrlDrawable drawable = new UrlDrawable();
                CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        forget(tag, this);
                        // Pictures keep their aspect ratio and are at most as wide as the text.
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (maxWidth <= 0) {
                            maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                        }
                        int width = Math.min(maxWidth, resource.getWidth());
                        int height = resource.getHeight() * width / Math.max(1, resource.getWidth());
                        drawable.inner = new BitmapDrawable(context.getResources(), resource);
                        drawable.inner.setBounds(0, 0, width, height);
                        drawable.setBounds(0, 0, width, height);
                        // Setting the text again lays the lines out around the new size.
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        drawable.inner = null;
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        forget(tag, this);
                    }
                };
                remember(tag, target);
                Glide.with(sAppContext).asBitmap().load(source).into(target);
                return drawable;
            }
        };
        textView.setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
    }

    /** Stops the picture loads started under tag. */
    public static void clear(Object tag) {
        List<CustomTarget<Bitmap>> targets;
        synchronized (TARGETS) {
            targets = TARGETS.remove(tag);
        }
        if (targets == null) {
            return;
        }
        for (CustomTarget<Bitmap> target : targets) {
            Glide.with(sAppContext).clear(target);
        }
    }

    private static void remember(Object tag, CustomTarget<Bitmap> target) {
        synchronized (TARGETS) {
            List<CustomTarget<Bitmap>> list = TARGETS.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                TARGETS.put(tag, list);
            }
            list.add(target);
        }
    }

    private static void forget(Object tag, CustomTarget<Bitmap> target) {
        synchronized (TARGETS) {
            List<CustomTarget<Bitmap>> list = TARGETS.get(tag);
            if (list != null) {
                list.remove(target);
                if (list.isEmpty()) {
                    TARGETS.remove(tag);
                }
            }
        }
    }

    /** Empty until its picture arrives, then draws it. */
    private static class UrlDrawable extends Drawable {
        Drawable inner;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
