/*
 * Checks FileHelper.CreateTmpFile twice: with the real cache folder the bytes read back from the
 * returned file match the input. With a context whose cache folder does not exist, the file cannot
 * be made and null comes back instead of an exception.
 */
package ru.quatanex.commonlib.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

// FileHelper.CreateTmpFile writes its data to a new file in the cache folder, or gives null.
@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
	@Test
	public void theDataLandsInACacheFileOrNullComesBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = FileHelper.CreateTmpFile(context, "firmware", ".hex", new byte[]{1, 2, 3});
		assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));

		// Points the cache folder at a subfolder that is never created, so creating the file there
		// fails.
		Context noCache = new ContextWrapper(context) {
			@Override
			public File getCacheDir() {
				return new File(super.getCacheDir(), "missing");
			}
		};
		assertNull(FileHelper.CreateTmpFile(noCache, "firmware", ".hex", new byte[]{1, 2, 3}));
	}
}
