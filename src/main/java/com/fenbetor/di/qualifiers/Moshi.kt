package com.fenbetor.di.qualifiers

import javax.inject.Qualifier

/**
 * Qualifier for dependencies of the Moshi type
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Moshi
