package com.fenbetor.channel

import android.arch.persistence.room.RoomDatabase

/** Runs the given [block] in a transaction. */
suspend fun RoomDatabase.inSuspendingTransaction(block: suspend () -> Unit) {
    // endTransaction in finally always runs; without setTransactionSuccessful, an exception from
    // block rolls the transaction back.
    try {
        beginTransaction()
        block()
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}
