package com.fenbetor.di.scopes

import javax.inject.Scope

/**
 * Scope Annotation to mark the Activity dependency graph
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
