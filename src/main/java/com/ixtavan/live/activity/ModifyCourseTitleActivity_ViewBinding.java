/*
 * Finds ModifyCourseTitleActivity's title editor and character counter by id and stores them in
 * its fields, and sets those fields back to null on unbind.
 */
package com.ixtavan.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class ModifyCourseTitleActivity_ViewBinding implements Unbinder {
  private ModifyCourseTitleActivity target;

  @UiThread
  public ModifyCourseTitleActivity_ViewBinding(ModifyCourseTitleActivity target) {
    // When no root view is given, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCourseTitleActivity_ViewBinding(ModifyCourseTitleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.modify_title_et, "field 'editText'", EditText.class);
    target.leftChars = Utils.findRequiredViewAsType(source, R.id.left_number_of_chars, "field 'leftChars'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCourseTitleActivity target = this.target;
    // A second unbind throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.leftChars = null;
  }
}
