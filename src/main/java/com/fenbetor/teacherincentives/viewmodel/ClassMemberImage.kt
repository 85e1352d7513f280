/*
 * Names the four kinds of image that can stand for a class member.
 */
package com.fenbetor.teacherincentives.viewmodel

enum class ClassMemberImage {
    Profile,
    FaceBook,
    Initials,
    Placeholder
}
