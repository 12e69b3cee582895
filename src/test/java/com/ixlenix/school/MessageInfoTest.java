/*
 * Opens MessageInfo the way the message list does, with a message id and a type, and waits for its
 * spinner to go. In these tests "T" marks a received message and "S" a sent one. The tests cover a
 * received message and the reply intent it builds, and deleting a sent message with its id handed
 * back to the caller. They also cover an unknown id, which leaves both actions disabled.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixlenix.TestSupport;
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageInfoTest {

	/** Opens a message as MessageListFragment does and waits for it to load. */
	static MessageInfo open(String msgid, String type) {
		Intent it = new Intent().putExtra("msgid", msgid).putExtra("type", type);
		MessageInfo screen = Robolectric.buildActivity(MessageInfo.class, it).setup().get();
		// The spinner is hidden on failure as well as on success, which is why the unknown-id test
		// can use this helper too.
		TestSupport.waitFor(() -> screen.findViewById(R.id.prg_loading).getVisibility() == View.GONE);
		return screen;
	}

	@Test
	public void receivedMessageShowsAndReplyGoesToItsSender() {
		TestSupport.login();
		MessageInfo screen = open("2", "T");
		assertEquals("家长来信2：孩子今天情况如何？", TestSupport.text(screen, R.id.content));
		assertEquals("2025-03-02 07:00:00", TestSupport.text(screen, R.id.addtime));
		assertTrue(TestSupport.text(screen, R.id.sfrom).startsWith("来自:"));
		assertEquals(View.GONE, screen.findViewById(R.id.rtl_loading).getVisibility());

		screen.findViewById(R.id.tab_reply).performClick();
		Intent reply = shadowOf(screen).getNextStartedActivity();
		assertEquals(MessageReply.class.getName(), reply.getComponent().getClassName());
		assertEquals("2", reply.getStringExtra("replyid"));
		assertEquals("1", reply.getStringExtra("replygroup"));
		// the header names the recipient, the reply the sender
		assertEquals("王丽", TestSupport.text(screen, R.id.sto));
		assertEquals("李小红", reply.getStringExtra("replyname"));
	}

	@Test
	public void deletingASentMessageRemovesItAndReportsItsId() {
		TestSupport.login();
		DAOS dao = new DAOS();
		// A letter is first added through DAOS so there is a sent message to delete. The first "S"
		// entry supplies its id.
		assertTrue(dao.MessageAdd(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, "1", "3", "待删除的信"));
		String id = dao.MessageList(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, "S", "", false)
				.get(0).getId();

		MessageInfo screen = open(id, "S");
		// A sent message offers no reply, so tab_reply is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.tab_reply).getVisibility());
		screen.findViewById(R.id.tab_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(screen::isFinishing);

		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Result code 1, with the deleted id under "delid", tells the caller which row to drop.
		// The loop that follows confirms the server no longer lists that id.
		assertEquals(1, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getStringExtra("delid"));
		List<MessageBean> sent = dao.MessageList(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, "S", "",
				false);
		for (MessageBean m : sent)
			assertFalse(id.equals(m.getId()));
	}

	@Test
	public void unknownMessageKeepsReplyAndDeleteOff() {
		TestSupport.login();
		MessageInfo screen = open("9999", "T");
		// A message that failed to load shows the failure text both in place and as a toast, and
		// neither reply nor delete is enabled.
		assertEquals("信息读取失败", TestSupport.text(screen, R.id.txt_loading));
		assertEquals("信息读取失败", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.findViewById(R.id.tab_reply).isEnabled());
		assertFalse(screen.findViewById(R.id.tab_del).isEnabled());
	}
}
