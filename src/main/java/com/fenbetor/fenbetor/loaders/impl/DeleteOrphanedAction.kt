/*
 * When invoked as a function, deletes orphaned branch, company and coupon rows, in that order.
 */
package com.fenbetor.fenbetor.loaders.impl

class DeleteOrphanedAction(private val loader: PPGiftLoader) : () -> Unit {

    override fun invoke() {
        loader.database.branchesDao().deleteOrphaned()
        loader.database.companyDao().deleteOrphaned()
        loader.database.couponDao().deleteOrphaned()
    }

}
