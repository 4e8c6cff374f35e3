/*
 * Binds the eight view fields of a NewCheatsAdapter.ViewHolder to children of an inflated item
 * view, and clears them again on unbind. The constructor looks up each id under source and assigns
 * the result to the holder. Butter Knife's Utils helpers throw if an id is missing or the view has
 * the wrong type, and the error names the field. A binding can be unbound only once, because
 * unbind clears its target reference before it nulls the fields.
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

public class NewCheatsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, and a second unbind checks for that.
   */
  private NewCheatsAdapter.ViewHolder target;

  @UiThread
  public NewCheatsAdapter$ViewHolder_ViewBinding(NewCheatsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageCheats = Utils.findRequiredViewAsType(source, R.id.image_cheats, "field 'imageCheats'", RoundImageView.class);
    // viewCheats is fetched without a type check because the holder declares it as a plain View.
    target.viewCheats = Utils.findRequiredView(source, R.id.view_cheats, "field 'viewCheats'");
    target.freeCheats = Utils.findRequiredViewAsType(source, R.id.free_cheats, "field 'freeCheats'", TextView.class);
    target.tvCheatsTitle = Utils.findRequiredViewAsType(source, R.id.tv_cheats_title, "field 'tvCheatsTitle'", TextView.class);
    target.tvCheatsNum = Utils.findRequiredViewAsType(source, R.id.tv_cheats_num, "field 'tvCheatsNum'", TextView.class);
    target.tvCheatsPrice = Utils.findRequiredViewAsType(source, R.id.tv_cheats_price, "field 'tvCheatsPrice'", TextView.class);
    target.tvCheatsUnit = Utils.findRequiredViewAsType(source, R.id.tv_cheats_unit, "field 'tvCheatsUnit'", TextView.class);
    target.flowCheats = Utils.findRequiredViewAsType(source, R.id.flow_cheats, "field 'flowCheats'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCheatsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call throws
    // instead of running again.
    this.target = null;

    target.imageCheats = null;
    target.viewCheats = null;
    target.freeCheats = null;
    target.tvCheatsTitle = null;
    target.tvCheatsNum = null;
    target.tvCheatsPrice = null;
    target.tvCheatsUnit = null;
    target.flowCheats = null;
  }
}
