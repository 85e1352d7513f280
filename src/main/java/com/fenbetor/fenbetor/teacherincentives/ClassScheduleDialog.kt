/*
 * Shows one class's schedule slots in a dialog with a title and a close button. onCreate builds
 * the TIClassScheduleViewModel from the dialog's arguments bundle using the injected factory.
 * onViewCreated then sets fonts, wires the button and attaches the list. The list adapter is only
 * created once rxSlotCount emits, so the list stays empty until the view model reports a count.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleViewModel

/**
 * A dialog class which will show the slots of the provided [TIClassScheduleViewModel].
 */
class ClassScheduleDialog: PPBaseDialog() {
    companion object {
        /**
         * Creates a [ClassScheduleDialog], given the arguments for its [TIClassScheduleViewModel].
         */
        fun newInstance(args: Bundle) = ClassScheduleDialog().apply {
            // The args become the dialog's fragment arguments, which Android keeps when the
            // fragment is recreated.
            arguments = args
        }
    }

    /**
     * Assigned only when arguments is not null, so the dialog must be created with a bundle.
     * Otherwise setupList fails on first access.
     */
    private lateinit var _viewModel: TIClassScheduleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.class_schedule_dialog)
        arguments?.apply {
            // Scoping to this dialog keeps the view model across configuration changes.
            // ViewModelArgsModule passes the bundle to the factory.
            _viewModel = ViewModelProviders.of(
                    this@ClassScheduleDialog,
                    ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(this)).factory
            ).get(TIClassScheduleViewModel::class.java)
        }
    }

    /**
     * Runs after onCreate, so _viewModel is already set when setupList reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFonts()
        setupButton()
        setupList()
    }

    private fun setupFonts() {
        context?.apply {
            val montserratBold = ResourcesCompat.getFont(this, R.font.montserrat_bold)
            val montserratMedium = ResourcesCompat.getFont(this, R.font.montserrat_medium)

            view!!.findViewById<TextView>(R.id.class_schedule_title).typeface = montserratBold
            view!!.findViewById<Button>(R.id.class_schedule_button).typeface = montserratMedium
        }
    }

    private fun setupButton() {
        view!!.findViewById<Button>(R.id.class_schedule_button).setOnClickListener {
            dismiss()
        }
    }

    private fun setupList() {
        view!!.findViewById<RecyclerView>(R.id.class_schedule_recycler).apply {
            // Slots are laid out vertically, in order and not reversed.
            layoutManager = LinearLayoutManager(this@ClassScheduleDialog.context, LinearLayoutManager.VERTICAL, false)

            // Each emission swaps in a new adapter, which reads slotCount again. The emitted value
            // itself is ignored.
            _viewModel.rxSlotCount.observe(this@ClassScheduleDialog) {
                view!!.findViewById<RecyclerView>(R.id.class_schedule_recycler).adapter =
                        ClassScheduleAdapter(_viewModel)
            }
        }
    }
}
