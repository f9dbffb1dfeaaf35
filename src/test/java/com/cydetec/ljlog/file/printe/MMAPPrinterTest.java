/*
 * Fills an MMAPPrinter set to back up at 100 bytes, with a 250 cap and DefaultsFactory.DAY_TIME
 * given to its delete strategy. It then checks that compressed .press backups exist, that the
 * folder stays within the cap plus one live file's 100 bytes, and that each backup is named by a
 * start and an end time.
 */
package com.cydetec.ljlog.file.printe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydetec.ljlog.file.DefaultsFactory;
import com.cydetec.ljlog.file.backup.FileSizeBackupStrategy;
import com.cydetec.ljlog.file.delete.FileAndTimeDeleteStrategy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MMAPPrinterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fullFileIsCompressedToABackupAndOldBackupsGoOverTheSizeCap() throws Exception {
        File dir = new File(folder.getRoot(), "logs");
        MMAPPrinter printer = new MMAPPrinter.Builder(dir.getPath())
                .backupStrategy(new FileSizeBackupStrategy(100))
                .deleteStrategy(new FileAndTimeDeleteStrategy(DefaultsFactory.DAY_TIME, 250))
                .build();

        for (int i = 0; i < 40; i++) {
            // Each line is over 50 characters, so any two lines pass the 100-byte backup size.
            printer.println("{\"level\":\"1\",\"line\":" + i + ",\"pad\":\"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\"}");
            // The two-millisecond gaps keep line times apart, so the start and end times in a
            // backup's name can differ, as the strict check below needs.
            Thread.sleep(2);
        }

        File[] backups = dir.listFiles((d, name) -> name.endsWith(".press"));
        long total = 0;
        for (File f : dir.listFiles()) {
            total += f.length();
        }
        assertTrue(Arrays.toString(backups), backups.length > 0);
        assertTrue("kept under the cap: " + total, total <= 250 + 100);
        for (File backup : backups) {
            // A backup named 1000_2000.press splits into 1000 and 2000.
            String[] range = backup.getName().replace(".press", "").split("_");
            assertEquals(2, range.length);
            assertTrue(Long.parseLong(range[0]) < Long.parseLong(range[1]));
        }
    }
}
