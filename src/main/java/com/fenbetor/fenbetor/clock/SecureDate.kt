package com.fenbetor.fenbetor.clock

/**
 * Format guidelines for all variants of classes which use this format
 *
 * Class name PPxxx
 *
 * Internally cache all pointer to this class inside secure clock
 * with simple update metholds
 */
interface SecureDate<out T, E> {
    val date: T
    val uptime: Long

    /**
     * Update
     *
     * Update the date
     */
    fun update(date: E, uptime: Long)
}
