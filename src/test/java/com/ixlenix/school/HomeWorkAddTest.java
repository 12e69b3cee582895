/*
 * Drives the HomeWorkAdd screen against the test server. TestSupport.login comes before each
 * screen. Helpers pick grade, classes, subject and times through the screen's dialogs and add
 * pictures through the gallery and ImgIndex hand-over; published reads back what the server
 * stored. Order matters: classes and subject depend on the chosen grade, and uploads happen before
 * the publish. The tests also cover the toast for each missing field, picture cleanup on leave and
 * delete, the camera hand-over through MediaStoreProvider across a rebuild, and a grade load that
 * ends after the screen is gone.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TimePicker;

import com.ixlenix.TestSupport;
import com.ixlenix.beans.HomeWorkBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkAddTest {

	/**
	 * The device's media store, as far as the camera hand-over uses it: Android gives a camera a
	 * file: Uri of an app that targets SDK 29 or lower as the content Uri of the scanned file.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * The content Uri that every scan answers with. The camera test compares the camera
		 * intent's EXTRA_OUTPUT against it.
		 */
		static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");
		/**
		 * The last path passed to call, read by tests to find the file the screen created for the
		 * camera.
		 */
		String scanned;

		/**
		 * Answers the screen's media store call by recording arg as the scanned path and returning
		 * PHOTO under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, PHOTO);
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The remaining ContentProvider methods are abstract in the base class and return empty
		 * answers here.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Taps a row and waits for the dialog that its list load opens. */
	static AlertDialog tapForDialog(Activity a, int row) {
		// Resetting first keeps getLatestAlertDialog null until this tap's dialog exists, so an
		// earlier dialog cannot satisfy the wait.
		ShadowAlertDialog.reset();
		a.findViewById(row).performClick();
		// The dialog opens only after its list has loaded, so the wait covers the load as well as
		// the display.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Picks a grade by list index in the dialog titled 选择年级. Clicking an item is enough to choose
	 * it; no button is pressed.
	 */
	static void pickGrade(Activity a, int index) {
		AlertDialog d = tapForDialog(a, R.id.rr_grade);
		assertEquals("选择年级", shadowOf(d).getTitle());
		shadowOf(d).clickOnItem(index);
	}

	/**
	 * Toggles each given index, then confirms with the positive button and checks that the dialog
	 * closed. With no indexes this confirms an empty choice.
	 */
	static void pickClasses(Activity a, int... indexes) {
		AlertDialog d = tapForDialog(a, R.id.rr_classname);
		for (int i : indexes)
			shadowOf(d).clickOnItem(i);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
	}

	static void pickSubject(Activity a, int index) {
		AlertDialog d = tapForDialog(a, R.id.rr_curriculum);
		shadowOf(d).clickOnItem(index);
	}

	/**
	 * The date and time dialog opens straight from the click, so it is read without waiting.
	 * DatePicker months count from zero: month 2, day 10, 9:05 shows as 2025/3/10 9:5, with the
	 * minutes unpadded.
	 */
	static void pickTime(Activity a, int row, int month, int day, int hour, int minute) {
		ShadowAlertDialog.reset();
		a.findViewById(row).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) d.findViewById(R.id.datePicker1)).updateDate(2025, month, day);
		TimePicker t = d.findViewById(R.id.timePicker1);
		t.setHour(hour);
		t.setMinute(minute);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
	}

	/** Grade 一年级, classes 一年级1班 and 一年级2班, subject 数学, times, title and content. */
	static void fill(Activity a, String title) {
		// Grade index 0, class indexes 0 and 1, and subject index 1 give 一年级, 一年级1班 and 一年级2班, and
		// 数学.
		pickGrade(a, 0);
		pickClasses(a, 0, 1);
		pickSubject(a, 1);
		pickTime(a, R.id.rr_time1, 2, 10, 9, 5);
		// The end time is 2025/3/11 18:30, one day after the start.
		pickTime(a, R.id.rr_time2, 2, 11, 18, 30);
		((EditText) a.findViewById(R.id.txt_title)).setText(" " + title + " ");
		((EditText) a.findViewById(R.id.txt_content)).setText("第一课生字抄三遍");
	}

	static List<HomeWorkBean> published(String cid, String title) {
		// Asks the server directly through DAOS with the test account, for class cid and the given
		// title, so assertions see what was stored rather than the screen's state.
		return new DAOS().HomeworkList(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, cid, "1", title);
	}

	/** Adds a picture the way the screen does: grid's extra cell, gallery, then ImgIndex's result. */
	static void addPicture(HomeWorkAdd a, File picture) {
		GridView grid = a.findViewById(R.id.h_gv2);
		// The last grid cell is the add cell, and clicking it opens the picture source dialog.
		int last = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, last, last);
		Dialog source = ShadowDialog.getLatestDialog();
		assertTrue(source.isShowing());
		// xiangce closes the dialog and starts an ACTION_PICK for a result.
		source.findViewById(R.id.xiangce).performClick();
		assertFalse(source.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery's answer is the file's Uri. The screen then starts ImgIndex with that path
		// and a new .jpg save path.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult index = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ImgIndex.class.getName(), index.intent.getComponent().getClassName());
		assertEquals(picture.getPath(), index.intent.getStringExtra("path"));
		assertTrue(index.intent.getStringExtra("savepath").endsWith(".jpg"));
		// ImgIndex's result gives back a path, and the grid grows by one cell: on the first
		// picture, from 1 to 2.
		shadowOf(a).receiveResult(index.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
		assertEquals(last + 2, grid.getAdapter().getCount());
	}

	@Test
	public void publishReachesEveryChosenClass() {
		TestSupport.login();
		HomeWorkAdd a = Robolectric.buildActivity(HomeWorkAdd.class).setup().get();
		fill(a, "生字抄写");
		assertEquals("一年级", TestSupport.text(a, R.id.txt_grade));
		assertEquals("一年级1班,一年级2班", TestSupport.text(a, R.id.classname));
		assertEquals("数学", TestSupport.text(a, R.id.txt_curriculum));
		assertEquals("2025/3/10 9:5", TestSupport.text(a, R.id.txt_time1));

		// Publishes one homework to two classes and then reads each class's copy back from the
		// server.
		a.findViewById(R.id.confirm).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("作业发布成功！", ShadowToast.getTextOfLatestToast());
		// Each class gets its own row with grade id 1 and subject id 2. The rows also carry the
		// times in the screen's format, the login user as teacher, and an empty file list because
		// no picture was added.
		for (String cid : new String[] { "1", "2" }) {
			List<HomeWorkBean> rows = published(cid, "生字抄写");
			assertEquals(1, rows.size());
			HomeWorkBean h = rows.get(0);
			assertEquals("1", h.getGID());
			assertEquals("2", h.getCurrID());
			assertEquals("2025/3/10 9:5", h.getDtStart());
			assertEquals("2025/3/11 18:30", h.getDtEnd());
			assertEquals("第一课生字抄三遍", h.getsContent());
			assertEquals(TestSupport.USER, h.getTID());
			assertEquals("", h.getsContentFile());
		}
	}

	@Test
	public void eachMissingFieldStopsThePublish() {
		TestSupport.login();
		HomeWorkAdd a = Robolectric.buildActivity(HomeWorkAdd.class).setup().get();
		// confirm is pressed after each fix in turn. Each toast names the first field still
		// missing, in this order: grade, classes, subject, start time, end time, title, content.
		Runnable confirm = () -> a.findViewById(R.id.confirm).performClick();
		confirm.run();
		assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
		// The class and subject rows need a grade first, so they refuse with 请先选择年级.
		a.findViewById(R.id.rr_classname).performClick();
		assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.rr_curriculum).performClick();
		assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());

		pickGrade(a, 1);
		confirm.run();
		assertEquals("请选择一个或者多个班级", ShadowToast.getTextOfLatestToast());
		pickClasses(a); // confirmed with none checked
		confirm.run();
		assertEquals("请选择一个或者多个班级", ShadowToast.getTextOfLatestToast());
		pickClasses(a, 0);
		pickSubject(a, 0);
		assertEquals("英语", TestSupport.text(a, R.id.txt_curriculum));
		// another grade drops the classes and subject chosen for the first
		pickGrade(a, 0);
		assertEquals("请选择班级", TestSupport.text(a, R.id.classname));
		assertEquals("请选择科目", TestSupport.text(a, R.id.txt_curriculum));
		confirm.run();
		assertEquals("请选择一个或者多个班级", ShadowToast.getTextOfLatestToast());
		pickClasses(a, 0);
		confirm.run();
		assertEquals("请选择对应的科目", ShadowToast.getTextOfLatestToast());
		pickSubject(a, 0);
		confirm.run();
		assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
		// Start and end use month 0, so both times fall in January.
		pickTime(a, R.id.rr_time1, 0, 1, 8, 0);
		confirm.run();
		assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
		pickTime(a, R.id.rr_time2, 0, 2, 8, 0);
		((EditText) a.findViewById(R.id.txt_title)).setText("   ");
		confirm.run();
		assertEquals("请填写作业标题", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.txt_title)).setText("未完成");
		confirm.run();
		assertEquals("请填写作业内容", ShadowToast.getTextOfLatestToast());
		// Nothing was sent: after idling, the screen is still open and the server has no row
		// titled 未完成.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		assertTrue(published("1", "未完成").isEmpty());
	}

	@Test
	public void picturesAreUploadedThenPublishedTogether() throws Exception {
		TestSupport.login();
		ActivityController<HomeWorkAdd> c = Robolectric.buildActivity(HomeWorkAdd.class).setup();
		HomeWorkAdd a = c.get();
		File one = EdtorImgTest.jpeg("hw1.jpg", 60, 40);
		File two = EdtorImgTest.jpeg("hw2.jpg", 40, 60);
		// Two pictures go through the add flow before the form is filled.
		addPicture(a, one);
		addPicture(a, two);
		fill(a, "看图写话");

		a.findViewById(R.id.confirm).performClick();
		// On confirm, a progress dialog counts the uploads up to 2 before the publish, and it is
		// closed by the time the screen finishes.
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(pd.isShowing());
		TestSupport.waitFor(a::isFinishing);
		assertFalse(pd.isShowing());
		assertEquals(2, pd.getMax());
		assertEquals(2, pd.getProgress());
		assertEquals("作业发布成功！", ShadowToast.getTextOfLatestToast());
		// The stored file list is split on a literal |. Each part is a distinct
		// /upload/homework/up<digits>.jpg path.
		String[] images = published("2", "看图写话").get(0).getsContentFile().split("\\|");
		assertEquals(2, images.length);
		assertTrue(images[0], images[0].matches("/upload/homework/up\\d+\\.jpg"));
		assertTrue(images[1], images[1].matches("/upload/homework/up\\d+\\.jpg"));
		assertNotEquals(images[0], images[1]);

		// the screen's pictures are its own files: leaving it deletes them
		c.pause().stop().destroy();
		// Both source JPEGs were removed when the screen was destroyed.
		assertFalse(one.exists());
		assertFalse(two.exists());
	}

	@Test
	public void refusedUploadKeepsTheScreenAndRefusedPublishClosesIt() throws Exception {
		MyApp app = TestSupport.login();
		HomeWorkAdd a = Robolectric.buildActivity(HomeWorkAdd.class).setup().get();
		File one = EdtorImgTest.jpeg("hw3.jpg", 60, 40);
		addPicture(a, one);
		fill(a, "被拒作业");
		// Changing m_PassWord on the logged-in app makes the server refuse the upload here and the
		// publish later.
		app.m_PassWord = "wrong";
		a.findViewById(R.id.confirm).performClick();
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !pd.isShowing());
		assertEquals("上传图片失败,请重新上传", ShadowToast.getTextOfLatestToast());
		// A failed upload closes the progress dialog and shows 上传图片失败,请重新上传, but leaves the form
		// open so it can be retried.
		assertFalse(a.isFinishing());

		// the homework is still refused without its picture, and then the screen closes
		GridView grid = a.findViewById(R.id.h_gv2);
		// Tapping a picture cell deletes the picture and its file, leaving only the add cell.
		grid.performItemClick(null, 0, 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(one.exists());
		assertEquals(1, grid.getAdapter().getCount());
		a.findViewById(R.id.confirm).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("发布作业失败！", ShadowToast.getTextOfLatestToast());
		TestSupport.login();
		assertTrue(published("1", "被拒作业").isEmpty());
	}

	@Test
	public void pictureCellsOpenTheSourceOrDeleteThePicture() throws Exception {
		TestSupport.login();
		// Registering the provider under MediaStore.AUTHORITY routes the screen's media store call
		// to MediaStoreProvider.
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		HomeWorkAdd a = Robolectric.buildActivity(HomeWorkAdd.class).setup().get();
		GridView grid = a.findViewById(R.id.h_gv2);
		// With no pictures, cell 0 is the add cell. paizhao in its dialog starts the camera for a
		// result.
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.paizhao).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file is made in the camera's folder, which exists from the start, and handed on
		// through the media store.
		assertEquals(MediaStoreProvider.PHOTO, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertTrue(media.scanned.endsWith(".jpg") && new File(media.scanned).isFile());
		// A cancelled camera result starts nothing further.
		shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(a).getNextStartedActivityForResult());

		File one = EdtorImgTest.jpeg("hw4.jpg", 30, 30);
		addPicture(a, one);
		// The picture's file is removed behind the screen's back, so tapping its cell reports 删除失败
		// and both cells stay.
		assertTrue(one.delete());
		grid.performItemClick(null, 0, 0);
		assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void cameraPhotoReachesThePictureScreenAfterTheScreenIsRebuilt() {
		TestSupport.login();
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ActivityController<HomeWorkAdd> controller = Robolectric.buildActivity(HomeWorkAdd.class).setup();
		GridView grid = controller.get().findViewById(R.id.h_gv2);
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.paizhao).performClick();
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		// the system drops the screen while the camera is open, and builds it again
		controller.recreate();
		// The rebuilt screen still starts ImgIndex with the scanned path, so that path must
		// survive the rebuild.
		shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
		Intent index = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		assertEquals(ImgIndex.class.getName(), index.getComponent().getClassName());
		assertEquals(media.scanned, index.getStringExtra("path"));
	}

	@Test
	public void leavingWhileTheGradesLoadOpensNoDialog() {
		TestSupport.login();
		ActivityController<HomeWorkAdd> controller = Robolectric.buildActivity(HomeWorkAdd.class).setup();
		HomeWorkAdd a = controller.get();
		ShadowAlertDialog.reset();
		a.findViewById(R.id.rr_grade).performClick();
		// The screen is destroyed while the grade list is still loading.
		controller.pause().stop().destroy();
		// AsyncTask sets FINISHED after its post-execute step, so once the wait ends the step has
		// run and has opened no dialog on the destroyed screen.
		TestSupport.waitFor(() -> ((AsyncTask<?, ?, ?>) a.loadGradeAsync).getStatus() == AsyncTask.Status.FINISHED);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
