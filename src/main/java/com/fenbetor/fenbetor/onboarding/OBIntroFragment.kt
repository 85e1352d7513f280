/*
 * Shows the onboarding intro screen and turns every tap into a call on OBIntroVM. The view model
 * comes from the application component's view-model factory in onCreate. After the layout is
 * inflated, onViewCreated sets typefaces, makes two fixed character ranges of the terms text
 * tappable, and wires the two sign-in buttons. The listeners read the view model, so it must be
 * assigned in onCreate before onViewCreated runs.
 */
package com.fenbetor.fenbetor.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBIntroVM

class OBIntroFragment : Fragment() {
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewModel: OBIntroVM

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = ViewModelArgsModule(Bundle())
        // ViewModelProviders scopes the instance to this fragment, so the same OBIntroVM is
        // returned across configuration changes; the factory is built with an empty Bundle as its
        // arguments.
        _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(args).factory)[OBIntroVM::class.java]
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no parent container no view is created, so onViewCreated and the setup steps below
        // never run.
        if (container == null) return null;
        return inflater.inflate(R.layout.ob_intro_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three steps use view!!, which is already set here because onViewCreated runs after
        // onCreateView has returned the inflated view.
        setUpFonts()
        setUpTermsOfService()
        setUpButton()

    }

    private fun setUpFonts() {
        // When the fragment is detached there is no context, and the default fonts are left
        // unchanged.
        val context = context ?: return
        val light = ResourcesCompat.getFont(context, R.font.montserrat_light)
        val bold = ResourcesCompat.getFont(context, R.font.montserrat_extra_bold)
        val regular = ResourcesCompat.getFont(context, R.font.montserrat_regular)
        val medium = ResourcesCompat.getFont(context, R.font.montserrat_medium)

        view!!.findViewById<TextView>(R.id.ob_intro_title).typeface = bold
        view!!.findViewById<TextView>(R.id.ob_intro_description).typeface = regular
        view!!.findViewById<TextView>(R.id.ob_intro_terms_service).typeface = light
        view!!.findViewById<TextView>(R.id.ob_intro_sign_in_button).typeface = medium
        view!!.findViewById<TextView>(R.id.ob_secondary_sign_in_button).typeface = medium
    }

    private fun setUpTermsOfService() {
        val termView = view!!.findViewById<TextView>(R.id.ob_intro_terms_service)
        // Copies whatever text the layout put into the view, so the spans below apply to that text
        // as it stands.
        val string = SpannableString(termView.text)
        val service = object : ClickableSpan() {
            override fun onClick(widget: View?) {
                onTermsOfService()
            }
        }
        val policy = object : ClickableSpan() {
            override fun onClick(widget: View?) {
                onPrivacyPolicy()
            }
        }
        // Offsets are character positions in that text, start inclusive and end exclusive; if the
        // text is shorter than 67 characters, setSpan throws IndexOutOfBoundsException.
        string.setSpan(service, 32, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(policy, 53, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links would do nothing.
        termView.movementMethod = LinkMovementMethod.getInstance()
        termView.setText(string, TextView.BufferType.SPANNABLE)


    }

    private fun setUpButton() {
        // The buttons are looked up as TextView, so the layout may use any TextView subclass for
        // them.
        view!!.findViewById<TextView>(R.id.ob_intro_sign_in_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                _viewModel.studentAction()
            }
        })
        view!!.findViewById<TextView>(R.id.ob_secondary_sign_in_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                _viewModel.teacherAction()
            }
        })
    }

    private fun onTermsOfService() {
        _viewModel.termsOfServiceAction()
    }

    private fun onPrivacyPolicy() {
        _viewModel.privacyPolicyAction()
    }
}
