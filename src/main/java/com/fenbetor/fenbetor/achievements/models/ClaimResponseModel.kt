package com.fenbetor.fenbetor.achievements.models

import com.fenbetor.fenbetor.gifts.coupons.actions.Action

/**
 * What claiming an achievement answers: the first action of the response, if any.
 */
data class ClaimResponseModel(val action: Action?)
