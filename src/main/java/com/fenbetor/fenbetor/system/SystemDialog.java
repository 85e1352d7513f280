package com.fenbetor.fenbetor.system;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.fenbetor.R;

/**
 * This class is a generic system based dialog for alerts / prompts. Buttons and the edit text
 * whose text or hint is left null are hidden.
 */
public class SystemDialog extends DialogFragment {

  public String title;
  public String message;
  public String defaultButtonText;
  public String editTextHint;
  public String editTextInitialText;
  public String cancelButtonText;
  public String neutralButtonText;
  public OnDefaultButtonListener listener;
  public OnDefaultButtonListener neutralListener;
  public OnDefaultButtonListener cancelListener;

  @BindView(R.id.system_dialog_title)
  TextView mTitleView;
  @BindView(R.id.system_dialog_message)
  TextView mMessageView;
  @BindView(R.id.system_dialog_editText)
  EditText mEditText;
  @BindView(R.id.system_dialog_default_button)
  Button mDefaultButton;
  @BindView(R.id.system_dialog_neutral_button)
  Button mNeutralButton;
  @BindView(R.id.system_dialog_cancel_button)
  Button mCancelButton;

  /**
   * The texts and listeners are fields that no bundle can hold, so this instance is kept when the
   * system recreates its activity (a rotation) and builds the dialog again from them.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  /**
   * The old dialog goes with the old activity's views; without its dismiss message, that does not
   * dismiss this kept fragment too.
   */
  @Override public void onDestroyView() {
    if (getDialog() != null) getDialog().setDismissMessage(null);
    super.onDestroyView();
  }

  /**
   * Views are bound to the inflated layout before any text is set, since the bound fields are null
   * until ButterKnife.bind runs.
   */
  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View v = getActivity().getLayoutInflater().inflate(R.layout.system_dialog, null);
    // Turns on ButterKnife's debug logging for every binding, not just this one.
    ButterKnife.setDebug(true);
    ButterKnife.bind(this, v);

    mTitleView.setText(title);
    mMessageView.setText(message);

    if (defaultButtonText == null) {
      mDefaultButton.setVisibility(View.GONE);
    } else {
      mDefaultButton.setText(defaultButtonText);
    }

    if (editTextHint == null) {
      mEditText.setVisibility(View.GONE);
    } else {
      mEditText.setHint(editTextHint);
      // Initial text is applied only when the edit text is shown, so it is ignored if the hint is
      // null.
      if (editTextInitialText != null) mEditText.setText(editTextInitialText);
    }

    if (cancelButtonText == null) {
      mCancelButton.setVisibility(View.GONE);
    } else {
      mCancelButton.setText(cancelButtonText);
    }

    if (neutralButtonText == null) {
      mNeutralButton.setVisibility(View.GONE);
    } else {
      mNeutralButton.setText(neutralButtonText);
    }

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(v);

    return builder.create();
  }

  /**
   * The dialog is dismissed before the listener runs; the listener still gets mEditText, so it can
   * read the entered text after dismissal.
   */
  @OnClick(R.id.system_dialog_default_button) public void onDefault(View v) {
    dismiss();
    if (listener != null) {
      listener.onDefaultButton(mEditText);
    }
  }

  /**
   * Unlike the other buttons, the cancel listener runs before dismiss.
   */
  @OnClick(R.id.system_dialog_cancel_button) public void onCancel(View v) {
    if (cancelListener != null) {
      cancelListener.onDefaultButton(mEditText);
    }
    dismiss();
  }

  /**
   * Same order as onDefault: dismiss first, then the optional listener.
   */
  @OnClick(R.id.system_dialog_neutral_button) public void onNeutral(View v) {
    dismiss();
    if (neutralListener != null) {
      neutralListener.onDefaultButton(mEditText);
    }
  }

  /**
   * Listener for the dialog's buttons.
   */
  public interface OnDefaultButtonListener {
    /**
     * This method will be called when the user clicks the button the listener is set for.
     * @param editText the dialog's edit text, passed even if it is hidden
     */
    void onDefaultButton(EditText editText);
  }
}
