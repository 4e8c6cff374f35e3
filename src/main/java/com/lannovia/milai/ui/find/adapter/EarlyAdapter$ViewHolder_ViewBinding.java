/*
 * Connects an EarlyAdapter.ViewHolder to the views of one row layout, and later disconnects it.
 * The constructor looks up seven views by id in the source view and stores each one in a field of
 * the holder. unbind clears those fields and the stored holder, so it can run only once per
 * binding.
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

public class EarlyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EarlyAdapter.ViewHolder target;

  @UiThread
  public EarlyAdapter$ViewHolder_ViewBinding(EarlyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or if the
    // view found is not of the given class.
    target.imageKitlist = Utils.findRequiredViewAsType(source, R.id.image_kitlist, "field 'imageKitlist'", RoundImageView.class);
    target.tvKitlistTitle = Utils.findRequiredViewAsType(source, R.id.tv_kitlist_title, "field 'tvKitlistTitle'", TextView.class);
    target.tvKitlistNum = Utils.findRequiredViewAsType(source, R.id.tv_kitlist_num, "field 'tvKitlistNum'", TextView.class);
    target.tvKitlistPrice = Utils.findRequiredViewAsType(source, R.id.tv_kitlist_price, "field 'tvKitlistPrice'", TextView.class);
    target.flowKitilist = Utils.findRequiredViewAsType(source, R.id.flow_kitilist, "field 'flowKitilist'", FlowLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the stored holder is cleared, any later unbind call fails at the check above instead of
    // nulling the fields again.
    this.target = null;

    target.imageKitlist = null;
    target.tvKitlistTitle = null;
    target.tvKitlistNum = null;
    target.tvKitlistPrice = null;
    target.flowKitilist = null;
    target.text = null;
    target.free = null;
  }
}
