/*
 * Drives the signed-in account's order list and order detail screens against the local API
 * server's seed orders. openOrders signs in, taps 订单 on the TestUser tab and waits for the oldest
 * seed order. page then moves the pager to a tab and waits for that tab's list. The assertions
 * show tab 0 holding every order, 1 pending, 2 completed and 3 invalid. Steps inside a test change
 * orders on the server, so their order matters: an order cancelled on tab 1 is looked for next on
 * tab 3, and only then deleted.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.Taps.row;
import static com.lannovia.milai.ui.Taps.withoutServer;
import static com.lannovia.milai.ui.Taps.loadMore;
import static com.lannovia.milai.ui.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.activity.PayActivity;
import com.lannovia.milai.ui.mine.order.OrderActivity;
import com.lannovia.milai.ui.mine.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;

/**
 * Seed orders of the built-in account, latest first: 手指画 pending for 5 minutes, 挑食宝宝 past
 * its 30 minutes (invalid), 午睡 paid. Its paid membership is not an order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderTest {

    /**
     * Title of the seed's only pending order. It is the row key on every tab and the heading on
     * the detail screen.
     */
    private static final String PENDING = "手指画：用颜色表达心情";

    /**
     * Waits for 午睡不哭闹的小妙招, the last of the three seed rows, so callers start with the whole first
     * page loaded.
     */
    private OrderActivity openOrders() {
        signIn();
        click(row(tab("TestUser").findViewById(R.id.rv_function_bottom), "订单"));
        OrderActivity orders = StandIn.follow(OrderActivity.class);
        waitFor(orders, "午睡不哭闹的小妙招");
        return orders;
    }

    /** The tab's page, once shown and holding the text. */
    private View page(OrderActivity orders, int tab, String shown) {
        ((ViewPager) orders.findViewById(R.id.vp_order)).setCurrentItem(tab);
        // Lets the pager attach the chosen page's fragment first, so the tag lookup below can find
        // it.
        idle();
        // FragmentPagerAdapter tags each page it adds as "android:switcher:" plus the pager id and
        // the position. That tag finds the fragment for the tab without holding a reference to the
        // adapter.
        View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + tab).getView();
        // Each page loads its list from the server, so the shown text arrives after the tab is on
        // screen.
        StandIn.waitUntil(() -> StandIn.visibleText(page).contains(shown));
        return page;
    }

    /**
     * Limits an assertion to one order's card: its number, status, title, price, countdown and
     * buttons.
     */
    private static String rowText(View page, String title) {
        return StandIn.visibleText(row(page, title));
    }

    @Test
    public void ordersListEachStatusWithItsButtonsAndActions() {
        OrderActivity orders = openOrders();
        View all = page(orders, 0, "午睡不哭闹的小妙招");
        // Checks that the newest order comes first: the pending one, then the invalid one, then
        // the paid one as the last row.
        matches(".*" + PENDING + ".*挑食宝宝的餐桌游戏.*午睡不哭闹的小妙招\n.*", StandIn.visibleText(all));
        assertFalse(StandIn.visibleText(all).contains("会员"));
        // The order was made 5 minutes into its 30-minute window, so about 25 minutes are left.
        // 2\d matches any minute from 20 to 29. The separator is a full-width colon.
        matches("订单号：ML\\d+\n待支付\n" + PENDING + "\n￥12.8\n剩余 2\\d：\\d\\d\n取消订单\n去支付\n", rowText(all, PENDING));
        assertTrue(rowText(all, "挑食宝宝的餐桌游戏").endsWith("已失效\n挑食宝宝的餐桌游戏\n￥9.9\n删除订单\n"));
        assertTrue(rowText(all, "午睡不哭闹的小妙招").endsWith("已完成\n午睡不哭闹的小妙招\n￥5.9\n查看详情\n"));

        View pending = page(orders, 1, PENDING);
        assertFalse(StandIn.visibleText(pending).contains("午睡不哭闹的小妙招"));
        // On a pending row, btn_confirm is 去支付. It starts PayActivity with the order's cover,
        // under the extra key "avator" as it stands, and its tags.
        click(row(pending, PENDING).findViewById(R.id.btn_confirm));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://localhost:8091/static/cover-105.png", pay.getStringExtra("avator"));
        assertEquals(Arrays.asList("美术", "创意"), pay.getStringArrayListExtra("tag"));
        // Opening PayActivity with that same intent shows the order's title, user count, tags and
        // amount due.
        matches(".*" + PENDING + "\n143人在使用\n美术\n创意\n应付金额\n¥\n12.8\n.*", text(StandIn.open(PayActivity.class, pay)));

        click(row(pending, PENDING).findViewById(R.id.btn_cancel));
        waitForDialog("确认取消订单？");
        // In this dialog, btn_cancel is the button that carries out the cancel. Afterwards the
        // pending tab has nothing left and shows 还没有订单.
        click(dialog().findViewById(R.id.btn_cancel));
        StandIn.waitUntil(() -> StandIn.visibleText(pending).contains("还没有订单"));

        // The order just cancelled is now listed as invalid, offering only deletion.
        View invalid = page(orders, 3, PENDING);
        assertTrue(rowText(invalid, PENDING).endsWith("已失效\n" + PENDING + "\n￥12.8\n删除订单\n"));
        click(row(invalid, PENDING).findViewById(R.id.btn_confirm));
        waitForDialog("确认删除订单？");
        // Here the dialog's btn_confirm deletes. Only the chosen order leaves the list, and the
        // seed's other invalid order stays, as the next line checks.
        click(dialog().findViewById(R.id.btn_confirm));
        StandIn.waitUntil(() -> !StandIn.visibleText(invalid).contains(PENDING));
        assertTrue(StandIn.visibleText(invalid).contains("挑食宝宝的餐桌游戏"));

        View done = page(orders, 2, "午睡不哭闹的小妙招");
        // On a completed row, btn_confirm is 查看详情. It opens the item with the id and type extras
        // the server gave for that order.
        click(row(done, "午睡不哭闹的小妙招").findViewById(R.id.btn_confirm));
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(202, details.getIntExtra("id", 0));
        assertEquals(2, details.getIntExtra("type", 0));
    }

    @Test
    public void orderDetailCountsDownThenCancelledOffersOnlyDeletingWhichCloses() {
        OrderActivity orders = openOrders();
        click(row(page(orders, 0, PENDING), PENDING));
        OrderDetailActivity detail = StandIn.follow(OrderDetailActivity.class);
        waitFor(detail, "待支付");
        // The countdown text appears only after the first tick has run.
        StandIn.waitUntil(() -> text(detail).contains("：")); // the first tick
        matches(".*订单详情\n待支付\n2\\d：\\d\\d\n" + PENDING + "\n美术\n创意\n143人在使用\n.*", text(detail));
        assertTrue(text(detail).endsWith("需支付\n￥12.8\n取消订单\n去支付\n"));
        // 去支付 on the detail screen also passes the order number, which has the same ML prefix
        // shown on the list rows.
        click(detail.findViewById(R.id.btn_confirm));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://localhost:8091/static/cover-105.png", pay.getStringExtra("avator"));
        assertTrue(pay.getStringExtra("orderNumber").startsWith("ML"));

        // While the order is pending, btn_cancel reads 取消订单. Once the order is invalid, the same
        // view reads 删除订单 (used again below).
        click(detail.findViewById(R.id.btn_cancel));
        waitForDialog("确认取消订单？");
        click(dialog().findViewById(R.id.btn_cancel));
        waitFor(detail, "已失效");
        assertTrue(text(detail).contains(PENDING + "\n美术\n创意\n143人在使用\n"));
        // The reloaded screen still has exactly two labels, 美术 and 创意. Showing the order again
        // must replace the labels, not add a second set.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.flow_label)).getChildCount());
        assertTrue(text(detail).contains("失效时间"));
        assertTrue(text(detail).endsWith("需支付\n￥12.8\n删除订单\n"));

        // Clears earlier toasts so that the null check at the end sees only what the delete shows.
        ShadowToast.reset();
        click(detail.findViewById(R.id.btn_cancel));
        waitForDialog("确认删除订单？");
        click(dialog().findViewById(R.id.btn_confirm));
        // Deleting from the detail screen closes it.
        StandIn.waitUntil(detail::isFinishing);
        // Takes the list screen through pause and resume, as on coming back from the closed
        // detail. After that, its list must no longer show the deleted order.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(orders);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(orders);
        View all = page(orders, 0, "挑食宝宝的餐桌游戏");
        StandIn.waitUntil(() -> !StandIn.visibleText(all).contains(PENDING));
        // The delete shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailCountsDownAgainWhenTheOrderOutlivesItsCountdownAndStopsOnClosing() throws InterruptedException {
        OrderActivity orders = openOrders();
        click(row(page(orders, 0, PENDING), PENDING));
        OrderDetailActivity detail = StandIn.follow(OrderDetailActivity.class);
        StandIn.waitUntil(() -> text(detail).contains("：")); // the first tick
        // its last second, while the server's order has some 25 minutes left
        ReflectionHelpers.setField(detail, "countdown", 1);
        StandIn.waitUntil(() -> text(detail).contains("\n00：00\n"));
        // On reaching zero, the screen shows about 25 minutes again, taken from the server's
        // still-pending order.
        StandIn.waitUntil(() -> text(detail).matches("(?s).*\n2\\d：\\d\\d\n.*"));

        // Once the activity is destroyed, its countdown must stop. The 1.5-second wait covers more
        // than one one-second tick, and idle runs anything posted meanwhile, so any further tick
        // would change the text.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(detail);
        idle();
        TextView countdown = detail.findViewById(R.id.tv_countdown);
        String left = countdown.getText().toString();
        Thread.sleep(1500);
        idle();
        assertEquals(left, countdown.getText().toString());
    }

    /** Eight orders of 儿歌律动 made and cancelled now: with the seed's three, 午睡 is alone on the second page. */
    private static void eightCancelledOrders() throws IOException {
        for (int n = 0; n < 8; n++) {
            // Asking for payment parameters for resource 102 leaves a new pending order on the
            // server.
            api("api/pay/query-params", "access_token=YOUR_ACCESS_TOKEN&order_type=1&resource_id=102&pay_type=1");
            String pending = api("api/order/index", "access_token=YOUR_ACCESS_TOKEN&status=1&page=1");
            // The pending list is newest first, so the first "id" in the reply is the order just
            // made. That order is cancelled, and the seed's pending order stays. With 3 seed
            // orders plus 8, at ten a page, the 11th (午睡) is alone on page 2.
            api("api/order/cancel", "access_token=YOUR_ACCESS_TOKEN&id=" + pending.replaceFirst("(?s).*?\"id\":\"(\\d+)\".*", "$1"));
        }
    }

    @Test
    public void aLoadMoreThatFailedAsksForItsPageAgain() throws IOException {
        signIn();
        eightCancelledOrders();
        click(row(tab("TestUser").findViewById(R.id.rv_function_bottom), "订单"));
        OrderActivity orders = StandIn.follow(OrderActivity.class);
        RecyclerView list = page(orders, 0, "儿歌律动：一边唱一边学说话").findViewById(R.id.recyclerView);
        // The first load-more fails with the server down.
        withoutServer(() -> loadMore(list));
        StandIn.start(); // at its seed
        // The restarted server has only its seed, so the eight orders are made again to put 午睡
        // back on page 2.
        eightCancelledOrders();
        // The retry must ask for page 2 again, not page 3, to find 午睡.
        loadMore(list);
        assertTrue(loadedMore(list, "午睡不哭闹的小妙招"));
    }

    @Test
    public void aPaidOrderShowsItsPaymentAndOpensItsItem() {
        OrderActivity orders = openOrders();
        click(row(page(orders, 0, "午睡不哭闹的小妙招"), "午睡不哭闹的小妙招"));
        OrderDetailActivity detail = StandIn.follow(OrderDetailActivity.class);
        waitFor(detail, "已完成");
        assertTrue(text(detail).contains("支付方式\n微信支付\n实际支付\n￥5.9\n查看详情\n"));
        // A paid order has no cancel or delete button. Its only action is 查看详情, which opens the
        // item.
        assertFalse(detail.findViewById(R.id.btn_cancel).isShown());
        click(detail.findViewById(R.id.btn_confirm));
        assertEquals(DetailsActivity.class.getName(), started());
    }
}
