/*
 * A fixed list of entries, each with a mipmap icon, a title, subtitle text and the BaseActivity
 * subclass to open. TOOL_KIT has a null activity, so callers must check getActivity, and INVITE
 * names BaseActivity itself.
 */
package com.lannovia.milai.model.bean.mine;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.ui.mine.recommend.MyRecommendActivity;
import com.lannovia.milai.ui.mine.team.MyTeamActivity;

public enum FunctionTopBean {
    GODDESS_TEAM(R.mipmap.function_team,"我的女神团队","我的女神团队", MyTeamActivity.class),
    RECOMMEND(R.mipmap.function_recommend,"我的推荐人","我的推荐人", MyRecommendActivity.class),
    INVITE(R.mipmap.function_invite,"邀请妈妈加入","立得200米来钻", BaseActivity.class),
    TOOL_KIT(R.mipmap.function_tool,"女神工具包","邀新必备素材",null);

    private int image;
    private String title;
    private String content;
    private Class<? extends BaseActivity> activity;

    FunctionTopBean(int image, String title, String content, Class<? extends BaseActivity> activity) {
        this.image = image;
        this.title = title;
        this.content = content;
        this.activity = activity;
    }

    /**
     * Enum constants are single shared instances, so this changes the subtitle for every user of
     * that constant until the process ends.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Class<? extends BaseActivity> getActivity() {
        return activity;
    }
}
