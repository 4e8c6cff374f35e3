/*
 * Opens DetailsActivity for an item, by id and type extras or by tapping a row, and checks its
 * content rows, the voice player, like and collect, sharing, the locked-item pay bar and finishing
 * a game level. The 1600dp-tall screen keeps every content row laid out as a RecyclerView child,
 * which rows and voiceRows need because they walk only attached children. details and shown wait
 * for the text 人在使用, which a loaded screen shows; HomeFeedTest and PayTest use these two helpers
 * too. Glide is torn down after each test.
 */
package com.lannovia.milai.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TabHost;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.Taps;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.game.QuestionnaireActivity;
import com.lannovia.milai.ui.mine.collection.CollectionActivity;
import com.lannovia.milai.ui.mine.member.MemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An item's details. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DetailsTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    /** Waits for this test's picture loads, so that none ends in a later test (rich text lays out). */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static Activity details(int id, int type) {
        // The id and type extras are the same ones a list row passes when tapped.
        return shown(StandIn.open(DetailsActivity.class, new Intent().putExtra("id", id).putExtra("type", type)));
    }

    static Activity shown(Activity details) {
        // Every loaded details screen shows its user count line, so this text marks that the
        // item's data has come back.
        StandIn.waitUntil(() -> StandIn.visibleText(details.getWindow().getDecorView()).contains("人在使用"));
        return details;
    }

    /** The kind of each content row, "+会员" after the row with the member button. */
    static String rows(Activity details) {
        RecyclerView list = details.findViewById(R.id.recyclerView_details);
        StringBuilder rows = new StringBuilder();
        // getChildCount counts only attached children, so the tall screen is what lets every row
        // be seen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without rtl_text are not content rows and are skipped.
            if (row.findViewById(R.id.rtl_text) != null) {
                // Every content row holds all kinds' views and hides the unused ones, so isShown
                // tells the row's kind; a row showing two would give e.g. "文字音频".
                rows.append(row.findViewById(R.id.rtl_text).isShown() ? "文字" : "")
                        .append(row.findViewById(R.id.rtl_voicePlay).isShown() ? "音频" : "")
                        .append(row.findViewById(R.id.rl_video).isShown() ? "视频" : "")
                        .append(row.findViewById(R.id.rl4).isShown() ? "图文" : "")
                        .append(row.findViewById(R.id.linear_non_member).isShown() ? "+会员" : "").append(' ');
            }
        }
        return rows.toString();
    }

    /** The rows that show a voice item. */
    private static List<View> voiceRows(Activity details) {
        RecyclerView list = details.findViewById(R.id.recyclerView_details);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A visible rtl_voicePlay anywhere in the row marks it as a voice row.
            if (Find.shown(list.getChildAt(i), R.id.rtl_voicePlay) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int icon(Activity details, int id) {
        // getCreatedFromResId gives the drawable resource the ImageView was set from, so tests can
        // tell the up/unup and heart/unheart icons apart.
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void tap(Activity details, int id, String toast) {
        // Cleared first so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        details.findViewById(id).performClick();
        StandIn.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Brings the list to rest at its end, as a scroll there ends. */
    private static void readToTheEnd(Activity details) {
        XRecyclerView list = details.findViewById(R.id.recyclerView_details);
        Taps.loadMore(list);
        // The 没有更多了 footer shows that the list reached and loaded its end.
        StandIn.waitUntil(() -> StandIn.visibleText(list).endsWith("没有更多了\n"));
    }

    @Test
    public void memberSeesEveryRowPlaysItsAudioAndLikesAndCollectsIt() {
        StandIn.signIn();
        // Every clip reports a 3000 ms length, so a play idled 1 s reads 00:00 to 00:03 and ends
        // within 3 more seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        View feed = StandIn.launch().getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(feed).contains("儿歌律动：一边唱一边学说话"));
        Find.tapRow(feed, "儿歌律动：一边唱一边学说话");
        // follow takes the DetailsActivity the row tap started; shown waits for its data.
        Activity details = shown(StandIn.follow(DetailsActivity.class));
        View screen = details.getWindow().getDecorView();
        // Title, user count and tags lead the screen, followed by the first text row.
        assertTrue(StandIn.visibleText(screen).contains("儿歌律动：一边唱一边学说话\n189人在使用\n语言\n音乐\n先唱慢速版"));
        // A member sees all four rows and no member button.
        assertEquals("文字 视频 音频 文字 ", rows(details));
        assertEquals(View.GONE, details.findViewById(R.id.linear_pay).getVisibility());

        // R.id.rl is the voice row's play area; Find.shown returns the first visible one.
        Find.shown(screen, R.id.rl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pattern allows any second from 0 to 3, since one second has run of a three-second
        // clip.
        assertTrue(((TextView) Find.shown(screen, R.id.tv_time)).getText().toString().matches("00:0[0-3]"));
        // 1 + 3 = 4 seconds pass the 3 s end, so the finish toast shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());

        // The screen's text ends with the like count, then the collection count.
        assertTrue(StandIn.visibleText(screen).endsWith("\n33\n20\n"));
        tap(details, R.id.details_like, "点赞成功");
        tap(details, R.id.details_collection, "收藏成功");
        // Each tap adds one: 33 to 34 likes, 20 to 21 collections.
        assertTrue(StandIn.visibleText(screen).endsWith("\n34\n21\n"));
        assertEquals(R.drawable.up, icon(details, R.id.cb_like));
        assertEquals(R.drawable.heart, icon(details, R.id.cb_heart));

        // Page 1 of the collection pager lists the item just collected.
        ViewPager kept = StandIn.open(CollectionActivity.class, new Intent()).findViewById(R.id.vp_collection);
        kept.setCurrentItem(1, false);
        StandIn.waitUntil(() -> StandIn.visibleText(Find.page(kept)).contains("儿歌律动：一边唱一边学说话"));
        // the kits page's list comes too, so that it lands in no later test
        kept.setCurrentItem(0, false);
        StandIn.waitUntil(() -> StandIn.visibleText(Find.page(kept)).contains("哄睡三步法：告别夜醒"));
    }

    @Test
    public void likeAndCollectTwiceComeBackAndAShareKeepsThemAndCreditsCoins() {
        StandIn.signIn();
        // For this user item 201 starts liked and collected, so the first taps cancel both.
        Activity kit = details(201, 2);
        assertEquals("文字 音频 图文 ", rows(kit));
        tap(kit, R.id.details_like, "取消点赞");
        tap(kit, R.id.details_collection, "取消收藏");
        Activity again = details(201, 2);
        // A new screen for the same item loads the counts after the cancels: 87 and 63.
        assertTrue(StandIn.visibleText(again.getWindow().getDecorView()).endsWith("\n87\n63\n"));
        assertEquals(R.drawable.unup, icon(again, R.id.cb_like));
        assertEquals(R.drawable.unheart, icon(again, R.id.cb_heart));
        tap(again, R.id.details_like, "点赞成功");
        tap(again, R.id.details_collection, "收藏成功");
        // Liking and collecting again brings a freshly opened screen back to 88 and 64.
        assertTrue(StandIn.visibleText(details(201, 2).getWindow().getDecorView()).endsWith("\n88\n64\n"));

        // sharing a kit and a cheat finishes a task worth 20 coins, shown on the Mine tab; the
        // screen that shared keeps its like and collection as they were
        share(again);
        share(details(102, 1));
        Activity main = StandIn.launch();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        // Tab 2 is Mine; the wait holds until its coin text shows 340.
        StandIn.waitUntil(() -> StandIn.visibleText(main.getWindow().getDecorView()).contains("\n340\n"));
        assertTrue(StandIn.visibleText(again.getWindow().getDecorView()).endsWith("\n88\n64\n"));
        assertEquals(R.drawable.heart, icon(again, R.id.cb_heart));
    }

    @Test
    public void aSecondVoiceRowTakesThePlayerAndTheFirstPlaysAgainFromItsRow() {
        StandIn.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity details = details(106, 1);
        // Item 106 has eight rows, three of them voice rows.
        assertEquals("文字 音频 文字 音频 视频 图文 文字 音频 ", rows(details));
        View first = voiceRows(details).get(0);
        first.findViewById(R.id.rl).performClick();
        idleFor(1);
        // Starting the second voice row while the first plays moves playback to it.
        voiceRows(details).get(1).findViewById(R.id.rl).performClick();
        // the first row is back to its play row: no seek bar, time or icons of the other clip
        assertNull(Find.shown(first, R.id.linear_seek));
        assertNull(Find.shown(first, R.id.tv_time));
        // Four seconds pass the second clip's 3 s end.
        idleFor(4);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The first row plays again from its own row and also finishes within 4 s.
        Find.shown(first, R.id.rl).performClick();
        idleFor(4);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPausedClipStaysPausedWhenItsBarIsMovedAndPlaysOnFromThere() {
        StandIn.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        View screen = details(101, 1).getWindow().getDecorView();
        Find.shown(screen, R.id.rl).performClick();
        idleFor(1);
        // After 1 s of play, image_stop pauses the clip.
        Find.shown(screen, R.id.image_stop).performClick();
        View bar = Find.shown(screen, R.id.seekbar);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the bar's middle move it to about half of the 3 s clip while paused.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        ShadowToast.reset();
        idleFor(5);
        // No finish toast in 5 s: the moved bar did not resume the paused clip.
        assertNull(ShadowToast.getTextOfLatestToast());
        Find.shown(screen, R.id.image_play).performClick();
        // From about the midpoint, 3 s covers the roughly 1.5 s left.
        idleFor(3);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
    }

    /** Rows are reused for other kinds as the list scrolls; each shows its own kind only. */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void scrolledRowsShowTheirOwnKindOnly() {
        StandIn.signIn();
        Activity details = details(106, 1);
        XRecyclerView list = details.findViewById(R.id.recyclerView_details);
        // 30 steps of 50 px down, then 30 back up, on a 320dp-tall screen so row views are reused
        // for other kinds.
        for (int step : new int[]{50, -50}) {
            for (int i = 0; i < 30; i++) {
                list.scrollBy(0, step);
                shadowOf(Looper.getMainLooper()).idle();
                // The row kinds are the failure message; a row showing two kinds or a member
                // button breaks the pattern.
                assertTrue(rows(details), rows(details).matches("((文字|音频|视频|图文) )*"));
            }
        }
    }

    @Test
    public void shareOpensAfterTheDetailsFailedToCome() {
        StandIn.signIn();
        // Stopped before opening, so the test expects the details request to fail; the wait is for
        // the loading dialog to close.
        StandIn.stop();
        Activity details = StandIn.open(DetailsActivity.class, new Intent().putExtra("id", 101).putExtra("type", 1));
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The title bar's share button still opens its dialog without the item's data.
        details.findViewById(R.id.base_title_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Started again so later steps and tests find it running.
        StandIn.start();
    }

    private static void share(Activity details) {
        ShadowToast.reset();
        details.findViewById(R.id.base_title_right_image).performClick();
        // 100 ms lets the share dialog show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The wait expects the 分享成功 toast once this share target is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        StandIn.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lockedItemShowsTwoRowsThenTheMemberButtonAndThePayBar() {
        Taps.signInAs("ACCESS_TOKEN_6");
        Activity locked = details(102, 1);
        // For this user item 102 is locked: a text row, then a video row with the member button.
        assertEquals("文字 视频+会员 ", rows(locked));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.linear_pay).getVisibility());
        // The pay bar shows the price 9.9.
        assertTrue(StandIn.visibleText(locked.findViewById(R.id.linear_pay)).contains("9.9"));
        Find.shown(locked.getWindow().getDecorView(), R.id.member).performClick();
        // The member button leads to MemberActivity.
        StandIn.follow(MemberActivity.class);

        Activity free = details(101, 1);
        // A free item for the same user shows all three rows and no pay bar.
        assertEquals("文字 音频 图文 ", rows(free));
        assertEquals(View.GONE, free.findViewById(R.id.linear_pay).getVisibility());
    }

    @Test
    public void readingToTheEndFromAGameLevelMarksItDone() {
        StandIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = StandIn.launch();
        View game = main.getWindow().getDecorView();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
        // Tab 1 is the game tab; 第3关 shows its levels have loaded.
        StandIn.waitUntil(() -> StandIn.visibleText(game).contains("第3关\n"));
        // The level's two items are opened from the game tab in turn, and each is read to the end.
        for (String title : new String[]{"绘本共读：让宝宝爱上听故事", "儿歌律动：一边唱一边学说话"}) {
            Find.tapRow(game, title);
            readToTheEnd(shown(StandIn.follow(DetailsActivity.class)));
        }
        // the level's last item is done: the game tab now asks for the questionnaire
        long sent = System.currentTimeMillis();
        StandIn.waitUntil(() -> System.currentTimeMillis() > sent + 500);
        ((XRecyclerView) main.findViewById(R.id.recycler_game)).refresh();
        // With the level done, the refresh starts an activity, and follow checks that it is the
        // questionnaire.
        StandIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        StandIn.follow(QuestionnaireActivity.class);
    }
}
