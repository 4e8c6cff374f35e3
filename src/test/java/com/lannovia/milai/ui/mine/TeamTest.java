/*
 * Covers the signed-in account's team and referrer screens, reached from the upper function list
 * of the TestUser tab. The team test reads the totals, then each of three tabs, each of which
 * loads its own member list. It also checks paging with a failed load-more and a dial button. The
 * referrer test shows the built-in account's referrer, then signs in as that referrer, who has
 * none, and checks the empty block and the loading dialog with the server down.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.mine.recommend.MyRecommendActivity;
import com.lannovia.milai.ui.mine.team.MyTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TeamTest {

    /**
     * Seed: users 3 to 6 were invited by the built-in account, users 7 and 21 to 28 by user 3; 3, 6, 7
     * and 21 to 28 joined this month.
     */
    @Test
    public void myTeamListsEachTabsMembersWithTheTotalsAndDials() {
        signIn();
        Activity main = tab("TestUser");
        click(row(main.findViewById(R.id.rv_function_top), "我的女神团队"));
        MyTeamActivity team = StandIn.follow(MyTeamActivity.class);
        waitFor(team, "安安妈");
        String text = text(team);
        // From the seed: 4 direct invites (users 3 to 6) plus 9 invited by user 3 (7 and 21 to 28)
        // make 13. Users 3, 6, 7 and 21 to 28 make 11 this month. Users 3 and 6, direct invites
        // who joined this month, make 2.
        assertTrue(text, text.contains("我的团队\n13\n团队总人数(人)\n11\n本月新增(人)\n2\n本月邀请注册(人)\n1\n本月邀请会员(人)\n"));
        List<Fragment> pages = team.getSupportFragmentManager().getFragments();
        String[] names = {"豆豆妈", "朵朵妈", "安安妈", "乐乐爸"};
        // Row by tab, column by names: which of the four names that tab must list.
        boolean[][] listed = {{true, true, true, false}, {true, true, false, false}, {true, false, false, false}};
        for (int tab = 0; tab < 3; tab++) {
            // each tab loads its own list; every one holds 豆豆妈
            View view = pages.get(tab).getView();
            StandIn.waitUntil(() -> StandIn.visibleText(view).contains(names[0]));
            String page = StandIn.visibleText(view);
            for (int n = 0; n < names.length; n++) {
                // The page's text goes in the failure message so that a wrong list can be seen.
                assertEquals(page, listed[tab][n], page.contains(names[n]));
            }
        }
        // ten a page: a load-more that failed asks for its page again; the next one is empty
        RecyclerView list = pages.get(0).getView().findViewById(R.id.recyclerView);
        // This load-more fails while the server is down, and the next call must ask for the same
        // page.
        withoutServer(() -> loadMore(list));
        StandIn.start();
        loadMore(list);
        assertTrue(loadedMore(list, "团员八"));
        loadMore(list);
        // A third page has no members, and the list then ends with 没有更多了.
        assertTrue(loadedMore(list, "没有更多了"));

        // Tab 2's call button opens the dialer, without placing the call, for user 3's phone.
        click(row(pages.get(2).getView(), "豆豆妈").findViewById(R.id.team_callphone));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000003", dial.getDataString());
    }

    @Test
    public void myReferrerShowsTheReferrerOrTheNoReferrerBlock() {
        signIn();
        Activity main = tab("TestUser");
        click(row(main.findViewById(R.id.rv_function_top), "我的推荐人"));
        MyRecommendActivity referrer = StandIn.follow(MyRecommendActivity.class);
        waitFor(referrer, "小雨妈妈");
        assertTrue(text(referrer).contains("小雨妈妈\n星妈\n10000000009\n比你早加入180天\n联系推荐人"));
        // The grade 星妈 is shown with the mipmap icon_vip_glisten.
        assertEquals(R.mipmap.icon_vip_glisten, shadowOf(((ImageView) referrer.findViewById(R.id.image_grade)).getDrawable()).getCreatedFromResId());
        click(referrer.findViewById(R.id.btn_contact));
        assertEquals("tel:10000000009", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Signs in as 小雨妈妈, the referrer above, who has no referrer herself.
        signIn("ACCESS_TOKEN_2");
        main = tab("小雨妈妈");
        click(row(main.findViewById(R.id.rv_function_top), "我的推荐人"));
        MyRecommendActivity none = StandIn.follow(MyRecommendActivity.class);
        waitFor(none, "暂无推荐人");
        // With no referrer, the referrer block is hidden and only 暂无推荐人 shows.
        assertFalse(none.findViewById(R.id.linear_referee).isShown());

        // without a server its loading dialog closes too
        click(row(main.findViewById(R.id.rv_function_top), "我的推荐人"));
        withoutServer(() -> StandIn.follow(MyRecommendActivity.class));
        assertFalse(loading());
    }
}
