/*
 * Keeps exact wake-up alarms for automatic earning in step with an enabled flag and the classroom
 * schedule. start launches two coroutines on the IO dispatcher: one follows the enabled channel
 * and starts or cancels a nested classroom observer, the other reacts when the earning manager
 * reports a schedule change. Both paths check whether a time window covers the present moment; if
 * so, an alarm is set for its end, otherwise start and stop alarms are set for the next window.
 * Start and stop intents differ only by action, so each kind has one pending alarm that later
 * calls replace.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.fenbetor.date.ZonedDateTimeRange
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmReceiver
import com.fenbetor.fenbetor.earning.auto.AutoEarningManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.currentAggregatedTimeWindow
import com.fenbetor.teacherincentives.models.nextAggregatedTimeWindow
import java.util.Calendar
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach
import org.threeten.bp.ZonedDateTime

class PPAutoEarningAlarmManager @Inject constructor(
        private val application: Application,
        private val autoEarningRepository: AutoEarningRepository,
        private val tiRepository: TIRepository,
        private val earningManager: AutoEarningManager
): AutoEarningAlarmManager, CoroutineScope {

    /**
     * Parent of every coroutine launched here; nothing in this class completes or cancels it.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private val alarmManager: AlarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Lets boot and abort cancel the running classroom observer; null until the first true
     * emission.
     */
    private var classRoomJob: Job? = null

    /**
     * Returns as soon as both observers are launched, since each runs in its own launch.
     */
    override suspend fun start() {
        observeEnabled()
        observeSchedule()
    }

    private fun observeEnabled() = launch {
        autoEarningRepository.listenIsEnabled().consumeEach {enabled ->
            if(enabled) boot()
            else abort()
        }
    }

    /**
     * Cancelling first means repeated true emissions leave only one classroom subscription.
     */
    private fun boot(){
        classRoomJob?.cancel()
        classRoomJob = observeClassRooms()
    }

    internal suspend fun abort(){
        removeAlarm()
        classRoomJob?.cancel()
    }

    private fun observeClassRooms() = launch {
        tiRepository.chGetClassRooms().consumeEach { classRooms ->
            val current = classRooms.currentAggregatedTimeWindow(Clock.zonedNow())
            // With no current window, now is the reference point, so the window after the present
            // moment is scheduled.
            val endTime = current?.end ?: Clock.zonedNow()

            // Inside a window, the start goes straight to the earning manager instead of an alarm,
            // and only the end gets one.
            if(current != null){
                earningManager.handleStartAlarm(current.start)
                buildStopIntent(current)
            }else{
                handleChange(classRooms, endTime)
            }
        }
    }

    /**
     * A non-empty list schedules the next window; an empty list cancels the pending start alarm.
     */
    internal suspend fun handleChange(classRooms: List<TIClassRoom>, date: ZonedDateTime) {
        //If range is available
       if(classRooms.isNotEmpty()) getNextTimeWindow(classRooms, date)
       else {
            //If ranges no longer exist
            removeAlarm()
       }
    }

    private fun getNextTimeWindow(classRooms: List<TIClassRoom>, date: ZonedDateTime){
        val range = classRooms.nextAggregatedTimeWindow(date)

        buildStartIntent(range)
        buildStopIntent(range)
    }

    private fun buildStartIntent(range: ZonedDateTimeRange){
        log.d("Scheduling Alarm for auto earning at ${range.start.format()}")

        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = range.start.timestamp

        // Pending broadcasts match on component, data and action but not extras, so
        // FLAG_UPDATE_CURRENT refreshes the intendedTime extra on the same start broadcast.
        val intent = Intent(application, AutoEarningAlarmReceiver::class.java)

        intent.putExtra("com.fenbetor.autoEarning.alarm.intendedTime", range.start.format())
        intent.data = Uri.parse("fenbetor://alarms/autoearning")
        intent.action = "com.fenbetor.autoEarning.alarm.start"

        val alarmIntent = PendingIntent.getBroadcast(application,0, intent,PendingIntent.FLAG_UPDATE_CURRENT)

        this.scheduleAlarmFor(alarmIntent, startCalendar)
    }

    private fun buildStopIntent(range: ZonedDateTimeRange) {
        val stopCalendar = Calendar.getInstance()
        stopCalendar.timeInMillis = range.end.timestamp

        log.d("Scheduling stop alarm for ${range.end.format()}")
        val intent = Intent(application, AutoEarningAlarmReceiver::class.java)
        intent.data = Uri.parse("fenbetor://alarms/autoearning")

        // The action is the only difference from the start intent, which keeps the stop broadcast
        // separate despite the shared request code 0.
        intent.action = "com.fenbetor.autoEarning.alarm.stop"

        val alarmIntent = PendingIntent.getBroadcast(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        scheduleAlarmFor(alarmIntent, stopCalendar)
    }

    private fun scheduleAlarmFor(operation: PendingIntent, calendar: Calendar){
        // Clears any earlier time for this broadcast before the new one is set.
        alarmManager.cancel(operation)

        // From API 23, the idle-allowing call lets the alarm fire during Doze; RTC_WAKEUP takes
        // wall-clock millis and wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, operation)
        }else{
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, operation)
        }
    }

    /**
     * Matches the start intent's component, data and action so cancel finds that pending
     * broadcast.
     */
    private fun removeAlarm(){
        val intent = Intent(application, AutoEarningAlarmReceiver::class.java)
        intent.data = Uri.parse("fenbetor://alarms/autoearning")
        intent.action = "com.fenbetor.autoEarning.alarm.start"

        val pendingIntent = PendingIntent.getBroadcast(application,0, intent,PendingIntent.FLAG_UPDATE_CURRENT)

        alarmManager.cancel(pendingIntent)
    }

    private fun observeSchedule() = launch {
        //Listens for changes to schedules, will auto update your alarm
        earningManager.listenSchedule().consumeEach {changed ->
                if(changed){
                    // Reads the classroom list once per change instead of subscribing.
                    val classRooms = tiRepository.getClassRooms()

                    val current = classRooms.currentAggregatedTimeWindow(Clock.zonedNow())
                    val endTime = current?.end ?: Clock.zonedNow()

                    if(current != null){
                        // Here the current window's start is set as an alarm; a time already past
                        // makes AlarmManager deliver it right away.
                        buildStartIntent(current)
                        buildStopIntent(current)
                    }else{
                        handleChange(classRooms, endTime)
                    }
                }
        }
    }

}
