/*
 * Provides the Application passed to its constructor as one binding shared within @Singleton
 * scope.
 */
package com.fenbetor.di.modules

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(private val application: Application) {

    @Provides @Singleton
    fun provideApplication() : Application = application

}
