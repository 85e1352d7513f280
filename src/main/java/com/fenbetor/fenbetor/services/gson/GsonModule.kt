package com.fenbetor.fenbetor.services.gson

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
import org.threeten.bp.LocalDateTime
import javax.inject.Singleton

/**
 * The Gson Module defines packages a convenient place for serializing
 * pocket point models to and from json.
 */

@Module
class GsonModule {

    /**
     * Provides a Gson instance for serializing pockets point models to and from json.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Adapters are keyed by exact type, so each model's own TypeAdapter replaces Gson's
        // reflective handling for that class only. Subclasses and collections of these types still
        // reach these adapters through their element type. The Boolean adapter is registered for
        // the primitive type, so it covers non-null `Boolean` properties but not nullable
        // `Boolean?` ones, which map to java.lang.Boolean. Wrapper uses a factory rather than a
        // single adapter so that it can serve every parameterization of Wrapper. Field names go
        // through FenbeTorNameStrategy, which also applies to any model still serialized
        // reflectively.
        return GsonBuilder()
            .setFieldNamingStrategy(FenbeTorNameStrategy())
            .registerTypeAdapter(LocalDateTime::class.java, DateTimeJsonAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
            .registerTypeAdapter(Achievement::class.java, Achievement.TypeAdapter())
            .registerTypeAdapter(AchievementObjective::class.java, AchievementObjective.TypeAdapter())
            .registerTypeAdapter(School::class.java, School.TypeAdapter())
            .registerTypeAdapterFactory(Wrapper.TypeAdapterFactory())
            .registerTypeAdapter(SchoolTimeWindow::class.java, SchoolTimeWindow.TypeAdapter())
            .registerTypeAdapter(BaseTimeWindow::class.java, BaseTimeWindow.TypeAdapter())
            .registerTypeAdapter(RankedUser::class.java, RankedUser.TypeAdapter())
            .registerTypeAdapter(LoggedInUser::class.java, LoggedInUser.TypeAdapter())
            .registerTypeAdapter(RankedSchool::class.java, RankedSchool.TypeAdapter())

            // Company Stuff
            .registerTypeAdapter(Coupon::class.java, Coupon.TypeAdapter())
            .registerTypeAdapter(Company::class.java, Company.TypeAdapter())
            .registerTypeAdapter(Company.Type::class.java, Company.Type.TypeAdapter())
            .registerTypeAdapter(Category::class.java, Category.TypeAdapter())
            .registerTypeAdapter(CompanyLocation::class.java, CompanyLocation.TypeAdapter())

            // Coupon Flow Stuff
            .registerTypeAdapter(ActionJson::class.java, ActionJson.TypeConverter())
            .registerTypeAdapter(FlowTemplateJson::class.java, FlowTemplateJson.TypeConverter())

            .create()
    }
}
