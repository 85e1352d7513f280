/*
 * Gson model for one card in a server response, built through its no-argument constructor and then
 * filled by reflection; keys missing from the JSON keep the defaults below, so -1 marks an absent
 * company or type.
 */
package com.fenbetor.fenbetor.bizcards

import com.google.gson.annotations.SerializedName

class BizCardJson {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("image_id")
    var imageId: Int = 0

    @SerializedName("company_id")
    var companyId: Int = -1

    @SerializedName("title")
    var title: String = ""

    @SerializedName("desc")
    var description: String = ""

    @SerializedName("publish_at")
    var publishAt: String = ""

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("updated_at")
    var updatedAt: String = ""

    @SerializedName("button_text")
    var buttonText: String = ""

    /**
     * Nullable, so code reading logoId must handle a JSON null as well as the empty default.
     */
    @SerializedName("logo_id")
    var logoId: String? = ""

    @SerializedName("type")
    var type: Int = -1

    @SerializedName("coupon_id")
    var price: Int = -1

    @SerializedName("image")
    var image: String = ""

    @SerializedName("logo")
    var logo: String? = ""
}
