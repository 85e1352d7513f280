package com.fenbetor.fenbetor.gifts.repositories.impl

import android.util.Log
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.NEARBY_MAP_CATEGORY_ID
import com.fenbetor.fenbetor.gifts.repositories.RepositoryStatus
import com.fenbetor.fenbetor.services.gps.GpsService
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject

/**
 * Company Repository implementation
 * This is the implementation of the repository. It reads companies and coupons from the local databases.
 */
class CompanyRepository @Inject constructor(
    private val gpsService: GpsService,
    @Disk private val database: PPDatabase,
    @Memory private val memoryDatabase: PPDatabase
):CompanyRepositoryInterface {

    private val _tag = "CompanyRepository"
    /**
     * Category used for nearby companies; getByCategory also routes the id 511 here.
     */
    private val nearByCategoryId = 21

    // Status flow
    private val mRxStatus = BehaviorProcessor.createDefault(RepositoryStatus.initializing)
    // Get status flow (expose just the flowable)
    override val rxStatus: Flowable<RepositoryStatus> get() = mRxStatus.hide()
    /**
     * The processor is created with a default value and never cleared in this class, so the
     * non-null assertion holds here.
     */
    override val status get() = mRxStatus.value!!

    override fun getByCategory(id: Int): Flowable<List<CompanyModel>> {
        // Map 511 (all) to the nearby category
        val searchId = if(id == NEARBY_MAP_CATEGORY_ID) nearByCategoryId else id
        // Reads the in-memory database, so results reflect what has been loaded there rather than
        // the disk copy.
        return memoryDatabase.companyDao().rxGetByCategory(searchId).background().map {
            it.map { it.toModel() }
        }
    }

    /**
     * The nearby list comes from the disk database, while getByCategory with 511 serves the same
     * category from the in-memory one.
     */
    override fun getNearby() =
            database.companyDao().rxGetByCategory(nearByCategoryId).background().map { companies ->
                Log.v(_tag, "BizCard: Got nearby companies ${companies.map { it.name }}")
                companies.map {
                    it.toModel()
                }
            }

    override fun getAll(): Flowable<List<CompanyModel>> =
        memoryDatabase.companyDao().rxGetAll().background().map { companies ->
            companies.map { it.toModel() }
        }

    // Get a single company by id
    override fun rxGetBy(companyId: Int): Flowable<CompanyModel> =
        memoryDatabase.companyDao().rxGetBy(companyId).background().map {
            it.toModel()
        }

    // Get a single company by id
    override fun getBy(id: Int) = memoryDatabase.companyDao().getBy(id).toModel()

    // Get a list of companies by list of ids
    override fun getBy(ids: List<Int>): Flowable<List<CompanyModel>> =
        // Query database using list of ids
        memoryDatabase.companyDao().rxGetCompanyList(ids).background().map { companies ->
            // Loop through ids to preserve id order
            val results = ids.mapNotNull { id ->
                // Find company with id match
                companies.find { company ->
                    company.id == id
                }
            }
            // Convert to model objects
            results.map { it.toModel() }
        }


    /**
     * The query string is passed to the DAO as given, so any wildcard or matching rules are the
     * DAO's.
     */
    override fun searchCompanies(query: String): Flowable<List<CompanyModel>> =
         memoryDatabase.companyDao().rxSearchCompanies(query).background().map { companies ->
            companies.map { it.toModel() }
        }


    /**
     * Coupons are searched in the in-memory database, the same source used for company search.
     */
    override fun searchCoupons(query: String): Flowable<List<CouponModel>> =
            memoryDatabase.couponDao().rxSearchCoupons(query).background().map { coupons ->
                coupons.map {
                    it.toModel()
                }
            }

    /**
     * Unlike the other category query, this reads the disk database and passes the category id
     * through unchanged, with no mapping of 511.
     */
    override fun getTrendingBy(categoryId: Int): Flowable<List<CompanyModel>> =
            database.companyDao().rxGetByCategory(categoryId).background().map { companies ->
                // Each id resolves to the first company carrying it
                companies.map { it.id }.mapNotNull { id ->
                    companies.find { company ->
                        company.id == id
                    }
                }.map {
                    it.toModel()
                }
            }
}
