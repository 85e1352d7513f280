/*
 * A Guava TypeToken whose captured type is read from its supertype argument, Any?.
 */
package com.fenbetor.firebase.impl

import com.google.common.reflect.TypeToken

internal class ListenType : TypeToken<Any?>()
