/*
 * Pins down how ParamsContainer reads missing and stored keys, and how Parser.parseMapToBundle
 * turns its entries into Bundle extras according to each value's type.
 */
package com.solvimex.sdkkit.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.solvimex.sdkkit.entity.tools.Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamsContainerTest {

	@Test
	public void aMissingKeyReadsEmptyAndAStoredValueAsText() {
		ParamsContainer pc = new ParamsContainer();
		pc.putInt("role_level", 5);
		pc.put("none", null);
		// get gives "" for a key that was never put but null for one put with null; getString
		// turns both cases into "".
		assertEquals("", pc.get("usermark"));
		assertEquals("", pc.getString("usermark"));
		assertEquals("5", pc.getString("role_level"));
		assertNull(pc.get("none"));
		assertEquals("", pc.getString("none"));
	}

	@Test
	public void theParserKeepsStringsIntsBooleansAndFloatsAndWritesTheRestAsText() {
		ParamsContainer pc = new ParamsContainer();
		pc.putString("productid", "p1");
		pc.putInt("amount", 6);
		pc.put("floatwindow_is_show", true);
		pc.put("rate", 1.5f);
		// A double is not one of the kept types, so it arrives as the text "2.5" and has to be
		// read with getString.
		pc.put("price", 2.5d);
		Bundle bundle = Parser.parseMapToBundle(pc);
		assertEquals("p1", bundle.getString("productid"));
		assertEquals(6, bundle.getInt("amount"));
		assertTrue(bundle.getBoolean("floatwindow_is_show"));
		assertEquals(1.5f, bundle.getFloat("rate"), 0f);
		assertEquals("2.5", bundle.getString("price"));
		// A null map yields an empty Bundle rather than an exception.
		assertTrue(Parser.parseMapToBundle(null).isEmpty());
	}
}
