/*
 * Wires ParentingFragment's three annotated view fields to views in a source layout and clears
 * them again. The constructor looks up each id and sets the field. unbind nulls the fields and can
 * run only once per binding.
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

public class ParentingFragment_ViewBinding implements Unbinder {
  private ParentingFragment target;

  @UiThread
  public ParentingFragment_ViewBinding(ParentingFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, and the message
    // names the field.
    target.iconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'iconMore'", ImageView.class);
    target.tabParenting = Utils.findRequiredViewAsType(source, R.id.tab_parenting, "field 'tabParenting'", TabLayout.class);
    target.vpParenting = Utils.findRequiredViewAsType(source, R.id.vp_parenting, "field 'vpParenting'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentingFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconMore = null;
    target.tabParenting = null;
    target.vpParenting = null;
  }
}
