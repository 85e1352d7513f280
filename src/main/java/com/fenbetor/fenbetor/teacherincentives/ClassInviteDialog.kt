/*
 * Shows a dialog where the user types a class code, checks its length on every keystroke, and only
 * then lets the submit button send it through the shared view model's inviteCodeAction. A
 * ViewFlipper moves between the invite, loading and success pages as the request runs, and the
 * dialog closes two seconds after success. The dialog is its own coroutine scope: one Job is the
 * parent of the request and the success delay. onPause cancels that Job's children and onDestroy
 * cancels the Job itself. The view model is fetched in onCreate, before onViewCreated wires the
 * views that use it.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import com.jakewharton.rxbinding2.widget.textChanges
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClassInviteDialog : PPBaseDialog(), CoroutineScope {

    /**
     * Joins the dialog's job with the Main dispatcher, so launch bodies run on the main thread,
     * where they can touch views, and stop when the job's children are cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Assigned in onCreate; the submit path reads it only after the view exists.
     */
    private lateinit var _viewModel: TIBaseViewModel
    /**
     * Parent of every coroutine launched here; once onDestroy cancels it, any coroutine launched
     * in this scope is cancelled at once.
     */
    private val job: CompletableJob = Job()

    companion object {
        fun newInstance(): ClassInviteDialog {
            return ClassInviteDialog()
        }
    }

    /**
     * Positions of the flipper's children, used as displayedChild values, so they depend on the
     * child order in the layout.
     */
    object FlipperState {
        const val invite = 0
        const val loading = 1
        const val success = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ti_invite_dialog)

        val bundle = Bundle()
        // Scoped to the host activity, so other fragments of that activity share the same
        // TIBaseViewModel instance; activity!! throws if the dialog is not attached.
        _viewModel = ViewModelProviders.of(
                activity!!,
                ComponentInjectMap.applicationComponent
                        .plusViewModel(ViewModelArgsModule(
                                bundle)).factory).get(TIBaseViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing and cancelling the children stops a pending invite request or success delay,
        // but the job stays active for later launches.
        dismiss()
        job.cancelChildren()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFonts()

        requireView().findViewById<Button>(R.id.cancel_class_code).apply {
            setOnClickListener {
                closeKeyboard()
                dismiss()
            }
        }

        // RxBinding's textChanges emits the current text on subscribe, so the error message shows
        // as soon as the view is set up, before any typing.
        setupCodeVerification()

        showKeyboard()
    }

    private fun setupFonts() {
        val boldFont = ResourcesCompat.getFont(activity!!, R.font.montserrat_bold)
        val lightFont = ResourcesCompat.getFont(activity!!, R.font.montserrat_light)
        val regularFont = ResourcesCompat.getFont(activity!!, R.font.montserrat_regular)

        requireView().findViewById<EditText>(R.id.enter_code_view).apply {
            typeface = lightFont
        }

        requireView().findViewById<TextView>(R.id.class_code_error_text).apply {
            typeface = regularFont
        }

        requireView().findViewById<TextView>(R.id.class_invite_success_view).apply {
            typeface = boldFont
        }

        requireView().findViewById<TextView>(R.id.class_invite_success_description_view).apply {
            typeface = regularFont
        }
    }

    /**
     * Maps each text change to whether it has exactly five characters: "1234" gives false, "12345"
     * gives true and "123456" gives false again.
     */
    private fun setupCodeVerification() {
        val disposable = CompositeDisposable()
        requireView().findViewById<EditText>(R.id.enter_code_view)
            .textChanges()
            .map { it.toString() }
            .map { it }
            // A complete class code has five characters
            .map { it.length == 5 }
            .subscribe {
                log.v("Invite is verified: $it")
                // A complete code attaches the submit listener and turns the status text to the
                // success message and colour.
                if (it) {
                    setupSubmitButton()
                    requireView().findViewById<TextView>(R.id.class_code_error_text).apply {
                        text = resources.getString(R.string.enter_code_success)
                    }
                    requireView().findViewById<TextView>(R.id.class_code_error_text).apply {
                        setTextColor(resources.getColor(R.color.success_string))
                    }
                } else {
                    // An incomplete code removes the submit listener, so pressing submit does
                    // nothing until the length is five again.
                    if (requireView().findViewById<Button>(R.id.submit_class_code).hasOnClickListeners()) {
                        requireView().findViewById<Button>(R.id.submit_class_code).apply {
                            setOnClickListener(null)
                        }
                    }
                    requireView().findViewById<TextView>(R.id.class_code_error_text).apply {
                        text = resources.getString(R.string.enter_code_error)
                    }
                    requireView().findViewById<TextView>(R.id.class_code_error_text).apply {
                        setTextColor(resources.getColor(R.color.error_string))
                    }
                }
            }.addTo(disposable)
    }

    private fun setupSubmitButton() {
        requireView().findViewById<Button>(R.id.submit_class_code).apply {
            setOnClickListener {
                requireView().findViewById<EditText>(R.id.enter_code_view).let { editText ->
                    if (editText.text?.toString().isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.class_code_error_text).text =
                                resources.getString(R.string.enter_code_hint)
                        return@setOnClickListener
                    }
                    // Shows the loading page, calls inviteCodeAction with the code parsed as an
                    // Int, then either goes on to the success page or returns to the invite page
                    // with the result's message as the error.
                    launch {
                        requireView().findViewById<ViewFlipper>(R.id.class_invite_code_flipper)?.let {
                            it.displayedChild = FlipperState.loading
                        }

                        val result = _viewModel.inviteCodeAction(editText.text.toString().toInt())
                        if (result.success) {
                            requireView().findViewById<TextView>(R.id.class_invite_success_description_view)?.let {
                                it.text = result.message
                            }
                            animateSuccess()
                        } else {
                            requireView().findViewById<ViewFlipper>(R.id.class_invite_code_flipper)?.let {
                                it.displayedChild = FlipperState.invite
                            }
                            requireView().findViewById<TextView>(R.id.class_code_error_text)?.let {
                                it.text = result.message
                            }
                        }
                    }
                    // Runs as soon as launch returns, which is before the launched body has shown
                    // the loading page.
                    closeKeyboard()
                }
            }
        }
    }

    /**
     * A separate coroutine in the same scope: it shows the success page, waits 2000 ms, then
     * dismisses; cancellation in onPause stops the delay, so no later dismiss happens.
     */
    internal fun animateSuccess() = launch {
        requireView().findViewById<ViewFlipper>(R.id.class_invite_code_flipper)?.let {
            it.displayedChild = FlipperState.success
        }
        delay(2000)
        dismiss()
    }

    private fun showKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    internal fun closeKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }
}
