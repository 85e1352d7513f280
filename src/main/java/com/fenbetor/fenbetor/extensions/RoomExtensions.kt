/*
 * Replaces one PPDatabase's contents with another's: copyFrom reads every table of the source on
 * the IO dispatcher, then clears and refills this database inside a single transaction run by
 * inTransaction.
 */
package com.fenbetor.fenbetor.extensions

import android.arch.persistence.room.RoomDatabase
import android.util.Log
import com.fenbetor.fenbetor.database.database.PPDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun RoomDatabase.inTransaction(block: () -> Unit) {
    beginTransaction()
    try {
        block()
        setTransactionSuccessful()
    } catch (e: Throwable) {
        Log.e("Database", "Transaction Error: ${e.message}")
    } finally {
        endTransaction()
    }
}

suspend fun PPDatabase.copyFrom(db: PPDatabase) = withContext(Dispatchers.IO) {
    val categories = db.categoryDao().getAll()
    val companies = db.companyDao().getAll()
    val pivots = db.companyCategoryPivot().getAll()
    val coupons = db.couponDao().getAll()
    val branches = db.branchesDao().getAll()

    // clear runs inside the same transaction, so a failed insert also undoes the clear.
    inTransaction {
        clear()
        categoryDao().insert(categories)
        companyDao().insert(companies)
        companyCategoryPivot().insertPivot(pivots)
        couponDao().insert(coupons)
        branchesDao().insert(branches)
    }
}

fun PPDatabase.clear() {
    companyCategoryPivot().clear()
    branchesDao().clear()
    couponDao().clear()
    companyDao().clear()
    categoryDao().clear()
}
