/*
 * Fills the fields of a KitAdapter.KitViewHolder from its item view and releases them again, as a
 * ButterKnife Unbinder. The constructor finds each view by id under source and assigns it. unbind
 * nulls those fields, and a second unbind throws because the target is already gone.
 */
package com.lannovia.milai.ui.mine.collection.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.lannovia.milai.widget.RoundImageView;
import com.jcodecraeer.xrecyclerview.slidingbutton.SlidingButtonView;
import com.zhy.view.flowlayout.FlowLayout;

public class KitAdapter$KitViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which lets a repeated unbind be
   * detected.
   */
  private KitAdapter.KitViewHolder target;

  @UiThread
  public KitAdapter$KitViewHolder_ViewBinding(KitAdapter.KitViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the field's name, so
    // the kit item layout needs all ten ids.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.relativeDelete = Utils.findRequiredViewAsType(source, R.id.relative_delete, "field 'relativeDelete'", RelativeLayout.class);
    target.sliding = Utils.findRequiredViewAsType(source, R.id.sliding, "field 'sliding'", SlidingButtonView.class);
    target.imageEarly = Utils.findRequiredViewAsType(source, R.id.image_early, "field 'imageEarly'", RoundImageView.class);
    target.tvCheastListTitle = Utils.findRequiredViewAsType(source, R.id.tv_cheastList_title, "field 'tvCheastListTitle'", TextView.class);
    target.flowCheatsList = Utils.findRequiredViewAsType(source, R.id.flow_cheatsList, "field 'flowCheatsList'", FlowLayout.class);
    target.tvCheatsListNum = Utils.findRequiredViewAsType(source, R.id.tv_cheatsList_num, "field 'tvCheatsListNum'", TextView.class);
    target.tvCheatsListPrice = Utils.findRequiredViewAsType(source, R.id.tv_cheatsList_price, "field 'tvCheatsListPrice'", TextView.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", TextView.class);
    // The field named text is filled from the id text_parenting, not from an id called text.
    target.text = Utils.findRequiredViewAsType(source, R.id.text_parenting, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KitAdapter.KitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent, while the local copy keeps the
    // holder reachable for the lines below.
    this.target = null;

    // With these references gone, the holder no longer keeps the row's views reachable.
    target.layoutContent = null;
    target.relativeDelete = null;
    target.sliding = null;
    target.imageEarly = null;
    target.tvCheastListTitle = null;
    target.flowCheatsList = null;
    target.tvCheatsListNum = null;
    target.tvCheatsListPrice = null;
    target.free = null;
    target.text = null;
  }
}
