/*
 * Checks the Mine tab in three account states: signed out, the built-in member, and the non-member
 * signed in with ACCESS_TOKEN_6. Each test resets the server's seed and launches on tab 2 through
 * Mine, then reads views and visible text. The signed-out test taps every gated entry and checks
 * that LoginActivity was the one started; the last test opens the invite entry and reads its
 * dialog.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.row;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void signedOutTheTabOffersTheLoginAndEveryGatedEntryOpensIt() {
        signIn(null);
        Activity main = tab("登录/注册");
        assertFalse(main.findViewById(R.id.btn_personal).isShown());
        assertFalse(main.findViewById(R.id.btn_baby).isShown());
        assertFalse(main.findViewById(R.id.linear_vip).isShown());
        assertFalse(text(main).contains("我的女神团队"));
        RecyclerView top = main.findViewById(R.id.rv_function_top);
        RecyclerView bottom = main.findViewById(R.id.rv_function_bottom);
        // The entries include the first two cells of the top function list and the first cell of
        // the bottom one, so those lists must already be laid out for getChildAt to return them.
        for (View entry : new View[]{main.findViewById(R.id.relative_login), main.findViewById(R.id.btn_news),
                main.findViewById(R.id.btn_task), main.findViewById(R.id.btn_collection), main.findViewById(R.id.btn_set),
                main.findViewById(R.id.btn_open), top.getChildAt(0), top.getChildAt(1), bottom.getChildAt(0)}) {
            click(entry);
            // started takes the start off the record, so each entry is checked only against what
            // its own tap started.
            assertEquals(LoginActivity.class.getName(), started());
        }
    }

    @Test
    public void signedInTheTabShowsTheServersProfileBabyIncomesAndLevel() {
        signIn();
        Activity main = tab("TestUser");
        assertEquals("小米粒", ((TextView) main.findViewById(R.id.tv_name_baby)).getText().toString());
        assertEquals("320", ((TextView) main.findViewById(R.id.tv_diamond)).getText().toString());
        // three invited members make the built-in account a 月妈 (seed member_levels)
        assertEquals("月妈", ((TextView) main.findViewById(R.id.tv_vip_name)).getText().toString());
        assertEquals(R.mipmap.icon_vip_moon, shadowOf(((ImageView) main.findViewById(R.id.iv_tag)).getDrawable()).getCreatedFromResId());
        // Ten invited members are needed for 日妈 and three are already invited, so 10 - 3 = 7
        // remain.
        assertEquals("再邀请7位会员可升级为日妈", ((TextView) main.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("距离会员到期还剩120天", ((TextView) main.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("去续费", ((TextView) main.findViewById(R.id.btn_open)).getText().toString());
        String text = text(main);
        // Passing the text as the message shows the whole screen when the assertion fails.
        assertTrue(text, text.contains("12.00\n今日收益\n356.80\n本月收益\n1288.50\n累计收益"));
        // These three views show only for a member.
        assertTrue(main.findViewById(R.id.view_remind).isShown());
        assertTrue(main.findViewById(R.id.iv_vip).isShown());
        assertTrue(main.findViewById(R.id.linear_promotion).isShown());
        // members see their team first, and the invite reward
        assertTrue(text, text.contains("我的女神团队\n我的女神团队\n我的推荐人\n我的推荐人\n邀请妈妈加入\n立得200米来钻\n订单\n闯关记录"));
    }

    @Test
    public void aNonMemberSeesNoTeamNoLevelAndTheOpenOffer() {
        signIn("ACCESS_TOKEN_6");
        Activity main = tab("朵朵妈");
        String text = text(main);
        // For a non-member the invite entry comes first and there is no team entry.
        assertTrue(text, text.contains("邀请妈妈加入\n立得200米来钻\n我的推荐人\n我的推荐人\n订单"));
        assertFalse(text.contains("我的女神团队"));
        assertFalse(main.findViewById(R.id.linear_vip).isShown());
        assertFalse(main.findViewById(R.id.linear_promotion).isShown());
        assertFalse(main.findViewById(R.id.linear_income).isShown());
        assertFalse(main.findViewById(R.id.iv_vip).isShown());
        assertFalse(main.findViewById(R.id.btn_baby).isShown());
        assertEquals("去开通", ((TextView) main.findViewById(R.id.btn_open)).getText().toString());
    }

    @Test
    public void inviteSharesTheInvitePictureWithItsThreeRules() {
        signIn();
        Activity main = tab("TestUser");
        click(row(main.findViewById(R.id.rv_function_top), "邀请妈妈加入"));
        waitForDialog("分享邀请链接给好友");
        // The dialog lists the three invite steps in order and names the account.
        assertTrue(dialogText().contains("分享邀请链接给好友\n好友注册并绑定手机\n您立得200米来钻"));
        assertTrue(dialogText().contains("TestUser"));
        assertTrue(dialogText().contains("我在米来陪宝宝成长，邀你一起来"));
    }
}
