/*
 * Extensions that name a state by its class and throw on bad transitions.
 */
@file:JvmName("ActivityStateKt")

package com.fenbetor.fenbetor.states

val ActivityState.name: String
    get() = this.javaClass.name

fun ActivityState.invalidTransition() {
    throw Exception("Invalid transition from $name")
}
