/*
 * Supplies two app-wide objects to the Dagger graph: the SharedPreferences store and a configured
 * Gson. Both methods are @Singleton, so inside the component that installs this module every
 * consumer gets the same instance. The Gson setup here therefore applies wherever Gson is
 * injected.
 */
package com.fenbetor.di.modules

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.fenbetor.fenbetor.achievements.models.Achievement
import com.fenbetor.fenbetor.achievements.models.AchievementObjective
import com.fenbetor.fenbetor.data.BaseTimeWindow
import com.fenbetor.fenbetor.data.BooleanTypeAdapter
import com.fenbetor.fenbetor.data.Category
import com.fenbetor.fenbetor.data.Company
import com.fenbetor.fenbetor.data.CompanyLocation
import com.fenbetor.fenbetor.data.Coupon
import com.fenbetor.fenbetor.data.DateTimeJsonAdapter
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.RankedUser
import com.fenbetor.fenbetor.data.School
import com.fenbetor.fenbetor.data.SchoolTimeWindow
import com.fenbetor.fenbetor.data.Wrapper
import com.fenbetor.fenbetor.gifts.coupons.couponFlowJson.ActionJson
import com.fenbetor.fenbetor.gifts.coupons.couponFlowJson.FlowTemplateJson
import com.fenbetor.fenbetor.leaderboard.models.RankedSchool
import com.fenbetor.fenbetor.services.server.FenbeTorNameStrategy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.threeten.bp.LocalDateTime

/**
 * Module for Android System Services
 */
@Module
class SystemModule {
    /**
     * @param application the android application
     * @return SharedPreferences instance
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences {
        // The file name is a fixed literal, so every class that injects SharedPreferences reads
        // and writes the same file. Renaming it would leave values already stored in the old file
        // unread. MODE_PRIVATE limits access to this app.
        return application.getSharedPreferences("com.fenbetor.fenbetor.data", MODE_PRIVATE)
    }

    /**
     * Provides an application gson
     * @return Application gson
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Each registerTypeAdapter call matches one exact type, not its subclasses. In Kotlin,
        // Boolean::class.java is the primitive boolean class, so BooleanTypeAdapter handles
        // non-null Boolean fields. A nullable Boolean? field is java.lang.Boolean and gets Gson's
        // built-in handling instead. Wrapper is registered as a factory: Gson asks it about every
        // type it meets, and the factory decides which ones it handles. The naming strategy only
        // affects classes Gson maps by reflection, not the classes above that have their own
        // adapter.
        return GsonBuilder()
                .setFieldNamingStrategy(FenbeTorNameStrategy())
                .registerTypeAdapter(LocalDateTime::class.java, DateTimeJsonAdapter())
                .registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter())
                .registerTypeAdapter(Achievement::class.java, Achievement.TypeAdapter())
                .registerTypeAdapter(AchievementObjective::class.java, AchievementObjective.TypeAdapter())
                .registerTypeAdapter(School::class.java, School.TypeAdapter())
                .registerTypeAdapterFactory(Wrapper.TypeAdapterFactory())
                .registerTypeAdapter(SchoolTimeWindow::class.java, SchoolTimeWindow.TypeAdapter())
                .registerTypeAdapter(BaseTimeWindow::class.java, BaseTimeWindow.TypeAdapter())
                .registerTypeAdapter(RankedUser::class.java, RankedUser.TypeAdapter())
                .registerTypeAdapter(LoggedInUser::class.java, LoggedInUser.TypeAdapter())
                .registerTypeAdapter(RankedSchool::class.java, RankedSchool.TypeAdapter())
                .registerTypeAdapter(Coupon::class.java, Coupon.TypeAdapter())
                .registerTypeAdapter(Company::class.java, Company.TypeAdapter())
                .registerTypeAdapter(Company.Type::class.java, Company.Type.TypeAdapter())
                .registerTypeAdapter(Category::class.java, Category.TypeAdapter())
                .registerTypeAdapter(CompanyLocation::class.java, CompanyLocation.TypeAdapter())
                .registerTypeAdapter(ActionJson::class.java, ActionJson.TypeConverter())
                .registerTypeAdapter(FlowTemplateJson::class.java, FlowTemplateJson.TypeConverter())
                .create()
    }
}
