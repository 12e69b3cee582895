/*
 * Calls DAOS query and change methods with a name, password and group login, and compares the
 * results to fixed seed data on the local server. Reads run as the first teacher and changes run
 * as the second. Lists are reduced to arrays of ids or joined fields, so a single assertion checks
 * both content and order. Failure paths check the value each method returns when the login is
 * wrong: an empty list, null, false, an empty string, or a page whose List is null.
 */
package com.ixlenix.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixlenix.beans.ArticlesBean;
import com.ixlenix.beans.CartLogBean;
import com.ixlenix.beans.ExamBean;
import com.ixlenix.beans.HomeWorkBean;
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beans.ScoreBean;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beans.TeacherBean;
import com.ixlenix.beans.UpdateBean;
import com.ixlenix.stubserver.SchoolServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DAOS against the school server stand-in and stubs/seed.json. Changes are made as the second
 * teacher ("teacher2", classes 2 to 4), whose data the screen tests do not use.
 */
@RunWith(RobolectricTestRunner.class)
public class DAOSTest {
	/**
	 * G is the group the server accepts for these logins. Passing "1" instead is rejected, as the
	 * login test shows.
	 */
	static final String U = "teacher", P = "123456", G = "5";
	static final String U2 = "teacher2", P2 = "654321";
	/**
	 * JUnit makes a new test instance per test method, so each test gets its own DAOS.
	 */
	final DAOS dao = new DAOS();

	@Before
	public void startServer() {
		SchoolServer.start();
	}

	/**
	 * Maps a list to a String array of keys. An empty list gives an empty array, which
	 * assertArrayEquals compares like any other.
	 */
	static <T> String[] ids(List<T> list, Function<T, String> id) {
		return list.stream().map(id).toArray(String[]::new);
	}

	@Test
	public void loginChecksNameAndPasswordAndGroup() {
		// The fourth argument repeats the login name.
		TeacherBean t = dao.TeacherInfo(U, P, G, U);
		assertEquals("1", t.getID());
		assertEquals("王丽", t.getsName());
		assertEquals("1", t.getSchID());
		assertEquals("../upload/photo/teacher1.png", t.getsPhoto());
		assertTrue(dao.Verification(U, P, G));
		// A single wrong field (password, group or name) is expected to give null rather than an
		// exception.
		assertNull(dao.TeacherInfo(U, "12345", G, U));
		assertNull(dao.TeacherInfo(U, P, "1", U));
		assertNull(dao.TeacherInfo("nobody", P, G, "nobody"));
		assertFalse(dao.Verification(U, "bad", G));
	}

	@Test
	public void wrongPasswordGivesEachCallsFailureValue() {
		// Each call below returns its failure value: an empty list, a null bean, false, an empty
		// upload path, or a page with a null List.
		String bad = "bad";
		assertTrue(dao.ArticleList(U, bad, G, "", "1", "").isEmpty());
		assertNull(dao.ArticleInfo(U, bad, G, "1"));
		assertNull(dao.getNewMessage(U, bad, G));
		assertFalse(dao.MessageAdd(U, bad, G, "1", "1", "x"));
		assertFalse(dao.MessageDEL(U, bad, G, "1", "T"));
		assertNull(dao.MessageInfo(U, bad, G, "1"));
		assertTrue(dao.MessageList(U, bad, G, "T", "", false).isEmpty());
		assertTrue(dao.ECLList(U, bad, G, "88000001", "1", "").isEmpty());
		assertTrue(dao.AlarmList(U, bad, G, "88000001", "1", "").isEmpty());
		assertTrue(dao.GpsList(U, bad, G, "88000001", "2025-03-03 00:00:00", "2025-03-04 00:00:00", false).isEmpty());
		assertNull(dao.StudentInfo(U, bad, G, "1"));
		assertNull(dao.StudentLoc(U, bad, G, "1"));
		assertTrue(dao.GradeList(U, bad, G, "1").isEmpty());
		assertTrue(dao.ClassList(U, bad, G, "1").isEmpty());
		assertTrue(dao.CurrList(U, bad, G, "1").isEmpty());
		assertTrue(dao.StudentList(U, bad, G, "1").isEmpty());
		assertTrue(dao.HomeworkList(U, bad, G, "1", "1", "").isEmpty());
		assertNull(dao.HomeworkInfo(U, bad, G, "1"));
		assertTrue(dao.ExamInfo(U, bad, G, "1", "1").isEmpty());
		assertFalse(dao.HomeworkAdd(U, bad, G, "1", "1", "1", "a", "b", "t", "c", U));
		assertFalse(dao.HomeworkAddImg(U, bad, G, "1", "1", "1", "a", "b", "t", "c", U, "/x.jpg"));
		assertTrue(dao.ExamList(U, bad, G, "1", "1", "").isEmpty());
		assertTrue(dao.TeacherList(U, bad, G, "1").isEmpty());
		assertEquals("", dao.updateimg(U, bad, G, "AAAA"));
		assertNull(dao.PageList(U, bad, G).List);
	}

