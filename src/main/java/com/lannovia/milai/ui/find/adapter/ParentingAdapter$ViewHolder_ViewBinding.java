/*
 * Connects the seven view fields of a ParentingAdapter.ViewHolder to views in an inflated row and
 * releases them on unbind. Each lookup throws if the id is missing or the view's type differs, and
 * the message names the field. The holder reference is cleared before the fields, so unbind
 * succeeds only once and a second call throws IllegalStateException.
 */
package com.lannovia.milai.ui.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.lannovia.milai.widget.RoundImageView;
import com.zhy.view.flowlayout.FlowLayout;

public class ParentingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParentingAdapter.ViewHolder target;

  @UiThread
  public ParentingAdapter$ViewHolder_ViewBinding(ParentingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageEarly = Utils.findRequiredViewAsType(source, R.id.image_early, "field 'imageEarly'", RoundImageView.class);
    // The id and field names are spelled "cheast" here, and they must match the holder's @BindView
    // annotations exactly.
    target.tvCheastListTitle = Utils.findRequiredViewAsType(source, R.id.tv_cheastList_title, "field 'tvCheastListTitle'", TextView.class);
    target.flowCheatsList = Utils.findRequiredViewAsType(source, R.id.flow_cheatsList, "field 'flowCheatsList'", FlowLayout.class);
    target.tvCheatsListNum = Utils.findRequiredViewAsType(source, R.id.tv_cheatsList_num, "field 'tvCheatsListNum'", TextView.class);
    target.tvCheatsListPrice = Utils.findRequiredViewAsType(source, R.id.tv_cheatsList_price, "field 'tvCheatsListPrice'", TextView.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", TextView.class);
    // text_parenting keeps its underscore name, because the binding assigns the holder field by
    // that exact name.
    target.text_parenting = Utils.findRequiredViewAsType(source, R.id.text_parenting, "field 'text_parenting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, the guard above rejects any further unbind.
    this.target = null;

    target.imageEarly = null;
    target.tvCheastListTitle = null;
    target.flowCheatsList = null;
    target.tvCheatsListNum = null;
    target.tvCheatsListPrice = null;
    target.free = null;
    target.text_parenting = null;
  }
}
