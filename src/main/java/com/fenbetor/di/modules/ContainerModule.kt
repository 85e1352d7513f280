/*
 * Builds one app-wide Container from objects Dagger already provides and from two bundled JSON
 * assets, then exposes it to Dagger as a singleton. Client objects are registered first. The two
 * asset maps and the session providers are then registered under string keys, and client-core and
 * system sub-containers are attached last. Every other provider here takes that container as a
 * parameter and resolves one service type from it, so Dagger must build the container before any
 * of them.
 */
package com.fenbetor.di.modules

import android.app.Application
import com.fenbetor.client.core.inject.ClientCoreContainerManager
import com.fenbetor.kinject.Container
import com.fenbetor.kinject.registerLazy
import com.fenbetor.lib.features.contacts.bridge.ContactsBridge
import com.fenbetor.lib.features.drive.services.DMService
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.features.lobby.services.LOBSessionProvider
import com.fenbetor.lib.inject.SystemContainerManager
import com.fenbetor.lib.system.activity.ActivityTracker
import com.fenbetor.lib.system.campus.CampusTracker
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.gps.GpsPermissionTracker
import com.fenbetor.lib.system.gps.GpsTracker
import com.fenbetor.lib.system.http.HttpManager
import com.fenbetor.lib.system.platform.PlatformInfo
import com.fenbetor.lib.system.user.UserInfo
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.nio.charset.Charset
import javax.inject.Singleton
import org.json.JSONObject

@Module
class ContainerModule {
    @Singleton
    @Provides
    fun providesContainer(application: Application,
                          gpsPermissionTracker: GpsPermissionTracker,
                          platformInfo: PlatformInfo,
                          userInfo: UserInfo,
                          contactsBridge: ContactsBridge,
                          providers: Set<@JvmSuppressWildcards LOBSessionProvider>,
                          campusTracker: CampusTracker): Container {

        // load the bundled json asset files
        val features: String? = try {
            // Reads the whole asset in one call, sizing the buffer from available() and decoding
            // it with the platform default charset; an IOException leaves features null.
            val inputStream = application.assets.open("features.json")
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.defaultCharset())
        } catch (e: IOException) {
            null
        }

        // Each top-level JSON key becomes one map entry, and the map is registered below under
        // "defaultCodeEnabled".
        val jsonFeatures = JSONObject(features).toMap() as Map<String, Boolean>

        // Settings go through the same read as features, and the result is registered under
        // "defaultUserEnabled".
        val settings: String? = try {
            val inputStream = application.assets.open("settings.json")
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.defaultCharset())
        } catch (e: IOException) {
            null
        }

        val jsonSettings = JSONObject(settings).toMap() as Map<String, Boolean>

        val container = Container()

        // client container
        container.registerLazy(Application::class) { application }
        // Each lambda returns an instance Dagger has already built instead of creating a new one.
        container.registerLazy(GpsPermissionTracker::class) { gpsPermissionTracker }
        container.registerLazy(PlatformInfo::class) { platformInfo }
        container.registerLazy(UserInfo::class) { userInfo }
        container.registerLazy(ContactsBridge::class) { contactsBridge }
        container.registerLazy(CampusTracker::class) { campusTracker }
        container.registerMap("defaultCodeEnabled", jsonFeatures)
        container.registerMap("defaultUserEnabled", jsonSettings)
        // Dagger's multibound set of session providers becomes a list before registration, and its
        // element order is the set's iteration order.
        container.registerList("SessionProviders", providers.toList())
        container.addSubContainer(ClientCoreContainerManager.buildContainer())

        // lib container
        container.addSubContainer(SystemContainerManager.buildContainer())

        return container
    }

    @Provides
    @Singleton
    fun providesHttpManager(container: Container): HttpManager {
        // Because each of these providers is @Singleton, Dagger calls resolve once per type and
        // reuses that result for every later injection.
        return container.resolve(HttpManager::class)
    }

    @Provides
    @Singleton
    fun providesDMSessionService(container: Container): DMSessionService {
        return container.resolve(DMSessionService::class)
    }

    @Provides
    @Singleton
    fun providesDMService(container: Container): DMService {
        return container.resolve(DMService::class)
    }

    @Provides
    @Singleton
    fun providesGpsTracker(container: Container): GpsTracker {
        return container.resolve(GpsTracker::class)
    }

    @Provides
    @Singleton
    fun providesFeatureService(container: Container): FeatureService {
        return container.resolve(FeatureService::class)
    }

    @Provides
    @Singleton
    fun providesActivityTracker(container: Container): ActivityTracker {
        return container.resolve(ActivityTracker::class)
    }

    @Provides
    @Singleton
    fun providesLobService(container: Container): LOBService {
        return container.resolve(LOBService::class)
    }
}

/**
 * Values are taken raw from get, so nested objects stay JSONObject and arrays stay JSONArray
 * rather than being converted; an empty object gives an empty map.
 */
internal fun JSONObject.toMap(): Map<*, *> = keys().asSequence().associateWith { get(it) }
