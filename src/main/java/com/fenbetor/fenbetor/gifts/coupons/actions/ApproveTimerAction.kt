package com.fenbetor.fenbetor.gifts.coupons.actions

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface

import java.io.Serializable

/**
 * Approve Timer Action
 *
 * Unapproves the purchase given by the "id" entry of the data
 */
data class ApproveTimerAction(
  val text: String) : Action, ApplicationComponentInjected, Serializable {

  /**
   * Looked up again on each access rather than stored, so the data class holds only [text].
   */
  private val purchaseRepository: PurchaseRepositoryInterface
    get() = applicationComponent.purchaseRepository

  override fun type(): ActionType {
    return ActionType.ApproveTimer
  }

  override fun execute(data: Map<String, Any>) {
    // Requires an Int under "id"; a missing key or another type throws here, before anything is
    // dispatched.
    val id = data["id"] as Int

    // The repository call runs off the calling thread, so [execute] returns before the purchase is
    // unapproved.
    DispatchQueue.GlobalQueue.dispatchAsync {
      // Data value should be a purchase ID...
      purchaseRepository.unapprovePurchase(id)
    }
  }
}
