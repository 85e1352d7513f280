/*
 * Builds the app's core dependency container. buildContainer creates one Container, lets the five
 * inject helpers register a factory per interface for the drive, leaderboard, system, lobby and
 * teacher-incentive areas, then attaches the platform sub-container. Each factory pulls its
 * dependencies through resolve, resolveMap or resolveList. Types such as PlatformInfo, UserInfo,
 * LockTracker and CampusTracker are registered nowhere in this object, so resolving them depends
 * on what the container and its platform sub-container supply.
 */
package com.fenbetor.lib.inject

import com.fenbetor.kinject.Container
import com.fenbetor.kinject.registerLazy
import com.fenbetor.lib.features.drive.repo.DMRepository
import com.fenbetor.lib.features.drive.services.DMAnalyticService
import com.fenbetor.lib.features.drive.services.DMDistractionService
import com.fenbetor.lib.features.drive.services.DMService
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.features.drive.services.impl.PPDMAnalyticService
import com.fenbetor.lib.features.drive.services.impl.PPDMService
import com.fenbetor.lib.features.drive.services.impl.PPDMSessionService
import com.fenbetor.lib.features.drive.services.impl.distractions.CallDMDistractionService
import com.fenbetor.lib.features.drive.services.impl.distractions.UnlockDMDistractionService
import com.fenbetor.lib.features.drive.repo.impl.PPDMRepository
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.features.leaderboard.repo.impl.PPLBRepository
import com.fenbetor.lib.features.lobby.repo.LOBRepository
import com.fenbetor.lib.features.lobby.repo.impl.PPLOBRepository
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.features.lobby.services.impl.PPLOBService
import com.fenbetor.lib.features.teacherincentives.repo.TIRepository
import com.fenbetor.lib.features.teacherincentives.repo.impl.PPTIRepository
import com.fenbetor.lib.features.teacherincentives.services.TIService
import com.fenbetor.lib.features.teacherincentives.services.PPTIService
import com.fenbetor.lib.system.activity.ActivityTracker
import com.fenbetor.lib.system.call.CallService
import com.fenbetor.lib.system.campus.CampusTracker
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.features.impl.PPFeatureService
import com.fenbetor.lib.system.firebase.FirebaseManager
import com.fenbetor.lib.system.firebase.impl.PPFirebaseManager
import com.fenbetor.lib.system.gps.GpsTracker
import com.fenbetor.lib.system.http.HttpManager
import com.fenbetor.lib.system.lock.LockTracker
import com.fenbetor.lib.system.platform.PlatformInfo
import com.fenbetor.lib.system.settings.Settings
import com.fenbetor.lib.system.settings.SettingsManager
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.system.workmanager.WorkManager

object CoreContainerManager {

    /**
     * The helper call order carries no data between helpers: factories such as DMService's resolve
     * types registered later (DMRepository, HttpManager), which relies on factories running only
     * when a type is resolved.
     */
    fun buildContainer(): Container {
        val container = Container()

        injectDM(container)
        injectLeaderBoard(container)
        injectSystem(container)
        injectLobby(container)
        injectTI(container)

        // The platform sub-container is attached only after every core registration and is built
        // by its own buildContainer call on each invocation.
        container.addSubContainer(PlatformContainerManager.buildContainer())
        return container
    }

    private fun injectDM(container: Container) {

        // Two distraction sources are passed to PPDMService in a fixed order, lock-based first and
        // call-based second, and are constructed inside the factory rather than registered as
        // their own types.
        container.registerLazy(DMService::class) {
            PPDMService(
                    listOf<DMDistractionService>(
                            UnlockDMDistractionService(resolve(LockTracker::class)),
                            CallDMDistractionService(resolve(CallService::class))
                    ),
                    resolve(ActivityTracker::class),
                    resolve(GpsTracker::class),
                    resolve(DMRepository::class))
        }

        // Depends on DMService, so resolving the session service also builds the whole DMService
        // graph above.
        container.registerLazy(DMSessionService::class) {
            PPDMSessionService(
                    resolve(DMRepository::class),
                    resolve(DMService::class),
                    resolve(UserInfo::class),
                    resolve(WorkManager::class))
        }

        container.registerLazy(DMRepository::class) {
            PPDMRepository(
                    resolve(PlatformInfo::class))
        }

        // Resolving this pulls in DMSessionService and through it DMService and DMRepository,
        // forming a chain three services deep.
        container.registerLazy(DMAnalyticService::class) {
            PPDMAnalyticService(
                    resolve(HttpManager::class),
                    resolve(DMSessionService::class))
        }
    }

    private fun injectLeaderBoard(container: Container) {
        container.registerLazy(LBRepository::class) {
            PPLBRepository(
                    resolve(UserInfo::class),
                    resolve(HttpManager::class))
        }
    }

    private fun injectSystem(container: Container) {
        // HttpManager is registered under its own concrete class and is shared by the drive
        // analytics and leaderboard factories.
        container.registerLazy(HttpManager::class) {
            HttpManager(resolve(PlatformInfo::class))
        }
        // Besides Settings, the feature service receives two maps looked up by the names
        // "defaultCodeEnabled" and "defaultUserEnabled", which must be available under exactly
        // those names when it is resolved.
        container.registerLazy(FeatureService::class) {
            PPFeatureService(
                    resolve(Settings::class),
                    resolveMap("defaultCodeEnabled"),
                    resolveMap("defaultUserEnabled"))
        }
        // Returns the existing SettingsManager.settings value instead of constructing a new
        // Settings.
        container.registerLazy(Settings::class) {
            SettingsManager.settings
        }
        // FirebaseManager is the shared backend for both the lobby and teacher-incentive
        // repositories.
        container.registerLazy(FirebaseManager::class) {
            PPFirebaseManager()
        }
    }

    private fun injectLobby(container: Container) {
        container.registerLazy(LOBRepository::class) {
            PPLOBRepository(
                    resolve(FirebaseManager::class),
                    resolve(UserInfo::class))
        }
        container.registerLazy(LOBService::class) {
            // The first argument is the list registered under the name "SessionProviders",
            // resolved by name rather than by type.
            PPLOBService(
                    resolveList("SessionProviders"),
                    resolve(LOBRepository::class),
                    resolve(CampusTracker::class),
                    resolve(UserInfo::class))
        }
    }

    private fun injectTI(container: Container) {
        container.registerLazy(TIRepository::class) {
            PPTIRepository(
                    resolve(FirebaseManager::class),
                    resolve(UserInfo::class))
        }
        container.registerLazy(TIService::class) {
            // The teacher-incentive service needs only its repository, which in turn needs
            // FirebaseManager and UserInfo.
            PPTIService(
                    resolve(TIRepository::class)
            )
        }
    }



}
