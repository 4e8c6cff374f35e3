/*
 * Shows a bottom-anchored, full-width dialog with a title and an embedded date picker, drawn over
 * a blurred snapshot of the host activity's root view. The picker is built at construction and
 * drawn inside rlContent. It spans 1 January 2000 up to the moment of construction and starts at
 * that latest date, showing year and month columns, plus a day column only when isBirth is true.
 * Confirm makes the picker return its date, which reaches the OnSelectListener, and then
 * dismisses; cancel only dismisses. setOnSelectListener must be called before confirm, because the
 * picker callback forwards to the listener directly.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.ViewUtil;
import com.lannovia.pickerview.builder.TimePickerBuilder;
import com.lannovia.pickerview.listener.OnTimeSelectListener;
import com.lannovia.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private Context context;
    private TimePickerView pvCustomTime;
    private OnSelectListener onSelectListener;
    /**
     * Decides whether the picker shows a day column.
     */
    private boolean isBirth;

    public TimeSelectDialog(Context context, String title, boolean isBirth) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.isBirth = isBirth;
        init(title);
    }

    private void init(String title) {
        Window dialogWindow = getWindow();
        // Gravity and enter animation are applied to the window before its content is set.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottomEnterAnim);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_time, null);
        ButterKnife.bind(this, view);

        tvTitle.setText(title);
        initTimePickerView();

        // Same one-time blur as the share dialog: the listener removes itself, then blurs the
        // activity root view into the window background.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout rootView = ((BaseActivity) context).getRootView();
                Bitmap bitmap = BlurBuilder.blur(rootView);
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        });

        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.width = ViewUtil.getScreenWidth(context);
        // Outside touches do not close the dialog; only the cancel and confirm buttons do.
        setCanceledOnTouchOutside(false);
        setContentView(view, attributes);
    }

    /**
     * startDate changes only year, month and day, so its time of day stays at the current time.
     * endDate is now, and it serves as both the range end and the initial selection.
     */
    private void initTimePickerView() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();

        // The type array maps to year, month, day, hour, minute and second. For example, isBirth
        // false shows only year and month. isDialog(false) with setDecorView(rlContent) embeds the
        // picker in this dialog's layout instead of opening its own window.
        pvCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                onSelectListener.onTimeSelect(date);
            }
        }).setDate(endDate)
                .setRangDate(startDate, endDate)
                .setTextColorCenter(context.getResources().getColor(R.color.color_636f87))
                .setTextColorOut(context.getResources().getColor(R.color.color_d2d2d2))
                .setContentTextSize(19)
                .setType(new boolean[]{true, true, isBirth, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2f)
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.color_dddddd))
                .isDialog(false)
                .setOutSideCancelable(false)
                .setDecorView(rlContent)
                .build();
        // Back-key cancel is disabled, and show() attaches the picker at once, so it is already
        // visible when the dialog appears.
        pvCustomTime.setKeyBackCancelable(false);
        pvCustomTime.show();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // returnData makes the picker deliver the current wheel date through onTimeSelect
                // before the dialog closes.
                pvCustomTime.returnData();
                dismiss();
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onTimeSelect(Date date);
    }
}
