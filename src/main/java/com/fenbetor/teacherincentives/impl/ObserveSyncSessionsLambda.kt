/*
 * Callback that marks every given session as syncing in the database, using the repository of the
 * wrapped ObserveSyncConsumer.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.models.TISession

internal class ObserveSyncSessionsLambda (private val outer : ObserveSyncConsumer<*>, private val sessions : List<TISession>) : () -> Unit {
    override fun invoke() { sessions.forEach { outer.repository.database.tiSessionDao().setSyncing(it.id) } }
}
