/*
 * Feeds DataManager.jsonParse server replies as JSON text with a request code, and checks what it
 * returns or stores. Code 101 fills the user kept by BeanFactory and returns the server list. Code
 * 837 rebuilds the two account lists, and codes 816, 817 and 400 each return their own values. The
 * manager is a singleton, so lists filled by one reply remain until another reply rebuilds them.
 */
package com.velvevo.sdkkit.application.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvevo.sdkkit.application.factory.BeanFactory;
import com.velvevo.sdkkit.application.factory.CacheKey;
import com.velvevo.sdkkit.bridge.PopupWindowManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
	private final DataManager manager = DataManager.getInstance();

	@Test
	public void aLoginFillsTheKeptUserAndGivesTheServers() {
		// The user bean is fetched before parsing. assertSame then shows that the login fills this
		// same instance instead of storing a new one.
		UserBean kept = BeanFactory.get(CacheKey.Bean.USER, UserBean.class);
		@SuppressWarnings("unchecked")
		List<GameServerBean> servers = (List<GameServerBean>) manager.jsonParse("{\"state\":0,\"data\":{\"user\":"
				+ "{\"uid\":\"U1\",\"account\":\"player\",\"roleaccount\":\"R1\",\"mark\":\"5\",\"session\":\"S1\","
				+ "\"lastserver\":[{\"server_id\":\"102\",\"server_no\":\"2\",\"server_name\":\"b\"}]},"
				+ "\"servers\":[{\"server_id\":\"101\",\"is_weihu\":\"0\"},{\"server_id\":\"102\",\"is_weihu\":\"1\"}]}}", 101);
		assertSame(kept, BeanFactory.get(CacheKey.Bean.USER, UserBean.class));
		assertEquals("U1", kept.getUid());
		assertEquals("R1", kept.getRoleaccount());
		assertEquals("5", kept.getMark());
		assertEquals("S1", kept.getSession());
		// lastserver is a list of beans, and only its first entry is checked here.
		assertEquals("2", kept.getLastserver().get(0).getServer_no());
		assertEquals(2, servers.size());
		// is_weihu stays the server's text "1", and the server list keeps the reply's order.
		assertEquals("1", servers.get(1).getIs_weihu());
	}

	@Test
	public void checkLoginKeepsTheDevicesAccountsThenTheOtherAccountEntry() {
		// The platform's activity, which the popups keep once they are set up.
		PopupWindowManager.activity = Robolectric.buildActivity(Activity.class).get();
		// With states "1", code 837 returns "1" and lists the device's accounts. The guest, whose
		// account is empty, is shown by its nickname.
		assertEquals("1", manager.jsonParse("{\"state\":0,\"data\":{\"states\":\"1\",\"accounts\":["
				+ "{\"uid\":\"U1\",\"account\":\"player\",\"type\":\"5\"},"
				+ "{\"uid\":\"G1\",\"account\":\"\",\"nickname\":\"guest\",\"type\":\"0\"}]}}", 837));
		List<AccountBean> game = manager.getLoginGameMailList();
		// Three entries: the two accounts in reply order, then a trailing OTHER_LOGIN entry.
		assertEquals(3, game.size());
		assertEquals("player", game.get(0).getShowName());
		assertEquals("guest", game.get(1).getShowName());
		assertEquals(AccountBean.OTHER_LOGIN, game.get(2).getType());
		assertEquals("其他账号登录", game.get(2).getShowName());
		// Only the type "0" account, G1, goes into the mac list.
		assertEquals(1, manager.getLoginMacMailList().size());
		assertEquals("G1", manager.getLoginMacMailList().get(0).getUid());
		// A later reply with no accounts replaces both lists rather than adding to them. Only the
		// OTHER_LOGIN entry is left in the game list, and the mac list is empty.
		manager.jsonParse("{\"state\":0,\"data\":{\"states\":\"0\",\"accounts\":[]}}", 837);
		assertEquals(1, manager.getLoginGameMailList().size());
		assertTrue(manager.getLoginMacMailList().isEmpty());
	}

	@Test
	public void theOtherCodesReadTheirValuesAndBadRepliesGiveAFailedResult() {
		@SuppressWarnings("unchecked")
		List<ThirdOpenBean> thirds = (List<ThirdOpenBean>) manager.jsonParse(
				"{\"state\":0,\"data\":{\"thirds\":[{\"name\":\"QQ\",\"link\":\"http://h/oauth/tencent\"}]}}", 816);
		assertEquals("QQ", thirds.get(0).getName());
		assertEquals("http://h/oauth/tencent", thirds.get(0).getLink());
		// Code 817 returns the ip text itself.
		assertEquals("10.0.0.2", manager.jsonParse("{\"state\":0,\"data\":{\"ip\":\"10.0.0.2\"}}", 817));
		@SuppressWarnings("unchecked")
		Map<String, String> tels = (Map<String, String>) manager.jsonParse("{\"state\":0,\"data\":{\"serviceqq\":\"MTIz\"}}", 400);
		assertEquals("MTIz", tels.get("serviceqq"));
		assertEquals(null, tels.get("payservicetel"));
		// validateResult takes the state from the reply and the message from info.errorinfo.
		assertEquals(11, manager.validateResult("{\"state\":11,\"info\":{\"errorinfo\":\"wrong\"}}").getState());
		assertEquals("wrong", manager.validateResult("{\"state\":11,\"info\":{\"errorinfo\":\"wrong\"}}").getMessage());
		// Text that is not JSON gives state -1, and jsonParse for code 101 then returns an empty
		// list instead of throwing.
		assertEquals(-1, manager.validateResult("<html>502</html>").getState());
		assertTrue(((List<?>) manager.jsonParse("<html>502</html>", 101)).isEmpty());
	}
}
