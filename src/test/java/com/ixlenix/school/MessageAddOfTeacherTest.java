/*
 * Takes MessageAddOfTeacher from a logged-in session through its checks and a real send. Sending
 * without a recipient is refused. The recipient comes from ParentManage, started for a result, and
 * blank text is refused. A valid letter finishes the screen, and the letter is then read back
 * through DAOS from the sent list.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageAddOfTeacherTest {

	@Test
	public void letterToAPickedParentReachesTheServer() {
		TestSupport.login();
		MessageAddOfTeacher screen = Robolectric.buildActivity(MessageAddOfTeacher.class).setup().get();
		EditText content = screen.findViewById(R.id.edtxt_content);
		content.setText("明天带水彩笔");
		screen.findViewById(R.id.send).performClick();
		assertEquals("请选择发送家长", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.rtl_adduser).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		ParentManage picker = Robolectric.buildActivity(ParentManage.class, started.intent).setup().get();
		ParentManageTest.pick(picker, 2);
		picker.findViewById(R.id.choice).performClick();
		// The picker's result code and intent are passed back to the screen by hand, because
		// separately built Robolectric activities do not route results to each other.
		shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		assertEquals("陈小刚", ((TextView) screen.findViewById(R.id.txt_sto)).getText().toString());

		// Content made only of spaces counts as empty, so the send is refused and the screen stays
		// open.
		content.setText("  ");
		screen.findViewById(R.id.send).performClick();
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		content.setText("明天带水彩笔");
		screen.findViewById(R.id.send).performClick();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The first entry of the "S" list is read as the letter just sent. Its recipient and group
		// are the values carried by contact row 2 of grade 0, class 0.
		MessageBean sent = new DAOS().MessageList(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, "S", "",
				false).get(0);
		assertEquals("明天带水彩笔", sent.getContent());
		assertEquals("3", sent.getsTo());
		assertEquals("1", sent.getiToGroup());
		assertTrue(sent.getsToName().length() > 0);
	}
}
