/*
 * Converts the one required string argument "nearby_map_company_ids" between a navigation Bundle
 * and a typed object. fromBundle reads and checks the key, and toBundle writes the value back
 * under the same key, so the two round-trip. Builder creates or copies an instance, checking the
 * string for null before build. Equality and hashing look only at that string, so two instances
 * parsed from bundles holding equal strings compare equal.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class NearByMapFragmentArgs {
    /**
     * Private so that instances come only from fromBundle or Builder.build, and both of those fill
     * the field.
     */
    private NearByMapFragmentArgs() {
    }

    /**
     * Non-null after construction, because every path that sets it rejects null first.
     */
    private
    @NonNull
    String nearbyMapCompanyIds;

    @SuppressWarnings("unchecked")
    @NonNull
    public static NearByMapFragmentArgs fromBundle(Bundle bundle) {
        NearByMapFragmentArgs result = new NearByMapFragmentArgs();
        // Sets the class loader before any read so the bundle's contents can be unmarshalled with
        // this app's classes.
        bundle.setClassLoader(NearByMapFragmentArgs.class.getClassLoader());
        // The key is required and has no default, so a missing key and a key mapped to null both
        // throw IllegalArgumentException instead of returning a partly filled object.
        if (bundle.containsKey("nearby_map_company_ids")) {
            String nearbyMapCompanyIds;
            nearbyMapCompanyIds = bundle.getString("nearby_map_company_ids");
            if (nearbyMapCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_map_company_ids\" is marked as non-null but was passed a null value.");
            }
            result.nearbyMapCompanyIds = nearbyMapCompanyIds;
        } else {
            throw new IllegalArgumentException("Required argument \"nearby_map_company_ids\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public
    @NonNull
    String getNearbyMapCompanyIds() {
        return nearbyMapCompanyIds;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        __outBundle.putString("nearby_map_company_ids", this.nearbyMapCompanyIds);
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NearByMapFragmentArgs that = (NearByMapFragmentArgs) object;
        // Null-safe comparison in which two null fields count as equal, so it would not throw even
        // if the field were ever left unset.
        if (nearbyMapCompanyIds != null ? !nearbyMapCompanyIds.equals(that.nearbyMapCompanyIds) : that.nearbyMapCompanyIds != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and adds the string's hash after multiplying by 31. With a null field the
        // result would be 31*1+0 = 31.
        result = 31 * result + (nearbyMapCompanyIds != null ? nearbyMapCompanyIds.hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "NearByMapFragmentArgs{"
                + "nearbyMapCompanyIds=" + nearbyMapCompanyIds
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static class Builder {
        @NonNull
        private String nearbyMapCompanyIds;

        @SuppressWarnings("unchecked")
        public Builder(NearByMapFragmentArgs original) {
            // Copies the value straight from an existing instance without a null check, relying on
            // that instance having passed one when it was made. A null original throws
            // NullPointerException here.
            this.nearbyMapCompanyIds = original.nearbyMapCompanyIds;
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String nearbyMapCompanyIds) {
            if (nearbyMapCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_map_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.nearbyMapCompanyIds = nearbyMapCompanyIds;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public NearByMapFragmentArgs build() {
            // Returns a new instance on each call, so setter calls made on the builder afterwards
            // do not change args that were already built.
            NearByMapFragmentArgs result = new NearByMapFragmentArgs();
            result.nearbyMapCompanyIds = this.nearbyMapCompanyIds;
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setNearbyMapCompanyIds(@NonNull String nearbyMapCompanyIds) {
            // Rejects null so that build() can never produce args with a null ids string. Returns
            // this so calls can be chained.
            if (nearbyMapCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_map_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.nearbyMapCompanyIds = nearbyMapCompanyIds;
            return this;
        }

        @SuppressWarnings("unchecked")
        public
        @NonNull
        String getNearbyMapCompanyIds() {
            return nearbyMapCompanyIds;
        }
    }
}
