/*
 * Opens the stored URL in a web view when executed and ignores the execution data.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import com.fenbetor.fenbetor.gifts.WebViewHelper
import java.io.Serializable

data class WebsiteAction(val url: String) : Action, Serializable{
    override fun type(): ActionType {
        return ActionType.Website
    }

    override fun execute(data: Map<String, Any>) {
        WebViewHelper().openWebView(url)
    }

}
