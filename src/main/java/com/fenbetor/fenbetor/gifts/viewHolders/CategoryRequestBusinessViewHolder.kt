/*
 * Binds a request-business cell. Tapping it opens the suggestBusinessFragment destination through
 * the nav host of the shared activity, then gives button feedback. The view model and owner are
 * not used here.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.support.constraint.ConstraintLayout
import android.view.View
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.inject.ContextInjectMap

class CategoryRequestBusinessViewHolder(itemView: View) : CategoryBaseViewHolder(itemView){

    private val cell : ConstraintLayout = itemView.findViewById(R.id.request_business_category_layout_cell)


    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        // Navigation uses the activity stored in ContextInjectMap rather than this cell's view.
        // The cast requires that activity to be a MainNavigationDrawerActivity; any other type
        // throws ClassCastException on tap.
        cell.setOnClickListener {
            (ContextInjectMap.activityContext as MainNavigationDrawerActivity).findNavController(R.id.navigation_drawer_nav_host_fragment).navigate(R.id.suggestBusinessFragment)
            itemView.context.buttonFeedback()
        }
    }
}
