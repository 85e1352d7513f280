package com.fenbetor.fenbetor.onboarding

import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.repo.impl.PPOBViewRepository
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBPhoneVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OBPhoneCheckTest {
    private val posted = mutableListOf<String>()
    /**
     * Only postMobile is used; the other members throw if the view model calls them.
     */
    private val repository = object : OBRepository {
        override fun postMobile(number: String) { posted.add(number) }
        override val hasFinishedOnBoarding get() = TODO()
        override fun signUp(email: String, name: String, number: String, pin: String, channel: String?, campaign: String?, invitingUserId: String?) = TODO()
        override fun finishedOnBoarding() = TODO()
        override fun startOnBoarding() = TODO()
        override fun verify(number: String, pin: String) = TODO()
    }

    @Test
    fun numberNeedsTenDigitsAndIsPostedAndKeptWithoutFormatting() {
        val views = PPOBViewRepository()
        val vm = PPOBPhoneVM(repository, views)
        // Ten digits count once formatting is stripped; "+1" makes eleven and nine is too few, so
        // both are refused.
        assertTrue(vm.validateNumber("(555) 123-4567"))
        assertFalse(vm.validateNumber("+1 555 123 4567"))
        assertFalse(vm.validateNumber("555 123 456"))

        // The number is posted and kept as bare digits.
        vm.continueAction("(555) 123-4567")
        assertEquals(listOf("5551234567"), posted)
        assertEquals("5551234567", views.number)
    }
}
