/*
 * Declares a Moshi qualifier that picks adapters registered for Seconds, as on the progress
 * model's Duration field.
 */
package com.fenbetor.moshi.qualifiers

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * Runtime retention lets Moshi find the qualifier by reflection.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(VALUE_PARAMETER, FUNCTION, FIELD)
annotation class Seconds
