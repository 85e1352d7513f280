/*
 * Declares the dashboard presenter's user actions and registers how to build its implementation:
 * the companion's init block hands Presenters a lambda that constructs PPDMDashboardPresenter, and
 * get looks the instance up through Presenters.
 */
package com.fenbetor.client.core.drive.presenters

import com.fenbetor.client.core.arch.presenter.Presenters
import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.drive.presenters.impl.PPDMDashboardPresenter
import com.fenbetor.client.core.drive.repo.DMViewRepository
import com.fenbetor.client.core.drive.views.DMDashboardView
import com.fenbetor.client.core.onboarding.OnBoardingService
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.workmanager.WorkManager

abstract class DMDashboardPresenter : Presenter<DMDashboardView>() {
    abstract fun allDrivesAction()
    abstract fun claimPointsAction()
    abstract fun leftViewAction()
    abstract fun selectedInfoAction()
    abstract fun selectedIntervalAction(interval: DMDashboardTimeInterval)
    abstract fun tappedGraphAction()

    companion object {
        // The companion's init block runs before this body on first use, so the factory is
        // registered before the lookup.
        fun get(): DMDashboardPresenter = Presenters.get<DMDashboardPresenter>()

        init {
            Presenters.addFactory(DMDashboardPresenter::class) {
                // Dependencies are resolved each time the lambda runs, not when it is registered.
                PPDMDashboardPresenter(
                        resolve(DMViewRepository::class),
                        resolve(DMSessionService::class),
                        resolve(OnBoardingService::class),
                        resolve(FeatureService::class),
                        resolve(WorkManager::class))
            }
        }
    }
}
