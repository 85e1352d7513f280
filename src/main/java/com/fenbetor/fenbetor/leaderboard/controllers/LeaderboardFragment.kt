/*
 * Shows a leaderboard in a three-tab pager (daily, weekly, all-time), scoped by three check boxes:
 * my school, all users or all schools. A check change goes through syncChecks, which keeps exactly
 * one box ticked, and then into loadData. loadData picks the loader for the scope, fetches the
 * three period adapters at once and hands them to the pager's child fragments. contentFlipper
 * switches between the loading, pager and error views. Every load runs on the main thread under
 * job, which onDestroy cancels.
 */
package com.fenbetor.fenbetor.leaderboard.controllers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardPagerAdapter
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.LeaderboardLoader
import com.fenbetor.fenbetor.system.controllers.ExtendedCycleFragment

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Named

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.leaderboard_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class LeaderboardFragment
: ExtendedCycleFragment(),
    ApplicationComponentInjected,
    CoroutineScope
{
    enum class Type { mySchool, allUsers, allSchools }
    // value is the string handed to the loader for each period, so allTime goes out as "all-time".
    enum class TimePeriod(val value: String) { daily("daily"), weekly("weekly"), allTime("all-time") }

    private object ArgumentKeys {
        val user = "com.fenbetor.leaderboard.user"
    }

    // Used as displayedChild indices of contentFlipper: 0 loading, 1 pager, 2 error.
    object FlipperChild {
        val loading = 0
        val pager = 1
        val error = 2
    }

    // Parent of every coroutine started by loadData, so cancelling it stops any load still in
    // flight.
    private var job = Job()

    // Main dispatcher so that results can be written straight into the views.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    internal val _tag = "LeaderboardFragment"
    @Inject
    lateinit var converter: Gson
    @Inject
    @field:Named("all-schools")
    lateinit var allSchoolsLoader: LeaderboardLoader
    @Inject
    @field:Named("my-school")
    lateinit var mySchoolLoader: LeaderboardLoader
    @Inject
    @field:Named("all-users")
    lateinit var allUsersLoader: LeaderboardLoader

    companion object {
        /**
         * Serializes the logged-in user to JSON with the application component's Gson and stores
         * it in the arguments under ArgumentKeys.user.
         */
        fun newInstance(): LeaderboardFragment {
            val component = ComponentInjectMap.applicationComponent
            val converter = component.gson
            val user = Store.instance
                .loggedInUser
            val args = Bundle()
            args.putString(ArgumentKeys.user, converter.toJson(user))

            val fragment = LeaderboardFragment()
            fragment.arguments = args

            return fragment
        }
    }

    // Injection runs before super so the loaders and converter are set before any view code uses
    // them.
    override fun onAttach(context: Context?) {
        component(this).inject(this@LeaderboardFragment)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component(this).inject(this@LeaderboardFragment)
        super.onAttach(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    // Inflates nothing when there is no container to attach to.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? =
            if (container == null) null
            else inflater.inflate(R.layout.leaderboard_fragment, container, false)

    // Order matters: loadData casts pager.adapter, so setupPager must run first. Handlers are
    // attached after setupChecks. The first load is for my school.
    override fun onInitialViewCreation(view: View) {
        super.onInitialViewCreation(view)
        setupPager()
        setupChecks()
        attachCheckHandlers()
        loadData(Type.mySchool)
    }

    private fun setupPager() {
        contentFlipper?.setInAnimation(activity, R.anim.fade_in)
        contentFlipper?.setOutAnimation(activity, R.anim.fade_out)
        leaderboardErrorRetryButton.setOnClickListener { onRetryClicked() }
        pager.adapter = LeaderboardPagerAdapter(childFragmentManager, activity!!)
        // With three pages and a limit of 3, all three list fragments stay alive, which loadData
        // relies on when it indexes fragments 0 to 2.
        pager.offscreenPageLimit = 3
        tabs.setupWithViewPager(pager)
    }

    private fun setupChecks() {
        val user = Store
            .instance
            .loggedInUser
        // Throws if the user has no default school. Corporate users get no scope choice, so all
        // three boxes are hidden and the initial my-school load is all they see.
        val isCorporate = user.defaultSchool!!.isCorporate

        if (isCorporate) {
            mySchoolCheck.visibility = View.GONE
            allUsersCheck.visibility = View.GONE
            allSchoolsCheck.visibility = View.GONE
        }
    }

    // Each listener syncs the boxes first and loads only when its box became checked, so an
    // uncheck never starts a load.
    private fun attachCheckHandlers() {
        mySchoolCheck.setOnCheckedChangeListener { _, isChecked ->
            syncChecks(Type.mySchool, isChecked)
            if (isChecked) onCheckSelected(Type.mySchool)
        }

        allUsersCheck.setOnCheckedChangeListener { _, isChecked ->
            syncChecks(Type.allUsers, isChecked)
            if (isChecked) onCheckSelected(Type.allUsers)
        }

        allSchoolsCheck.setOnCheckedChangeListener { _, isChecked ->
            syncChecks(Type.allSchools, isChecked)
            if (isChecked) onCheckSelected(Type.allSchools)
        }
    }

    private fun loadData(selected: Type) {
        val user = Store.instance
            .loggedInUser

        launch {
            try { coroutineScope {
                val loader = when (selected) {
                    Type.mySchool -> mySchoolLoader
                    Type.allSchools -> allSchoolsLoader
                    Type.allUsers -> allUsersLoader
                }
                // The three requests run concurrently inside coroutineScope. If one fails, its
                // siblings are cancelled and the exception reaches the catch below.
                val dailyDeferred = async { loader.getAdapter(TimePeriod.daily, user) }
                val weeklyDeferred = async { loader.getAdapter(TimePeriod.weekly, user) }
                val allTimeDeferred = async { loader.getAdapter(TimePeriod.allTime, user) }

                val pagerAdapter = pager?.adapter as LeaderboardPagerAdapter

                // The loading view is shown only while at least one result is still pending, and
                // it is not reset if it is already showing.
                if (!dailyDeferred.isCompleted || !weeklyDeferred.isCompleted || !allTimeDeferred.isCompleted)
                    if (contentFlipper?.displayedChild != FlipperChild.loading)
                        contentFlipper?.displayedChild = FlipperChild.loading

                // Awaiting in order still finishes once the slowest of the three requests is done.
                val dailyAdapter = dailyDeferred.await()
                val weeklyAdapter = weeklyDeferred.await()
                val allTimeAdapter = allTimeDeferred.await()

                (pagerAdapter.fragments[0] as LeaderboardListFragment)
                    .adapter = dailyAdapter
                (pagerAdapter.fragments[1] as LeaderboardListFragment)
                    .adapter = weeklyAdapter
                (pagerAdapter.fragments[2] as LeaderboardListFragment)
                    .adapter = allTimeAdapter

                if (contentFlipper?.displayedChild != FlipperChild.pager)
                    contentFlipper?.displayedChild = FlipperChild.pager
            } } catch (e: Throwable) {
                // A cancellation, such as onDestroy cancelling job, leaves the view as it is,
                // while any other failure shows the error view. Both are logged.
                if (e !is CancellationException)
                    contentFlipper?.displayedChild = FlipperChild.error

                Log.e(_tag, "Error found while attempting Leaderboard calls ${e.message}")
            }
        }
    }

    // Example: mySchool is checked and the user taps allUsers. This runs with (allUsers, true),
    // clears all three boxes, then ticks allUsers. If the user taps the already-checked box,
    // checked is false, so that box is simply ticked again and no load follows.
    private fun syncChecks(changed: Type, checked: Boolean) {
        // Detach listeners so the programmatic changes below don't fire them again
        mySchoolCheck.setOnCheckedChangeListener(null)
        allUsersCheck.setOnCheckedChangeListener(null)
        allSchoolsCheck.setOnCheckedChangeListener(null)

        if (checked) {
            mySchoolCheck.isChecked = false
            allSchoolsCheck.isChecked = false
            allUsersCheck.isChecked = false
        }

        when (changed) {
            Type.mySchool -> mySchoolCheck.isChecked = true
            Type.allUsers -> allUsersCheck.isChecked = true
            Type.allSchools -> allSchoolsCheck.isChecked = true
        }

        // Restores the listeners removed above.
        attachCheckHandlers()
    }

    private fun onCheckSelected(type: Type) {
        loadData(type)
    }

    // Falls back to allSchools whenever neither of the other two boxes is checked.
    private fun getSelectedType(): Type =
        if (mySchoolCheck.isChecked)
            Type.mySchool
        else if (allUsersCheck.isChecked)
            Type.allUsers
        else
            Type.allSchools

    // Retry reloads whichever scope is currently ticked.
    private fun onRetryClicked() {
        loadData(getSelectedType())
    }
}
