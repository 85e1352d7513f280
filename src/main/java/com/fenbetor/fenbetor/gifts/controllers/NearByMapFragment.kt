/*
 * Shows company branches as numbered markers on a Google map, with a horizontally snapping list of
 * the same branches beneath it. onCreate builds the view model, and onViewCreated calls
 * createLocations. That waits on an IO coroutine for a GPS fix, takes the first company emission,
 * turns every branch into a LocationModel sorted by distance, and hands the list to setUpRecycler.
 * In parallel, setUpMap requests the map asynchronously, and onMapReady stores it and centres the
 * camera. The list, the marker clicks and Store.instance.loggedInUser.companyMapPosition share the
 * selected index, which moveCamera turns into redrawn markers and a camera pan. _map must be
 * assigned before any marker or camera code runs.
 */
package com.fenbetor.fenbetor.gifts.controllers

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.navigation.fragment.findNavController

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.decoration.NearbyMapHorizontalSpaceItemDecoration
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.adapters.NearbyMapAdapter
import com.fenbetor.fenbetor.gifts.model.LocationModel
import com.fenbetor.fenbetor.gifts.model.closestDistance
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface
import com.fenbetor.fenbetor.services.gps.GpsService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.text.DecimalFormat
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NearByMapFragment : Fragment(), OnMapReadyCallback, ApplicationComponentInjected {

    /**
     * Read from the injected application component on every access rather than cached.
     */
    val gpsService: GpsService
        get() {
            return applicationComponent.gpsService
        }
    private lateinit var _viewModel: StoreProfileViewModelInterface
    /**
     * Assigned only in onMapReady, and only when the callback delivers a non-null map; drawMap,
     * drawMarkers, drawMarker and moveCamera all read it.
     */
    private lateinit var _map: GoogleMap

    /**
     * True from the moment the user starts dragging the list until it settles idle; moveCamera
     * skips its list scroll and map pan while it is set.
     */
    var scrolling = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container nothing is inflated and the fragment has no view.
        return container?.let { inflater.inflate(R.layout.fragment_nearby_map, container, false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty Bundle is handed to the view model factory; the company ids reach the view
        // model later through setData in createLocations.
        val args = Bundle()
        _viewModel = ViewModelProviders
                .of(this, ComponentInjectMap.applicationComponent.plusViewModel(argsModule = ViewModelArgsModule(args)).factory)
                .get(StoreProfileViewModelInterface::class.java)

        // The !! throws if the fragment is not attached to an activity at this point.
        _viewModel.fm = activity!!.supportFragmentManager

        AnalyticEvent("Map Viewed").countEvent().post()
    }

    override fun onResume() {
        super.onResume()
        // MapView has to receive the host's lifecycle calls itself, so onResume, onPause and
        // onDestroyView forward them.
        requireView().findViewById<MapView>(R.id.nearby_map).onResume()
    }

    override fun onPause() {
        requireView().findViewById<MapView>(R.id.nearby_map).onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.nearby_map)?.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createLocations relies on _viewModel from onCreate and throws when no company-id array
        // was passed in the arguments.
        createLocations()
        setUpMap()

        requireView().findViewById<ImageView>(R.id.nearby_map_close).setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onMapReady(map: GoogleMap?) {
        map?.let { _map = it }
        drawMap()
    }

    private fun setUpMap() {
        // Passing null gives the MapView no saved state to restore.
        requireView().findViewById<MapView>(R.id.nearby_map).onCreate(null)
        requireView().findViewById<MapView>(R.id.nearby_map).getMapAsync(this)
    }

    @SuppressLint("MissingPermission")
    private fun drawMap(): Job {
        _map.mapType = GoogleMap.MAP_TYPE_NORMAL
        _map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.incentivemapstyle))
        // The last known location is read off the main thread. When it is null, the coroutine ends
        // and the camera keeps its default position. Map calls are made back on Main, as GoogleMap
        // requires.
        return GlobalScope.launch(Dispatchers.IO) {
            val user = gpsService.lastLocation() ?: return@launch
            withContext(Dispatchers.Main) {
                _map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(
                        user.latitude,
                        user.longitude), 13.5F))

                // This runs on the main thread, inside the block above.
                _map.isMyLocationEnabled = true
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun drawMarkers(locations: List<LocationModel>) {
        // Clearing first keeps repeated calls from stacking duplicate markers.
        _map.clear()

        // Each marker shows index + 1, so the first location reads "1". The tag holds the location
        // id so the click listener can find the entry again. The !! throws if drawMarker returns
        // null because the context is gone.
        locations.forEachIndexed() { index, it ->
            drawMarker(LatLng(it.lat, it.lon), index, false)!!.tag = it.id
        }

        _map.isMyLocationEnabled = true

        // Setting a listener replaces any earlier one, so only the latest locations list is used.
        _map.setOnMarkerClickListener {
            val latitude = it.position.latitude
            val longitude = it.position.longitude

            _map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 13.5F))

            // If no location has the marker's tag, firstOrNull yields null and indexOf returns -1;
            // moveCamera ignores negative positions.
            val selectedIndex = locations.indexOf(locations.firstOrNull { model -> model.id == it.tag })

            // Storing the index shares the selection with the list, whose subscription in
            // setUpRecycler reads rxCompanyMapPosition.
            Store.instance.loggedInUser.companyMapPosition = selectedIndex

            // Redraws every marker without clearing, so the selected one gets a highlighted icon
            // on top of the earlier ones.
            locations.forEachIndexed() { index, it ->
                drawMarker(LatLng(it.lat, it.lon), index, index == selectedIndex)?.tag = it.id
            }

            // Returning false leaves the map's default marker-click handling in place.
            false
        }
    }

    /**
     * Renders the default pin at its intrinsic size with the black number at the map_marker_x/y
     * offsets. When selected, it draws the highlight pin over it with the number in white, then
     * adds the bitmap as a marker. It returns null when the fragment has no context.
     */
    fun drawMarker(latLon: LatLng, index: Int, selected: Boolean): Marker? {
        val paint = Paint()
        paint.textSize = resources
                .getDimensionPixelSize(R.dimen.marker_text_size).toFloat()
        paint.strokeWidth = 3F
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.createFromAsset(context?.assets, "Montserrat-Bold.otf")
        paint.color = Color.BLACK

        context?.let { context ->
            val defaultMarker = ContextCompat
                    .getDrawable(context, R.drawable.ic_map_marker_default)!!

            defaultMarker.setBounds(0, 0,
                    defaultMarker.intrinsicWidth,
                    defaultMarker.intrinsicHeight)

            val highlightMarker = ContextCompat
                    .getDrawable(context, R.drawable.ic_map_marker_highlight)!!

            // Uses the default pin's size so the highlight covers exactly the same bitmap area.
            highlightMarker.setBounds(0, 0,
                    defaultMarker.intrinsicWidth,
                    defaultMarker.intrinsicHeight)

            val bm = Bitmap.createBitmap(defaultMarker.intrinsicWidth,
                    defaultMarker.intrinsicHeight,
                    Bitmap.Config.ARGB_8888) // Create an empty bitmap

            val bitmapCanvas = Canvas(bm)
            defaultMarker.draw(bitmapCanvas)

            bitmapCanvas.drawText((index + 1).toString(),
                    resources.getDimension(R.dimen.map_marker_x),
                    resources.getDimension(R.dimen.map_marker_y),
                    paint)

            if(selected) {
                paint.setColor(Color.WHITE)
                highlightMarker.draw(bitmapCanvas)

                bitmapCanvas.drawText((index + 1).toString(),
                        resources.getDimension(R.dimen.map_marker_x),
                        resources.getDimension(R.dimen.map_marker_y),
                        paint)
            }


            return _map.addMarker(MarkerOptions()
                    .position(latLon)
                    .icon(BitmapDescriptorFactory.fromBitmap(bm)))
        }

        return null
    }

    private fun moveCamera(position: Int, locations: List<LocationModel>) {
        // Guards against -1, which can come from an unmatched click or from
        // findFirstCompletelyVisibleItemPosition when no item is fully visible, and against an
        // empty list.
        if(position < 0 || locations.isEmpty()) {
            return
        }

        // After a full redraw, one extra highlighted marker is drawn over the chosen position.
        drawMarkers(locations)
        drawMarker(LatLng(locations[position].lat, locations[position].lon), position, true)

        // While the user is dragging, the list scroll and camera pan are skipped so they do not
        // fight the gesture.
        GlobalScope.launch(Dispatchers.IO) {
            if (!scrolling) {
                withContext(Dispatchers.Main) {
                    requireView().findViewById<RecyclerView>(R.id.nearby_map_recycler)
                            .let { recycler ->
                                recycler?.smoothScrollToPosition(position)
                            }

                    // Scroll the map
                    _map.moveCamera(CameraUpdateFactory
                            .newLatLng(LatLng(locations[position].lat,
                                    locations[position].lon)))
                }
            }
        }
    }

    private fun createLocations() {
        val locations = mutableListOf<LocationModel>()

        val args = arguments
        // A missing array makes the let yield null and reach the throw below. An empty array does
        // nothing and throws nothing.
        val companyIds = args?.getIntArray(ArgumentKeys.companyIds)?.toList()

        companyIds?.let { ids ->
            if (ids.isNotEmpty()) {
                // The whole id list is set, with the first id as the second argument.
                _viewModel.setData(ids, ids.first())

                GlobalScope.launch(Dispatchers.IO) {
                    // nextLocation runs on the IO thread, and its result is used both for the
                    // distances and for the sort.
                    val user = gpsService.nextLocation()

                    // take(1) builds the list from the first company emission only, so later
                    // emissions do not rebuild it.
                    _viewModel.rxCompanies.rx(this@NearByMapFragment)
                            .take(1)
                            .subscribe {
                                // Each branch of each company becomes one LocationModel. Its id
                                // comes from a random UUID's hash, so ids are unique per run but
                                // not tied to the company. DecimalFormat("0.00") renders 1.2345 as
                                // "1.23", shown as "1.23 mil".
                                it.map { company ->
                                    val milesFormat = DecimalFormat("0.00")
                                    company.branches.map {
                                        val miles = milesFormat.format(user.distance(user.latitude, user.longitude, it.lat, it.lon))
                                        locations.add(LocationModel(id = UUID.randomUUID().hashCode(),
                                                companyModel = company, address = it.address, miles = "$miles mil",
                                                lat = it.lat, lon = it.lon))
                                    }
                                }

                                // sortedBy is ascending, so the branch closest to the user comes
                                // first and is numbered 1.
                                setUpRecycler(locations.sortedBy { it.closestDistance(user) }
                                        .toList())
                            }
                }
            }

        } ?: run {
            throw IllegalStateException("No company ids passed in")
        }
    }

    /**
     * Sets up a horizontal list that snaps one page at a time over the sorted locations. Settled
     * scroll positions and store position updates both drive moveCamera.
     */
    fun setUpRecycler(locations: List<LocationModel>) {
        val snapHelper = PagerSnapHelper()
        requireView().findViewById<RecyclerView>(R.id.nearby_map_recycler).adapter =
                NearbyMapAdapter(this, locations.toList())

        requireView().findViewById<RecyclerView>(R.id.nearby_map_recycler).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.nearby_map_recycler))

        val decoration = NearbyMapHorizontalSpaceItemDecoration()
        requireView().findViewById<RecyclerView>(R.id.nearby_map_recycler).addItemDecoration(decoration)

        requireView().findViewById<RecyclerView>(R.id.nearby_map_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Once the list settles, the fully visible item becomes the shared position, the
                // map follows it, and the device gives button feedback.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = recyclerView.layoutManager.let { it as LinearLayoutManager }
                            .findFirstCompletelyVisibleItemPosition()

                    Store.instance.loggedInUser.companyMapPosition = position

                    moveCamera(position, locations)
                    context?.let { it.buttonFeedback() }
                    scrolling = false
                }

                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true
                }
            }
        })

        // Every position emitted by the store moves the camera and redraws markers for this
        // fragment's locations list.
        CompositeDisposable().let { disposable ->
            Store.instance.loggedInUser.rxCompanyMapPosition.rx(this@NearByMapFragment).subscribe {
                moveCamera(it, locations)
            }.addTo(disposable)
        }
    }

    /**
     * The fragment reads company ids from its arguments as an int array under this key.
     */
    object ArgumentKeys {
        const val companyIds = "nearby_map_company_ids"
    }

    /**
     * Both onAttach overloads inject before calling super, so injected members are set before the
     * rest of the lifecycle runs.
     */
    override fun onAttach(context: Context?) {
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }
}
