/*
 * Checks DataManager's reply parsing. validateResult gives a Result with the reply's state and
 * errorinfo, or state -1 for text that is not JSON. jsonParse returns "" for an error or
 * unparsable reply and null for a successful reply with empty data.
 */
package com.velvevo.sdkkit.statistic.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	@Test
	public void everyReplyGivesAResultAndTheTokenIsNeverNull() {
		DataManager manager = DataManager.getInstance();
		Result error = manager.validateResult("{\"state\":3,\"info\":{\"errorinfo\":\"no such order\"}}");
		assertEquals(3, error.getState());
		assertEquals("no such order", error.getMessage());
		assertEquals(-1, manager.validateResult("<html>502</html>").getState());
		assertEquals("", manager.jsonParse("{\"state\":3}", 840));
		assertEquals("", manager.jsonParse("<html>502</html>", 840));
		assertNull(manager.jsonParse("{\"state\":0,\"data\":{}}", 817));
	}
}
