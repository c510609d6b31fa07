package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {
	/**
	 * Splits "k=v&k=v" at each pair's first '=', so a value may hold '=', such as base64 padding.
	 */
	private static Map<String, String> fields(String record) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : record.trim().split("&")) {
			fields.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		return fields;
	}

	@Test
	public void eventsAreCachedEncryptedOnExternalStorageAndReadBackOnce() {
		AdHost.start();
		AdTracker tracker = AdTracker.getInstance();
		tracker.recordAdEventUrl("102", "ad7", "", "http://ads.test/page.html");
		SdCardRecordStore store = AdTracker.getRecords(tracker);
		assertTrue(store.getCacheSize() > 0);

		Map<String, String> record = fields(store.readRecords());
		assertEquals("102", record.get("act"));
		String body = DesCipher.decryptFromBase64(record.get("b"));
		assertTrue(body, body.contains("adid=ad7"));
		// In the body the address appears as JSON, with each slash written as \/.
		assertTrue(body, body.contains("http:\\/\\/ads.test\\/page.html"));
		assertTrue(DesCipher.decryptFromBase64(record.get("h")).contains("act=102"));

		// Reading empties the store, so a second read gives "".
		assertEquals(0, store.getCacheSize());
		assertEquals("", store.readRecords());
	}

	@Test
	public void aFullCacheFileIsFollowedByANextOne() throws Exception {
		AdHost.start();
		File cache = new File(Environment.getExternalStorageDirectory(), ".AirAD/tempFile/.cache");
		cache.mkdirs();
		// A 500000-byte first file counts as full. The new record goes to a next file, and a
		// second read reaches it.
		try (FileOutputStream full = new FileOutputStream(new File(cache, ".0000001"))) {
			full.write(new byte[500000]);
		}
		AdTracker tracker = AdTracker.getInstance();
		tracker.recordAdEventUrl("102", "ad7", "", "http://ads.test/page.html");
		SdCardRecordStore store = AdTracker.getRecords(tracker);
		assertTrue((store.readRecords() + store.readRecords()).contains("act=102"));
	}
}
