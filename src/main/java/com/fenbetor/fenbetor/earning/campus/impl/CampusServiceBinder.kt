/*
 * Exposes a CampusService through an Android Binder, forwarding each start and stop call to it.
 */
package com.fenbetor.fenbetor.earning.campus.impl

import android.os.Binder

import com.fenbetor.fenbetor.earning.campus.CampusService

internal class CampusServiceBinder(
  val campusService: CampusService
) : Binder(), CampusService {

  override fun start() = campusService.start()

  override fun stop() = campusService.stop()
}
