/*
 * Three auto-earning states, declared in the order Passive, Tracking, Earning.
 */
package com.fenbetor.fenbetor.earning.auto.models

enum class AutoEarningStatus {
    Passive, Tracking, Earning
}
