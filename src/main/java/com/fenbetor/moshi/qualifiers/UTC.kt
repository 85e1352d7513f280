/*
 * Declares a Moshi qualifier so that an adapter registered for UTC replaces the default one on the
 * annotated element.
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
annotation class UTC
