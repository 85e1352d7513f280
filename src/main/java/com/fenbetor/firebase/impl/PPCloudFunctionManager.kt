/*
 * Calls a named Firebase HTTPS callable function, converting the typed argument into a map with
 * Moshi and the reply back into the requested type. The call suspends on the IO dispatcher until
 * the task's completion listener resumes it with the parsed value or the task's exception.
 * Adapters come from TypeToken.type, so generic type arguments are kept.
 */
package com.fenbetor.firebase.impl

import com.google.common.reflect.TypeToken
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.fenbetor.firebase.CloudFunctionManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PPCloudFunctionManager @Inject constructor(private val moshi: Moshi) :
    CloudFunctionManager {

    private val _functions = FirebaseFunctions.getInstance()

    override suspend fun <T, R> callCloudFunction(
        named: String,
        data: T,
        type: TypeToken<T>,
        returnType: TypeToken<R>
    ): R = withContext(Dispatchers.IO) {
        suspendCoroutine<R> { continuation ->
            val dataMap = mapFrom(data, type)
            _functions
                .getHttpsCallable(named)
                .call(dataMap)
                .addOnCompleteListener { task ->
                    // The result may only be read from a successful task
                    val result: HttpsCallableResult? = if (task.isSuccessful) task.result else null
                    when {
                        task.exception != null -> {
                            continuation.resumeWithException(task.exception!!)
                        }
                        task.isSuccessful && result != null -> {
                            // runCatching turns a parse failure into a failed Result, so the
                            // caller receives it as an exception instead of the listener throwing
                            // it.
                            continuation.resumeWith(runCatching { valueFrom(result, returnType) })
                        }
                    }
                }
        }
    }

    private fun <T> valueFrom(result: HttpsCallableResult, type: TypeToken<T>): T {
        val data = result.data
        val adapter: JsonAdapter<T> = moshi.adapter(type.type)
        // A map result is serialized to JSON text through JSONObject; any other value, such as a
        // string or a number, is parsed from its toString() form.
        return when (data) {
            is HashMap<*, *> -> {
                val json = JSONObject(data).toString()
                adapter.fromJson(json) ?: throw Error("Could not parse $type from $data")
            }
            else -> {
                adapter.fromJson(data.toString()) ?: throw Error("Could not parse $type from $data")
            }
        }
    }

    private fun <T> mapFrom(value: T, type: TypeToken<T>): Map<*, *> {
        val adapter: JsonAdapter<T> = moshi.adapter(type.type)
        return adapter.toJsonValue(value) as Map<*, *>
    }
}
