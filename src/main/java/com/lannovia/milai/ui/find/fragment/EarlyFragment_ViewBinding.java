/*
 * Connects EarlyFragment to its inflated layout. The constructor looks up the more icon, tab strip
 * and pager by id, checking the type of each. unbind later nulls those three fields and drops the
 * target.
 */
package com.lannovia.milai.ui.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;

public class EarlyFragment_ViewBinding implements Unbinder {
  private EarlyFragment target;

  @UiThread
  public EarlyFragment_ViewBinding(EarlyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain all three views.
    target.iconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'iconMore'", ImageView.class);
    target.tabParenting = Utils.findRequiredViewAsType(source, R.id.tab_parenting, "field 'tabParenting'", TabLayout.class);
    target.vpParenting = Utils.findRequiredViewAsType(source, R.id.vp_parenting, "field 'vpParenting'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconMore = null;
    target.tabParenting = null;
    target.vpParenting = null;
  }
}
