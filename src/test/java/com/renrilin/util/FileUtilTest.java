/*
 * Tests, under Robolectric, how FileUtil keeps key=value lines in a file under AirConfig2 on
 * external storage, by checking the raw file text after each call. A closing count line follows
 * each change and leaves out the header line: writing moves the key to the end, a rename keeps the
 * line in place, and a delete drops every line of the key.
 */
package com.renrilin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	/**
	 * Reads the raw bytes as UTF-8, so the assertions see the exact CRLF separators and the
	 * unterminated count line.
	 */
	private static String content(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "AirConfig2/" + name);
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Writing the header with an empty value, then a and b, gives count=2, so the header is not
	 * counted.
	 */
	private static FileUtil seeded(String name) {
		FileUtil fileUtil = new FileUtil("AirConfig2", name);
		fileUtil.writeToSDFile("已配置列表", "");
		fileUtil.writeToSDFile("a", "1");
		fileUtil.writeToSDFile("b", "2");
		return fileUtil;
	}

	@Test
	public void writeReplacesTheKeyAtTheEndAndRecounts() throws Exception {
		FileUtil fileUtil = seeded("w.txt");
		assertEquals("已配置列表=\r\na=1\r\nb=2\r\ncount=2", content("w.txt"));
		fileUtil.writeToSDFile("a", "5");
		assertEquals("已配置列表=\r\nb=2\r\na=5\r\ncount=2", content("w.txt"));
		assertEquals("2", fileUtil.readContentFromSDFile("count"));
	}

	@Test
	public void updateKeynameKeepsTheLinesPlace() throws Exception {
		FileUtil fileUtil = seeded("u.txt");
		fileUtil.writeToUpdateKeyname("a", "c", "9");
		assertEquals("已配置列表=\r\nc=9\r\nb=2\r\ncount=2", content("u.txt"));
		// an absent old key changes nothing
		fileUtil.writeToUpdateKeyname("x", "y", "0");
		assertEquals("已配置列表=\r\nc=9\r\nb=2\r\ncount=2", content("u.txt"));
	}

	@Test
	public void deleteRemovesEveryLineOfTheKey() throws Exception {
		FileUtil fileUtil = seeded("d.txt");
		// The file is written directly because writeToSDFile moves an existing key instead of
		// adding a second line for it.
		Files.write(new File(Environment.getExternalStorageDirectory(), "AirConfig2/d.txt").toPath(),
				"已配置列表=\r\na=1\r\nb=2\r\na=3\r\ncount=3".getBytes(StandardCharsets.UTF_8));
		fileUtil.deleteContent("a");
		assertEquals("已配置列表=\r\nb=2\r\ncount=1", content("d.txt"));
		assertNull(fileUtil.readContentFromSDFile("a"));
	}

	@Test
	public void readNeverReturnsTheHeaderLineAndGivesAnEmptyValue() {
		FileUtil fileUtil = seeded("r.txt");
		assertNull(fileUtil.readContentFromSDFile("已配置列表"));
		assertEquals("2", fileUtil.readContentFromSDFile("b"));
		assertNull(fileUtil.readContentFromSDFile("missing"));
		// An empty value reads back as "", unlike the null returned for a missing key.
		fileUtil.writeToSDFile("e", "");
		assertEquals("", fileUtil.readContentFromSDFile("e"));
	}
}
