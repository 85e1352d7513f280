/*
 * Takes a route as a stack of string segments to navigate through.
 */
package com.fenbetor.fenbetor.notifications.services

import java.util.Stack

interface PushNavigator{
    fun navigate(stack:Stack<String>)
}
