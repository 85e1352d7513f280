/*
 * Lets a GpsPoint travel through an Android Parcel by wrapping it in a Parcelable. writeToParcel
 * and CREATOR each start a fresh IdentityCollection and delegate to the static write and read,
 * which callers can also invoke with a shared collection. A point is written as an int handle,
 * followed only on its first appearance by longitude, latitude and a 0/1 mocked flag, and read
 * must consume the fields in that exact order.
 */
package com.fenbetor.fenbetor.services.gps;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GpsPoint$$Parcelable implements Parcelable, ParcelWrapper<com.fenbetor.fenbetor.services.gps.GpsPoint> {

    private com.fenbetor.fenbetor.services.gps.GpsPoint gpsPoint$$0;

    public GpsPoint$$Parcelable(com.fenbetor.fenbetor.services.gps.GpsPoint gpsPoint$$2) {
        gpsPoint$$0 = gpsPoint$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(gpsPoint$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.fenbetor.fenbetor.services.gps.GpsPoint gpsPoint$$1, android.os.Parcel parcel$$1, int i$$0, IdentityCollection identitys$$0) {
        // getKey returns -1 for a point not yet written into this collection; otherwise only its
        // existing handle is written, so a repeated reference costs one int.
        int handle$$0 = identitys$$0.getKey(gpsPoint$$1);
        if (handle$$0 != -1) {
            parcel$$1.writeInt(handle$$0); // write the reference to the parcel
        } else {
            // put registers the point and returns its new handle, which precedes the field values.
            parcel$$1.writeInt(identitys$$0.put(gpsPoint$$1));
            parcel$$1.writeDouble(gpsPoint$$1.getLongitude()); // serialized: mLongitude
            parcel$$1.writeDouble(gpsPoint$$1.getLatitude()); // serialized: mLatitude
            if(gpsPoint$$1.getIsMocked()) {parcel$$1.writeInt(1);} else {parcel$$1.writeInt(0);} // serialized: mIsMocked
        }
    }

    @Override
    public com.fenbetor.fenbetor.services.gps.GpsPoint getParcel() {
        return gpsPoint$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<com.fenbetor.fenbetor.services.gps.GpsPoint$$Parcelable> CREATOR = new Parcelable.Creator<com.fenbetor.fenbetor.services.gps.GpsPoint$$Parcelable>() {
        @Override
        public com.fenbetor.fenbetor.services.gps.GpsPoint$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new com.fenbetor.fenbetor.services.gps.GpsPoint$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.fenbetor.fenbetor.services.gps.GpsPoint$$Parcelable[] newArray(int size) {
            return new com.fenbetor.fenbetor.services.gps.GpsPoint$$Parcelable[size];
        }
    };

    public static com.fenbetor.fenbetor.services.gps.GpsPoint read(android.os.Parcel parcel$$3, IdentityCollection identitys$$1) {
        int handle$$1 = parcel$$3.readInt();
        // A handle already seen returns the point rebuilt earlier; a reserved handle means that
        // point is still mid-construction, so reading stops with an exception.
        if (identitys$$1.containsKey(handle$$1)) {
            if (identitys$$1.isReserved(handle$$1)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
            return (com.fenbetor.fenbetor.services.gps.GpsPoint) identitys$$1.get(handle$$1);
        }
        // Reserving the slot before the constructor runs lets a reference back to this point
        // during construction be caught as a loop above.
        int handle$$1_ref = identitys$$1.reserve();
        double double1 = parcel$$3.readDouble();
        double double2 = parcel$$3.readDouble();
        // Longitude is read first and latitude second, matching the write order and the
        // constructor's (longitude, latitude) parameters.
        com.fenbetor.fenbetor.services.gps.GpsPoint gpsPoint$$3 = new com.fenbetor.fenbetor.services.gps.GpsPoint(double1, double2);
        identitys$$1.put(handle$$1_ref, gpsPoint$$3);
        gpsPoint$$3.setIsMocked(parcel$$3.readInt()==1);
        identitys$$1.put(handle$$1, gpsPoint$$3);
        return gpsPoint$$3;
    }
}
