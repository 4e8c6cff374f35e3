/*
 * Runs a scored questionnaire for one game, whose id comes from the "id" intent extra. The tag
 * list arrives through getDataSuccess, which seeds one SaveGradeBean per row in gradeBeans;
 * ScoreAdapter check events fill in scores. The confirm button turns active only once every row
 * has a nonzero score. Confirming posts all beans as JSON, and reqSuccess then opens LabelActivity
 * in game mode. getDetailSuccess shows a share dialog whose buttons also lead to LabelActivity or
 * award coins.
 */
package com.lannovia.milai.ui.game;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.game.GameShareBean;
import com.lannovia.milai.model.bean.game.GameTagBean;
import com.lannovia.milai.model.bean.game.SaveGradeBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.game.QuestionnaireTagPresenter;
import com.lannovia.milai.presenter.game.SaveQuestionnairePresenter;
import com.lannovia.milai.ui.game.adapter.ScoreAdapter;
import com.lannovia.milai.ui.login.LabelActivity;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleListView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.CircleImageView;
import com.lannovia.milai.widget.dialog.GameShareDialog;
import com.lannovia.milai.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description ：闯关问卷
 */
public class QuestionnaireActivity extends BaseActivity implements ISimpleListView<GameTagBean>, IDetailView<GameShareBean>, ISimpleView {
    @BindView(R.id.recycler_score)
    RecyclerView recyclerScore;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private QuestionnaireTagPresenter presenter;
    private int id;
    private List<GameTagBean> scoreList;
    private ScoreAdapter scoreAdapter;
    private List<SaveGradeBean> saveList = new ArrayList<>();
    /**
     * Keyed by list position 0..n-1, the same index the adapter reports. It is built in
     * getDataSuccess, so it is null until the tag list has loaded.
     */
    private Map<Integer, SaveGradeBean> gradeBeans;
    /**
     * Set to true once all rows are scored and never set back to false in this class.
     */
    private boolean isClick = false;
    private SaveQuestionnairePresenter savePresenter;
    private SimplePresenter simplePresenter;

    @Override
    public int initLayout() {
        return R.layout.activity_questionnaire;
    }

    @Override
    public void initView() {
        showTitleView("闯关问卷");
        recyclerScore.setLayoutManager(new LinearLayoutManager(this));
        scoreList = new ArrayList<>();
        scoreAdapter = new ScoreAdapter(scoreList);
        recyclerScore.setAdapter(scoreAdapter);
        scoreAdapter.setOnCheckListener(new ScoreAdapter.OnCheckListener() {
            @Override
            public void onCheckClick(int position, int score) {
                // The position must already be a key, which holds only because the adapter and
                // gradeBeans are filled from the same dataList.
                gradeBeans.get(position).setScore_grade(score);
                // A score of 0 means unscored. With three rows scored 4, 0, 2 the loop returns at
                // key 1 and the button stays inactive.
                for (Integer temp : gradeBeans.keySet()) {
                    if (gradeBeans.get(temp).getScore_grade() == 0) {
                        return;
                    }
                }
                isClick = true;
                btnConfirm.setTextColor(getResources().getColor(R.color.white));
                btnConfirm.setBackgroundResource(R.drawable.circle24_fc8883);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Defaults to 0 when the extra is missing; this id goes into every SaveGradeBean.
        id = getIntent().getIntExtra("id", 0);
        presenter = new QuestionnaireTagPresenter(this);
        savePresenter = new SaveQuestionnairePresenter(this);
        simplePresenter = new SimplePresenter(this);
        // Dismissed by getDataSuccess or getDataError.
        showLoadingDialog();
        presenter.questionnaireTag(id);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (isClick) {
            // Cleared so that repeated taps do not submit duplicate rows.
            saveList.clear();
            // HashMap iteration order is not display order, but each bean carries its own game and
            // tag ids.
            for (Integer temp : gradeBeans.keySet()) {
                SaveGradeBean saveGradeBean = gradeBeans.get(temp);
                saveList.add(saveGradeBean);
            }
            showLoadingDialog();
            savePresenter.saveQuestionnaire(JsonUtil.listToJson(saveList));
        }
    }

    @Override
    public void getDataSuccess(List<GameTagBean> dataList) {
        dismissDialog();
        gradeBeans = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Integer.parseInt throws NumberFormatException if a tag id is not numeric.
            gradeBeans.put(i, new SaveGradeBean(id, Integer.parseInt(dataList.get(i).getId())));
        }
        // scoreList is the same instance the adapter holds, so it is refilled in place and then
        // notified.
        scoreList.clear();
        scoreList.addAll(dataList);
        scoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataError() {
        dismissDialog();
    }

    @Override
    public void getDetailSuccess(GameShareBean detail) {
        dismissDialog();
        new GameShareDialog(this, detail).setOnBtnListener(new GameShareDialog.OnBtnListener() {
            @Override
            public void onShareClick() {
                // A throwaway RelativeLayout is given as the parent so the root's layout params
                // resolve; attachToRoot is false, so the view is not added to it.
                View shareView = LayoutInflater.from(QuestionnaireActivity.this).inflate(R.layout.dialog_game_child, new RelativeLayout(QuestionnaireActivity.this), false);
                CircleImageView iv_header = shareView.findViewById(R.id.iv_header);
                TextView tv_name = shareView.findViewById(R.id.tv_name);
                TextView tv_name_baby = shareView.findViewById(R.id.tv_name_baby);
                TextView tv_title = shareView.findViewById(R.id.tv_title);
                TextView tv_content = shareView.findViewById(R.id.tv_content);
                ImageManager.loadUrlImage(iv_header, detail.getAvatar());
                tv_name.setText(detail.getNickname());
                tv_name_baby.setText(detail.getBaby_name());
                tv_title.setText("恭喜! 亲在本次闯关中解锁了" + detail.getCount_kit() + "个育儿锦囊和" + detail.getCount_cheats() + "个早教秘籍");
                tv_content.setText(detail.getMessage());
                // The inflated card, nickname, caption and QR code URL are handed to ShareDialog
                // to build the shared content.
                ShareDialog shareDialog = new ShareDialog(QuestionnaireActivity.this, shareView
                        , detail.getNickname(), "识别二维码了解更多详情", detail.getQrcode_url());
                shareDialog.setOnBtnListener(new ShareDialog.OnBtnListener() {
                    @Override
                    public void onCloseClick() {
                        // Same destination as the outer close button: LabelActivity with isGame
                        // true, which makes it use the app token and return to MainActivity.
                        startActivity(new Intent(QuestionnaireActivity.this, LabelActivity.class).putExtra("isGame", true));
                    }

                    @Override
                    public void onShareSuccessClick() {
                        // Requests 5 coins after a successful share; the response comes back
                        // through this activity's ISimpleView callbacks.
                        simplePresenter.obtainCoin(5);
                    }
                });
                shareDialog.show();
            }

            @Override
            public void onCloseClick() {
                startActivity(new Intent(QuestionnaireActivity.this, LabelActivity.class).putExtra("isGame", true));
            }
        });
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    public void reqSuccess(String json) {
        // Opens LabelActivity in game mode whenever an ISimpleView request succeeds.
        dismissDialog();
        startActivity(new Intent(this, LabelActivity.class).putExtra("isGame", true));
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three presenters were created with this view, so each is detached.
        presenter.detachView(this);
        savePresenter.detachView(this);
        simplePresenter.detachView(this);
    }
}
