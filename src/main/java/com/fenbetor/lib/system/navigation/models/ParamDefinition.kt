/*
 * Pairs a parameter's name with its declared type, parsed from a pattern.
 */
package com.fenbetor.lib.system.navigation.models

data class ParamDefinition(val name: String, val type: ParamType)
