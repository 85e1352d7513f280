package com.fenbetor.kinject

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import com.fenbetor.lib.system.workmanager.ContainerResolver
import com.fenbetor.lib.system.workmanager.resolve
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
        /**
         * The Car builder resolves Engine through the container it is handed, so every Car gets
         * the one Engine the lazy factory built.
         */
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
        // Car is registered only in the sub-container, so it must not be resolvable after the
        // failed merge.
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

    @Test
    fun registeredBuildersResolveThroughTheirContainer() {
        val container = Container()
        container.registerLazy<Engine> { Engine() }
        container.registerUnique(Car::class) { Car(resolve()) }
        // The keyed lazy builder runs once per key: key 1 gives the same Car each time, and key 2
        // gives a different one.
        container.registerKeyedLazy(Car::class) { _: Int -> Car(resolve<Engine>()) }

        assertSame(container.resolve<Engine>(), container.resolve<Car>().engine)
        assertNotSame(container.resolve<Car>(), container.resolve<Car>())
        assertSame(container.resolveKeyed(Car::class, 1), container.resolveKeyed(Car::class, 1))
        assertNotSame(container.resolveKeyed(Car::class, 1), container.resolveKeyed(Car::class, 2))

        // The work manager's resolver hands keyed and reified lookups to the same container.
        val resolver = ContainerResolver(container)
        assertSame(container.resolveKeyed(Car::class, 2), resolver.resolveKeyed(Car::class, 2))
        assertSame(container.resolve<Engine>(), resolver.resolve<Engine>())
    }

    @Test
    fun weakFactoriesKeepTheInstanceOnlyWhileItIsHeld() {
        var built = 0
        val container = Container()
        container.registerWeak(Engine::class) { built++; Engine() }

        val held = container.resolve<Engine>()
        // System.gc is only a request; held keeps the first Engine strongly reachable, so it must
        // come back and the builder runs once.
        System.gc()
        assertSame(held, container.resolve<Engine>())
        assertEquals(1, built)

        var cars = 0
        container.registerWeak(Car::class) { cars++; Car(Engine()) }
        // Resolving inside a local function leaves no reference to the Car in the test's frame, so
        // after the collection the next resolve builds a second one.
        fun resolveAndDrop() { container.resolve<Car>() }
        resolveAndDrop()
        System.gc()
        resolveAndDrop()
        assertEquals(2, cars)
    }
}
