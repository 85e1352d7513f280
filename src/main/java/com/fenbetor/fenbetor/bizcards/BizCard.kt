/*
 * Holds one BizCard's fields; favorite is the only var, so it alone can change after construction.
 */
package com.fenbetor.fenbetor.bizcards

data class BizCard(
    var favorite: Boolean,
    val companyId: Int?,
    val type: Int,
    val expired: String?,
    val title: String?,
    val description: String?,
    val buttonText: String?,
    val image: String?,
    val logo: String?,
    val points: Int)
