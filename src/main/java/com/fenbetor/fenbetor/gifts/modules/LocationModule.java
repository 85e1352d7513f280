/*
 * Renders one company location as a row and turns taps into listener calls. The location and the
 * listener are fixed at construction; createView writes the address into the new holder, and bind
 * does nothing, so each module instance describes exactly one location. The holder's three click
 * handlers pass the whole location for a row tap or a directions tap, and only its phone number
 * for a call tap.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.di.ComponentInjectMap;
import com.fenbetor.fenbetor.R;
import com.fenbetor.fenbetor.data.Company;
import com.fenbetor.fenbetor.data.CompanyLocation;
import com.fenbetor.fenbetor.gifts.MoreModuleInterface;

public class LocationModule implements MoreModuleInterface {

    CompanyLocation mCompanyLocation;
    OnEventListener mListener;

    /**
     * Must be non-null: the holder's click handlers call it without checking.
     */
    public interface OnEventListener {
        void onClick(CompanyLocation mCompanyLocation);
        void onCall(String phone);
        void onDirections(CompanyLocation mCompanyLocation);
    }

    public LocationModule(CompanyLocation companyLocation, OnEventListener onEventListener) {
        mCompanyLocation = companyLocation;
        mListener = onEventListener;
    }

    @Override
    public RecyclerView.ViewHolder createView(ViewGroup viewGroup) {
        View locationView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_module, viewGroup, false);
        LocationsModuleViewHolder locationsModuleViewHolder = new LocationsModuleViewHolder(locationView);
        // The address is set once when the holder is created, which is why bind can leave the
        // holder untouched.
        locationsModuleViewHolder.mLocation.setText(mCompanyLocation.getAddress());
        return locationsModuleViewHolder;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Company company) {

    }

    @Override
    public int getViewHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, ComponentInjectMap.applicationComponent.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * An inner (non-static) class, so its handlers can read the enclosing module's location and
     * listener.
     */
    public class LocationsModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.location) TextView mLocation;
        @BindView(R.id.call) ImageView mCall;
        @BindView(R.id.directions) ImageView mDirections;

        public LocationsModuleViewHolder(View locationsView) {
            super(locationsView);
            ButterKnife.bind(this, locationsView);
        }

        @OnClick(R.id.location_module_view)
        public void onClickLocation(View view) {
            mListener.onClick(mCompanyLocation);
        }

        @OnClick(R.id.call)
        public void onCallClicked(View view) {
            // Only the phone string is passed, read from the location at the moment of the tap.
            mListener.onCall(mCompanyLocation.getPhone());
        }

        @OnClick(R.id.directions)
        public void onDirectionsClicked(View view) { mListener.onDirections(mCompanyLocation); }
    }
}
