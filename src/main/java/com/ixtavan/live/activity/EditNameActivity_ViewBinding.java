/*
 * Wires EditNameActivity's name field, delete icon and confirm button from layout ids. The delete
 * icon and confirm button get debounced click listeners that call onClickDelete and
 * onClickConfirm. Both clickable views are kept so unbind can detach their listeners as well as
 * null the activity's fields.
 */
package com.ixtavan.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  /**
   * Kept only so unbind can remove the listeners it attached.
   */
  private View deleteIconClickView;
  private View confirmClickView;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.activity_edit_name_et_name, "field 'etName'", EditText.class);
    // One lookup serves both the field and the listener; the message names both so a missing id
    // reports what needed it.
    view = Utils.findRequiredView(source, R.id.activity_edit_name_iv_delete, "field 'ivDelete' and method 'onClickDelete'");
    target.ivDelete = Utils.castView(view, R.id.activity_edit_name_iv_delete, "field 'ivDelete'", ImageView.class);
    deleteIconClickView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap on
    // confirm does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_name_btn_confirm, "field 'btnConfirm' and method 'onClickConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.activity_edit_name_btn_confirm, "field 'btnConfirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.ivDelete = null;
    target.btnConfirm = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, which they
    // captured as the final target.
    deleteIconClickView.setOnClickListener(null);
    deleteIconClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
