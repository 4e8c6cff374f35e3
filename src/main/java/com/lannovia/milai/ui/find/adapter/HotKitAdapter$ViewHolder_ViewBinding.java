/*
 * Connects a HotKitAdapter.ViewHolder to the seven views of a kit row. The constructor finds each
 * view by id in the source view and assigns it to the holder. unbind sets the fields back to null
 * so the holder no longer refers to the row's views.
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

public class HotKitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotKitAdapter.ViewHolder target;

  @UiThread
  public HotKitAdapter$ViewHolder_ViewBinding(HotKitAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageKit = Utils.findRequiredViewAsType(source, R.id.image_kit, "field 'imageKit'", RoundImageView.class);
    // viewKit is fetched as a plain View, so only its presence is checked. The typed lookups also
    // throw if the view found has another class.
    target.viewKit = Utils.findRequiredView(source, R.id.view_kit, "field 'viewKit'");
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", TextView.class);
    target.tvKitPrice = Utils.findRequiredViewAsType(source, R.id.tv_kit_price, "field 'tvKitPrice'", TextView.class);
    target.tvKitUnit = Utils.findRequiredViewAsType(source, R.id.tv_kit_unit, "field 'tvKitUnit'", TextView.class);
    target.tvKitTitle = Utils.findRequiredViewAsType(source, R.id.tv_kit_title, "field 'tvKitTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotKitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind call throws at the check above.
    this.target = null;

    target.imageKit = null;
    target.viewKit = null;
    target.free = null;
    target.tvKitPrice = null;
    target.tvKitUnit = null;
    target.tvKitTitle = null;
    target.tvTag = null;
  }
}
