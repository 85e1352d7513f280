package com.fenbetor.fenbetor.dialog.models

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogFieldValidatorsTest {

    /**
     * Only configurations that have a validator are checked here. generalConfiguration has none.
     */
    private fun DialogFieldConfiguration.check(input: String) = validator!!.invoke(input)

    @Test
    fun emailNeedsOneAtAndADotThatIsNeitherFirstNorLast() {
        val email = DialogFieldConfiguration.emailFieldConfiguration(null)
        assertTrue(email.check("kim@school.edu").valid)
        assertNull(email.check("kim@school.edu").errorMessage)
        // Each entry breaks one rule: no at sign, no dot, a dot right after the at sign, a dot
        // last, a space, or two at signs.
        listOf("kim", "kim@school", "kim@.edu", "kim@school.", "k im@school.edu", "a@b@c.edu").forEach {
            assertFalse(it, email.check(it).valid)
        }
        assertEquals("Please enter a valid email", email.check("kim").errorMessage)
    }

    @Test
    fun phoneTakesTheFourWrittenForms() {
        val phone = DialogFieldConfiguration.phoneFieldConfiguration(null)
        listOf("+15555555555", "1(555)555-5555", "1-555-555-5555", "555-555-5555", "5555555555").forEach {
            assertTrue(it, phone.check(it).valid)
        }
        // Nine digits, spaces between the groups, and a trailing letter are all rejected.
        listOf("555555555", "555 555 5555", "(555)555-5555x").forEach {
            assertFalse(it, phone.check(it).valid)
        }
    }

    @Test
    fun requiredFieldRejectsOnlyEmptyText() {
        val required = DialogFieldConfiguration.notNullFieldConfiguration()
        assertFalse(required.check("").valid)
        assertEquals("This field is required", required.check("").errorMessage)
        // A single space counts as text. Only an empty field is rejected.
        assertTrue(required.check(" ").valid)
        assertNull(DialogFieldConfiguration.generalConfiguration("").validator)
    }
}
