/*
 * Calls a named cloud function with typed input and a nullable result; the reified extension
 * builds both Guava TypeTokens from the generic types at the call site.
 */
package com.fenbetor.firebase

import com.google.common.reflect.TypeToken

interface CloudFunctionManager {

    suspend fun <T, R> callCloudFunction(named: String, data: T, type: TypeToken<T>, returnType: TypeToken<R>): R?

}

@Suppress("RedundantSuspendModifier")
suspend inline fun <reified T, reified R> CloudFunctionManager.callCloudFunction(named: String,data: T): R? = callCloudFunction(named, data, object : TypeToken<T>() {}, object : TypeToken<R>() {})
