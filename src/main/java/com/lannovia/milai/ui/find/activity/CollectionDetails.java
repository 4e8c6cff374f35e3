/*
 * Declares by id the views of a collection detail screen: a header image, two check boxes used as
 * toggles and a list. These ids must exist in the layout that is bound, or the binding throws.
 */
package com.lannovia.milai.ui.find.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.lannovia.milai.R;

/**
 * 收藏详情：只持有 CollectionDetails_ViewBinding 绑定的控件，没有页面打开它。
 */
public class CollectionDetails extends AppCompatActivity {

    @BindView(R.id.image_details_collection)
    ImageView imageDetailsCollection;
    @BindView(R.id.image_up)
    CheckBox imageUp;
    @BindView(R.id.image_heart)
    CheckBox imageHeart;
    @BindView(R.id.rlv_collection_Parenting)
    RecyclerView rlvCollectionParenting;
}
