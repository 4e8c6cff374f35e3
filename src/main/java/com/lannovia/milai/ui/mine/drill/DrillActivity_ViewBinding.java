/*
 * Fills DrillActivity's three bound fields with views looked up by id, and clears them on unbind.
 * The one-argument constructor searches the activity's decor view, so it has to run after the
 * content view is set.
 */
package com.lannovia.milai.ui.mine.drill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DrillActivity_ViewBinding implements Unbinder {
  private DrillActivity target;

  @UiThread
  public DrillActivity_ViewBinding(DrillActivity target) {
    // Searching the decor view finds any id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrillActivity_ViewBinding(DrillActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.tvDrillNum = Utils.findRequiredViewAsType(source, R.id.tv_drill_num, "field 'tvDrillNum'", TextView.class);
    target.xlvDrill = Utils.findRequiredViewAsType(source, R.id.xlv_drill, "field 'xlvDrill'", XRecyclerView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrillActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDrillNum = null;
    target.xlvDrill = null;
    target.tvExchange = null;
  }
}
