/*
 * Whether an open started the client fresh or resumed it from memory.
 */
package com.fenbetor.user.clientopened.data

enum class OpenState() {
    Fresh,
    Memory
}
