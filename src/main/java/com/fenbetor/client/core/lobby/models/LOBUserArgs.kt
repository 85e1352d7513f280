/*
 * Wraps one id; equality and hashing come from that id alone.
 */
package com.fenbetor.client.core.lobby.models

data class LOBUserArgs(internal val id: String)
