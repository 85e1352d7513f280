/*
 * Declares the app's single Room database. The entity list in the annotation defines the seventeen
 * tables it holds, and the abstract class gives Room one accessor to implement for each of its
 * fifteen DAOs. Callers build one instance and reach every table only through these DAO methods.
 * exportSchema = false means Room writes no schema file for this version.
 */
package com.fenbetor.fenbetor.database.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

import com.fenbetor.fenbetor.database.dao.BranchesDao
import com.fenbetor.fenbetor.database.dao.CategoryDao
import com.fenbetor.fenbetor.database.dao.CompanyCategoryPivotDao
import com.fenbetor.fenbetor.database.dao.CompanyDao
import com.fenbetor.fenbetor.database.dao.CouponDao
import com.fenbetor.fenbetor.database.entities.BranchesEntity
import com.fenbetor.fenbetor.database.entities.CategoryEntity
import com.fenbetor.fenbetor.database.entities.CompanyCategoryPivotEntity
import com.fenbetor.fenbetor.database.entities.CompanyEntity
import com.fenbetor.fenbetor.database.entities.CouponEntity
import com.fenbetor.fenbetor.database.entities.RecentSearchEntity
import com.fenbetor.fenbetor.earning.auto.db.AutoEarningDao
import com.fenbetor.fenbetor.earning.auto.db.CompletedAutoEarningSessionEntity
import com.fenbetor.fenbetor.earning.campus.db.CampusDao
import com.fenbetor.fenbetor.earning.campus.db.CampusSessionEntity
import com.fenbetor.fenbetor.earning.campus.db.CompletedCampusSessionEntity
import com.fenbetor.fenbetor.earning.goal.db.CompletedGoalSessionEntity
import com.fenbetor.fenbetor.earning.goal.db.GoalEarningDao
import com.fenbetor.fenbetor.earning.goal.db.GoalSessionEntity
import com.fenbetor.fenbetor.favorites.FavoriteDao
import com.fenbetor.fenbetor.favorites.FavoriteEntity
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseDao
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseEntity
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessDao
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessEntity
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchDao
import com.fenbetor.schools.db.ListSchoolDao
import com.fenbetor.schools.db.UserSchoolDao
import com.fenbetor.schools.db.entities.ListSchoolEntity
import com.fenbetor.schools.db.entities.UserSchoolEntity
import com.fenbetor.teacherincentives.db.TISessionDao
import com.fenbetor.teacherincentives.db.TISessionEntity

/**
 * Every entity named here gets a table. Any entity used in a ForeignKey, such as CompanyEntity for
 * branches, must be listed too. Changing an entity's columns changes the schema, so version must
 * be raised and the existing database migrated or rebuilt.
 */
@Database(entities = [
    CategoryEntity::class,
    CompanyEntity::class,
    CompanyCategoryPivotEntity::class,
    CouponEntity::class,
    BranchesEntity::class,
    PurchaseEntity::class,
    ListSchoolEntity::class,
    UserSchoolEntity::class,
    SuggestBusinessEntity::class,
    RecentSearchEntity::class,
    FavoriteEntity::class,
    GoalSessionEntity::class,
    CompletedGoalSessionEntity::class,
    CampusSessionEntity::class,
    CompletedCampusSessionEntity::class,
    CompletedAutoEarningSessionEntity::class,
    TISessionEntity::class
], exportSchema = false,
    version = 14)
/**
 * Room generates the concrete subclass at build time, so this class is never subclassed by hand.
 * Each abstract method below returns the generated DAO bound to this database.
 */
abstract class PPDatabase : RoomDatabase() {
    abstract fun categoryDao(): CategoryDao
    abstract fun companyDao(): CompanyDao
    /**
     * Returns the DAO for the company_category_pivot table, which links companies to categories.
     */
    abstract fun companyCategoryPivot(): CompanyCategoryPivotDao
    abstract fun couponDao(): CouponDao
    abstract fun branchesDao(): BranchesDao
    abstract fun purchaseDao(): PurchaseDao

    abstract fun suggestBusinessDao(): SuggestBusinessDao
    abstract fun recentSearchDao(): RecentSearchDao
    abstract fun favoriteDao(): FavoriteDao

    abstract fun goalEarningDao(): GoalEarningDao

    // school db
    abstract fun listSchoolDao(): ListSchoolDao
    abstract fun userSchoolDao(): UserSchoolDao
    abstract fun tiSessionDao(): TISessionDao

    /**
     * Both accessors serve the session entities imported from the earning packages.
     */
    abstract fun campusDao(): CampusDao
    abstract fun autoEarningDao(): AutoEarningDao
}
