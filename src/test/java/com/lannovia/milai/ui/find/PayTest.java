/*
 * Takes a signed-in user to PayActivity for a locked item, from the feed or by opening details
 * directly. It checks the price shown, how paying ends with each provider, the unpaid order left
 * behind and paying again from the order list. pay() clears toasts, taps pay, waits for the
 * loading dialog to close and then for the given toast. A null toast means no toast must show.
 * setUp signs in with a fixed token, so every test here runs as that user.
 */
package com.lannovia.milai.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.Taps;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.activity.PayActivity;
import com.lannovia.milai.ui.mine.order.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying for an item; no provider completes a payment here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PayTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        Taps.signInAs("ACCESS_TOKEN_6");
    }

    private static void pay(Activity pay, String toast) {
        ShadowToast.reset();
        pay.findViewById(R.id.button_pay).performClick();
        // The loading dialog closing marks the request's end; no toast is expected before it.
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A null toast ends the wait at once, and the assert then requires that no toast showed.
        StandIn.waitUntil(() -> toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedItemIsPaidThroughAProviderAndItsOrderStaysUnpaid() {
        View feed = StandIn.launch().getWindow().getDecorView();
        StandIn.waitUntil(() -> StandIn.visibleText(feed).contains("儿歌律动：一边唱一边学说话"));
        Find.tapRow(feed, "儿歌律动：一边唱一边学说话");
        Activity details = DetailsTest.shown(StandIn.follow(DetailsActivity.class));
        details.findViewById(R.id.linear_pay).performClick();
        Activity pay = StandIn.follow(PayActivity.class);
        // Only the text before 支付方式 is compared, leaving out the payment choices.
        assertEquals("儿歌律动：一边唱一边学说话\n189人在使用\n语言\n音乐\n应付金额\n¥\n9.9\n",
                StandIn.visibleText(pay.findViewById(R.id.base_content)).split("支付方式")[0]);

        // Paying with the preselected provider ends in 支付取消.
        pay(pay, "支付取消");
        pay.findViewById(R.id.radio_wechat).performClick();
        // With WeChat chosen no toast shows, and the pay screen stays open.
        pay(pay, null);
        assertFalse(pay.isFinishing());

        ViewPager orders = StandIn.open(OrderActivity.class, new Intent()).findViewById(R.id.vp_order);
        StandIn.waitUntil(() -> StandIn.visibleText(Find.page(orders)).contains("儿歌律动：一边唱一边学说话"));
        // the same rows, but for the countdown of the time left to pay
        String pending = StandIn.visibleText(Find.page(orders)).replaceAll("剩余 .*\n", "");
        // One 待支付 splits the text into two parts, so exactly one order is pending payment.
        assertEquals(1, pending.split("待支付").length - 1);
        // The order's confirm button opens PayActivity again for that order.
        Find.shown(Find.page(orders), R.id.btn_confirm).performClick();
        pay(StandIn.follow(PayActivity.class), "支付取消");
        // After the cancel, the orders page text is unchanged apart from the countdown.
        StandIn.waitUntil(() -> StandIn.visibleText(Find.page(orders)).replaceAll("剩余 .*\n", "").equals(pending));
    }

    @Test
    public void failedRequestsCloseTheLoadingDialog() {
        Activity details = DetailsTest.details(102, 1);
        details.findViewById(R.id.linear_pay).performClick();
        Activity pay = StandIn.follow(PayActivity.class);
        // Stopped after PayActivity opens, so the pay request fails; the loading dialog must still
        // close.
        StandIn.stop();
        pay.findViewById(R.id.button_pay).performClick();
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Reopening details while stopped checks that its failed load also closes its dialog.
        StandIn.open(DetailsActivity.class, details.getIntent());
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Started again, as the other tests expect.
        StandIn.start();
    }
}
