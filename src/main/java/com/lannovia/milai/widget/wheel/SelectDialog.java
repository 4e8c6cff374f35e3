/*
 * Shows a bottom-anchored dialog with a title and a non-cyclic wheel of NameBean items, and hands
 * the chosen item to a registered listener on confirm. The constructor does all setup through
 * init: it binds the views, configures the wheel and, after the first layout, puts a blurred
 * snapshot of the host activity behind the dialog. The wheel's callback keeps selectPosition
 * current, and the confirm click passes list.get(selectPosition) to the OnSelectListener. A
 * listener needs to be set before confirm is tapped, since the click calls it directly.
 */
package com.lannovia.milai.widget.wheel;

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

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.ViewUtil;

import java.util.List;

public class SelectDialog extends Dialog {

    @BindView(R.id.wheel)
    WheelView wheelView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<NameBean> list;
    private Context context;
    private String title;
    /**
     * Starts at 0 to match setCurrentItem(0), so confirming without scrolling returns the first
     * item.
     */
    private int selectPosition = 0;

    private OnSelectListener onSelectListener;

    public SelectDialog(Context context, List<NameBean> list, String title) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.list = list;
        this.title = title;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popupAnimation);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        // Binding has to come before the lines below, because tvTitle and wheelView are only
        // assigned here.
        ButterKnife.bind(this, view);

        tvTitle.setText(title);
        wheelView.setAdapter(new WheelAdapter(list));
        wheelView.setCyclic(false);
        wheelView.setTextColorCenter(context.getResources().getColor(R.color.color_636f87));
        wheelView.setTextColorOut(context.getResources().getColor(R.color.color_d2d2d2));
        wheelView.setLineSpacingMultiplier(2.0F);
        wheelView.setDividerColor(context.getResources().getColor(R.color.color_dddddd));
        wheelView.setCurrentItem(0);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is the position in list, which backs the WheelAdapter.
                selectPosition = index;
            }
        });

        // Once laid out, use a blurred snapshot of the activity's root view as the dialog background
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes the blur run a single time instead of on
                // every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The constructor's context must be a BaseActivity, or this cast throws.
                RelativeLayout content = ((BaseActivity) context).getRootView();
                Bitmap image = BlurBuilder.blur(content);
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), image));
            }
        });

        // The window is sized to the full screen so the blurred background covers everything
        // behind the dialog.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = ViewUtil.getScreenWidth(context);
        lp.height = ViewUtil.getScreenHeight(context);

        // Taps outside do not close the dialog; the cancel and confirm buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setContentView(view, lp);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                onSelectListener.onSelect(list.get(selectPosition));
                dismiss();
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(NameBean nameBean);
    }
}
