/*
 * Navigation route with no payload; Unit fills the Route argument slot.
 */
package com.fenbetor.client.core.lobby.routes

import com.fenbetor.lib.system.navigation.models.Route

class LOBIssueListRoute : Route<Unit>(Unit)
