/*
 * Implements SchoolRepository by exposing the two injected repositories, one for listed schools
 * and one for user schools, as its overridden properties, with no logic of its own.
 */
package com.fenbetor.schools.impl

import com.fenbetor.schools.ListSchoolRepository
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.schools.UserSchoolRepository
import javax.inject.Inject

class DBSchoolRepository @Inject constructor(override val listSchoolRepository: ListSchoolRepository,
                                             override val userSchoolRepository: UserSchoolRepository) : SchoolRepository
