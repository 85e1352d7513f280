/*
 * Lists classrooms in a dialog with one row per args entry, each row driven by a presenter that
 * LOBIssueClassRoomPresenter.get returns for that entry. Binding a row detaches it from its
 * previous presenter, then attaches it to the new one. After that, the presenter pushes name and
 * selection changes through the LOBIssueClassRoomView callbacks. A tap forwards to the presenter's
 * selectedAction and plays button feedback.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBIssueClassRoomPresenter
import com.fenbetor.client.core.lobby.views.LOBIssueClassRoomView
import com.fenbetor.client.core.lobby.views.LOBIssueDescriptionView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback

class LOBIssueListAdapter(private val args: List<LOBClassRoomArgs>, private val dialog: LOBIssueListDialog) : RecyclerView.Adapter<LOBIssueListAdapter.LOBIssueListItemViewHolder>(), LOBIssueDescriptionView {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LOBIssueListItemViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.lob_issue_classroom_cell, parent, false)
        return LOBIssueListItemViewHolder(root)
    }

    override fun getItemCount(): Int {
        return args.size
    }

    override fun onBindViewHolder(holder: LOBIssueListItemViewHolder, position: Int) {
        // There is no header here, so positions map straight onto args.
        holder.bindView(args[position], dialog)
    }

    class LOBIssueListItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), LOBIssueClassRoomView {
        /**
         * This stays uninitialized until the first bindView, so it is read only behind an
         * isInitialized check.
         */
        lateinit var _classroomPresenter: LOBIssueClassRoomPresenter

        fun bindView(args: LOBClassRoomArgs, dialog: LOBIssueListDialog) {
            // A recycled holder is detached from its previous presenter first, so that presenter
            // stops pushing name or selection into the reused row.
            unbind()
            _classroomPresenter = LOBIssueClassRoomPresenter.get(args)
            _classroomPresenter.bind(this)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The listener reads the field when the row is clicked, so it acts on the
                    // presenter from the latest bind.
                    _classroomPresenter.selectedAction()
                    itemView.context.buttonFeedback()
                }
            })
        }

        fun unbind() {
            // On a fresh holder nothing has been bound yet. Reading the lateinit field there would
            // throw UninitializedPropertyAccessException.
            if (::_classroomPresenter.isInitialized) {
                _classroomPresenter.unbind(this)
            }
        }

        /**
         * To be called when the classroom name does change.
         */
        override fun onClassNameChanged(name: String) {
            // The view is looked up on each call instead of being cached in the holder.
            itemView.findViewById<TextView>(R.id.lob_issue_classroom_name).text = name
        }

        /**
         * To be called when the classroom is selected changes.
         */
        override fun onSelectedChanged(isSelected: Boolean) {
            itemView.isSelected = isSelected
        }

    }
}
