package crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Test
    public void loggedErrorsAreSavedThenSentOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File report = new File(app.getFilesDir(), "crash_report.txt");
        ErrorLogger.log(new IllegalStateException("bad row"), "FileSave_Error :x");
        assertFalse(report.exists());

        CrashReporter.saveReport(app);
        String text = new String(Files.readAllBytes(report.toPath()), "UTF-8");
        assertTrue(text.contains("FileSave_Error :x"));
        assertTrue(text.contains("IllegalStateException: bad row"));

        CrashReporter.sendReport(app);
        assertFalse(report.exists());
    }
}
