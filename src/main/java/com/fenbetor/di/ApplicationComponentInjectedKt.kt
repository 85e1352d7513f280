/*
 * Gives Android framework objects a one-call way to reach the dependency graph held in
 * ComponentInjectMap. Fragments, activities and view holders (through their item view's context)
 * get a new activity-level child graph. Fragments then get one more fragment-level child graph on
 * top of it. Services, workers and receivers get the app-wide graph directly. The componentOf
 * functions repeat the same lookups for callers that pass the object as an argument.
 */
package com.fenbetor.di

import android.app.Service
import android.content.BroadcastReceiver
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView

import androidx.work.Worker

import com.fenbetor.di.components.ActivityComponent
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.di.components.FragmentComponent
import com.fenbetor.di.modules.ActivityModule
import com.fenbetor.di.modules.FragmentModule

/**
 * activity!! throws if the fragment is not attached. Each call builds new activity and fragment
 * components, so their scoped objects are not shared between calls.
 */
fun Fragment.component(): FragmentComponent {
    return ComponentInjectMap
        .applicationComponent
        .createActivityComponent(ActivityModule(activity!!))
        .createFragmentComponent(FragmentModule(this))
}

fun FragmentActivity.component(): ActivityComponent {
    return ComponentInjectMap.applicationComponent.createActivityComponent(ActivityModule(this))
}

fun Service.component(): ApplicationComponent {
    return ComponentInjectMap.applicationComponent
}

fun Worker.component(): ApplicationComponent {
    return ComponentInjectMap.applicationComponent
}


fun BroadcastReceiver.component(): ApplicationComponent {
    return ComponentInjectMap.applicationComponent
}

/**
 * The cast throws if the item view's context is not a FragmentActivity, for example a wrapped
 * context.
 */
fun RecyclerView.ViewHolder.component(): ActivityComponent {
    return ComponentInjectMap.applicationComponent.createActivityComponent(ActivityModule(itemView.context as FragmentActivity))
}

/**
 * The same components for callers that pass the receiver as an argument.
 */
@JvmName("componentOf")
fun component(fragment: Fragment): FragmentComponent = fragment.component()

@JvmName("componentOf")
fun component(activity: FragmentActivity): ActivityComponent = activity.component()

@JvmName("componentOf")
fun component(service: Service): ApplicationComponent = service.component()

@JvmName("componentOf")
fun component(worker: Worker): ApplicationComponent = worker.component()

@JvmName("componentOf")
fun component(receiver: BroadcastReceiver): ApplicationComponent = receiver.component()
