/*
 * Holds SQL shared by the userSchools DAO queries; :id binds the method parameter named id.
 */
package com.fenbetor.schools.db

internal object Requests {
    const val getAll = "SELECT * FROM userSchools"
    const val get = "SELECT * FROM userSchools WHERE id = :id"
}
