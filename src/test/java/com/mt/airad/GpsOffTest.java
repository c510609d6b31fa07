package com.mt.airad;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class GpsOffTest extends GpsTest {
	@Test
	public void noLocationIsSent() throws Exception {
		JSONObject request = adRequestWith(AirAD.GPSMode.GPS_OFF);
		// With GPS off, the request still carries LA and LO, each as "0".
		assertEquals("0", request.getString("LA"));
		assertEquals("0", request.getString("LO"));
	}
}
