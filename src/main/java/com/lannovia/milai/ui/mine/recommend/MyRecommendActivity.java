/*
 * Shows who recommended the current user. initPresenter opens a loading dialog and asks
 * ReferrerPresenter for the referrer, and the reply comes back through the IDetailView callbacks
 * getDetailSuccess or getDetailError. With data, the member id picks a grade icon, and the
 * nickname, diff text, member name, phone and avatar are filled in. A null result swaps the
 * referee block for the no-referee block. The contact button dials whatever number tvPhone
 * currently shows, so it gives the referrer's phone only after a successful load with data.
 */
package com.lannovia.milai.ui.mine.recommend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.ReferrerBean;
import com.lannovia.milai.presenter.mine.ReferrerPresenter;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.widget.CircleImageView;

/**
 * The view fields are assigned by MyRecommendActivity_ViewBinding, which writes to them by name,
 * so a renamed field must be renamed there too.
 */
public class MyRecommendActivity extends BaseActivity implements IDetailView<ReferrerBean> {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.image_referrer_avatar)
    CircleImageView imageReferrerAvatar;
    @BindView(R.id.tv_referrer_nickname)
    TextView tvReferrerNickname;
    @BindView(R.id.tv_referrer_member_name)
    TextView tvReferrerMemberName;
    @BindView(R.id.tv_referrer_diff)
    TextView tvReferrerDiff;
    @BindView(R.id.btn_contact)
    TextView btnContact;
    @BindView(R.id.linear_referee)
    LinearLayout linearLayout;
    @BindView(R.id.linear_noreferee)
    LinearLayout nolinearLayout;
    @BindView(R.id.image_grade)
    ImageView imageGrade;

    @Override
    public int initLayout() {
        return R.layout.activity_my_recommender;
    }

    @Override
    public void initView() {
        showTitleView("联系推荐人");
    }

    @Override
    public void initPresenter() {
        // The loading dialog opened here is closed in getDetailSuccess or getDetailError.
        ReferrerPresenter referrerPresenter = new ReferrerPresenter(this);
        showLoadingDialog();
        referrerPresenter.getReferrerApi();
    }

    @OnClick(R.id.btn_contact)
    public void onViewClicked() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
        // number is read back from the view, not kept in a field.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText().toString()));
        // Starts the dialer in its own task instead of stacking it on this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void getDetailSuccess(ReferrerBean detail) {
        dismissDialog();
        if (detail != null) {
            // member_id is compared as a string: "1", "2" and "3" each pick one grade icon. Any
            // other value hides both the icon and the member name; for example "2" gives the moon
            // icon with the name still shown.
            switch (detail.getMember_id()) {
                case "1":
                    imageGrade.setImageResource(R.mipmap.icon_vip_glisten);
                    break;
                case "2":
                    imageGrade.setImageResource(R.mipmap.icon_vip_moon);
                    break;
                case "3":
                    imageGrade.setImageResource(R.mipmap.icon_vip_sun);
                    break;
                default:
                    imageGrade.setVisibility(View.GONE);
                    tvReferrerMemberName.setVisibility(View.GONE);
                    break;
            }

            // These run for every non-null result, including the default case, where the member
            // name is set but stays hidden.
            tvReferrerNickname.setText(detail.getNickname());
            tvReferrerDiff.setText(detail.getDiff());
            tvReferrerMemberName.setText(detail.getMember_name());
            tvPhone.setText(detail.getPhone());
            ImageManager.loadUrlImage(imageReferrerAvatar, detail.getAvatar());
        } else {
            // A null referrer hides the details block and shows the no-referee block instead.
            linearLayout.setVisibility(View.GONE);
            nolinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDetailError() {
        // Errors only close the dialog and leave both blocks as the layout set them.
        dismissDialog();
    }
}
