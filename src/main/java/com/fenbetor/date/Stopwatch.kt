package com.fenbetor.date

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.minus
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime

/**
 * Used to time code durations.
 * Be sure to call [start] before starting the block of code you would like to time.
 * Then, at the end of the block, call [stop] once.
 */
object Stopwatch {

  /**
   * Keyed by calling method and class, so timings from different call sites stay apart.
   */
  private val _starts = mutableMapOf<String, LocalTime>()

  /**
   * Starts this [Stopwatch]. Should be called at the top of the block of code you want to measure.
   */
  fun start() {
    val key = getKey()
    _starts[key] = Clock.currentTime()
  }

  /**
   * Stops this [Stopwatch], and returns the [Duration] that has elapsed between the [start] and [stop] calls.
   * Starting and stopping the same [Stopwatch] twice simultaneously (for example, in recursive calls) will cause errors.
   * @returns [Duration]
   */
  fun stop(): Duration {
    val key = getKey()
    // Stopping without a matching start measures from now, which gives a zero duration.
    val start = _starts[key] ?: Clock.currentTime()
    val duration = start - Clock.currentTime()
    // The entry is removed so a later start at the same call site begins fresh.
    _starts.remove(key)
    return duration
  }

  private fun getKey(): String {
    // Index 4 assumes exactly this nesting depth between the caller and this method. Adding
    // another wrapper call would change which frame is read.
    val stackElement = Thread.currentThread().stackTrace[4]
    return "${stackElement.methodName}:${stackElement.className}"
  }

}
