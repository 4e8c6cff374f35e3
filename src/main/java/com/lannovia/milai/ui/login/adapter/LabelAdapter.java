package com.lannovia.milai.ui.login.adapter;

import com.lannovia.milai.model.bean.other.LabelBean;
import com.lannovia.milai.ui.find.adapter.MoreLabelAdapter;

import java.util.List;

/**
 * 添加标签: the label groups of the sign-up, as the more-labels dialog shows them.
 */
public class LabelAdapter extends MoreLabelAdapter {

    public LabelAdapter(List<LabelBean> mDatas, boolean isMore) {
        super(mDatas, isMore);
    }
}