	@Test
	public void schoolGradesClassesSubjectsStudentsAndTeachers() {
		// Grades are listed per school id. School "2" has none, so its list is empty.
		assertArrayEquals(new String[] { "一年级", "二年级" }, ids(dao.GradeList(U, P, G, "1"), g -> g.getsName()));
		assertTrue(dao.GradeList(U, P, G, "2").isEmpty());
		assertArrayEquals(new String[] { "1", "2" }, ids(dao.ClassList(U, P, G, "1"), c -> c.getId()));
		assertArrayEquals(new String[] { "3", "4" }, ids(dao.ClassList(U, P, G, "2"), c -> c.getId()));
		assertArrayEquals(new String[] { "语文", "数学" }, ids(dao.CurrList(U, P, G, "1"), c -> c.getsName()));
		assertArrayEquals(new String[] { "张小明", "李小红", "陈小刚" }, ids(dao.StudentList(U, P, G, "1"), s -> s.getsName()));
		// a list that sends no _page comes whole, past ten rows
		assertEquals(12, dao.StudentList(U, P, G, "4").size());
		// Each teacher row is joined as id:position:name, so one array checks all three fields.
		assertArrayEquals(new String[] { "1:班主任:王丽", "2:数学老师:李强" },
				ids(dao.TeacherList(U, P, G, "1"), t -> t.getID() + ":" + t.getsPosition() + ":" + t.getsName()));

		StudentBean s = dao.StudentInfo(U, P, G, "1");
		assertEquals("张小明", s.getsName());
		assertEquals("88000001", s.getECardID());
		assertEquals("1", s.getCID());
		assertEquals("../upload/photo/s1.png", s.getsPhoto());
		// The coordinate is a float, so it is compared with a 1e-4 tolerance.
		assertEquals(39.9087f, s.getfLat(), 1e-4);
		// A student with no photo is expected to read as an empty string, not null.
		assertEquals("", dao.StudentInfo(U, P, G, "3").getsPhoto());
		assertNull(dao.StudentInfo(U, P, G, "99"));

		StudentBean loc = dao.StudentLoc(U, P, G, "2");
		assertEquals(116.4f, loc.getfLng(), 1e-4);
		assertEquals("460-00-4301-20123", loc.getsBaseStation());
		// Student 3 has no location, so StudentLoc gives null even though StudentInfo finds that
		// student.
		assertNull(dao.StudentLoc(U, P, G, "3"));
	}

	@Test
	public void noticesPageByTypeAndKey() {
		// Fifteen notices, ten per page, newest id first. Page 1 holds ids 15 to 6 and page 2
		// holds the remaining five.
		List<ArticlesBean> first = dao.ArticleList(U, P, G, "", "1", "");
		assertArrayEquals(new String[] { "15", "14", "13", "12", "11", "10", "9", "8", "7", "6" },
				ids(first, a -> a.getID()));
		assertEquals("1", first.get(0).getiType());
		assertArrayEquals(new String[] { "5", "4", "3", "2", "1" }, ids(dao.ArticleList(U, P, G, "", "2", ""), a -> a.getID()));
		// Types "" and "0" both return every type, giving the same page.
		assertArrayEquals(new String[] { "5", "4", "3", "2", "1" }, ids(dao.ArticleList(U, P, G, "0", "2", ""), a -> a.getID()));
		// Type "1" narrows the list to two notices.
		assertArrayEquals(new String[] { "15", "14" }, ids(dao.ArticleList(U, P, G, "1", "1", ""), a -> a.getID()));
		// The last argument is a search key matched against titles.
		assertArrayEquals(new String[] { "1" }, ids(dao.ArticleList(U, P, G, "", "1", "第1期"), a -> a.getID()));

		ArticlesBean a = dao.ArticleInfo(U, P, G, "3");
		assertEquals("校园通知第3期", a.getsTitle());
		assertEquals("/upload/notice/n3.png", a.getsImg());
		assertEquals("学校", a.getFgName());
		assertEquals("教师", a.getTgName());
		assertNull(dao.ArticleInfo(U, P, G, "99"));
	}

