/*
 * Shows pictures loaded from URLs as ViewPager pages under a row of dots centred at the bottom.
 * initBanner creates a fresh pager and dot row and resets every setting; the add* calls store
 * sizes in px and the interval in ms; finishConfig adds both views, fills the pager and starts the
 * timer. With more than one picture the adapter repeats the list LOOP_TIMES times and the pager
 * opens on the middle round, and a posted runnable turns one page per interval.
 */
package com.lannovia.milai.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.RoundImageView;

import java.util.List;

/**
 * 轮播图. Configured fluently: initBanner, then the add* settings (sizes in dp, the timer in
 * seconds), then finishConfig, which builds the pages and starts turning them. With more than one
 * picture the pages loop and dots show the current one; clicks report the picture's index in the
 * list.
 */
public class BannerViewPager extends RelativeLayout {

    /**
     * Rounds of the picture list the pager holds; the banner starts in the middle one.
     */
    private static final int LOOP_TIMES = 1000;

    /**
     * Sizes below hold px values converted from dp, interval holds ms, and initBanner resets them
     * all.
     */
    private List<String> urls;
    private boolean isGallery;
    private int pageMargin;
    private int sideMargin;
    private int pointSize;
    private int pointBottom;
    private int interval;
    private int radius;

    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private OnClickBannerListener onClickBannerListener;

    /**
     * One automatic turn: the next page with animation, or, past the adapter's last page, a jump
     * without animation to startItem. Example: 3 pictures give 3000 pages, so from page 2999 it
     * returns to page 1500, picture 0.
     */
    private Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(next);
            } else {
                viewPager.setCurrentItem(startItem(), false);
            }
            // Reschedules itself; after an animated turn the pager reports idle and startTimer
            // replaces this post, timing the next turn from when the page settles.
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param urls      图片地址
     * @param isGallery true: the pages beside the current one show at the sides, smaller
     */
    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        // Cancels turns still posted for an earlier configuration before the pager they would move
        // is replaced.
        stopTimer();
        this.urls = urls;
        this.isGallery = isGallery;
        pageMargin = 0;
        sideMargin = 0;
        pointSize = dp(6);
        pointBottom = dp(10);
        interval = 0;
        radius = 0;
        // Fresh views on each call; finishConfig adds them, so it must follow initBanner.
        viewPager = new ViewPager(getContext());
        pointLayout = new LinearLayout(getContext());
        return this;
    }

    /**
     * @param pageMargin 页间距
     * @param sideMargin 左右边距, where the neighbouring pages show in gallery mode
     */
    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        this.pageMargin = dp(pageMargin);
        this.sideMargin = dp(sideMargin);
        return this;
    }

    /**
     * 指示点直径
     */
    public BannerViewPager addPoint(int pointSize) {
        this.pointSize = dp(pointSize);
        return this;
    }

    /**
     * 自动轮播间隔, in seconds
     */
    public BannerViewPager addStartTimer(int seconds) {
        this.interval = seconds * 1000;
        return this;
    }

    /**
     * 指示点距底部距离
     */
    public BannerViewPager addPointBottom(int pointBottom) {
        this.pointBottom = dp(pointBottom);
        return this;
    }

    /**
     * 图片圆角
     */
    public BannerViewPager addRoundCorners(int radius) {
        this.radius = dp(radius);
        return this;
    }

    public BannerViewPager finishConfig() {
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pager is narrower by sideMargin on each side; in gallery mode neighbouring pages
        // show in that space.
        pagerParams.leftMargin = sideMargin;
        pagerParams.rightMargin = sideMargin;
        addView(viewPager, pagerParams);
        viewPager.setPageMargin(pageMargin);
        if (isGallery) {
            // Unclipped children let pages draw outside the pager into the side margins, and an
            // offscreen limit of 2 keeps those neighbours built.
            setClipChildren(false);
            viewPager.setClipChildren(false);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageTransformer(false, new ZoomPageTransformer());
        }
        viewPager.setAdapter(new BannerAdapter());

        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = pointBottom;
        addView(pointLayout, pointParams);
        // A single picture gets no dots, no looping and no timer.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
                // Half a dot's width on each side, so dots are one dot width apart: 6dp dots sit
                // 6dp apart.
                params.leftMargin = pointSize / 2;
                params.rightMargin = pointSize / 2;
                pointLayout.addView(new View(getContext()), params);
            }
            // The page listener is added only below, so this jump does not reach selectPoint and
            // the first dot is lit by hand.
            viewPager.setCurrentItem(startItem(), false);
            selectPoint(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the page to its picture as the adapter does: with 3 pictures page 1501
                // lights dot 1.
                selectPoint(position % urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the banner holds the timer; it starts over once the pages settle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopTimer();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startTimer();
                }
            }
        });
        startTimer();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener onClickBannerListener) {
        this.onClickBannerListener = onClickBannerListener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn while detached; onAttachedToWindow posts a new one.
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * First page of the middle round, so the banner can be swiped both ways.
     */
    private int startItem() {
        // Example: 3 pictures give 3 × 500 = 1500, a multiple of the list size, so it shows
        // picture 0.
        return urls.size() * (LOOP_TIMES / 2);
    }

    private void startTimer() {
        removeCallbacks(turnRunnable);
        // urls is null until initBanner runs, and attaching to a window can call this earlier.
        if (urls != null && urls.size() > 1 && interval > 0) {
            postDelayed(turnRunnable, interval);
        }
    }

    private void stopTimer() {
        removeCallbacks(turnRunnable);
    }

    private void selectPoint(int index) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            // Each dot gets a new oval: opaque white when selected, half-transparent white
            // otherwise.
            GradientDrawable point = new GradientDrawable();
            point.setShape(GradientDrawable.OVAL);
            point.setColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
            pointLayout.getChildAt(i).setBackground(point);
        }
    }

    private int dp(int dp) {
        // Rounds to nearest: 6dp at density 2.75 is 16.5, plus 0.5, truncated to 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Loops only with more than one picture: 3 pictures give 3000 pages, one picture gives
            // one page.
            return urls.size() > 1 ? urls.size() * LOOP_TIMES : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = position % urls.size();
            RoundImageView imageView = new RoundImageView(getContext());
            // Always set, so without addRoundCorners the radius 0 replaces RoundImageView's
            // default corners.
            imageView.setRadius(radius);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.loadUrlImage(imageView, urls.get(index));
            // The listener field is read at click time, so addBannerListener may come after
            // finishConfig.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickBannerListener != null) {
                        onClickBannerListener.onBannerClick(index);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 轮播图点击
     */
    public interface OnClickBannerListener {
        /**
         * @param position index of the clicked picture in the list given to initBanner
         */
        void onBannerClick(int position);
    }
}
