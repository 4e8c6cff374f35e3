/*
 * Shows the real-name verification screen: when the launching intent carries a RealNameBean under
 * "realNameInfo", the name and ID number fields are filled and locked; otherwise the title bar
 * gets a submit button.
 */
package com.lannovia.milai.ui.mine.information;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.PersonalDataBean;

/**
 * 实名认证
 */

public class RealNameActivity extends BaseActivity {

    @BindView(R.id.edit_real_name)
    EditText editRealName;
    @BindView(R.id.edit_number)
    EditText editNumber;

    @Override
    public int initLayout() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initView() {
        PersonalDataBean.RealNameBean realNameBean =
                (PersonalDataBean.RealNameBean) getIntent().getSerializableExtra("realNameInfo");
        showTitleView("实名认证");
        // A null bean means no verification record was passed in, so the fields stay editable;
        // with a record, both fields are disabled and then filled, so the saved values can be read
        // but not edited.
        if (realNameBean == null) {
            setTitleRightText("提交");
            setTitleRightTextColor(getResources().getColor(R.color.color_74bdf6));
            setTitleRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            editRealName.setEnabled(false);
            editNumber.setEnabled(false);
            editRealName.setText(realNameBean.getReal_name());
            editNumber.setText(realNameBean.getId_card());
        }

    }

    @Override
    public void initPresenter() {

    }

}
