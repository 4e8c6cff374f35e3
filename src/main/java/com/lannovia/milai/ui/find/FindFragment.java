/*
 * Builds the discovery screen, which has a three-tab pager, a city label filled from a one-off
 * location lookup, and header buttons for location, search and messages. initView asks for
 * coarse-location permission first, then builds the tab titles and the pager pages in the same
 * order, so title i and page i match. Once permission is granted, a LocationService is started.
 * Its listener trims the province and city names, writes them into the static
 * Constant.ADDRESS_CITY and Constant.ADDRESS_PROVINCE, updates the label and stops the service.
 * onResume reads Constant.ADDRESS_CITY again, so a value written there while the fragment was away
 * appears when it returns.
 */
package com.lannovia.milai.ui.find;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.ui.area.PositioningActivity;
import com.lannovia.milai.ui.area.ProvinceActivity;
import com.lannovia.milai.ui.find.activity.SearchActivity;
import com.lannovia.milai.ui.find.fragment.EarlyFragment;
import com.lannovia.milai.ui.find.fragment.FindFindFragment;
import com.lannovia.milai.ui.find.fragment.ParentingFragment;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.ui.mine.news.NewsActivity;
import com.lannovia.milai.utils.baidumap.LocationService;
import com.lannovia.milai.utils.permission.XPermissionUtils;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnConfirmListener;
import com.lannovia.milai.widget.mlayout.ChannelBean;
import com.lannovia.milai.widget.mlayout.FragmentAdapter;
import com.lannovia.milai.widget.mlayout.ZTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    @BindView(R.id.btn_address)
    TextView btnAddress;
    @BindView(R.id.view_remind)
    View viewRemind;
    @BindView(R.id.vp_find)
    ViewPager vpFind;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab_find)
    ZTabLayout tabFind;

    /**
     * Stays null until location permission is granted, which is why onDestroyView checks it before
     * stopping.
     */
    private LocationService locationService;

    private List<Fragment> fragments;
    private List<ChannelBean> titles;

    @Override
    public View initLayout() {
        View view = inflater.inflate(R.layout.fragment_find, viewGroup, false);
        return view;
    }

    @Override
    public void initView() {
        openLocation();
        addTab();
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label reflects whatever city is in the shared static at resume time, whether the
        // location listener set it or other code did.
        btnAddress.setText(Constant.ADDRESS_CITY);
    }

    /**
     * The location service started with this view (initView) stops with it, so no fix reaches a
     * view that is gone; the next view starts its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationService != null) {
            locationService.stop();
        }
    }

    private void addTab() {
        // The three titles are added in the same order as the three pages in initViewPager, so
        // each tab labels the page at its index.
        titles = new ArrayList<>();
        ChannelBean titleBean1 = new ChannelBean();
        titleBean1.setTabName("发现");
        titles.add(titleBean1);
        ChannelBean titleBean2 = new ChannelBean();
        titleBean2.setTabName("育儿锦囊");
        titles.add(titleBean2);
        ChannelBean titleBean3 = new ChannelBean();
        titleBean3.setTabName("早教秘籍");
        titles.add(titleBean3);
        tabFind.setDataList(titles);
    }

    private void initViewPager() {
        // The list is reused and cleared, so calling this again rebuilds exactly three pages
        // instead of adding more.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        FindFindFragment findFindFragment = new FindFindFragment();
        // The first page reports whether there is something unread. true shows the remind dot and
        // false hides it with GONE.
        findFindFragment.setOnMessageListener(new FindFindFragment.OnMessageListener() {
            @Override
            public void onReadClick(boolean message) {
                viewRemind.setVisibility(message ? View.VISIBLE : View.GONE);
            }
        });
        fragments.add(findFindFragment);
        fragments.add(new ParentingFragment());
        fragments.add(new EarlyFragment());

        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        vpFind.setAdapter(fragmentAdapter);
        tabFind.setupWithViewPager(vpFind);
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.btn_address, R.id.btn_news, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_address:
                startActivity(new Intent(getActivity(), PositioningActivity.class));
                break;
            case R.id.btn_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.btn_news:
                // Messages need a signed-in user; without one the login screen opens instead of
                // the news screen.
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), NewsActivity.class));
                }
                break;
        }
    }

    private void openLocation() {
        // Request code 1 asks only for ACCESS_COARSE_LOCATION. The service is created only inside
        // the granted callback, so it never runs without permission.
        XPermissionUtils.requestPermissions(getActivity(), 1, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                locationService = new LocationService(getActivity());
                locationService.registerListener(new MyLocationListener());
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                locationService.start();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                // A single denial does nothing, and the user can still pick an address from the
                // location button. Only a permanent denial prepares the location-failure dialog.
                if (alwaysDenied) {
                    showGetLocationError();
                }
            }
        });
    }

    private void showGetLocationError() {
        // The dialog offers to give up or to go to settings. Confirming opens the province picker
        // with isFromMain set to true.
        BaseDialog dialog = new BaseDialog(getActivity(), R.mipmap.dialog_location, "定位失败", "请手动设置地址",
                "放弃", "去设置", R.drawable.circle28_74bdf6);
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(getActivity(), ProvinceActivity.class).putExtra("isFromMain", true));
            }
        });
    }

    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            String province = location.getProvince();
            // Both province and city must be non-empty, because each one has its last character
            // read. If either is missing, the error dialog path is taken and the service keeps
            // running.
            String city = location.getCity();
            location.getDistrict();
            // 显示当前城市
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                // A trailing "市" is dropped from the city. For example, a seven-character city
                // ending in "市" is stored as its first six characters, while a name without that
                // suffix is stored unchanged.
                if (city.substring(city.length() - 1).equals("市")) {
                    Constant.ADDRESS_CITY = city.substring(0, city.length() - 1);
                }else {
                    Constant.ADDRESS_CITY = city;
                }
                // The province loses a trailing "省" or "市". The "市" case covers municipalities,
                // whose province field carries the city suffix as well.
                String substring = province.substring(province.length() - 1);
                if (substring.equals("市")||substring.equals("省")) {
                    Constant.ADDRESS_PROVINCE = province.substring(0, province.length() - 1);
                }else {
                    Constant.ADDRESS_PROVINCE = province;
                }
                // The label is updated at once, since onResume only reads the static again on the
                // next resume.
                btnAddress.setText(Constant.ADDRESS_CITY);

                locationService.stop(); // 定位成功关闭定位
            } else {
                showGetLocationError();
            }
        }
    }

}
