/*
 * Wires the six view fields of a TaskAdapter.TaskViewHolder to views found by id in its row, and
 * clears them again on unbind. TaskViewHolder's constructor reaches this class through
 * ButterKnife.bind, so each new row holder gets its own binding.
 */
package com.lannovia.milai.ui.mine.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovia.milai.R;

public class TaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TaskViewHolder target;

  @UiThread
  public TaskAdapter$TaskViewHolder_ViewBinding(TaskAdapter.TaskViewHolder target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the row has no view with this
    // id, or that view is not of the given class.
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.linearTask = Utils.findRequiredViewAsType(source, R.id.linear_task, "field 'linearTask'", LinearLayout.class);
    target.tv_task_point = Utils.findRequiredViewAsType(source, R.id.tv_task_point, "field 'tv_task_point'", TextView.class);
    target.linearProcessing = Utils.findRequiredViewAsType(source, R.id.linear_processing, "field 'linearProcessing'", LinearLayout.class);
    target.linearCompleted = Utils.findRequiredViewAsType(source, R.id.linear_completed, "field 'linearCompleted'", LinearLayout.class);
    target.linearUndone = Utils.findRequiredViewAsType(source, R.id.linear_undone, "field 'linearUndone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.TaskViewHolder target = this.target;
    // A binding can be cleared only once, because target is nulled on the first call and a second
    // call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskTitle = null;
    target.linearTask = null;
    target.tv_task_point = null;
    target.linearProcessing = null;
    target.linearCompleted = null;
    target.linearUndone = null;
  }
}
