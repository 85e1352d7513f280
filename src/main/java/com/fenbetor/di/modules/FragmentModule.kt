/*
 * Must be constructed with its fragment and passed to the fragment-scoped component that uses it.
 */
package com.fenbetor.di.modules

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.fenbetor.di.qualifiers.FragmentQualifier
import com.fenbetor.di.scopes.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: Fragment) {

    @Provides
    @FragmentScope
    fun provideFragment(): Fragment {
        return fragment
    }

    @Provides
    @FragmentScope
    @FragmentQualifier
    fun provideFragmentManager(): FragmentManager {
        // This manager holds the fragments nested inside this fragment, not the activity's; the
        // qualifier keeps it apart from other FragmentManager bindings.
        return fragment.childFragmentManager
    }

}
