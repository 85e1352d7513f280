/*
 * Carries a classroom id; data-class equality makes equal ids the same key.
 */
package com.fenbetor.client.core.lobby.models

data class LOBClassRoomArgs(internal val id: String)
