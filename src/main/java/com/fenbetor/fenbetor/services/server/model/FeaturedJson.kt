/*
 * Holds the featured id and picture read from a company's display_meta object.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName

class FeaturedJson {
  @SerializedName("featured_id")
  var featuredId = -1
  @SerializedName("featured_pic")
  var featuredPic = ""
}
