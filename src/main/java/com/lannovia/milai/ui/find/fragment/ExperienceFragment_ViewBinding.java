/*
 * Connects ExperienceFragment to its inflated layout. The constructor finds the required list view
 * by id and throws if it is absent or of another type. unbind nulls that field and the target, and
 * throws if called a second time.
 */
package com.lannovia.milai.ui.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ExperienceFragment_ViewBinding implements Unbinder {
  private ExperienceFragment target;

  @UiThread
  public ExperienceFragment_ViewBinding(ExperienceFragment target, View source) {
    this.target = target;

    target.xrvExperience = Utils.findRequiredViewAsType(source, R.id.xrv_experience, "field 'xrvExperience'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvExperience = null;
  }
}
