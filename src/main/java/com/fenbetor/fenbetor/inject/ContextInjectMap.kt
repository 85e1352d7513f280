/*
 * Holds shared context references as static companion fields; the two lateinit ones throw if they
 * are read before they are assigned.
 */
package com.fenbetor.fenbetor.inject

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.fenbetor.di.ComponentInjectMap

class ContextInjectMap {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var activityContext: Context
        lateinit var applicationContext: Context
        @SuppressLint("StaticFieldLeak")
        var application: Application = ComponentInjectMap.applicationComponent.application
    }
}
