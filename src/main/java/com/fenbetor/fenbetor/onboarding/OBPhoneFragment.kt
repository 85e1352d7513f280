/*
 * Drives the phone-number step of onboarding: the view model comes from an injected factory in
 * onCreate, and the layout is inflated and wired in onViewCreated. The entry field gets a phone
 * mask, and its text changes feed OBPhoneVM.validateNumber, which sets the continue button's
 * activated state. Tapping the button validates again and only then passes the number to
 * continueAction. Subscriptions live in _bag, which is cleared when the view is destroyed.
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

import com.github.jalrato.phonemask.PhoneMaskManager
import com.jakewharton.rxbinding2.widget.textChanges
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.extensions.showKeyboard
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBPhoneVM

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class OBPhoneFragment: Fragment(){
    private lateinit var _viewModel: OBPhoneVM
    private val _bag = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bundle stays empty, so ViewModelArgsModule receives no arguments from this fragment.
        val args = Bundle()

        // ViewModelProviders scopes the instance to this fragment, so the same OBPhoneVM is
        // returned after a configuration change rather than a new one.
        _viewModel = ViewModelProviders.of(
            this,
            ComponentInjectMap.applicationComponent
                .plusViewModel(ViewModelArgsModule(args))
                .factory).get(OBPhoneVM::class.java)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.ob_phone_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every setup step dereferences view!!, so they must run here, after onCreateView has
        // returned a view.
        setupNumberText()
        setupNumberObserver()
        setupContinueButton()
        setUpFonts()
    }

    override fun onStart() {
        super.onStart()

        // onStart runs after onViewCreated, so the view exists here.
        showKeyboard(view!!.findViewById(R.id.phone_number_entry_view))
    }

    override fun onDestroyView() {
        // clear() disposes the text subscription but leaves the bag usable, so a recreated view
        // can add a new one.
        _bag.clear()
        super.onDestroyView()
    }

    private fun setUpFonts() {
        // When the fragment is detached there is no context, and the fonts are left unset.
        val context = context ?: return

        val primaryFont = ResourcesCompat.getFont(context, R.font.montserrat_regular)

        view!!.findViewById<TextView>(R.id.phone_number_question_view).typeface = primaryFont
        view!!.findViewById<TextView>(R.id.phone_number_description_view).typeface = primaryFont
        view!!.findViewById<EditText>(R.id.phone_number_entry_view).typeface = primaryFont
        view!!.findViewById<TextView>(R.id.sms_description_view).typeface = primaryFont
    }

    private fun setupNumberText() {
        val manager = PhoneMaskManager()
            .withMask("(###) ### ####")
        manager.bindTo(view!!.findViewById(R.id.phone_number_entry_view))
    }

    private fun setupNumberObserver() {
        // Update button color
        view!!.findViewById<EditText>(R.id.phone_number_entry_view).textChanges()
            .map{_viewModel.validateNumber(it.toString())}
            .subscribe{valid ->
                view!!.findViewById<Button>(R.id.continue_sign_up_button).apply {
                    // isActivated only changes the visual state; the button still takes clicks,
                    // which is why the click handler validates again.
                    isActivated = valid
                }
            }
            .addTo(_bag)
    }

    private fun setupContinueButton() {
        view!!.findViewById<Button>(R.id.continue_sign_up_button).apply {
            setOnClickListener {
                val number = view!!.findViewById<EditText>(R.id.phone_number_entry_view).text.toString()
                if(_viewModel.validateNumber(number)){
                    _viewModel.continueAction(number)
                }
            }
        }
    }
}
