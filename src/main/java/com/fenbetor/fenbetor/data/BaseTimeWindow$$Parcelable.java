package com.fenbetor.fenbetor.data;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.LocalTime;

/**
 * Parceler wrapper for BaseTimeWindow. write and read handle the same fields in the same order:
 * handle, days, start, end (times as seconds of the day).
 */
public class BaseTimeWindow$$Parcelable implements Parcelable, ParcelWrapper<BaseTimeWindow> {

    private BaseTimeWindow baseTimeWindow$$0;

    public BaseTimeWindow$$Parcelable(BaseTimeWindow baseTimeWindow$$2) {
        baseTimeWindow$$0 = baseTimeWindow$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(baseTimeWindow$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(BaseTimeWindow baseTimeWindow$$1, android.os.Parcel parcel$$1, int i$$0, IdentityCollection identitys$$0) {
        // -1 means not yet written in this parcel; a repeat is written as its handle alone.
        int handle$$0 = identitys$$0.getKey(baseTimeWindow$$1);
        if (handle$$0 != -1) {
            parcel$$1.writeInt(handle$$0);
        } else {
            // put gives the next handle; read() stores the object under that same number.
            parcel$$1.writeInt(identitys$$0.put(baseTimeWindow$$1));
            parcel$$1.writeInt(baseTimeWindow$$1.getDays());
            // Seconds of the day: 08:30 is written as 30600.
            parcel$$1.writeInt(baseTimeWindow$$1.getStart().toSecondOfDay());
            parcel$$1.writeInt(baseTimeWindow$$1.getEnd().toSecondOfDay());
        }
    }

    @Override
    public BaseTimeWindow getParcel() {
        return baseTimeWindow$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BaseTimeWindow$$Parcelable> CREATOR = new Parcelable.Creator<BaseTimeWindow$$Parcelable>() {
        @Override
        public BaseTimeWindow$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // A new IdentityCollection per parcel: handles only mean something within one write or
            // read.
            return new BaseTimeWindow$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public BaseTimeWindow$$Parcelable[] newArray(int size) {
            return new BaseTimeWindow$$Parcelable[size];
        }
    };

    public static BaseTimeWindow read(android.os.Parcel parcel$$3, IdentityCollection identitys$$1) {
        int handle$$1 = parcel$$3.readInt();
        // A known handle returns the instance already read, so repeats stay one shared object.
        if (identitys$$1.containsKey(handle$$1)) {
            if (identitys$$1.isReserved(handle$$1)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
            return (BaseTimeWindow) identitys$$1.get(handle$$1);
        }
        int handle$$1_ref = identitys$$1.reserve();
        BaseTimeWindow baseTimeWindow$$4 = new BaseTimeWindow();
        identitys$$1.put(handle$$1_ref, baseTimeWindow$$4);
        baseTimeWindow$$4.setDays(parcel$$3.readInt());
        // ofSecondOfDay accepts 0 to 86399; any other value throws DateTimeException.
        baseTimeWindow$$4.setStart(LocalTime.ofSecondOfDay(parcel$$3.readInt()));
        baseTimeWindow$$4.setEnd(LocalTime.ofSecondOfDay(parcel$$3.readInt()));
        // Stored under the written handle, so later references in this parcel return this object.
        identitys$$1.put(handle$$1, baseTimeWindow$$4);
        return baseTimeWindow$$4;
    }
}
