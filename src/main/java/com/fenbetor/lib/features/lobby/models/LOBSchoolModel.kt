/*
 * Holds a mutable Count and a map of lobby users keyed by string.
 */
package com.fenbetor.lib.features.lobby.models

data class LOBSchoolModel(

    var Count: Int = 0,
    var users: MutableMap<String, LOBUserModel> = HashMap()
) {

    fun toMap(): Map<String, Any> {
        // Count goes out under the lowercase key "count"; the users map reference is placed in
        // unchanged.
        return mapOf("count" to Count, "users" to users)
    }

}
