/*
 * Declares a start and stop pair that take no arguments and return nothing.
 */
package com.fenbetor.fenbetor.earning.goal

interface GoalService {
  fun start()
  fun stop()
}
