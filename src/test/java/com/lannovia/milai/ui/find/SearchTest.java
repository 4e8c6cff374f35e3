/*
 * Robolectric tests that drive SearchActivity by typing a term into the search field and clicking
 * the search image, or by tapping a hot term, and then wait for the result frame's visible text to
 * appear. One test checks the hot terms, the two result tabs with their counts and the second
 * tab's list. Another checks that a load-more that failed is requested again. The third checks the
 * history that a new SearchActivity shows: its order, its cap of ten, its lack of duplicates and
 * its clearing.
 */
package com.lannovia.milai.ui.find;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.ui.Taps;
import com.lannovia.milai.ui.find.activity.SearchActivity;
import com.lannovia.milai.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search from the Find tab's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * StandIn is started first and then reset before every test, so no test sees what an earlier
     * test left behind.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    /**
     * Returns the view's visible text as one string with a newline after each shown text, which is
     * the form every assertion here compares against.
     */
    private static String text(Activity search, int id) {
        return StandIn.visibleText(search.findViewById(id));
    }

    /**
     * Runs one search as the user does. An empty term is passed on unchanged, and the screen
     * answers it with a toast instead of results.
     */
    private static void search(Activity search, String term) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(term);
        search.findViewById(R.id.image_search).performClick();
    }

    @Test
    public void hotTermShowsKitsAndCheatsWithTheirCountsAndIsKept() {
        Activity main = StandIn.launch();
        main.findViewById(R.id.btn_search).performClick();
        // The main screen's search button starts SearchActivity; follow returns that started
        // screen.
        Activity search = StandIn.follow(SearchActivity.class);
        Find.shows(search.findViewById(R.id.ll1), "热门搜索\n睡眠\n绘本\n辅食\n数数\n情绪\n");

        Taps.text(search.findViewById(R.id.flow_hotSearch), "情绪").performClick();
        Find.shows(search.findViewById(R.id.tab_search), "育儿锦囊\n1\n早教秘籍\n1\n");
        // Results arrive asynchronously, so the test polls. The first tab ends with the kit's
        // title, its two tags, its user count and its price.
        StandIn.waitUntil(() -> text(search, R.id.fram_search).endsWith("\n宝宝发脾气时怎么回应\n沟通\n情绪\n158人在使用\n6.6\n元\n"));
        ((TabLayout) search.findViewById(R.id.tab_search)).getTabAt(1).select();
        StandIn.waitUntil(() -> text(search, R.id.fram_search).contains("\n情绪卡片：认识开心和生气\n"));

        // A fresh screen shows the tapped hot term under history, so tapping a hot term also saves
        // it.
        Activity again = StandIn.open(SearchActivity.class, new Intent());
        assertEquals("历史搜索\n清空\n情绪\n", text(again, R.id.layout_history));
    }

    @Test
    public void aFailedLoadMoreOfCheatsIsAskedForAgain() {
        Activity search = StandIn.open(SearchActivity.class, new Intent());
        search(search, "户外");
        Find.shows(search.findViewById(R.id.tab_search), "育儿锦囊\n0\n早教秘籍\n11\n");
        ((TabLayout) search.findViewById(R.id.tab_search)).getTabAt(1).select();
        // "户外" has 0 kits and 11 cheats, so the second tab's list has a further page to load.
        StandIn.waitUntil(() -> text(search, R.id.fram_search).contains("户外第1站：公园找树叶"));
        XRecyclerView list = (XRecyclerView) Find.shown(search.findViewById(R.id.fram_search), R.id.recyclerView);
        // The first load-more runs with no server and fails. StandIn is then started again, and
        // the second load-more must still bring the missing page.
        Taps.withoutServer(() -> Taps.loadMore(list));
        StandIn.start();
        Taps.loadMore(list);
        // The layout manager counts two rows beyond the items. The total is 13 once all 11 cheats
        // are present, and 13 - 2 = 11.
        StandIn.waitUntil(() -> list.getLayoutManager().getItemCount() - 2 == 11);
    }

    @Test
    public void historyKeepsTheTenNewestOnceEachAndClearingItKeepsTheUserSignedIn() {
        StandIn.signIn();
        Activity search = StandIn.open(SearchActivity.class, new Intent());
        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // After the empty term only a toast appears, and the results area stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll2).getVisibility());
        for (int i = 1; i <= 11; i++) {
            // Eleven searches push past the cap of ten, so 词1 is dropped. Searching 词5 again moves
            // it to the front rather than adding a second copy.
            search(search, "词" + i);
        }
        search(search, "词5");
        Find.shows(search.findViewById(R.id.tab_search), "育儿锦囊\n0\n早教秘籍\n0\n");
        StandIn.waitUntil(() -> text(search, R.id.fram_search).endsWith("\n未搜索到相关内容\n"));

        Activity again = StandIn.open(SearchActivity.class, new Intent());
        // Traced: 词11 down to 词2 after the loop, then 词5 moves to the front. That gives ten
        // entries.
        assertEquals("词5\n词11\n词10\n词9\n词8\n词7\n词6\n词4\n词3\n词2\n", text(again, R.id.flow_history));
        Taps.text(again.findViewById(R.id.flow_history), "词9").performClick();
        // The list is checked on the same screen, so a history term that was tapped moves to the
        // front at once. The term also fills the search field.
        again.findViewById(R.id.back).performClick();
        assertEquals("词9\n词5\n词11\n词10\n词8\n词7\n词6\n词4\n词3\n词2\n", text(again, R.id.flow_history));
        assertEquals("词9", text(again, R.id.edit_search).trim());
        // Clearing the history must not remove the stored sign-in, and a new screen then shows no
        // history at all.
        again.findViewById(R.id.rlv).performClick();
        // what the next start of the app reads
        assertEquals("YOUR_ACCESS_TOKEN", SpUtil.getData("userInfo", UserInfo.class).getAccess_token());
        assertEquals("", text(StandIn.open(SearchActivity.class, new Intent()), R.id.layout_history));
    }
}
