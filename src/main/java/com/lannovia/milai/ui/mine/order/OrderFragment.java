/*
 * Shows one tab's list of orders, filtered by the status given to getInstance and loaded page by
 * page through OrderListPresenter into an XRecyclerView. page holds the last requested page
 * number. Refresh and becoming visible reset it to 1, load-more increases it, and a failed load
 * steps it back. The IListView callbacks replace or extend orderList and then notify OrderAdapter.
 * Item buttons either open another screen or cancel or delete through SimplePresenter, and a
 * successful cancel or delete refreshes the whole list.
 */
package com.lannovia.milai.ui.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.mine.OrderBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.mine.OrderListPresenter;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.activity.PayActivity;
import com.lannovia.milai.view.IListView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnConfirmListener;
import com.lannovia.milai.widget.dialog.OnTwoBtnListener;
import com.lannovia.milai.widget.mlayout.DensityUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements IListView<OrderBean>, ISimpleView {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private OrderAdapter orderAdapter;

    /**
     * Passed to the adapter when it is built. The callbacks change this list in place and then
     * call notifyDataSetChanged.
     */
    private List<OrderBean> orderList;
    private OrderListPresenter orderListPresenter;
    private SimplePresenter simplePresenter;
    /**
     * Last page number requested from the presenter, starting at 1.
     */
    private int page = 1;

    /**
     * Filter index read from the arguments and sent with every list request. It defaults to 0 if
     * the argument is missing.
     */
    private int status;

    /**
     * The status is stored in the arguments Bundle rather than a field, so it is still there when
     * the framework re-creates the fragment.
     */
    public static Fragment getInstance(int status) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public View initLayout() {
        return inflater.inflate(R.layout.base_xrecyclerview, viewGroup, false);
    }

    @Override
    public void initView() {
        recyclerView.setPadding(0, DensityUtil.fitHeightPx(12.0F), 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderList = new ArrayList<>();
        orderAdapter = new OrderAdapter(getActivity(), orderList);
        // This view is shown once emptyData switches the adapter to its empty state.
        orderAdapter.setLayoutEmpty(initEmpty());
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(page);
            }

            @Override
            public void onLoadMore() {
                // For example, after page 2 has loaded, load-more asks for page 3. If that request
                // fails, loadingError puts page back to 2.
                page++;
                loadData(page);
            }
        });

        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OrderBean>() {
            @Override
            public void onItemClick(View view, int position, OrderBean orderBean) {
                // Only the order id is passed, and the detail screen fetches the rest itself.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                        .putExtra("id", orderBean.getId())
                );
            }
        });
        orderAdapter.setOnBtnListener(new OrderAdapter.OnBtnListener() {
            @Override
            public void onCancelClick(int position) {
                new BaseDialog(getActivity(), R.mipmap.dialog_ask, "确认取消订单？", "", "确认取消", "再想想", R.drawable.circle28_fc8883)
                        .setOnTwoBtnListener(new OnTwoBtnListener() {
                            @Override
                            public void onOneBtnClick() {
                                showLoadingDialog(getActivity());
                                // The order id is read from orderList when the user confirms, not
                                // when the button was tapped.
                                simplePresenter.cancelOrder(orderList.get(position).getId());
                            }
                            @Override
                            public void onTwoBtnClick() {
                            }
                        });
            }

            @Override
            public void onConfirmClick(int position) {
                OrderBean orderBean = orderList.get(position);
                // Same status-to-action mapping as on the detail screen: "1" pays, "2" opens the
                // resource and "3" deletes after a confirm dialog.
                switch (orderBean.getPayment_status()) {
                    case "1":
                        //确认支付
                        startActivity(new Intent(getActivity(), PayActivity.class)
                                .putExtra("id", Integer.parseInt(orderBean.getResource_id()))
                                .putExtra("type", Integer.parseInt(orderBean.getResource_type()))
                                .putExtra("num", orderBean.getCount())
                                .putExtra("tag", orderBean.getTag())
                                .putExtra("price", orderBean.getPrice())
                                .putExtra("title", orderBean.getTitle())
                                .putExtra("avator", orderBean.getPicture())
                                .putExtra("orderNumber", orderBean.getOrder_ns())
                        );
                        break;
                    case "2":
                        //查看详情
                        startActivity(new Intent(getActivity(), DetailsActivity.class)
                                .putExtra("id", Integer.parseInt(orderBean.getResource_id()))
                                .putExtra("type", Integer.parseInt(orderBean.getResource_type()))
                        );
                        break;
                    case "3":
                        //删除
                        new BaseDialog(getActivity(), R.mipmap.dialog_ask, "确认删除订单？", "", "取消", "确认删除", R.drawable.circle28_fc8883)
                                .setOnConfirmListener(new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        showLoadingDialog(getActivity());
                                        simplePresenter.deleteOrder(orderBean.getId());
                                    }
                                });
                        break;
                }
            }
        });
    }

    private View initEmpty() {
        View view = inflater.inflate(R.layout.view_empty, viewGroup, false);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.icon_empty);
        ivEmpty.setImageResource(R.mipmap.empty_order);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_title);
        tvEmpty.setText("还没有订单");
        return view;
    }

    @Override
    public void initPresenter() {
        status = getArguments().getInt("status", 0);
        orderListPresenter = new OrderListPresenter(this);
        simplePresenter = new SimplePresenter(this);
        // Initial load of page 1. The dialog is dismissed by refreshData, emptyData or
        // loadingError.
        showLoadingDialog(getActivity());
        loadData(page);
    }

    private void loadData(int page) {
        orderListPresenter.orderList(status, page);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time this tab becomes visible, the list reloads from page 1.
        if (isVisible) {
            page = 1;
            loadData(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list every time the fragment resumes, for example when returning from the
        // detail or pay screen after an order has changed.
        recyclerView.refresh();
    }

    /**
     * Replaces the whole list with page 1 results and ends the refresh header.
     */
    @Override
    public void refreshData(List<OrderBean> list) {
        dismissDialog();
        orderList.clear();
        orderList.addAll(list);
        recyclerView.refreshComplete();
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the next page to the end of the list. No dialog is dismissed here, because load-more
     * does not open one.
     */
    @Override
    public void upLoadData(List<OrderBean> list) {
        orderList.addAll(list);
        recyclerView.loadMoreComplete();
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingError() {
        dismissDialog();
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        // Both are ended because the failed request may have come from either a refresh or a
        // load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Clears the list and puts the adapter into its empty state, which shows the view built by
     * initEmpty.
     */
    @Override
    public void emptyData() {
        dismissDialog();
        orderList.clear();
        orderAdapter.setLoadEmpty(true);
        orderAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void noMoreData() {
        recyclerView.setNoMore(true);
    }

    /**
     * After a successful cancel or delete, the list is refreshed so it shows the order's new
     * state, or drops the deleted order.
     */
    @Override
    public void reqSuccess(String json) {
        dismissDialog();
        recyclerView.refresh();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer held by the adapter so it does not keep running after the fragment is
        // gone.
        orderAdapter.destroyTimer();
    }
}
