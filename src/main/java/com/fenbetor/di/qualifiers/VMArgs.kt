/*
 * Marks one binding apart from others of the same type, kept at runtime.
 */
package com.fenbetor.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VMArgs
