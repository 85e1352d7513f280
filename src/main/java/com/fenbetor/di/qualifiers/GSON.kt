package com.fenbetor.di.qualifiers

import javax.inject.Qualifier

/**
 * Qualifier for dependencies of the GSON type
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class GSON
