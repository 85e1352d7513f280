// Stand-in for RootTools (not served): root is available when an "su" binary is on the PATH or
// in the usual system directories.
package com.stericson.RootTools;

import java.io.File;

public class RootTools {
    private RootTools() {
    }

    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        String dirs = (path == null ? "" : path + ":") + "/system/bin:/system/xbin:/sbin:/system/sbin:/vendor/bin:/su/bin";
        for (String dir : dirs.split(":")) {
            if (!dir.isEmpty() && new File(dir, "su").isFile()) return true;
        }
        return false;
    }
}
