/*
 * Runs the Earn screen, with two tabs: on campus, where a flipper shows either the lobby or an
 * off-campus page, and goal mode, where a circular slider sets an earning session. It also runs
 * two bottom sheets: the lobby sheet and an incentive receipt sheet. Injection happens in onAttach
 * and the three view models are created in onCreate. onViewCreated then wires views first and
 * subscribes to view-model streams second, because the stream handlers reach views through view!!.
 * Lobby data comes from LOBPresenter callbacks, and user lists pass through a conflated channel to
 * a coroutine that rebuilds the list adapter. The chosen tab is kept as a string in
 * Store.instance.goalMode, so the same tab comes back when the screen is recreated.
 */
package com.fenbetor.fenbetor.earning

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.models.LOBUserArgs
import com.fenbetor.client.core.lobby.presenters.LOBPresenter
import com.fenbetor.client.core.lobby.presenters.LOBUserPresenter
import com.fenbetor.client.core.lobby.views.LOBUserView
import com.fenbetor.client.core.lobby.views.LOBView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.dimensions.dp
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.livedata.LiveDataBag
import com.fenbetor.livedata.addTo
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.dialog.models.DialogFieldConfiguration
import com.fenbetor.fenbetor.dialog.models.notNullFieldConfiguration
import com.fenbetor.fenbetor.earning.campus.viewmodels.CampusViewModel
import com.fenbetor.fenbetor.earning.goal.GoalCircleSlider
import com.fenbetor.fenbetor.earning.goal.viewmodels.GoalViewModel
import com.fenbetor.fenbetor.earning.lobby.LOBUserAdapter
import com.fenbetor.fenbetor.earning.viewmodels.EarningSessionViewModel
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.NestedRecyclerView
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import com.fenbetor.fenbetor.navigation.NavigationRouter
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.system.ScopedFragment
import com.fenbetor.fenbetor.teacherincentives.IncentiveReceiptProgressAdapter
import com.fenbetor.teacherincentives.viewmodel.TIEarningViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consume

class EarningFragment : ScopedFragment(), LOBView, GoalCircleSlider.OnSliderMovedListener, ApplicationComponentInjected, LOBUserView {
    /**
     * These LOBView and LOBUserView callbacks have empty bodies, so class-room, name, picture,
     * points, rank and school updates from the presenters leave this screen unchanged.
     */
    override fun onClassRoomsChanged(args: List<LOBClassRoomArgs>) {

    }

    override fun onNameChanged(name: String) {

    }

    override fun onPicChanged(pic: String?) {

    }

    override fun onPointsChanged(points: String) {

    }

    override fun onRankChanged(rank: String) {

    }

    override fun onSchoolNameChanged(school: String) {

    }

    /**
     * The names of these values are what Store.instance.goalMode holds; setUpSwitch treats any
     * stored value other than Goal.name, including an unset one, as OnCampus.
     */
    enum class GoalTab {
        OnCampus,
        Goal
    }

    companion object {
        /**
         * These are child indexes of campus_earning_flipper_view (0 off campus, 1 lobby, 2 goal),
         * so they must follow the order of the flipper's children in the layout.
         */
        const val offCampus = 0
        const val onCampus = 1
        const val goal = 2
        fun newInstance(): EarningFragment {
            return EarningFragment()
        }
    }

    /**
     * These fields are filled by component().inject in onAttach; reading one before attach throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var navigationRouter: NavigationRouter
    @Inject lateinit var debug: DebugInterface
    @Inject lateinit var store: Store
    @Inject lateinit var gson: Gson
    @Inject lateinit var userInteractionTracker: UserInteractionTracker
    @Inject lateinit var lobService: LOBService

    /**
     * Set in onCreate; each is built by its own factory from plusViewModel with an empty Bundle,
     * so no arguments reach these view models.
     */
    private lateinit var campusViewModel: CampusViewModel
    internal lateinit var goalViewModel: GoalViewModel
    private lateinit var earningSessionViewModel: EarningSessionViewModel

