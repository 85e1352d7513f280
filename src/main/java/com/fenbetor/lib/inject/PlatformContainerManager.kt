/*
 * Returns a new Container without registering anything in it.
 */
package com.fenbetor.lib.inject

import com.fenbetor.kinject.Container

object PlatformContainerManager {
    fun buildContainer(): Container {
        val container = Container()

        return container
    }
}
