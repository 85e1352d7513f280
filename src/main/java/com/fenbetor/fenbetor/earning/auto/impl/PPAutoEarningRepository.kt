/*
 * Stores auto-earning state in three places: the in-progress session as a Moshi-serialized object
 * in SharedPreferences, completed sessions in the database through its auto-earning DAO on the IO
 * dispatcher, and the onboarding flag as a preference boolean. Enablement combines the AutoEarning
 * feature flags with the enabled value of the remote config object under key backgroundEarning.
 * That value is either read once or streamed as a channel.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import android.content.SharedPreferences
import com.fenbetor.channel.asChannel
import com.fenbetor.channel.asFlowable
import com.fenbetor.channel.listenToBoolean
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.features.observeUserEnabled
import com.fenbetor.features.isCodeEnabled
import com.fenbetor.features.isEnabled
import com.fenbetor.features.models.Feature
import com.fenbetor.firebase.FirebaseRemoteConfigManager
import com.fenbetor.firebase.getObjectListener
import com.fenbetor.moshi.extensions.getObject
import com.fenbetor.moshi.extensions.putObject
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.earning.auto.db.CompletedAutoEarningSessionEntity
import com.fenbetor.fenbetor.earning.auto.models.AutoEarningConfig
import com.fenbetor.fenbetor.earning.auto.models.AutoEarningSession
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession
import com.fenbetor.fenbetor.earning.auto.models.isEnabled
import io.reactivex.rxkotlin.Flowables
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.withContext

class PPAutoEarningRepository @Inject constructor(
        private val sharedPreferences: SharedPreferences,
        @Disk private val database: PPDatabase,
        remoteConfig: FirebaseRemoteConfigManager
) : AutoEarningRepository {

    override suspend fun saveCurrent(session: AutoEarningSession) {
        val editor = sharedPreferences.edit()
        // The session is written as JSON through a Moshi adapter fetched from the application
        // component on each call.
        editor.putObject<AutoEarningSession>(
                key = Keys.currentSession,
                value = session,
                adapter = ApplicationComponentInjected.applicationComponent.moshi.adapter(AutoEarningSession::class.java)
        )
        // apply() commits asynchronously, so the suspend call can return before the write reaches
        // disk.
        editor.apply()
    }

    /**
     * Must use the same key and adapter type as saveCurrent so the stored JSON can be read back.
     */
    override suspend fun getCurrent() = sharedPreferences.getObject<AutoEarningSession>(
            key = Keys.currentSession,
            adapter = ApplicationComponentInjected.applicationComponent.moshi.adapter(AutoEarningSession::class.java)
    )

    override suspend fun clearCurrent() {
        sharedPreferences.edit().remove(Keys.currentSession).apply()
    }

    override suspend fun saveCompleted(session: CompletedAutoEarningSession) {
        // The model is converted to an entity, then the DAO call runs on the IO dispatcher instead
        // of the caller's thread.
        withContext(Dispatchers.IO) {
            database.autoEarningDao().saveCompleted(
                    session = CompletedAutoEarningSessionEntity.from(session)
            )
        }
    }

    override suspend fun getCompleted(id: String) = withContext(Dispatchers.IO) {
        // Yields null when the DAO finds no row for id; otherwise the entity is mapped back to the
        // model.
        database.autoEarningDao().getCompleted(id)?.toModel()
    }

    /**
     * Created once per repository and shared by the one-shot getters and the channels below.
     */
    private val _configListener = remoteConfig.getObjectListener<AutoEarningConfig>(
            key = "backgroundEarning"
    )

    override suspend fun isEnabled() =
            Feature.AutoEarning.isEnabled && _configListener.get().isEnabled

    override fun listenIsEnabled(): ReceiveChannel<Boolean> =
            Flowables.combineLatest(
                    Feature.AutoEarning.observeUserEnabled,
                    _configListener.listen().asFlowable().map { it.isEnabled }
            ) { state, configEnabled ->
                Feature.AutoEarning.isCodeEnabled && state && configEnabled
            }.distinctUntilChanged().asChannel()

    override suspend fun showSetting() =
            Feature.AutoEarning.isCodeEnabled && _configListener.get().isEnabled

    override fun listenShowSetting(): ReceiveChannel<Boolean> =
            _configListener.listen().map { it.isEnabled && Feature.AutoEarning.isCodeEnabled }

    override fun hasShownOnBoarding() =
            sharedPreferences.getBoolean(Keys.onboarding, false)

    /**
     * The producer runs in GlobalScope, so it is bound to no caller scope and ends only when the
     * flow completes or the channel is cancelled.
     */
    override fun listenHasShownOnBoarding() = sharedPreferences.listenToBoolean(
            Keys.onboarding,
            false
    ).distinctUntilChanged()
            .produceIn(GlobalScope)

    override fun setHasShownOnBoarding(hasShown: Boolean) {
        sharedPreferences.edit().putBoolean(Keys.onboarding, hasShown).apply()
    }

    /**
     * Preference keys shared by reads and writes; renaming them loses access to values saved
     * earlier.
     */
    object Keys {
        const val currentSession = "com.fenbetor.earning.auto.repo.keys.current"
        const val onboarding = "com.fenbetor.earning.auto.repo.keys.onboarding"
    }
}
