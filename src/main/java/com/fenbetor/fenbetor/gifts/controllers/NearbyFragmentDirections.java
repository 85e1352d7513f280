/*
 * Wraps the navigation from the nearby screen to a store screen as a NavDirections value named
 * NearbyStoreAction. The factory and constructor require two non-null strings. getArguments packs
 * them under the keys "store_profile_company_ids" and "store_profile_selected_id", the same keys
 * StoreProfileFragmentArgs.fromBundle reads, so that parser accepts this action's bundle.
 * getActionId gives the navigation action resource. Setters allow either value to be replaced
 * later, and equality covers both strings and the action id.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.fenbetor.fenbetor.R;

public class NearbyFragmentDirections {
    @SuppressWarnings("unchecked")
    @NonNull
    public static NearbyStoreAction nearbyStoreAction(@NonNull String storeProfileCompanyIds, @NonNull String storeProfileSelectedId) {
        return new NearbyStoreAction(storeProfileCompanyIds, storeProfileSelectedId);
    }

    /**
     * The fields stay changeable through the setters, so equals and hashCode results can change
     * after creation.
     */
    public static class NearbyStoreAction implements NavDirections {
        private @NonNull
        String storeProfileCompanyIds;
        private @NonNull
        String storeProfileSelectedId;

        @SuppressWarnings("unchecked")
        public NearbyStoreAction(@NonNull String storeProfileCompanyIds, @NonNull String storeProfileSelectedId) {
            // Validates company ids before selected id. With both null, the message names
            // "store_profile_company_ids".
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
        public
        @NonNull
        NearbyStoreAction setStoreProfileCompanyIds(@NonNull String storeProfileCompanyIds) {
            // Keeps the non-null rule after construction and returns this for chained calls.
            if (storeProfileCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileCompanyIds = storeProfileCompanyIds;
            return this;
        }

        @SuppressWarnings("unchecked")
        public
        @NonNull
        NearbyStoreAction setStoreProfileSelectedId(@NonNull String storeProfileSelectedId) {
            if (storeProfileSelectedId == null) {
                throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileSelectedId = storeProfileSelectedId;
            return this;
        }

        @Override
        public int getActionId() {
            // A fixed resource id for this action type. It is part of equals and hashCode but is
            // the same for every instance.
            return R.id.nearbyStoreAction;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Creates a new Bundle on each call. Its key names must stay the same as those
            // StoreProfileFragmentArgs.fromBundle expects, or reading the arguments on arrival
            // throws IllegalArgumentException.
            Bundle __result = new Bundle();
            __result.putString("store_profile_company_ids", this.storeProfileCompanyIds);
            __result.putString("store_profile_selected_id", this.storeProfileSelectedId);
            return __result;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            NearbyStoreAction that = (NearbyStoreAction) object;
            // Checks each string null-safely, then the action id. One mismatch makes the result
            // false.
            if (storeProfileCompanyIds != null ? !storeProfileCompanyIds.equals(that.storeProfileCompanyIds) : that.storeProfileCompanyIds != null) {
                return false;
            }
            if (storeProfileSelectedId != null ? !storeProfileSelectedId.equals(that.storeProfileSelectedId) : that.storeProfileSelectedId != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (storeProfileCompanyIds != null ? storeProfileCompanyIds.hashCode() : 0);
            result = 31 * result + (storeProfileSelectedId != null ? storeProfileSelectedId.hashCode() : 0);
            // Follows the usual 31-multiplier chain over both strings and then the action id.
            // Equal actions therefore always give equal hashes.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows the action id before the braces and both argument strings inside them.
            return "NearbyStoreAction(actionId=" + getActionId() + "){"
                    + "storeProfileCompanyIds=" + storeProfileCompanyIds
                    + ", storeProfileSelectedId=" + storeProfileSelectedId
                    + "}";
        }
    }
}
