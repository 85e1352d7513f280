/*
 * Session key; equality and ordering both depend only on id.
 */
package com.fenbetor.client.core.drive.models

data class DMSessionArgs(internal val id: String): Comparable<DMSessionArgs> {
    override fun compareTo(other: DMSessionArgs) = id.compareTo(other.id)
}
