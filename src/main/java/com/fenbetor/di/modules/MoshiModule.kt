/*
 * Builds the single Moshi instance used for JSON from two factories added directly plus every
 * object contributed to the Moshi-qualified set of Any. Each provider after provideMoshi adds one
 * adapter to that set, and Dagger fills the set before it calls provideMoshi, so a new adapter
 * only needs another qualified @IntoSet provider returning Any.
 */
package com.fenbetor.di.modules

import com.fenbetor.moshi.adapters.DurationAdapter
import com.fenbetor.moshi.adapters.FirestoreObjectAdapterFactory
import com.fenbetor.moshi.adapters.GoalFailedResonAdapater
import com.fenbetor.moshi.adapters.GpsPointAdapter
import com.fenbetor.moshi.adapters.LocalDateAdapter
import com.fenbetor.moshi.adapters.LocalDateTimeAdapter
import com.fenbetor.moshi.adapters.LocalTimeAdapter
import com.fenbetor.moshi.adapters.SchoolFenceAdapter
import com.fenbetor.moshi.adapters.SessionTypeAdapter
import com.fenbetor.moshi.adapters.TIClassRoomAdapter
import com.fenbetor.moshi.adapters.TIIncentiveProgressAdapter
import com.fenbetor.moshi.adapters.ZoneIDAdapter
import com.fenbetor.moshi.adapters.ZonedDateTimeAdapter
import com.fenbetor.fenbetor.system.ResponseTypeAdapterFactory
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import javax.inject.Singleton

@Module
class MoshiModule {

    @Provides
    @Singleton
    fun provideMoshi(@com.fenbetor.di.qualifiers.Moshi adapters: @JvmSuppressWildcards Set<Any>): Moshi {
        // Moshi asks adapters in the order they were added, so these two factories take precedence
        // over every adapter from the set.
        val builder = Moshi.Builder()
                .add(ResponseTypeAdapterFactory())
                .add(FirestoreObjectAdapterFactory())

        // The elements are typed Any, so this calls the builder's Object overload, which requires
        // @ToJson or @FromJson methods on the object and throws if there are none.
        adapters.forEach { builder.add(it) }

        return builder.build()
    }

    /**
     * Returning Any rather than the concrete adapter type is what places each instance under the
     * key that provideMoshi requests.
     */
    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideDateTimeAdapter() : Any = LocalDateTimeAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideZonedDateTimeAdapter() : Any = ZonedDateTimeAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideGpsPointAdapter() : Any = GpsPointAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideDurationAdapter() : Any = DurationAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideFailedReasonAdapter() : Any = GoalFailedResonAdapater()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideSchoolFenceAdapter() : Any = SchoolFenceAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideLocalTimeAdapter() : Any = LocalTimeAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideLocalDateAdapter() : Any = LocalDateAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideZoneIdAdapter() : Any = ZoneIDAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideSessionTypeAdapter() : Any = SessionTypeAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideTIClassRoomAdapter() : Any = TIClassRoomAdapter()

    @com.fenbetor.di.qualifiers.Moshi
    @Provides
    @IntoSet
    fun provideTIIncentiveProgressAdapter() : Any = TIIncentiveProgressAdapter()



}
