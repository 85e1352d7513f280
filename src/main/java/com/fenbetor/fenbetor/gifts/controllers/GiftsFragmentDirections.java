/*
 * Builds navigation requests that leave the gifts screen. Five static factory methods each return
 * a NavDirections object that pairs an action id from R.id with a Bundle of that action's
 * arguments. Three actions carry required strings, which their constructors and setters reject
 * when null; the search and suggest-business actions carry none. getArguments builds a fresh
 * Bundle on every call. equals and hashCode cover both the arguments and the action id, so two
 * requests are equal only when they use the same action with the same values.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.fenbetor.fenbetor.R;

public class GiftsFragmentDirections {
    /**
     * Both strings are required. A null for either one throws IllegalArgumentException from the
     * constructor before any action is returned.
     */
    @NonNull
    public static StoreProfileAction storeProfileAction(@NonNull String storeProfileCompanyIds,
        @NonNull String storeProfileSelectedId) {
        return new StoreProfileAction(storeProfileCompanyIds, storeProfileSelectedId);
    }

    @NonNull
    public static SearchAction searchAction() {
        return new SearchAction();
    }

    /**
     * Returns a new object on each call even though it holds no state, so callers comparing these
     * must use equals rather than ==.
     */
    @NonNull
    public static ActionGiftsFragmentToSuggestBusinessFragment actionGiftsFragmentToSuggestBusinessFragment(
        ) {
        return new ActionGiftsFragmentToSuggestBusinessFragment();
    }

    /**
     * A null string throws IllegalArgumentException, raised inside the constructor.
     */
    @NonNull
    public static NearbyFragmentAction nearbyFragmentAction(@NonNull String nearbyCompanyIds) {
        return new NearbyFragmentAction(nearbyCompanyIds);
    }

    @NonNull
    public static NearbyMapFragmentAction nearbyMapFragmentAction(@NonNull String nearbyMapCompanyIds) {
        return new NearbyMapFragmentAction(nearbyMapCompanyIds);
    }

    @SuppressWarnings("unchecked")
    public static class StoreProfileAction implements NavDirections {
        @NonNull
        private String storeProfileCompanyIds;

        @NonNull
        private String storeProfileSelectedId;

        public StoreProfileAction(@NonNull String storeProfileCompanyIds,
            @NonNull String storeProfileSelectedId) {
            // Each field is assigned and then checked, and a null makes the constructor throw, so
            // a half-built action never reaches the caller. Company ids are checked first, so when
            // both are null the message names store_profile_company_ids.
            this.storeProfileCompanyIds = storeProfileCompanyIds;
            if (this.storeProfileCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileSelectedId = storeProfileSelectedId;
            if (this.storeProfileSelectedId == null) {
                throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public StoreProfileAction setStoreProfileCompanyIds(
            @NonNull String storeProfileCompanyIds) {
            // The check runs before the assignment, so a rejected null leaves the current value in
            // place.
            if (storeProfileCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileCompanyIds = storeProfileCompanyIds;
            return this;
        }

        @NonNull
        public StoreProfileAction setStoreProfileSelectedId(
            @NonNull String storeProfileSelectedId) {
            if (storeProfileSelectedId == null) {
                throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
            }
            this.storeProfileSelectedId = storeProfileSelectedId;
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // The keys must match what the receiving screen reads. A new Bundle is made on every
            // call, so changing the returned Bundle does not alter this action.
            Bundle __result = new Bundle();
            __result.putString("store_profile_company_ids", this.storeProfileCompanyIds);
            __result.putString("store_profile_selected_id", this.storeProfileSelectedId);
            return __result;
        }

        @Override
        public int getActionId() {
            // Identifies the action in the navigation graph, which defines where it leads.
            return R.id.storeProfileAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            @SuppressWarnings("unchecked")
			StoreProfileAction that = (StoreProfileAction) object;
            if (this.storeProfileCompanyIds != null ? !this.storeProfileCompanyIds.equals(that.storeProfileCompanyIds) : that.storeProfileCompanyIds != null) {
                return false;
            }
            if (this.storeProfileSelectedId != null ? !this.storeProfileSelectedId.equals(that.storeProfileSelectedId) : that.storeProfileSelectedId != null) {
                return false;
            }
            // The action id is part of equality, which keeps equals consistent with hashCode,
            // since hashCode also mixes in the id.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Fields are folded with the multiplier 31 in declaration order, giving
            // 961*hash(companyIds) + 31*hash(selectedId) + actionId, with int overflow wrapping.
            // The setters change both fields and so change the hash, so an action should not be
            // mutated while it is held in a hash-based collection.
            result = 31 * result + (storeProfileCompanyIds != null ? storeProfileCompanyIds.hashCode() : 0);
            result = 31 * result + (storeProfileSelectedId != null ? storeProfileSelectedId.hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output is for reading only, and no method parses it back.
            return "StoreProfileAction(actionId=" + getActionId() + "){"
                + "storeProfileCompanyIds=" + storeProfileCompanyIds
                + ", storeProfileSelectedId=" + storeProfileSelectedId
                + "}";
        }
    }

    @SuppressWarnings("unchecked")
    public static class SearchAction implements NavDirections {
        public SearchAction() {
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.searchAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            @SuppressWarnings("unchecked")
			SearchAction that = (SearchAction) object;
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            // With result starting at 0, this reduces to the action id itself: 31 * 0 + id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "SearchAction(actionId=" + getActionId() + "){"
                + "}";
        }
    }

    @SuppressWarnings("unchecked")
    public static class ActionGiftsFragmentToSuggestBusinessFragment implements NavDirections {
        public ActionGiftsFragmentToSuggestBusinessFragment() {
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_giftsFragment_to_suggestBusinessFragment;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            @SuppressWarnings("unchecked")
			ActionGiftsFragmentToSuggestBusinessFragment that = (ActionGiftsFragmentToSuggestBusinessFragment) object;
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGiftsFragmentToSuggestBusinessFragment(actionId=" + getActionId() + "){"
                + "}";
        }
    }

    @SuppressWarnings("unchecked")
    public static class NearbyFragmentAction implements NavDirections {
        @NonNull
        private String nearbyCompanyIds;

        public NearbyFragmentAction(@NonNull String nearbyCompanyIds) {
            // The value is assigned before the null check, but a null still throws before the
            // constructor returns, so no instance ever holds null.
            this.nearbyCompanyIds = nearbyCompanyIds;
            if (this.nearbyCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_company_ids\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public NearbyFragmentAction setNearbyCompanyIds(@NonNull String nearbyCompanyIds) {
            if (nearbyCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.nearbyCompanyIds = nearbyCompanyIds;
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Stored under nearby_company_ids; the receiving side must read this exact key.
            __result.putString("nearby_company_ids", this.nearbyCompanyIds);
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.nearbyFragmentAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            @SuppressWarnings("unchecked")
			NearbyFragmentAction that = (NearbyFragmentAction) object;
            if (this.nearbyCompanyIds != null ? !this.nearbyCompanyIds.equals(that.nearbyCompanyIds) : that.nearbyCompanyIds != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            // The hash is 31 * hash(nearbyCompanyIds) + actionId, so a call to setNearbyCompanyIds
            // changes it.
            result = 31 * result + (nearbyCompanyIds != null ? nearbyCompanyIds.hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "NearbyFragmentAction(actionId=" + getActionId() + "){"
                + "nearbyCompanyIds=" + nearbyCompanyIds
                + "}";
        }
    }

    @SuppressWarnings("unchecked")
    public static class NearbyMapFragmentAction implements NavDirections {
        @NonNull
        private String nearbyMapCompanyIds;

        public NearbyMapFragmentAction(@NonNull String nearbyMapCompanyIds) {
            this.nearbyMapCompanyIds = nearbyMapCompanyIds;
            if (this.nearbyMapCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_map_company_ids\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public NearbyMapFragmentAction setNearbyMapCompanyIds(@NonNull String nearbyMapCompanyIds) {
            // Rejects null before assigning, so on failure the action keeps its previous ids.
            if (nearbyMapCompanyIds == null) {
                throw new IllegalArgumentException("Argument \"nearby_map_company_ids\" is marked as non-null but was passed a null value.");
            }
            this.nearbyMapCompanyIds = nearbyMapCompanyIds;
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Written under nearby_map_company_ids rather than nearby_company_ids, so the
            // destination must read this key.
            __result.putString("nearby_map_company_ids", this.nearbyMapCompanyIds);
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.nearbyMapFragmentAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            @SuppressWarnings("unchecked")
			NearbyMapFragmentAction that = (NearbyMapFragmentAction) object;
            if (this.nearbyMapCompanyIds != null ? !this.nearbyMapCompanyIds.equals(that.nearbyMapCompanyIds) : that.nearbyMapCompanyIds != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Computed as 31 * hash(nearbyMapCompanyIds) + actionId, from the same fields that
            // equals compares.
            result = 31 * result + (nearbyMapCompanyIds != null ? nearbyMapCompanyIds.hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "NearbyMapFragmentAction(actionId=" + getActionId() + "){"
                + "nearbyMapCompanyIds=" + nearbyMapCompanyIds
                + "}";
        }
    }
}
