/*
 * Parameter types for patterns, where rawValue is spelled after the colon.
 */
package com.fenbetor.lib.system.navigation.models

enum class ParamType(val rawValue: String) {
    NUMBER("number"),
    STRING("string"),
    BOOLEAN("bool")
}
