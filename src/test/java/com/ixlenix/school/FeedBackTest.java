package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ixlenix.beanschool.R;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	private GreenMail mail;

	@Before
	public void startMail() {
		mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		mail.start();
	}

	@After
	public void stopMail() {
		// Stopping the server after each test frees port 25 for the next test's server.
		mail.stop();
	}

	/** Types the feedback, presses send, and returns the mail that reached the server. */
	private MimeMessage send(FeedBack screen, String content, String tel) throws Exception {
		((EditText) screen.findViewById(R.id.txt_content)).setText(content);
		((EditText) screen.findViewById(R.id.txt_tel)).setText(tel);
		// Counting first lets the wait ask for exactly one new message. That message is then read
		// at index before.
		int before = mail.getReceivedMessages().length;
		screen.findViewById(R.id.refresh).performClick();
		assertTrue(mail.waitForIncomingEmail(10000, before + 1));
		// The screen can finish after the mail arrives, so the main looper is idled in 50 ms
		// steps, for up to about five seconds, until it finishes.
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return mail.getReceivedMessages()[before];
	}

	private static String text(MimeMessage msg) throws Exception {
		// SMTP text uses CRLF line ends. Turning them into \n lets the assertions use plain
		// newlines.
		return ((String) msg.getContent()).replace("\r\n", "\n");
	}

	@Test
	public void sendDeliversTypedTextAndPhoneOnlyWhenFilled() throws Exception {
		FeedBack screen = Robolectric.buildActivity(FeedBack.class).setup().get();
		MimeMessage msg = send(screen, "作业页面打不开", "13800138000");
		String body = text(msg);
		assertEquals("feedback@mail.example", msg.getAllRecipients()[0].toString());
		assertTrue(msg.getSubject().startsWith("意见反馈Android版"));
		assertTrue(body, body.contains("联系方式:13800138000\n"));
		assertTrue(body, body.endsWith("反馈内容:\n作业页面打不开"));
		assertTrue(screen.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		FeedBack second = Robolectric.buildActivity(FeedBack.class).setup().get();
		// A phone field of only spaces counts as empty, so the body has no 联系方式 line.
		String body2 = text(send(second, "没有电话", "   "));
		assertFalse(body2, body2.contains("联系方式"));
		assertTrue(body2, body2.contains("反馈内容:\n没有电话"));
	}
}
