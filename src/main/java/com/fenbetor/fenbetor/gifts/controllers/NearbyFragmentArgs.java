/*
 * Converts the required string argument "nearby_company_ids" between a navigation Bundle and a
 * typed holder. fromBundle checks that the key is present and non-null, and toBundle writes the
 * value back under that same key. Builder makes new instances or edits copies, with the same null
 * check on every input.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class NearbyFragmentArgs {
    /**
     * Private so that every instance is filled by fromBundle or by Builder.build.
     */
    private NearbyFragmentArgs() {
    }

    private
    @NonNull
    String nearbyCompanyIds;

    @SuppressWarnings("unchecked")
    @NonNull
    public static NearbyFragmentArgs fromBundle(Bundle bundle) {
        NearbyFragmentArgs result = new NearbyFragmentArgs();
        // The class loader must be set before getString so the bundle can unmarshall its stored
        // data with this app's classes.
        bundle.setClassLoader(NearbyFragmentArgs.class.getClassLoader());
        // A bundle without this key throws, and so does a bundle that maps it to null. Callers
        // must always supply the ids string.
        if (bundle.containsKey("nearby_company_ids")) {
            String nearbyCompanyIds;
            nearbyCompanyIds = bundle.getString("nearby_company_ids");
            if (nearbyCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_company_ids\" is marked as non-null but was passed a null value.");
            }
            result.nearbyCompanyIds = nearbyCompanyIds;
        } else {
            throw new IllegalArgumentException("Required argument \"nearby_company_ids\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public
    @NonNull
    String getNearbyCompanyIds() {
        return nearbyCompanyIds;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        // Uses the same key that fromBundle reads, so fromBundle(toBundle()) gives an equal
        // object.
        __outBundle.putString("nearby_company_ids", this.nearbyCompanyIds);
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
        NearbyFragmentArgs that = (NearbyFragmentArgs) object;
        // Two instances are equal when their ids strings are equal, or when both are null.
        if (nearbyCompanyIds != null ? !nearbyCompanyIds.equals(that.nearbyCompanyIds) : that.nearbyCompanyIds != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // 31 times the start value 1, plus the string's hash. For example, a null field gives 31.
        result = 31 * result + (nearbyCompanyIds != null ? nearbyCompanyIds.hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "NearbyFragmentArgs{"
                + "nearbyCompanyIds=" + nearbyCompanyIds
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static class Builder {
        @NonNull
        private String nearbyCompanyIds;

        @SuppressWarnings("unchecked")
        public Builder(NearbyFragmentArgs original) {
            // Copies the field from an existing instance with no check of its own. A null argument
            // throws NullPointerException on the field read.
            this.nearbyCompanyIds = original.nearbyCompanyIds;
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String nearbyCompanyIds) {
            // Fails at construction, not at build, so a builder never holds a null value.
            if (nearbyCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.nearbyCompanyIds = nearbyCompanyIds;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public NearbyFragmentArgs build() {
            // Each build() returns a separate instance that holds the builder's current string.
            NearbyFragmentArgs result = new NearbyFragmentArgs();
            result.nearbyCompanyIds = this.nearbyCompanyIds;
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setNearbyCompanyIds(@NonNull String nearbyCompanyIds) {
            // Same null rule as the constructor. Returns the builder so setter calls can be
            // chained before build().
            if (nearbyCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.nearbyCompanyIds = nearbyCompanyIds;
            return this;
        }

        @SuppressWarnings("unchecked")
        public
        @NonNull
        String getNearbyCompanyIds() {
            return nearbyCompanyIds;
        }
    }
}
