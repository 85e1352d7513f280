/*
 * Orders pairs by the start of their first element's range; a null argument makes the !! throw.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.temporal.date.ZonedDateTimeRange

import java.util.Comparator

import kotlin.Pair

class PPLOBPresenterSortedByStart<T: Pair<ZonedDateTimeRange, *>?>: Comparator<T> {

    override fun compare(a: T, b: T): Int
            = compareValues(a!!.first.start, b!!.first.start)
}
