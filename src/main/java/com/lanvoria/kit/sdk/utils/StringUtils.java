package com.lanvoria.kit.sdk.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static String insertSuffixeBeforeExtension(String path, String suffix) {
        return insertSuffixeBeforeExtension(path, suffix, "-");
    }

    /**
     * "a/b.png" with "@2x" and "" gives "a/b@2x.png"; a name without extension gets the suffix at
     * its end. A null path stays null.
     */
    public static String insertSuffixeBeforeExtension(String path, String suffix, String separator) {
        if (path == null) return null;
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/')) return path + separator + suffix;
        return path.substring(0, dot) + separator + suffix + path.substring(dot);
    }
}
