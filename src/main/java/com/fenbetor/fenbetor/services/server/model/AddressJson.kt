/*
 * Gson-bound address record; BranchesJson reads its coordinates and joins its text parts into one
 * line.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName

class AddressJson {
  var lat = 0.0
  var lon = 0.0

  @SerializedName("street_address")
  var streetAddress = ""
  var city = ""

  var state = StateJson()
}
