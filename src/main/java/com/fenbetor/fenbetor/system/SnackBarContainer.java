/*
 * Exposes one View, through getSnackBarContainer, for snack bars to be shown in.
 */
package com.fenbetor.fenbetor.system;

import android.view.View;

public interface SnackBarContainer {
  View getSnackBarContainer();
}
