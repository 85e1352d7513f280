/*
 * isEnabled: true if allSchools is set, or if the schools list holds the logged-in user's default
 * school id (-1 when there is none).
 */
@file:JvmName("AutoEarningConfigKt")

package com.fenbetor.fenbetor.earning.auto.models

import com.fenbetor.di.ComponentInjectMap

val AutoEarningConfig.isEnabled: Boolean get() =
    allSchools || schools.contains(
        ComponentInjectMap.applicationComponent.userRepository.loggedIn.defaultSchool?.id ?: -1
    )
