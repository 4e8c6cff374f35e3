/*
 * Binds a CollectionDetails activity's views. The constructor looks up four required views in the
 * source view, which is the window's decor view by default, casts each one and stores it in the
 * target's fields. A missing id or a wrong type throws at bind time. unbind nulls those fields and
 * clears the target, so a second unbind throws.
 */
package com.lannovia.milai.ui.find.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;

public class CollectionDetails_ViewBinding implements Unbinder {
  private CollectionDetails target;

  @UiThread
  public CollectionDetails_ViewBinding(CollectionDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionDetails_ViewBinding(CollectionDetails target, View source) {
    this.target = target;

    target.imageDetailsCollection = Utils.findRequiredViewAsType(source, R.id.image_details_collection, "field 'imageDetailsCollection'", ImageView.class);
    target.imageUp = Utils.findRequiredViewAsType(source, R.id.image_up, "field 'imageUp'", CheckBox.class);
    target.imageHeart = Utils.findRequiredViewAsType(source, R.id.image_heart, "field 'imageHeart'", CheckBox.class);
    target.rlvCollectionParenting = Utils.findRequiredViewAsType(source, R.id.rlv_collection_Parenting, "field 'rlvCollectionParenting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    target.imageDetailsCollection = null;
    target.imageUp = null;
    target.imageHeart = null;
    target.rlvCollectionParenting = null;
  }
}
