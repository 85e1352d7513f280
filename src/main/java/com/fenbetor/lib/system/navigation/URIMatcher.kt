/*
 * Matches slash-separated URIs against patterns whose segments are either literal text or
 * parameters written as <name:type>, and gives the parameters as a JSON object of strings. match
 * walks the pattern and the URI segment by segment, while mock builds sample values for every
 * parameter a pattern declares. Both read parameters through elementRegex, which is built from the
 * ParamType raw values. A segment holding '<', ':' or '>' that is not a valid parameter can raise
 * an Error through malformedElement.
 */
package com.fenbetor.lib.system.navigation

import com.fenbetor.lib.system.navigation.models.ParamDefinition
import com.fenbetor.lib.system.navigation.models.ParamType
import kotlinx.serialization.ImplicitReflectionSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.map
import kotlinx.serialization.modules.getContextualOrDefault

class URIMatcher {

    // Returns the URI's parameters as a JSON object, or null if the URI doesn't fit the pattern.
    @UseExperimental(ImplicitReflectionSerializer::class)
    fun match(pattern: String, uri: String): String? {
        val patternSteps = pattern.split("/")
        val uriSteps = uri.split("/")

        // A differing segment count is a mismatch, e.g. "a/<id:number>" against "a/1/b" gives 2
        // against 3.
        if (patternSteps.size != uriSteps.size) {
            return null
        }

        val args = HashMap<String ,String>()
        for (index in patternSteps.indices) {
            val patternStep = patternSteps[index]
            val uriStep = uriSteps[index]
            if (isParam(patternStep)) {
                val def = paramDefinition(patternStep)
                // malformedElement returns Nothing, so after this line def is smart-cast to
                // non-null.
                def ?: malformedElement(pattern, patternStep)
                // The segment is stored as text whatever the declared type, and if two parameters
                // share a name the later segment's value wins.
                args[def.name] = uriStep
            } else {
                if (patternStep != uriStep) {
                    // The malformed check runs only when the segments differ, so "<id:date>"
                    // throws here unless the URI holds that exact text.
                    if (isMalformedParam(patternStep)) malformedElement(pattern, patternStep)
                    return null
                }
            }
        }

        val json = Json.nonstrict
        // Serializes with String key and value serializers, e.g. {"id":"42"}.
        return json.stringify((json.context.getContextualOrDefault(String::class) to json.context.getContextualOrDefault(String::class)).map, args)
    }

    private fun malformedElement(pattern: String, element: String): Nothing {
        // For the three types this yields "number, string, or bool": index 0 gets no prefix, index
        // 1 gets ", " and the last gets ", or ".
        val typesDescription = ParamType.values().withIndex().map { (index, type) ->
            var prefix = ""
            if (ParamType.values().size == 1) {
                prefix = ""
            } else if (index == ParamType.values().size - 1) {
                prefix = ", or "
            } else if (index != 0) {
                prefix = ", "
            }
            return@map "$prefix${type.rawValue}"
        }.joinToString("")
        throw Error("Element '$element' in pattern '$pattern' is malformed. Should be '<name:type>' where type is $typesDescription.")
    }

    @UseExperimental(ImplicitReflectionSerializer::class)
    fun mock(pattern: String): String {
        val definitions = patternDefinition(pattern)
        // LinkedHashMap keeps the parameters in pattern order in the JSON.
        val args = LinkedHashMap<String, String>()
        definitions.forEach { definition ->
            when (definition.type) {
                ParamType.NUMBER -> args[definition.name] = "0"
                ParamType.STRING -> args[definition.name] = "a"
                ParamType.BOOLEAN -> args[definition.name] = "true"
            }
        }
        val json = Json.nonstrict
        return json.stringify((json.context.getContextualOrDefault(String::class) to json.context.getContextualOrDefault(String::class)).map, args)
    }

    private fun patternDefinition(pattern: String): List<ParamDefinition> {
        // Literal segments map to null and are dropped, while malformed ones throw.
        return pattern.split('/').mapNotNull { element ->
            if (isParam(element)) {
                val def = paramDefinition(element)
                def ?: malformedElement(pattern, element)
                return@mapNotNull def
            } else if (isMalformedParam(element)) {
                malformedElement(pattern, element)
            }
            null
        }
    }

    private fun isParam(element: String): Boolean {
        // The whole segment must match, not just a part of it.
        return elementRegex.matches(element)
    }

    private fun paramDefinition(element: String): ParamDefinition? {
        val matchResult = elementRegex.matchEntire(element) ?: return null
        var name = matchResult.groups[1]?.value ?: return null
        var rawType = matchResult.groups[2]?.value ?: return null
        val type = ParamType.values().find { it.rawValue == rawType } ?: return null
        return ParamDefinition(name, type)
    }

    private fun isMalformedParam(element: String): Boolean {
        // Flags any segment containing '<', ':' or '>', e.g. "<id>" or "a:b".
        return ("[<:>]".toRegex()).containsMatchIn(element)
    }

    companion object {
        private val typesRegex: String
            get() = ParamType.values().joinToString("|") { it.rawValue }
        /**
         * This gives <([a-zA-Z]+):(number|string|bool)>, so names are letters only and
         * "<user_id:number>" counts as malformed.
         */
        private val elementRegex = "<([a-zA-Z]+):($typesRegex)>".toRegex()
    }
}
