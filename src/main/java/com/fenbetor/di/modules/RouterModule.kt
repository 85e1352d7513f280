/*
 * Creates Retrofit route interfaces against one endpoint through two RouterBuilder singletons, one
 * with a Gson converter and one with the Moshi instance from MoshiModule. Data flows from
 * converter factory to builder to each createRouter call. The @GSON and @Moshi qualifiers keep the
 * two factories and the two builders apart. The endpoint comes from the module's constructor, so
 * the component must be given a RouterModule instance.
 */
package com.fenbetor.di.modules

import android.app.Application

import com.google.gson.Gson
import com.fenbetor.di.qualifiers.GSON
import com.fenbetor.di.qualifiers.Moshi
import com.fenbetor.firebase.FirebaseRouter
import com.fenbetor.fenbetor.earning.EarningServerService
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.login.server.PhoneLoginRoutes
import com.fenbetor.fenbetor.services.server.RetrofitRouterBuilder
import com.fenbetor.fenbetor.services.server.RouterBuilder
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.services.server.ServerService
import com.fenbetor.fenbetor.services.server.routes.AnalyticsRoutes
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes
import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Suppress("unused")
@Module
class RouterModule(private val endpoint: String) {

    /**
     * The name puts the endpoint under its own key rather than binding a bare String that any
     * unqualified String request would match.
     */
    @Provides
    @Named("endpoint")
    @Singleton
    fun provideProdEndpoint() = endpoint

    @GSON
    @Provides
    @Singleton
    fun provideGsonConverter(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    @Moshi
    @Provides
    @Singleton
    fun provideMoshiConverter(moshi: com.squareup.moshi.Moshi): Converter.Factory = MoshiConverterFactory.create(moshi)

    @GSON
    @Provides
    @Singleton
    fun provideGsonRouteBuilder(
            application: Application,
            errorTracker: ErrorTracker,
            @GSON converterFactory: Converter.Factory,
            @Named("endpoint") endpoint: String) : RouterBuilder {
        return RetrofitRouterBuilder(application, errorTracker, converterFactory, endpoint)
    }

    @Moshi
    @Provides
    @Singleton
    fun provideMoshiBuilder(
            application: Application,
            errorTracker: ErrorTracker,
            @Moshi converterFactory: Converter.Factory,
            @Named("endpoint") endpoint: String) : RouterBuilder {
        return RetrofitRouterBuilder(application, errorTracker, converterFactory, endpoint)
    }

    @Provides
    @Singleton
    fun provideRouter(@GSON builder: RouterBuilder) : ServerService {
        // createRouter runs once for each route type, and the provider's singleton scope keeps
        // that instance for the whole component.
        return builder.createRouter(ServerService::class.java)
    }

    @Provides
    @Singleton
    fun provideRxRouter(@GSON builder: RouterBuilder) : RxServerService {
        return builder.createRouter(RxServerService::class.java)
    }

    @Provides
    @Singleton
    fun provideGiftsRouter(@GSON builder: RouterBuilder) : GiftsRoutes {
        return builder.createRouter(GiftsRoutes::class.java)
    }

    /**
     * SchoolRoutes and FirebaseRouter use the Moshi builder, so their bodies go through the
     * adapters registered in MoshiModule. The other routes here use Gson.
     */
    @Provides
    @Singleton
    fun provideSchoolsRouter(@Moshi builder: RouterBuilder) : SchoolRoutes {
        return builder.createRouter(SchoolRoutes::class.java)
    }

    @Provides
    @Singleton
    fun provideAnalyticsRouter(@GSON builder: RouterBuilder) : AnalyticsRoutes {
        return builder.createRouter(AnalyticsRoutes::class.java)
    }

    @Provides
    @Singleton
    fun providePhoneLoginRouter(@GSON builder: RouterBuilder) : PhoneLoginRoutes {
        return builder.createRouter(PhoneLoginRoutes::class.java)
    }

    @Provides
    @Singleton
    fun provideEarningRouter(@GSON builder: RouterBuilder) : EarningServerService {
        return builder.createRouter(EarningServerService::class.java)
    }

    @Provides
    @Singleton
    fun provideFirebaseRouter(@Moshi builder: RouterBuilder) : FirebaseRouter {
        return builder.createRouter(FirebaseRouter::class.java)
    }
}
