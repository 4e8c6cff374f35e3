/*
 * Shows a full-screen dialog that lists customer service entries fetched by a presenter, where
 * each row can copy its code to the clipboard or save its QR image. The constructor creates the
 * presenter with this dialog as its view, then init inflates and binds the layout, wires the
 * adapter and its button callbacks, and requests the data. The presenter answers through
 * getDataSuccess, which refills the list that the adapter and the click handlers share. After the
 * first layout pass, the host activity's root view is blurred and set as the window background.
 */
package com.lannovia.milai.ui.mine.cs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.ServiceBean;
import com.lannovia.milai.presenter.mine.CustomerServicePresenter;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.ViewUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.ISimpleListView;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceDialog extends Dialog implements ISimpleListView<ServiceBean> {

    @BindView(R.id.rlv_dialog_customer)
    RecyclerView rlvDialogCustomer;
    private Context context;
    private CustomerServicePresenter servicePresenter;
    /**
     * The adapter holds this same list instance, so it is only ever mutated in place and never
     * reassigned.
     */
    private List<ServiceBean> serviceBeanList;
    private CsAdapter csAdapter;

    public CustomerServiceDialog(Context context) {
        super(context);
        this.context = context;
        // The presenter must exist before init runs, because init ends by asking it for data.
        servicePresenter = new CustomerServicePresenter(this);
        init();
    }

    private void init() {
        // The view is inflated without a parent, so its root layout params are ignored and the
        // size comes from the params passed to setContentView below.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_customer, null);
        // Binding must come before rlvDialogCustomer is used, and it also connects onViewClicked
        // to the cancel button.
        ButterKnife.bind(this, view);

        rlvDialogCustomer.setLayoutManager(new LinearLayoutManager(context));
        serviceBeanList = new ArrayList<>();
        csAdapter = new CsAdapter(serviceBeanList);
        rlvDialogCustomer.setAdapter(csAdapter);

        csAdapter.setOnBtnListener(new CsAdapter.OnBtnListener() {
            @Override
            public void onCopyClick(int position) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The position indexes serviceBeanList directly, which matches the rows because
                // the adapter reads the same list.
                ClipData clip = ClipData.newPlainText("copy", serviceBeanList.get(position).getCode());
                cmb.setPrimaryClip(clip);
                ToastUtil.show("复制成功");
            }

            @Override
            public void onSaveClick(int position) {
                // An entry with an empty url shows a toast and skips the save.
                if (serviceBeanList.get(position).getUrl().isEmpty()) {
                    ToastUtil.show("暂无二维码");
                    return;
                }
                ImageManager.saveImageFile(context, serviceBeanList.get(position).getUrl());
            }
        });

        // Blur the host activity's root view once laid out and use it as the dialog background
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the blur runs once and not on every later
                // layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cast requires the dialog to be built with a BaseActivity context; any other
                // Context throws ClassCastException here.
                RelativeLayout content = ((BaseActivity)context).getRootView();
                Bitmap image = BlurBuilder.blur(content);
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), image));
            }
        });
        // The result comes back through getDataSuccess or getDataError.
        servicePresenter.customerService();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The width and height are the screen size, so the blurred background covers the whole
        // screen.
        lp.width = ViewUtil.getScreenWidth(context);
        lp.height = ViewUtil.getScreenHeight(context);

        // Outside touches are ignored, so the cancel button or the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(view, lp);
    }

    @OnClick(R.id.btn_dialog_cancel)
    public void onViewClicked() {
        this.dismiss();
    }

    @Override
    public void getDataSuccess(List<ServiceBean> data) {
        // The list is cleared and refilled rather than replaced, which keeps the adapter's
        // reference valid, and then every row is redrawn.
        serviceBeanList.clear();
        serviceBeanList.addAll(data);
        csAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataError() {

    }
}
