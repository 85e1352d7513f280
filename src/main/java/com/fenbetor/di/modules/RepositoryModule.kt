/*
 * Maps each repository and service interface used elsewhere to one concrete class, and makes each
 * a component-wide singleton. When something requests an interface, Dagger builds the
 * implementation through that class's own binding and caches it in the @Singleton component, so
 * every consumer of that interface shares one instance. @Binds generates no factory code of its
 * own, so swapping an implementation means changing only the parameter type here.
 */
package com.fenbetor.di.modules

import com.fenbetor.fenbetor.analytics.GiftPageAnalytics
import com.fenbetor.fenbetor.analytics.GiftPageAnalyticsInterface
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.earning.auto.impl.PPAutoEarningRepository
import com.fenbetor.fenbetor.earning.campus.CampusRepository
import com.fenbetor.fenbetor.earning.campus.impl.DBCampusRepository
import com.fenbetor.fenbetor.earning.goal.GoalRepository
import com.fenbetor.fenbetor.earning.goal.impl.DBGoalRepository
import com.fenbetor.fenbetor.favorites.Favorites
import com.fenbetor.fenbetor.favorites.FavoritesInterFace
import com.fenbetor.fenbetor.freePoints.ContactRepository
import com.fenbetor.fenbetor.freePoints.ContactRepositoryInterface
import com.fenbetor.fenbetor.freePoints.ContactsServerService
import com.fenbetor.fenbetor.freePoints.ContactsServerServiceInterface
import com.fenbetor.fenbetor.gifts.coupons.CouponRepository
import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.CategoryRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.SuggestBusinessRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.impl.CategoryRepository
import com.fenbetor.fenbetor.gifts.repositories.impl.CompanyRepository
import com.fenbetor.fenbetor.gifts.repositories.impl.PurchaseRepository
import com.fenbetor.fenbetor.gifts.repositories.impl.SuggestBusinessRepository
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.impl.TokenRepository
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.login.server.HttpPhoneLoginServerService
import com.fenbetor.fenbetor.login.server.PhoneLoginServerService
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository
import com.fenbetor.fenbetor.onboarding.repo.impl.PPOBRepository
import com.fenbetor.fenbetor.onboarding.repo.impl.PPOBViewRepository
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchRepository
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchRepositoryInterface
import com.fenbetor.schools.ListSchoolRepository
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.schools.UserSchoolRepository
import com.fenbetor.schools.impl.DBListSchoolRepository
import com.fenbetor.schools.impl.DBSchoolRepository
import com.fenbetor.schools.impl.DBUserSchoolRepository
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.impl.FBTIRepository
import com.fenbetor.version.VersionRepository
import com.fenbetor.version.impl.FBVersionRepository

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

import kotlinx.coroutines.ExperimentalCoroutinesApi

@Module
abstract class RepositoryModule {

    // Reminder: Need to bind each repo interface to implementations here

    @Binds
    @Singleton
    abstract fun bindSchoolRepository(schoolRepository: DBSchoolRepository) : SchoolRepository

    @Binds
    @Singleton
    abstract fun bindListSchoolRepository(schoolRepository: DBListSchoolRepository) : ListSchoolRepository

    @Binds
    @Singleton
    abstract fun bindUserSchoolRepository(userSchoolRepository: DBUserSchoolRepository) : UserSchoolRepository

    @Binds
    @Singleton
    abstract fun bindCampusRepository(campusRepository: DBCampusRepository) : CampusRepository

    @Binds
    @Singleton
    abstract fun bindGoalRepository(goalRepository: DBGoalRepository) : GoalRepository

    /**
     * Only one binding may exist per interface in the component. Binding AutoEarningRepository a
     * second time anywhere else causes a duplicate-binding error at compile time.
     */
    @Binds
    @Singleton
    abstract fun bindAutoEarningRepository(autoEarningRepository: PPAutoEarningRepository) : AutoEarningRepository

    @Binds
    @Singleton
    abstract fun bindTIRepository(tiRepository: FBTIRepository) : TIRepository

    @Binds
    @Singleton
    abstract fun bindFavoritesRepository(favoritesRepository : Favorites) : FavoritesInterFace

    /**
     * The onboarding repository and its view repository are separate keys, so each gets its own
     * singleton even if one implementation depends on the other.
     */
    @Binds
    @Singleton
    abstract fun bindOBRepository(obRepository: PPOBRepository) : OBRepository

    @Binds
    @Singleton
    abstract fun bindOBViewRepository(obViewRepository: PPOBViewRepository) : OBViewRepository

    /**
     * This marker means Kotlin callers of this declaration must opt in to
     * ExperimentalCoroutinesApi. Dagger's generated Java code is not subject to that check.
     */
    @Binds
    @Singleton
    @ExperimentalCoroutinesApi
    abstract fun bindVersionRepository(versionRepository: FBVersionRepository) : VersionRepository

    @Binds
    @Singleton
    abstract fun bindPhoneLoginServerService(phoneLoginServerService: HttpPhoneLoginServerService) : PhoneLoginServerService

    /**
     * The token repository is one shared instance, so any value it holds in memory is seen by
     * every class that injects TokenRepositoryInterface.
     */
    @Binds
    @Singleton
    abstract fun bindTokenRepository(tokenRepository: TokenRepository) : TokenRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindUserRepository(userRepository: UserRepository) : UserRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindCompanyRepository(companyRepository: CompanyRepository) : CompanyRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindSuggestBusinessRepository(suggestBusinessRepository: SuggestBusinessRepository) : SuggestBusinessRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindCouponRepository(couponRepository: CouponRepository) : CouponRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindPurchaseRepository(purchaseRepository: PurchaseRepository) : PurchaseRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindCategoriesRepository(categoryRepository: CategoryRepository) : CategoryRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindRecentSearchRepository(recentSearchRepository: RecentSearchRepository) : RecentSearchRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindContactRepository(contactRepository: ContactRepository) : ContactRepositoryInterface

    @Binds
    @Singleton
    abstract fun bindContactInviteRepository(contactInviteRepository: ContactsServerService) : ContactsServerServiceInterface

    /**
     * Analytics is bound in this module as well, so GiftPageAnalytics gets the same component-wide
     * lifetime as the repositories.
     */
    @Binds
    @Singleton
    abstract fun bindGiftPageAnalytics(giftPageAnalytics: GiftPageAnalytics) : GiftPageAnalyticsInterface
}
