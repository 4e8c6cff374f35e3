/*
 * Opens the diamond screen directly, follows its exchange button and checks each screen's visible
 * text against a pattern. No sign-in comes first, and the patterns expect zero amounts, three
 * detail rows and four exchange rows.
 */
package com.lannovia.milai.ui.mine;

import static com.lannovia.milai.ui.Taps.click;
import static com.lannovia.milai.ui.mine.Mine.*;

import android.content.Intent;

import com.lannovia.milai.R;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.ui.mine.drill.DrillActivity;
import com.lannovia.milai.ui.mine.drill.DrillExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens these screens yet: they are opened directly. */
@RunWith(RobolectricTestRunner.class)
public class DrillTest {

    @Test
    public void diamondsAndTheirExchangeShowTheirLists() {
        DrillActivity drill = StandIn.open(DrillActivity.class, new Intent());
        idle();
        // The detail rows repeat, so {3} fixes their count; the escaped plus matches a literal +0.
        matches("返回\n米来钻\n米来钻规则\n0\n我的米来钻\n去兑换\n(米来钻明细\n\\+0\n){3}", text(drill));
        click(drill.findViewById(R.id.tv_exchange));
        DrillExchangeActivity exchange = StandIn.follow(DrillExchangeActivity.class);
        idle();
        matches("返回\n米来钻兑换\n兑换记录\n(兑换商品\n兑换\n){4}", text(exchange));
    }
}
