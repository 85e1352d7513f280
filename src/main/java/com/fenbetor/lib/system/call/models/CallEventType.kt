/*
 * The kinds of call transition: a call began, or a call ended.
 */
package com.fenbetor.lib.system.call.models

enum class CallEventType {
    Started, Ended
}
