/*
 * Checks ProductIDUtil.getProductID against the app's raw product list: a listed key maps to its
 * channel product id, and a key that is not listed gives null.
 */
package com.velvevo.sdk.standard.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductIDUtilTest {
	@Test
	public void theRawListGivesTheChannelIdOfAKeyAndNullForAnUnknownOne() {
		assertEquals("360_gold_30", ProductIDUtil.getProductID(RuntimeEnvironment.getApplication(), "gold_30"));
		assertNull(ProductIDUtil.getProductID(RuntimeEnvironment.getApplication(), "gold_1"));
	}
}
