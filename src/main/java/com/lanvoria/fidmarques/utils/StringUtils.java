package com.lanvoria.fidmarques.utils;

/**
 * String helpers of the models.
 */
public class StringUtils {

    /**
     * Names an image variant: the suffix goes before the file extension with a dash, so
     * ("https://h/img/logo.png", "small") gives "https://h/img/logo-small.png". Without an extension
     * in the last path segment the suffix is appended; null stays null.
     */
    public static String insertSuffixeBeforeExtension(String fileName, String suffix) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot <= fileName.lastIndexOf('/')) {
            return fileName + "-" + suffix;
        }
        return fileName.substring(0, dot) + "-" + suffix + fileName.substring(dot);
    }
}
