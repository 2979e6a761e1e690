package com.belvivia.shanyi.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric, its host here, against the backend stand-in, and writes what
 * the main screen shows. usage: AppStart OUT.png [DATA_DIR]  (also writes OUT.png.txt, the views)
 */
public final class AppStart {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.out", args[0]);
        if (args.length > 1) System.setProperty("start.data", args[1]);
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        Result result = new JUnitCore().run(Request.method(AppStartRun.class, "start"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
