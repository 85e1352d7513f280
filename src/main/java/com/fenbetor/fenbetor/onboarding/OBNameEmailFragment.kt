/*
 * Collects a full name and an email for sign-up. onViewCreated wires the continue button,
 * subscribes to text changes of both fields, and sets fonts. The subscription combines the two
 * per-field checks from OBNameEmailVM and marks the continue button activated only when both pass.
 * A tap on continue validates again from the current text and calls continueAction only when both
 * are valid, so the activated state is visual only. The subscription lives in _bag from
 * onViewCreated until onDestroyView.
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
import com.fenbetor.fenbetor.onboarding.viewModels.OBNameEmailVM

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

class OBNameEmailFragment: Fragment() {
    private lateinit var _viewModel: OBNameEmailVM
    /**
     * Holds the text-change subscription; it is cleared when the view is destroyed.
     */
    private val _bag = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = ViewModelArgsModule(Bundle())
        _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(args).factory)[OBNameEmailVM::class.java]
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ob_name_email_fragment, container, false)
    }

    override fun onDestroyView() {
        // clear disposes the subscription but keeps the bag usable, so a new view for the same
        // fragment instance can add a fresh subscription in onViewCreated.
        _bag.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupContinueButton()
        observeTextChanges()
        setUpFonts()
    }

    override fun onStart() {
        super.onStart()
        // Shows the keyboard for the name field on every start; view!! throws if the fragment has
        // no view at that point.
        showKeyboard(view!!.findViewById<EditText>(R.id.full_name_entry_view))
    }

    private fun setUpFonts() {
        val context = context ?: return
        val regular = ResourcesCompat.getFont(context, R.font.montserrat_regular)

        view!!.findViewById<TextView>(R.id.name_email_description_view).typeface = regular
        view!!.findViewById<TextView>(R.id.full_name_view).typeface = regular
        view!!.findViewById<EditText>(R.id.full_name_entry_view).typeface = regular
        view!!.findViewById<TextView>(R.id.email_view).typeface = regular
        view!!.findViewById<EditText>(R.id.email_entry_view).typeface = regular
    }

    private fun setupContinueButton() {
        view!!.findViewById<Button>(R.id.continue_sign_up_name_email_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both values are read from the fields at tap time, not taken from the last values
                // the observers saw.
                val name = view!!.findViewById<EditText>(R.id.full_name_entry_view).text.toString()
                val email = view!!.findViewById<EditText>(R.id.email_entry_view).text.toString()
                // With && the email is not validated when the name check fails, and nothing
                // happens unless both pass.
                if (_viewModel.validateName(name) && _viewModel.validateEmail(email)) {
                     _viewModel.continueAction(name, email)
                }
            }
        })
    }

    private fun observeTextChanges() {
        // RxBinding's textChanges emits the field's current text on subscription and then each
        // change, so validity is known before the user types.
        val fullNameIsValidObserver = RxTextView.textChanges(view!!.findViewById<EditText>(R.id.full_name_entry_view)).map(Function<CharSequence, Boolean> {
            _viewModel.validateName(it.toString())
        })

        val emailIsValidObserver = RxTextView.textChanges(view!!.findViewById<EditText>(R.id.email_entry_view)).map(Function<CharSequence, Boolean> {
            _viewModel.validateEmail(it.toString())
        })

        // combineLatest emits once both streams have emitted and then on every change of either,
        // pairing it with the other's latest value. Both initial texts therefore set the button
        // state at once. For example, with a valid name and an empty email, true && false gives
        // false and the button stays inactive.
        Observables.combineLatest(fullNameIsValidObserver, emailIsValidObserver) { nameIsValid, emailIsValid ->
            nameIsValid && emailIsValid
        }.subscribe { dataIsValid ->
            view!!.findViewById<Button>(R.id.continue_sign_up_name_email_button).isActivated = dataIsValid
        }.addTo(_bag)
    }
}
