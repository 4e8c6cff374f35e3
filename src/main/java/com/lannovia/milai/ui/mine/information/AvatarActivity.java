/*
 * Shows the current avatar passed in the "avatar" extra, previews a newly picked picture at once
 * from its local path, and uploads it with OSSUtil. When the upload completes, the first returned
 * URL becomes the activity result under "avatar", which the edit screens read in onActivityResult;
 * on failure only a toast shows and no result is set.
 */
package com.lannovia.milai.ui.mine.information;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.PicSingleSelectActivity;
import com.lannovia.milai.utils.OSSUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.imageload.ImageManager;

import java.util.List;

/**
 * 头像
 */
public class AvatarActivity extends PicSingleSelectActivity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;

    @Override
    public int initLayout() {
        return R.layout.activity_avatar;
    }

    @Override
    public void initView() {
        showTitleView("头像");
        String avatar = getIntent().getStringExtra("avatar");
        ImageManager.loadUrlImage(ivHeader, avatar);
    }

    @Override
    public void initPresenter() {
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        config();
    }

    @Override
    protected void onPictureSelected(String picPath, String tag) {
        ImageManager.loadUrlImage(ivHeader, picPath);
        new OSSUtil(this, picPath).setUploadListener(new OSSUtil.UploadListener() {
            @Override
            public void onUploadComplete(List<String> success) {
                // Only the first uploaded URL is used; setResult records it without closing the
                // screen, so the caller receives it when this activity finishes.
                setResult(RESULT_OK, new Intent().putExtra("avatar", success.get(0)));
            }

            @Override
            public void onUploadError() {
                ToastUtil.show("头像上传失败");
            }
        });
    }
}
