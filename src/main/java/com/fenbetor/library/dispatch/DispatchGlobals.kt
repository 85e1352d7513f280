/*
 * Declares one top-level mutable counter, starting at zero, that any code may change.
 */
package com.fenbetor.library.dispatch

var DispatchQueueCount = 0
