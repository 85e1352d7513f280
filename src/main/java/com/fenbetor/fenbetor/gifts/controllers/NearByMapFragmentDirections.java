/*
 * Describes the single navigation step out of the nearby-map screen as a NavDirections value. The
 * static factory builds a StoreProfileAction that holds two required strings. The navigation
 * library reads getActionId to find the action resource and getArguments to get a Bundle keyed
 * "store_profile_company_ids" and "store_profile_selected_id". StoreProfileFragmentArgs.fromBundle
 * reads those same keys back. Either string can be replaced after creation through a chained
 * setter.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.fenbetor.fenbetor.R;

public class NearByMapFragmentDirections {
    @SuppressWarnings("unchecked")
    @NonNull
    public static StoreProfileAction storeProfileAction(@NonNull String storeProfileCompanyIds, @NonNull String storeProfileSelectedId) {
        return new StoreProfileAction(storeProfileCompanyIds, storeProfileSelectedId);
    }

    /**
     * Mutable: the setters change fields that equals and hashCode use, so an instance already
     * stored in a hash-based collection should not be changed.
     */
    public static class StoreProfileAction implements NavDirections {
        private @NonNull
        String storeProfileCompanyIds;
        private @NonNull
        String storeProfileSelectedId;

        @SuppressWarnings("unchecked")
        public StoreProfileAction(@NonNull String storeProfileCompanyIds, @NonNull String storeProfileSelectedId) {
            // Checks the arguments in order. A null company-ids string throws before the selected
            // id is examined, and the field assignments never leave the object half filled.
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
        StoreProfileAction setStoreProfileCompanyIds(@NonNull String storeProfileCompanyIds) {
            // Repeats the constructor's null check so the non-null rule holds after creation too.
            // Returns the same object for chaining.
            if (storeProfileCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileCompanyIds = storeProfileCompanyIds;
            return this;
        }

        @SuppressWarnings("unchecked")
        public
        @NonNull
        StoreProfileAction setStoreProfileSelectedId(@NonNull String storeProfileSelectedId) {
            if (storeProfileSelectedId == null) {
                throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileSelectedId = storeProfileSelectedId;
            return this;
        }

        @Override
        public int getActionId() {
            // Always the same resource id for this class, so it never tells two StoreProfileAction
            // instances apart. It still takes part in equals and hashCode.
            return R.id.storeProfileAction;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on each call, so a caller that changes the result does not
            // affect later calls. The keys must match the ones StoreProfileFragmentArgs.fromBundle
            // requires, or that call throws.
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
            StoreProfileAction that = (StoreProfileAction) object;
            // Compares both strings null-safely and then the action id. Two actions are equal only
            // when all three match.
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
            // Mixes in the action id last. For example, with both strings null the result would be
            // (31*(31*1+0)+0)*31 + actionId = 29791 + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the action id and both argument strings, which helps tell which navigation
            // produced a log entry.
            return "StoreProfileAction(actionId=" + getActionId() + "){"
                    + "storeProfileCompanyIds=" + storeProfileCompanyIds
                    + ", storeProfileSelectedId=" + storeProfileSelectedId
                    + "}";
        }
    }
}
