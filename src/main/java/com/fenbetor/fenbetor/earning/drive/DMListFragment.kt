/*
 * Shows a list of drive sessions in a recycler and draws the selected session's route and
 * distractions on a Google map. DMListPresenter pushes session lists through onSessionsChanged
 * into a conflated channel, and a coroutine swaps in a new recycler adapter for each list.
 * onSelectedChanged binds a fresh DMSessionPresenter, which pushes coordinates, distractions and
 * start/end text back into this view. Coordinate updates redraw the map once onMapReady has stored
 * it. Coroutines run under _sessionsJob, whose children are cancelled with the view and which is
 * cancelled for good in onDestroy.
 */
package com.fenbetor.fenbetor.earning.drive

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.client.core.drive.presenters.DMListPresenter
import com.fenbetor.client.core.drive.presenters.DMSessionPresenter
import com.fenbetor.client.core.drive.views.DMListView
import com.fenbetor.client.core.drive.views.DMSessionView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.component
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.system.ScopedFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DMListFragment : ScopedFragment(), DMListView, OnMapReadyCallback, ApplicationComponentInjected, DMSessionView {
    /**
     * Parent of every coroutine this fragment launches, so cancelChildren in onDestroyView stops
     * view work while the job itself stays usable for a later view.
     */
    private val _sessionsJob = Job()
    /**
     * Conflated broadcast keeps only the latest list, and a new subscriber receives it, so a list
     * offered before listenForSessions subscribes is not lost.
     */
    private val _sessions = ConflatedBroadcastChannel<List<DMSessionArgs>>()
    /**
     * Holds the application status subscription from onCreate until onDestroy disposes it.
     */
    private val _bag = CompositeDisposable()
    /**
     * Stored only; distractions reach the map at the next drawMap, not when they change.
     */
    private var _distractions: List<DMDistraction> = listOf()
    private var sessionCoordinates: List<LatLng> = listOf()
    private val _presenter = DMListPresenter.get()
    lateinit var _sessionPresenter: DMSessionPresenter
    lateinit var _map: GoogleMap
    /**
     * Start and end times shown in the route marker snippets; both are empty until
     * onStartEndChanged runs.
     */
    private var _start: String = ""
    private var _end: String = ""
    /**
     * Set in onAttach before super is called, so it is ready when onCreate subscribes to it.
     */
    @Inject
    lateinit var applicationTracker: ApplicationTracker

    /**
     * findItem returns null when the menu lacks the item, hence the safe calls; the content
     * description setter is only used on API 26 and above.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val pointsButton = menu.findItem(R.id.action_bar_points)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pointsButton?.contentDescription = resources.getString(R.string.points_content_description)
        }
        pointsButton?.isVisible = false

        val infoButton = menu.findItem(R.id.information)
        infoButton?.isVisible = true
        infoButton?.setOnMenuItemClickListener {
            _presenter.selectedInfoAction()
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null means no view is created, and onViewCreated is not called.
        if (container == null) {
            return null
        }
        return inflater.inflate(R.layout.dm_list_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Map and recycler setup need the inflated view; sessions may be pushed as soon as the
        // presenter binds, and the conflated channel keeps the latest list for the subscription
        // opened after it.
        setUpMap()
        setUpRecycler()
        bindView()
        listenForSessions()
    }

    override fun onSelectedChanged(args: DMSessionArgs) {
        // A new session presenter is created for every selection. The previous one is unbound
        // before it is replaced, so this view is bound to only one session presenter at a time.
        unbindSession()
        _sessionPresenter = DMSessionPresenter.get(args)
        bindSession()
    }

    /**
     * Each emitted list replaces the adapter wholesale; consumeEach suspends until the job's
     * children are cancelled.
     */
    private fun listenForSessions() = launch(_sessionsJob) {
        val channel = _sessions.openSubscription()
        channel.consumeEach {
            view!!.findViewById<RecyclerView>(R.id.dm_recycler)?.let { recycler ->
                recycler.adapter = DMSessionAdapter(it)
            }
        }
    }

    private fun bindView() {
        // Unbinding first makes a repeated call start from an unbound state.
        unbind()
        _presenter.bind(this)
    }

    private fun unbind() {
        _presenter.unbind(this)
    }

    private fun setUpMap() {
        // MapView must receive onCreate before getMapAsync; passing null restores no saved map
        // state, and onMapReady is called later.
        view!!.findViewById<MapView>(R.id.dm_map).onCreate(null)
        view!!.findViewById<MapView>(R.id.dm_map).getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<MapView>(R.id.dm_map).onResume()
    }

    override fun onPause() {
        // The map is paused before super, the reverse of onResume's order.
        view?.findViewById<MapView>(R.id.dm_map)?.onPause()
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.dm_map)?.onLowMemory()
    }

    override fun onDestroyView() {
        // Cancelling children first stops the sessions loop and pending map drawing before the
        // view and map are torn down.
        _sessionsJob.cancelChildren()
        view?.findViewById<MapView>(R.id.dm_map)?.onDestroy()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Moving the app to the background is reported to the presenter as leaving this view.
        applicationTracker.rxStatus.subscribe {
            // Moving the app to the background counts as leaving this view
            if (it == ApplicationStatus.background) {
                _presenter.leftViewAction()
            }
        }.addTo(_bag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are unbound before subscriptions and the job are released.
        _presenter.unbind(this)
        unbindSession()
        _presenter.leftViewAction()
        _bag.dispose()
        _sessionsJob.cancel()
    }

    //region MAP
    override fun onMapReady(map: GoogleMap?) {
        // A null map keeps any map stored earlier, and drawing happens only when some map is
        // present.
        if (map != null) { _map = map }
        if (::_map.isInitialized) {
            drawMap()
        }
    }
    //endregion

    override fun onSessionsChanged(args: List<DMSessionArgs>) {
        // offer does not suspend, and on a conflated channel a newer list replaces an unread older
        // one.
        _sessions.offer(args)
    }

    //region SessionView
    private fun bindSession() {
        // Unbinding first keeps this view bound to the session presenter only once.
        unbindSession()
        _sessionPresenter.bind(this)
    }

    private fun unbindSession() {
        if (::_sessionPresenter.isInitialized) {
            _sessionPresenter.unbind(this)
        }
    }

    override fun onCoordinatesChanged(coordinates: List<Location>) {
        // If the map is not ready yet, onMapReady draws these coordinates once it arrives.
        sessionCoordinates = coordinates.map { LatLng(it.lat, it.lon) }
        if (::_map.isInitialized) {
            drawMap()
        }
    }

    override fun onDistractionsChanged(distractions: List<DMDistraction>) {
        _distractions = distractions
    }

    override fun onAttemptedPointsChanged(points: String) {
        //no-implement
    }

    /**
     * "8:05 AM-8:40 AM" gives _start "8:05 AM" and _end "8:40 AM"; without a dash both become the
     * whole string, and with several dashes the split is at the first.
     */
    override fun onStartEndChanged(startEndString: String) {
        _start = startEndString.substringBefore("-")
        _end = startEndString.substringAfter("-")
    }

    override fun onCityChanged(city: String) {
        //no-implement
    }

    override fun onPointsChanged(points: String) {
        //no-implement
    }

    override fun onDistractedMaxChanged(max: String) {
        //no-implement
    }

    override fun onDistractedMinutesChanged(minutes: String) {
        //no-implement
    }

    override fun onUnDistractedMinutesChanged(minutes: String) {
        //no-implement
    }

    override fun onDateChanged(date: String) {
        //no-implement
    }

    override fun onIsSelectedChanged(isSelected: Boolean) {
        //no-implement
    }

    //endregion
    private fun drawMap() = with(_map) {
        // Does nothing while the fragment has no context. The camera first moves to the last GPS
        // fix at zoom 13.5, then drawLine may move it again to the route start.
        mapType = GoogleMap.MAP_TYPE_NORMAL
        context?.let { ctx ->
            setMapStyle(MapStyleOptions.loadRawResourceStyle(ctx, R.raw.nearbymapstyle))
            // lastLocation runs on the IO dispatcher, and every map call below switches back to
            // Main.
            launch(_sessionsJob + Dispatchers.IO) {
                val latLng = gpsService.lastLocation()
                latLng?.let { coor ->
                    withContext(Dispatchers.Main) {
                        moveCamera(CameraUpdateFactory.newLatLngZoom( LatLng(coor.latitude, coor.longitude), 13.5f))
                        isBuildingsEnabled = false
                    }
                }
                // Runs whether or not a location was found; drawLine must come first because its
                // clear would erase the distraction markers.
                withContext(Dispatchers.Main) {
                    drawLine()
                    drawDistractions()
                }
            }
        }
    }

    /**
     * With no coordinates it returns before clearing, so earlier drawings stay; otherwise the map
     * is cleared and the route and markers are redrawn.
     */
    internal fun drawLine() {
        _map.let { map ->
            if (sessionCoordinates.isNotEmpty()) {
                map.clear()
            } else {
                return
            }
            // The route line sits at z 0, below distraction lines (z 1) and markers (z 4).
            val p = PolylineOptions().apply {
                addAll(sessionCoordinates)
                visible(true)
                width(3F)
                zIndex(0F)
                jointType(JointType.ROUND)
                color(Color.argb(255, 16, 202 , 144))
            }
            val uSvg = MarkerOptions()
            val fSvg = MarkerOptions()
            uSvg.apply {
                icon(BitmapDescriptorFactory.fromBitmap(getBitmap(R.drawable.ic_undistraction_map_marker)))
                zIndex(4F)
                // A route with one point puts the start and end markers on the same spot.
                position(sessionCoordinates.first())
                title(resources.getString(R.string.trip_start))
                snippet("Today at $_start")
            }
            fSvg.apply {
                icon(BitmapDescriptorFactory.fromBitmap(getBitmap(R.drawable.ic_undistraction_map_marker)))
                zIndex(4F)
                position(sessionCoordinates.last())
                title(resources.getString(R.string.trip_end))
                snippet("Today at $_end")
            }
            map.addPolyline(p)
            map.addMarker(uSvg)
            map.addMarker(fSvg)
            // Centres the camera on the route start, replacing the GPS position set in drawMap.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(sessionCoordinates.first(), 13.5f))
        }
    }

    /**
     * A distraction with one location becomes a marker whose snippet is its time in the current
     * zone, such as "2:07 PM"; two or more locations become a red line of width 5; none draws
     * nothing. Nothing is cleared here.
     */
    internal fun drawDistractions() {
        _map.let { map ->
            _distractions.forEach { distraction ->
                if (distraction.locations.size == 1) {
                    val location = distraction.locations.first()
                    val lat = location.lat
                    val lng = location.lon
                    val time = location.date.atZoneSameTimestamp(TimeZone.current).format("h:mm a")
                    val marker = MarkerOptions().apply {
                        position(LatLng(lat, lng))
                        icon(BitmapDescriptorFactory.fromBitmap(getBitmap(R.drawable.ic_map_distraction_marker)))
                        zIndex(4F)
                        title(distraction.type)
                        snippet(time)
                    }
                    map.addMarker(marker)
                } else if (distraction.locations.size > 1 && distraction.locations.isNotEmpty()) {
                    val coordinateArray = distraction.locations.map { LatLng(it.lat, it.lon) }
                    val drawPolyLineData = PolylineOptions().apply {
                        addAll(coordinateArray)
                        visible(true)
                        width(5F)
                        zIndex(1F)
                        color(Color.argb(255, 255, 47 , 47))
                    }
                    map.addPolyline(drawPolyLineData)
                }
            }
        }
    }

    private fun getBitmap(drawableRes: Int): Bitmap {
        // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap, because the marker
        // icon is built from a bitmap; the theme is null when detached from an activity.
        val drawable = ResourcesCompat.getDrawable(resources, drawableRes, activity?.theme)
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    private fun setUpRecycler() {
        val recycler = view!!.findViewById<RecyclerView>(R.id.dm_recycler)
        // Sets the recycler's layout to a vertical list.
        recycler.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Read from applicationComponent on every access rather than stored.
     */
    val gpsService: GpsService
        get() = applicationComponent.gpsService

    override fun onAttach(context: Context?) {
        // Both onAttach overloads inject before calling super.
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }
}
