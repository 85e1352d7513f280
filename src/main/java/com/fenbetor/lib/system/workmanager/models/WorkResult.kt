/*
 * Outcome a job reports: success, failure, or a request to retry.
 */
package com.fenbetor.lib.system.workmanager.models

enum class WorkResult {
	Success,
	Failure,
	Retry
}
