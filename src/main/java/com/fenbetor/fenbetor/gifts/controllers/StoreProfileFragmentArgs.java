/*
 * Holds the two required string arguments, company ids and selected id, for the store profile
 * screen, and converts them to and from a Bundle. fromBundle checks each key for presence and
 * non-null in turn and throws on the first failure. toBundle writes both back under the same keys,
 * so fromBundle(toBundle()) yields an equal object. These keys are the ones the store actions in
 * NearByMapFragmentDirections and NearbyFragmentDirections put into their argument bundles, so
 * either action's bundle parses here. Builder constructs new args or edits a copy of existing
 * ones. It repeats the null checks on every value it receives.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class StoreProfileFragmentArgs {
    /**
     * Private so that both fields are always set through fromBundle or Builder.build.
     */
    private StoreProfileFragmentArgs() {
    }

    /**
     * Non-null once construction finishes, because every path that writes it rejects null.
     */
    private
    @NonNull
    String storeProfileCompanyIds;
    /**
     * Non-null under the same rule as the company ids field.
     */
    private
    @NonNull
    String storeProfileSelectedId;

    @SuppressWarnings("unchecked")
    @NonNull
    public static StoreProfileFragmentArgs fromBundle(Bundle bundle) {
        StoreProfileFragmentArgs result = new StoreProfileFragmentArgs();
        // Must come before the reads so the bundle unmarshalls its stored data with this app's
        // class loader.
        bundle.setClassLoader(StoreProfileFragmentArgs.class.getClassLoader());
        // Company ids are checked first. A bundle missing both keys reports
        // "store_profile_company_ids", and the second key is never examined.
        if (bundle.containsKey("store_profile_company_ids")) {
            String storeProfileCompanyIds;
            storeProfileCompanyIds = bundle.getString("store_profile_company_ids");
            if (storeProfileCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
            }
            result.storeProfileCompanyIds = storeProfileCompanyIds;
        } else {
            // The argument has no default, so a missing key cannot fall back to any value.
            throw new IllegalArgumentException("Required argument \"store_profile_company_ids\" is missing and does not have an android:defaultValue");
        }
        // Reached only when the first argument was valid. The same missing-or-null rule applies to
        // the selected id.
        if (bundle.containsKey("store_profile_selected_id")) {
            String storeProfileSelectedId;
            storeProfileSelectedId = bundle.getString("store_profile_selected_id");
            if (storeProfileSelectedId == null) {
                throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
            }
            result.storeProfileSelectedId = storeProfileSelectedId;
        } else {
            throw new IllegalArgumentException("Required argument \"store_profile_selected_id\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public
    @NonNull
    String getStoreProfileCompanyIds() {
        return storeProfileCompanyIds;
    }

    @SuppressWarnings("unchecked")
    public
    @NonNull
    String getStoreProfileSelectedId() {
        return storeProfileSelectedId;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Writes both strings under the keys fromBundle reads, giving a bundle that round-trips.
        Bundle __outBundle = new Bundle();
        __outBundle.putString("store_profile_company_ids", this.storeProfileCompanyIds);
        __outBundle.putString("store_profile_selected_id", this.storeProfileSelectedId);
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
        // Both fields are compared null-safely, and any difference returns false.
        StoreProfileFragmentArgs that = (StoreProfileFragmentArgs) object;
        // Two null fields count as a match here, though the public paths never leave them null.
        if (storeProfileCompanyIds != null ? !storeProfileCompanyIds.equals(that.storeProfileCompanyIds) : that.storeProfileCompanyIds != null) {
            return false;
        }
        if (storeProfileSelectedId != null ? !storeProfileSelectedId.equals(that.storeProfileSelectedId) : that.storeProfileSelectedId != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (storeProfileCompanyIds != null ? storeProfileCompanyIds.hashCode() : 0);
        // Two-step 31-multiplier chain. With both fields null the result would be 31*(31*1+0)+0 =
        // 961.
        result = 31 * result + (storeProfileSelectedId != null ? storeProfileSelectedId.hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        // Prints both fields under their Java names, not the bundle key names.
        return "StoreProfileFragmentArgs{"
                + "storeProfileCompanyIds=" + storeProfileCompanyIds
                + ", storeProfileSelectedId=" + storeProfileSelectedId
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static class Builder {
        @NonNull
        private String storeProfileCompanyIds;
        @NonNull
        private String storeProfileSelectedId;

        @SuppressWarnings("unchecked")
        public Builder(StoreProfileFragmentArgs original) {
            // Copies both values with no null check. A null original throws NullPointerException
            // at the first field read.
            this.storeProfileCompanyIds = original.storeProfileCompanyIds;
            this.storeProfileSelectedId = original.storeProfileSelectedId;
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String storeProfileCompanyIds, @NonNull String storeProfileSelectedId) {
            // Checks in the same order as fromBundle. A null company ids throws before the
            // selected id is examined.
            if (storeProfileCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileCompanyIds = storeProfileCompanyIds;
            if (storeProfileSelectedId == null) {
                throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileSelectedId = storeProfileSelectedId;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public StoreProfileFragmentArgs build() {
            // Returns a new args instance on every call with the builder's current pair of values.
            StoreProfileFragmentArgs result = new StoreProfileFragmentArgs();
            result.storeProfileCompanyIds = this.storeProfileCompanyIds;
            result.storeProfileSelectedId = this.storeProfileSelectedId;
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setStoreProfileCompanyIds(@NonNull String storeProfileCompanyIds) {
            // Rejects null so build() keeps the non-null guarantee. Returns the builder for
            // chaining.
            if (storeProfileCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileCompanyIds = storeProfileCompanyIds;
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setStoreProfileSelectedId(@NonNull String storeProfileSelectedId) {
            // Same null rule for the selected id. The builder is returned so both setters can be
            // chained.
            if (storeProfileSelectedId == null) {
                throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileSelectedId = storeProfileSelectedId;
            return this;
        }

        @SuppressWarnings("unchecked")
        public
        @NonNull
        String getStoreProfileCompanyIds() {
            return storeProfileCompanyIds;
        }

        @SuppressWarnings("unchecked")
        public
        @NonNull
        String getStoreProfileSelectedId() {
            return storeProfileSelectedId;
        }
    }
}
