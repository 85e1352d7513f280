/*
 * Shows the settings screen and binds its controls: the private mode, automatic earning and drive
 * mode switches, the legal and verification links, the per-channel notification shortcuts and log
 * out. Services are injected in onAttach. onCreate builds the logout view model and registers on
 * the event bus, and onDestroy undoes both. Two coroutines, started for each view under _viewJob,
 * collect visibility streams and show or hide rows on the main thread. onDestroyView cancels them,
 * while onDestroy cancels everything under _job. Switch values and click listeners are bound in
 * onPostRestoreViewState, and the geofence channel state is reported at creation and on every
 * resume.
 */
package com.fenbetor.fenbetor.settings

import android.app.Activity
import android.app.NotificationManager
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.features.isUserEnabled
import com.fenbetor.features.models.Feature
import com.fenbetor.features.setUserEnabled
import com.fenbetor.lib.system.features.FeatureService
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.controller.PPLoadingDialog
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.login.LogoutViewModel
import com.fenbetor.fenbetor.main.controllers.MainToolbarController
import com.fenbetor.fenbetor.onboarding.routes.OBPrivacyPolicyRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTermsOfServiceRoute
import com.fenbetor.fenbetor.services.NotificationSettingsHelper
import com.fenbetor.fenbetor.services.server.PPNetworkManager
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.services.server.ServerService
import com.fenbetor.fenbetor.system.Events
import com.fenbetor.fenbetor.system.PPBuild
import com.fenbetor.fenbetor.system.SystemDialog
import com.fenbetor.fenbetor.system.controllers.ExtendedCycleFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consumeEach

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.threeten.bp.Instant

class SettingsFragment : ExtendedCycleFragment(), MainToolbarController, CompoundButton.OnCheckedChangeListener, CoroutineScope {

	companion object {
		var DATA_KEY = "com.fenbetor.fenbetor.data"
	}

	/**
	 * The default bus is used both ways: it delivers LOGGED_OUT to this fragment and carries
	 * LOBBY_UPDATED after a privacy change succeeds.
	 */
	private val _eventBus = EventBus.getDefault()
	private val _tag = "SettingsFragment"
	/**
	 * Holds only the geofence channel report subscription and is cleared before each new report.
	 */
	private val _disposeBag = CompositeDisposable()
	@Inject
	lateinit var routes: ServerService
	@Inject
	lateinit var rxRoutes: RxServerService
	@Inject
	lateinit var autoEarningRepository: AutoEarningRepository
	@Inject
	lateinit var featureService: FeatureService
	private lateinit var mLogoutViewModel : LogoutViewModel
	@Inject
	lateinit var notificationSettingsHelper: NotificationSettingsHelper

	/**
	 * Parent of every coroutine launched here, including the logout work, so cancelling it in
	 * onDestroy stops them all.
	 */
	private val _job = Job()
	// The view's collectors run under this child of _job and end with the view.
	private var _viewJob = Job(_job)

	/**
	 * A plain launch runs on the IO dispatcher, so any code that touches views must switch to
	 * Dispatchers.Main first.
	 */
	override val coroutineContext: CoroutineContext
		get() = _job + Dispatchers.IO

	override fun onCreate(arguments: Bundle?, savedInstanceState: Bundle?) {
		super.onCreate(arguments, savedInstanceState)
		val viewModelArgs = Bundle()

		// The view model gets an empty argument bundle and its factory from the view model
		// subcomponent.
		mLogoutViewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(
			ViewModelArgsModule(viewModelArgs)).factory).get(LogoutViewModel::class.java)

