/*
 * Shows a dialog listing classroom issues that the presenter pushes to it. Once the view exists,
 * fonts and button listeners are set, a coroutine starts reading a conflated channel, and the
 * dialog binds itself to the presenter. Each onClassRoomsChanged call offers a list into the
 * channel, and the reader rebuilds the RecyclerView's layout manager and adapter on the main
 * thread. The presenter binding is dropped in onDestroyView and the reader coroutine is cancelled
 * in onDestroy.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBIssueListPresenter
import com.fenbetor.client.core.lobby.views.LOBIssueListView
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.routes.DismissDialogRoute
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.fenbetor.extensions.buttonFeedback

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

class LOBIssueListDialog: PPBaseDialog(), LOBIssueListView, CoroutineScope {

    private val _presenter = LOBIssueListPresenter.get()

    /**
     * Conflated: only the newest list is kept, so a burst of updates collapses to the latest one,
     * and a subscriber that opens later still receives the most recent list.
     */
    internal val _issues = ConflatedBroadcastChannel<List<LOBClassRoomArgs>>()
    private val _issuesJob = Job()

    /**
     * Work launched in this scope runs on Dispatchers.IO by default, so any view changes must
     * switch to Main, as the issues listener does.
     */
    override val coroutineContext: CoroutineContext
        get() = _issuesJob + Dispatchers.IO


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.lob_issue_dialog_list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpFonts()
        // Starts reading before bindView, and any list offered earlier is still held by the
        // conflated channel, so no update is lost.
        setUpIssuesListener()
        setUpNextButton()
        setUpCancelButton()
        bindView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancelChildren stops the reader coroutine but leaves _issuesJob itself active, so a
        // later launch in this scope is not rejected.
        _issuesJob.cancelChildren()
    }

    private fun setUpFonts() {
        this.context?.let { notnullableContext ->
            val boldFont = ResourcesCompat.getFont(notnullableContext, R.font.montserrat_bold)
            val lightFont = ResourcesCompat.getFont(notnullableContext, R.font.montserrat_light)
            val regularFont = ResourcesCompat.getFont(notnullableContext, R.font.montserrat_regular)

            view!!.findViewById<TextView>(R.id.lobby_issue_dialog_title).typeface = boldFont
            view!!.findViewById<TextView>(R.id.lobby_issue_dialog_description).typeface = lightFont
            view!!.findViewById<TextView>(R.id.lob_dialog_list_cancel_button).typeface = regularFont
            view!!.findViewById<Button>(R.id.lob_dialog_next_button).typeface = regularFont
        }
    }

    /**
     * Runs as a child of _issuesJob; consumeEach suspends between lists and ends only when the
     * channel closes or the job's children are cancelled.
     */
    private fun setUpIssuesListener() = launch(_issuesJob) {
        _issues.consumeEach { issues ->
            withContext(Dispatchers.Main) {
                // Each new list replaces the whole adapter rather than updating the old one in
                // place.
                view!!.findViewById<RecyclerView>(R.id.lob_dialog_classroom_recycler).apply {
                    layoutManager = LinearLayoutManager(this@LOBIssueListDialog.context)
                    adapter = LOBIssueListAdapter(issues, this@LOBIssueListDialog)
                }
            }
        }
    }

    override fun onClassRoomsChanged(args: List<LOBClassRoomArgs>) {
        // offer never suspends here; on a conflated channel it overwrites any list that has not
        // been read yet.
        _issues.offer(args)
    }

    private fun bindView() {
        // Unbinding before binding means a repeated call starts from an unbound state instead of
        // stacking a second binding.
        unbind()
        _presenter.bind(this)
    }

    private fun unbind() {
        _presenter.unbind(this)
    }

    private fun setUpNextButton() {
        view!!.findViewById<Button>(R.id.lob_dialog_next_button)?.let {
            it.setOnClickListener {
                context?.let { notNullableContext ->
                    notNullableContext.buttonFeedback()
                }
                // Feedback needs a context, but nextAction runs even when context is null.
                _presenter.nextAction()
            }
        }
    }

    private fun setUpCancelButton() {
        view!!.findViewById<TextView>(R.id.lob_dialog_list_cancel_button)?.let {
            it.setOnClickListener {
                // Dismissal is routed through NavigationRouter rather than calling dismiss on this
                // dialog directly.
                NavigationRouter.handle(DismissDialogRoute())
            }
        }
    }
}
