/*
 * RxJava mapping function that turns each session entity into a model through toModel, keeping
 * list order; an empty list maps to an empty list.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.db.TISessionEntity
import com.fenbetor.teacherincentives.models.TISession

import io.reactivex.functions.Function

internal object ListenSessionNeedsShownMapper : Function<List<TISessionEntity>, List<TISession>> {
    override fun apply(sessions: List<TISessionEntity>): List<TISession> {
        return sessions.map { it.toModel() }
    }
}