		// Reports the geofence channel state once at creation, and onResume repeats it.
		setUpGeofenceToggleListener()
		_eventBus.register(this)
	}

	override fun onDestroy() {
		_eventBus.unregister(this)
		_job.cancel()
		super.onDestroy()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Without a container the fragment produces no view.
		if (container == null) {
			return null
		}
		return inflater.inflate(R.layout.settings_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// A new child job is needed for each view because the previous one was cancelled in
		// onDestroyView, and coroutines launched under a cancelled job are cancelled at once.
		_viewJob = Job(_job)

		// Any value other than true hides the automatic earning row, its text and its divider.
		launch(_viewJob) {
			autoEarningRepository.listenShowSetting().consumeEach {
				// Collection runs on IO, so visibility changes are made on the main thread.
				withContext(Dispatchers.Main) {
					if(it == true) {
						requireView().findViewById<Switch>(R.id.automaticEarningSwitch)?.visibility = View.VISIBLE
						requireView().findViewById<TextView>(R.id.automaticEarningText)?.visibility = View.VISIBLE
						requireView().findViewById<ImageView>(R.id.privateModeDivider)?.visibility = View.VISIBLE

					} else {
						requireView().findViewById<Switch>(R.id.automaticEarningSwitch)?.visibility = View.GONE
						requireView().findViewById<TextView>(R.id.automaticEarningText)?.visibility = View.GONE
						requireView().findViewById<ImageView>(R.id.privateModeDivider)?.visibility = View.GONE
					}
				}
			}
		}

		// Drive mode rows follow the feature's enabled stream: true shows them and every other
		// value hides them.
		launch(_viewJob) {
			featureService
				.listenCodeEnabled(com.fenbetor.lib.system.features.Feature.DriveMode)
				.consumeEach {
					withContext(Dispatchers.Main) {
						when (it) {
							true -> {
								requireView().findViewById<Switch>(R.id.driveModeSwitch).visibility = View.VISIBLE
								requireView().findViewById<TextView>(R.id.driveModeText).visibility = View.VISIBLE
								requireView().findViewById<ImageView>(R.id.automaticEarningDivider).visibility = View.VISIBLE
							}
							else -> {
								requireView().findViewById<Switch>(R.id.driveModeSwitch).visibility = View.GONE
								requireView().findViewById<TextView>(R.id.driveModeText).visibility = View.GONE
								requireView().findViewById<ImageView>(R.id.automaticEarningDivider).visibility = View.GONE
							}
						}
					}
				}
		}
	}

	override fun onDestroyView() {
		// Stops both visibility collectors before the view is torn down.
		_viewJob.cancel()
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()

		// Re-reads the geofence channel on each resume, so a change made in the system
		// notification screen opened from here is reported when the user returns.
		setUpGeofenceToggleListener()
	}

	override fun onPostRestoreViewState(view: View) {
		super.onPostRestoreViewState(view)

		val year = Clock.now().year

		requireView().findViewById<TextView>(R.id.versionText).text = "v${PPBuild.version}"
		requireView().findViewById<TextView>(R.id.copyrightText).text = "${getString(R.string.copyright)} $year"

		// isChecked is set before the listener is attached, so restoring the stored value does not
		// fire onCheckedChanged and send a server call; the other two switches follow the same
		// order.
		requireView().findViewById<Switch>(R.id.privateModeSwitch).isChecked = Store.instance.loggedInUser.`private`
		requireView().findViewById<Switch>(R.id.privateModeSwitch).setOnCheckedChangeListener(this)

		// Automatic earning is stored through the Feature extension, and drive mode goes through
		// featureService.
		requireView().findViewById<Switch>(R.id.automaticEarningSwitch).isChecked = Feature.AutoEarning.isUserEnabled
		requireView().findViewById<Switch>(R.id.automaticEarningSwitch).setOnCheckedChangeListener { _, enabled ->
			Feature.AutoEarning.setUserEnabled(enabled)
		}

		requireView().findViewById<Switch>(R.id.driveModeSwitch).isChecked =  featureService.isUserEnabled(com.fenbetor.lib.system.features.Feature.DriveMode)
		requireView().findViewById<Switch>(R.id.driveModeSwitch).setOnCheckedChangeListener { _, enabled ->
			featureService.setUserEnabled(com.fenbetor.lib.system.features.Feature.DriveMode, enabled)
		}

		requireView().findViewById<Button>(R.id.logOutButton).setOnClickListener { onLogOutClicked() }
		requireView().findViewById<TextView>(R.id.termsOfUse).setOnClickListener { onTermsOfUseClicked() }
		requireView().findViewById<TextView>(R.id.privacyPolicy).setOnClickListener { onPrivacyPolicyClicked() }
		requireView().findViewById<TextView>(R.id.verification).setOnClickListener { onVerificationClicked() }

		requireView().findViewById<TextView>(R.id.settingsMessages).setOnClickListener {
			// Each notification row passes its own channel id, which is looked up in
			// onNotificationSettingsClick.
			val CHANNEL_MESSAGES = "com.fenbetor.messages"
			onNotificationSettingsClick(CHANNEL_MESSAGES)
		}

		requireView().findViewById<TextView>(R.id.settingsEarningNotification).setOnClickListener {
			val CHANNEL_EARNING = "abced79279ba45f5bf9fa183869e699b"
			onNotificationSettingsClick(CHANNEL_EARNING)
		}

		requireView().findViewById<TextView>(R.id.settingsWarningNotification).setOnClickListener {
			val CHANNEL_WARNING = "dd0d096f56dc4cdc85e3b221af8a6b62"
			onNotificationSettingsClick(CHANNEL_WARNING)
		}

		requireView().findViewById<TextView>(R.id.settingsGeoFenceNotificationLayout).setOnClickListener {
			val CHANNEL_GEOFENCE = "com.fenbetor.geofence"
			onNotificationSettingsClick(CHANNEL_GEOFENCE)
		}

		// Confirmed users don't see the verification row, its arrow or its divider; nothing here
		// shows them again.
		if(Store.instance.loggedInUser.confirmed) {
			requireView().findViewById<ImageView>(R.id.divider2)?.visibility = View.GONE
			requireView().findViewById<TextView>(R.id.verification)?.visibility = View.GONE
			requireView().findViewById<ImageView>(R.id.verificationArrow)?.visibility = View.GONE
		}
	}

	override fun setHomeButtonAsDrawer(): Boolean {
		return true
	}

	override fun onAttach(activity: Activity?) {
		// Injection runs before super in both attach overloads, so the fields are set whichever
		// one the host calls.
		component().inject(this)

		super.onAttach(activity)
	}

	override fun onAttach(context: Context?) {
		component().inject(this)

		super.onAttach(context)
	}

	private fun onNotificationSettingsClick(notificationChannelString: String?) {
		// Per-channel settings screens exist only from API 26.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val context = context!!
			val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
			if (notificationChannelString != null) {
				// getNotificationChannel returns null for a channel that was never created, which
				// falls back to the app-wide screen.
				val notificationChannel = notificationManager.getNotificationChannel(notificationChannelString)
				if (notificationChannel == null) intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
				else intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.id)
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
			}
			startActivity(intent)
		} else {
			// Older versions have no channels, so the app-wide notification screen is opened with
			// the package name and uid under these extra keys.
			val intent = Intent()
			intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
			val context : Context = context!!
			intent.putExtra("app_package", context.packageName)
			intent.putExtra("app_uid", context.applicationInfo.uid)
			startActivity(intent)
		}
	}

	private fun onLogOutClicked() {
		// The loading dialog stays up until the activity is replaced below.
		PPLoadingDialog().show(childFragmentManager, "loading")

		// userLoggedOut runs on the IO dispatcher; only after it returns does the code switch to
		// Main to restart the main activity and finish this one.
		launch {
			mLogoutViewModel.userLoggedOut()

			withContext(Dispatchers.Main) {
				val intent = Intent(activity, MainNavigationDrawerActivity::class.java)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
				startActivity(intent)

				activity!!.finish()
			}
		}
	}

	private fun onTermsOfUseClicked() {
		NavigationRouter.handle(OBTermsOfServiceRoute())
	}

	private fun onPrivacyPolicyClicked() {
		NavigationRouter.handle(OBPrivacyPolicyRoute())
	}

	private fun onVerificationClicked() {
		// publish().connect() starts the request at once with no subscriber, so its result is not
		// observed here and the dialog opens without waiting for it.
		rxRoutes.postVerificationEmail(Instant.now().toEpochMilli())
			.subscribeOn(Schedulers.io())
			.retryWithEB()
			.publish()
			.connect()

		var dialog = SystemDialog()
		dialog.title = "Email Sent"
		dialog.message = "You should receive a verification email shortly"
		dialog.defaultButtonText = "OK"
		// The button only dismisses the dialog.
		dialog.listener = SystemDialog.OnDefaultButtonListener {
			dialog.dismiss()
		}

		dialog.show(fragmentManager, "dialog")
	}

	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		// The local user is updated first, then the server gets 1 for private or 0 for public;
		// LOBBY_UPDATED is posted only when the response is successful.
		Store.instance.loggedInUser.`private` = isChecked
		PPNetworkManager.addCall(routes.setPrivacy(if (isChecked) 1 else 0),
			{ response ->
				if (response.isSuccessful) {
					_eventBus.post(Events.LOBBY_UPDATED())
				}
			})
	}

	/**
	 * Reports whether the geofence channel is enabled as the string "true" or "false"; any
	 * importance except IMPORTANCE_NONE counts as enabled. A missing channel or a detached
	 * fragment throws, and the catch below logs it.
	 */
	private fun setUpGeofenceToggleListener() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Disposes the previous report before starting a new one, so repeated resumes
				// don't stack subscriptions.
				_disposeBag.clear()
				val context = context!!
				val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
					as NotificationManager
				val channel =
					notificationManager.getNotificationChannel("com.fenbetor.geofence")
				val enabled = channel.importance != NotificationManager.IMPORTANCE_NONE
				Log.v(_tag, "Enabled: $enabled")

				notificationSettingsHelper.channelToggled(enabled.toString())
					.background()
					.subscribe({}, { e -> Log.e(_tag, "Error reporting geofence channel state ${e.message}") })
					.addTo(_disposeBag)
			}
		} catch (e: Throwable) {
			Log.e(_tag, "Error thrown while attempting to set up geofence toggle listener ${e.message}")
		}
	}

	@Subscribe
	fun onEventMainThread(event: Events.LOGGED_OUT) {
		val intent = Intent(activity, MainNavigationDrawerActivity::class.java)
		// Unlike the logout button, which uses CLEAR_TOP, this clears the whole task before the
		// main activity starts, and then the current activity is finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
		startActivity(intent)

		activity!!.finish()
	}
}
