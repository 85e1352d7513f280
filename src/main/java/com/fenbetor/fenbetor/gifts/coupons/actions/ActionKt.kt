/*
 * Gives actions the injected activity context; callers skip their work when it is null.
 */
@file:JvmName("ActionKt")

package com.fenbetor.fenbetor.gifts.coupons.actions

import android.content.Context

import com.fenbetor.fenbetor.inject.ContextInjectMap

fun getContext() : Context? {
    return ContextInjectMap.activityContext
}
