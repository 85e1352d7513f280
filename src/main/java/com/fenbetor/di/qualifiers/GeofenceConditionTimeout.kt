/*
 * Marks one binding apart from others of the same type, with Kotlin's default runtime retention.
 */
package com.fenbetor.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention
annotation class GeofenceConditionTimeout
