/*
 * Runs DownloadThread against the harness backend. It checks that a download resumes a partial
 * file, finishes even when the saved part is lost, and fails on a URL the server lacks. The run
 * helper starts a download with resume and watches its progress through an observer. It also polls
 * the status from the test thread for up to ten seconds. The first test builds its DownloadInfo
 * from a row written to the download table of the cache database.
 */
package com.britevel.cre.crv.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.lib.db.DownloadDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A download resumed from its record in the app's database, with the callback its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static byte[] fetch(String url) throws Exception {
		// Reads the whole body directly, to compare against what the download writes.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Runs the download; once finished, the progress its observers saw never passed 100 and reached 100 with the last chunk. */
	private DownloadThread run(DownloadInfo info) throws Exception {
		DownloadThread download = new DownloadThread(info);
		// Copy-on-write, because the observer adds values from the download's thread while the
		// test thread reads the list.
		List<Float> seen = new CopyOnWriteArrayList<>();
		download.addObserver((o, arg) -> {
			// Only progress reported while downloading with a known size is kept; other
			// notifications are ignored.
			if (download.getStatus() == DownloadThread.DOWNLOADING && download.getSize() > 0) {
				seen.add(download.getProgress());
			}
		});
		download.resume();
		long end = System.currentTimeMillis() + 10000;
		// Returns after ten seconds even if still downloading; the caller's status check then
		// fails.
		while (download.getStatus() == DownloadThread.DOWNLOADING && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Progress is checked only for finished downloads; if none was recorded, Collections.max
		// throws NoSuchElementException.
		if (download.getStatus() == DownloadThread.FINISHED) {
			assertTrue(seen.toString(), Collections.max(seen) <= 100f);
			assertEquals(100f, seen.get(seen.size() - 1), 0.01f);
		}
		return download;
	}

	private DownloadInfo info(String url, File file, long downloaded) {
		DownloadInfo info = new DownloadInfo();
		info.url = url;
		// The parent directory and the full path are given separately.
		info.saveFilePath = file.getParent();
		info.fullPathName = file.getPath();
		// Byte offset to resume from; 0 starts at the beginning.
		info.downloaded = downloaded;
		return info;
	}

	@Test
	public void resumesFromTheRecordedBreakpoint() throws Exception {
		String url = AppHarness.backend().baseUrl() + "img/banner/wjs_1.png";
		byte[] whole = fetch(url);
		File file = new File(app.getCacheDir(), "wjs_1.png");
		// an earlier run saved the first bytes and recorded where it stopped
		FileOutputStream part = new FileOutputStream(file);
		// The 100 bytes on disk match the breakpoint of 100 recorded below.
		part.write(whole, 0, 100);
		part.close();
		DownloadDbHelper db = CacheDatabase.getInstance(app);
		ContentValues record = new ContentValues();
		record.put("url", url);
		record.put("savePath", file.getPath());
		record.put("totalSize", whole.length);
		record.put("breakpoint", 100);
		// Keyed by url, so an existing row for the same url is updated rather than duplicated.
		db.updateOrInsert("download", record, "url");

		Cursor saved = db.queryAndAll("download", "url", url, null);
		assertTrue(saved.moveToFirst());
		// The info is built from the stored row, not from the values just written.
		DownloadInfo info = info(url, new File(saved.getString(saved.getColumnIndex("savePath"))),
				saved.getLong(saved.getColumnIndex("breakpoint")));
		saved.close();
		final boolean[] before = new boolean[1];
		info.callback = new SimpleDownloadCallback() {
			@Override
			public void onDownBefore() {
				before[0] = true;
			}
		};
		DownloadThread download = run(info);
		assertTrue(before[0]);
		assertEquals(DownloadThread.FINISHED, download.getStatus());
		// The finished file must hold exactly the whole body.
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aLostPartRestartsFromZeroAndAMissingFileEndsInError() throws Exception {
		String base = AppHarness.backend().baseUrl();
		byte[] whole = fetch(base + "img/banner/wjs_2.png");
		File file = new File(app.getCacheDir(), "wjs_2.png");
		// The file is gone although downloaded says 100, so the download must start over at zero
		// to end with the whole body.
		file.delete();
		assertEquals(DownloadThread.FINISHED, run(info(base + "img/banner/wjs_2.png", file, 100)).getStatus());
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));

		File missing = new File(app.getCacheDir(), "missing.png");
		// A URL the server lacks ends in ERROR and leaves no file behind.
		assertEquals(DownloadThread.ERROR, run(info(base + "no/such/file.png", missing, 0)).getStatus());
		assertFalse(missing.exists());
	}
}
