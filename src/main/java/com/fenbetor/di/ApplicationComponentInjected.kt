/*
 * Lets implementers and static callers reach the app-wide graph, which both read from
 * ComponentInjectMap on every access.
 */
package com.fenbetor.di

import com.fenbetor.di.components.ApplicationComponent

interface ApplicationComponentInjected {
    val applicationComponent: ApplicationComponent
        get() = ComponentInjectMap.applicationComponent


    companion object {
        val applicationComponent: ApplicationComponent
            get() = ComponentInjectMap.applicationComponent
    }

}
