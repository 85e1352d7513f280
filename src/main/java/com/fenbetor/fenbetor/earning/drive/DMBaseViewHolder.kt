/*
 * Declares one no-argument callback, onSelectedSession, for implementers to handle.
 */
package com.fenbetor.fenbetor.earning.drive

interface DMBaseViewHolder {
    fun onSelectedSession(): Unit
}
