package com.fenbetor.fenbetor.notifications.services

import android.util.Log
import java.util.Stack

/**
 * Holds only one pending stack; a second route before root is set replaces the first.
 */
object MainPushRouter:PushRouter{
    // Force route on root update. Push notifications may call before the ui
    // has been made ready.
    private var mPendingStack:String? = null

    override var root: PushNavigator?=null
        set(value) {
            field = value

            // Pending is cleared after routing; setting root to null keeps any pending stack.
            mPendingStack?.also {
                route(it)
                mPendingStack = null
            }
        }

    override fun route(stack:String) {
        // If we dont have any ui yet, set up a pending stack.
        if(root == null){
            mPendingStack = stack
            return
        }

        // "a.b.c" is pushed reversed, so pop yields "a" first, then "b", then "c".
        val parts = stack.split(".")

        val stack = Stack<String>().also { out ->
            for (x in parts.reversed()){
                out.push(x)
            }
        }

        Log.d("Push Router","Stack: $parts")
        root?.navigate(stack)
    }
}
