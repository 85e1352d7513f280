/*
 * Binds one class's incentive card. The card shows a static map of the class geofence, either a
 * list of incentives or an empty-state prompt, and either the class time window or a schedule
 * button. The constructor looks up views and fonts. The owner lifecycle forwards onCreate and
 * onResume to the MapView, and getMapAsync later hands the GoogleMap to onMapReady. bindView
 * observes the two view models. Geofence points land in mapCoords, and drawMap only renders once
 * both the map and the points exist, so it is called from both places where they arrive.
 * Schedule-specific observers are kept in their own bag, which is emptied whenever the schedule
 * type changes.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.graphics.Typeface
import android.support.v4.app.FragmentActivity
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import android.os.Bundle

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.livedata.LiveDataBag
import com.fenbetor.livedata.addTo
import com.fenbetor.livedata.observe
import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.inject.ContextInjectMap
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleType
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import com.fenbetor.fenbetor.R

class ClassRewardsViewHolder(itemView: View) : OwnerViewHolder(itemView), OnMapReadyCallback, ApplicationComponentInjected {
    /**
     * Stays null until onMapReady delivers a map; drawMap does nothing while it is null.
     */
    private var map: GoogleMap? = null
    /**
     * Null until the first geofence emission, an empty list when the class has no geofence, and
     * otherwise the polygon vertices in order.
     */
    private var mapCoords: List<GpsPoint>? = null
    /**
     * Holds only the observers added for the current schedule type, so they can be dropped when
     * rxType emits again.
     */
    private var _scheduleBag = LiveDataBag()

    /**
     * Read from applicationComponent on every access rather than cached.
     */
    private val campusTracker: CampusTracker
        get() = applicationComponent.campusTracker

    private val debug: DebugInterface
        get() = applicationComponent.debug

    private val mapView : MapView
    private var _mapDidLayout: Boolean = false

    /**
     * These fonts are nullable because ResourcesCompat.getFont can return null; assigning a null
     * typeface to a TextView leaves it on the default font.
     */
    private val bold: Typeface?
    private val semiBold: Typeface?
    private val medium: Typeface?
    private val light: Typeface?

    init {
        mapView = itemView.findViewById(R.id.earn_rewards_map) as MapView

        bold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)
        semiBold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_semi_bold)
        medium = ResourcesCompat.getFont(itemView.context, R.font.montserrat_medium)
        light = ResourcesCompat.getFont(itemView.context, R.font.montserrat_light)

        _mapDidLayout = true
        // map is still null during construction, so this call returns without drawing; the real
        // draw comes from onMapReady or from a coordinate emission.
        drawMap()

        val recycler = itemView.findViewById(R.id.class_incentives_recycler) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(itemView.context)

        (itemView.findViewById(R.id.empty_teacher_incentive) as TextView).typeface = bold
        (itemView.findViewById(R.id.empty_teacher_incentive_description) as TextView).typeface = light
        (itemView.findViewById(R.id.empty_teacher_incentive_request_reward) as TextView).typeface = bold
        (itemView.findViewById(R.id.earn_rewards_time_window_text) as TextView).typeface = light
        (itemView.findViewById(R.id.earn_rewards_description) as TextView).typeface = light
        (itemView.findViewById(R.id.earn_rewards_class_schedule_button) as TextView).typeface = medium
        (itemView.findViewById(R.id.earn_rewards_in_class) as TextView).typeface = semiBold
    }

    override fun onCreate() {
        super.onCreate()
        // MapView must receive onCreate before getMapAsync; passing null means no saved map state
        // is restored.
        mapView.onCreate(null)
        // The map is delivered asynchronously to onMapReady, which may run before or after
        // bindView supplies coordinates.
        mapView.getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    private fun drawMap() {
        map?.let {
            val points = mapCoords
            // The polygon is drawn only when the map, the points and the layout flag are all
            // present.
            if (points != null && _mapDidLayout) {
                // Removes the previous polygon so that a new emission replaces the old shape
                // instead of adding to it.
                it.clear()
                // Returning here leaves the map cleared and skips toBounds, which cannot build
                // bounds from an empty list.
                if (points.isEmpty()) return

                val coords = points.map {
                    LatLng(it.latitude, it.longitude)
                }

                it.mapType = GoogleMap.MAP_TYPE_NORMAL

                val bounds = coords.toBounds()

                it.addPolygon(PolygonOptions().addAll(coords)).apply {
                    fillColor = itemView.resources.getColor(R.color.map_polygon)
                    isVisible = true
                    // A stroke width of zero draws the polygon as a fill only, with no outline.
                    strokeWidth = 0f
                }

                val styleOpts = MapStyleOptions.loadRawResourceStyle(itemView.context,
                        R.raw.incentivemapstyle)
                it.setMapStyle(styleOpts)
                try
                {
                    // Fits the bounds to the view's measured pixel size with zero padding; for
                    // example, three vertices produce a triangle framed edge to edge.
                    val update = CameraUpdateFactory.newLatLngBounds(bounds, mapView.measuredWidth,
                            mapView.measuredHeight, 0)

                    it.moveCamera(update)
                    // Gestures are turned off so the map stays framed on the geofence as a static
                    // picture.
                    it.uiSettings.isAllGesturesEnabled = false
                } catch (error: Throwable) {
                    // A failure to frame the camera is logged, not thrown, so the polygon and
                    // style set above remain on the map.
                    it.log.e("Error thrown while attempting to moveCamera " + error.message + " ")
                }

            }
        }
    }

    /**
     * Returns the bounds enclosing every point; an empty list makes build() throw, which drawMap
     * avoids by returning early on empty input.
     */
    private fun List<LatLng>.toBounds(): LatLngBounds {
        val builder = LatLngBounds.Builder()
        this.forEach {
            builder.include(it)
        }
        return builder.build()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // A null map is ignored, which leaves any earlier map in place; the redraw covers
        // coordinates that arrived before the map was ready.
        googleMap?.let { map = it }
        drawMap()
    }

    fun bindView(viewModel: TIClassViewModel, scheduleViewModel: TIClassScheduleViewModel) {
        // The dialogs below need a FragmentManager, so the stored activity context must be a
        // FragmentActivity or this cast throws.
        val activity = ContextInjectMap.activityContext as FragmentActivity
        val fragmentManager = activity.supportFragmentManager

        (itemView.findViewById(R.id.earn_rewards_class_schedule_button) as TextView).setOnClickListener {
            // userTappedSchedule is evaluated on each tap, and its result seeds the dialog.
            ClassScheduleDialog.newInstance(scheduleViewModel.userTappedSchedule()).show(fragmentManager, "classSchedule")
        }

        viewModel.rxGeofenceCoords.observe(this) {
            if (it.isNotEmpty()) {
                mapCoords = it
                drawMap()
                (itemView.findViewById(R.id.empty_map_view) as ImageView).visibility = View.INVISIBLE
                mapView.visibility = View.VISIBLE
            } else {
                // drawMap is not called for an empty list, so any old polygon stays on the map,
                // but the map itself is hidden behind the placeholder image.
                mapCoords = listOf()
                (itemView.findViewById(R.id.empty_map_view) as ImageView).setBackgroundResource(R.drawable.empty_map)
                (itemView.findViewById(R.id.empty_map_view) as ImageView).visibility = View.VISIBLE
                mapView.visibility = View.GONE
            }
        }

        val adapter = IncentiveAdapter(viewModel)
        (itemView.findViewById(R.id.class_incentives_recycler) as RecyclerView?)
                ?.adapter = adapter

        // A count of 0 or below shows flipper child 0, the empty prompt; a count of 3, for
        // example, shows child 1, the incentive list.
        viewModel.rxIncentiveCount.observe(this) {
            if (it <= 0) {
                val flipper = itemView.findViewById(R.id.class_incentive_flipper) as ViewFlipper?
                flipper?.displayedChild = FlipperState.empty

                val requestReward = itemView.findViewById(R.id.empty_teacher_incentive_request_reward) as TextView?
                requestReward?.visibility = View.VISIBLE

                (itemView.findViewById(R.id.empty_teacher_incentive_request_reward) as TextView?)
                        ?.setOnClickListener {
                            itemView.context.buttonFeedback()
                            val bundle = Bundle()
                            // The classroom id is passed to the request dialog under the key
                            // "Class Room Ref".
                            bundle.putString("Class Room Ref", viewModel.classroomId)
                            TIRequestRewardDialog.newInstance(bundle).show(fragmentManager, "more-details")
                        }
            } else {
                val flipper = itemView.findViewById(R.id.class_incentive_flipper) as ViewFlipper?
                flipper?.displayedChild = FlipperState.incentives
            }
        }

        viewModel.rxLocationText.observe(this) {
            (itemView.findViewById(R.id.earn_rewards_description) as TextView)
                    .text = it
        }

        scheduleViewModel.rxType.observe(this) {
            // Clearing first stops the time-window observer left over from a previous Static
            // emission, so observers do not stack up when the type flips back and forth.
            _scheduleBag.clear()

            // Any type other than Static is handled as a rotating schedule.
            if (it == TIClassScheduleType.Static) {
                setupStaticTimeSchedule(scheduleViewModel)
            } else {
                setupRotatingTimeSchedule()
            }
        }
    }

    private fun setupStaticTimeSchedule(scheduleViewModel: TIClassScheduleViewModel) {
        (itemView.findViewById(R.id.earn_rewards_class_schedule_button) as TextView).visibility = View.GONE
        (itemView.findViewById(R.id.earn_rewards_time_window_text) as TextView).visibility = View.VISIBLE

        // Added to _scheduleBag so that the next rxType emission removes this observer.
        scheduleViewModel.rxTimeWindow.observe(this) {
            (itemView.findViewById(R.id.earn_rewards_time_window_text) as TextView)
                    .text = it
        }
                .addTo(_scheduleBag)
    }

    private fun checkInClass() {
        val disposable = CompositeDisposable()

        // Shows the in-class label only while the tracker reports OnCampus. Every other status
        // hides it with INVISIBLE, which keeps its layout space.
        campusTracker.rxStatus.subscribe { result ->
            if(result.status == CampusTrackerStatus.OnCampus) {
                (itemView.findViewById(R.id.earn_rewards_in_class) as TextView).visibility = View.VISIBLE
            }else {
                (itemView.findViewById(R.id.earn_rewards_in_class) as TextView).visibility = View.INVISIBLE
            }
        }.addTo(disposable)
    }

    /**
     * A rotating schedule shows the button that opens ClassScheduleDialog instead of a fixed time
     * window. INVISIBLE keeps the hidden text's space in the layout.
     */
    private fun setupRotatingTimeSchedule() {
        (itemView.findViewById(R.id.earn_rewards_class_schedule_button) as TextView).visibility = View.VISIBLE
        (itemView.findViewById(R.id.earn_rewards_time_window_text) as TextView).visibility = View.INVISIBLE
    }

    // Child indexes of the incentive flipper
    companion object FlipperState {
        /**
         * Used as displayedChild indexes, so each value must match its child's position inside
         * class_incentive_flipper.
         */
        const val empty = 0
        const val incentives = 1
    }

}
