package com.fenbetor.fenbetor.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBClassInviteCodeVM

/**
 * Onboarding step where a student enters the invite code of their class, or goes on without one.
 */
class OBClassInviteCodeFragment : Fragment() {
    private lateinit var _viewModel: OBClassInviteCodeVM

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model gets an empty Bundle of arguments.
        val args = ViewModelArgsModule(Bundle())
        // ViewModelProviders keeps one instance per fragment, so a rotation reuses the same view
        // model.
        _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(args).factory)[OBClassInviteCodeVM::class.java]
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ob_class_invite_code_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val codeView = view.findViewById<EditText>(R.id.ob_class_invite_code_entry)
        view.findViewById<Button>(R.id.ob_class_invite_code_submit).setOnClickListener {
            val code = codeView.text.toString()
            // An invalid code does nothing here; only validated codes are submitted.
            if (_viewModel.validateInviteCode(code)) _viewModel.submitAction(code)
        }
        view.findViewById<Button>(R.id.ob_class_invite_code_skip).setOnClickListener { _viewModel.noCodeAction() }
    }
}
