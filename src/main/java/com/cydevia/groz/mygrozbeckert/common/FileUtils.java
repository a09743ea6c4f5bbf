package com.cydevia.groz.mygrozbeckert.common;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

    /**
     * Deletes a file, or a directory with everything below it; a missing file is left as it is.
     */
    public static void recursiveDelete(File file) {
        // listFiles gives null for a plain file or a missing path, so those go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child);
            }
        }
        file.delete();
    }
}
