/*
 * An event payload that carries an integer mode, normally one of the three MODE_ constants.
 */
package com.belvivia.shanyi.feature.app.event;

public class UpdateMode {
    public static final int MODE_MANUAL = 3;

    public static final int MODE_NOTIFY = 2;

    public static final int MODE_SILENT = 4;

    private int mode;

    public UpdateMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

}
