/*
 * Registry that maps types to factories, types to keyed factories, and names to prebuilt maps and
 * lists; each resolve call looks up its entry and throws when none exists. Registering the same
 * type or name again replaces the earlier entry. addSubContainer merges only plain factories, so
 * the other container's keyed factories, maps and lists are not copied.
 */
package com.fenbetor.kinject

import kotlin.reflect.KClass

class Container {
    private val factories = mutableMapOf<KClass<*>, Factory<*>>()
    private val keyedFactories = mutableMapOf<KClass<*>, KeyedFactory<*, *>>()
    private val maps = mutableMapOf<String, Map<*, *>>()
    private val lists = mutableMapOf<String, List<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> resolve(type: KClass<T>): T {
        if (!contains(type)) {
            throw Exception("No factory registered for type " + type.qualifiedName + ". Please register a subContainer or a new factory directly")
        }

        // The factory receives this container, so a builder can resolve its own dependencies from
        // it.
        return (factories.getValue(type).get(this) as? T) as T
    }

    inline fun <reified T : Any> resolve(): T = resolve(T::class)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any, A> resolveKeyed(type: KClass<T>, key: A): T {
        if (!keyedFactories.containsKey(type)) {
            throw Exception("No factory registered for type " + type.qualifiedName + ". Please register a subContainer or a new factory directly")
        }

        // The cast to the key type is unchecked, so a key of the wrong type is not rejected here.
        return keyedFactories.getValue(type).let {
            it as KeyedFactory<T, A>
        }.get(this, key)
    }

    @Suppress("UNCHECKED_CAST")
    fun <K, V> resolveMap(name: String): Map<K, V> {
        // Generic arguments are erased, so the cast succeeds for any stored map and only an
        // unknown name throws.
        return maps[name] as? Map<K, V>
                ?: throw Exception("No maps named $name registered in container")
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> resolveList(name: String): List<V> {
        return lists[name] as? List<V>
                ?: throw Exception("No lists named $name registered in container")
    }

    fun <T : Any> registerFactory(type: KClass<T>, factory: Factory<T>) {
        factories[type] = factory
    }

    fun <T : Any, A> registerKeyedFactory(type: KClass<T>, factory: KeyedFactory<T, A>) {
        keyedFactories[type] = factory
    }

    fun registerMap(name: String, map: Map<*, *>) {
        maps[name] = map
    }

    fun registerList(name: String, list: List<*>) {
        lists[name] = list
    }

    fun addSubContainer(container: Container) {
        // All keys are checked before putAll, so a clash throws while this container is still
        // unchanged.
        container.factories.entries.forEach {
            if (factories.containsKey(it.key)) {
                throw Exception("Duplicate factories for type ${it.key.qualifiedName}.")
            }
        }

        factories.putAll(container.factories)
    }

    private operator fun <T : Any> contains(key: KClass<T>): Boolean = factories.containsKey(key)
}
