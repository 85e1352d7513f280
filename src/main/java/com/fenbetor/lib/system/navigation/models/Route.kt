/*
 * Base for routes, holding the arguments value given at construction.
 */
package com.fenbetor.lib.system.navigation.models

abstract class Route<A> {
    val args: A

    constructor(args: A) {
        this.args = args
    }
}
