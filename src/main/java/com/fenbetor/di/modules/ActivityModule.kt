/*
 * Exposes the activity given to its constructor as FragmentActivity, as Activity and through its
 * support FragmentManager, each cached once per @ActivityScope component.
 */
package com.fenbetor.di.modules

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.fenbetor.di.qualifiers.ActivityQualifier
import com.fenbetor.di.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ActivityModule constructor(private val activity: FragmentActivity) {

    @Provides @ActivityScope
    fun provideFragmentActivity() : FragmentActivity {
        return activity
    }

    @Provides @ActivityScope
    fun provideActivity() : Activity {
        return activity
    }

    @Provides @ActivityScope
    @ActivityQualifier
    fun provideFragmentManager() : FragmentManager {
        return activity.supportFragmentManager
    }

}
