package com.fenbetor.fenbetor.earning.drive

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

/**
 * Pager of the drive mode host screen (dm_host_fragment); DMHostFragment picks its page.
 */
class DMViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
