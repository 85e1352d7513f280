/*
 * Base view model whose single operation handles logout and may be interrupted.
 */
package com.fenbetor.fenbetor.login

import android.arch.lifecycle.ViewModel

abstract class LogoutViewModel: ViewModel() {

    @Throws(InterruptedException::class)
    abstract fun userLoggedOut()

}
