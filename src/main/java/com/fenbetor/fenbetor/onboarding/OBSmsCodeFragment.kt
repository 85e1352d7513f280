/*
 * Screen where the user enters an SMS verification code. onCreate gets an OBSmsCodeVM through a
 * factory built with an argument bundle. onViewCreated then wires the code field, the resend link,
 * the continue button and the fonts. Every text change runs through validateCode to set the
 * continue button's activated state. A continue tap checks the code again before passing it to
 * continueAction. The text subscription lives in _bag until onDestroyView clears it.
 */
package com.fenbetor.fenbetor.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.extensions.showKeyboard
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBSmsCodeVM
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class OBSmsCodeFragment : Fragment() {

    /**
     * Set in onCreate, so the view setup methods that run later can use it.
     */
    private lateinit var _viewModel: OBSmsCodeVM
    /**
     * Holds the text-change subscription for the current view only.
     */
    private val _bag = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        val codeArgs = Bundle()
        val modelFactory = ComponentInjectMap.applicationComponent
            .plusViewModel(ViewModelArgsModule(codeArgs))
            .factory
        // The provider is scoped to this fragment, so the same view model comes back when the
        // fragment is recreated after a configuration change.
        _viewModel = ViewModelProviders.of(this, modelFactory).get(OBSmsCodeVM::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ob_sms_code_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCodeObserver()
        setupResendButton()
        setupContinueButton()
        setUpFonts()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated, so the view exists here in the normal lifecycle.
        showKeyboard(view!!.findViewById<EditText>(R.id.code_entry_view))
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but keeps the bag usable, so a recreated view can add
        // new ones.
        _bag.clear()
        super.onDestroyView()
    }

    private fun setUpFonts() {
        context?.let {
            val fontRegular = ResourcesCompat.getFont(it, R.font.montserrat_regular)
            view!!.findViewById<TextView>(R.id.code_confirmation_view).typeface = fontRegular
            view!!.findViewById<TextView>(R.id.code_description_view).typeface = fontRegular
            view!!.findViewById<EditText>(R.id.code_entry_view).typeface = fontRegular
            view!!.findViewById<TextView>(R.id.resend_code_view).typeface = fontRegular
            view!!.findViewById<Button>(R.id.continue_sign_up_code_button).typeface = fontRegular
        }
    }

    private fun setupCodeObserver() {
        view!!.findViewById<EditText>(R.id.code_entry_view).apply {
            // RxBinding emits the current text on subscribe, so the button state is set once
            // before the user types anything.
            RxTextView.textChanges(this)
                .map { it -> _viewModel.validateCode(it.toString()) }
                .subscribe { codeIsValid ->
                    view!!.findViewById<Button>(R.id.continue_sign_up_code_button).isActivated = codeIsValid
                }.addTo(_bag)
        }
    }

    private fun setupResendButton() {
        view!!.findViewById<TextView>(R.id.resend_code_view).setOnClickListener {
            _viewModel.resendVerificationCodeAction()
        }
    }

    private fun setupContinueButton() {
        view!!.findViewById<Button>(R.id.continue_sign_up_code_button).setOnClickListener {
            val code = view!!.findViewById<EditText>(R.id.code_entry_view).text.toString()
            // isActivated only changes how the button looks and does not block clicks, so the code
            // is validated again here.
            if (_viewModel.validateCode(code)) {
                _viewModel.continueAction(code)
            }
        }
    }
}
