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
import com.fenbetor.fenbetor.onboarding.viewModels.OBTeacherStudentVM

/**
 * Onboarding step where the user says whether they are a student or a teacher.
 */
class OBTeacherStudentFragment : Fragment() {
    private lateinit var _viewModel: OBTeacherStudentVM

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = ViewModelArgsModule(Bundle())
        // The view model gets an empty argument bundle. ViewModelProviders keeps one instance per
        // fragment, so the factory runs only when none exists yet.
        _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(args).factory)[OBTeacherStudentVM::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ob_teacher_student_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buttons only forward the choice to the view model; what happens next is decided
        // there.
        view.findViewById<Button>(R.id.ob_student_button).setOnClickListener { _viewModel.studentAction() }
        view.findViewById<Button>(R.id.ob_teacher_button).setOnClickListener { _viewModel.teacherAction() }
    }
}
