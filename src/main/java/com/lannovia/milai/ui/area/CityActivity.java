/*
 * Lets the user pick a city inside a province chosen on the previous screen, and saves the pair
 * into the global Constant address fields. initView reads the province from the launching Intent
 * and wires the list and the Save button. initPresenter then asks AreaPresenter for that
 * province's cities, and the reply arrives in getDataSuccess or getDataError. Save is refused
 * until a row has been tapped. Once a city is set, Save returns to MainActivity or
 * PositioningActivity, depending on the isFromMain extra.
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
import com.lannovia.milai.ui.MainActivity;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.ISimpleListView;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements ISimpleListView<NameBean> {

    @BindView(R.id.recycler_area)
    RecyclerView recyclerArea;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private List<NameBean> nameBeans;
    private AreaAdapter areaAdapter;
    private AreaPresenter areaPresenter;
    // 所选地址
    private String province;
    /**
     * Stays null until a row is tapped, which is what the Save check relies on.
     */
    private String city;
    /**
     * Defaults to 0 when the Intent lacks the extra, and that 0 is then sent to getCity unchanged.
     */
    private int province_id;

    @Override
    public int initLayout() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        province_id = getIntent().getIntExtra("province_id", 0);
        province = getIntent().getStringExtra("province");
        boolean isFromMain = getIntent().getBooleanExtra("isFromMain", false);

        showTitleView("选择城市");
        setTitleRightText("保存");
        setTitleRightTextColor(getResources().getColor(R.color.color_74bdf6));
        setTitleRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks saving a province without a city, so Constant.ADDRESS_CITY is never
                // overwritten with null from here.
                if (city == null) {
                    ToastUtil.show("请选择城市");
                    return;
                }
                // These fields are global; PositioningActivity reads ADDRESS_CITY in onResume, so
                // they must be written before it is brought back.
                Constant.ADDRESS_PROVINCE = province;
                Constant.ADDRESS_CITY = city;
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the
                // activities above it (this one and ProvinceActivity) are closed instead of
                // stacking a new copy.
                startActivity(new Intent(CityActivity.this, isFromMain ? MainActivity.class : PositioningActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        recyclerArea.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list; getDataSuccess refills it in place, so it must not be
        // reassigned.
        nameBeans = new ArrayList<>();
        areaAdapter = new AreaAdapter(nameBeans, false);
        recyclerArea.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NameBean>() {
            @Override
            public void onItemClick(View view, int position, NameBean model) {
                city = model.getName();
                areaAdapter.setSelectPosition(position);
                // The header changes from the province alone to "province city", e.g. "A" plus a
                // tap on "B" gives "A B".
                tvAddress.setText(province + " " + city);
            }
        });
        tvAddress.setText(province);
    }

    @Override
    public void initPresenter() {
        areaPresenter = new AreaPresenter(this);
        // The dialog is closed by either getDataSuccess or getDataError, whichever the presenter
        // calls.
        showLoadingDialog();
        areaPresenter.getCity(province_id);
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
