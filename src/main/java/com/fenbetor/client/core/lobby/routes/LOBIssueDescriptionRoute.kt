/*
 * Navigation route whose payload is a single LOBClassRoomArgs handed to Route.
 */
package com.fenbetor.client.core.lobby.routes

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.lib.system.navigation.models.Route

class LOBIssueDescriptionRoute(args: LOBClassRoomArgs) : Route<LOBClassRoomArgs>(args)
