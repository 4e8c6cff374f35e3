/*
 * Connects an ExperienceAdapter.ViewHolder to the nested RecyclerView in its row. The constructor
 * finds that view by id and stores it in the holder. unbind clears the field and the stored
 * holder, and throws if it is called again.
 */
package com.lannovia.milai.ui.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;

public class ExperienceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExperienceAdapter.ViewHolder target;

  @UiThread
  public ExperienceAdapter$ViewHolder_ViewBinding(ExperienceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlvExperience = Utils.findRequiredViewAsType(source, R.id.rlv_experience, "field 'rlvExperience'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvExperience = null;
  }
}
