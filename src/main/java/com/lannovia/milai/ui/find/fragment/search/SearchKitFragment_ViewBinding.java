/*
 * Binds SearchKitFragment's rcvParenting field to the XRecyclerView with id recyclerView inside
 * source, and clears it again on unbind.
 */
package com.lannovia.milai.ui.find.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchKitFragment_ViewBinding implements Unbinder {
  private SearchKitFragment target;

  @UiThread
  public SearchKitFragment_ViewBinding(SearchKitFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if source has no such view or the view is not an XRecyclerView.
    target.rcvParenting = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcvParenting'", XRecyclerView.class);
  }

  /**
   * Drops the fragment reference before clearing the field, so a second call finds target null and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchKitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvParenting = null;
  }
}
