package com.fenbetor.fenbetor.teacherincentives

/**
 * One row of the earning receipt: the incentive's title, its progress as a fraction (0.75 is 75%)
 * and the completion text ("Completed" when done).
 */
data class ReceiptProgress(
        val title: String,
        val amount: Double,
        val completed: String
)
