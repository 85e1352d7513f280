/*
 * Shortcuts that choose the instance policy for a registration: weak entries are rebuilt after
 * garbage collection, lazy ones are built once and kept, and unique ones are built on every
 * resolve. The keyed variants apply the same policy per key. The JvmName lets Java callers reach
 * these as ContainerKt.
 */
@file:JvmName("ContainerKt")

package com.fenbetor.kinject

import kotlin.reflect.KClass

fun <T : Any> Container.registerWeak(type: KClass<T>, builder: Container.() -> T) {
    registerFactory(type, WeakFactory(builder))
}

fun <T : Any> Container.registerLazy(type: KClass<T>, builder: Container.() -> T) {
    registerFactory(type, LazyFactory(builder))
}

inline fun <reified T : Any> Container.registerLazy(noinline builder: Container.() -> T) = registerLazy(T::class, builder)

fun <T : Any> Container.registerUnique(type: KClass<T>, builder: Container.() -> T) {
    registerFactory(type, UniqueFactory(builder))
}

fun <T : Any, A> Container.registerKeyedWeak(type: KClass<T>, builder: Container.(key: A) -> T) {
    registerKeyedFactory(type, WeakKeyedFactory(builder))
}

fun <T : Any, A> Container.registerKeyedLazy(type: KClass<T>, builder: Container.(key: A) -> T) {
    registerKeyedFactory(type, LazyKeyedFactory(builder))
}

fun <T : Any, A> Container.registerKeyedUnique(type: KClass<T>, builder: Container.(key: A) -> T) {
    registerKeyedFactory(type, UniqueKeyedFactory(builder))
}