	@Test
	public void examsPageAndScoresPerSubject() {
		// For the first selector, page 1 has ten exams and page 2 has two, so twelve in all. The
		// second selector has only exam 13.
		List<ExamBean> first = dao.ExamList(U, P, G, "1", "1", "");
		assertEquals(10, first.size());
		assertEquals("12", first.get(0).getId());
		assertEquals("第3次月考", first.get(0).getsName());
		assertArrayEquals(new String[] { "2", "1" }, ids(dao.ExamList(U, P, G, "1", "2", ""), e -> e.getId()));
		assertArrayEquals(new String[] { "13" }, ids(dao.ExamList(U, P, G, "2", "1", ""), e -> e.getId()));
		// The key keeps three of the twelve exams, still newest first.
		assertArrayEquals(new String[] { "12", "8", "4" }, ids(dao.ExamList(U, P, G, "1", "1", "月考"), e -> e.getId()));

		// Scores come back one row per subject. Selector "4" has none, so the list is empty.
		List<ScoreBean> scores = dao.ExamInfo(U, P, G, "1", "1");
		assertArrayEquals(new String[] { "语文:85", "数学:88" }, ids(scores, r -> r.getExamName() + ":" + r.getfResult()));
		assertTrue(dao.ExamInfo(U, P, G, "1", "4").isEmpty());
	}

	@Test
	public void cardRecordsAlarmsAndTrack() {
		// Card 88000001 has pages of ten, ten and three, so 23 records, with the newest id first.
		List<CartLogBean> first = dao.ECLList(U, P, G, "88000001", "1", "");
		assertEquals(10, first.size());
		assertEquals("23", first.get(0).getID());
		assertEquals(1, first.get(0).getItype());
		assertEquals("东门", first.get(0).getLcName());
		assertEquals(10, dao.ECLList(U, P, G, "88000001", "2", "").size());
		assertArrayEquals(new String[] { "3", "2", "1" }, ids(dao.ECLList(U, P, G, "88000001", "3", ""), l -> l.getID()));
		assertArrayEquals(new String[] { "25", "24" }, ids(dao.ECLList(U, P, G, "88000002", "1", ""), l -> l.getID()));
		// The last argument filters records by day. Only ids 2 and 1 fall on the given day.
		assertArrayEquals(new String[] { "2", "1" }, ids(dao.ECLList(U, P, G, "88000001", "1", "2025-02-17"), l -> l.getID()));

		assertArrayEquals(new String[] { "2:低电量:张小明", "1:SOS:张小明" },
				ids(dao.AlarmList(U, P, G, "88000001", "1", ""), a -> a.getId() + ":" + a.getsAlarmType() + ":" + a.getStuName()));

		// With the flag off, all four points in the half hour are returned. With it on, only ids 2
		// and 3 are kept. The whole day holds 14 points.
		assertArrayEquals(new String[] { "1", "2", "3", "4" },
				ids(dao.GpsList(U, P, G, "88000001", "2025-03-03 07:00:00", "2025-03-03 07:30:00", false), p -> p.getId()));
		assertArrayEquals(new String[] { "2", "3" },
				ids(dao.GpsList(U, P, G, "88000001", "2025-03-03 07:00:00", "2025-03-03 07:30:00", true), p -> p.getId()));
		assertEquals(14, dao.GpsList(U, P, G, "88000001", "2025-03-03 00:00:00", "2025-03-04 00:00:00", false).size());
	}

	@Test
	public void messagesByTypeAndTimeThenReadAddAndDelete() {
		// "T" lists received messages and "S" lists sent ones, ten per page, newest first.
		List<MessageBean> in = dao.MessageList(U2, P2, G, "T", "", false);
		assertArrayEquals(new String[] { "37", "36", "35", "34", "33", "32", "31", "30", "29", "28" }, ids(in, m -> m.getId()));
		assertEquals("周小燕", in.get(0).getsFromName());
		assertEquals("李强", in.get(0).getsToName());
		// The tenth row's time serves as a cursor. With true, the call returns the older rows
		// after it, here only id 27.
		String last = in.get(9).getAddTime();
		assertArrayEquals(new String[] { "27" }, ids(dao.MessageList(U2, P2, G, "T", last, true), m -> m.getId()));
		List<MessageBean> out = dao.MessageList(U2, P2, G, "S", "", false);
		assertEquals("48", out.get(0).getId());
		assertEquals("1", out.get(0).getiToGroup());
		assertEquals(1, dao.MessageList(U2, P2, G, "S", out.get(9).getAddTime(), true).size());

		assertEquals(13, dao.getNewMessage(U2, P2, G).getGgCount());
		assertEquals(2, dao.getNewMessage(U2, P2, G).getFjCount());
		// Reading a message through MessageInfo is expected to lower the unread count by exactly
		// one, so message 37 is unread in the seed.
		int unread = dao.getNewMessage(U2, P2, G).getXxCount();
		MessageBean m = dao.MessageInfo(U2, P2, G, "37");
		assertEquals("周小燕家长来信11", m.getContent());
		assertEquals("周小燕", m.getsFromName());
		assertEquals("家长", m.getiFromGroupName());
		assertEquals(unread - 1, dao.getNewMessage(U2, P2, G).getXxCount());
		assertNull(dao.MessageInfo(U2, P2, G, "1"));

		assertTrue(dao.MessageAdd(U2, P2, G, "1", "4", "明天带水彩笔"));
		// An unknown recipient, or empty content, each gives false and sends nothing.
		assertFalse(dao.MessageAdd(U2, P2, G, "1", "99", "无人"));
		assertFalse(dao.MessageAdd(U2, P2, G, "1", "4", ""));
		// The new message is the newest, so it heads the sent list.
		MessageBean sent = dao.MessageList(U2, P2, G, "S", "", false).get(0);
		assertEquals("明天带水彩笔", sent.getContent());
		assertEquals("周小燕", sent.getsToName());

		// Deleting with the wrong box letter fails. With "S" it succeeds, and 48 heads the sent
		// list again.
		assertFalse(dao.MessageDEL(U2, P2, G, sent.getId(), "T"));
		assertTrue(dao.MessageDEL(U2, P2, G, sent.getId(), "S"));
		assertEquals("48", dao.MessageList(U2, P2, G, "S", "", false).get(0).getId());
		assertTrue(dao.MessageDEL(U2, P2, G, "37", "T"));
		assertEquals("36", dao.MessageList(U2, P2, G, "T", "", false).get(0).getId());
	}

