package com.mt.airad;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class GpsOnTest extends GpsTest {
	@Test
	public void theLastKnownLocationIsSent() throws Exception {
		JSONObject request = adRequestWith(AirAD.GPSMode.GPS_ON);
		// These are the values that GpsTest sets as the last known location, sent as strings.
		assertEquals("31.25", request.getString("LA"));
		assertEquals("121.5", request.getString("LO"));
	}
}
