/*
 * Carries one required string, the gifts company id, into and out of an Android Bundle. fromBundle
 * reads and validates it, toBundle writes it back under the same key, and Builder makes or copies
 * an instance by hand. fromBundle, the Builder string constructor and the Builder setter each
 * reject a null id.
 */
package com.fenbetor.fenbetor.gifts.controllers;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class GiftsFragmentArgs {
    @NonNull
    private String giftsCompanyId;

    private GiftsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static GiftsFragmentArgs fromBundle(Bundle bundle) {
        GiftsFragmentArgs __result = new GiftsFragmentArgs();
        // The class loader is set before any read, so values the bundle unpacks are resolved with
        // this class's loader.
        bundle.setClassLoader(GiftsFragmentArgs.class.getClassLoader());
        // Two failures are told apart here. A missing key throws at once. A key that is present
        // with a null value passes this check and is rejected below. For example, a bundle mapping
        // gifts_company_id to "7" yields args whose getGiftsCompanyId returns "7".
        if (bundle.containsKey("gifts_company_id")) {
            __result.giftsCompanyId = bundle.getString("gifts_company_id");
        } else {
            throw new IllegalArgumentException("Required argument \"gifts_company_id\" is missing and does not have an android:defaultValue");
        }
        if (__result.giftsCompanyId == null) {
            throw new IllegalArgumentException("Argument \"gifts_company_id\" is marked as non-null but was passed a null value.");
        }
        return __result;
    }

    @NonNull
    public String getGiftsCompanyId() {
        return giftsCompanyId;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Builds a new Bundle on each call, under the same key that fromBundle reads, so
        // fromBundle(args.toBundle()) gives an equal object.
        Bundle __result = new Bundle();
        __result.putString("gifts_company_id", this.giftsCompanyId);
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Compares exact classes, so a subclass instance is never equal to a GiftsFragmentArgs,
        // even with the same id.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        @SuppressWarnings("unchecked")
		GiftsFragmentArgs that = (GiftsFragmentArgs) object;
        if (this.giftsCompanyId != null ? !this.giftsCompanyId.equals(that.giftsCompanyId) : that.giftsCompanyId != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the company id, matching equals(), so equal args used as
        // HashMap keys will match.
        int result = 0;
        result = 31 * result + (giftsCompanyId != null ? giftsCompanyId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GiftsFragmentArgs{"
            + "giftsCompanyId=" + giftsCompanyId
            + "}";
    }

    public static class Builder {
        @NonNull
        private String giftsCompanyId;

        /**
         * Copies the id without a null check, and a null original throws NullPointerException.
         */
        public Builder(GiftsFragmentArgs original) {
            this.giftsCompanyId = original.giftsCompanyId;
        }

        public Builder(@NonNull String giftsCompanyId) {
            this.giftsCompanyId = giftsCompanyId;
            if (this.giftsCompanyId == null) {
                throw new IllegalArgumentException("Argument \"gifts_company_id\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public GiftsFragmentArgs build() {
            // Each build returns a new instance, so later setter calls on the builder do not
            // change args that were already built.
            GiftsFragmentArgs result = new GiftsFragmentArgs();
            result.giftsCompanyId = this.giftsCompanyId;
            return result;
        }

        @NonNull
        public Builder setGiftsCompanyId(@NonNull String giftsCompanyId) {
            if (giftsCompanyId == null) {
                throw new IllegalArgumentException("Argument \"gifts_company_id\" is marked as non-null but was passed a null value.");
            }
            this.giftsCompanyId = giftsCompanyId;
            return this;
        }

        @NonNull
        public String getGiftsCompanyId() {
            return giftsCompanyId;
        }
    }
}
