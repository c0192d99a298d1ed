package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class StringMatcherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileNamedWithASpaceAndAQuoteIsMoved() throws Exception {
        File source = new File(folder.getRoot(), "my photo's.jpg");
        FileUtils.writeStringToFile(source, "picture", "UTF-8");
        File target = new File(folder.newFolder("Decrypted files"), "my photo's.jpg");

        assertTrue(StringMatcher.matches(source.getAbsolutePath(), target.getAbsolutePath(), false, true));
        assertFalse(source.exists());
        assertEquals("picture", FileUtils.readFileToString(target, "UTF-8"));
    }
}
