package com.fenbetor.lib.system.navigation

/**
 * Interface to declare a map of routers to handle shareable links
 */
interface PatternMap {

    /**
     * PatternRegistry for deep linking
     */
    fun registerPatterns(registry: PatternRegistry)
}
