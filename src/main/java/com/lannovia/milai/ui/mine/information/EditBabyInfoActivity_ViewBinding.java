/*
 * Binds EditBabyInfoActivity's views by id from a root view, which defaults to the window's decor
 * view, and routes their clicks to the activity's onViewClicked. Each required lookup fails with
 * the quoted field description if the id is missing or has the wrong type. unbind clears the
 * activity's view fields and detaches the stored header and sex listeners, and it may run only
 * once.
 */
package com.lannovia.milai.ui.mine.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.lannovia.milai.widget.CircleImageView;

public class EditBabyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private EditBabyInfoActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View btnHeaderView;
  private View btnSexView;

  @UiThread
  public EditBabyInfoActivity_ViewBinding(EditBabyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBabyInfoActivity_ViewBinding(final EditBabyInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_header, "field 'btnHeader' and method 'onViewClicked'");
    target.btnHeader = Utils.castView(view, R.id.btn_header, "field 'btnHeader'", CircleImageView.class);
    btnHeaderView = view;
    // DebouncingOnClickListener filters repeated rapid clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sex, "field 'btnSex' and method 'onViewClicked'");
    target.btnSex = Utils.castView(view, R.id.btn_sex, "field 'btnSex'", TextView.class);
    btnSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnAge = Utils.findRequiredViewAsType(source, R.id.btn_age, "field 'btnAge'", TextView.class);
    target.btnHeight = Utils.findRequiredViewAsType(source, R.id.btn_height, "field 'btnHeight'", TextView.class);
    target.btnWeight = Utils.findRequiredViewAsType(source, R.id.btn_weight, "field 'btnWeight'", TextView.class);
    target.editSchool = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'editSchool'", EditText.class);
    // The three pickers route their clicks to onViewClicked too.
    for (View picker : new View[]{target.btnAge, target.btnHeight, target.btnWeight}) {
      picker.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBabyInfoActivity target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHeader = null;
    target.editName = null;
    target.btnSex = null;
    target.btnAge = null;
    target.btnHeight = null;
    target.btnWeight = null;
    target.editSchool = null;

    btnHeaderView.setOnClickListener(null);
    btnHeaderView = null;
    btnSexView.setOnClickListener(null);
    btnSexView = null;
  }
}
