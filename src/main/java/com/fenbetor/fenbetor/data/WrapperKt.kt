/*
 * Returns a Wrapper's data, or throws an Error carrying errorMessage when data is null.
 */
@file:JvmName("WrapperKt")

package com.fenbetor.fenbetor.data

fun <T> Wrapper<T>.unwrap(): T = data ?: throw Error(errorMessage)
