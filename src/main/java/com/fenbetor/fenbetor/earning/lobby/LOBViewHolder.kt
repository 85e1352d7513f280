/*
 * Shared base type that lets LOBUserAdapter hold both row kinds.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class LOBViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
