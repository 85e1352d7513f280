/*
 * Debug settings screen that reads and writes developer flags and triggers test actions. In
 * onCreate the fragment injects its services and builds a LogoutViewModel. When the state is
 * restored, each switch is seeded from DebugInterface, FeatureService or DMService before its
 * listener is attached, so the seeding never calls the handlers. A coroutine scope on the main
 * dispatcher, parented by one Job, copies the drive session flag into a conflated channel; that
 * channel sets the drive-mode button label and decides which transition the button simulates.
 * Changing the endpoint asks for confirmation, swaps EndpointStore, logs out off the main thread
 * and restarts the main activity.
 */
package com.fenbetor.fenbetor.debug

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Toast

import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.lib.features.drive.services.DMService
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.activity.ActivityTracker
import com.fenbetor.lib.system.activity.models.ActivityEvent
import com.fenbetor.lib.system.activity.models.ActivityTransition
import com.fenbetor.lib.system.activity.models.ActivityType
import com.fenbetor.lib.system.features.Feature
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.School
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.controller.PPLoadingDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.login.LogoutViewModel
import com.fenbetor.fenbetor.main.controllers.MainToolbarController
import com.fenbetor.fenbetor.mixpanel.MixpanelManager
import com.fenbetor.fenbetor.onboarding.routes.OBSchoolPickerRoute
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.server.PPNetworkManager
import com.fenbetor.fenbetor.services.server.ServerService
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.fenbetor.system.SystemDialog

import io.intercom.android.sdk.Intercom

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

/**
 * Acts as its own CoroutineScope, so a bare launch inside it runs on the main thread as a child of
 * job.
 */
class DebugFragment: Fragment(), MainToolbarController, CoroutineScope {

    /**
     * Adding job to the context makes every launched coroutine a child of job, which is what lets
     * onDestroyView cancel them all at once.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * Assigned in onCreate and used only by setEndpoint to log the user out before the restart.
     */
    private lateinit var mLogoutViewModel: LogoutViewModel

    private object ArgumentKeys{
        const val referringClass = "referringClass"
    }

