/*
 * Marker interface with no callbacks, so nothing is pushed to this view.
 */
package com.fenbetor.client.core.lobby.views

interface LOBIssueDescriptionView
