/*
 * Holds one public, mutable static string whose value is TYPE.
 */
package com.selnora.carrier.utils;

public class TypeConstants {

    public static String typeName = "TYPE";

}
