/*
 * Maps a path to a Firebase Realtime Database reference.
 */
package com.fenbetor.firebase

interface RealTimeDBManager {

    fun reference(path: String): com.google.firebase.database.DatabaseReference

}
