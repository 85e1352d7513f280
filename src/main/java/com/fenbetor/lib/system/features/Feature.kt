/*
 * Feature names serve as settings-key suffixes and as lookup keys in the default maps of
 * PPFeatureService.
 */
package com.fenbetor.lib.system.features

enum class Feature {
    AutoEarning,
    DriveMode
}