    /**
     * Obtained when the fragment is constructed, bound to this view in bindView and unbound in
     * onDestroyView, so lobby callbacks only arrive while a view exists.
     */
    private val _presenter = LOBPresenter.get()
    /**
     * Conflated, so only the latest user list is kept: if several lists arrive before the
     * coroutine reads, only the last is drawn, and a new subscription starts with the current
     * list.
     */
    private val _users = ConflatedBroadcastChannel<List<LOBUserArgs>>()
    /**
     * Parent of the listenForUsers coroutine; onDestroyView cancels only its children, so the job
     * stays active and a recreated view can launch a new listener under it.
     */
    private val _usersJob = Job()

    /**
     * Holds the LiveData observers of the receipt on display; the receipt sheet's collapse
     * callback clears it, so observers from an earlier receipt do not keep writing into the shared
     * receipt views.
     */
    private val _receiptBag = LiveDataBag()
    /**
     * Collects the goal view model subscriptions made in bindGoalViewModel.
     */
    private val _disposeBag = CompositeDisposable()
    private lateinit var _userPresenter: LOBUserPresenter
    /**
     * Both heights stay 0 until the first global layout in setUpLobby measures them, so an earlier
     * call to updateBottomSheetParams sets the sheet height to 0 or to 0 plus the tab bar height.
     */
    private var _tabBarHeight: Int = 0
    private var _sheetHeight: Int = 0

    /**
     * Read from applicationComponent on each access instead of being stored.
     */
    internal val rxRoutes: RxServerService
        get() = applicationComponent.rxRoutes

    internal val gpsService: GpsService
        get() = applicationComponent.gpsService

