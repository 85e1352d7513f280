/*
 * Defines the message-only logging interface that the log extension property returns in every
 * build variant.
 */
package com.fenbetor.fenbetor.extensions

interface Logger{
  fun v(message:String)
  fun e(message:String)
  fun i(message:String)
  fun d(message:String)
}
