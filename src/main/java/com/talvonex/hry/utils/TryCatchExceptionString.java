/*
 * Turns an exception's stack trace into a String by printing it through a PrintWriter into a
 * StringWriter.
 */
package com.talvonex.hry.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TryCatchExceptionString {
    /** The exception's stack trace as text. */
    public static String getException(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
