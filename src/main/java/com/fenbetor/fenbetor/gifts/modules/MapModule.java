/*
 * Shows a company's locations on a map row sized from the screen width. The constructor works out
 * the map's pixel width and height once, and createView forces the row to that height. bind asks
 * the MapView for its map asynchronously, fits the camera to the locations, adds one marker per
 * location and opens the first marker's info window. Each marker's title is its index in the
 * company's location list; the info window adapter uses that index to find the address, and
 * info-window clicks report it to the listener as a position.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenbetor.di.ComponentInjectMap;
import com.fenbetor.fenbetor.R;
import com.fenbetor.fenbetor.data.Company;
import com.fenbetor.fenbetor.data.CompanyLocation;
import com.fenbetor.fenbetor.gifts.MoreModuleInterface;

public class MapModule implements MoreModuleInterface {
    private int mWidth;
    private int mHeight;
    private int mMapPadding;
    private Context mContext;
    private OnMapInfoClicked mListener;

    public MapModule(Context context, OnMapInfoClicked listener) {
        DisplayMetrics metrics = ComponentInjectMap.applicationComponent.getApplication().getResources().getDisplayMetrics();
        mContext = context;
        // Width is the screen width minus 32 dp, e.g. 1080 px minus 96 px at density 3 gives 984
        // px.
        mWidth = (int) (metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics));
        // Height is the width plus 64 dp plus 16 sp; at density 3 and font scale 1 that is 984 +
        // 192 + 48 = 1224 px.
        mHeight = (int) (mWidth + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
        // Zero dp converts to zero pixels, so the bounds fill the full width and height.
        mMapPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createView(ViewGroup viewGroup) {
        View mapView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.map_module, viewGroup, false);
        // Overrides the layout's own height so the row matches getViewHeight.
        mapView.getLayoutParams().height = mHeight;
        return new MapModuleViewHolder(mapView);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, final Company company) {
        final MapModuleViewHolder mapHolder = (MapModuleViewHolder) holder;
        mapHolder.map.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // With more than one location, frame all of them; otherwise centre on the first
                // location with a fixed margin.
                if (company.getLocations().size() > 1)
                    setMapBounds(googleMap, company, mapHolder.map);
                else
                    setMapBounds(googleMap, company.getLocations().get(0), mapHolder.map);
                googleMap.setInfoWindowAdapter(new MapModuleInfoWindowAdapter(company));
                boolean firstPass = false;
                // Titles carry the list index as text so later callbacks can map a marker back to
                // its location.
                for (int i = 0; i < company.getLocations().size(); i++) {
                    CompanyLocation tmpLoc = company.getLocations().get(i);
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(tmpLoc.getLocation().getLatitude(), tmpLoc.getLocation().getLongitude()))
                            .title(String.valueOf(i))
                    );
                    // Only the first marker added, index 0, has its info window opened.
                    if (!firstPass){
                        firstPass = true;
                        marker.showInfoWindow();
                    }
                }

                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        if (mListener != null) {
                            // Parses the decimal index written into the title when the markers
                            // were added.
                            int position = Integer.parseInt(marker.getTitle());
                            mListener.onInfoClicked(position);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getViewHeight() {
        return mHeight;
    }

    /**
     * Frames all locations: it finds the smallest and largest latitude and longitude, takes the
     * larger of the two half-spans, and widens every side of the box by that amount.
     */
    public void setMapBounds(GoogleMap googleMap, Company company, MapView mapView){
        double sw_lat = Double.MAX_VALUE;
        double ne_lat = -Double.MAX_VALUE;
        double sw_lng = Double.MAX_VALUE;
        double ne_lng = -Double.MAX_VALUE;

        for(CompanyLocation companyLocation : company.getLocations()){
            if (companyLocation.getLocation().getLatitude() > ne_lat)
                ne_lat = companyLocation.getLocation().getLatitude();
            if (companyLocation.getLocation().getLatitude() < sw_lat)
                sw_lat = companyLocation.getLocation().getLatitude();

            if (companyLocation.getLocation().getLongitude() > ne_lng)
                ne_lng = companyLocation.getLocation().getLongitude();
            if (companyLocation.getLocation().getLongitude() < sw_lng)
                sw_lng = companyLocation.getLocation().getLongitude();
        }

        // Example: latitudes 10.0 and 10.2 and longitudes 20.0 and 20.1 give half-spans 0.1 and
        // 0.05, so best is 0.1 and the box becomes 9.9 to 10.3 by 19.9 to 20.2.
        double hor_distance = (ne_lat - sw_lat)/2;
        double ver_distance = (ne_lng - sw_lng)/2;
        double best = Math.max(hor_distance, ver_distance);

        // A floor of 0.001 degrees keeps the box non-empty when every location is at the same
        // point, so the camera does not zoom in without limit.
        if (best < 1e-3)
            best = 1e-3;

        sw_lat -= best;
        sw_lng -= best;
        ne_lat += best;
        ne_lng += best;

        LatLng sw = new LatLng(sw_lat, sw_lng);
        LatLng ne = new LatLng(ne_lat, ne_lng);

        // The newLatLngBounds variant with explicit width and height works before the map view has
        // been laid out, which is why the precomputed sizes are passed.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(sw, ne), mWidth, mHeight, mMapPadding));
    }

    /**
     * For a single location the box extends 0.003 degrees to each side of it, e.g. latitude 10.0
     * gives 9.997 to 10.003.
     */
    public void setMapBounds(GoogleMap googleMap, CompanyLocation companyLocation, MapView mapView) {
        double best = .003;
        double sw_lat = companyLocation.getLocation().getLatitude() - best;
        double sw_lng = companyLocation.getLocation().getLongitude() - best;
        double ne_lat = companyLocation.getLocation().getLatitude() + best;
        double ne_lng = companyLocation.getLocation().getLongitude() + best;

        LatLng sw = new LatLng(sw_lat, sw_lng);
        LatLng ne = new LatLng(ne_lat, ne_lng);

        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(sw, ne), mWidth, mHeight, mMapPadding));
    }

    public interface OnMapInfoClicked {
        void onInfoClicked(int position);
    }

    public class MapModuleInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{
        private Company mCompany;
        public MapModuleInfoWindowAdapter(Company company) {
            mCompany = company;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the default window frame and makes the map call getInfoContents
            // for the body.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // The title is the location's index in the company list, set when the markers were
            // added in bind.
            int position = Integer.valueOf(marker.getTitle());
            CompanyLocation companyLocation = mCompany.getLocations().get(position);
            View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.map_module_info_window, null);
            ((TextView)infoWindow.findViewById(R.id.map_module_info_window_address)).setText(companyLocation.getAddress());
            return infoWindow;
        }
    }

    public class MapModuleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.map_module_map) MapView map;

        public MapModuleViewHolder(View mapView) {
            super(mapView);
            ButterKnife.bind(this, mapView);
            // MapView needs onCreate before bind calls getMapAsync; passing null means no saved
            // state is restored.
            map.onCreate(null);
        }
    }
}
