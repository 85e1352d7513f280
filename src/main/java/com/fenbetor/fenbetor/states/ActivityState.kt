/*
 * Empty marker type for activity states, which FragmentState extends.
 */
package com.fenbetor.fenbetor.states

interface ActivityState
