/*
 * Markers a caller puts in an add map; timestamp becomes a server timestamp.
 */
package com.fenbetor.lib.system.firebase.firestore

enum class FieldValue {
    timestamp
}
