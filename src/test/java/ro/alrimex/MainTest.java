/*
 * Tests Main by writing manifest lines to a temporary file, running main on its path and reading
 * the file back, so the file must be rewritten in place. Expected results show versionCode and the
 * last dot-separated part of versionName each rising by one (41 to 42 and 2.3.9 to 2.3.10; 7 to 8
 * and 1.0 to 1.1), whether on separate lines or one.
 */
package ro.alrimex;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only one call per test works: the rule gives each test a fresh folder, and newFile fails if
     * the name already exists.
     */
    private List<String> run(String... lines) throws Exception {
        File manifest = folder.newFile("AndroidManifest.xml");
        Files.write(manifest.toPath(), Arrays.asList(lines));
        Main.main(new String[] {manifest.getPath()});
        return Files.readAllLines(manifest.toPath());
    }

    @Test
    public void bumpsVersionCodeAndLastPartOfVersionName() throws Exception {
        assertEquals(Arrays.asList("<?xml version=\"1.0\" encoding=\"utf-8\"?>",
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"",
                "    android:versionCode=\"42\"",
                "    android:versionName=\"2.3.10\">",
                "</manifest>"),
                run("<?xml version=\"1.0\" encoding=\"utf-8\"?>",
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"",
                "    android:versionCode=\"41\"",
                "    android:versionName=\"2.3.9\">",
                "</manifest>"));
    }

    @Test
    public void bumpsBothValuesOnOneLine() throws Exception {
        assertEquals(Arrays.asList("<manifest android:versionCode=\"8\" android:versionName=\"1.1\">"),
                run("<manifest android:versionCode=\"7\" android:versionName=\"1.0\">"));
    }

    @Test
    public void printsUsageWithoutArgument() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Main.main(new String[0]);
        } finally {
            // Restoring in finally keeps System.out intact for later tests even if main throws.
            System.setOut(out);
        }
        // Trim drops any trailing line break, so the check ignores the platform's line separator.
        assertEquals("Usage: version AndroidManifest.xml", buffer.toString().trim());
    }
}
