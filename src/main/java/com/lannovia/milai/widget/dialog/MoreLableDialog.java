/*
 * Shows a full-width dialog that loads labels for a given type, lets the user toggle labels on and
 * off, and saves the chosen label IDs. Construction binds the inflated layout, wires the
 * listeners, shows the dialog, and then asks MoreLabelPresenter for data. That data comes back
 * through getDataSuccess into the adapter's backing list. Checked IDs collect in list. The confirm
 * button sends them, with type, through SaveLabelPresenter, whose reqSuccess closes the dialog and
 * tells the registered OnSuccessListener.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.other.LabelBean;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.presenter.find.MoreLabelPresenter;
import com.lannovia.milai.presenter.find.SaveLabelPresenter;
import com.lannovia.milai.ui.find.adapter.MoreLabelAdapter;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.StringUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.ViewUtil;
import com.lannovia.milai.view.ISimpleListView;
import com.lannovia.milai.view.ISimpleView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MoreLableDialog extends Dialog implements ISimpleListView<LabelBean>,ISimpleView {
    @BindView(R.id.icon_close)
    ImageView iconClose;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.xrv_morelabel)
    XRecyclerView xrvMorelabel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private Context context;
    private ArrayList<LabelBean> moreLabelBeans;
    private MoreLabelAdapter labelAdapter;
    /**
     * Label category, sent with both the load request and the save request.
     */
    private int type;
    private MoreLabelPresenter moreLabelPresenter;
    private SaveLabelPresenter saveLabelPresenter;
    /**
     * IDs of the currently checked labels, in the order they were checked. Each ID appears at most
     * once because onChecked toggles it.
     */
    private List<String> list = new ArrayList<>();
    private String id;
    /**
     * Optional; reqSuccess skips the callback when this is null.
     */
    private OnSuccessListener onSuccessListener;


    public MoreLableDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        init();
    }

    private void init() {
        initDialog();
        onBack();
        initAdapter();
        initListener();
        initPresenter();
    }

    private void initAdapter() {
        moreLabelBeans = new ArrayList<>();
        // The adapter holds this same list instance, so getDataSuccess can fill moreLabelBeans and
        // then notify the adapter.
        labelAdapter = new MoreLabelAdapter(moreLabelBeans, true);
        xrvMorelabel.setLayoutManager(new LinearLayoutManager(getContext()));
        xrvMorelabel.setAdapter(labelAdapter);
    }

    private void initListener() {
        labelAdapter.setOnCheckedListener(new MoreLabelAdapter.OnCheckedListener() {
            @Override
            public void onChecked(String type, NameBean nameBean) {
                // Toggle: the first check of an ID adds it and a second check removes it, so
                // checking id 7 twice leaves list empty again. The adapter's type argument is
                // ignored; the dialog's own type field is what gets saved.
                if (list.contains(nameBean.getId())) {
                    list.remove(nameBean.getId());
                } else {
                    list.add(nameBean.getId());
                }
            }
        });

        xrvMorelabel.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more only end their indicators straight away; neither
                // one fetches data again.
                xrvMorelabel.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                xrvMorelabel.loadMoreComplete();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection stops here with a toast and sends no request.
                if (list.size() == 0) {
                    ToastUtil.show("至少选择一个标签");
                    return;
                }
                String saveIds = StringUtil.listToString(list);

                // On success the presenter calls back reqSuccess, which closes the dialog.
                saveLabelPresenter.getSaveLableApi(type, saveIds);
            }
        });

    }

    private void initDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_more_lable, null);
        ButterKnife.bind(this, view);
        //监听页面加载
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the blur run once, on the first layout pass,
                // instead of after every relayout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Precondition: context must be a BaseActivity, or this cast throws
                // ClassCastException.
                RelativeLayout rootView = ((BaseActivity) context).getRootView();
                Bitmap drawBg = BlurBuilder.blur(rootView);//模糊化
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), drawBg));//设置背景
            }
        });
        // 自定义Dialog布局设置到Window
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ViewUtil.getScreenWidth(context);
        setCanceledOnTouchOutside(false);
        this.setContentView(view, layoutParams);
        // The dialog is shown from inside the constructor, so callers get a visible dialog as soon
        // as they create it.
        show();
    }

    private void initPresenter() {
        moreLabelPresenter = new MoreLabelPresenter(this);
        moreLabelPresenter.getMoreLableApi(type);
        saveLabelPresenter = new SaveLabelPresenter(this);
    }

    private void onBack() {
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreLableDialog.this.onBackPressed();
            }
        });
    }

    @Override
    public void getDataSuccess(List<LabelBean> list) {
        // Appends rather than replaces, so each successful load adds its labels after those
        // already shown.
        moreLabelBeans.addAll(list);
        labelAdapter.notifyDataSetChanged();

    }

    @Override
    public void getDataError() {

    }

    @Override
    public void reqSuccess(String msg) {
        // Closes before notifying, so the listener runs with the dialog already dismissed.
        dismiss();
        if (onSuccessListener != null) {
            onSuccessListener.onSaveSuccess();
        }

    }

    @Override
    public void reqError() {

    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    /**
     * 保存按钮的回调
     */
    public interface OnSuccessListener {
        void onSaveSuccess();
    }
}
