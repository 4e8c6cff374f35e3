/*
 * Drives the Find tab's category pagers under Robolectric and checks what each category lists,
 * load-more, opening a row and choosing categories. The categories helper launches the main
 * activity, moves the Find pager to the kits (1) or cheats (2) page and waits until the tab strip
 * text begins with the given tabs. It then returns the inner category pager. show moves that pager
 * and waits for a row's text. scrollToEnd runs the main looper so a smooth scroll settles. Every
 * assertion comes after a wait on visible text, because pages and lists fill in only after their
 * loads land.
 */
package com.lannovia.milai.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.Taps;
import com.lannovia.milai.ui.find.activity.DetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The kits and cheats tabs, a page per category, and choosing the categories. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void setUp() {
        // Each test begins after these two calls, in this order, whatever the previous test signed
        // in or chose.
        StandIn.start();
        StandIn.reset();
    }

    /** The category pager of Find tab page (1 kits, 2 cheats), once its tabs are shown. */
    private ViewPager categories(int findPage, String tabs) {
        // The Find pager holds the feed at 0, kits at 1 and cheats at 2.
        Activity main = StandIn.launch();
        ViewPager find = main.findViewById(R.id.vp_find);
        // Passing false skips the animation, so the page is current at once; its tabs still load
        // later, hence the wait below.
        find.setCurrentItem(findPage, false);
        // startsWith lets a caller name only the leading tabs, e.g. three of a longer strip.
        StandIn.waitUntil(() -> StandIn.visibleText(Find.page(find)).startsWith(tabs));
        // The category pager lives on the shown Find page, so it is looked up from Find.page
        // rather than from the activity.
        return Find.page(find).findViewById(R.id.vp_parenting);
    }

    /**
     * Returns the page that is shown once it contains text, so callers can search or tap in it
     * straight away.
     */
    private static View show(ViewPager pager, int page, String text) {
        pager.setCurrentItem(page, false);
        StandIn.waitUntil(() -> StandIn.visibleText(Find.page(pager)).contains(text));
        return Find.page(pager);
    }

    private static void scrollToEnd(XRecyclerView list) {
        // Aims at the last adapter position, the list's end, where the next page is asked for.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // One second on the main looper lets the smooth scroll run its frames and come to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether tab i has the selected style (its colour goes with the bold face). */
    private static boolean marked(TabLayout tabs, int i) {
        // Relies on every tab having a custom view with R.id.textView; only the colour is
        // compared.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).getCurrentTextColor() == 0xFF74BDF6;
    }

    @Test
    public void kitsTabListsEachOfTheUsersCategories() {
        StandIn.signIn();
        ViewPager pager = categories(1, "睡眠\n喂养\n亲子沟通\n");
        // Rows read title, tags, then user count, top to bottom.
        StandIn.waitUntil(() -> StandIn.visibleText(Find.page(pager)).contains("哄睡三步法：告别夜醒\n睡眠\n作息\n412人在使用\n午睡不哭闹的小妙招\n"));
        // Page 1 is the second tab, 喂养.
        View feeding = show(pager, 1, "第一口辅食怎么加");
        Find.tapRow(feeding, "挑食宝宝的餐桌游戏");
        // The tap starts DetailsActivity with id and type extras: kits carry type 2, while the
        // cheats test below sees type 1.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(204, details.getIntExtra("id", 0));
        assertEquals(2, details.getIntExtra("type", 0));
    }

    @Test
    public void cheatsTabPagesOnUntilNoMoreGoesBackToTheTopAndOpensARow() {
        Taps.signInAs("ACCESS_TOKEN_6");
        // For this token's user the cheats strip has these four tabs.
        ViewPager pager = categories(2, "语言启蒙\n数学思维\n运动健康\n户外探索\n");
        // Page 3 is the fourth tab, 户外探索.
        View outdoors = show(pager, 3, "户外第1站：公园找树叶");
        XRecyclerView list = outdoors.findViewById(R.id.rlv_early);
        // rows besides the refresh header and the footer: a page of 10, then the 11th
        assertEquals(10, list.getLayoutManager().getItemCount() - 2);
        // Reaching the end asks for the next page, which holds one row: 10 + 1 = 11.
        scrollToEnd(list);
        StandIn.waitUntil(() -> list.getLayoutManager().getItemCount() - 2 == 11);
        // Scrolling is repeated inside the wait because the 11th row and the 没有更多了 footer appear
        // below the previous end.
        StandIn.waitUntil(() -> {
            scrollToEnd(list);
            return StandIn.visibleText(outdoors).endsWith("户外第11站：摘野花\n户外\n10人在使用\n免费\n没有更多了\n");
        });

        // fab_add brings the list back to its top, which the next wait checks by the first row
        // leading the text.
        outdoors.findViewById(R.id.fab_add).performClick();
        StandIn.waitUntil(() -> StandIn.visibleText(outdoors).startsWith("户外第1站：公园找树叶"));
        Find.tapRow(outdoors, "户外第1站：公园找树叶");
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(108, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("type", 0));
    }

    /** Load-more fails (no network), and a later one still brings the next page: the 11th row. */
    private static void loadMoreFailsThenBringsTheEleventh(ViewPager pager, int page, String first, String eleventh) {
        // The list first shows its page of 10; the load-more that follows fails, and a retry
        // brings row 11.
        View category = show(pager, page, first);
        XRecyclerView list = category.findViewById(R.id.rlv_early);
        // The scroll's load request runs without the server, so it fails and the list keeps its 10
        // rows.
        Taps.withoutServer(() -> scrollToEnd(list));
        // Started again before the retry, so the request the idle state fires can succeed.
        StandIn.start();
        // The list is already at its end, so the end of a scroll is replayed directly to ask for
        // the page again without moving.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        StandIn.waitUntil(() -> list.getLayoutManager().getItemCount() - 2 == 11);
        // The new row may lie below the screen, hence one more scroll before its text is read.
        scrollToEnd(list);
        assertTrue(StandIn.visibleText(category).contains(eleventh));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainInKitsAndCheats() {
        Taps.signInAs("ACCESS_TOKEN_6");
        // The third kits tab is used here; its eleventh row is passed by its title as shown.
        loadMoreFailsThenBringsTheEleventh(categories(1, "睡眠\n喂养\n安全护理\n"), 2, "居家安全检查清单", "安全第10课：记住家人电话");
        loadMoreFailsThenBringsTheEleventh(categories(2, "语言启蒙\n数学思维\n运动健康\n户外探索\n"), 3, "户外第1站：公园找树叶", "户外第11站：摘野花");
    }

    @Test
    public void chosenCategoriesBecomeTabsAndOneWithoutItemsShowsTheEmptyView() {
        StandIn.signIn();
        ViewPager pager = categories(1, "睡眠\n喂养\n亲子沟通\n");
        show(pager, 2, "宝宝发脾气时怎么回应");
        ((View) pager.getParent()).findViewById(R.id.icon_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> StandIn.visibleText(more.getWindow().getDecorView()).contains("更多分类\n习惯养成\n安全护理\n二胎家庭\n"));
        more.findViewById(R.id.btn_confirm).performClick();
        // Confirming with nothing chosen is refused with this toast, and the dialog's choices are
        // then made.
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        View dialog = more.getWindow().getDecorView();
        Taps.text(dialog, "习惯养成").performClick();
        // A second tap on 习惯养成 unselects it, so it does not become a tab.
        Taps.text(dialog, "习惯养成").performClick();
        Taps.text(dialog, "安全护理").performClick();
        Taps.text(dialog, "二胎家庭").performClick();
        // The two chosen categories are appended after the existing three tabs.
        more.findViewById(R.id.btn_confirm).performClick();

        TabLayout tabs = ((View) pager.getParent()).findViewById(R.id.tab_parenting);
        StandIn.waitUntil(() -> StandIn.visibleText(tabs).equals("睡眠\n喂养\n亲子沟通\n安全护理\n二胎家庭\n"));
        // Tab 2, current before the rebuild, keeps the selected style.
        assertTrue(marked(tabs, 2) && !marked(tabs, 0));
        // The new fifth category has no items, so its page shows the empty text, and the mark
        // moves to tab 4.
        show(pager, 4, "暂无相关内容");
        assertTrue(marked(tabs, 4) && !marked(tabs, 2));
    }
}
