/*
 * Compile-time build constants: flavor, debug switch, package name, version name and version code.
 */
package com.lanvitia.peopledesk.utils;

public class Constant {
    public static final String FLAVOR = "prod";
    public static final boolean debug = false;
    public static final String PACKAGE_NAME = "com.inedgenxt";
    public static final String APP_VERSION = "v3.0.41";
    public static final int APP_VERSION_CODE = 171;
}
