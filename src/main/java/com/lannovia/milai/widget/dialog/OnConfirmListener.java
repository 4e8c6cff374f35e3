/*
 * One no-argument callback holding the confirm action.
 */
package com.lannovia.milai.widget.dialog;

/**
 * 弹窗确认按钮回调
 */
public interface OnConfirmListener {
    void onConfirm();
}
