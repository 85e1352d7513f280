/*
 * Looks up dependencies by type, or by type and key. The reified resolve() lets callers skip
 * passing a KClass.
 */
package com.fenbetor.lib.system.workmanager

import kotlin.reflect.KClass

interface Resolver {

    fun <T: Any> resolve(type: KClass<T>): T
    fun <T: Any, A> resolveKeyed(type: KClass<T>, key: A): T
}

inline fun <reified T : Any> Resolver.resolve(): T = resolve(T::class)
