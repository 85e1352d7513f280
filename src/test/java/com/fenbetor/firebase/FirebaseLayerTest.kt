/*
 * Robolectric tests cover the Firebase layer: cloud function calls, snapshot listeners and their
 * disposal, waiting for auth, listener channels across a re-sign-in, and decoding documents into
 * models. Every suspending or blocking call goes through onIO, which runs it on an IO thread and
 * idles the main looper meanwhile. Several tests need a signed-in user, set up either with a
 * custom token or through the app's phone login against ServerStandIn. signOutAndIn then drops and
 * restores that token and waits for Firebase to follow.
 */
package com.fenbetor.firebase

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.fenbetor.firebase.impl.ListenerDisposeAction
import com.fenbetor.firebase.impl.getValue
import com.fenbetor.firebase.impl.listenValue
import com.fenbetor.firebase.impl.PPCloudFunctionManager
import com.fenbetor.firebase.impl.waitForAuth
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.fake
import com.fenbetor.testing.signInSeededUser
import com.fenbetor.lib.features.lobby.repo.impl.PPLOBRepository
import com.fenbetor.lib.features.teacherincentives.models.TIClassMember
import com.fenbetor.lib.system.firebase.firestore.FirestoreCollectionReference
import com.fenbetor.lib.system.firebase.firestore.FirestoreSerializer
import com.fenbetor.lib.system.firebase.impl.PPFirebaseManager
import com.fenbetor.lib.system.user.UserInfo
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.squareup.moshi.Moshi
import io.reactivex.disposables.Disposables
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseLayerTest {

    // Task listeners run on the main looper, so the test thread drives it while the call runs.
    private fun <T> onIO(block: suspend () -> T): T {
        // async on Dispatchers.IO runs the block off the test thread, which stays free to idle the
        // main looper.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // Up to 1000 rounds of idle plus a 5 ms sleep, about 5 s, before falling through to await.
        for (i in 0 until 1000) {
            if (result.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await returns the block's value or rethrows its failure, so a runCatching around onIO
        // sees the block's exception.
        return runBlocking { result.await() }
    }

    @Test
    fun inviteCodeJoinsTheClassroomAndAnUnknownCodeIsRefused() {
        // Signs Firebase in with the custom token 1, the uid the classroom's appUsers is checked
        // for below.
        FirebaseAuth.getInstance().signInWithCustomToken("1")
        val functions: CloudFunctionManager = PPCloudFunctionManager(Moshi.Builder().build())

        val joined = onIO {
            // Code 54321 is expected to join class-2 and to reply with the classroom's name and
            // teacher.
            functions.callCloudFunction<MutableMap<String, Any>, FirebaseResponse<MutableMap<String, String>>>(
                "userAddClassroom", mutableMapOf("inviteCode" to 54321, "name" to "Student One", "pic" to ""))
        }!!
        assertTrue(joined.success)
        assertEquals(mapOf("classroomName" to "Period 2 Biology", "classroomId" to "class-2", "teacherName" to "Mr. Chen"), joined.data)
        // The classroom document itself must now list the user.
        val classroom = FirebaseFirestore.getInstance().collection("classrooms").document("class-2").get().result!!
        assertTrue((classroom.data!!["appUsers"] as List<*>).contains("1"))

        // Code 999 must be refused with no data and a message quoting the code.
        val refused = onIO {
            functions.callCloudFunction<MutableMap<String, Any>, FirebaseResponse<MutableMap<String, String>>>(
                "userAddClassroom", mutableMapOf("inviteCode" to 999, "name" to "Student One", "pic" to ""))
        }!!
        assertFalse(refused.success)
        assertNull(refused.data)
        assertTrue(refused.message!!.contains("999"))
    }

    @Test
    fun disposingRemovesTheSnapshotListenerAndStopsWatchingAuth() {
        val document = FirebaseFirestore.getInstance().collection("scratch").document("listened")
        var events = 0
        // The registration sits in a mutable box, the form ListenerDisposeAction takes.
        val listener = Ref.ObjectRef<ListenerRegistration?>()
        listener.element = document.addSnapshotListener { _, _ -> events++ }
        // The idle delivers the listener's first snapshot, which is the one event counted.
        shadowOf(Looper.getMainLooper()).idle()
        val authSubscription = Disposables.empty()

        // Running the action removes the listener and disposes the auth subscription together.
        ListenerDisposeAction(listener, authSubscription).run()
        document.set(mapOf("changed" to true))
        shadowOf(Looper.getMainLooper()).idle()

        // The write after disposal adds no event, so the count stays at 1.
        assertEquals(1, events)
        assertTrue(authSubscription.isDisposed)
    }

    @Test
    fun aReadWaitsUntilTheUsersTokenHasSignedThemIntoFirebase() {
        // Starts signed out so the read below has to wait.
        FirebaseAuth.getInstance().signOut()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        EndpointStore.endPoint = ServerStandIn.start()
        bootAppComponent()
        val component = ComponentInjectMap.applicationComponent
        // Reading the auth manager creates it, so it is there to react when the token is set.
        component.firebaseAuthManager
        // Reads the uid only after waitForAuth returns; it runs apart so the test can check that
        // it is still waiting.
        val read = GlobalScope.async(Dispatchers.IO) { waitForAuth(); FirebaseAuth.getInstance().currentUser!!.uid }
        // Idles the main looper for 300 ms, after which the read must still be pending with no
        // token.
        onIO { Thread.sleep(300) }
        assertFalse(read.isCompleted)

        // Signing in with the app's phone routes gives the token that the auth manager turns into a Firebase user
        val phone = "4155550111"
        component.phoneLoginRoutes.postMobile(phone).blockingFirst()
        val token = component.phoneLoginRoutes.verify(phone, ServerStandIn.get().pinFor(phone)).blockingFirst().data!!.auth!!
        // Setting the token releases the waiting read, which yields uid 1.
        component.tokenRepository.setToken(token)
        assertEquals("1", onIO { read.await() })

        // A later sign-out and sign-in leaves the finished wait alone.
        val errors = mutableListOf<Throwable>()
        // Rx errors that reach no subscriber go to this global handler instead of crashing the
        // test; reset in finally restores the default.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            signOutAndIn(token)
        } finally {
            RxJavaPlugins.reset()
        }
        assertEquals(listOf<Throwable>(), errors)
    }

    /**
     * Each wait runs through onIO so the main looper turns while the auth state changes. The order
     * is: remove the token, wait for signed out, set it again, wait for signed in, then wait 300
     * ms for follow-on work.
     */
    private fun signOutAndIn(token: String) {
        val auth = ComponentInjectMap.applicationComponent.firebaseAuthManager
        ComponentInjectMap.applicationComponent.tokenRepository.removeToken()
        onIO { while (auth.isAuth()) Thread.sleep(10) }
        ComponentInjectMap.applicationComponent.tokenRepository.setToken(token)
        onIO { while (!auth.isAuth()) Thread.sleep(10) }
        onIO { Thread.sleep(300) }
    }

    @Test
    fun afterASignOutAndInClosingAListenerLeavesNoneBehind() {
        // Signs the seeded user in through the app, then waits until Firebase has followed.
        signInSeededUser("4155550111")
        val token = ComponentInjectMap.applicationComponent.tokenRepository.getCurrentToken()!!
        onIO { while (!ComponentInjectMap.applicationComponent.firebaseAuthManager.isAuth()) Thread.sleep(10) }
        val scratch = FirebaseFirestore.getInstance().collection("scratch-reauth")
        // The document exists before either listener opens.
        scratch.document("r1").set(mapOf("name" to "Ann"))
        // listenValue opens one channel for the document and another for a query that matches it.
        val document = onIO { scratch.document("r1").listenValue(Any::class.java) }
        val query = onIO { scratch.whereEqualTo("name", "Ann").listenValue(Any::class.java) }
        signOutAndIn(token)

        // A listener left behind would send this change to its closed channel.
        document.cancel()
        query.cancel()
        // This write after the cancels would reach a listener only if one had survived.
        scratch.document("r1").set(mapOf("name" to "Ann", "grade" to 7))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSnapshotThatComesBeforeItsReaderIsKeptUntilRead() {
        signInSeededUser("4155550111")
        val scratch = FirebaseFirestore.getInstance().collection("scratch-kept")
        scratch.document("k1").set(mapOf("name" to "Ann"))
        val document = onIO { scratch.document("k1").listenValue(Any::class.java) }
        val query = onIO { scratch.whereEqualTo("name", "Ann").listenValue(Any::class.java) }
        // The first snapshots arrive during this pause, before anything reads the channels.
        onIO { Thread.sleep(300) }

        assertEquals("Ann", (onIO { withTimeout(3000) { document.receive() } } as Map<*, *>)["name"])
        // Query results are maps that carry the document id under the key id.
        assertEquals(listOf("k1"), onIO { withTimeout(3000) { query.receive() } }.map { (it as Map<*, *>)["id"] })
    }

    @Test
    fun aMissingDocumentsReadAndListenerHandTheirFailureToTheCaller() {
        signInSeededUser("4155550111")
        val missing = FirebaseFirestore.getInstance().collection("scratch-missing").document("none")
        // Thrown in the snapshot's callback instead, the failure would come out of onIO's idle.
        assertTrue(onIO { runCatching { missing.getValue(Any::class.java) } }.exceptionOrNull() is NullPointerException)
        // The listener's channel must fail on receive with the same NullPointerException.
        val listened = onIO { missing.listenValue(Any::class.java) }
        assertTrue(onIO { runCatching { withTimeout(3000) { listened.receive() } } }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun aLobbyWithNoCountCountsNobody() {
        // Lobby 2 has no count, so the channel's first value must be 0.
        val count = PPLOBRepository(PPFirebaseManager(), fake<UserInfo>().instance).listenLobbyCount(2, true)
        assertEquals(0, onIO { withTimeout(3000) { count.receive() } })
    }

    @Test
    fun documentsMapToModelsCarryingTheirDocumentIds() {
        val members = FirebaseFirestore.getInstance().collection("scratch-members")
        members.document("m1").set(mapOf("name" to "Ann", "team" to "x", "grade" to 7))
        members.document("m2").set(mapOf("name" to "Ed", "team" to "y"))

        // whereEqualTo on team x matches only m1, and the model's first field is filled from the
        // document id.
        val listened = FirestoreCollectionReference(members).whereEqualTo("team", "x").listen(TIClassMember.serializer())
        assertEquals(listOf(TIClassMember("m1", "Ann")), onIO { listened.receive() })
        listened.cancel()

        // A map of members keyed by id (a classroom's students) decodes to members carrying their keys.
        val students = Json.nonstrict.parse(FirestoreSerializer(TIClassMember.serializer()),
            """{"s1": {"name": "A"}, "s2": {"name": "B", "pic": "p.jpg"}}""")
        // Json.nonstrict tolerates keys the model lacks, and FirestoreSerializer turns each key of
        // the map into a member's id, e.g. s2 with pic p.jpg.
        assertEquals(listOf(TIClassMember("s1", "A"), TIClassMember("s2", "B", "p.jpg")), students)
    }
}
