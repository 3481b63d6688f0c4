/*
 * Checks that AccountService keeps one MD5 digest of a password per uid in the app's own database
 * file. The digests are stored, replaced and removed one uid at a time.
 */
package com.velvevo.sdkkit.bridge.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvevo.sdkkit.util.MD5Code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

	@Test
	public void passwordsAreKeptByKeyAsDigestsInTheAppsOwnDatabasesUpdatedAndDeleted() {
		Context app = RuntimeEnvironment.getApplication();
		AccountService service = new AccountService(app);
		// Nothing is stored yet, so the lookup returns null rather than an empty string.
		assertNull(service.findPswByUid("U-db-1"));
		service.addContact("U-db-1", "secret1");
		service.addContact("U-db-2", "secret2");
		// The first write creates the database file "accls.db" in the app's database directory.
		assertTrue(app.getDatabasePath("accls.db").exists());
		assertEquals(MD5Code.encode("secret1"), service.findPswByUid("U-db-1"));
		service.updateContact("U-db-1", "secret3");
		assertEquals(MD5Code.encode("secret3"), service.findPswByUid("U-db-1"));
		// Updating one uid leaves the other untouched.
		assertEquals(MD5Code.encode("secret2"), service.findPswByUid("U-db-2"));
		service.delContact("U-db-1");
		// After deletion the lookup is null again, and the other record stays.
		assertNull(service.findPswByUid("U-db-1"));
		assertEquals(MD5Code.encode("secret2"), service.findPswByUid("U-db-2"));
	}
}
