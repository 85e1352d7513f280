/*
 * Builds and shows an alert dialog whose title, message, text fields and action buttons are
 * described by the caller. Builder collects actions and field configurations, and build hands them
 * to newInstance, which stores them in the fragment arguments. onCreate reads them back into
 * private fields, and onViewCreated passes them to updateView. updateView adds fields and buttons
 * to the container and builds one ConstraintSet that stacks them below the message. It then wires
 * validation so accept-style buttons are enabled only while every field is valid. Injection in
 * onAttach must happen before createButton reads application.
 */
package com.fenbetor.fenbetor.dialog.controller

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.design.widget.TextInputLayout
import android.support.v4.content.res.ResourcesCompat
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.fenbetor.di.component
import com.fenbetor.dimensions.dp
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.helpers.PPAlertDialogMessageScrollView
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionClass
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.dialog.models.DialogFieldConfiguration
import com.fenbetor.fenbetor.dialog.models.DialogFieldConfigurationClass
import com.fenbetor.fenbetor.dialog.models.DialogValidatorResults
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.system.SerializableParser

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.io.Serializable

import javax.inject.Inject

/**
 * Declared Serializable; its state lives in the arguments bundle, read back in onCreate.
 */
class PPAlertDialog : PPBaseDialog(), Serializable {
    /**
     * Stays null when the arguments lack a title; updateView hides the title view for null or
     * empty.
     */
    private var _title: String? = null

    private var _message: String? = null

    /**
     * Set only by loadArguments in onCreate, so onViewCreated and onPause must not run before
     * onCreate.
     */
    private lateinit var _actions: List<DialogActionClass>

    private lateinit var _configurations: List<DialogFieldConfigurationClass>

    /**
     * Set by injection in onAttach; createButton uses it as the base context for the button theme.
     */
    @Inject
    lateinit var application: Application

    companion object {
        /**
         * Only a non-null title or message and non-empty lists are put in the bundle.
         * loadArguments turns a missing key back into null or an empty list, so the round trip
         * gives the same values. Lists are stored as typed arrays, which loadArguments casts back.
         */
        private fun newInstance(title: String?, message: String?, actions: List<DialogActionClass>, configurations: List<DialogFieldConfigurationClass>): PPAlertDialog {
            return PPAlertDialog().apply {
                arguments = Bundle().apply {
                    if (title != null) putString(Keys.title, title)
                    if (message != null) putString(Keys.message, message)
                    if (actions.isNotEmpty()) putSerializable(Keys.actions, actions.toTypedArray())
                    if (configurations.isNotEmpty()) putSerializable(Keys.configurations, configurations.toTypedArray())
                }
            }
        }

        /**
         * Entry point for callers. Title and message default to null, so either can be left out
         * and its view is hidden.
         */
        fun buildInstance(title: String? = null, message: String? = null): Builder {
            return Builder(title, message)
        }
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super so application is set before any later lifecycle step. Both
        // onAttach overloads inject, so either path the host uses sets the field.
        this.component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        this.component().inject(this)
        super.onAttach(activity)
    }

