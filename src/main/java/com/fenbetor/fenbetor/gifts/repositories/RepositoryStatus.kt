/*
 * Lifecycle states a Repository reports through status and rxStatus.
 */
package com.fenbetor.fenbetor.gifts.repositories

enum class RepositoryStatus {
    initializing,
    error,
    ready,
    updating,
}
