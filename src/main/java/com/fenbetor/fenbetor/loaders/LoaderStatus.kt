/*
 * Three loader states, each with a writable changes flag starting false and shared by every user
 * of that constant.
 */
package com.fenbetor.fenbetor.loaders

enum class LoaderStatus(var changes: Boolean) {
    Loading(false),
    Done(false),
    Failed(false)
}
