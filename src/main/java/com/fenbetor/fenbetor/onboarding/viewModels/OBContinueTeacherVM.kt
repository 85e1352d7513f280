/*
 * Plain ViewModel contract with two argument-free choices, continuing as student or as teacher.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import android.arch.lifecycle.ViewModel

abstract class OBContinueTeacherVM : ViewModel() {
    abstract fun continueAsStudentAction()
    abstract fun continueAsTeacherAction()
}
