/*
 * Binds SystemDialog's six view fields and three click handlers to an inflated layout, and can
 * undo that binding. The constructor looks up each required view by id in the source view, casts
 * it to the field's type and stores it on the target. For the three buttons it also keeps the view
 * and attaches a debouncing listener that forwards to onDefault, onNeutral or onCancel. unbind
 * clears the target's fields and the listeners, and works only once.
 */
package com.fenbetor.fenbetor.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.fenbetor.R;

public class SystemDialog_ViewBinding implements Unbinder {
  private SystemDialog target;

  private View defaultButtonView;
  private View neutralButtonView;
  private View cancelButtonView;

  @UiThread
  public SystemDialog_ViewBinding(SystemDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.system_dialog_title, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.system_dialog_message, "field 'mMessageView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.system_dialog_editText, "field 'mEditText'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.system_dialog_default_button, "field 'mDefaultButton' and method 'onDefault'");
    target.mDefaultButton = Utils.castView(view, R.id.system_dialog_default_button, "field 'mDefaultButton'", Button.class);
    // The button view is kept here so unbind can still remove its listener after the target's
    // field has been cleared.
    defaultButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's posted reset.
    // A double tap therefore calls onDefault, which dismisses the dialog, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDefault(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_dialog_neutral_button, "field 'mNeutralButton' and method 'onNeutral'");
    target.mNeutralButton = Utils.castView(view, R.id.system_dialog_neutral_button, "field 'mNeutralButton'", Button.class);
    neutralButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNeutral(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_dialog_cancel_button, "field 'mCancelButton' and method 'onCancel'");
    target.mCancelButton = Utils.castView(view, R.id.system_dialog_cancel_button, "field 'mCancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemDialog target = this.target;
    // A second call throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMessageView = null;
    target.mEditText = null;
    target.mDefaultButton = null;
    target.mNeutralButton = null;
    target.mCancelButton = null;

    defaultButtonView.setOnClickListener(null);
    defaultButtonView = null;
    neutralButtonView.setOnClickListener(null);
    neutralButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
