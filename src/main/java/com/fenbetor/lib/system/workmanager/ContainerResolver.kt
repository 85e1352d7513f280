/*
 * Adapts a kinject Container to Resolver by forwarding plain and keyed lookups unchanged, so work
 * blocks depend only on Resolver.
 */
package com.fenbetor.lib.system.workmanager

import com.fenbetor.kinject.Container

import kotlin.reflect.KClass

class ContainerResolver(private val container: Container): Resolver {
    override fun <T : Any> resolve(type: KClass<T>): T {
        return container.resolve(type)
    }

    override fun <T : Any, A> resolveKeyed(type: KClass<T>, key: A): T {
        return container.resolveKeyed(type, key)
    }

}
