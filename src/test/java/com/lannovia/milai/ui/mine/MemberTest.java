/*
 * Checks the membership screens with the non-member signed in by ACCESS_TOKEN_6 and with the
 * built-in member account. The offer test reads the three packages, opens the statement, chooses a
 * package and tries both payment methods, then confirms through the order route that nothing was
 * ordered and that the tab still offers to open. The level test reads the three level rules and
 * checks that the loading dialog closes without a server.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.row;
import static com.lannovia.milai.ui.Taps.withoutServer;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.mine.member.GradeActivity;
import com.lannovia.milai.ui.mine.member.MemberActivity;
import com.lannovia.milai.ui.mine.member.MemberStatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Test
    public void membershipOffersThePackagesButNoPaymentCompletes() throws Exception {
        signIn("ACCESS_TOKEN_6");
        Activity main = tab("朵朵妈");
        MemberActivity member = open(main, R.id.btn_open, MemberActivity.class, "专属客服");
        matches(".*月度会员\n￥30\n季度会员\n￥78\n年度会员\n￥268\n会员特权\n全部内容免费\n闯关专属内容\n专属客服\n.*￥\n30\n立即开通\n", text(member));
        // A non-member has no expiry, so the date line stays hidden.
        assertFalse(member.findViewById(R.id.tv_member_date).isShown());

        click(member.findViewById(R.id.base_title_right_text));
        waitFor(StandIn.follow(MemberStatementActivity.class), "开通会员后，全部锦囊与秘籍免费学习。");

        // Choosing the quarterly row moves its price, 78, into the pay bar.
        click(row(member.findViewById(R.id.recycler_pay), "季度会员"));
        assertEquals("78", ((TextView) member.findViewById(R.id.linear_pay).findViewById(R.id.tv_price)).getText().toString());
        click(member.findViewById(R.id.btn_pay));
        // The first attempt, with the default method, ends in a cancel toast; the reset clears the
        // toast record, so the next check sees only later toasts.
        StandIn.waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        click(member.findViewById(R.id.radio_wechat));
        click(member.findViewById(R.id.btn_pay));
        StandIn.waitUntil(() -> !dialog().isShowing());
        // With the WeChat radio chosen, the dialog closes and no toast is raised.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(api("api/order/index", "access_token=ACCESS_TOKEN_6&status=0&page=1").contains("\"data\":[]")); // not an order

        assertEquals("去开通", ((TextView) tab("朵朵妈").findViewById(R.id.btn_open)).getText().toString());
        signIn();
        member = open(tab("TestUser"), R.id.btn_open, MemberActivity.class, "续费");
        // The built-in account's expiry is 120 days from today, the same span the tab reports as
        // days left.
        assertTrue(text(member).contains("您的会员身份将于" + LocalDate.now().plusDays(120) + "到期,请及时续费"));
    }

    @Test
    public void levelRulesShowTheThreeLevels() {
        signIn();
        Activity main = tab("TestUser");
        GradeActivity grade = open(main, R.id.linear_promotion, GradeActivity.class, "日妈");
        matches(".*星光会员\n·开通会员即为星妈，邀请好友注册可得米来钻\n月亮会员\n·直接邀请3位会员即升级为月妈，享受团队奖励\n"
                + "太阳会员\n·直接邀请10位会员即升级为日妈，享受最高奖励\n", text(grade));

        // without a server its loading dialog closes
        click(main.findViewById(R.id.linear_promotion));
        // follow runs inside withoutServer, so the screen's request fails while it loads.
        withoutServer(() -> StandIn.follow(GradeActivity.class));
        assertFalse(loading());
    }
}
