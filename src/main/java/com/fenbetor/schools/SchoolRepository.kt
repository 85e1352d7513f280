/*
 * Exposes the list-school and user-school repositories through one access point.
 */
package com.fenbetor.schools

interface SchoolRepository {
    val listSchoolRepository: ListSchoolRepository
    val userSchoolRepository: UserSchoolRepository
}
