/*
 * Lists contacts so the user can pick some to invite, with an action-bar search box that filters
 * through the view model. onCreate injects dependencies and builds the view model, then loads
 * contacts at once or asks for READ_CONTACTS; onRequestPermissionsResult loads them once the
 * permission is granted and saves the answer on the logged-in user in Store. onViewCreated wires
 * the RecyclerView to a ContactBookAdapter that shares the same view model. A subscription to the
 * selected count shows or hides the invite button. Collapsing the search or sending invites pops
 * the navigation back stack.
 */
package com.fenbetor.fenbetor.freePoints

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.PermissionChecker
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.arch.lifecycle.ViewModelProviders
import android.content.Context

import androidx.navigation.findNavController

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.decoration.ContactsSpaceItemDecoration
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.navigation.NavigationRouter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class ContactBookFragment : Fragment() {

    companion object {
        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult;
         * results with any other code are ignored.
         */
        const val PERMISSIONS_REQUEST_READ_CONTACTS = 100
        fun newInstance() = ContactBookFragment()

    }

    @Inject lateinit var contactRepository: ContactRepositoryInterface

    private lateinit var mViewModel: ContactsViewModelInterface

    @Inject lateinit var navigationRouter: NavigationRouter

    /**
     * Collects the selected-count subscription made in observeShareButtonVisibility.
     */
    private val _disposeBag = CompositeDisposable()


    /**
     * Runs each time the menu is prepared. It shows the points item and the contact-book search,
     * hides the other two search items, and sets both listeners again, so each call replaces the
     * listeners from the call before.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_bar_points).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                it.contentDescription = resources.getString(R.string
                    .points_content_description)
            it.isVisible = true
        }

        menu.findItem(R.id.app_bar_search).let {
            it.isVisible = false
        }

        menu.findItem(R.id.request_business_search).let {
            it.isVisible = false
        }

        menu.findItem(R.id.contact_book_search).let {
            it.isVisible = true
            // Expands only when not already open, so the search field is open when the screen
            // appears and is not expanded again on later menu passes.
            if (!it.isActionViewExpanded) {
                it.expandActionView()
            }
            val searchView = it.actionView as SearchView
            searchView.queryHint = resources.getString((R.string.search))
            // Collapsing the search leaves this screen by popping the back stack, and returning
            // true lets the collapse go ahead.
            it.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionCollapse(p0: MenuItem?): Boolean {
                    (activity as MainNavigationDrawerActivity)
                            .findNavController(R.id.navigation_drawer_nav_host_fragment)
                            .popBackStack()
                    return true
                }

                override fun onMenuItemActionExpand(p0: MenuItem?): Boolean {
                    return true
                }

            })
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Filters on every change of the query, so typing "an" calls search with "a" and
                // then with "an".
                override fun onQueryTextChange(search: String): Boolean {
                    mViewModel.search(search)
                    return true
                }

                // Submitting searches the same text again and then hides the keyboard, but only if
                // the input method is currently accepting text.
                override fun onQueryTextSubmit(search: String): Boolean {
                    mViewModel.search(search)
                    val imm: InputMethodManager =
                            activity!!.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                    if (imm.isAcceptingText) {
                        //Hide keyboard
                        imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, 0)
                    }
                    return true
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because setupPermissionListener, called later in this method, can
        // reach contactRepository through loadContacts.
        component().inject(this)
        super.onCreate(savedInstanceState)

        val viewModelArgs = Bundle()
        // ViewModelProviders keeps one view model per fragment across configuration changes, built
        // by the factory of a view-model subcomponent that is given an empty argument bundle.
        mViewModel = ViewModelProviders.of(
                this,
                ComponentInjectMap.applicationComponent.plusViewModel(
                        ViewModelArgsModule(viewModelArgs)
                ).factory).get(ContactsViewModelInterface::class.java)

        // Must come after mViewModel is assigned, because loadContacts calls
        // mViewModel.loadContacts.
        setupPermissionListener()

        // Setup Menu Options
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container no view is returned, so onViewCreated does not run and the list is
        // never set up.
        return if (container == null) {
            null
        } else {
            inflater.inflate(R.layout.fragment_contact_book, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

    }

    private fun setupRecyclerView() {
        // view!! relies on this being called from onViewCreated, after the layout has been
        // inflated.
        val rv = view!!.findViewById<RecyclerView>(R.id.contactRecyclerView)
        val llm = LinearLayoutManager(activity)
        // The adapter gets the same view model, which is how selections in the rows reach
        // getRxSelectedCount.
        val cba = ContactBookAdapter(mViewModel, this)

        rv.layoutManager = llm
        rv.adapter = cba

        observeShareButtonVisibility(rv)

    }

    private fun observeShareButtonVisibility(contactBookRecycler: RecyclerView) {

        // One decoration object per subscription, so the later remove and add calls always act on
        // the same instance.
        val decorator = ContactsSpaceItemDecoration()

        mViewModel.getRxSelectedCount()
                .rx(this)
                .subscribe(object : Consumer<Int> {
                    override fun accept(selectedCount: Int?) {
                        // A count above zero shows the button and labels it; for example, 1 gives
                        // "Invite 1 Friend" and 3 gives "Invite 3 Friends". Zero hides the button
                        // and removes the spacing decoration.
                        if (selectedCount!! > 0) {
                            view!!.findViewById<ConstraintLayout>(R.id.contact_book_button_container).visibility = View.VISIBLE
                            // This runs on every count above zero, so any earlier copy of the
                            // decoration is taken off before it is added again.
                            contactBookRecycler.removeItemDecoration(decorator)
                            contactBookRecycler.addItemDecoration(decorator)
                            when (selectedCount){
                                1 -> {
                                    val sharePrompt = "Invite " + selectedCount + " Friend"
                                    view!!.findViewById<TextView>(R.id.share_button_text_view).text = sharePrompt
                                }
                                else -> {
                                    val sharePrompt = "Invite " + selectedCount + " Friends"
                                    view!!.findViewById<TextView>(R.id.share_button_text_view).text = sharePrompt
                                }
                            }
                            // The click listener is replaced on every positive count. A click
                            // sends the invites through the view model, hides the button and pops
                            // back to the previous screen.
                            view!!.findViewById<ConstraintLayout>(R.id.contact_book_button_container).setOnClickListener(object : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    mViewModel.userInvited(context!!)
                                    view!!.findViewById<ConstraintLayout>(R.id.contact_book_button_container).visibility = View.INVISIBLE
                                    // pop back stack once the invite is sent
                                    (activity as MainNavigationDrawerActivity)
                                            .findNavController(R.id.navigation_drawer_nav_host_fragment)
                                            .popBackStack()
                                }

                            })
                        } else {
                            contactBookRecycler.removeItemDecoration(decorator)
                            view!!.findViewById<ConstraintLayout>(R.id.contact_book_button_container).visibility = View.INVISIBLE
                        }
                    }
                }).addTo(_disposeBag)
    }


    private fun setupPermissionListener() {
        // A flag already saved as true on the logged-in user skips the system permission check and
        // loads contacts straight away.
        if (Store.instance.loggedInUser.contactBookPermission) {
            loadContacts()
        } else {
            requestPermissions()
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so contacts load at once. From API 23
     * on, a missing grant starts a runtime request, and loading then waits for
     * onRequestPermissionsResult.
     */
    private fun requestPermissions() {
        // check permissions for m
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (
                    PermissionChecker
                            .checkSelfPermission(
                                    context!!,
                                    Manifest.permission.READ_CONTACTS
                            ) != PermissionChecker.PERMISSION_GRANTED
            ) {
                // The fragment's own requestPermissions is used, so the result is delivered to
                // this fragment's onRequestPermissionsResult.
                requestPermissions(
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        PERMISSIONS_REQUEST_READ_CONTACTS
                )
            } else {
                loadContacts()
            }
        } else {
            loadContacts()
        }
    }

    private fun loadContacts() {
        // The repository reads and stores the contacts before the view model is told to load. The
        // list that getContacts returns is not used here.
        contactRepository.getContacts(context!!)
        mViewModel.loadContacts()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.v("ContactBookFragment", "Grand Request Array $grantResults, Request Code, $requestCode, Permissions: $permissions")
        when (requestCode) {
            PERMISSIONS_REQUEST_READ_CONTACTS -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty()
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Store.instance.loggedInUser.contactBookPermission = true
                    loadContacts()
                } else {
                    Store.instance.loggedInUser.contactBookPermission = false
                }
                return
            }
        }
    }
}
