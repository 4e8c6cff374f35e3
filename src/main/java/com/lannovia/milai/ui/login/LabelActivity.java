/*
 * Lets the user pick labels from server-supplied groups and submits them. Selections are tracked
 * twice: a flat id list used only for counting, and a type-to-ids map that becomes the payload.
 * Confirm is enabled when the total count equals three times the number of groups. It runs in two
 * modes. Game mode, flagged by "isGame", uses the application token, and back goes to
 * MainActivity. Otherwise it uses the UserInfo extra's token and saves that user on success.
 */
package com.lannovia.milai.ui.login;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.model.bean.other.LabelBean;
import com.lannovia.milai.model.bean.other.LabelChildBean;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.other.LabelPresenter;
import com.lannovia.milai.ui.MainActivity;
import com.lannovia.milai.ui.login.adapter.LabelAdapter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.view.ISimpleListView;
import com.lannovia.milai.view.ISimpleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description ：添加标签
 */

public class LabelActivity extends BaseActivity implements ISimpleListView<LabelBean>, ISimpleView {

    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private LabelPresenter labelPresenter;
    private List<LabelBean> labelBeans;
    private LabelAdapter labelAdapter;
    /**
     * Toggled on every check, so its size is the total number of selected ids across all groups.
     */
    private List<String> list = new ArrayList<>();
    private List<LabelChildBean> submitList;
    /**
     * Created in getDataSuccess with one list per type; null until the labels load.
     */
    private Map<String, List<String>> listMap;

    private boolean isClick;
    private UserInfo userInfo;
    private boolean isGame;
    private SimplePresenter simplePresenter;

    @Override
    public int initLayout() {
        return R.layout.activity_label;
    }

    @Override
    public void initView() {
        isGame = getIntent().getBooleanExtra("isGame", false);
        showTitleView("");
        hideTitleLine();
        if (isGame) {
            getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LabelActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
        }
        rvLabel.setLayoutManager(new LinearLayoutManager(this));
        labelBeans = new ArrayList<>();
        labelAdapter = new LabelAdapter(labelBeans, false);
        rvLabel.setAdapter(labelAdapter);
        labelAdapter.setOnCheckedListener(new LabelAdapter.OnCheckedListener() {
            @Override
            public void onChecked(String type, NameBean bean) {
                // Tapping an id adds it and tapping it again removes it, in both the flat list and
                // its type's list.
                if (list.contains(bean.getId())) {
                    list.remove(bean.getId());
                } else {
                    list.add(bean.getId());
                }

                if (listMap.get(type).contains(bean.getId())) {
                    listMap.get(type).remove(bean.getId());
                } else {
                    listMap.get(type).add(bean.getId());
                }
                // The check is on the total. With 2 groups it needs exactly 6 selections, so 4
                // plus 2 also enables confirm, while a seventh disables it.
                upDateBtnUI(list.size() == labelBeans.size() * 3);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Absent when launched in game mode from QuestionnaireActivity; the application token is
        // then used instead.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        labelPresenter = new LabelPresenter(this);
        simplePresenter = new SimplePresenter(this);
        showLoadingDialog();
        if (userInfo != null) {
            labelPresenter.tagList(userInfo.getAccess_token());
        } else {
            labelPresenter.tagList(MyApplication.getInstance().getToken());
        }
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked() {
        // Ignored until upDateBtnUI has enabled the button.
        if (!isClick)
            return;
        if (submitList == null) {
            submitList = new ArrayList<>();
        }
        // Cleared so repeated taps do not duplicate entries.
        submitList.clear();

        for (String key : listMap.keySet()) {
            for (String id : listMap.get(key)) {
                // One LabelChildBean per selected id, paired with its group type.
                submitList.add(new LabelChildBean(key, id));
            }
        }
        showLoadingDialog();
        if (isGame) {
            simplePresenter.addTag(MyApplication.getInstance().getToken(), JsonUtil.listToJson(submitList));
        } else {
            // The non-game path needs the userInfo extra, since its token is read here.
            simplePresenter.addTag(userInfo.getAccess_token(), JsonUtil.listToJson(submitList));
        }
    }


    private void upDateBtnUI(boolean isSelected) {
        isClick = isSelected;
        btnConfirm.setTextColor(getResources().getColor(isSelected ? R.color.white : R.color.color_adadad));
        btnConfirm.setBackgroundColor(getResources().getColor(isSelected ? R.color.color_fc8883 : R.color.color_e0e0e0));
    }

    @Override
    public void getDataSuccess(List<LabelBean> dataList) {
        dismissDialog();
        listMap = new HashMap<>();
        for (LabelBean labelBean : dataList) {
            // One empty list per type; a repeated type keeps only the later list.
            listMap.put(labelBean.getType(), new ArrayList<String>());
        }
        labelBeans.clear();
        labelBeans.addAll(dataList);
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void reqSuccess(String json) {
        dismissDialog();
        if (!isGame) {
            // Only the login flow stores its user here; game mode already ran on the application
            // token.
            MyApplication.getInstance().setUserInfo(userInfo);
        }
        // CLEAR_TOP removes the activities above an existing MainActivity in the task.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void getDataError() {
        dismissDialog();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Game mode consumes every back press, so default handling does not finish the activity.
        // Only the first event of a held key (repeat count 0) opens MainActivity.
        if (isGame && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        labelPresenter.detachView(this);
        simplePresenter.detachView(this);
    }
}