	@Test
	public void homeworkAddedPerClassWithUploadedPictures() throws Exception {
		HomeWorkBean seeded = dao.HomeworkInfo(U, P, G, "2");
		assertEquals("口算练习", seeded.getsTitle());
		assertEquals("/upload/homework/h2.png", seeded.getsContentFile());
		assertEquals("数学", seeded.getCName());
		assertEquals("一年级1班", seeded.getCClass());

		// The class argument "3,4" adds one homework to each class. The loop checks that both
		// classes got it.
		assertTrue(dao.HomeworkAdd(U2, P2, G, "2", "3,4", "3", "2025-03-04 08:00:00", "2025-03-05 20:00:00", "单词", "抄写单词", U2));
		for (String cid : new String[] { "3", "4" }) {
			HomeWorkBean h = dao.HomeworkList(U2, P2, G, cid, "1", "").get(0);
			// The trailing empty field shows that HomeworkAdd stores no content file.
			assertEquals("单词|抄写单词|3|2025-03-05 20:00:00|teacher2|",
					h.getsTitle() + "|" + h.getsContent() + "|" + h.getCurrID() + "|" + h.getDtEnd() + "|" + h.getTID() + "|" + h.getsContentFile());
		}

		byte[] picture = { 1, 2, 3, 4, 5 };
		// Both the MIME and the plain Base64 output are accepted, and each upload gets its own
		// /upload/ path.
		String a = dao.updateimg(U2, P2, G, Base64.getMimeEncoder().encodeToString(picture));
		String b = dao.updateimg(U2, P2, G, Base64.getEncoder().encodeToString(new byte[] { 9 }));
		assertTrue(a.startsWith("/upload/") && !a.equals(b));
		// Downloads the stored file back, to check that the bytes round-trip unchanged.
		try (InputStream is = new URL("http://school.example" + a).openStream()) {
			assertArrayEquals(picture, is.readAllBytes());
		}
		// An empty payload gives an empty path, the same as the failure value.
		assertEquals("", dao.updateimg(U2, P2, G, ""));

		// Two upload paths joined with "|" are stored as one content-file string and read back
		// unchanged.
		assertTrue(dao.HomeworkAddImg(U2, P2, G, "2", "3", "3", "2025-03-04", "2025-03-05", "图", "看图", U2, a + "|" + b));
		HomeWorkBean h = dao.HomeworkList(U2, P2, G, "3", "1", "").get(0);
		assertEquals(a + "|" + b, h.getsContentFile());
		assertEquals("二年级1班", dao.HomeworkInfo(U2, P2, G, h.getID()).getCClass());
		assertEquals(h.getID(), dao.HomeworkList(U2, P2, G, "3", "1", "图").get(0).getID());
	}

	@Test
	public void slidesAndUpdateInfo() {
		// PageList wraps the slides in its List field. F2 holds the image path and F3 the link.
		assertArrayEquals(new String[] { "/upload/slide/1.png", "/upload/slide/2.png", "/upload/slide/3.png" },
				ids(dao.PageList(U, P, G).List, s -> s.F2));
		assertEquals("http://school.example/slide/1.html", dao.PageList(U, P, G).List.get(0).F3);

		// QueryInfo takes no login arguments.
		UpdateBean u = dao.QueryInfo();
		assertEquals("1", u.getSid());
		assertEquals("2.0", u.getVersion());
		assertEquals("http://appmanage.vendor.example/download/beanschool.apk", u.getDownload());
	}
}
