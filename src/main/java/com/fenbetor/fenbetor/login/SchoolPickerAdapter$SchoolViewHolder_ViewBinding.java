/*
 * Wires a SchoolViewHolder to its row layout. The constructor looks up the name TextView and the
 * clickable row, and keeps the row so unbind can remove its click listener later. Clicks pass
 * through a debouncing listener to the holder's onClick, which hands the holder's stored position
 * to the adapter.
 */
package com.fenbetor.fenbetor.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.fenbetor.R;

public class SchoolPickerAdapter$SchoolViewHolder_ViewBinding implements Unbinder {
  private SchoolPickerAdapter.SchoolViewHolder target;

  private View view2131363175;

  @UiThread
  public SchoolPickerAdapter$SchoolViewHolder_ViewBinding(final SchoolPickerAdapter.SchoolViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.nameField = Utils.findRequiredViewAsType(source, R.id.school_picker_name, "field 'nameField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.school_picker_row, "method 'onClick'");
    view2131363175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolPickerAdapter.SchoolViewHolder target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameField = null;

    view2131363175.setOnClickListener(null);
    view2131363175 = null;
  }
}
