package com.fenbetor.schools.models

/**
 * A school found by name search (/v2/appusers/schools?name=) or taken from the saved list.
 */
data class SearchedSchool(
    val id: Int,
    val name: String
)

/**
 * Keeps only the id and name of the ListSchool.
 */
fun ListSchool.toSearchedSchool() = SearchedSchool(id, name)
