/*
 * Stand-in for the school's web service behind WebServiceAPI (the ASMX SOAP service on
 * escws.campusnet.example, QueryInfo on wservice.campusnet.example, Timeout on school.example) and
 * for the web hosts the app loads from (photos and notice images on school.example, slide images on
 * slides.example, the update check and its APK on appmanage.vendor.example). It listens on
 * 127.0.0.1:80 (stubs/hosts maps those names there) and answers from stubs/seed.json, kept in
 * memory: each SOAP method computes the JSON text that dao/JSON reads (F-index layouts), after
 * checking the MySoapHeader credentials against the seed's teachers (a wrong one gets a soap:Fault).
 * Lists page ten at a time by _page; the calls that send no _page answer every row (MessageList
 * pages ten at a time after _lasttime). Card log types: 1 in, 2 out, 3 late (Timeout lists the late
 * ones). NewMessage counts the notices of types 0..4 (GG, FJ, HD, FD, ZL) and the unread received
 * messages (XX). Images named in the seed are small generated PNGs; uploaded ones are kept in a
 * temporary folder and served back from the path UploadImage answers.
 */
package com.ixlenix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SchoolServer {
	/** System property marking the server as started: JVM-wide, whichever class loader started it. */
	private static final String STARTED = "com.ixlenix.stubserver.started";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final int PAGE = 10;
	private static final byte[] APK = "BeanSchool APK stand-in\n".getBytes(StandardCharsets.UTF_8);

	private static JSONObject seed;
	private static File uploadDir;
	private static final Set<String> images = new HashSet<String>();
	private static int uploads;

	/** Starts the server once per JVM; later calls (from any class loader) do nothing. */
	public static void start() {
		// The constant is an interned string, so this lock is shared by every class loader.
		synchronized (STARTED) {
			if (System.getProperty(STARTED) != null)
				return;
			try {
				seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()),
						StandardCharsets.UTF_8));
				uploadDir = Files.createTempDirectory("schoolserver").toFile();
				for (JSONObject t : all("teachers"))
					images.add(t.getString("photo").replace("..", ""));
				for (JSONObject s : all("students"))
					images.add(s.getString("photo").replace("..", ""));
				for (JSONObject a : all("articles"))
					images.add(a.getString("img"));
				for (JSONObject h : all("homework"))
					images.add(h.getString("contentFile"));
				for (JSONObject s : all("slides"))
					images.add(s.getString("img"));
				images.remove("");
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread thread = new Thread(r, "SchoolServer");
					thread.setDaemon(true);
					return thread;
				}));
				server.createContext("/", SchoolServer::handle);
				// Started from a daemon thread, so its dispatcher thread is a daemon too and keeps no JVM alive.
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				System.setProperty(STARTED, "true");
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("school server stand-in did not start", e);
			}
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			if (ex.getRequestMethod().equals("POST")) {
				byte[] body = ex.getRequestBody().readAllBytes();
				if (host.equals("escws.campusnet.example") && path.equals("/SchoolWS.asmx")
						|| host.equals("wservice.campusnet.example") && path.equals("/")
						|| host.equals("school.example") && path.equals("/WebService/SchoolWS.asmx"))
					soap(ex, host, body);
				else
					send(ex, 404, "text/plain", new byte[0]);
			} else if (host.equals("appmanage.vendor.example") && path.equals("/api/default.aspx")
					&& ("appid=" + seed.getJSONObject("appVersion").getString("AppID")).equals(ex.getRequestURI().getQuery())) {
				send(ex, 200, "application/json; charset=utf-8",
						seed.getJSONObject("appVersion").toJSONString().getBytes(StandardCharsets.UTF_8));
			} else if (host.equals("appmanage.vendor.example") && path.equals("/download/beanschool.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", APK);
			} else if (host.equals("school.example") && path.matches("/slide/\\d+\\.html")) {
				JSONObject slide = find("slides", "url", "http://school.example" + path);
				if (slide == null)
					send(ex, 404, "text/plain", new byte[0]);
				else
					send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + slide.getString("title")
							+ "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if ((host.equals("school.example") || host.equals("slides.example")) && image(path) != null) {
				send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image(path));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A named image: an uploaded file, or a small PNG coloured by its path. Null if none. */
	private static byte[] image(String path) throws IOException {
		synchronized (images) {
			if (!images.contains(path))
				return null;
		}
		File uploaded = new File(uploadDir, path);
		if (uploaded.isFile())
			return Files.readAllBytes(uploaded.toPath());
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode() & 0xffffff).getRGB();
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}

	/** A soap:Fault answer. */
	private static class Fault extends Exception {
		final String code;

		Fault(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static void soap(HttpExchange ex, String host, byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Map<String, String> header = new HashMap<String, String>();
		Element request = null;
		for (Element part : children(envelope)) {
			if (part.getLocalName().equals("Header"))
				for (Element h : children(part))
					for (Element e : children(h))
						header.put(e.getLocalName(), e.getTextContent());
			else if (part.getLocalName().equals("Body"))
				request = children(part).get(0);
		}
		String method = request.getLocalName();
		Map<String, String> p = new HashMap<String, String>();
		for (Element e : children(request))
			p.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
		String xml;
		try {
			String result;
			synchronized (SchoolServer.class) {
				result = call(host, method, header, p);
			}
			xml = "<" + method + "Response xmlns=\"" + request.getNamespaceURI() + "\"><" + method + "Result>"
					+ escape(result) + "</" + method + "Result></" + method + "Response>";
		} catch (Fault f) {
			xml = "<soap:Fault><faultcode>soap:" + f.code + "</faultcode><faultstring>" + escape(f.getMessage())
					+ "</faultstring></soap:Fault>";
		}
		byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
				+ "\"><soap:Body>" + xml + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		send(ex, xml.startsWith("<soap:Fault>") ? 500 : 200, "text/xml; charset=utf-8", answer);
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.add((Element) n);
		return list;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The seed teacher named by the header, if its password and group (5, teacher) match. */
	private static JSONObject auth(Map<String, String> header) throws Fault {
		JSONObject t = find("teachers", "teaId", header.get("UserName"));
		if (t == null || !t.getString("pwd").equals(header.get("PassWord")) || !"5".equals(header.get("UserGroup")))
			throw new Fault("Client", "用户验证失败");
		return t;
	}

	private static String call(String host, String method, Map<String, String> header, Map<String, String> p)
			throws Fault {
		if (host.equals("wservice.campusnet.example")) {
			JSONObject t = seed.getJSONObject("terminal");
			if (!method.equals("QueryInfo"))
				throw new Fault("Client", "未知方法 " + method);
			if (!t.getString("sid").equals(p.get("_sid")) || !t.getString("pkey").equals(p.get("_pkey")))
				throw new Fault("Client", "终端验证失败");
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("SID", t.getString("sid"));
			m.put("STATE", t.getString("state"));
			m.put("SOFTWARE", t.getString("software"));
			m.put("VERSION", t.getString("version"));
			m.put("UPDATE", t.getString("update"));
			m.put("DOWNLOAD", t.getString("download"));
			return JSON.toJSONString(m);
		}
		if (host.equals("school.example")) {
			if (!method.equals("Timeout"))
				throw new Fault("Client", "未知方法 " + method);
			auth(header);
			return list(cardLogs(p.get("_eccard"), p.get("_key"), "3"), p.get("_page"));
		}
		if (method.equals("DatabaseInfo"))
			return seed.getJSONObject("database").toJSONString();
		JSONObject user = auth(header);
		String uid = user.getString("id");
		String sch = seed.getJSONObject("school").getString("id");
		switch (method) {
		case "Verification":
			return "true";
		case "TeacherInfo": {
			JSONObject t = find("teachers", "teaId", p.get("_tid"));
			if (t == null)
				return "";
			return JSON.toJSONString(row(t.getString("id"), sch, t.getString("teaId"), t.getString("pwd"),
					t.getString("name"), t.getString("sex"), t.getString("birthday"), t.getString("idCard"),
					t.getString("cid"), t.getString("address"), t.getString("address2"), t.getString("native"),
					t.getString("nation"), t.getString("politics"), t.getString("regStatus"), t.getString("tel"),
					t.getString("speciality"), t.getString("photo"), t.getString("intro"), t.getString("email"),
					t.getString("teacherGroup"), t.getString("teaType"), t.getString("department"),
					t.getString("position"), t.getString("jobTitle"), t.getString("education"), t.getString("major"),
					t.getString("college"), t.getString("teaCert"), t.getString("jobTime"), "0", "", "",
					seed.getJSONObject("school").getString("name")));
		}
		case "ArticleList": {
			// Type "0", like no type, lists every type: the first page asks with "", "more" with "0".
			String type = p.get("_type"), key = p.get("_key");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject a : sorted("articles", "addtime",
					a -> (empty(type) || type.equals("0") || type.equals(a.getString("type"))) && a.getString("title").contains(key(key))))
				rows.add(row(a.getString("id"), sch, a.getString("fromGroup"), a.getString("from"),
						a.getString("toGroup"), a.getString("to"), a.getString("type"), a.getString("title"),
						a.getString("content"), a.getString("img"), a.getString("addtime"), "0"));
			return list(rows, p.get("_page"));
		}
		case "ArticleInfo": {
			JSONObject a = find("articles", "id", p.get("_id"));
			if (a == null)
				return "";
			return JSON.toJSONString(row(a.getString("id"), sch, a.getString("fromGroup"), a.getString("from"),
					a.getString("toGroup"), a.getString("to"), a.getString("title"), a.getString("content"),
					a.getString("img"), a.getString("addtime"), "0", group(a.getString("fromGroup")),
					group(a.getString("toGroup"))));
		}
		case "NewMessage": {
			int[] counts = new int[5];
			for (JSONObject a : all("articles")) {
				int type = Integer.parseInt(a.getString("type"));
				if (type < counts.length)
					counts[type]++;
			}
			int unread = 0;
			for (JSONObject m : all("messages"))
				if (isTo(m, uid) && m.getString("read").equals("0") && m.getString("tDel").equals("0"))
					unread++;
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("GGCount", counts[0]);
			m.put("FJCount", counts[1]);
			m.put("HDCount", counts[2]);
			m.put("FDCount", counts[3]);
			m.put("ZLCount", counts[4]);
			m.put("XXCount", unread);
			return JSON.toJSONString(m);
		}
		case "MessageList": {
			boolean received = "T".equals(p.get("_itype"));
			String last = p.get("_lasttime");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject m : sorted("messages", "addtime",
					m -> (received ? isTo(m, uid) && m.getString("tDel").equals("0")
							: isFrom(m, uid) && m.getString("sDel").equals("0"))
							&& (empty(last) || m.getString("addtime").compareTo(last) < 0)))
				rows.add(row(m.getString("id"), sch, m.getString("fromGroup"), m.getString("from"),
						m.getString("toGroup"), m.getString("to"), m.getString("content"), m.getString("addtime"),
						m.getString("sDel"), m.getString("tDel"), group(m.getString("fromGroup")),
						name(m.getString("fromGroup"), m.getString("from")), group(m.getString("toGroup")),
						name(m.getString("toGroup"), m.getString("to"))));
			return list(rows, "1");
		}
		case "MessageInfo": {
			JSONObject m = find("messages", "id", p.get("_msgid"));
			if (m == null || !isTo(m, uid) && !isFrom(m, uid))
				return "";
			if (isTo(m, uid))
				m.put("read", "1");
			return JSON.toJSONString(row(m.getString("id"), sch, m.getString("fromGroup"), m.getString("from"),
					m.getString("toGroup"), m.getString("to"), m.getString("content"), m.getString("addtime"),
					group(m.getString("fromGroup")), group(m.getString("toGroup")), m.getString("read"),
					name(m.getString("fromGroup"), m.getString("from")), name(m.getString("toGroup"), m.getString("to"))));
		}
		case "MessageAdd": {
			if (empty(p.get("_msg")) || name(p.get("_gid"), p.get("_user")).isEmpty())
				return "false";
			JSONObject m = new JSONObject();
			m.put("id", nextId("messages"));
			m.put("fromGroup", "5");
			m.put("from", uid);
			m.put("toGroup", p.get("_gid"));
			m.put("to", p.get("_user"));
			m.put("content", p.get("_msg"));
			m.put("addtime", now());
			m.put("sDel", "0");
			m.put("tDel", "0");
			m.put("read", "0");
			seed.getJSONArray("messages").add(m);
			return "true";
		}
		case "MessageDEL": {
			JSONObject m = find("messages", "id", p.get("_msgid"));
			if (m != null && "T".equals(p.get("_itype")) && isTo(m, uid))
				m.put("tDel", "1");
			else if (m != null && "S".equals(p.get("_itype")) && isFrom(m, uid))
				m.put("sDel", "1");
			else
				return "false";
			return "true";
		}
		case "StudentInfo": {
			JSONObject s = find("students", "id", p.get("_sid"));
			if (s == null)
				return "";
			JSONObject c = find("classes", "id", s.getString("cid"));
			return JSON.toJSONString(row(s.getString("id"), s.getString("stuId"), s.getString("pwd"),
					s.getString("fpwd"), sch, s.getString("eccard"), s.getString("name"), s.getString("name2"),
					s.getString("sex"), s.getString("birthday"), s.getString("cid"), s.getString("idCard"),
					s.getString("address"), s.getString("address2"), s.getString("native"), s.getString("nation"),
					s.getString("politics"), s.getString("regStatus"), s.getString("tel"), s.getString("speciality"),
					s.getString("source"), s.getString("fName"), s.getString("fCompany"), s.getString("fTel"),
					s.getString("mName"), s.getString("mCompany"), s.getString("mTel"), s.getString("type"),
					s.getString("stuType"), s.getString("entPerformance"), s.getString("entTime"),
					s.getString("entUser"), s.getString("photo"), s.getString("state"), s.getString("gpsLasttime"),
					s.getString("lat"), s.getString("lng"), s.getString("gprsLasttime"), s.getString("locType"),
					s.getString("baseStation"), "0", "", "", c.getString("name"),
					seed.getJSONObject("school").getString("name")));
		}
		case "StudentLoc": {
			JSONObject s = find("students", "id", p.get("_sid"));
			if (s == null || empty(s.getString("lat")))
				return "";
			return JSON.toJSONString(row(s.getString("id"), s.getString("gpsLasttime"), s.getString("lat"),
					s.getString("lng"), s.getString("gprsLasttime"), s.getString("locType"),
					s.getString("baseStation")));
		}
		case "GradeList": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (sch.equals(p.get("_id")))
				for (JSONObject g : all("grades"))
					rows.add(row(g.getString("id"), sch, g.getString("name"), "0"));
			return whole(rows);
		}
		case "ClassList": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject c : where("classes", "gid", p.get("_gid")))
				rows.add(row(c.getString("id"), sch, c.getString("gid"), c.getString("name"), c.getString("tid"),
						c.getString("year"), "0"));
			return whole(rows);
		}
		case "CurrList": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject c : where("curriculum", "gid", p.get("_gid")))
				rows.add(row(c.getString("id"), sch, c.getString("gid"), c.getString("name"), "0"));
			return whole(rows);
		}
		case "StudentList": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject s : where("students", "cid", p.get("_id")))
				rows.add(row(s.getString("id"), sch, s.getString("cid"), s.getString("name")));
			return whole(rows);
		}
		case "TeacherList": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject ct : where("classTeachers", "cid", p.get("_cid"))) {
				JSONObject t = find("teachers", "id", ct.getString("tid"));
				rows.add(row(ct.getString("id"), sch, ct.getString("cid"), "", t.getString("id"),
						ct.getString("duty"), t.getString("teaId"), t.getString("name")));
			}
			return whole(rows);
		}
		case "ExamList": {
			String cid = p.get("_cid"), key = p.get("_key");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject e : sorted("exams", "dateStart",
					e -> e.getString("cid").equals(cid) && e.getString("name").contains(key(key))))
				rows.add(row(e.getString("id"), sch, e.getString("dateStart"), e.getString("dateEnd"),
						e.getString("gid"), e.getString("cid"), e.getString("type"), e.getString("name"),
						e.getString("intro"), "0"));
			return list(rows, p.get("_page"));
		}
		case "ExamInfo": {
			// F7 carries the subject's name: each row is one subject's score in the exam.
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject s : all("scores"))
				if (s.getString("examId").equals(p.get("_id")) && s.getString("sid").equals(p.get("_sid")))
					rows.add(row(s.getString("id"), sch, s.getString("sid"), s.getString("examId"),
							s.getString("currId"), s.getString("result"), s.getString("addtime"),
							find("curriculum", "id", s.getString("currId")).getString("name")));
			return whole(rows);
		}
		case "HomeworkList": {
			String cid = p.get("_cid"), key = p.get("_key");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject h : sorted("homework", "addtime",
					h -> h.getString("cid").equals(cid) && h.getString("title").contains(key(key))))
				rows.add(homework(h, sch));
			return list(rows, p.get("_page"));
		}
		case "HomeworkInfo": {
			JSONObject h = find("homework", "id", p.get("_id"));
			if (h == null)
				return "";
			Map<String, Object> r = homework(h, sch);
			r.put("F15", find("curriculum", "id", h.getString("currId")).getString("name"));
			r.put("F16", find("classes", "id", h.getString("cid")).getString("name"));
			return JSON.toJSONString(r);
		}
		case "HomeworkAdd":
		case "HomeworkAddImg": {
			// _cid holds one or more class ids joined with ","; each class gets its own homework.
			for (String cid : p.get("_cid").split(",")) {
				JSONObject h = new JSONObject();
				h.put("id", nextId("homework"));
				h.put("gid", p.get("_gid"));
				h.put("cid", cid);
				h.put("currId", p.get("_currid"));
				h.put("dtStart", p.get("_dtstart"));
				h.put("dtEnd", p.get("_dtend"));
				h.put("title", p.get("_title"));
				h.put("content", p.get("_content"));
				h.put("answer", "");
				h.put("contentFile", method.equals("HomeworkAddImg") ? p.get("_image") : "");
				h.put("answerFile", "");
				h.put("tid", p.get("_tid"));
				h.put("addtime", now());
				seed.getJSONArray("homework").add(h);
			}
			return "true";
		}
		case "UploadImage": {
			byte[] data;
			try {
				data = Base64.getMimeDecoder().decode(key(p.get("_image")));
			} catch (IllegalArgumentException e) {
				data = new byte[0];
			}
			if (data.length == 0)
				throw new Fault("Client", "图片数据无效");
			String path = "/upload/homework/up" + (++uploads) + ".jpg";
			File file = new File(uploadDir, path);
			try {
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), data);
			} catch (IOException e) {
				throw new Fault("Server", e.toString());
			}
			synchronized (images) {
				images.add(path);
			}
			return path;
		}
		case "ECLList":
			return list(cardLogs(p.get("_eccard"), p.get("_key"), null), p.get("_page"));
		case "AlarmList": {
			String card = p.get("_eccard"), key = p.get("_key");
			JSONObject s = find("students", "eccard", card);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject a : sorted("alarms", "addtime",
					a -> a.getString("eccard").equals(card) && a.getString("curDatetime").contains(key(key))))
				rows.add(row(a.getString("id"), sch, a.getString("eccard"), a.getString("curDatetime"),
						a.getString("alarmType"), a.getString("lng"), a.getString("lat"), a.getString("state"),
						a.getString("addtime"), "0", s.getString("name")));
			return list(rows, p.get("_page"));
		}
		case "GpsList": {
			String card = p.get("_eccard"), from = p.get("_dt1"), to = p.get("_dt2");
			boolean onlyGps = "true".equals(p.get("_onlygps"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject g : all("gps")) {
				String time = g.getString("time");
				if (g.getString("eccard").equals(card) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0
						&& (!onlyGps || g.getString("type").equals("GPS")))
					rows.add(row(g.getString("id"), time, g.getString("lng"), g.getString("lat")));
			}
			return whole(rows);
		}
		case "AppSlideList": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (JSONObject s : all("slides"))
				rows.add(row(s.getString("id"), s.getString("title"), s.getString("img"), s.getString("url")));
			return whole(rows);
		}
		case "DevOffline":
			return String.valueOf(!name(p.get("_utype"), p.get("_userid")).isEmpty());
		default:
			throw new Fault("Client", "未知方法 " + method);
		}
	}

	private static Map<String, Object> homework(JSONObject h, String sch) {
		return row(h.getString("id"), sch, h.getString("gid"), h.getString("cid"), h.getString("currId"),
				h.getString("dtStart"), h.getString("dtEnd"), h.getString("title"), h.getString("content"),
				h.getString("answer"), h.getString("contentFile"), h.getString("answerFile"), h.getString("tid"),
				h.getString("addtime"), "0");
	}

	/** Card records of one card, newest first; type null means every type. */
	private static List<Map<String, Object>> cardLogs(String card, String key, String type) {
		String sch = seed.getJSONObject("school").getString("id");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (JSONObject l : sorted("cardLogs", "addtime", l -> l.getString("eccard").equals(card)
				&& (type == null || type.equals(l.getString("type"))) && l.getString("addtime").contains(key(key))))
			rows.add(row(l.getString("id"), sch, l.getString("eccard"), l.getString("lcId"),
					Integer.valueOf(l.getString("type")), l.getString("addtime"), "0", l.getString("lcName")));
		return rows;
	}

	/** One row in the F-index layout: the values become F0, F1, ... in order. */
	private static Map<String, Object> row(Object... values) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < values.length; i++)
			r.put("F" + i, values[i] == null ? "" : values[i]);
		return r;
	}

	/** {"List":[...]} holding every row: the answer of the calls that send no _page. */
	private static String whole(List<Map<String, Object>> rows) {
		return "{\"List\":" + JSON.toJSONString(rows) + "}";
	}

	/** {"List":[...]} holding page _page (from 1) of the rows, ten a page. */
	private static String list(List<Map<String, Object>> rows, String page) {
		int n = 1;
		try {
			n = Math.max(1, Integer.parseInt(page));
		} catch (NumberFormatException e) {
		}
		int from = Math.min(rows.size(), (n - 1) * PAGE);
		return "{\"List\":" + JSON.toJSONString(rows.subList(from, Math.min(rows.size(), from + PAGE))) + "}";
	}

	/** The table's records themselves (changes to them stay in the data). */
	private static List<JSONObject> all(String table) {
		JSONArray array = seed.getJSONArray(table);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.size(); i++)
			list.add(array.getJSONObject(i));
		return list;
	}

	private static JSONObject find(String table, String field, String value) {
		for (JSONObject o : all(table))
			if (o.getString(field).equals(value))
				return o;
		return null;
	}

	private static List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : all(table))
			if (o.getString(field).equals(value))
				list.add(o);
		return list;
	}

	/** The records that pass, newest first by the given time field (then by id, newest first). */
	private static List<JSONObject> sorted(String table, String timeField, Predicate<JSONObject> filter) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : all(table))
			if (filter.test(o))
				list.add(o);
		list.sort(Comparator.comparing((JSONObject o) -> o.getString(timeField))
				.thenComparing(o -> Integer.parseInt(o.getString("id"))).reversed());
		return list;
	}

	private static boolean isTo(JSONObject m, String teacherId) {
		return m.getString("toGroup").equals("5") && m.getString("to").equals(teacherId);
	}

	private static boolean isFrom(JSONObject m, String teacherId) {
		return m.getString("fromGroup").equals("5") && m.getString("from").equals(teacherId);
	}

	private static String group(String groupId) {
		return seed.getJSONObject("groups").getString(groupId);
	}

	/**
	 * A message party's name: a teacher (group 5), or a student's parent (group 1) under the
	 * student's name, which the app follows with the group's name; "" if unknown.
	 */
	private static String name(String groupId, String id) {
		JSONObject o = "5".equals(groupId) ? find("teachers", "id", id)
				: "1".equals(groupId) ? find("students", "id", id) : null;
		if (o == null)
			return "";
		return o.getString("name");
	}

	private static String nextId(String table) {
		int max = 0;
		for (JSONObject o : all(table))
			max = Math.max(max, Integer.parseInt(o.getString("id")));
		return String.valueOf(max + 1);
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String key(String key) {
		return key == null ? "" : key;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
