/*
 * Collects feedback text plus up to nine images picked with GalleryPick, and submits them. The
 * picker callback rewrites pathList and adds an "addImage" marker when fewer than nine images are
 * picked; the grid adapter reads the same list, so tapping the marker opens the picker again. On
 * submit, text that is not empty starts a loading dialog. Any images are uploaded through OSSUtil
 * first, and the returned names are joined and sent with the text through SimplePresenter, which
 * answers via reqSuccess or reqError.
 */
package com.lannovia.milai.ui.mine.feedback;

import android.Manifest;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.utils.OSSUtil;
import com.lannovia.milai.utils.StringUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.imageload.PhotoSelectLoader;
import com.lannovia.milai.utils.permission.DialogUtil;
import com.lannovia.milai.utils.permission.XPermissionUtils;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnConfirmListener;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements ISimpleView {
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.recycler_image)
    RecyclerView recyclerImage;
    @BindView(R.id.btn_add)
    ImageView btnAdd;

    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    private ImageAdapter imageAdapter;
    /**
     * Holds the picked image paths plus at most one trailing "addImage" marker. imageAdapter and
     * galleryConfig both hold this instance, so it is created before initGallery runs.
     */
    private List<String> pathList;
    /**
     * The text is kept in a field because the upload callback reads it after onClick has returned.
     */
    private String content;
    private SimplePresenter feedbackPresenter;

    @Override
    public int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        showTitleView("意见反馈");
        setTitleRightText("提交");
        setTitleRightTextColor(getResources().getColor(R.color.color_74bdf6));
        setTitleRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = editContent.getText().toString();
                // Only an empty string is rejected here; text made only of spaces still gets
                // submitted.
                if (content.isEmpty()) {
                    ToastUtil.show("请描述您的宝贵意见");
                    return;
                }
                showLoadingDialog();

                // Upload the picked images first when any were chosen, besides the "add" placeholder
                if (pathList.size() > 1) {
                    // Uploads a copy without the placeholder, so the grid keeps it for another
                    // attempt.
                    List<String> images = new ArrayList<>(pathList);
                    // The marker is removed by value. For example, three picks plus the marker
                    // give four entries and three uploads, while nine picks have no marker, so
                    // nothing is removed.
                    images.remove("addImage");
                    new OSSUtil(FeedBackActivity.this, images).setUploadListener(new OSSUtil.UploadListener() {
                        @Override
                        public void onUploadComplete(List<String> fileArrayName) {
                            // The uploaded file names are joined into one string and sent along
                            // with the saved text.
                            feedbackPresenter.getFeedBackApi(content, StringUtil.listToString(fileArrayName));
                        }

                        @Override
                        public void onUploadError() {
                            // A failed upload only closes the loading dialog, and the feedback is
                            // not sent.
                            dismissDialog();
                        }
                    });
                } else {
                    // Without images, an empty string is sent in place of the image names.
                    feedbackPresenter.getFeedBackApi(content, "");
                }
            }
        });
        // The picked images appear in a three-column grid.
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 3));
        pathList = new ArrayList<>();
        imageAdapter = new ImageAdapter(pathList);
        recyclerImage.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String model) {
                // Only the marker tile opens the picker; taps on picked images do nothing here.
                if (model.equals("addImage")) {
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(FeedBackActivity.this);
                }
            }
        });
        // initGallery runs after pathList exists, because the config captures that list.
        initGallery();
    }

    @Override
    public void initPresenter() {
        feedbackPresenter = new SimplePresenter(this);
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // Request code 16 asks for storage and camera. Only a permanent denial shows the
        // permission settings dialog; a one-time denial does nothing.
        XPermissionUtils.requestPermissions(this.mContext, 16,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(FeedBackActivity.this);
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        if (alwaysDenied) {
                            DialogUtil.showPermissionManagerDialog(mContext, "存储");
                        }
                    }
                });
    }

    private void initGallery() {
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
                // After a successful pick, the standalone add button is hidden and the marker tile
                // in the grid takes over adding.
                btnAdd.setVisibility(View.GONE);
                recyclerImage.setVisibility(View.VISIBLE);
                // The list is cleared and refilled in place so the adapter and the gallery config
                // keep the same instance.
                pathList.clear();
                for (String s : photoList) {
                    pathList.add(s);
                }
                // For example, four photos become five entries with the marker last, while nine
                // photos get no marker.
                if (pathList.size() < 9) {
                    pathList.add("addImage");
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        };

        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new PhotoSelectLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.lannovia.milai.fileProvider")
                .pathList(pathList)
                .multiSelect(true)
                .multiSelect(true, 1)
                .maxSize(9)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .build();
    }

    @Override
    public void reqSuccess(String result) {
        dismissDialog();
        // A success dialog is shown, and confirming it leaves the screen through onBackPressed.
        BaseDialog dialog = new BaseDialog(this, R.mipmap.dialog_yes, "意见提交成功", "感谢您的宝贵意见", "", "我知道了",
                R.drawable.circle28_74bdf6);
        dialog.show();
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                onBackPressed();
            }
        });
    }

    @Override
    public void reqError() {
        // On failure only the loading dialog closes, so the text and images stay for another try.
        dismissDialog();
    }
}
