/*
 * Keeps the signed-in user's classrooms and incentive progress in step with Firestore, and serves
 * them as one-shot reads or as live channels. Construction starts two listeners, both filtered by
 * the user's id as a string. Their results feed two conflated broadcast channels that keep only
 * the latest list. Classroom lists pass through sort before they are published, and sort reads the
 * progress channel, so publishing classrooms depends on progress. Every get method reads the
 * latest value through suspendForValue, every listen method maps a new subscription, and issue
 * reports are written directly to Firestore.
 */
package com.fenbetor.lib.features.teacherincentives.repo.impl

import com.fenbetor.lib.features.teacherincentives.models.TIClassMember
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.models.TIIncentive
import com.fenbetor.lib.features.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.lib.features.teacherincentives.models.expired
import com.fenbetor.lib.features.teacherincentives.models.limitReached
import com.fenbetor.lib.features.teacherincentives.models.progress
import com.fenbetor.lib.features.teacherincentives.models.with
import com.fenbetor.lib.features.teacherincentives.repo.TIRepository
import com.fenbetor.lib.system.firebase.FirebaseManager
import com.fenbetor.lib.system.firebase.firestore.FieldValue
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.lib.utilities.coroutines.suspendForValue

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

class PPTIRepository(private val firebaseManager: FirebaseManager, private val userInfo: UserInfo) :
        TIRepository,
        CoroutineScope {

  /**
   * Parent of every coroutine this scope launches, including both Firestore listeners, so
   * cancelling it stops them.
   */
  private val _job: CompletableJob = Job()

  override val coroutineContext: CoroutineContext
    get() = Dispatchers.backgroundDispatcher + _job

  /**
   * Conflated: a subscriber sees only the most recent list, and a slow receiver can miss
   * intermediate lists.
   */
  private val _classRooms = ConflatedBroadcastChannel<List<TIClassRoom>>()
  private val _progress = ConflatedBroadcastChannel<List<TIIncentiveProgress>>()

  /**
   * Must come after the channel fields, because the launched coroutines forward into them and
   * Kotlin runs property initializers and init blocks in textual order.
   */
  init {
    observeFirebase()
  }

  override suspend fun listenClassRooms(): ReceiveChannel<List<TIClassRoom>> {
    return _classRooms.openSubscription()
  }

  override suspend fun getClassRooms(): List<TIClassRoom> {
    return _classRooms.suspendForValue()
  }

  override suspend fun listenClassRoom(classroomId: String): ReceiveChannel<TIClassRoom?> {
    // Emits null for each published list that lacks this id.
    return _classRooms.openSubscription().map { it -> it.find { it.id == classroomId } }
  }

  override suspend fun getClassRoom(classroomId: String): TIClassRoom? {
    return _classRooms.suspendForValue().find { it.id == classroomId }
  }

  override suspend fun listenIncentive(incentiveId: String): ReceiveChannel<TIIncentive?> {
    // Searches incentives across all classrooms; if two classrooms share an incentive id, the one
    // earlier in list order wins.
    return _classRooms
      .openSubscription()
      .map { it -> it.flatMap { it.incentives }.find { it.id == incentiveId } }
  }

  override suspend fun getIncentive(incentiveId: String): TIIncentive? {
    return _classRooms
      .suspendForValue()
      .flatMap { it.incentives }
      .find { it.id == incentiveId }
  }

  override suspend fun listenMembers(classroomId: String): ReceiveChannel<List<TIClassMember>> {
    return _classRooms
      .openSubscription()
      .map { it -> it.find { it.id == classroomId }?.students.orEmpty() }
  }

  override suspend fun getMembers(classroomId: String): List<TIClassMember> {
    return _classRooms.suspendForValue().find { it.id == classroomId }?.students.orEmpty()
  }

  override suspend fun listenProgress(
    classroomId: String,
    incentiveId: String
  ): ReceiveChannel<TIIncentiveProgress> {
    // Never emits null: a missing record becomes TIIncentiveProgress.empty for this pair, with the
    // user id as a string.
    return _progress.openSubscription().map {
      it.find { progress -> progress.classroomId == classroomId && progress.incentiveId == incentiveId }
        ?: TIIncentiveProgress.empty(classroomId, incentiveId, userInfo.id.toString())
    }
  }

  override suspend fun getProgress(classroomId: String, incentiveId: String): TIIncentiveProgress {
    return _progress.suspendForValue().find { progress -> progress.classroomId == classroomId && progress.incentiveId == incentiveId }
      ?: TIIncentiveProgress.empty(classroomId, incentiveId, userInfo.id.toString())
  }

  override suspend fun sendIssueReport(classroomId: String, message: String) {
    val reportData: MutableMap<String, Any> = mutableMapOf()
    reportData["classroomRef"] = firebaseManager.firestoreDatabase.collection("classrooms").document(classroomId)
    reportData["created"] = FieldValue.timestamp
    reportData["issueReported"] = message
    reportData["studentId"] = userInfo.id
    reportData["viewed"] = false
    // Reports are stored under requests/appUser/notWorking, and the result of add is not used
    // here.
    firebaseManager.firestoreDatabase.collection("requests").document("appUser").collection("notWorking").add(reportData)
  }

  /**
   * The two inner launches run the listeners concurrently, and both are descendants of _job.
   */
  private fun observeFirebase() = launch {
    launch {
      val classroomListener = firebaseManager.firestoreDatabase.collection("classrooms")
        .whereArrayContains("appUsers", userInfo.id.toString())
        .listen(TIClassRoom.serializer())
      // Each classroom snapshot is re-sorted, but a progress change alone does not re-sort
      // classrooms until the next classroom snapshot arrives.
      classroomListener.map {
        sort(it)
      }.forward(_classRooms)
    }
    launch {
      val progressListener = firebaseManager.firestoreDatabase.collection("incentiveProgress")
        .whereEqualTo("userId", userInfo.id.toString())
        .listen(TIIncentiveProgress.serializer())
      progressListener.forward(_progress)
    }
  }

  /**
   * Sorts the incentives of each classroom with [compare], using the user's progress
   * and the classroom's time zone.
   */
  private suspend fun sort(classRooms: List<TIClassRoom>): List<TIClassRoom> {
    return classRooms.map { classRoom ->
      val incentives = classRoom.incentives.map { incentive ->
        val progress = getProgress(classRoom.id, incentive.id)
        TIIncentiveComparingData(
          incentive,
          classRoom.attributes.window.timeZone,
          progress
        )
      }.sortedWith(Comparator { lhs, rhs -> compare(lhs, rhs) })
      // Only the incentive order changes; the comparing wrappers are dropped after sorting.
      classRoom.with(incentives = incentives.map { it.incentive })
    }
  }

  /**
   * Puts active incentives (neither expired nor at limit) first in descending progress total, then
   * limited ones, then expired ones, ordering the limited and expired groups by name. For example,
   * active totals 3 and 5 put 5 first, a limited incentive follows both, and an expired one comes
   * last.
   */
  private fun compare(lhs: TIIncentiveComparingData, rhs: TIIncentiveComparingData): Int {
    val lhsIsExpired = lhs.incentive.expired(lhs.timeZone)
    val rhsIsExpired = rhs.incentive.expired(rhs.timeZone)
    val lhsIsLimited = lhs.incentive.limitReached(lhs.progress)
    val rhsIsLimited = rhs.incentive.limitReached(rhs.progress)
    val lhsTotal = lhs.incentive.progress(lhs.progress)
    val rhsTotal = rhs.incentive.progress(rhs.progress)

    // Exactly one branch below sets rc. The final else is reached only when both are active with
    // equal totals, and name breaks the tie only if the two progress values are equal; otherwise 0
    // leaves the stable sortedWith keeping their input order.
    var rc: Int

    // Expiry outranks the limit: an incentive that is both expired and limited is ranked only as
    // expired.
    if (lhsIsExpired && rhsIsExpired || lhsIsLimited && rhsIsLimited && !lhsIsExpired && !rhsIsExpired) {
      // Both are expired or both are limited
      rc = lhs.incentive.name.compareTo(rhs.incentive.name)
    } else if (lhsIsExpired || (lhsIsLimited && !rhsIsExpired) || (!rhsIsExpired && !rhsIsLimited && lhsTotal < rhsTotal)) {
      // Right is first
      rc = 1
    } else if (rhsIsExpired || (rhsIsLimited && !lhsIsExpired) || (!lhsIsExpired && !lhsIsLimited && rhsTotal < lhsTotal)) {
      // Left is first
      rc = -1
    } else {
      // Both are equals
      rc =
        if (lhs.progress == rhs.progress) lhs.incentive.name.compareTo(rhs.incentive.name) else 0
    }

    // Prints to standard output when exactly one side is expired; rc is returned unchanged.
    if (lhsIsExpired && !rhsIsExpired || !lhsIsExpired && rhsIsExpired) {
      println("Got expire mismatch with result $rc")
    }
    return rc
  }
}
