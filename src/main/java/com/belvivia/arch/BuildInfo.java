/*
 * Compile-time constants for this library build: package name, non-debug release type, internal
 * flavor, version code and name.
 */
package com.belvivia.arch;

public final class BuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.belvivia.arch";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "internal";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.17.0";
}
