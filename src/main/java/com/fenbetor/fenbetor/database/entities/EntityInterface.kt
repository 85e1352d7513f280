/*
 * Declares toModel, which turns an implementing object into its Model type.
 */
package com.fenbetor.fenbetor.database.entities

interface EntityInterface<Entity,Model>{
    fun toModel(): Model
}
