/*
 * Holds one lobby user's data as an immutable model; every field except id is nullable, so readers
 * must handle absent values.
 */
package com.fenbetor.fenbetor.earning.lobby.impl

class LobbyUserModel(val id: Int,
                     val name: String?,
                     val fb: String?,
                     val isPrivate: Boolean?,
                     val points: Int?,
                     val updated: Long?,
                     val boost: Boolean?,
                     val pic: String?)
