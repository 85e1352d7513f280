/*
 * Counts valid companies for each category, then in one transaction hides the categories with none
 * and shows the rest, so both updates commit together.
 */
package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.fenbetor.extensions.inTransaction

fun PPGiftLoader.hideCategoriesIfNeeded() {
    val categories = database.categoryDao().getAll().map {
        Pair(it, database.companyDao().getValidCount(it.id))
    }

    val hide = categories.filter { it.second == 0 }.map { it.first.id }
    val show = categories.filter { it.second > 0 }.map { it.first.id }

    database.inTransaction {
        database.categoryDao().hideEmpty(hide)
        database.categoryDao().show(show)
    }
}
