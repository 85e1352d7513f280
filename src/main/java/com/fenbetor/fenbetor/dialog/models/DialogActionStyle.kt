/*
 * Two action styles, each carrying its own name as rawValue.
 */
package com.fenbetor.fenbetor.dialog.models

import java.io.Serializable

enum class DialogActionStyle(val rawValue: String) : Serializable {
    cancel("cancel"),
    accept("accept");
}
