package com.fenbetor.fenbetor.earning.drive

import android.support.v4.app.Fragment

/**
 * Page 2 of DMFragmentAdapter, shown by DMHostFragment while the DriveMode feature code is off.
 */
class DriveFragment : Fragment()
