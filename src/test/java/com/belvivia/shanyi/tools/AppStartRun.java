package com.belvivia.shanyi.tools;

import android.app.Activity;

import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Not a unit test (surefire does not pick it up): the run that {@link AppStart} starts. It creates
 * the Application the manifest names, launches the launcher activity, follows it to the page it
 * opens, and writes a screenshot and a text dump of the visible views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartRun {
    @Test
    public void start() throws Exception {
        File out = new File(System.getProperty("start.out", "target/start/main.png")).getAbsoluteFile();
        try (AppRobot robot = new AppRobot(System.getProperty("start.data", AppRobot.DATA_DIR))) {
            Activity page = robot.launch();
            robot.settle();
            AppRobot.screenshot(page, out);
            String views = page.getClass().getName() + "\n" + AppRobot.dump(page.getWindow().getDecorView());
            Files.write(new File(out.getPath() + ".txt").toPath(), views.getBytes(StandardCharsets.UTF_8));
            System.out.println("screenshot: " + out + "\nviews: " + out + ".txt");
            System.out.println("requests: " + robot.server.requests().size());
        }
    }
}
