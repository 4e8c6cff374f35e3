/*
 * Two no-argument callbacks, one for each dialog button.
 */
package com.lannovia.milai.widget.dialog;

/**
 * 两个按钮的弹窗回调
 */
public interface OnTwoBtnListener {
    void onOneBtnClick();

    void onTwoBtnClick();
}
