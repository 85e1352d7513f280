/*
 * Exposes the Application as a singleton, read once from applicationComponent when the object is
 * first initialized.
 */
package com.fenbetor.fenbetor.extensions

import android.app.Application
import com.fenbetor.di.ApplicationComponentInjected

internal object ObservableApplicationAccessor :ApplicationComponentInjected{
  val application: Application = applicationComponent.application
}
