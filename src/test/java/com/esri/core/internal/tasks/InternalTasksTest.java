/*
 * Checks two tasks against the services under SERVICES, and each test calls StandIn.server()
 * first. One passes a layer query's JSON reply to c.a and compares the result's fields, features
 * and transfer-limit flag with expected text. The other runs two export jobs built with a: it
 * expects an id from the first, and a service error delivered through the second's TaskListener.
 */
package com.esri.core.internal.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvelor.cgsmt.StandIn;
import com.belvelor.core.net.HttpHelper;
import com.esri.core.geometry.Envelope;
import com.esri.core.internal.tasks.f.c;
import com.esri.core.internal.tasks.g.a;
import com.esri.core.map.FeatureResult;
import com.esri.core.map.Field;
import com.esri.core.tasks.tilecache.ExportTileCacheParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The project's two patched ArcGIS tasks against the stand-in map services: the feature-result
 * parser on a layer query, and the export-tiles job submission.
 */
@RunWith(RobolectricTestRunner.class)
public class InternalTasksTest {
	static final String SERVICES = "http://203.0.113.10:4622/OneMapServer/rest/services/";

	@Test
	public void featureResultParserReadsALayerQuery() throws Exception {
		StandIn.server();
		// where=1%3D1 is the encoded 1=1, which matches every row; resultRecordCount=2 caps the
		// reply at two features, which is why the transfer-limit flag checked at the end must be
		// set.
		FeatureResult result = c.a(HttpHelper.fetch(SERVICES + "parking/MapServer/0/query?f=json&where=1%3D1"
				+ "&outFields=PARKNAME,RPSNUMBER&returnGeometry=true&resultRecordCount=2"));
		List<String> fields = new ArrayList<String>();
		for (Field field : result.getFields()) {
			fields.add(field.getName() + ":" + field.getFieldType());
		}
		assertEquals("[PARKNAME:0, RPSNUMBER:30]", fields.toString());
		List<Object> parks = new ArrayList<Object>();
		// Each feature is cast to Map, so the result must iterate over attribute maps; any other
		// element type fails the test with a ClassCastException.
		for (Object feature : result) {
			parks.add(((Map<?, ?>) feature).get("PARKNAME") + "/" + ((Map<?, ?>) feature).get("RPSNUMBER"));
		}
		assertEquals("[观前街地下停车场/42, 人民路路边停车/6]", parks.toString());
		assertTrue(result.isExceededTransferLimit());
	}

	@Test
	public void exportTilesJobGivesItsIdOrTellsTheServiceError() throws Exception {
		StandIn.server();
		Envelope area = new Envelope(50000, 40000, 56000, 46000);
		a export = new a(new ExportTileCacheParameters(new int[] { 3, 4 }, area), SERVICES + "base_map/MapServer", null);
		assertTrue(((String) export.execute()).matches("j\\d+"));
		final List<String> told = new ArrayList<String>();
		// Level 12 lies outside the service's levels 0 to 9, so execute must give an empty string,
		// and the listener must receive the error and then completion with status -1, in that
		// order.
		a estimate = new a(new ExportTileCacheParameters(new int[] { 12 }, area), SERVICES + "base_map/MapServer", null,
				new TaskListener() {
					@Override
					public void onError(Throwable error) {
						told.add(error.getMessage());
					}

					@Override
					public void onCompletion(short status, Object result) {
						told.add("completed " + status);
					}
				});
		estimate.a(true);
		assertEquals("", estimate.execute());
		assertEquals("[400: Invalid levels: the service has levels 0 to 9, completed -1]", told.toString());
	}
}
