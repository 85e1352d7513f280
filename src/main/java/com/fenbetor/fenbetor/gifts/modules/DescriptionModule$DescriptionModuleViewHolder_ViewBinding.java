/*
 * Looks up the TextView in a DescriptionModuleViewHolder's layout and stores it in the holder's
 * field. unbind clears that field and this binder's reference to the holder, and it throws
 * IllegalStateException if called twice.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.fenbetor.R;

/**
 * Binds the description TextView by the app's R.id.description from description_module.
 */
public class DescriptionModule$DescriptionModuleViewHolder_ViewBinding implements Unbinder {
  private DescriptionModule.DescriptionModuleViewHolder target;

  @UiThread
  public DescriptionModule$DescriptionModuleViewHolder_ViewBinding(
      DescriptionModule.DescriptionModuleViewHolder target, View source) {
    this.target = target;

    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionModule.DescriptionModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, which is what the check above tests on a
    // repeat call.
    this.target = null;

    target.mDescriptionTextView = null;
  }
}
