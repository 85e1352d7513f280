/*
 * Hosts a pager of the three drive pages and picks which one shows from the presenter's enabled
 * callback. The drive feature flag can force the last page. onCreate injects the feature service
 * and enables the options menu. onViewCreated attaches the adapter and then binds the presenter,
 * and onDestroyView unbinds it, so callbacks arrive only while the view exists. The menu hides the
 * points item and routes the information item to the list presenter.
 */
package com.fenbetor.fenbetor.earning.drive

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.client.core.drive.presenters.DMListPresenter
import com.fenbetor.client.core.drive.presenters.DMPresenter
import com.fenbetor.client.core.drive.views.DMListView
import com.fenbetor.client.core.drive.views.DMView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.component
import com.fenbetor.lib.system.features.Feature
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.fenbetor.R

import javax.inject.Inject

class DMHostFragment : Fragment(), DMView, DMListView, ApplicationComponentInjected {

    @Inject
    lateinit var featureService: FeatureService

    private val _listPresenter: DMListPresenter = DMListPresenter.get()
    private val _presenter: DMPresenter = DMPresenter.get()

    override fun onDMEnabledChanged(enabled: Boolean) {
        // Example: enabled true selects page 1 (dashboard) and false selects page 0 (disabled); if
        // the DriveMode code is off, either choice is replaced by page 2.
        requireView().findViewById<DMViewPager>(R.id.dm_host_pager)?.currentItem = if (enabled) 1 else 0
        if (!featureService.isCodeEnabled(Feature.DriveMode)) {
            requireView().findViewById<DMViewPager>(R.id.dm_host_pager)?.currentItem = 2
        }
    }

    /**
     * Session callbacks are accepted but have no effect on this screen.
     */
    override fun onSelectedChanged(args: DMSessionArgs) {

    }

    override fun onSessionsChanged(args: List<DMSessionArgs>) {

    }

    override fun onSessionInProgressChanged(sessionInProgress: Boolean) {

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.action_bar_points)
        // MenuItem.setContentDescription exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && item != null) {
            item.contentDescription = resources.getString(R.string.points_content_description)
        }
        item?.isVisible = false

        menu.findItem(R.id.information)?.isVisible = true

        menu.findItem(R.id.information)?.setOnMenuItemClickListener {
            _listPresenter.selectedInfoAction()
            // Returning true consumes the click.
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.let {
            inflater.inflate(R.layout.dm_host_fragment, container, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component().inject(this)
        // Without this, onPrepareOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _presenter.unbind(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = activity
        if (context != null) {
            val pager: DMViewPager = requireView().findViewById(R.id.dm_host_pager)
            val adapter = DMFragmentAdapter(childFragmentManager)
            pager.adapter = adapter
        }
        // Binding after the adapter is set lets an immediate enabled callback switch pages on a
        // populated pager.
        _presenter.bind(this)
    }
}
