/*
 * Wires the row views of a KitAdapter's sibling EarlyAdapter.EarlyViewHolder to its fields, and
 * clears them again, as a ButterKnife Unbinder. The constructor looks up each view by id inside
 * the given item view and stores it in the holder. unbind nulls the same fields once; a second
 * call throws.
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

public class EarlyAdapter$EarlyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private EarlyAdapter.EarlyViewHolder target;

  @UiThread
  public EarlyAdapter$EarlyViewHolder_ViewBinding(EarlyAdapter.EarlyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source. If the id is absent or the view has another type,
    // it fails with an exception naming the field, so the item layout must contain all ten ids.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.relativeDelete = Utils.findRequiredViewAsType(source, R.id.relative_delete, "field 'relativeDelete'", RelativeLayout.class);
    target.sliding = Utils.findRequiredViewAsType(source, R.id.sliding, "field 'sliding'", SlidingButtonView.class);
    target.imageKitlist = Utils.findRequiredViewAsType(source, R.id.image_kitlist, "field 'imageKitlist'", RoundImageView.class);
    target.tvKitlistTitle = Utils.findRequiredViewAsType(source, R.id.tv_kitlist_title, "field 'tvKitlistTitle'", TextView.class);
    target.tvKitlistNum = Utils.findRequiredViewAsType(source, R.id.tv_kitlist_num, "field 'tvKitlistNum'", TextView.class);
    target.tvKitlistPrice = Utils.findRequiredViewAsType(source, R.id.tv_kitlist_price, "field 'tvKitlistPrice'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.flowKitilist = Utils.findRequiredViewAsType(source, R.id.flow_kitilist, "field 'flowKitilist'", FlowLayout.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyAdapter.EarlyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent. The local copy still reaches the
    // holder for the nulling below.
    this.target = null;

    // Dropping these references stops the holder from keeping the item's views alive.
    target.layoutContent = null;
    target.relativeDelete = null;
    target.sliding = null;
    target.imageKitlist = null;
    target.tvKitlistTitle = null;
    target.tvKitlistNum = null;
    target.tvKitlistPrice = null;
    target.text = null;
    target.flowKitilist = null;
    target.free = null;
  }
}
