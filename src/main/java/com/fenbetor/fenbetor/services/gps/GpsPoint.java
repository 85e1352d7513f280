/*
 * Holds a latitude/longitude pair and a mocked-location flag, serialized by Gson under the keys
 * lat and lon and by Parceler through the annotated getters and constructor. Both distance methods
 * return miles: calculateDistance applies the haversine formula between this point and another,
 * while distance uses the spherical law of cosines on raw coordinates.
 */
package com.fenbetor.fenbetor.services.gps;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;

@Parcel(Parcel.Serialization.BEAN)
public class GpsPoint implements Serializable {
    @SerializedName("lat")
    private double mLatitude;

    @SerializedName("lon")
    private double mLongitude;

    private boolean mIsMocked = false;

    public GpsPoint() {}

    @ParcelConstructor
    public GpsPoint(@ParcelProperty("lon") double longitude, @ParcelProperty("lat") double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
        mIsMocked = false;
    }


    public GpsPoint(double longitude, double latitude, boolean isMocked) {
        mLongitude = longitude;
        mLatitude = latitude;
        mIsMocked = isMocked;
    }

    @ParcelProperty("lat")
    public double getLatitude() {
        return mLatitude;
    }

    @ParcelProperty("lon")
    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The boxed Double parameter is unboxed, so null throws NullPointerException.
     */
    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public boolean getIsMocked() {
        return mIsMocked;
    }

    public void setIsMocked(boolean isMocked) {
        mIsMocked = isMocked;
    }

    public String print() {
        return "(" + mLatitude + ", " + mLongitude + ")";
    }

    /**
     * Calculates the distance in miles between this point and gpsPoint
     * uses Haversine formula
     */
    public double calculateDistance(GpsPoint gpsPoint) {
        double earthRadius = 6371; // in kilometers
        // Convert degrees to radians
        double diffLatitude = Math.toRadians(gpsPoint.getLatitude());
        // fromLatitude is this point's latitude and diffLatitude the other point's, both in
        // radians; only longitude is taken as a difference.
        double fromLatitude = Math.toRadians(mLatitude);
        double longitude = Math.toRadians(mLongitude - gpsPoint.getLongitude());
        // For points one degree of latitude apart on one meridian, a is about 7.6e-5 and c about
        // 0.01745 rad, giving roughly 111.2 km, or about 69.1 miles.
        double a = Math.pow(Math.sin((fromLatitude-diffLatitude)/2), 2) + Math.cos(diffLatitude) * Math.cos(fromLatitude) * Math.pow(Math.sin(longitude/2), 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        // Kilometres times 1000 gives metres; dividing by 1609.34 metres per mile yields miles.
        double d = earthRadius * c * 1000;
        return d / 1609.34;
    }

    public double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push dist slightly above 1 for identical points, so it is capped at 1 before acos.
        dist = Math.min(1.0, dist);
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // After rad2deg the central angle is in degrees; each degree is 60 nautical miles and
        // 1.1515 turns those into statute miles, so one degree gives about 69.09 miles.
        dist = dist * 60 * 1.1515;
        return dist;
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
