/*
 * Wraps the repository's compare function as a java.util.Comparator over TIIncentiveComparingData,
 * so standard sorting can use the repository's ordering.
 */
package com.fenbetor.teacherincentives.impl

import java.util.Comparator

import kotlin.coroutines.Continuation

internal class SortComparator<T>(
    private val repository: FBTIRepository,
    private val continuation: Continuation<*>
) : Comparator<TIIncentiveComparingData> {
    override fun compare(o1: TIIncentiveComparingData, o2: TIIncentiveComparingData): Int {
        return repository.compare(o1, o2)
    }
}
