/*
 * A fixed list of entries, each pairing a mipmap icon, a display title and the BaseActivity
 * subclass to open. Only ORDER and GAME_RECORD name an activity; the other four return null from
 * getActivity, so callers must check before starting it. values() yields the entries in
 * declaration order.
 */
package com.lannovia.milai.model.bean.mine;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.ui.game.GameRecordActivity;
import com.lannovia.milai.ui.mine.order.OrderActivity;

public enum FunctionBottomBean {
    ORDER(R.mipmap.function_order,"订单", OrderActivity.class),
    GAME_RECORD(R.mipmap.function_game_record,"闯关记录", GameRecordActivity.class),
    COUPON(R.mipmap.function_coupon,"优惠券",null),
    DIAMOND(R.mipmap.function_diamond,"米来钻",null),
    EXPERIENCE_RECORD(R.mipmap.function_experience_record,"晒心得记录",null),
    ACCOUNT(R.mipmap.function_account,"账户",null);

    private int image;
    private String title;
    private Class<? extends BaseActivity> activity;

    FunctionBottomBean(int image, String title, Class<? extends BaseActivity> activity) {
        this.image = image;
        this.title = title;
        this.activity = activity;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public Class<? extends BaseActivity> getActivity() {
        return activity;
    }
}
