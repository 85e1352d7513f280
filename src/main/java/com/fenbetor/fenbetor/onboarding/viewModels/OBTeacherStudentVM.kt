/*
 * Plain ViewModel contract with separate argument-free student and teacher actions.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import android.arch.lifecycle.ViewModel

abstract class OBTeacherStudentVM : ViewModel() {
    abstract fun studentAction()
    abstract fun teacherAction()
}
