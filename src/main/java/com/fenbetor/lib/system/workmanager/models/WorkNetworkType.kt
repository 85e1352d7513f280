/*
 * Network condition a WorkRequest may require before its job runs.
 */
package com.fenbetor.lib.system.workmanager.models

enum class WorkNetworkType {
	NotRequired,
	Connected,
	UnMetered,
	NotRoaming,
	Metered
}
