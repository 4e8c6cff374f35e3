/*
 * Connects CollectionFragment to its inflated layout. The constructor finds the required list view
 * by id and stores it in the fragment's xrlvCollection field. unbind clears that field and the
 * held target, so unbind can succeed only once.
 */
package com.lannovia.milai.ui.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  @UiThread
  public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
    this.target = target;

    target.xrlvCollection = Utils.findRequiredViewAsType(source, R.id.xrlv_collection, "field 'xrlvCollection'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrlvCollection = null;
  }
}
