/*
 * Requires implementers to expose a NavController for navigation.
 */
package com.fenbetor.fenbetor

import androidx.navigation.NavController

interface HasNavController {
    val navController : NavController
}