    override fun onPause() {
        super.onPause()
        // Dismiss if the actions or field configurations can't be serialized
        try {
            // Converts the lists the same way newInstance stored them, as arrays, and lets any
            // Throwable reach the catch.
            SerializableParser.objectToString(_actions.toTypedArray())
            SerializableParser.objectToString(_configurations.toTypedArray())
        } catch (ex: Throwable) {
            dismiss()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain the container, title, message and message scroller ids that
        // updateView looks up.
        setContentView(R.layout.alert_dialog_v1)
        loadArguments()
    }

    private fun loadArguments(): Bundle {
        // Throws if the dialog was created without arguments, so instances are expected to come
        // from newInstance.
        val args = arguments!!
        if (args.containsKey(Keys.title)) _title = args.getString(Keys.title)
        if (args.containsKey(Keys.message)) _message = args.getString(Keys.message)
        // Unchecked cast of the stored array back to a list. A missing key gives an empty list, so
        // later code never meets an uninitialized lateinit.
        _actions = if (args.containsKey(Keys.actions)) (args.getSerializable(Keys.actions) as Array<DialogActionClass>).toList()
        else listOf()
        _configurations = if (args.containsKey(Keys.configurations)) (args.getSerializable(Keys.configurations) as Array<DialogFieldConfigurationClass>).toList()
        else listOf()
        return args
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView(_actions, _configurations)
    }

    private fun updateView(actions: List<DialogActionClass>, configurations: List<DialogFieldConfigurationClass>) {
        // Starts from the container's XML constraints. Views added below get their constraints
        // from this set, which is applied only at the end.
        var constraints = ConstraintSet().apply {
            clone(view!!.findViewById<ConstraintLayout>(R.id.alertDialogContainer))
        }
        view!!.findViewById<TextView>(R.id.alertDialogTitle).apply {
            if (_title.isNullOrEmpty())
                visibility = View.GONE
            else {
                text = _title
                // The font is set only while the fragment has a context; otherwise the view keeps
                // its default typeface.
                this@PPAlertDialog.context?.let {
                    typeface = ResourcesCompat.getFont(it, R.font.montserrat_bold)
                }
            }
        }
        view!!.findViewById<TextView>(R.id.alertDialogMessage).apply {
            if (_message.isNullOrEmpty())
                visibility = View.GONE
            else {
                text = _message
                this@PPAlertDialog.context?.let {
                    typeface = ResourcesCompat.getFont(it, R.font.montserrat_medium)
                }
            }
        }
        // Fields are created before buttons because each button's click handler reads the text of
        // these field views.
        val fields = if (configurations.isEmpty()) listOf<TextInputLayout>()
        else createFields(configurations, view!!.findViewById<ConstraintLayout>(R.id.alertDialogContainer))
        val buttons = if (actions.isEmpty()) listOf<Button>()
        else createButtons(actions, view!!.findViewById<ConstraintLayout>(R.id.alertDialogContainer), fields)
        constraints = constrainFields(fields, constraints)
        // Buttons hang below the last field, or below the message scroller when there are no
        // fields. With two fields the anchor is fields[1].
        constraints = constrainButtons(buttons, if (fields.isNotEmpty()) fields[fields.size - 1] else view!!.findViewById<PPAlertDialogMessageScrollView>(R.id.alertDialogMessageScroller), constraints)
        // Relies on fields and buttons being in the same order as configurations and actions,
        // since it pairs them by index.
        hookUpValidators(configurations, actions, fields, buttons)
        // The set is applied once, after every child has been added, and the container is then
        // invalidated to redraw with the new layout.
        constraints.applyTo(view!!.findViewById<ConstraintLayout>(R.id.alertDialogContainer))
        view!!.findViewById<ConstraintLayout>(R.id.alertDialogContainer).invalidate()
    }

    /**
     * Returns the layouts in configuration order, after adding each to the parent in that order.
     */
    private fun createFields(configurations: List<DialogFieldConfigurationClass>, parent: ViewGroup): List<TextInputLayout> {
        return configurations
                .map { createField(it) }
                .onEach {
                    parent.addView(it)
                }
    }

    private fun createField(configuration: DialogFieldConfigurationClass): TextInputLayout {
        // requireContext throws if the fragment is detached. Every field uses the positive dialog
        // style.
        return ContextThemeWrapper(requireContext(), R.style.AlertDialog_Positive).let { context ->
            TextInputLayout(context).apply {
                val editText = EditText(context)
                // Fresh generated ids let the ConstraintSet address each new view, since
                // constraints are keyed by id.
                id = View.generateViewId()
                editText.id = View.generateViewId()
                addView(editText)
                // The caller's handler gets the finished layout, with its EditText already inside,
                // to configure it.
                configuration.handle(this)
            }
        }
    }

    /**
     * combineLatest emits once every field's stream has emitted. Each later text change re-emits
     * the AND of all valid flags: with flags [true, false] it emits false. Only buttons whose
     * action has accept style are toggled; cancel buttons stay enabled.
     */
    private fun hookUpValidators(configurations: List<DialogFieldConfigurationClass>, actions: List<DialogActionClass>, fields: List<TextInputLayout>, buttons: List<Button>) {
        val d = CompositeDisposable()
        Observable.combineLatest(
                fields.mapIndexed { index, field ->
                    hookUpValidator(configurations[index], field)
                },
                {
                    // Values arrive as an untyped array, hence the cast. The fold starts from
                    // true, so one invalid field is enough to give false.
                    it.map { value ->
                        (value as DialogValidatorResults).valid
                    }.fold(true) { a, b ->
                        a && b
                    }
                }
        ).subscribe {
            actions.forEachIndexed { index, action ->
                if (action.style == DialogActionStyle.accept) {
                    buttons[index].isEnabled = it
                }
            }
        }.addTo(d)
    }

    private fun hookUpValidator(configuration: DialogFieldConfigurationClass, field: TextInputLayout): Observable<DialogValidatorResults> {
        // editText is the EditText that createField added to this layout.
        return RxTextView
                .textChangeEvents(field.editText!!)
                .map {
                    val result = configuration.validate(it.text().toString())
                    // The field's error is replaced on every change, so the shown error always
                    // matches the latest validation.
                    field.error = result.errorMessage
                    result
                }
    }

    /**
     * Each field spans the parent with 16dp side margins and wraps its height. The first sits 16dp
     * below the message scroller; each later one sits directly under the previous field with no
     * gap.
     */
    private fun constrainFields(fields: List<TextInputLayout>, constraints: ConstraintSet): ConstraintSet {
        if (fields.isEmpty()) return constraints
        fields
                .onEach {
                    constraints.apply {
                        constrainHeight(it.id, ConstraintSet.WRAP_CONTENT)
                        connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16.dp.toPx.toInt())
                        connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 16.dp.toPx.toInt())
                    }
                }
        if (fields.size == 1) {
            constraints.connect(fields[0].id, ConstraintSet.TOP, view!!.findViewById<PPAlertDialogMessageScrollView>(R.id.alertDialogMessageScroller).id, ConstraintSet.BOTTOM, 16.dp.toPx.toInt())
        } else {
            fields.forEachIndexed { index, field ->
                constraints.connect(field.id, ConstraintSet.TOP,
                        if (index == 0) view!!.findViewById<View>(R.id.alertDialogMessageScroller).id
                        else (fields[index - 1]).id, ConstraintSet.BOTTOM,
                        if (index == 0) 16.dp.toPx.toInt()
                        else 0)
            }
        }
        return constraints
    }

    /**
     * Buttons come back in action order, which hookUpValidators uses to match a button to its
     * action.
     */
    private fun createButtons(actions: List<DialogActionClass>, parent: ViewGroup, fields: List<TextInputLayout>): List<Button> {
        return actions
                .map { createButton(it, fields) }
                .onEach {
                    parent.addView(it)
                }
    }

    private fun createButton(action: DialogActionClass, fields: List<TextInputLayout>): Button {
        // The when covers accept and cancel, choosing the positive or negative dialog style as the
        // button theme.
        return ContextThemeWrapper(application, when (action.style) {
            DialogActionStyle.accept -> R.style.AlertDialog_Positive
            DialogActionStyle.cancel -> R.style.AlertDialog_Negative
        }).let { context ->
            Button(context).apply {
                id = View.generateViewId()
                text = action.title
                setOnClickListener {
                    // Dismisses first, then passes the action the current text of every field in
                    // configuration order, then plays the context's button feedback.
                    dismiss()
                    action.handle(fields.map { field -> field.editText!!.text.toString() })
                    this@PPAlertDialog.context?.buttonFeedback()
                }
                this@PPAlertDialog.context?.let {
                    typeface = ResourcesCompat.getFont(it, R.font.montserrat_regular)
                }
            }
        }
    }

    /**
     * One or two buttons go side by side; three or more are stacked.
     */
    private fun constrainButtons(buttons: List<Button>, mainComponent: View, constraints: ConstraintSet): ConstraintSet {
        if (buttons.isEmpty()) return constraints
        return if (buttons.size < 3) constrainButtonsHorizontal(buttons, mainComponent, constraints)
        else constrainButtonsVertical(buttons, mainComponent, constraints)
    }

    private fun constrainButtonsHorizontal(buttons: List<Button>, mainComponent: View, constraints: ConstraintSet): ConstraintSet {
        if (buttons.isEmpty()) throw IllegalArgumentException("Buttons list must not be empty")
        buttons.forEach {
            constraints.apply {
                // Every button sits 24dp below the anchor view and is 50dp tall.
                connect(it.id, ConstraintSet.TOP, mainComponent.id, ConstraintSet.BOTTOM, 24.dp.toPx.toInt())
                constrainHeight(it.id, 50.dp.toPx.toInt())
            }
        }
        if (buttons.size == 1) {
            constraints.apply {
                connect(buttons[0].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16.dp.toPx.toInt())
                connect(buttons[0].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 16.dp.toPx.toInt())
            }
        } else {
            val unit = (1).toFloat()
            // An RTL-aware chain from parent start to parent end with weight 1 for each button.
            // Outer margins are 16dp and inner ones 4dp, so two buttons end up 8dp apart.
            constraints.createHorizontalChainRtl(ConstraintSet.PARENT_ID, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END, buttons.map { it.id }.toIntArray(), buttons.map { unit }.toFloatArray(), ConstraintSet.CHAIN_SPREAD)
            buttons.forEachIndexed { index, button ->
                if (index == 0) constraints.setMargin(button.id, ConstraintSet.START, 16.dp.toPx.toInt())
                else constraints.setMargin(button.id, ConstraintSet.START, 4.dp.toPx.toInt())
                if (index == buttons.size - 1) constraints.setMargin(button.id, ConstraintSet.END, 16.dp.toPx.toInt())
                else constraints.setMargin(button.id, ConstraintSet.END, 4.dp.toPx.toInt())
            }
        }
        return constraints
    }

    /**
     * Each button spans the parent with 16dp side margins and is 50dp tall.
     */
    private fun constrainButtonsVertical(buttons: List<Button>, mainComponent: View, constraints: ConstraintSet): ConstraintSet {
        buttons.forEach {
            constraints.apply {
                connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16.dp.toPx.toInt())
                connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 16.dp.toPx.toInt())
                constrainHeight(it.id, 50.dp.toPx.toInt())
            }
        }
        if (buttons.size == 1) {
            constraints.apply {
                connect(buttons[0].id, ConstraintSet.TOP, mainComponent.id, ConstraintSet.BOTTOM, 24.dp.toPx.toInt())
                connect(buttons[0].id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0.dp.toPx.toInt())
            }
        } else {
            val unit = (1).toFloat()
            // Chains the buttons from the anchor's bottom to the parent's bottom. Top margins are
            // 24dp for the first and 8dp for the rest, and the last gets a 16dp bottom margin:
            // three buttons get 24, 8 and 8dp above them.
            constraints.createVerticalChain(mainComponent.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, buttons.map { it.id }.toIntArray(), buttons.map { unit }.toFloatArray(), ConstraintSet.CHAIN_SPREAD)
            buttons.forEachIndexed { index, button ->
                if (index == 0) constraints.setMargin(button.id, ConstraintSet.TOP, 24.dp.toPx.toInt())
                else constraints.setMargin(button.id, ConstraintSet.TOP, 8.dp.toPx.toInt())
                if (index == buttons.size - 1) constraints.setMargin(button.id, ConstraintSet.BOTTOM, 16.dp.toPx.toInt())
            }
        }
        return constraints
    }

    /**
     * Bundle keys shared by newInstance and loadArguments.
     */
    object Keys {
        const val title = "com.fenbetor.dialog.alert.title"
        const val message = "com.fenbetor.dialog.alert.message"
        const val actions = "com.fenbetor.dialog.alert.actions"
        const val configurations = "com.fenbetor.dialog.alert.configurations"
    }

    /**
     * Title and message stay mutable until build; each add call returns the builder so calls can
     * be chained.
     */
    class Builder(var title: String?, var message: String?) : Serializable {
        private val _actions = arrayListOf<DialogActionClass>()
        private val _configurations = arrayListOf<DialogFieldConfigurationClass>()

        fun addAction(action: DialogAction): Builder {
            // Wraps the DialogAction in a DialogActionClass. When the action's handler is null, a
            // tap only dismisses the dialog.
            _actions.add(object : DialogActionClass(action.title, action.style) {
                override fun handle(fields: List<String>) {
                    action.handler?.handle(fields)
                }
            })
            return this
        }

        fun addTextField(configuration: DialogFieldConfiguration): Builder {
            // When the configuration has no validator, every input counts as valid, so the field
            // never disables accept buttons.
            _configurations.add(object : DialogFieldConfigurationClass() {
                override fun handle(field: TextInputLayout) {
                    configuration.handler(field)
                }

                override fun validate(input: String): DialogValidatorResults {
                    return configuration.validator?.invoke(input) ?: DialogValidatorResults(true)
                }
            })
            return this
        }

        fun build(): PPAlertDialog {
            // Passes the collected lists in the order they were added; that order decides view
            // order and the order of field texts given to handlers.
            return PPAlertDialog.newInstance(title, message, _actions, _configurations)
        }
    }
}
