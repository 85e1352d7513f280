/*
 * Builds the client's dependency container by binding three interfaces to concrete implementations
 * through registerLazy and then attaching the core library's container as a sub-container. The
 * factory lambdas call resolve only when they run, so no dependency is looked up while bindings
 * are being registered.
 */
package com.fenbetor.client.core.inject

import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.client.core.drive.repo.impl.PPDMViewRepository
import com.fenbetor.client.core.lobby.repo.LOBViewRepository
import com.fenbetor.client.core.lobby.repo.impl.PPLOBViewRepository
import com.fenbetor.client.core.onboarding.OnBoardingService
import com.fenbetor.client.core.onboarding.impl.PPOnBoardingService
import com.fenbetor.kinject.Container
import com.fenbetor.kinject.registerLazy
import com.fenbetor.lib.inject.CoreContainerManager
import com.fenbetor.lib.system.settings.Settings

object ClientCoreContainerManager {
    fun buildContainer(): Container {
        val c = Container()

        c.registerLazy(DMViewRepository::class) {
            PPDMViewRepository(resolve(Settings::class))
        }

        c.registerLazy(OnBoardingService::class) {
            PPOnBoardingService(resolve(Settings::class))
        }

        c.registerLazy(LOBViewRepository::class) {
            PPLOBViewRepository()
        }

        // This sub-container is attached after the local bindings. Settings, which two of the
        // factories above resolve, has no binding in this block.
        c.addSubContainer(CoreContainerManager.buildContainer())

        return c
    }
}
