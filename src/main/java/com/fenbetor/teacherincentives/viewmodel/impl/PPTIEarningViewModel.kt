/*
 * Decodes a JSON list of sessions from the argument bundle, marks them shown, and then, on an IO
 * coroutine, loads a completed record for each session and aggregates their incentive progress.
 * Those two aggregates go into conflated broadcast channels, which setupChannels fans out through
 * formatting functions into one channel per screen field. Each field is exposed both as a value
 * read at call time and as LiveData. Callers build the bundle with args, and onCleared cancels the
 * shared Job.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle

import com.google.gson.reflect.TypeToken
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.lazyLaunch
import com.fenbetor.channel.toLiveData
import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.earning.campus.CampusRepository
import com.fenbetor.fenbetor.earning.goal.GoalRepository
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.AggregatedEarningSession
import com.fenbetor.teacherincentives.models.AggregatedIncentiveProgress
import com.fenbetor.teacherincentives.models.SessionType
import com.fenbetor.teacherincentives.models.TISession
import com.fenbetor.teacherincentives.viewmodel.TIEarningViewModel
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.map

class PPTIEarningViewModel @Inject constructor(
		@VMArgs private val args: Bundle,
		moshi: Moshi,
		private val campusRepository: CampusRepository,
		private val goalRepository: GoalRepository,
		internal val userRepository: UserRepositoryInterface,
		internal val tiRepository: TIRepository,
		private val tiManager: TIManager,
		private val autoEarningRepository: AutoEarningRepository
		): TIEarningViewModel(), CoroutineScope {

	/**
	 * Builds a new reflected List<TISession> type on each access, so Moshi decodes the elements as
	 * TISession objects.
	 */
	private val _type: Type
		get() = object : TypeToken<List<TISession>>() {}.type

	/**
	 * Both !! throw at construction if the key is missing or the JSON is null. This initializer
	 * must stay above init, which reads the list.
	 */
	private val _tiSessions =
			moshi.adapter<List<TISession>>(_type).fromJson(args.getString(Keys.session)!!)!!

	/**
	 * Conflated channels keep only the latest value, so a subscription opened later still receives
	 * the value sent before it.
	 */
	internal val _aggregatedProgress = ConflatedBroadcastChannel<List<AggregatedIncentiveProgress>>()
	internal val _session = ConflatedBroadcastChannel<AggregatedEarningSession>()

	/**
	 * One Job is shared by all work launched in this scope. The getter pairs it with the IO
	 * dispatcher on each read.
	 */
	private val job = Job()
	override val coroutineContext: CoroutineContext
		get() = job + Dispatchers.IO

	internal val _title = ConflatedBroadcastChannel<String>()
	override val title: String get() = _title.valueOrEmpty
	/**
	 * Each read of an rx getter calls toLiveData again and returns a new LiveData.
	 */
	override val rxTitle: LiveData<String> get() = _title.toLiveData(coroutineContext)

	internal val _durationText = ConflatedBroadcastChannel<String>()
	override val durationText: String get() = _durationText.valueOrEmpty
	override val rxDurationText: LiveData<String> get() = _durationText.toLiveData(coroutineContext)

	internal val _durationSubText = ConflatedBroadcastChannel<String>()
	override val durationSubtext: String get() = _durationSubText.valueOrEmpty
	override val rxDurationSubtext: LiveData<String>
		get() = _durationSubText.toLiveData(coroutineContext)

	internal val _totalPoints = ConflatedBroadcastChannel<String>()
	override val totalPoints: String get() = _totalPoints.valueOrEmpty
	override val rxTotalPoints: LiveData<String>
		get() = _totalPoints.toLiveData(coroutineContext)

	internal val _points = ConflatedBroadcastChannel<String>()
	override val points: String get() = _points.valueOrEmpty
	override val rxPoints: LiveData<String>
		get() = _points.toLiveData(coroutineContext)

	internal val _progress = ConflatedBroadcastChannel<List<Double>>()
	override val progress: List<Double> get() = _progress.valueOrEmpty
	override val rxProgress: LiveData<List<Double>>
		get() = _progress.toLiveData(coroutineContext)

	internal val _progressTitles = ConflatedBroadcastChannel<List<String>>()
	override val progressTitles: List<String> get() = _progressTitles.valueOrEmpty
	override val rxProgressTitles: LiveData<List<String>>
		get() = _progressTitles.toLiveData(coroutineContext)

	internal val _progressCompleted = ConflatedBroadcastChannel<List<String>>()
	override val progressCompleted: List<String> get() = _progressCompleted.valueOrEmpty
	override val rxProgressCompleted: LiveData<List<String>>
		get() = _progressCompleted.toLiveData(coroutineContext)

	/**
	 * Property initializers above run first, so every channel exists here. Because the channels
	 * are conflated, starting getSessions before setupChannels does not lose the aggregates.
	 */
	init {
		tiManager.showed(_tiSessions)
		getSessions()
		setupChannels()
	}

	private fun getSessions() = launch {
		// The repositories are called one after another. Unknown sessions map to null and are
		// dropped, so three sessions with one Unknown yield two completed entries.
		val completedSessions = _tiSessions.mapNotNull {
			when (it.type) {
				SessionType.Goal -> goalRepository.getCompleted(it.sessionId)
				SessionType.Campus -> campusRepository.getCompleted(it.sessionId)
				SessionType.AutoEarning -> autoEarningRepository.getCompleted(it.sessionId)
				SessionType.Unknown -> null
			}
		}
		// offer on a conflated channel replaces any earlier value rather than waiting.
		_session.offer(AggregatedEarningSession.from(completedSessions))
		// Every session's progress lists are concatenated into one list before aggregation, so
		// progress is combined across all sessions.
		val aggregatedProgress = AggregatedIncentiveProgress.from(_tiSessions.flatMap { it.incentivesProgress })
		_aggregatedProgress.offer(aggregatedProgress)
	}

	/**
	 * Each field opens its own subscription, so the same aggregate is formatted once per field.
	 */
	private fun setupChannels() = lazyLaunch {
		_session.openSubscription().map { it.formatTitle() }.forward(_title)
		_session.openSubscription().map { it.formatDuration() }.forward(_durationText)
		_session.openSubscription().map { it.formatDurationSubText() }.forward(_durationSubText)
		_session.openSubscription().map { it.formatPoints() }.forward(_points)
		_aggregatedProgress.openSubscription().map { it.formatProgress(tiRepository) }.forward(_progress)
		_aggregatedProgress.openSubscription().map { it.formatTitles(tiRepository) }.forward(_progressTitles)
		_aggregatedProgress.openSubscription().map { it.formatCompleted() }.forward(_progressCompleted)
		// Total points come from the logged-in user, not from the sessions in the bundle.
		userRepository.loggedIn.currentPoints.formatPoints(0).forward(_totalPoints)
	}

	override fun onCleared() {
		super.onCleared()
		// Cancelling the Job ends the coroutines launched in this scope.
		job.cancel()
	}

	// Bundle keys for the view model arguments
	private object Keys {
		const val session = "session"
	}

	companion object {
		/**
		 * Serializes with the same list type that the constructor decodes, so the bundle
		 * round-trips into _tiSessions.
		 */
		fun args(sessions: List<TISession>): Bundle {
			val type = object : TypeToken<List<TISession>>() {}.type
			val adapter = ComponentInjectMap.applicationComponent.moshi.adapter<List<TISession>>(type)
			return Bundle().apply {
				putString(Keys.session, adapter.toJson(sessions))
			}
		}
	}
}
