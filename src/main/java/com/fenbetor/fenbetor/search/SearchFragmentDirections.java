/*
 * Builds the navigation action from the search screen to a store profile, carrying two string
 * arguments. The static factory creates a StoreProfileAction. Its getArguments packs both strings
 * into a Bundle under fixed keys, and getActionId supplies the destination id. A receiving screen
 * must read the same key names.
 */
package com.fenbetor.fenbetor.search;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.fenbetor.fenbetor.R;

public class SearchFragmentDirections {
  @NonNull
  public static StoreProfileAction storeProfileAction(
      @NonNull String storeProfileCompanyIds, @NonNull String storeProfileSelectedId) {
    // Both arguments are required, so null for either one throws from the constructor.
    return new StoreProfileAction(storeProfileCompanyIds, storeProfileSelectedId);
  }

  /**
   * Mutable holder: each setter returns this, so calls can be chained before the action is handed
   * to navigation.
   */
  public static class StoreProfileAction implements NavDirections {
    @NonNull
    private String storeProfileCompanyIds;

    @NonNull
    private String storeProfileSelectedId;

    public StoreProfileAction(@NonNull String storeProfileCompanyIds,
        @NonNull String storeProfileSelectedId) {
      // Each argument is checked right before it is assigned. A null second argument still throws
      // after the first field is set, but the half-built object is never returned.
      if (storeProfileCompanyIds == null) {
        throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
      }
      this.storeProfileCompanyIds = storeProfileCompanyIds;
      if (storeProfileSelectedId == null) {
        throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
      }
      this.storeProfileSelectedId = storeProfileSelectedId;
    }

    /**
     * Same null rule as the constructor, so neither field can become null through any shown path.
     */
    @NonNull
    public StoreProfileAction setStoreProfileCompanyIds(@NonNull String storeProfileCompanyIds) {
      if (storeProfileCompanyIds == null) {
        throw new IllegalArgumentException("Argument \"store_profile_company_ids\" is marked as non-null but was passed a null value.");
      }
      this.storeProfileCompanyIds = storeProfileCompanyIds;
      return this;
    }

    @NonNull
    public StoreProfileAction setStoreProfileSelectedId(@NonNull String storeProfileSelectedId) {
      if (storeProfileSelectedId == null) {
        throw new IllegalArgumentException("Argument \"store_profile_selected_id\" is marked as non-null but was passed a null value.");
      }
      this.storeProfileSelectedId = storeProfileSelectedId;
      return this;
    }

    @Override
    public int getActionId() {
      // Always the same resource id, so instances differ only by their two strings.
      return R.id.storeProfileAction;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle on each call. The keys match the names in the exception messages, and the
      // receiving side must read these exact keys.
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

      StoreProfileAction that = (StoreProfileAction) object;
      // The null branches guard against a null field, though the constructor and setters never let
      // one through. Equality compares both strings and then the action id.
      if (storeProfileCompanyIds != null ? !storeProfileCompanyIds.equals(that.storeProfileCompanyIds) : that.storeProfileCompanyIds != null) {
        return false;
      }
      if (storeProfileSelectedId != null ? !storeProfileSelectedId.equals(that.storeProfileSelectedId) : that.storeProfileSelectedId != null) {
        return false;
      }
      //noinspection SimplifiableIfStatement
      if (getActionId() != that.getActionId()) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier hash over the same three values equals uses, so equal actions hash
      // alike. For example, with both strings hashing to 0 the result is 1 → 31 → 961 → 29791 +
      // the action id.
      int result = 1;
      result = 31 * result + (storeProfileCompanyIds != null ? storeProfileCompanyIds.hashCode() : 0);
      result = 31 * result + (storeProfileSelectedId != null ? storeProfileSelectedId.hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "StoreProfileAction(actionId=" + getActionId() + "){"
          + "storeProfileCompanyIds=" + storeProfileCompanyIds
          + ", storeProfileSelectedId=" + storeProfileSelectedId
          + "}";
    }
  }
}
