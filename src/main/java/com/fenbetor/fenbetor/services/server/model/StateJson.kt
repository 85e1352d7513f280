/*
 * Data holder for one state acronym, empty by default.
 */
package com.fenbetor.fenbetor.services.server.model

class StateJson {
    var acronym: String = ""
}
