package com.velvevo.sdkkit.bridge.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

	@Test
	public void passwordsAreKeptByKeyOnTheSdCardUpdatedAndDeleted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(DBOpenHelper.DB_DIR).mkdirs();
		AccountService service = new AccountService(RuntimeEnvironment.getApplication());
		assertEquals(new File(DBOpenHelper.DB_DIR, "accls.db").getPath(), DBOpenHelper.mDbName);
		assertNull(service.findPswByUid("U-db-1"));
		service.addContact("U-db-1", "secret1");
		service.addContact("U-db-2", "secret2");
		assertEquals("secret1", service.findPswByUid("U-db-1"));
		service.updateContact("U-db-1", "secret3");
		assertEquals("secret3", service.findPswByUid("U-db-1"));
		assertEquals("secret2", service.findPswByUid("U-db-2"));
		service.delContact("U-db-1");
		assertNull(service.findPswByUid("U-db-1"));
		assertEquals("secret2", service.findPswByUid("U-db-2"));
	}
}
