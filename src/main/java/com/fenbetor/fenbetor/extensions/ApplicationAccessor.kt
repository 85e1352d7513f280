/*
 * Holds the Application taken from ComponentInjectMap's application component, read when the
 * object is first accessed.
 */
package com.fenbetor.fenbetor.extensions

import android.app.Application
import com.fenbetor.di.ComponentInjectMap

internal object ApplicationAccessor {
    val application: Application = ComponentInjectMap.applicationComponent.application

}
