/*
 * Holds the four text fields of one sample teacher reward shown in the examples list.
 */
package com.fenbetor.fenbetor.teacherincentives

data class TeacherExample(
        val title:String,
        val description:String,
        val time:String,
        val campus:String
)
