/*
 * Holds a shared integer type constant with the value 1.
 */
package com.belvivia.shanyi.feature.app.base;

public final class TypeConstants {

    public static final int DEFAULT_TYPE = 1;
}
