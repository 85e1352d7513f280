/*
 * Checks a typed phone number and, on continue, submits it and moves to the SMS code step. Both
 * methods drop every non-digit character first, so spaces, dashes or brackets never count.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository
import com.fenbetor.fenbetor.onboarding.routes.OBSmsCodeRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBPhoneVM

import javax.inject.Inject

class PPOBPhoneVM @Inject constructor(
    private val obRepository: OBRepository,
    private val obViewRepository: OBViewRepository
) : OBPhoneVM() {


    /**
     * For example "(555) 123-4567" keeps 5551234567, which is ten digits, so it passes. A leading
     * "+1" adds an eleventh digit, so that number fails.
     */
    override fun validateNumber(number: String): Boolean {
        // Strip Non numbers
        val filteredNumber = number.filter { it in "0123456789" }

        // Check number is 10 characters
        return filteredNumber.length == 10
    }

    override fun continueAction(number: String) {
        // Strip Non numbers
        val filteredNumber = number.filter { it in "0123456789" }

        obRepository.postMobile(number = filteredNumber)
        // The number is stored before navigating, so it is already set when the SMS code route is
        // handled.
        obViewRepository.number = filteredNumber
        NavigationRouter.handle(route = OBSmsCodeRoute())
    }
}
