/*
 * Declares an empty interface with no members.
 */
package com.fenbetor.fcm

interface FCMHandlerManager
