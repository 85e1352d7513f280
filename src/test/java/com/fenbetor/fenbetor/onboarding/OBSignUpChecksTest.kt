/*
 * Robolectric tests build the onboarding view models with proxy fakes for the dependencies the
 * checks never touch, then run each validator over good and bad inputs. The last test round-trips
 * a school through its two converters.
 */
package com.fenbetor.fenbetor.onboarding

import android.app.Application
import com.fenbetor.fenbetor.data.toSchool
import com.fenbetor.fenbetor.data.toUserSchool
import com.fenbetor.fenbetor.onboarding.repo.impl.PPOBViewRepository
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBClassInviteCodeVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBNameEmailVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSmsCodeVM
import com.fenbetor.schools.models.SchoolAddress
import com.fenbetor.schools.models.SchoolBlackoutRange
import com.fenbetor.schools.models.SchoolTimeWindow
import com.fenbetor.schools.models.UserSchool
import com.fenbetor.testing.bootAppComponent
import java.lang.reflect.Proxy
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Guards the sign-up field checks: six-digit SMS code, a name of two or more words, an e-mail with @ and a dot, a five-digit class invite code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OBSignUpChecksTest {
    /**
     * A java.lang.reflect.Proxy works only for interfaces, and every call on it returns null, so
     * calling a method with a primitive return would throw.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Keeps the inputs the check accepts, in their given order, so one assertEquals covers both
     * accepted and rejected cases.
     */
    private fun accepted(check: (String) -> Boolean, vararg inputs: String) = inputs.filter(check)

    @Test
    fun smsCodeIsExactlySixDigits() {
        val vm = PPOBSmsCodeVM(fake(), PPOBViewRepository(), fake())
        // Only six plain digits pass, and a leading zero is kept; five or seven digits, a space or
        // a letter all fail.
        assertEquals(listOf("012345"), accepted(vm::validateCode, "012345", "12345", "1234567", "12 345", "12a456"))
    }

    private fun nameEmailVM(): PPOBNameEmailVM {
        // The name and e-mail view model needs the booted component's store.
        return PPOBNameEmailVM(fake(), PPOBViewRepository(), bootAppComponent().store, fake())
    }

    @Test
    fun nameNeedsTwoOrMoreWords() {
        // A single word fails, and so does a leading or trailing space.
        assertEquals(listOf("Ann Lee", "Ann Marie Lee"), accepted(nameEmailVM()::validateName, "Ann Lee", "Ann Marie Lee", "Ann", "Ann ", " Ann Lee"))
    }

    @Test
    fun emailNeedsTextAroundAnAtSignAndADotAfterIt() {
        assertEquals(listOf("ann@school.edu"), accepted(nameEmailVM()::validateEmail, "ann@school.edu", "ann@school", "ann lee@school.edu", "@school.edu"))
    }

    @Test
    fun classInviteCodeIsExactlyFiveDigits() {
        val vm = PPOBClassInviteCodeVM(fake(), fake(), fake(), fake(), fake())
        // Five digits with a leading zero pass; four or six digits, a letter or a space fail.
        assertEquals(listOf("01234"), accepted(vm::validateInviteCode, "01234", "1234", "123456", "12a45", "12 34"))
    }

    @Test
    fun theJoinedClassesSchoolKeepsItsBlackoutsAndWindows() {
        bootAppComponent()
        val blackout = SchoolBlackoutRange(LocalDateTime.of(2026, 12, 21, 0, 0), LocalDateTime.of(2027, 1, 4, 0, 0))
        val window = SchoolTimeWindow(0b00111110, LocalTime.of(8, 0), LocalTime.of(15, 0))
        val school = UserSchool(7, "Lincoln High", "LHS", listOf(), true, true, false, SchoolAddress(37.77, -122.45), listOf(blackout), listOf(window))
        // Converting to a school and back must carry the blackout ranges and windows through
        // unchanged.
        val joined = school.toSchool().toUserSchool()
        assertEquals(listOf(blackout), joined.blackoutRanges)
        assertEquals(listOf(window), joined.windows)
    }
}
