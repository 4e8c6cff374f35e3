/*
 * Runs the Find tab's home feed under Robolectric. feed() launches the main activity and waits for
 * a row of the 最新早教秘籍 section. Tests then check the sections' rows, banner and ad links, the
 * sign-in gate, the punch reminder, refresh after a read, a failed pull and a late location
 * failure. started() takes the next started activity from the shadow application, so each call
 * consumes one intent. Each test begins with StandIn.start and StandIn.reset and ends with
 * Glide.tearDown.
 */
package com.lannovia.milai.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.Taps;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.game.PunchActivity;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.ui.other.HtmlActivity;
import com.lannovia.milai.widget.dialog.PunchDialog;
import com.lannovia.milai.widget.mtabhost.MyFragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Find tab's home feed from api/discovery/index. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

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

    private static View feed() {
        Activity main = StandIn.launch();
        View screen = main.getWindow().getDecorView();
        // Waits on a row of the 最新早教秘籍 section, so the feed has loaded before tests read it.
        StandIn.waitUntil(() -> StandIn.visibleText(screen).contains("形状配对：认识圆形和方形"));
        return screen;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The punch reminder, once it shows. */
    private static Dialog punchDialog() {
        // Only a PunchDialog that is showing counts, since ShadowDialog also keeps dialogs already
        // dismissed.
        StandIn.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PunchDialog && d.isShowing()));
        // get() finds one here because the wait above did.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PunchDialog && d.isShowing()).findFirst().get();
    }

    @Test
    public void signedOutFeedShowsEachSectionOpensPagesAndSendsItemsToLogin() {
        View screen = feed();
        String text = StandIn.visibleText(screen);
        // hot: most used first; new: newest first
        assertTrue(text.contains("热门育儿锦囊\n哄睡三步法：告别夜醒\n#睡眠\n免费\n第一口辅食怎么加\n"));
        assertTrue(text.contains("热门早教秘籍\n绘本共读：让宝宝爱上听故事\n326人在使用\n"));
        assertTrue(text.contains("最新育儿锦囊\n挑食宝宝的餐桌游戏\n"));
        assertTrue(text.contains("最新早教秘籍\n形状配对：认识圆形和方形\n"));

        // The banner's first child is its ViewPager; clicking its shown page starts an activity
        // carrying the banner's url.
        Find.page((ViewPager) ((ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0)).performClick();
        assertTrue(started().getStringExtra("url").endsWith("/page/banner-1"));
        screen.findViewById(R.id.image_ad).performClick();
        assertTrue(StandIn.follow(HtmlActivity.class).getIntent().getStringExtra("url").endsWith("/page/ad-1"));

        // Signed out, tapping an item leads to login instead of details.
        Find.tapRow(screen, "哄睡三步法：告别夜醒");
        StandIn.follow(LoginActivity.class);

        // back from another tab, the Find tab still has its three pages
        MyFragmentTabHost tabs = screen.findViewById(R.id.tabhost);
        tabs.setCurrentTab(2);
        StandIn.waitUntil(() -> true);
        tabs.setCurrentTab(0);
        StandIn.waitUntil(() -> true);
        // Back on Find, its pager still holds feed, kits and cheats.
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.vp_find)).getAdapter().getCount());
    }

    @Test
    public void signedInFeedOpensDetailsRefreshesAndRemindsToPunchUntilToldNotTo() {
        StandIn.signIn();
        View screen = feed();
        // A signed-in launch shows the punch reminder; its punch button starts PunchActivity.
        punchDialog().findViewById(R.id.btn_punch).performClick();
        assertEquals(PunchActivity.class.getName(), started().getComponent().getClassName());

        Find.tapRow(screen, "绘本共读：让宝宝爱上听故事");
        Intent details = started();
        assertEquals(101, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("type", 0));
        // a first reader adds to the item's users, and a pull on the feed shows it
        Activity item = StandIn.open(DetailsActivity.class, details);
        // Reading the item as its first reader raises the count from 326 to 327.
        StandIn.waitUntil(() -> StandIn.visibleText(item.getWindow().getDecorView()).contains("327人在使用"));
        ((XRecyclerView) screen.findViewById(R.id.recyclerView)).refresh();
        StandIn.waitUntil(() -> StandIn.visibleText(screen).contains("绘本共读：让宝宝爱上听故事\n327人在使用"));

        // A second launch shows the reminder again; this time the user turns it off.
        feed();
        punchDialog().findViewById(R.id.btn_no_reminder).performClick();
        // the loading dialog shown until the server's answer
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // no reminder any more: the feed loads, and after its punch-reminder answer no dialog shows
        feed();
        long end = System.currentTimeMillis() + 1000;
        StandIn.waitUntil(() -> System.currentTimeMillis() > end);
        // Two reminders came from the first two launches; a third would mean the reminder came
        // back.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PunchDialog).count());
    }

    @Test
    public void aPullThatFailsEndsItsRefresh() {
        View screen = feed();
        XRecyclerView list = screen.findViewById(R.id.recyclerView);
        // The pull's request runs without the server, so it fails.
        Taps.withoutServer(list::refresh);
        StandIn.waitUntil(() -> true);
        // the refresh header is folded away again
        View header = Taps.text(list, "正在刷新...");
        // The header is either gone from the tree or folded to zero height.
        assertTrue(header == null || header.getHeight() == 0);
        // Started again, as setUp does, for whatever follows.
        StandIn.start();
    }

    @Test
    public void aKitWithoutTagsThatMovesUpTheHotKitsShowsNoTag() {
        StandIn.signIn();
        View screen = feed();
        View hot = screen.findViewById(R.id.rlv_kit);
        // Before the read, 居家安全检查清单 with its #安全 tag is among the hot kits.
        assertTrue(StandIn.visibleText(hot).contains("居家安全检查清单\n#安全\n"));
        // its first reader moves it up to the third place
        DetailsTest.details(208, 2);
        ((XRecyclerView) screen.findViewById(R.id.recyclerView)).refresh();
        // After the refresh the hot kits hold three rows: the third is 安全第1课 with no # line, and
        // 居家安全检查清单 drops out.
        Find.shows(hot, "哄睡三步法：告别夜醒\n#睡眠\n第一口辅食怎么加\n#辅食\n安全第1课：认识危险标志\n");
    }

    @Test
    public void aFailedFixThatComesAfterTheUserLeftTheFindTabShowsNothing() {
        // Set only around the launch so the fix this test waits on fails, and cleared below so
        // later tests are not affected.
        System.setProperty("baidu.location.fail", "true");
        FragmentActivity main = (FragmentActivity) StandIn.launch();
        // the location permission is given, and the Mine tab is open before the fix comes
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ((MyFragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        // Runs the tab change at once, so the Find tab is left before the fix result arrives.
        main.getSupportFragmentManager().executePendingTransactions();
        StandIn.waitUntil(() -> true);
        System.clearProperty("baidu.location.fail");
        // No dialog that is showing says 定位失败.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && StandIn.visibleText(d.getWindow().getDecorView()).contains("定位失败")));
    }
}