    /**
     * Injection runs before super so the injected fields are set before the base class's attach
     * logic runs.
     */
    override fun onAttach(context: Context?) {
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    /**
     * ViewModelProviders.of(this, ...) scopes each view model to this fragment, so the same
     * instance comes back after a configuration change and the factory only builds it the first
     * time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goalViewModel = ViewModelProviders
            .of(this, ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(Bundle())).factory)
            .get(GoalViewModel::class.java)

        campusViewModel = ViewModelProviders
            .of(this, ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(Bundle())).factory)
            .get(CampusViewModel::class.java)

        earningSessionViewModel = ViewModelProviders
                .of(this, ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(Bundle())).factory)
                .get(EarningSessionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container, no view is made and onViewCreated, with all of its setup, is skipped.
        if (container == null) return null
        return inflater.inflate(R.layout.fragment_earning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setUpSwitch runs first so the tab state, flipper page and lobby sheet visibility are set
        // before the other setup steps and before the view-model bindings deliver values.
        setUpSwitch()
        setUpFonts()
        setUpLobby()
        setUpGoalMode()
        setUpOffCampusMode()
        setupEarningReceipt()

        bindGoalViewModel()
        bindCampusViewModel()
        bindEarningViewModel()
        bindView()

        listenForUsers()
    }

    private fun bindView() {
        _presenter.bind(this)
    }

    override fun onStart() {
        super.onStart()
        // Paired with userInactive in onStop, so the lobby service treats the user as active only
        // while the fragment is started.
        lobService.userActive()
    }

    override fun onStop() {
        super.onStop()
        lobService.userInactive()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The campus view model is told the screen is hidden only when the tracker reports the
        // user as InApp.
        if (userInteractionTracker.status == UserInteractionStatus.InApp) {
            campusViewModel.screenHiddenAction()
        }

        _presenter.unbind(this)
        _usersJob.cancelChildren()
    }

    private fun onCampusTab() {
        // Ignored while a goal session is earning. If the app starts in that state with OnCampus
        // stored, neither tab gets selected, and the rxOnCampus observer in bindCampusViewModel
        // then changes nothing, because it requires the on-campus tab to be selected.
        if(goalViewModel.earning) return

        campusViewModel.screenShowingAction()
        view!!.findViewById<TextView>(R.id.on_campus_tab).isSelected = true
        view!!.findViewById<TextView>(R.id.goal_tab).isSelected = false
        Store.instance.goalMode = GoalTab.OnCampus.name

        // The same onCampus rule as the rxOnCampus observer: the lobby page with a visible lobby
        // sheet, or the off-campus page with the sheet INVISIBLE, which keeps its space.
        if (campusViewModel.onCampus) {
            view!!.findViewById<ViewFlipper>(R.id.campus_earning_flipper_view).displayedChild = onCampus //show lobby
            view!!.findViewById<View>(R.id.lob_bottom_sheet)?.visibility = View.VISIBLE
        } else {
            view!!.findViewById<ViewFlipper>(R.id.campus_earning_flipper_view).displayedChild = offCampus //show off campus
            view!!.findViewById<View>(R.id.lob_bottom_sheet)?.visibility = View.INVISIBLE
        }
    }

    private fun goalModeTab() {
        // Unlike onCampusTab this has no earning guard, and it tells the campus view model the
        // screen is hidden before showing flipper page 2 with the lobby sheet visible.
        campusViewModel.screenHiddenAction()
        view!!.findViewById<TextView>(R.id.on_campus_tab).isSelected = false
        view!!.findViewById<TextView>(R.id.goal_tab).isSelected = true
        Store.instance.goalMode = GoalTab.Goal.name

        view!!.findViewById<ViewFlipper>(R.id.campus_earning_flipper_view).displayedChild = goal
        view!!.findViewById<View>(R.id.lob_bottom_sheet)?.visibility = View.VISIBLE
    }

    private fun setUpFonts() {
        // Skipped entirely when the fragment has no context; the typefaces are loaded once here
        // and shared by the views below.
        context?.apply {
            val thin = ResourcesCompat.getFont(this, R.font.montserrat_thin)
            val light = ResourcesCompat.getFont(this, R.font.montserrat_light)
            val bold = ResourcesCompat.getFont(this, R.font.montserrat_bold)
            val medium = ResourcesCompat.getFont(this, R.font.montserrat_medium)
            val regular = ResourcesCompat.getFont(this, R.font.montserrat_regular)

            view!!.findViewById<TextView>(R.id.untilNextView).typeface = medium
            view!!.findViewById<TextView>(R.id.goalClockView).typeface = thin
            view!!.findViewById<TextView>(R.id.goal_clock).typeface = bold
            view!!.findViewById<TextView>(R.id.off_campus_title_view).typeface = bold
            view!!.findViewById<TextView>(R.id.off_campus_description_view).typeface = light
            view!!.findViewById<TextView>(R.id.off_campus_main_button).typeface = regular
            view!!.findViewById<TextView>(R.id.off_campus_not_working_button).typeface = medium
        }
    }

    private fun setUpSwitch() {
        // Restores the tab saved by the last call to onCampusTab or goalModeTab.
        if (Store.instance.goalMode == GoalTab.Goal.name) {
            goalModeTab()
        } else {
            onCampusTab()
        }

        view!!.findViewById<TextView>(R.id.on_campus_tab).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                context?.buttonFeedback()
                onCampusTab()
            }
        })
        view!!.findViewById<TextView>(R.id.goal_tab).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                context?.buttonFeedback()
                goalModeTab()
            }
        })

        // While goal earning is true the tab row is INVISIBLE, so the user cannot switch tabs
        // during a session, and the row keeps its height for the lobby sheet measurement.
        CompositeDisposable().apply {
            goalViewModel.rxEarning.rx(this@EarningFragment).subscribe(Consumer {
                if (it) {
                    view!!.findViewById<ConstraintLayout>(R.id.goal_tab_layout).visibility = View.INVISIBLE
                } else {
                    view!!.findViewById<ConstraintLayout>(R.id.goal_tab_layout).visibility = View.VISIBLE
                }
            }).addTo(this)
        }
    }

    private fun setUpLobby() {
        // The lobby sheet starts visible; the onCampusTab call from setUpSwitch, which already
        // ran, may have hidden it, and this line overrides that until rxOnCampus emits.
        view!!.findViewById<View>(R.id.lob_bottom_sheet)?.visibility = View.VISIBLE

        val bottomSheet = view!!.findViewById<View>(R.id.main_earning_content) as CoordinatorLayout
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet.findViewById<View>(R.id.lob_bottom_sheet))

        view!!.findViewById<ConstraintLayout>(R.id.earning_layout)?.viewTreeObserver?.apply {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first callback so the sizing below runs once, after the views
                    // have real heights.
                    view!!.findViewById<ConstraintLayout>(R.id.earning_layout)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val sheet = view!!.findViewById<View>(R.id.lob_bottom_sheet)
                    val params = sheet.layoutParams

                    // get tabBarHeight
                    _tabBarHeight = activity!!.findViewById<BottomNavigationView>(R.id.bottomTabNavigation).height

                    val layoutHeight = view!!.findViewById<ConstraintLayout>(R.id.earning_layout).height
                    val topContentHeight = view!!.findViewById<ConstraintLayout>(R.id.goal_tab_layout).height
                    // For example, with a layout height of 1600 px, a top content height of 400 px
                    // and 32 dp at density 2 (64 px), the sheet height is 1600 - 400 - 64 = 1136
                    // px.
                    val topMarginOfSheet = 32.dp.toPx

                    // get sheetHeight
                    _sheetHeight = layoutHeight - topContentHeight - topMarginOfSheet.toInt()
                    params.height = _sheetHeight

                    // add tabBarHeight if needed
                    if (goalViewModel.earning) {
                        // Continuing the example, while earning with a 112 px tab bar the sheet
                        // becomes 1248 px; updateBottomSheetParams later applies the same sum or
                        // removes it.
                        params.height += _tabBarHeight
                    }

                    view!!.findViewById<View>(R.id.lob_bottom_sheet).layoutParams = params
                    // The collapsed sheet shows a strip as tall as the bottom tab bar.
                    sheetBehavior.peekHeight = _tabBarHeight

                    // Goal mode's coach marks open over the laid-out Earn screen until they are seen (their
                    // finish records it)
                    if (debug.goalEarningCoachMarksSwitch && !store.hasSeenGoalModeOnboarding) {
                        // Navigates only after layout, so the coach marks open over an Earn screen
                        // that is already sized.
                        findNavController().navigate(R.id.autoEarningOnBoarding)
                    }
                }
            })
        }
    }

    private fun setUpOffCampusMode() {
        // The main button leads to goal mode; the other button opens the report dialog from
        // onImInClass.
        view!!.findViewById<TextView>(R.id.off_campus_main_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                context?.buttonFeedback()
                goalModeTab()
            }
        })

        view!!.findViewById<TextView>(R.id.off_campus_not_working_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                context?.buttonFeedback()
                onImInClass()
            }
        })
    }

    private fun setUpGoalMode() {
        // Slider moves go to onSliderMoved, which passes them to
        // goalViewModel.changedDurationAction; the start button goes to
        // goalViewModel.buttonAction.
        view!!.findViewById<GoalCircleSlider>(R.id.goalCircleSliderView).setOnSliderMovedListener(this)
        view!!.findViewById<Button>(R.id.goalStartButton).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                goalViewModel.buttonAction()
            }
        })
    }

    private fun bindGoalViewModel() {
        // Each goal stream writes into one view through view!!, so these handlers depend on the
        // view existing when they fire.
        goalViewModel.rxButtonText.rx(this)
                .network()
                .subscribe(Consumer {
                    view!!.findViewById<Button>(R.id.goalStartButton).text = it
                }).addTo(_disposeBag)

        goalViewModel.rxPoints.rx(this)
                .network()
                .subscribe(Consumer {
                    view!!.findViewById<TextView>(R.id.goalPointsView).text = it
                }).addTo(_disposeBag)

        goalViewModel.rxDuration.rx(this)
                .network()
                .subscribe(Consumer {
                    view!!.findViewById<TextView>(R.id.goal_clock).text = it
                }).addTo(_disposeBag)

        goalViewModel.rxFinishTime.rx(this)
                .network()
                .subscribe(Consumer {
                    view!!.findViewById<TextView>(R.id.goalClockView).text = it
                }).addTo(_disposeBag)

        goalViewModel.rxProgress.rx(this)
                .network()
                .subscribe(Consumer {
                    view!!.findViewById<GoalCircleSlider>(R.id.goalCircleSliderView).setProgress(it)
                }).addTo(_disposeBag)

        // Earning locks the slider and resizes the lobby sheet with the heights cached by
        // setUpLobby.
        goalViewModel.rxEarning.rx(this)
                .network()
                .subscribe(Consumer {
                    view!!.findViewById<GoalCircleSlider>(R.id.goalCircleSliderView).locked = it
                    updateBottomSheetParams()
                }).addTo(_disposeBag)

        // Give-up alerts are handled by GoalGiveUpConsumer, which is given this fragment.
        goalViewModel.rxGiveUpAlert.rx(this)
                .network()
                .subscribe(GoalGiveUpConsumer(this))
                .addTo(_disposeBag)
    }

    private fun bindCampusViewModel() {
        // Applies only while the on-campus tab is selected, so the goal page is never replaced; a
        // null value throws at onCampus!!.
        campusViewModel.rxOnCampus.observe(this) { onCampus ->
            if(view!!.findViewById<TextView>(R.id.on_campus_tab).isSelected) {
                if (onCampus!!) {
                    view!!.findViewById<ViewFlipper>(R.id.campus_earning_flipper_view).displayedChild = EarningFragment.onCampus //show lobby
                    view!!.findViewById<View>(R.id.lob_bottom_sheet)?.visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ViewFlipper>(R.id.campus_earning_flipper_view).displayedChild = offCampus //show off campus
                    view!!.findViewById<View>(R.id.lob_bottom_sheet)?.visibility = View.INVISIBLE
                }
            }
        }

        // Skipped when there is no context; only the fonts of the earning clock are set here.
        context?.apply {
            val bold = ResourcesCompat.getFont(this, R.font.montserrat_bold)
            val extraLight = ResourcesCompat.getFont(this, R.font.montserrat_extra_light)

            view!!.findViewById<TextView>(R.id.earning_clock).typeface = bold
            view!!.findViewById<TextView>(R.id.earning_clock_milliseconds).typeface = extraLight
        }

        campusViewModel.rxTimeRemaining.observe(this) { time ->
            time!!.apply {
                // Splits at the first dot, for example "12:34.56" becomes "12:34" in the large
                // clock and ".56" in the smaller milliseconds view.
                val preDecimal = this.substringBefore(".")
                val postDecimal = ".${this.substringAfter(".")}"

                view!!.findViewById<TextView>(R.id.earning_clock).text = preDecimal
                view!!.findViewById<TextView>(R.id.earning_clock_milliseconds).text = postDecimal
            }
        }
    }

    private fun bindEarningViewModel() {
        // setupEarningReceipt ran earlier and left the sheet COLLAPSED; it is hidden here until a
        // receipt arrives, which works because that setup made it hideable.
        val bottomSheet = BottomSheetBehavior.from(view!!.findViewById<View>(R.id.incentive_bottom_receipt))
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN

        // Each receipt Bundle shows the receipt; a null value throws at receiptArgs!!.
        earningSessionViewModel.rxReceiptArgs.observe(this) { receiptArgs ->
            showEarningReceipt(receiptArgs!!)
        }

    }

    private fun onImInClass() {

        // When there is no default school, or isCorporate is null or false, the class wording is
        // used; only an explicit true gives the work wording.
        val corporate = store.loggedInUser.defaultSchool?.isCorporate
        var title: String
        var text: String
        if(corporate==true) {
            title = "Help! I'm at work"
            text = "We are sorry about that. Please specify where you are so we can resolve the issue"
        } else {
            title = "Help! I'm in class"
            text = "We are sorry about that. Please enter your building and room number below"
        }

        val reportBuilder = PPAlertDialog.buildInstance(title, text)
        val cancel = DialogAction("Cancel", DialogActionStyle.cancel, InClassCancelHandler())
        val report = DialogAction("Send Report", DialogActionStyle.accept, ReportButtonHandler(this))
        // The dialog gets one text field with the not-null configuration, plus Cancel and Send
        // Report actions; the report handler is given this fragment.
        reportBuilder.addTextField(DialogFieldConfiguration.notNullFieldConfiguration())
        reportBuilder.addAction(cancel)
        reportBuilder.addAction(report)
        val dialog = reportBuilder.build()
        // Shown with the fragment's own fragmentManager under the "dialog" tag.
        dialog.show(fragmentManager, "dialog")
    }

    override fun onSliderMoved(percentage: Double, haptic: Vibrator) {
        // Passes the slider percentage and vibrator on unchanged; the goal view model decides the
        // duration and haptics.
        goalViewModel.changedDurationAction(percentage, haptic)
    }

    private fun updateBottomSheetParams() {
        // Returns without change when the lobby sheet is absent.
        val params = view!!.findViewById<View>(R.id.lob_bottom_sheet)?.layoutParams ?: return

        //add tab bar height if needed
        if(goalViewModel.earning) {
            // Uses the same sum as the first layout in setUpLobby, so turning earning on and off
            // switches the height between 1248 and 1136 px in that example.
            params.height = _sheetHeight + _tabBarHeight
        } else {
            params.height = _sheetHeight
        }

        view!!.findViewById<View>(R.id.lob_bottom_sheet).layoutParams = params
    }

    //Earning receipt
    private fun setupEarningReceipt() {
        // Made hideable so bindEarningViewModel can hide the sheet and so showing a receipt can
        // start from hidden.
        val bottomSheet = BottomSheetBehavior.from(view!!.findViewById<View>(R.id.incentive_bottom_receipt))
        bottomSheet.isHideable = true
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheet.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // drop the receipt observers once the sheet is collapsed
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing is treated as the end of a receipt: its observers are dropped,
                    // and the next receipt registers new ones in showEarningReceipt.
                    _receiptBag.clear()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        // These font lookups use activity!!, so this setup requires the fragment to be attached to
        // an activity.
        val bold = ResourcesCompat.getFont(activity!!, R.font.montserrat_bold)
        val medium = ResourcesCompat.getFont(activity!!, R.font.montserrat_medium)
        val light = ResourcesCompat.getFont(activity!!, R.font.montserrat_light)

        view!!.findViewById<TextView>(R.id.incentive_receipt_title).typeface = bold
        view!!.findViewById<TextView>(R.id.incentive_receipt_duration).typeface = medium
        view!!.findViewById<TextView>(R.id.incentive_receipt_duration_sub).typeface = light
        view!!.findViewById<TextView>(R.id.incentive_receipt_total_points_label).typeface = medium
        view!!.findViewById<TextView>(R.id.incentive_receipt_points).typeface = bold
        view!!.findViewById<TextView>(R.id.incentive_receipt_total_points).typeface = bold
        view!!.findViewById<TextView>(R.id.incentive_receipt_teacher_rewards_label).typeface = bold

        // The receipt button gets this sheet's behavior through ReceiptSheetCollapser.
        view!!.findViewById<TextView>(R.id.receipt_button).setOnClickListener(ReceiptSheetCollapser(bottomSheet))
    }

    private fun showEarningReceipt(args: Bundle) {
        val bottomSheet = BottomSheetBehavior.from(view!!.findViewById<View>(R.id.incentive_bottom_receipt))

        // The view model is keyed by args.toString(), so receipts whose bundles print the same
        // share one TIEarningViewModel in this fragment's store, and different bundles each get
        // their own.
        val viewModel = ViewModelProviders
                .of(this, ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(args)).factory)
                .get(args.toString(), TIEarningViewModel::class.java)

        // Every observer here is added to _receiptBag, so all of them are removed together when
        // the sheet collapses; null values are skipped and leave the last text in place.
        viewModel.rxTitle.observe(this) {
            if (it == null) return@observe
            view!!.findViewById<TextView>(R.id.incentive_receipt_title).text = it
        }.addTo(_receiptBag)

        viewModel.rxDurationText.observe(this) {
            if (it == null) return@observe
            view!!.findViewById<TextView>(R.id.incentive_receipt_duration).text = it
        }.addTo(_receiptBag)

        viewModel.rxDurationSubtext.observe(this) {
            it?.apply {
                // An empty subtext hides the line with GONE, so the layout closes the gap; any
                // other text shows it again.
                if (it == "") {
                    view!!.findViewById<TextView>(R.id.incentive_receipt_duration_sub).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id.incentive_receipt_duration_sub).text = it
                    view!!.findViewById<TextView>(R.id.incentive_receipt_duration_sub).visibility = View.VISIBLE
                }
            }
        }.addTo(_receiptBag)

        viewModel.rxPoints.observe(this) {
            if (it == null) return@observe
            view!!.findViewById<TextView>(R.id.incentive_receipt_points).text = it
        }.addTo(_receiptBag)

        viewModel.rxTotalPoints.observe(this) {
            if (it == null) return@observe
            view!!.findViewById<TextView>(R.id.incentive_receipt_total_points).text = it
            // The options menu is rebuilt after the total points change.
            activity?.invalidateOptionsMenu()
        }.addTo(_receiptBag)

        viewModel.rxProgress.observe(this) {
            it?.apply {
                // An empty progress list hides the list, its label and the icon, and drops the
                // adapter; a non-empty list gets a new layout manager and adapter each time it is
                // emitted.
                if (it.isEmpty()) {
                    view!!.findViewById<RecyclerView>(R.id.incentive_receipt_progress_recycler).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.incentive_receipt_teacher_rewards_label).visibility = View.GONE
                    view!!.findViewById<ImageView>(R.id.incentive_apple_icon).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.incentive_receipt_progress_recycler).adapter = null
                } else {
                    view!!.findViewById<RecyclerView>(R.id.incentive_receipt_progress_recycler).layoutManager = LinearLayoutManager(context)
                    view!!.findViewById<RecyclerView>(R.id.incentive_receipt_progress_recycler).adapter = IncentiveReceiptProgressAdapter(viewModel)
                    view!!.findViewById<RecyclerView>(R.id.incentive_receipt_progress_recycler).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.incentive_receipt_teacher_rewards_label).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.incentive_apple_icon).visibility = View.VISIBLE
                }
            }
        }.addTo(_receiptBag)

        // Expands the sheet only after the progress list's next layout, so the expanded height
        // includes the list content; the listener removes itself so this happens once per receipt.
        view!!.findViewById<RecyclerView>(R.id.incentive_receipt_progress_recycler).viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view!!.findViewById<RecyclerView>(R.id.incentive_receipt_progress_recycler).viewTreeObserver.removeOnGlobalLayoutListener(this)
                bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })


    }

    /**
     * Runs under _usersJob, so onDestroyView stops it; the subscription opens once per call, which
     * happens in each onViewCreated.
     */
    private fun listenForUsers() = launch(_usersJob) { val channel = _users.openSubscription()
        // consume cancels the subscription when the loop ends or the coroutine is cancelled.
        channel.consume {
            for(users in channel) {
                // Each list sets a new layout manager and adapter; the safe calls skip this when
                // the view or the list is gone.
                view?.findViewById<NestedRecyclerView>(R.id.lob_user_recycler)?.apply{ layoutManager = LinearLayoutManager(context) }
                view?.findViewById<NestedRecyclerView>(R.id.lob_user_recycler)?.apply{ adapter = LOBUserAdapter(users, activity?.supportFragmentManager) }
            }
        }
    }

    override fun onCurrentUserChanged(args: LOBUserArgs?) {
        // A null user is ignored; each non-null user gets a LOBUserPresenter bound to this
        // fragment, which replaces _userPresenter.
        args?.apply {
            _userPresenter = LOBUserPresenter.get(args)
            _userPresenter.bind(this@EarningFragment)
        }
    }

    override fun onUsersChanged(args: List<LOBUserArgs>) {
        // offer never suspends on a conflated channel, so the presenter's callback returns at once
        // and the coroutine draws the latest list.
        _users.offer(args)
    }

    override fun onInClassChanged(inClass: Boolean) {
        // INVISIBLE instead of GONE, so the status line keeps its space.
        view?.findViewById<TextView>(R.id.lob_in_class_status)?.visibility = if (inClass) View.VISIBLE else View.INVISIBLE
    }

    override fun onInClassTextChanged(inClass: List<String>) {
        // With two or more entries, the first is the status and the second is the room; with
        // exactly one entry, only the room text is set.
        if(inClass.count() > 1) {
            view?.findViewById<TextView>(R.id.lob_in_class_status)?.text = inClass[0]
            view?.findViewById<TextView>(R.id.lob_class_room)?.text = inClass[1]
        } else {
            view?.findViewById<TextView>(R.id.lob_class_room)?.text = inClass[0]
        }
    }

    override fun onUsersEarningTextChanged(usersEarning: String) {
        // The safe calls make this a no-op when no view exists.
        view?.findViewById<TextView>(R.id.lob_users_earning)?.text = usersEarning
    }

}
