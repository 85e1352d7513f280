/*
 * Serializable so the <id:number> path segment can be decoded into id.
 */
package com.fenbetor.system.routes

import kotlinx.serialization.Serializable

@Serializable
data class CompanyRouteArgs(val id: Int)
