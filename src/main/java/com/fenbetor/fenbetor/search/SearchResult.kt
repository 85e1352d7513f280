/*
 * One search result: its company, image, coupon name, points and how the row is displayed.
 */
package com.fenbetor.fenbetor.search

import com.fenbetor.fenbetor.search.viewModel.SearchDisplayType

data class SearchResult(val companyId: Int, val name: String, val image: String, val couponName: String, val points: Int, val displayType: SearchDisplayType)