    /**
     * Each injected field is filled by component().inject in onCreate. Reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var debug: DebugInterface
    @Inject
    lateinit var dmService: DMService
    @Inject
    lateinit var featureService: FeatureService
    @Inject
    lateinit var dmSessionService: DMSessionService
    @Inject
    lateinit var gpsService: GpsService
    @Inject
    lateinit var routes: ServerService
    @Inject
    lateinit var activityTracker: ActivityTracker

    private val _tag = "DebugFragment"
    /**
     * onDestroyView calls cancelChildren rather than cancel, so this Job stays active and a
     * recreated view can launch new coroutines under it.
     */
    private val job = Job()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the fields are ready for any lifecycle callback
        // that follows.
        this.component().inject(this)
        super.onCreate(savedInstanceState)
        val viewModelArgs = Bundle()
        // The factory comes from a view-model subcomponent built with an empty argument Bundle.
        // Scoping the provider to this fragment keeps the same LogoutViewModel across
        // configuration changes.
        mLogoutViewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(viewModelArgs)).factory).get(
                LogoutViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container nothing is inflated and null is returned, so the fragment has no view
        // and the view callbacks below do not run.
        return container?.let {
            inflater.inflate(R.layout.debug_fragment, container, false)
        }
    }

    /**
     * Starts as false so that the label loop and onDriveModeButton have a value before the session
     * service emits. Being conflated, it keeps only the latest value, and value returns that value
     * directly.
     */
    internal val _inProgress = ConflatedBroadcastChannel<Boolean>(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inner launch runs the relay at the same time as the consumeEach loop, which suspends
        // for the life of the view. Both coroutines are children of job and stop in onDestroyView.
        launch {
            launch {
                // Passes _inProgress to the forward helper so that session updates reach the
                // channel the loop below reads.
                dmSessionService.listenToSessionInProgress().forward(_inProgress)
            }
            // Each value received relabels the button: true shows the end-session text and false
            // the start-session text. A subscriber that falls behind sees only the newest value
            // and skips the ones in between.
            _inProgress.openSubscription().consumeEach {
                if (it) {
                    requireView().findViewById<Button>(R.id.driveModeButton)?.setText(R.string.end_drive_session)
                } else {
                    requireView().findViewById<Button>(R.id.driveModeButton)?.setText(R.string.start_drive_session)
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs after the view hierarchy restores its own state, so the stored flags take
        // precedence over any switch state restored from the Bundle.
        requireView().findViewById<SwitchCompat>(R.id.fenceSwitch).isChecked = debug.isAlwaysInFence
        requireView().findViewById<SwitchCompat>(R.id.earningSwitch).isChecked = debug.isEarnWhileUsing
        requireView().findViewById<SwitchCompat>(R.id.purchaseSwitch).isChecked = debug.isDebugPurchase
        requireView().findViewById<SwitchCompat>(R.id.timeSwitch).isChecked = debug.isEarnAnyTime
        requireView().findViewById<SwitchCompat>(R.id.legacySwitch).isChecked = debug.isLegacyLogin
        requireView().findViewById<SwitchCompat>(R.id.fasterGoalsSwitch).isChecked = debug.fasterGoals
        requireView().findViewById<SwitchCompat>(R.id.bizCardsSwitch).isChecked = debug.debugBizCards
        requireView().findViewById<SwitchCompat>(R.id.goalModeFeatureSwitch).isChecked = debug.goalModeFeatureSwitch
        requireView().findViewById<SwitchCompat>(R.id.earningGoalCoachMarksSwitch).isChecked = debug.goalEarningCoachMarksSwitch
        requireView().findViewById<SwitchCompat>(R.id.teacherStoreFeatureSwitch).isChecked = debug.teacherStoreFeatureSwitch
        requireView().findViewById<SwitchCompat>(R.id.teacherStoreSetupSwitch).isChecked = debug.teacherStoreSetupSwitch
        requireView().findViewById<SwitchCompat>(R.id.friendsLeaderboardSwitch).isChecked = debug.friendsLeaderboardSwitch
        requireView().findViewById<SwitchCompat>(R.id.nearbyMapSwitch).isChecked = debug.nearbyMapSwitch
        // Drive mode is read from the FeatureService code flag and walking from DMService, not
        // from DebugInterface, and the matching listeners write back to those same services.
        requireView().findViewById<SwitchCompat>(R.id.driveModeSwitch).isChecked = featureService.isCodeEnabled(Feature.DriveMode)
        requireView().findViewById<SwitchCompat>(R.id.driveModeWalkSwitch).isChecked = dmService.usingWalk()
        requireView().findViewById<SwitchCompat>(R.id.inClassSwitch).isChecked = debug.inClassSwitch
        requireView().findViewById<SwitchCompat>(R.id.requestRewardSwitch).isChecked = debug.requestRewards
        requireView().findViewById<SwitchCompat>(R.id.receivedRewardSwitch).isChecked = debug.receivedReward

        // Each listener ignores its arguments, and its handler reads isChecked again from the
        // view.
        requireView().findViewById<SwitchCompat>(R.id.fenceSwitch).setOnCheckedChangeListener { _, _ ->
            onAlwaysFenceSwitchChanged()
        }

        // Always-in-fence and never-in-fence exclude each other. Each handler clears the other
        // switch, which in turn fires that switch's own listener.
        requireView().findViewById<SwitchCompat>(R.id.neverFenceSwitch).setOnCheckedChangeListener { _, _ ->
            onNeverFenceSwitchChanged()
        }

        requireView().findViewById<SwitchCompat>(R.id.earningSwitch).setOnCheckedChangeListener { _, _ ->
            onEarningSwitchChanged()
        }

        requireView().findViewById<SwitchCompat>(R.id.purchaseSwitch).setOnCheckedChangeListener { _, _ ->
            onPurchaseSwitchChanged()
        }

        requireView().findViewById<SwitchCompat>(R.id.timeSwitch).setOnCheckedChangeListener { _, _ ->
            onTimeSwitchChanged()
        }

        requireView().findViewById<SwitchCompat>(R.id.legacySwitch).setOnCheckedChangeListener { _, _ ->
            onLegacySwitchChanged()
        }

        requireView().findViewById<SwitchCompat>(R.id.fasterGoalsSwitch).setOnCheckedChangeListener { _, _ ->
            onFasterGoals()
        }

        requireView().findViewById<SwitchCompat>(R.id.bizCardsSwitch).setOnCheckedChangeListener { _, _ ->
            onDebugBizCards()
        }

        requireView().findViewById<SwitchCompat>(R.id.goalModeFeatureSwitch).setOnCheckedChangeListener { _, _ ->
            onGoalFeatureSwitch()
        }

        requireView().findViewById<SwitchCompat>(R.id.earningGoalCoachMarksSwitch).setOnCheckedChangeListener { _, _ ->
            onEarningGoalSwitch()
        }

        requireView().findViewById<SwitchCompat>(R.id.teacherStoreFeatureSwitch).setOnCheckedChangeListener { _, _ ->
            onTeacherStoreSwitch()
        }

        requireView().findViewById<SwitchCompat>(R.id.teacherStoreSetupSwitch).setOnCheckedChangeListener { _, _ ->
            onTeacherSetupSwitch()
        }

        requireView().findViewById<SwitchCompat>(R.id.friendsLeaderboardSwitch).setOnCheckedChangeListener { _, _ ->
            onFriendsLeaderboard()
        }

        requireView().findViewById<SwitchCompat>(R.id.nearbyMapSwitch).setOnCheckedChangeListener { _, _ ->
            onNearbyMapSwitch()
        }


        requireView().findViewById<SwitchCompat>(R.id.driveModeSwitch).setOnCheckedChangeListener { _, _ ->
            onDriveModeChanged()
        }
        // Unlike the other switches, this one passes the new checked value b straight to
        // DMService.
        requireView().findViewById<SwitchCompat>(R.id.driveModeWalkSwitch).setOnCheckedChangeListener { _, b ->
            dmService.debugUseWalk(b)
        }
        requireView().findViewById<SwitchCompat>(R.id.inClassSwitch).setOnCheckedChangeListener { _, _ ->
            onInClassSwitch()
        }
        requireView().findViewById<SwitchCompat>(R.id.requestRewardSwitch).setOnCheckedChangeListener { _, _ ->
            onRequestRewardSwitch()
        }
        requireView().findViewById<SwitchCompat>(R.id.receivedRewardSwitch).setOnCheckedChangeListener { _, _ ->
            onReceivedRewardSwitch()
        }

        // Each button runs its handler on the main thread when it is clicked.
        requireView().findViewById<Button>(R.id.endpointButton).setOnClickListener { onSetEndpoint() }
        requireView().findViewById<Button>(R.id.schoolButton).setOnClickListener { onChangeSchool() }
        requireView().findViewById<Button>(R.id.schoolResetButton).setOnClickListener { onResetSchool() }
        requireView().findViewById<Button>(R.id.pointsButton).setOnClickListener { onAddPoints() }
        requireView().findViewById<Button>(R.id.ppmSetButton).setOnClickListener { onSetMPP() }
        requireView().findViewById<Button>(R.id.ppmResetButton).setOnClickListener { onResetMPP() }
        requireView().findViewById<Button>(R.id.driveModeButton).setOnClickListener { onDriveModeButton() }

        // The picker range is 0 to size-1, one position per endpoint. For example, three endpoints
        // give positions 0, 1 and 2 labelled by three names. NumberPicker needs at least as many
        // displayedValues entries as there are positions in that range.
        requireView().findViewById<NumberPicker>(R.id.endpointPicker).minValue = 0
        requireView().findViewById<NumberPicker>(R.id.endpointPicker).maxValue = EndpointDataSource.endpoints.size - 1
        requireView().findViewById<NumberPicker>(R.id.endpointPicker).displayedValues = EndpointDataSource.endpointNames.toTypedArray()
        val currentEndpoint = EndpointStore.endPoint
        // The endpoint in use is always listed: EndpointDataSource adds it when it is none of its own.
        val index = EndpointDataSource.endpoints.indexOf(currentEndpoint)
        requireView().findViewById<NumberPicker>(R.id.endpointPicker).value = index

    }

    /**
     * Cancels the session relay and the label loop so they stop touching a view that is gone,
     * while job itself stays usable.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        job.cancelChildren()
    }

    /**
     * Handles only RESULT_OK. The "School" extra defaults to -1, so a missing id, like any id of 0
     * or below, does nothing. Otherwise two requests run in a chain: one fetches the school, and
     * the second fetches the 10 schools closest to its location. An unsuccessful response at
     * either step stops the chain silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                val schoolId = it.getIntExtra("School", -1)
                if (schoolId > 0) {
                    PPNetworkManager.addCall(routes.getSchool(schoolId.toLong()), { response ->
                        if (response.isSuccessful) {
                            // Inside the success branch the body is assumed to be non-null. A null
                            // body throws here.
                            val school: School = response.body()!!
                            PPNetworkManager.addCall(routes.getClosestSchools(
                                    school.location.latitude,
                                    school.location.longitude,
                                    10

                            ), { schoolsResponse ->
                                if (schoolsResponse.isSuccessful) {
                                    // Replaces the whole cached school list in Store with the list
                                    // the server returned.
                                    Store.instance.schools = schoolsResponse.body()!!
                                }
                            })
                        }
                    })
                }
            }
        }
    }

    private fun onAddPoints(){
        val pointsString = requireView().findViewById<EditText>(R.id.pointsText).text.toString()
        // An empty field counts as 0 points. Non-numeric input, or a value outside Int range,
        // adds nothing and leaves the field as typed.
        val pointsInt = if (pointsString.isEmpty()) 0 else pointsString.toIntOrNull() ?: return

        // The field is cleared only after the text has parsed, so input that is rejected stays
        // visible for editing.
        requireView().findViewById<EditText>(R.id.pointsText).setText("")
        // The local user total is updated as a Double before the server call is queued with the
        // same amount as an Int. For example, "25" adds 25.0 locally and sends 25.
        Store.instance.loggedInUser.earnPoints(pointsInt.toDouble())
        PPNetworkManager.addCall(routes.addPoints(pointsInt))

    }

    /**
     * The picker position is read when the button is tapped, and the current endpoint is captured
     * so setEndpoint can restore it if the switch fails. Cancel closes the dialog and changes
     * nothing.
     */
    private fun onSetEndpoint(){
        val oldUrl = EndpointStore.endPoint
        val newUrl = EndpointDataSource.endpoints[requireView().findViewById<NumberPicker>(R.id.endpointPicker).value]
        PPAlertDialog.buildInstance("Endpoint Change", "This will change your endpoint to $newUrl. Are you sure you want to continue?")
                .addAction(DialogAction("Cancel", DialogActionStyle.cancel, object: DialogActionHandler(){
                    override fun handle(actionFields: List<String>) {

                    }
                }))
                .addAction(DialogAction("Change Endpoint", DialogActionStyle.accept, object: DialogActionHandler(){
                    override fun handle(actionFields: List<String>) {
                        setEndpoint(oldUrl, newUrl)
                        // MixpanelManager is initialized with true for the two endpoints listed
                        // here and with false for every other endpoint.
                        when(newUrl){
                            "https://api-3-0.service.example",
                            "https://api-testing-prod.service.example" -> MixpanelManager().initialize(true)
                            else -> MixpanelManager().initialize(false)
                        }
                    }

                })).build().show(childFragmentManager, "EndpointDialog")
    }

    /**
     * Shows a loading dialog on the child fragment manager before switching. If the rebuild
     * throws, the old endpoint is restored, the exception propagates, and no logout or restart
     * happens.
     */
    private fun setEndpoint(old: String, new: String){
        val loadingDialog = PPLoadingDialog()
        loadingDialog.show(childFragmentManager, "Dialog")
        try {
            EndpointStore.endPoint = new
            EndpointStore.rebuildComponents()
        } catch (e: Throwable) {
            // Restore the previous endpoint before propagating the failure
            EndpointStore.endPoint = old
            throw e
        }
        // Logout runs on the IO dispatcher as a child of job, so onDestroyView cancels it if the
        // view is torn down first.
        launch(Dispatchers.IO){
            mLogoutViewModel.userLoggedOut()
            Intercom.client().logout()

            withContext(Dispatchers.Main) {
                // Restart the app on a fresh task so it uses the new endpoint
                if (this@DebugFragment.activity != null) {
                    val intent = Intent(this@DebugFragment.activity, MainNavigationDrawerActivity::class.java)
                    // CLEAR_TOP together with NEW_TASK starts MainNavigationDrawerActivity on a
                    // fresh task, and finish closes the current activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@DebugFragment.activity!!.startActivity(intent)
                    this@DebugFragment.activity!!.finish()

                }
            }
        }

    }

    private fun onChangeSchool(){
        // Hands navigation to NavigationRouter with the picker route. A picked school comes back
        // through onActivityResult only if that route starts the picker for a result from this
        // fragment.
        NavigationRouter.handle(OBSchoolPickerRoute(false))
    }

    private fun onResetSchool(){

    }

    /**
     * Like the other single-flag handlers below, this copies the switch's current checked state
     * into the matching DebugInterface property.
     */
    private fun onReceivedRewardSwitch(){
        debug.receivedReward = requireView().findViewById<SwitchCompat>(R.id.receivedRewardSwitch).isChecked
    }

    private fun onRequestRewardSwitch(){
        debug.requestRewards = requireView().findViewById<SwitchCompat>(R.id.requestRewardSwitch).isChecked
    }

    private fun onInClassSwitch(){
        debug.inClassSwitch = requireView().findViewById<SwitchCompat>(R.id.inClassSwitch).isChecked
    }

    private fun onNearbyMapSwitch(){
        debug.nearbyMapSwitch = requireView().findViewById<SwitchCompat>(R.id.nearbyMapSwitch).isChecked
    }

    private fun onGoalFeatureSwitch(){
        debug.goalModeFeatureSwitch = requireView().findViewById<SwitchCompat>(R.id.goalModeFeatureSwitch).isChecked
    }

    private fun onEarningGoalSwitch(){
        debug.goalEarningCoachMarksSwitch = requireView().findViewById<SwitchCompat>(R.id.earningGoalCoachMarksSwitch).isChecked
    }

    private fun onTeacherStoreSwitch(){
        debug.teacherStoreFeatureSwitch = requireView().findViewById<SwitchCompat>(R.id.teacherStoreFeatureSwitch).isChecked
    }

    private fun onTeacherSetupSwitch(){
        debug.teacherStoreSetupSwitch = requireView().findViewById<SwitchCompat>(R.id.teacherStoreSetupSwitch).isChecked
    }

    private fun onFriendsLeaderboard(){
        debug.friendsLeaderboardSwitch = requireView().findViewById<SwitchCompat>(R.id.friendsLeaderboardSwitch).isChecked
    }

    /**
     * Example: fence is turned on while never is on. isAlwaysInFence becomes true and never is
     * unchecked. That fires onNeverFenceSwitchChanged, which sets isNeverInFence to false and
     * leaves fence alone because it is already checked.
     */
    private fun onAlwaysFenceSwitchChanged(){
        debug.isAlwaysInFence = requireView().findViewById<SwitchCompat>(R.id.fenceSwitch).isChecked
        if (requireView().findViewById<SwitchCompat>(R.id.neverFenceSwitch).isChecked){
            requireView().findViewById<SwitchCompat>(R.id.neverFenceSwitch).isChecked = false
        }
    }

    private fun onNeverFenceSwitchChanged(){
        debug.isNeverInFence = requireView().findViewById<SwitchCompat>(R.id.neverFenceSwitch).isChecked
        if (requireView().findViewById<SwitchCompat>(R.id.fenceSwitch).isChecked){
            requireView().findViewById<SwitchCompat>(R.id.fenceSwitch).isChecked = false
        }
    }

    private fun onEarningSwitchChanged(){
        debug.isEarnWhileUsing = requireView().findViewById<SwitchCompat>(R.id.earningSwitch).isChecked
    }

    private fun onPurchaseSwitchChanged(){
        debug.isDebugPurchase = requireView().findViewById<SwitchCompat>(R.id.purchaseSwitch).isChecked
    }

    private fun onTimeSwitchChanged(){
        debug.isEarnAnyTime = requireView().findViewById<SwitchCompat>(R.id.timeSwitch).isChecked
    }

    private fun onDriveModeChanged(){
        // Sets the code flag on FeatureService instead of on DebugInterface.
        featureService.setCodeEnabled(Feature.DriveMode, requireView().findViewById<SwitchCompat>(R.id.driveModeSwitch).isChecked)
    }

    private fun onLegacySwitchChanged(){
        debug.isLegacyLogin = requireView().findViewById<SwitchCompat>(R.id.legacySwitch).isChecked
    }

    private fun onResetMPP(){
        // Zero counts as unset: onSetMPP shows the plain "Minutes" hint for any value of 0 or
        // below.
        debug.debugMPP = 0
    }

    private fun onFasterGoals(){
        debug.fasterGoals = requireView().findViewById<SwitchCompat>(R.id.fasterGoalsSwitch).isChecked
        // Shows the new flag together with Store's current goal, so the toast confirms the state
        // right after the switch changes.
        Toast.makeText(context,"Faster goals is set to: " +debug.fasterGoals+" with Current Goal: "+ Store.instance.currentGoal,Toast.LENGTH_LONG).show()

    }

    override fun setHomeButtonAsDrawer(): Boolean {
        // Always returns true as this fragment's answer to the MainToolbarController contract.
        return true
    }

    /**
     * The hint reflects the stored value. For example, 1 gives "1 minute", 5 gives "5 minutes",
     * and 0 or less gives "Minutes". The dialog is shown on fragmentManager, not on
     * childFragmentManager.
     */
    private fun onSetMPP(){
        val dialog = SystemDialog()
        dialog.title = "Set Minutes Per Point"
        dialog.defaultButtonText = "Set"
        // Empty or non-numeric input leaves the stored value as it was.
        dialog.listener = SystemDialog.OnDefaultButtonListener { editText -> editText.getText().toString().toIntOrNull()?.let { debug.debugMPP = it } }
        dialog.cancelButtonText = "Cancel"
        if (debug.debugMPP > 0){
            val debugMPP = debug.debugMPP
            if (debugMPP == 1){
                dialog.editTextHint = "$debugMPP minute"
            } else {
                dialog.editTextHint = "$debugMPP minutes"
            }

        } else {
            dialog.editTextHint = "Minutes"
        }
        dialog.show(fragmentManager, "Dialog")
    }

    private fun onDriveModeButton(){

        // Reads the latest conflated session value. True sends a simulated Driving Exit to
        // ActivityTracker and false sends Enter. The button label changes only when the session
        // service emits a new value.
        val currentlyInDriveMode = _inProgress.value
        activityTracker.debugEvent(ActivityEvent(
                ActivityType.Driving,
                if (currentlyInDriveMode) ActivityTransition.Exit else ActivityTransition.Enter
        ))
    }

    private fun onDebugBizCards(){
        // Copies the bizCards switch state into DebugInterface, in the same way as the other flag
        // handlers.
        debug.debugBizCards = requireView().findViewById<SwitchCompat>(R.id.bizCardsSwitch).isChecked
    }
}
