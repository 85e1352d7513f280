/*
 * Keeps per-school lobbies in the Firebase Realtime Database under lobby/onCampus or
 * lobby/offCampus, then schools/<schoolId>. Joining and leaving run transactions on the whole
 * school node, so the count and the users map change together; Firebase may call doTransaction
 * more than once if the node changes meanwhile. The two listen methods read the count and users
 * children of that same node and return channels. The users key always comes from the injected
 * UserInfo id, not from the posted model.
 */
package com.fenbetor.lib.features.lobby.repo.impl

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.fenbetor.lib.features.lobby.models.LOBSchoolModel
import com.fenbetor.lib.features.lobby.models.LOBUserModel
import com.fenbetor.lib.features.lobby.repo.LOBRepository
import com.fenbetor.lib.system.firebase.FirebaseManager
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.withContext

internal class PPLOBRepository(private val firebaseManager: FirebaseManager, private val user: UserInfo) : LOBRepository {

    override suspend fun postLobby(schoolId: Int, onCampus: Boolean, userInfo: LOBUserModel) {
        withContext(Dispatchers.backgroundDispatcher) {
            // The flag picks the branch: school 7 on campus gives lobby/onCampus/schools/7.
            val onCampusKey = if (onCampus) "onCampus" else "offCampus"
            firebaseManager.realTimeDBDatabase.getReference("lobby/$onCampusKey/schools/$schoolId").runTransaction(object : Transaction.Handler {
                override fun onComplete(databaseError: DatabaseError?, committed: Boolean, dataSnapshot: DataSnapshot?) {
                    // This handler only logs, so the error and committed flag reach no caller.
                    println("Transaction Complete")
                }

                // The handler gets the node's current local value, which can be empty on a first
                // run before the server copy is known.
                override fun doTransaction(school: MutableData): Transaction.Result {
                    // If the school node is missing it is created with this user; if it does not
                    // parse, nothing is written and the user is not added.
                    school.getValue(LOBSchoolModel::class.java)?.let {
                        // Only count the user once, even if their entry is rewritten
                        if (!it.users.containsKey(user.id.toString())) school.child("count").value = it.Count + 1
                        // The entry is written even when it is already present, which refreshes
                        // the stored user info. Count 3 without this user becomes 4; with them it
                        // stays 3.
                        school.child("users/${user.id}").value = userInfo
                        return Transaction.success(school)
                    }
                    if (school.value == null) {
                        school.child("count").value = 1
                        school.child("users/${user.id}").value = userInfo
                    }
                    // A node that exists but does not parse is committed unchanged.
                    return Transaction.success(school)
                }

            })
        }
    }

    override suspend fun removeLobby(schoolId: Int, onCampus: Boolean) {
        withContext(Dispatchers.backgroundDispatcher) {
            val onCampusKey = if (onCampus) "onCampus" else "offCampus"
            firebaseManager.realTimeDBDatabase.getReference("lobby/$onCampusKey/schools/$schoolId").runTransaction(object : Transaction.Handler {
                override fun onComplete(databaseError: DatabaseError?, committed: Boolean, dataSnapshot: DataSnapshot?) {
                    println("Transaction Complete")
                }

                override fun doTransaction(school: MutableData): Transaction.Result {
                    school.getValue(LOBSchoolModel::class.java)?.let {
                        // The count is decremented only when this user's key is present, so
                        // leaving twice or leaving an unjoined lobby keeps the count as is; 4
                        // becomes 3 once.
                        if (it.users.containsKey(user.id.toString())) {
                            school.child("count").value = it.Count - 1
                            // Setting the child to null deletes the user's entry.
                            school.child("users/${user.id}").value = null
                        }
                        return Transaction.success(school)
                    }
                    // A missing or unparsable node is committed as it is.
                    return Transaction.success(school)
                }

            })
        }
    }

    override fun listenLobbyCount(schoolId: Int, onCampus: Boolean): ReceiveChannel<Int> {
        val onCampusKey = if (onCampus) "onCampus" else "offCampus"
        // A missing count is reported as 0, so this channel does not emit null.
        return firebaseManager.realTimeDBDatabase.getReference("lobby/$onCampusKey/schools/$schoolId/count").listenPrimitive(Int::class).map { it ?: 0 }
    }

    override fun listenLobbyUsers(schoolId: Int, onCampus: Boolean): ReceiveChannel<List<LOBUserModel>> {
        val onCampusKey = if (onCampus) "onCampus" else "offCampus"
        // Ordering by the points child and keeping the last 100 gives the 100 users with the
        // highest points.
        return firebaseManager.realTimeDBDatabase.getReference("lobby/$onCampusKey/schools/$schoolId/users").orderByChild("points").limitToLast(100).listenList(LOBUserModel.serializer())
    }

}
