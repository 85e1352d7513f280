/*
 * Binds a section header holder to its layout by looking up its single required name TextView, and
 * clears that reference on unbind. Unlike the school row binding, it registers no click listener,
 * so header rows produce no selection.
 */
package com.fenbetor.fenbetor.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.fenbetor.R;

public class SchoolPickerAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private SchoolPickerAdapter.SectionViewHolder target;

  @UiThread
  public SchoolPickerAdapter$SectionViewHolder_ViewBinding(
      SchoolPickerAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.nameField = Utils.findRequiredViewAsType(source, R.id.school_picker_section_name, "field 'nameField'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolPickerAdapter.SectionViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameField = null;
  }
}
