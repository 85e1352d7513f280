/*
 * Provides one ServiceBindingHelper per earning service, each typed by the service interface but
 * built from its implementation class, so consumers inject the helper by interface.
 */
package com.fenbetor.di.modules

import com.fenbetor.fenbetor.earning.auto.AutoEarningService
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningService
import com.fenbetor.fenbetor.earning.campus.CampusService
import com.fenbetor.fenbetor.earning.campus.impl.PPCampusService
import com.fenbetor.fenbetor.earning.goal.GoalService
import com.fenbetor.fenbetor.earning.goal.impl.PPGoalService
import com.fenbetor.fenbetor.services.ServiceBindingHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BoundServiceModule {

    @Provides
    @Singleton
    fun providesGoalServiceHelper(): ServiceBindingHelper<GoalService> = ServiceBindingHelper(PPGoalService::class.java)

    @Provides
    @Singleton
    fun providesCampusServiceHelper(): ServiceBindingHelper<CampusService> = ServiceBindingHelper(PPCampusService::class.java)

    @Provides
    @Singleton
    fun providesAutoEarningServiceHelper(): ServiceBindingHelper<AutoEarningService>
            = ServiceBindingHelper(PPAutoEarningService::class.java)

}
