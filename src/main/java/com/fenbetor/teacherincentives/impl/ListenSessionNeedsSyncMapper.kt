/*
 * RxJava mapping function converting session entities to models one by one with toModel,
 * preserving order; empty input yields an empty list.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.db.TISessionEntity
import com.fenbetor.teacherincentives.models.TISession

import io.reactivex.functions.Function

internal object ListenSessionNeedsSyncMapper : Function<List<TISessionEntity>, List<TISession>> {
    override fun apply(session: List<TISessionEntity>): List<TISession> {
        return session.map { it.toModel() }
    }
}
