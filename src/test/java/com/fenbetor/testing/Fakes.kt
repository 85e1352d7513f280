package com.fenbetor.testing

import android.provider.Settings
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.di.components.DaggerApplicationComponent
import com.fenbetor.di.modules.ApplicationModule
import com.fenbetor.di.modules.RouterModule
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/**
 * Stand-in for the interface [type] in rule tests: records every call (suspend calls without their
 * continuation) and answers it from [answers] by method name, else with Unit or a zero value.
 */
class Fake<T>(type: Class<T>, private val answers: Map<String, (List<Any?>) -> Any?>) {
    /**
     * This list is thread-safe because calls may arrive from other threads while a test reads them
     * through waitUntil.
     */
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    val instance: T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, raw ->
        val suspending = method.parameterTypes.lastOrNull() == Continuation::class.java
        val args = (raw?.toList() ?: emptyList()).let { if (suspending) it.dropLast(1) else it }
        // These are answered before recording, so hashing or logging the fake adds nothing to
        // calls.
        when (method.name) {
            "equals" -> return@newProxyInstance proxy === args.firstOrNull()
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "toString" -> return@newProxyInstance "Fake(${type.simpleName})"
        }
        calls.add(method.name to args)
        val answer = answers[method.name]
        when {
            answer != null -> answer(args)
            // A returned value completes the suspend call at once; Unit fits suspend functions
            // that return Unit.
            suspending -> Unit
            else -> when (method.returnType) {
                // A proxy may not return null for a primitive return type, so these get their
                // zero.
                java.lang.Boolean.TYPE -> false
                java.lang.Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Double.TYPE -> 0.0
                java.lang.Float.TYPE -> 0f
                else -> null
            }
        }
    })

    /** Arguments of each call of [name] so far. */
    fun args(name: String) = calls.filter { it.first == name }.map { it.second }

    /** Waits (see [waitUntil]) for [count] calls of [name], then returns their arguments. */
    fun await(name: String, count: Int = 1): List<List<Any?>> {
        waitUntil { args(name).size >= count }
        return args(name)
    }
}

/** Waits up to five seconds for [condition] to hold (work started on other threads). */
fun waitUntil(condition: () -> Boolean) {
    val until = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
    // This returns after five seconds even if the condition still fails, so await can return fewer
    // than count calls.
    while (!condition() && System.nanoTime() < until) Thread.sleep(10)
}

inline fun <reified T> fake(vararg answers: Pair<String, (List<Any?>) -> Any?>) = Fake(T::class.java, mapOf(*answers))

/** Builds the app's Dagger graph on the plain test application, for code that reads Clock or the user store. */
fun bootAppComponent(endpoint: String = EndpointStore.endPoint): ApplicationComponent {
    val app = RuntimeEnvironment.getApplication()
    EndpointStore.application = app
    ComponentInjectMap.applicationComponent = DaggerApplicationComponent.builder()
        .applicationModule(ApplicationModule(app))
        .routerModule(RouterModule(endpoint))
        .build()
    return ComponentInjectMap.applicationComponent
}

/**
 * Boots the app's graph against the server stand-in and signs the seeded user with this phone in
 * through the app's phone routes with the PIN texted to it, as the onboarding does; the user
 * repository then fetches the user.
 */
fun signInSeededUser(phone: String): ApplicationComponent {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    // This is set first because bootAppComponent reads its default endpoint when it is called.
    EndpointStore.endPoint = ServerStandIn.start()
    val component = bootAppComponent()
    component.store
    component.userRepository
    component.obRepository.postMobile(phone)
    waitUntil { ServerStandIn.get().pinFor(phone) != null }
    // toList runs the flow to its end, so sign-in is finished on return. The !! throws if no PIN
    // arrived within the wait.
    runBlocking { component.obRepository.verify(phone, ServerStandIn.get().pinFor(phone)!!).toList() }
    return component
}

/** A singleton of the graph that the component offers only to what it builds. */
fun <T> ApplicationComponent.graphs(provider: String): T {
    // provider names a private field of the generated component; a wrong name throws
    // NoSuchFieldException.
    val field = javaClass.getDeclaredField(provider).apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return (field.get(this) as Provider<T>).get()
}
