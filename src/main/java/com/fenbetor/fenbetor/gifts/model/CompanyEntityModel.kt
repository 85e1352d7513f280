/*
 * Room result class that reads a company row together with its coupons and branches, matched on
 * company_id, and turns it into the immutable CompanyModel. Room fills the var fields through the
 * empty constructor and fills the @Relation lists next. After that, toModel converts each nested
 * entity, splits the images string and sorts the coupons.
 */
package com.fenbetor.fenbetor.gifts.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Relation
import com.fenbetor.fenbetor.database.entities.BranchesEntity
import com.fenbetor.fenbetor.database.entities.CouponEntity

class CompanyEntityModel() {

    @ColumnInfo(name = "id")
    var id: Int = 0

    @ColumnInfo(name = "name")
    var name: String = ""

    @ColumnInfo(name = "images")
    var images: String = ""

    @ColumnInfo(name = "featured_id")
    var featuredId: Int = 0

    @ColumnInfo(name = "featured_pic")
    var featuredPic: String = ""

    @ColumnInfo(name = "web_address")
    var webAddress: String = ""

    @ColumnInfo(name = "logo")
    var logo: String = ""

    @ColumnInfo(name = "image_path")
    var imagePath: String? = ""

    @Relation(parentColumn = "id", entityColumn = "company_id")
    var coupons: List<CouponEntity> = emptyList()

    @Relation(parentColumn = "id", entityColumn = "company_id")
    var branches: List<BranchesEntity> = emptyList()

    fun toModel(): CompanyModel {

        val branchesModels = branches.map { it.toModel() }
        val couponModels = coupons.map { it.toModel() }
        // Images are stored as a single colon-separated string
        val imageList = images.split(":")

        return CompanyModel(
            id = id,
            name = name,
            images = imageList,
            featuredId = featuredId,
            featuredPic = featuredPic,
            webAddress = webAddress,
            coupons = couponModels.sortedBy { it.order },
            branches = branchesModels,
            logo = logo,
            imagePath = imagePath
        )
    }
}
