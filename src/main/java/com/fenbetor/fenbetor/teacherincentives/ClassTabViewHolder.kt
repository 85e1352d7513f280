/*
 * Renders one class tab: the title font is set once when the holder is built, and bindView ties
 * the row to its tab view model for the title and to the base view model for selection. Selection
 * flows both ways: a tap calls selectedClassAction with this row's position, and when
 * rxSelectedClassPosition emits this row's position the row activates itself and calls
 * selectedClassAction too.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.TextView

import com.fenbetor.livedata.distinctUntilChanged
import com.fenbetor.livedata.observe
import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassTabViewModel

/**
 * [ClassTabAdapter] holder
 */
class ClassTabViewHolder(itemView: View) : OwnerViewHolder(itemView) {

    /**
     * Font is loaded once per holder from the item view's context and reused for the title.
     */
    private val light = ResourcesCompat.getFont(itemView.context, R.font.montserrat_light)

    init {
        itemView.findViewById<TextView>(R.id.tab_class_title).apply {
            typeface = light
        }
    }

    /**
     * Observers [TIClassTabViewModel] and [TIBaseViewModel]
     */
    fun bindView(
        viewModel: TIClassTabViewModel,
        baseViewModel: TIBaseViewModel) {
            viewModel
                .rxClassTabTitle
                .observe(this) { classTitle ->
                    if(classTitle != "") {
                        // An empty title is ignored, so the cell keeps whatever text it already
                        // showed.
                        itemView.findViewById<TextView>(R.id.tab_class_title).apply {
                            text = classTitle
                        }
                    }
                }

            baseViewModel
                .rxSelectedClassPosition
                .distinctUntilChanged()
                .observe(this) {
                    // adapterPosition is read when the value arrives, so every row except the
                    // matching one clears its activated state; for example, emitting 2 activates
                    // only the row now at position 2.
                    itemView.isActivated = it == adapterPosition
                    if(it == adapterPosition) {
                        // Because the matching row also calls selectedClassAction, the action runs
                        // when the selection is changed from elsewhere, not only on a tap.
                        baseViewModel.selectedClassAction(adapterPosition)
                    }
                }

            // The click reports the row's position at tap time rather than at bind time.
            itemView.setOnClickListener {
                baseViewModel.selectedClassAction(adapterPosition)
            }
        }
}
