/*
 * Lists provinces loaded through AreaPresenter.getProvince, so the user can start choosing a new
 * address. The header shows the currently saved province and city from Constant. Tapping a
 * province marks it and opens CityActivity with its numeric id, its name and the isFromMain flag.
 * CityActivity does the saving.
 */
package com.lannovia.milai.ui.area;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.presenter.other.AreaPresenter;
import com.lannovia.milai.view.ISimpleListView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseActivity implements ISimpleListView<NameBean> {

    @BindView(R.id.recycler_area)
    RecyclerView recyclerArea;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private List<NameBean> nameBeans;
    private AreaAdapter areaAdapter;
    private AreaPresenter areaPresenter;

    @Override
    public int initLayout() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        // Passed on unchanged so CityActivity's Save knows where to go back. PositioningActivity
        // opens this screen without the extra, so it reads false there and Save returns to
        // PositioningActivity.
        boolean isFromMain = getIntent().getBooleanExtra("isFromMain", false);
        showTitleView("选择城市");
        // Shows the saved address until a province is tapped.
        tvAddress.setText(Constant.ADDRESS_PROVINCE + " " + Constant.ADDRESS_CITY);
        recyclerArea.setLayoutManager(new LinearLayoutManager(this));
        nameBeans = new ArrayList<>();
        // The adapter keeps this same list; getDataSuccess refills it in place.
        areaAdapter = new AreaAdapter(nameBeans, true);
        recyclerArea.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NameBean>() {
            @Override
            public void onItemClick(View view, int position, NameBean model) {
                areaAdapter.setSelectPosition(position);
                tvAddress.setText(model.getName());
                // The id arrives as a String and is parsed to an int, e.g. "12" becomes 12 and
                // CityActivity calls getCity(12); an id that is not a number throws
                // NumberFormatException.
                startActivity(new Intent(ProvinceActivity.this, CityActivity.class)
                        .putExtra("province_id", Integer.parseInt(model.getId()))
                        .putExtra("province", model.getName())
                        .putExtra("isFromMain", isFromMain));
            }
        });
    }

    @Override
    public void initPresenter() {
        areaPresenter = new AreaPresenter(this);
        // The dialog is closed by either getDataSuccess or getDataError.
        showLoadingDialog();
        areaPresenter.getProvince();
    }

    @Override
    public void getDataSuccess(List<NameBean> list) {
        dismissDialog();
        nameBeans.clear();
        nameBeans.addAll(list);
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        areaPresenter.detachView(this);
    }
}
