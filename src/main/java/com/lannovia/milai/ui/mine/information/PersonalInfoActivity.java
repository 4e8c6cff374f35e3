/*
 * Loads the user's profile through PersonalDataPresenter as soon as the presenters are created,
 * fills the form, and saves avatar, nickname and identity through SimplePresenter from the title's
 * right text. Avatar and identity are held in fields: the avatar is replaced by the URL
 * AvatarActivity returns, and the identity options are fetched from NamePresenter as list type 3
 * on the first tap and then kept in a dialog. The real-name details from the profile are passed
 * unchanged to RealNameActivity. Each presenter callback closes the loading dialog.
 */
package com.lannovia.milai.ui.mine.information;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.PersonalDataBean;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.mine.PersonalDataPresenter;
import com.lannovia.milai.presenter.other.NamePresenter;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleListView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.CircleImageView;
import com.lannovia.milai.widget.wheel.SelectDialog;

import java.util.List;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity implements IDetailView<PersonalDataBean>,
        ISimpleListView<NameBean>, ISimpleView {

    @BindView(R.id.btn_header)
    CircleImageView btnHeader;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.btn_identity)
    TextView btnIdentity;
    @BindView(R.id.btn_certification)
    TextView btnCertification;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private PersonalDataPresenter personalDataPresenter;
    private NamePresenter namePresenter;
    private SimplePresenter simplePresenter;

    private SelectDialog identityDialog;

    /**
     * Avatar URL to save; set from the profile, then replaced by AvatarActivity's result.
     */
    private String avatar;
    /**
     * Selected identity id; 0 means none has been chosen.
     */
    private int identityId;

    /**
     * Kept only to be passed to RealNameActivity as the "realNameInfo" extra.
     */
    private PersonalDataBean.RealNameBean realNameBean;

    @Override
    public int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        showTitleView("个人资料");
        setTitleRightText("保存");
        setTitleRightTextColor(getResources().getColor(R.color.color_74bdf6));
        setTitleRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editName.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.show("请输入昵称");
                    return;
                }
                // An identityId of 0, whether from the profile or because nothing was picked,
                // blocks the save.
                if (identityId == 0) {
                    ToastUtil.show("请选择你的身份");
                    return;
                }

                showLoadingDialog();
                simplePresenter.savePersonalData(avatar, name, identityId);
            }
        });
    }

    @Override
    public void initPresenter() {
        personalDataPresenter = new PersonalDataPresenter(this);
        namePresenter = new NamePresenter(this);
        simplePresenter = new SimplePresenter(this);

        // The profile is requested right after the presenters exist; nothing in this class
        // requests it again.
        showLoadingDialog();
        personalDataPresenter.personalData();
    }

    @OnClick({R.id.btn_header, R.id.btn_certification, R.id.btn_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_header:
                startActivityForResult(new Intent(this, AvatarActivity.class)
                        .putExtra("avatar", avatar), 1000);
                break;
            case R.id.btn_certification:
                startActivity(new Intent(this, RealNameActivity.class)
                        .putExtra("realNameInfo", realNameBean));
                break;
            case R.id.btn_identity:
                if (identityDialog == null) {
                    showLoadingDialog();
                    // 3 selects the identity list; the response builds identityDialog in
                    // getDataSuccess, which also shows it.
                    namePresenter.getNameList(3);
                } else
                    identityDialog.show();
                break;
        }
    }

    @Override
    public void getDetailSuccess(PersonalDataBean detail) {
        dismissDialog();
        avatar = detail.getAvatar();
        identityId = detail.getRelationship_id();
        realNameBean = detail.getUser_bank_cards();

        ImageManager.loadUrlImage(btnHeader, avatar);
        editName.setText(detail.getNickname());
        // An empty relationship name shows the hint, and a non-empty one clears it, so text and
        // hint never show together.
        btnIdentity.setHint(detail.getRelationship_name().isEmpty() ? "请选择" : "");
        btnIdentity.setText(detail.getRelationship_name());

        tvPhone.setText(detail.getPhone());
        // 1 means authenticated; any other value shows the prompt to certify.
        btnCertification.setText(detail.getIs_user_authentication() == 1 ? "已认证" : "去认证");
    }

    @Override
    public void getDataSuccess(List<NameBean> list) {
        dismissDialog();
        identityDialog = new SelectDialog(this, list, "我是宝宝的？");
        identityDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(NameBean nameBean) {
                // Option ids must be integer text, since Integer.parseInt throws otherwise.
                identityId = Integer.parseInt(nameBean.getId());
                btnIdentity.setHint("");
                btnIdentity.setText(nameBean.getName());
            }
        });
        identityDialog.show();
    }

    /**
     * Any successful save closes the screen; the response body is not read.
     */
    @Override
    public void reqSuccess(String json) {
        dismissDialog();
        ToastUtil.show("保存成功");
        onBackPressed();
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    public void getDataError() {
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the current avatar and image.
        if (resultCode != RESULT_OK) {
            return;
        }
        avatar = data.getStringExtra("avatar");
        ImageManager.loadUrlImage(btnHeader, avatar);
    }
}
