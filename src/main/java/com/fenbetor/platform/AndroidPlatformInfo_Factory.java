/*
 * Constructs an AndroidPlatformInfo from the Application provider, which is read only when get()
 * is called, not at construction.
 */
package com.fenbetor.platform;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidPlatformInfo_Factory implements Factory<AndroidPlatformInfo> {
    private final Provider<Application> applicationProvider;

    public AndroidPlatformInfo_Factory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AndroidPlatformInfo get() {
        // Each call builds a new object, and any reuse comes from scoping outside this factory.
        return new AndroidPlatformInfo(applicationProvider.get());
    }

    public static AndroidPlatformInfo_Factory create(Provider<Application> applicationProvider) {
        return new AndroidPlatformInfo_Factory(applicationProvider);
    }
}
