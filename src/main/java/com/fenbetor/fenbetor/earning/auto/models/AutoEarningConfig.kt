/*
 * Auto-earning setting: a flag for all schools plus a list of school ids.
 */
package com.fenbetor.fenbetor.earning.auto.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoEarningConfig(
    val allSchools: Boolean,
    val schools: List<Int>
)
