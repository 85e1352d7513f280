/*
 * Binds PPVersionPresenter as VersionPresenter without a scope, so each injection gets a new
 * presenter unless the class is scoped itself.
 */
package com.fenbetor.di.modules

import com.fenbetor.version.presenters.VersionPresenter
import com.fenbetor.version.presenters.impl.PPVersionPresenter

import dagger.Binds
import dagger.Module

@Module
abstract class PresentersModule {

    @Binds
    abstract fun bindsVersionPresenter(versionPresenter: PPVersionPresenter) : VersionPresenter
}
