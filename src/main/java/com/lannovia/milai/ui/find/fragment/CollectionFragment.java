/*
 * Declares a support-library fragment with no behavior of its own, holding one XRecyclerView field
 * that ButterKnife fills from the view with id xrlv_collection.
 */
package com.lannovia.milai.ui.find.fragment;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 收藏列表：只持有 CollectionFragment_ViewBinding 绑定的列表，没有页面使用它。
 */
public class CollectionFragment extends Fragment {

    @BindView(R.id.xrlv_collection)
    XRecyclerView xrlvCollection;
}
