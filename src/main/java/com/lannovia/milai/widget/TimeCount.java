/*
 * Counts down a resend timer on a verification-code TextView, disabling it and showing the
 * remaining seconds on each tick, then re-enabling it with its first label when the timer
 * finishes.
 */
package com.lannovia.milai.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Function: 发送验证码倒计时
 */

public class TimeCount extends CountDownTimer {
    private TextView tvCode;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tvCode) {
        super(millisInFuture, countDownInterval);
        this.tvCode = tvCode;
    }

    @Override
    public void onFinish() {
        tvCode.setText("获取验证码");
        tvCode.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntiFinished) {
        tvCode.setEnabled(false);
        long time;
        // Rounds to the nearest second, so 4600 ms shows 5 and 4400 ms shows 4.
        if (millisUntiFinished % 1000 > 500) {
            time = millisUntiFinished / 1000 + 1;
        } else {
            time = millisUntiFinished / 1000;
        }
        tvCode.setText("重新获取" + String.valueOf(time) + "s");
    }
}
