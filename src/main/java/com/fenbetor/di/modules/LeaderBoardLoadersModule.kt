/*
 * Binds three LeaderboardLoader implementations to the one interface, told apart only by @Named
 * strings. An injection site must repeat the exact string to get the loader it wants. Each binding
 * is @FragmentScope, so one instance lives per fragment component.
 */
package com.fenbetor.di.modules

import com.fenbetor.di.scopes.FragmentScope
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.AllSchoolsLeaderboardLoader
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.AllUsersLeaderboardLoader
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.LeaderboardLoader
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.MySchoolLeaderboardLoader
import dagger.Binds
import dagger.Module
import javax.inject.Named

@Module
abstract class LeaderBoardLoadersModule {

    /**
     * A misspelt name at an injection site fails at compile time as a missing binding.
     */
    @Binds
    @Named("all-users")
    @FragmentScope
    abstract fun bindLeaderBoardAllUsersLoader(loader: AllUsersLeaderboardLoader): LeaderboardLoader

    @Binds
    @Named("all-schools")
    @FragmentScope
    abstract fun bindLeaderBoardAllSchoolsLoader(loader: AllSchoolsLeaderboardLoader): LeaderboardLoader

    @Binds
    @Named("my-school")
    @FragmentScope
    abstract fun bindLeaderBoardMySchoolLoader(loader: MySchoolLeaderboardLoader): LeaderboardLoader

}
