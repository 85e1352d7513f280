/*
 * Shows a driving prompt and binds its presenter once the view exists. Tapping the "not driving"
 * text reports a dismissal to the presenter and pops this screen off the navigation back stack.
 * The presenter is fetched at construction, bound in onViewCreated and unbound in onDestroy.
 */
package com.fenbetor.fenbetor.earning.drive

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.fenbetor.client.core.drive.presenters.DMDrivingPresenter
import com.fenbetor.client.core.drive.views.DMDrivingView
import com.fenbetor.fenbetor.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DMDrivingFragment : Fragment(), DMDrivingView {

    private val _presenter: DMDrivingPresenter = DMDrivingPresenter.get()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container nothing is inflated and null is returned, so onViewCreated never runs
        // and the presenter is not bound.
        return container?.let {
            inflater.inflate(R.layout.dm_driving_fragment_layout, it, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFonts()
        bindView()

        requireView().findViewById<TextView>(R.id.dm_not_driving).setOnClickListener {
            // The dismissal is only launched, not awaited, so the back stack is popped right away
            // while the presenter call may still be running.
            onDismiss()
            findNavController().popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _presenter.unbind(this)
    }

    override fun onDismiss() {
        // GlobalScope on Dispatchers.Default runs the presenter call off the main thread and keeps
        // it going regardless of this fragment's lifecycle.
        GlobalScope.launch(Dispatchers.Default) {  _presenter.onDismiss() }
    }

    private fun bindView() {
        _presenter.bind(this)
    }

    private fun setUpFonts() {
        // Without an attached context the fonts stay as the layout defines them.
        context?.let {
            val montserratExtraLight = ResourcesCompat.getFont(it, R.font.montserrat_extra_light)
            val montserratRegular = ResourcesCompat.getFont(it, R.font.montserrat_regular)
            val montserratBold = ResourcesCompat.getFont(it, R.font.montserrat_bold)
            requireView().findViewById<TextView>(R.id.driving_title).typeface = montserratBold
            requireView().findViewById<TextView>(R.id.driving_description).typeface = montserratExtraLight
            requireView().findViewById<TextView>(R.id.dm_not_driving).typeface = montserratRegular
        }
    }
}
