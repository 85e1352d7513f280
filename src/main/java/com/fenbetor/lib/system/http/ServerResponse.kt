package com.fenbetor.lib.system.http

/**
 * A server reply of the form {"success": …, "data": …}: value holds the data when success is
 * true, message holds it otherwise.
 */
data class ServerResponse<T>(val success: Boolean, val value: T?, val message: String?)
