package com.fenbetor.user.permissions

/**
 * int codes for when get permission result is called
 */
const val __photoPermission = 71
/**
 * Each request code must differ so a result maps back to one permission.
 */
const val __cameraPermission = 72
const val __contactPermission = 73
