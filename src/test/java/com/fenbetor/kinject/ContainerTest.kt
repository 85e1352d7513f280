package com.fenbetor.kinject

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContainerTest {
    class Engine
    class Car(val engine: Engine)

    @Test
    fun lazyFactoriesBuildOnceAndUniqueFactoriesEveryTime() {
        val container = Container()
        container.registerFactory(Engine::class, LazyFactory { Engine() })
        container.registerFactory(Car::class, UniqueFactory { Car(it.resolve(Engine::class)) })

        val first = container.resolve(Car::class)
        val second = container.resolve(Car::class)

        assertNotSame(first, second)
        assertSame(first.engine, second.engine)
    }

    @Test
    fun aDuplicateSubContainerLeavesTheContainerUnchanged() {
        val engine = Engine()
        val container = Container()
        container.registerFactory(Engine::class, LazyFactory { engine })
        val sub = Container()
        sub.registerFactory(Engine::class, LazyFactory { Engine() })
        sub.registerFactory(Car::class, UniqueFactory { Car(Engine()) })

        try {
            container.addSubContainer(sub)
            fail("a duplicate factory was merged")
        } catch (expected: Exception) {
        }
        assertSame(engine, container.resolve(Engine::class))
        try {
            container.resolve(Car::class)
            fail("a factory of the rejected sub-container was merged")
        } catch (expected: Exception) {
        }
    }

    @Test
    fun keyedFactoriesGetTheKey() {
        val container = Container()
        container.registerKeyedFactory(String::class, UniqueKeyedFactory<String, Int> { _, key -> "#$key" })
        assertEquals("#7", container.resolveKeyed(String::class, 7))
    }
}
