/*
 * Holds the app-wide graph. Reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.fenbetor.di

import com.fenbetor.di.components.ApplicationComponent

object ComponentInjectMap {
    lateinit var applicationComponent: ApplicationComponent
}
