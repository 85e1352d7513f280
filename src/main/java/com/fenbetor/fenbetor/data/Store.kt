/*
 * Holds app-wide session and user state as one injected singleton, mirroring most of it into
 * SharedPreferences. The init block reads each persisted value back and assigns it through its
 * setter, so the setters run once per construction. Most persisted properties lock on their
 * backing field, assign it, then write through the shared editor and commit synchronously. A
 * second group of deep-link and sign-up values lives only in memory behind one read-write lock.
 * Setting the logged-in user also pushes identity to the analytics tracker, the error tracker and
 * Intercom.
 */
package com.fenbetor.fenbetor.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.fenbetor.earning.EarningFragment
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.mixpanel.MixpanelInjected
import com.fenbetor.fenbetor.navigation.impl.NavigateDestination
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.read
import kotlin.concurrent.write
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

@Suppress("DeprecatedCallableAddReplaceWith")
@Singleton
class Store @Inject constructor(
    private val errorTracker: ErrorTracker,
    gson: Gson,
    private val sharedPreferences: SharedPreferences
): MixpanelInjected {

    /**
     * One editor is shared by every setter, so pending puts from any property are written by the
     * next commit or apply, whichever property triggers it.
     */
    private val preferenceEditor = sharedPreferences.edit()
    private val preferenceReader = sharedPreferences
    private val mDataConverter = gson

    private val mDefaultBetaEndPoint = "https://api-beta.app-backend.example"
    private val mDefaultDevEndpoint = "https://api-testing-dev.app-backend.example"
    private val mDefaultQaEndpoint = "https://api-testing-dev.app-backend.example"
    private val mDefaultProdEndpoint = "https://api-3-0.app-backend.example"

    val expirationTime = 86400000

    /**
     * Preference key names; renaming one leaves values already saved under the old name unread.
     */
    internal object Keys {

        const val data = "com.fenbetor.fenbetor.data"
        /**
         * Read only by oldAccessToken, which treats a missing value as null.
         */
        const val oldAccessTokenKey = "AccessToken"

        const val user = "$data.store.user"
        const val endPoint = "Endpoint"
        const val school = "School Data"
        const val currentCoupon = "Current Coupon"
        const val purchaseCompany = "Purchase Company"
        const val purchaseTime = "Purchase Time"
        const val newCompanies = "New Companies"
        const val loginFinished = "Login Finished"
        const val newGift = "New Gift"
        const val giftTimestamp = "com.fenbetor.store.gift_timestamp"
        const val hasRedeemed = "com.fenbetor.store.has_redeemed"
        const val hasLeftReview = "com.fenbetor.store.has_left_review"
        const val hasPromptedReview = "Has Prompted Review"
        const val hasLocationPermissions = "Has LocationPermissions"
        const val channel = "channel"
        const val isLegacy = "is_legacy"
        const val hasShownLegacy = "has_shown_legacy"
        const val hasSeenGoalOnboarding = "hasSeenGoalOnboarding"
        const val hasSeenGroupOnboarding = "hasSeenGroupOnboarding"
        const val hasSeenDriveOnboarding = "hasSeenDriveOnboarding"
        const val dealOfTheDay = "dealOfTheDay"
        const val dealOfTheDayCoupon = "dealOfTheDayCoupon"
        const val bizCardTimeStamp = "bizCardTimeStamp"
        const val goalModeToggle = "goal_mode_on_campus_toggle"
        const val lastNotificationPermission = "com.fenbetor.store.last_notification_permisssion"
        const val classroomPosition = "classroom_position"
        const val showBizCards = "show_biz_cards"

    }

    @Deprecated(message = "Use UserRepository")
    var loggedInUser: LoggedInUser = LoggedInUser()
        get() = synchronized(field) { field }
        set(value) {
            // A user whose id is -1 is dropped whole: nothing is cached, persisted or reported to
            // any tracker.
            if (value.id == -1) return
            synchronized(field) {
                field = value
                // Both the tracker identity and its people profile are keyed by mixpanelId, not by
                // id.
                mixpanel.identify(value.mixpanelId.toString())
                mixpanel.people.identify(value.mixpanelId.toString())
                // Saved as JSON under Keys.user; the init block restores it from there.
                preferenceEditor.putString(Keys.user, mDataConverter.toJson(value))
                preferenceEditor.commit()

                errorTracker.logUserInfo()

                // Intercom is keyed by the numeric id as a string, unlike the tracker, which uses
                // mixpanelId.
                var registration = Registration.create().withUserId(value.id.toString())
                Intercom.client().registerIdentifiedUser(registration)
                // withPhone reads the phone property under mLock, so a phone set after the user is
                // not sent until the user is set again.
                var userAttributes = UserAttributes.Builder()
                        .withName(value.name)
                        .withEmail(value.email)
                        .withPhone(phone)
                        .withCustomAttribute("distinct_id", value.mixpanelId)
                        .withCustomAttribute("default_school_name", value.defaultSchool?.name)
                        .withCustomAttribute("default_school_id", value.defaultSchool?.id)
                        .withCustomAttribute("current_school_name", value.currentSchool?.name)
                        .withCustomAttribute("current_school_id", value.currentSchool?.id)
                        .build()

                Intercom.client().updateUser(userAttributes)
            }
        }

    /**
     * Persisted as a JSON array under Keys.school and restored in init.
     */
    var schools: List<School> = ArrayList()
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putString(Keys.school, mDataConverter.toJson(value))
                preferenceEditor.commit()
            }
        }

    /**
     * True while no schools are loaded, which includes the time before init restores them.
     */
    val shouldUseDefaultSchool: Boolean get() = schools.isEmpty()

    var dealOfTheDayCompany: Int = 0
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putInt(Keys.dealOfTheDay, value)
                preferenceEditor.commit()
            }
        }

    var dealOfTheDayCoupon: String = ""
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putString(Keys.dealOfTheDayCoupon, value)
                preferenceEditor.commit()
            }
        }

    /**
     * This property, currentCategory and currentGoal are never persisted, so they reset to their
     * defaults on each new process.
     */
    var currentSection: String = ""
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) { field = value }
        }

    var currentCategory: String = ""
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) { field = value }
        }

    var currentGoal: Int = 0
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) { field = value }
        }

    var newCompanies: ArrayList<Int> = ArrayList()
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putString(Keys.newCompanies, mDataConverter.toJson(value))
                preferenceEditor.commit()
            }
        }

    /**
     * This literal holds only during construction; init replaces it with the stored value or, on
     * first run, the current time.
     */
    var bizCardTimeStamp: String = "1984-10-26 10:42:57"
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putString(Keys.bizCardTimeStamp, value)
                preferenceEditor.commit()
            }
        }

    /**
     * Not persisted and not set in init, so every launch starts from this default until something
     * assigns it.
     */
    var schoolsLastUpdated: String = "1975-01-01"
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) { field = value }
        }

    var logInFinished: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.loginFinished, value)
                preferenceEditor.commit()
            }
        }

    /**
     * The reader lambda maps an absent or empty stored string to null and otherwise parses it with
     * mTimestampFormatter.
     */
    var giftTimestamp: LocalDateTime? by NullableLazy(
        { preferenceReader.getString(Keys.giftTimestamp, "").let { if (it == "") null else LocalDateTime.parse(it, mTimestampFormatter) } },
        { value: LocalDateTime? ->
            when (value) {
                // Null removes the key rather than storing an empty string, which the reader would
                // also map to null.
                null -> preferenceEditor.remove(Keys.giftTimestamp)
                else -> preferenceEditor.putString(Keys.giftTimestamp, value.format(mTimestampFormatter))
            }
            // apply queues the write in the background, unlike the synchronous commit in most
            // setters here.
            preferenceEditor.apply()
        }
    )

    var newGift: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.newGift, value)
                preferenceEditor.commit()
            }
        }

    var hasRedeemed: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.hasRedeemed, value)
                preferenceEditor.commit()
            }
        }

    var hasLeftReview: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.hasLeftReview, value)
                preferenceEditor.commit()
            }
        }

    var hasLocationPermissions: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.hasLocationPermissions, value)
                preferenceEditor.commit()
            }
        }

    /**
     * Defaults to false when the key has never been written; the writer persists with apply.
     */
    var lastNotificationPermissions: Boolean by Lazy(
        { preferenceReader.getBoolean(Keys.lastNotificationPermission, false) },
        { value: Boolean -> preferenceEditor.putBoolean(Keys.lastNotificationPermission, value)
            preferenceEditor.apply() }
    )

    var isLegacy: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.isLegacy, value)
                preferenceEditor.commit()
            }
        }

    var hasShownLegacyOption: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.hasShownLegacy, value)
                preferenceEditor.commit()
            }
        }

    var hasSeenGoalModeOnboarding: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.hasSeenGoalOnboarding, value)
                preferenceEditor.commit()
            }
        }

    /**
     * Stored as the GoalTab constant's name string, with OnCampus as the default.
     */
    var goalMode: String = EarningFragment.GoalTab.OnCampus.name
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putString(Keys.goalModeToggle, value)
                preferenceEditor.commit()
            }
        }

    var hasSeenGroupModeOnboarding: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.hasSeenGroupOnboarding, value)
                preferenceEditor.commit()
            }
        }

    var hasSeenDriveModeOnboarding: Boolean = false
        get() = synchronized(field) { field }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.hasSeenDriveOnboarding, value)
                preferenceEditor.commit()
            }
        }

    // Read back from preferences rather than from the cached field
    var classroomPosition : Int = 0
        get() = synchronized(field) { preferenceReader.getInt(Keys.classroomPosition, 0) }
        set(value) {
            // commit runs before the setter returns, so the getter's next preference read already
            // sees this value.
            synchronized(field) {
                field = value
                preferenceEditor.putInt(Keys.classroomPosition, value)
                preferenceEditor.commit()
            }
        }

    /**
     * Like classroomPosition, the getter reads preferences each time and ignores the cached field.
     */
    var showBizCards : Boolean = false
        get() = synchronized(field) { preferenceReader.getBoolean(Keys.showBizCards, false) }
        set(value) {
            synchronized(field) {
                field = value
                preferenceEditor.putBoolean(Keys.showBizCards, value)
                preferenceEditor.commit()
            }
        }

    /**
     * This property and the seven after it share mLock: reads may overlap, a write waits for them.
     * None are persisted, so all are null after a restart.
     */
    var campaign: String? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    var channel: String? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    var invitingUserId: String? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    var navigateTo: NavigateDestination? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    var specificCompany: Int? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    var specificAchievement: Int? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    var phone: String? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    var pin: String? = null
        get() = mLock.read { field }
        set(value) {
            mLock.write { field = value }
        }

    /**
     * A missing key yields the literal default "Null", which is mapped to null; a real stored
     * value is returned as is.
     */
    var oldAccessToken: String? by NullableLazy({
        preferenceReader.getString(Keys.oldAccessTokenKey, "Null").let {
            if (it != "Null") it else null as String?
        }
    })

    companion object {
        // Assigned in init; reading it before any Store is constructed throws
        // UninitializedPropertyAccessException, as lateinit requires.
        @Deprecated(message = "Use Dagger to inject")
        lateinit var instance: Store
    }

    /**
     * Must be initialised before the init block, because restoring loggedInUser calls the setter,
     * which reads phone through this lock.
     */
    private val mLock = ReentrantReadWriteLock()

    /**
     * The pattern must match what giftTimestamp's writer stored, or its reader's parse fails.
     */
    private val mTimestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    init {
        // Set first, so the static instance exists even if a later restore step throws.
        instance = this
        (preferenceReader.getString(Keys.user, "Null")).also {
            // "Null" is the sentinel default for a missing key, so a user is restored only when
            // one was saved.
            if (it != "Null")
                try {
                    // Goes through the setter, so every launch rewrites the saved JSON and
                    // re-identifies the user with each tracker and Intercom.
                    loggedInUser = mDataConverter.fromJson(it, LoggedInUser::class.java)
                } catch (t: Throwable) {
                    // An unreadable stored user is ignored
                }
        }

        (preferenceReader.getString(Keys.school, "Null")).also {
            if (it != "Null")
                // No try/catch here, so malformed school JSON propagates out of the constructor,
                // unlike a bad user.
                schools = mDataConverter.fromJson(it, object : TypeToken<List<School>>() {}.type)
        }

        (preferenceReader.getString(Keys.newCompanies, "Null")).also {
            if (it != "Null")
                // Gson builds the generic List<Int> as an ArrayList at runtime, which this
                // ArrayList-typed property needs.
                newCompanies = mDataConverter.fromJson(it, object : TypeToken<List<Int>>() {}.type)
        }

        // Each assignment writes the loaded value back with its own commit, so construction
        // performs one synchronous preference write per property.
        logInFinished = preferenceReader.getBoolean(Keys.loginFinished, false)
        newGift = preferenceReader.getBoolean(Keys.newGift, false)
        hasRedeemed = preferenceReader.getBoolean(Keys.hasRedeemed, false)
        hasLeftReview = preferenceReader.getBoolean(Keys.hasLeftReview, false)
        hasLocationPermissions = preferenceReader.getBoolean(Keys.hasLocationPermissions, false)
        isLegacy = preferenceReader.getBoolean(Keys.isLegacy, false)
        hasShownLegacyOption = preferenceReader.getBoolean(Keys.hasShownLegacy, false)
        hasSeenGoalModeOnboarding = preferenceReader.getBoolean(Keys.hasSeenGoalOnboarding, false)
        hasSeenGroupModeOnboarding = preferenceReader.getBoolean(Keys.hasSeenGroupOnboarding, false)
        hasSeenDriveModeOnboarding = preferenceReader.getBoolean(Keys.hasSeenDriveOnboarding, false)
        // On first run no timestamp is stored, so the current clock time is formatted and
        // committed, and later launches read that same value back.
        bizCardTimeStamp = preferenceReader.getString(Keys.bizCardTimeStamp, Clock.now().format())
        goalMode = preferenceReader.getString(Keys.goalModeToggle, EarningFragment.GoalTab.OnCampus.name)
        // The setter commits the value it has just read, so the stored position is unchanged.
        classroomPosition = preferenceReader.getInt(Keys.classroomPosition, 0)
        showBizCards = preferenceReader.getBoolean(Keys.showBizCards, false)
    }
}
