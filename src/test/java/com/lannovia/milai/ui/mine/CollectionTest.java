/*
 * Robolectric tests of the collection screen opened from the Mine tab. Its ViewPager holds a kits
 * page at position 0 and a cheats page at position 1, each a fragment with a RecyclerView. They
 * use the statically imported Mine helpers to sign in, open screens, call the API directly, idle
 * the looper and read text. The tests check that a failed load-more of the second page is
 * requested again. They also check that an item collected on the details screen is listed, that a
 * row opens its details and that swipe-then-delete removes the collection on the server as well.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.row;
import static com.lannovia.milai.ui.Taps.withoutServer;
import static com.lannovia.milai.ui.Taps.loadMore;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.mine.collection.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Seed: the built-in account collected 101, 201 and 203 (in that order). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CollectionTest {

    /**
     * After switching pages and idling so the fragment exists, the fragment is found by the tag
     * FragmentPagerAdapter gives it: "android:switcher:", then the pager's id, a colon and the
     * position.
     */
    private static View page(CollectionActivity collections, int tab) {
        ((ViewPager) collections.findViewById(R.id.vp_collection)).setCurrentItem(tab);
        idle();
        return collections.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_collection + ":" + tab).getView();
    }

    /** Drags the row to the left by its width, as a finger does. */
    private static void swipeLeft(View row) {
        // Sends a down event, moves in 20-pixel steps and an up event, all at the row's middle
        // height. With a width of 300 the finger goes down at x 299 and moves to 279, 259 and so
        // on down to 19. It lifts at x 0, with event times rising with the distance moved.
        long t = SystemClock.uptimeMillis();
        int x = row.getWidth() - 1;
        int y = row.getHeight() / 2;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dx = 20; dx < x; dx += 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_UP, 0, y, 0));
        idle();
    }

    /** The built-in account also collects 户外第1站 to 第10站 (108 to 117): 101 is alone on the second page. */
    private static void collectTenMoreCheats() throws IOException {
        // Ten collection requests, for ids 108 to 117, so the cheats list runs past its first
        // page.
        for (int id = 108; id <= 117; id++) {
            api("api/public/collection", "access_token=YOUR_ACCESS_TOKEN&resource_id=" + id + "&resource_type=1&type=1");
        }
    }

    @Test
    public void aLoadMoreThatFailedAsksForItsPageAgain() throws IOException {
        signIn();
        collectTenMoreCheats();
        CollectionActivity collections = open(tab("TestUser"), R.id.btn_collection, CollectionActivity.class, "哄睡三步法");
        View cheats = page(collections, 1);
        StandIn.waitUntil(() -> StandIn.visibleText(cheats).contains("户外第10站：找影子"));
        RecyclerView list = cheats.findViewById(R.id.recyclerView);
        // The first load-more fails without a server. The restart returns to the seed, so the ten
        // are collected again before the retry, which must bring the page-two item.
        withoutServer(() -> loadMore(list));
        StandIn.start(); // at its seed
        collectTenMoreCheats();
        loadMore(list);
        assertTrue(loadedMore(list, "绘本共读：让宝宝爱上听故事"));
    }

    @Test
    public void collectionsListWhatTheDetailsScreenCollectedAndDeleteUnCollects() {
        signIn();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger is used
        // Opens the details of item 202 as type 2, the same id and type pair the kits rows are
        // later checked to pass on.
        DetailsActivity item = StandIn.open(DetailsActivity.class, new Intent().putExtra("id", 202).putExtra("type", 2));
        waitFor(item, "午睡不哭闹的小妙招");
        click(item.findViewById(R.id.details_collection));
        StandIn.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity main = tab("TestUser");
        CollectionActivity collections = open(main, R.id.btn_collection, CollectionActivity.class, "午睡不哭闹的小妙招");
        View kits = page(collections, 0);
        // The item just collected is listed first, ahead of the seed kits.
        matches(".*午睡不哭闹的小妙招\n.*第一口辅食怎么加\n.*哄睡三步法：告别夜醒\n.*", StandIn.visibleText(kits));
        View cheats = page(collections, 1);
        StandIn.waitUntil(() -> StandIn.visibleText(cheats).contains("绘本共读：让宝宝爱上听故事"));
        // Kits and cheats are kept apart: the kit does not appear on the cheats page.
        assertFalse(StandIn.visibleText(cheats).contains("哄睡三步法"));

        // Page 0 is shown again so its rows are laid out before they are clicked.
        page(collections, 0);
        click(row(kits, "哄睡三步法：告别夜醒").findViewById(R.id.layout_content));
        Intent opened = StandIn.follow(DetailsActivity.class).getIntent();
        assertEquals(201, opened.getIntExtra("id", 0));
        assertEquals(2, opened.getIntExtra("type", 0));

        View row = row(kits, "第一口辅食怎么加");
        swipeLeft(row);
        // A positive scroll offset shows the row slid open to reveal its delete button.
        assertTrue(row.getScrollX() > 0);
        click(row.findViewById(R.id.relative_delete));
        // The row disappears locally at once, before any answer from the server.
        assertFalse(StandIn.visibleText(kits).contains("第一口辅食怎么加"));
        // the server no longer has it (its answer may come after the next list's)
        for (int tries = 1; text(open(main, R.id.btn_collection, CollectionActivity.class, "哄睡三步法")).contains("第一口辅食怎么加"); tries++) {
            assertTrue(tries < 5);
        }
    }
}
