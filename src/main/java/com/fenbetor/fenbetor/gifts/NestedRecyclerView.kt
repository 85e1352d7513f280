/*
 * Stops this RecyclerView from intercepting touches that land on a RecyclerView nested anywhere
 * inside it, so the inner list can handle its own gestures. On each intercept check it walks its
 * view tree depth-first and tests each nested RecyclerView's bounds against the touch point.
 */
package com.fenbetor.fenbetor.gifts

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class NestedRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Returning false passes the event to the children. Otherwise the normal RecyclerView
        // intercept logic decides.
        return if (searchViewGroup(this, e)) false else super.onInterceptTouchEvent(e)
    }

    // Returns true when the touch lands on a nested RecyclerView, so it can handle the event itself
    private fun searchViewGroup(viewGroup: ViewGroup, e: MotionEvent): Boolean {
        // The search runs on every intercept call, so its cost grows with the number of
        // descendants.
        val children = ArrayList<View>()
        (0 until viewGroup.childCount)
                .mapTo(children) { viewGroup.getChildAt(it) }
        (children.indices)
                .map { children[it] }
                .forEach {
                    // RecyclerView is tested before ViewGroup because it is also a ViewGroup. A
                    // RecyclerView the touch misses is not searched further, and views that are
                    // not groups are skipped.
                    when {
                        it is RecyclerView -> {
                            Log.d("NestedRecyclerView", "Found RecyclerView")
                            val rect = Rect()
                            it.getDrawingRect(rect)
                            // The rect is moved into this view's coordinates, as e.x and e.y are,
                            // however deep the nested RecyclerView sits.
                            offsetDescendantRectToMyCoords(it, rect)
                            if (rect.contains(e.x.toInt(), e.y.toInt())) {
                                Log.d("NestedRecyclerView", "RecyclerView Returned True")
                                return true
                            }
                        }
                        it is ViewGroup -> {
                            Log.d("NestedRecyclerView", "Found ViewGroup")
                            if (searchViewGroup(it, e)) {
                                Log.d("NestedRecyclerView", "ViewGroup Returned True")
                                return true
                            }
                        }
                    }
                }
        // This line is reached only when no RecyclerView under this group contains the touch
        // point.
        Log.d("NestedRecyclerView", "I'm Leaving now")
        return false
    }
}
