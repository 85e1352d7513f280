/*
 * Text and drawable resource for one onboarding coach mark page.
 */
package com.fenbetor.fenbetor.earning.goal

import android.support.annotation.DrawableRes

data class CoachMark(val title : String, val description : String, @DrawableRes val image : Int)
