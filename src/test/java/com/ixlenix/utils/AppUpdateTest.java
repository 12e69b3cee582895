/*
 * Drives AppUpdate against the local SchoolServer from an About screen. Constructing an AppUpdate
 * starts the check by itself, and the helpers then wait for the first AlertDialog that is not a
 * progress dialog. Type 1 reports its result. Type 0 shows nothing when the installed version
 * already matches. The tests cover downloading and installing a newer APK twice over the same
 * file, the up-to-date message, and answers without a version being shown as a failed network
 * check.
 */
package com.ixlenix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixlenix.TestSupport;
import com.ixlenix.school.About;
import com.ixlenix.stubserver.SchoolServer;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	private About screen;

	@Before
	public void start() {
		SchoolServer.start();
		screen = Robolectric.buildActivity(About.class).setup().get();
	}

	/** Runs a check and waits for the dialog it ends with. */
	private static AlertDialog check(About screen, int type) {
		// No further call is needed: the constructor alone begins the check whose dialog is
		// awaited.
		new AppUpdate(screen, type);
		return answered();
	}

	/** Waits for the dialog that a running check ends with. */
	private static AlertDialog answered() {
		// ProgressDialog extends AlertDialog, so the progress shown while the check runs would
		// also match getLatestAlertDialog. It is excluded so the wait ends on the answer.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionOnServerIsDownloadedAndInstalled() throws Exception {
		byte[] offered;
		// The expected bytes are fetched from the same download address, so the saved APK can be
		// compared with them byte for byte.
		try (InputStream in = new URL("http://appmanage.vendor.example/download/beanschool.apk").openStream()) {
			offered = in.readAllBytes();
		}
		File apk = new File(Tools.getSDPath() + "/rhxxt/app/rhxxt_2.0.apk");
		// A second update finds the earlier file and must replace it, not add to it.
		for (int run = 0; run < 2; run++) {
			AlertDialog dialog = check(screen, 1);
			assertEquals("新版本：作业支持图片", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
			Intent install = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("file://" + apk.getPath(), install.getDataString());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// On the second run this catches a download appended to the first file, which would
			// leave it twice the size of what was offered.
			assertArrayEquals(offered, Files.readAllBytes(apk.toPath()));
			// By the time the install intent is seen, the latest dialog is the download's progress
			// dialog, and it must already be dismissed.
			assertEquals("正在下载更新", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Without this reset, the second run's wait could end at once on the first run's
			// answer dialog.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void sameVersionIsReportedUpToDateOnlyWhenAsked() throws Exception {
		// Setting the installed version name to the server's version leaves nothing newer to
		// offer.
		shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionName = "2.0";
		new AppUpdate(screen, 0);
		// With no dialog to wait for, the main looper is idled for about a second (50 × 20 ms) so
		// that a background check can finish before the test asserts that nothing appeared.
		for (int i = 0; i < 50; i++) { // a silent check shows nothing, not even progress
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(ShadowDialog.getLatestDialog());

		AlertDialog dialog = check(screen, 1);
		assertEquals("当前版本:2.0\n已是最新版,无需更新!", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void answerWithoutAVersionIsAFailedCheck() {
		// The check's own answer is awaited first so its dialog does not mix with those below.
		// Then each bad answer is fed straight into onSuccess of an inner startSend bound to this
		// AppUpdate.
		AppUpdate update = new AppUpdate(screen, 1);
		answered();
		// the update service answers an error page, or JSON that names no version
		for (String answer : new String[] { "<html><body>Server Error</body></html>", "{\"AppID\":\"YOUR_APP_ID\"}" }) {
			ShadowAlertDialog.reset();
			update.new startSend().onSuccess(new ResponseInfo<String>(answer));
			assertEquals("网络连接失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}
}
