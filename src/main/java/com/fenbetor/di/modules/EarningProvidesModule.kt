/*
 * Supplies one constant Long under the GeofenceConditionTimeout qualifier, shared as a singleton
 * by every consumer that injects it.
 */
package com.fenbetor.di.modules

import com.fenbetor.di.qualifiers.GeofenceConditionTimeout
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class EarningProvidesModule {

    @Provides
    @GeofenceConditionTimeout
    @Singleton
    fun provideGeofenceConditionTimeout(): Long {
        return 5_000
    }

}
