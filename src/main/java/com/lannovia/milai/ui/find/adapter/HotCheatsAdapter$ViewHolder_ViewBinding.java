/*
 * Connects a HotCheatsAdapter.ViewHolder to the eight views of a cheats row, and later disconnects
 * it. The constructor looks up each view by id in the source view and stores it in the holder.
 * unbind nulls the same fields and drops the stored holder, and throws if the bindings were
 * already cleared.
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

public class HotCheatsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotCheatsAdapter.ViewHolder target;

  @UiThread
  public HotCheatsAdapter$ViewHolder_ViewBinding(HotCheatsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageCheats = Utils.findRequiredViewAsType(source, R.id.image_cheats, "field 'imageCheats'", RoundImageView.class);
    // This lookup has no type check because the field is a plain View. The other lookups must
    // match their declared class, or they throw with the field's name.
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
    HotCheatsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind fail at the check above
    // instead of nulling the fields again.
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
