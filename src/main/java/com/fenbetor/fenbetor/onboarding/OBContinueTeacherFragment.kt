package com.fenbetor.fenbetor.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBContinueTeacherVM

/**
 * Onboarding step for teachers: continue to teacher sign-up, or go on as a student.
 */
class OBContinueTeacherFragment : Fragment() {
    private lateinit var _viewModel: OBContinueTeacherVM

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = ViewModelArgsModule(Bundle())
        // Built the same way as the other steps, from an empty args bundle; a rotation keeps the
        // instance.
        _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(args).factory)[OBContinueTeacherVM::class.java]
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflated without attaching; the fragment manager adds the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ob_continue_teacher_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buttons hold no logic; each tap calls one view model action.
        view.findViewById<Button>(R.id.ob_continue_teacher_button).setOnClickListener { _viewModel.continueAsTeacherAction() }
        view.findViewById<Button>(R.id.ob_continue_student_button).setOnClickListener { _viewModel.continueAsStudentAction() }
    }
}
