/*
 * Helpers that test for, or cast to, OBActivity; the cast throws otherwise.
 */
package com.fenbetor.fenbetor.onboarding

import android.support.v4.app.FragmentActivity

internal suspend fun FragmentActivity.isOBActivity() = this is OBActivity

internal suspend fun FragmentActivity.asOBActivity() = this as OBActivity
