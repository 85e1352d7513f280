/*
 * Parses a dot-separated version string into integer components and orders versions numerically,
 * component by component, treating missing trailing components as zero.
 */
package com.fenbetor.version.models

class Version(rawVersion: String) {

    /**
     * A non-numeric component makes construction throw NumberFormatException, and "1.01" parses
     * the same as "1.1".
     */
    private val components = rawVersion.split(".").map { Integer.parseInt(it) }

    operator fun compareTo(rhs: Version): Int {
        for (i in 0 until Math.min(rhs.components.size, components.size)) {
            if (components[i] > rhs.components[i]) {
                return 1
            } else if (components[i] < rhs.components[i]) {
                return -1
            }
        }
        // Extra trailing components only matter if any of them is non-zero
        if (components.size > rhs.components.size) {
            for (i in components.takeLast(components.size - rhs.components.size)) {
                if (i != 0) return 1
            }
            return 0
        } else if (rhs.components.size > components.size) {
            for (i in rhs.components.takeLast(rhs.components.size - components.size)) {
                if (i != 0) return -1
            }
            return 0
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other is Version) {
            // Equality follows compareTo, so 1.2 equals 1.2.0.
            return this.compareTo(other) == 0
        }
        return false
    }
}
