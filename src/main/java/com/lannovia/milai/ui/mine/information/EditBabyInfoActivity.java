/*
 * Edits a BabyInfo received as the "babyInfo" extra and saves it through SimplePresenter when the
 * title's right text is tapped. The form is filled once from that object, and pickers write their
 * choices straight back into it. Height and weight options are fetched from NamePresenter on first
 * use, and the shared type field tells getDataSuccess which picker the returned list belongs to. A
 * new avatar comes back from AvatarActivity through onActivityResult.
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
import com.lannovia.milai.model.bean.mine.BabyInfo;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.other.NamePresenter;
import com.lannovia.milai.utils.DateUtil;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.ISimpleListView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.CircleImageView;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnConfirmListener;
import com.lannovia.milai.widget.dialog.TimeSelectDialog;
import com.lannovia.milai.widget.wheel.SelectDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 编辑宝宝信息
 */
public class EditBabyInfoActivity extends BaseActivity implements ISimpleView, ISimpleListView<NameBean> {
    @BindView(R.id.btn_header)
    CircleImageView btnHeader;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.btn_sex)
    TextView btnSex;
    @BindView(R.id.btn_age)
    TextView btnAge;
    @BindView(R.id.btn_height)
    TextView btnHeight;
    @BindView(R.id.btn_weight)
    TextView btnWeight;
    @BindView(R.id.edit_school)
    EditText editSchool;

    /**
     * The object being edited and the source of every value sent on save except the kindergarten,
     * which is read from editSchool.
     */
    private BabyInfo babyInfo;

    private TimeSelectDialog timeSelectDialog;

    private NamePresenter namePresenter;

    private SelectDialog heightDialog;
    private SelectDialog weightDialog;

    private SelectDialog sexDialog;

    /**
     * Which list was last requested: 1 for height, 2 for weight. getDataSuccess reads it to choose
     * which dialog to build, so it must be set before getNameList is called.
     */
    private int type;

    private SimplePresenter simplePresenter;

    @Override
    public int initLayout() {
        return R.layout.activity_edit_baby_info;
    }

    @Override
    public void initView() {
        showTitleView("宝宝信息");
        setTitleRightText("保存");
        setTitleRightTextColor(getResources().getColor(R.color.color_74bdf6));
        setTitleRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname and kindergarten are read from their fields at save time. Gender,
                // birthday, height, weight and avatar are written into babyInfo as each is picked.
                String name = editName.getText().toString().trim();
                // An empty or all-whitespace name stops the save before the loading dialog opens.
                if (name.isEmpty()) {
                    ToastUtil.show("请输入宝宝昵称");
                    return;
                }
                babyInfo.setNickname(name);

                showLoadingDialog();
                // The id from the incoming BabyInfo identifies the record; the kindergarten is
                // sent straight from the field and is never written back into babyInfo.
                simplePresenter.saveBabyInfo(babyInfo.getId(), babyInfo.getAvatar(), babyInfo.getNickname(),
                        babyInfo.getGender(), babyInfo.getBirthday(), babyInfo.getHeight(), babyInfo.getWeight(), editSchool.getText().toString().trim());
            }
        });

        // Must be read before setBabyInfo, which reads every field from this object.
        babyInfo = (BabyInfo) getIntent().getSerializableExtra("babyInfo");
        setBabyInfo(babyInfo);
    }

    @Override
    public void initPresenter() {
        simplePresenter = new SimplePresenter(this);
        namePresenter = new NamePresenter(this);
    }

    @OnClick({R.id.btn_header, R.id.btn_sex, R.id.btn_age, R.id.btn_height, R.id.btn_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_header:
                // onActivityResult checks only resultCode, so any RESULT_OK result is taken as the
                // new avatar URL.
                startActivityForResult(new Intent(this, AvatarActivity.class).putExtra("avatar", babyInfo.getAvatar()), 1000);
                break;
            case R.id.btn_sex:
                // The sex dialog is built once from a fixed two-entry list and then reused.
                if (sexDialog == null)
                    initSexDialog();
                sexDialog.show();
                break;
            case R.id.btn_age:
                if (timeSelectDialog == null) {
                    timeSelectDialog = new TimeSelectDialog(this, "宝宝月龄", false);
                    timeSelectDialog.setOnSelectListener(new TimeSelectDialog.OnSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            // Only year and month are kept, formatted as a four-digit year, a dash
                            // and a two-digit month.
                            String birthday = DateUtil.dateToString(date, "yyyy-MM");
                            babyInfo.setBirthday(birthday);
                            btnAge.setText(birthday);
                        }
                    });
                }
                timeSelectDialog.show();
                break;
            case R.id.btn_height:
                // The first tap fetches the height list (type 1) and the dialog is shown from
                // getDataSuccess; later taps reuse the dialog already built.
                if (heightDialog == null) {
                    type = 1;
                    getNameList(type);
                } else
                    heightDialog.show();
                break;
            case R.id.btn_weight:
                if (weightDialog == null) {
                    type = 2;
                    getNameList(type);
                } else
                    weightDialog.show();
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name; callers set the field first so the
     * response can be matched to its picker.
     */
    private void getNameList(int type) {
        showLoadingDialog();
        namePresenter.getNameList(type);
    }

    private void setBabyInfo(BabyInfo babyInfo) {
        ImageManager.loadUrlImage(btnHeader, babyInfo.getAvatar());
        editName.setText(babyInfo.getNickname());
        btnSex.setText(babyInfo.getGender() == 1 ? "男" : "女");
        btnAge.setText(babyInfo.getBirthday());
        // A height or weight of 0 is treated as not yet chosen: no text, so the hint shows.
        btnHeight.setText(babyInfo.getHeight() == 0 ? "" : babyInfo.getHeight() + "cm");
        btnHeight.setHint(babyInfo.getHeight() == 0 ? "请选择" : "");
        btnWeight.setText(babyInfo.getWeight() == 0 ? "" : babyInfo.getWeight() + "kg");
        btnWeight.setHint(babyInfo.getWeight() == 0 ? "请选择" : "");
        editSchool.setText(babyInfo.getKindergarten());
    }

    /**
     * 性别选择器
     */
    private void initSexDialog() {
        // Ids follow the gender codes used elsewhere, "1" for male and "2" for female; onSelect
        // parses the id back into the int gender.
        List<NameBean> list = new ArrayList<>();
        NameBean nameBean = new NameBean();
        nameBean.setId("1");
        nameBean.setName("男");
        list.add(nameBean);

        NameBean nameBean1 = new NameBean();
        nameBean1.setId("2");
        nameBean1.setName("女");
        list.add(nameBean1);

        sexDialog = new SelectDialog(this, list, "宝宝性别");
        sexDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(NameBean nameBean) {
                babyInfo.setGender(Integer.parseInt(nameBean.getId()));
                btnSex.setText(nameBean.getName());
            }
        });
    }

    /**
     * The "data" field decides how the screen exits: empty means a plain save, so a toast shows
     * and the screen goes back; any other text is shown in a dialog that goes back only when
     * confirmed.
     */
    @Override
    public void reqSuccess(String json) {
        dismissDialog();
        String message = JsonUtil.getFieldStringValue(json, "data");
        if (message.isEmpty()) {
            ToastUtil.show("保存成功");
            onBackPressed();
        } else {
            new BaseDialog(this, R.mipmap.dialog_yes, "宝宝信息完善成功", message, "",
                    "我知道了", R.drawable.circle28_74bdf6)
                    .setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            onBackPressed();
                        }
                    });
        }
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    public void getDataSuccess(List<NameBean> list) {
        dismissDialog();
        // type still holds the value set by the tap that started this request.
        switch (type) {
            case 1:
                heightDialog = new SelectDialog(this, list, "宝宝身高");
                heightDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(NameBean nameBean) {
                        // Option names must be integer text, since Integer.parseInt throws
                        // otherwise; a name of "95" stores 95 and displays "95cm".
                        babyInfo.setHeight(Integer.parseInt(nameBean.getName()));
                        btnHeight.setHint("");
                        btnHeight.setText(nameBean.getName() + "cm");
                    }
                });
                heightDialog.show();
                break;
            case 2:
                weightDialog = new SelectDialog(this, list, "宝宝体重");
                weightDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(NameBean nameBean) {
                        babyInfo.setWeight(Integer.parseInt(nameBean.getName()));
                        btnWeight.setHint("");
                        btnWeight.setText(nameBean.getName() + "kg");
                    }
                });
                weightDialog.show();
                break;
        }

    }

    @Override
    public void getDataError() {
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both babyInfo's avatar and the shown image unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Stored on babyInfo so the next save sends the uploaded URL.
        String avatar = data.getStringExtra("avatar");
        babyInfo.setAvatar(avatar);
        ImageManager.loadUrlImage(btnHeader, avatar);
    }
}
