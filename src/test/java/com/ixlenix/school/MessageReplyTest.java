/*
 * Sends replies through MessageReply, built either from the intent MessageInfo starts or from a
 * hand-made one. send() fills the text field and presses send. The tests check that blank text is
 * refused, that the stored text is trimmed and reaches the original sender, that a refused reply
 * keeps the screen and its text, and that a screen with no extras closes at once.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlenix.TestSupport;
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageReplyTest {

	static MessageReply send(Intent it, String text) {
		MessageReply screen = Robolectric.buildActivity(MessageReply.class, it).setup().get();
		((EditText) screen.findViewById(R.id.edtxt_content)).setText(text);
		screen.findViewById(R.id.send).performClick();
		return screen;
	}

	@Test
	public void replyFromMessageInfoReachesTheSender() {
		TestSupport.login();
		MessageInfo info = MessageInfoTest.open("3", "T");
		info.findViewById(R.id.tab_reply).performClick();
		Intent it = shadowOf(info).getNextStartedActivity();

		// Three spaces count as empty. The recipient line already shows the replyname extra before
		// any send.
		MessageReply empty = send(it, "   ");
		assertEquals(it.getStringExtra("replyname"),
				((TextView) empty.findViewById(R.id.txt_sto)).getText().toString());
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		MessageReply screen = send(it, " 收到，谢谢家长 ");
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		MessageBean sent = new DAOS().MessageList(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, "S", "",
				false).get(0);
		// The spaces typed around the text are gone from the stored message, so the content is
		// trimmed before it is sent.
		assertEquals("收到，谢谢家长", sent.getContent());
		assertEquals("3", sent.getsTo());
		assertEquals("1", sent.getiToGroup());
	}

	@Test
	public void refusedReplyKeepsTheScreenAndText() {
		TestSupport.login();
		Intent it = new Intent().putExtra("replyid", "9999").putExtra("replyname", "无此人").putExtra("replygroup", "1");
		MessageReply screen = send(it, "发不出去");
		// A failed send is over only when the spinner is hidden and send is enabled again, so both
		// are awaited before the toast is read.
		TestSupport.waitFor(() -> screen.findViewById(R.id.prg_loading).getVisibility() == View.GONE
				&& screen.findViewById(R.id.send).isEnabled());
		assertEquals("回复失败", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals("发不出去", ((EditText) screen.findViewById(R.id.edtxt_content)).getText().toString());
	}

	@Test
	public void withoutRecipientItCloses() {
		// With no replyid or other extras, the screen finishes during setup.
		assertTrue(Robolectric.buildActivity(MessageReply.class).setup().get().isFinishing());
	}
}
