/*
 * Shows the view model's suggested companies in a RecyclerView and posts a request when a row is
 * tapped. The adapter redraws the whole list whenever rxCompanyCount emits. It reads its size from
 * companyCount and gives each holder the per-row view model from getViewModelFor(position). Each
 * holder keeps one name subscription tied to the given lifecycle owner and replaces it on every
 * rebind. A tap calls postRequest, then shows a success dialog whose Okay action pops the drawer's
 * navigation back stack.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.RequestBusinessViewModelInterface
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.SuggestBusinessViewModelInterface
import com.fenbetor.fenbetor.inject.ContextInjectMap
import io.reactivex.disposables.Disposable

class SuggestBusinessAdapter(
    private val mViewModel: RequestBusinessViewModelInterface,
    private val mOwner: LifecycleOwner,
    private val fm: FragmentManager
) : RecyclerView.Adapter<SuggestBusinessAdapter.BusinessViewHolder>() {

    init {
        // Any emission triggers a full notifyDataSetChanged, whatever its value, so getItemCount
        // re-reads companyCount afterwards.
        mViewModel.rxCompanyCount.rx(mOwner).subscribe({ _ -> this.notifyDataSetChanged() })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.request_business_list_item, parent, false)
        return BusinessViewHolder(root, fm)
    }

    override fun onBindViewHolder(holder: BusinessViewHolder, position: Int) {
        // The adapter position is passed straight through as the index into the view model's rows.
        holder.bindView(mViewModel.getViewModelFor(position), mOwner)
    }

    override fun getItemCount(): Int {
        return mViewModel.companyCount
    }

    class BusinessViewHolder(itemView: View, private val fm: FragmentManager) : RecyclerView.ViewHolder(itemView) {

        private val businessNameView: TextView = itemView.findViewById(R.id.business_name_view)
        private val businessCell: ConstraintLayout = itemView.findViewById(R.id.business_cell_item)
        private var nameSubscription: Disposable? = null

        fun bindView(viewModel: SuggestBusinessViewModelInterface, owner: LifecycleOwner) {
            // Holders are recycled, so the previous row's name stream is disposed first; otherwise
            // it could keep writing its name into the row now showing another company.
            nameSubscription?.dispose()
            nameSubscription = viewModel.rxName.rx(owner).subscribe({ name ->
                businessNameView.text = name
            })

            // The listener is replaced on each bind, so a tap always acts on the view model bound
            // most recently.
            businessCell.setOnClickListener {
                viewModel.postRequest()
                showDialog().show(fm, "Suggest Success")
            }
        }
        private fun showDialog(): PPAlertDialog {
            return PPAlertDialog.buildInstance("Success", "Thank you for your feedback!")
                .addAction(
                    DialogAction(
                        "Okay",
                        DialogActionStyle.accept,
                        object : DialogActionHandler() {
                            override fun handle(actionFields: List<String>) {
                                // Requires the injected activity context to be a
                                // MainNavigationDrawerActivity, since the cast throws otherwise.
                                val act = ContextInjectMap.activityContext as MainNavigationDrawerActivity
                                act.findNavController(R.id.navigation_drawer_nav_host_fragment)
                                    .popBackStack()
                            }
                        })
                )
                .build()
        }
    }
}
