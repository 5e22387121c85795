/*
 * Declares an empty utility class with no fields or methods.
 */
package com.valmevio.esell.utils;

public class FileUtils {
}
