/*
 * Assigns the seven view fields of a NewKitAdapter.ViewHolder from an inflated item view, and
 * nulls them on unbind. Each lookup throws, naming the field, if the id is absent or the view has
 * the wrong type. unbind works only once: it clears target first, and a second call throws
 * IllegalStateException.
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

public class NewKitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewKitAdapter.ViewHolder target;

  @UiThread
  public NewKitAdapter$ViewHolder_ViewBinding(NewKitAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageKit = Utils.findRequiredViewAsType(source, R.id.image_kit, "field 'imageKit'", RoundImageView.class);
    // viewKit is looked up untyped because the holder field is a plain View.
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
    NewKitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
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
