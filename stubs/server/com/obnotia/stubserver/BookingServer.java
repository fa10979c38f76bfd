/*
 * Answers each POST by parsing the form, reading its "body" as JSON and, while holding the
 * server's lock, routing the path either to the login, code and password-reset handlers or, for
 * any other known path, to a handler that runs only once the MD5 of appid, timeStamp, character
 * and the enterprise key matches the sent sign. Handlers share the lists loaded in the constructor
 * and rely on that lock. Search, premises details and new orders all price a stay through price(),
 * which counts rooms left against orders not cancelled. A Refusal becomes HTTP 400; unreadable
 * JSON gives a fixed 400; other runtime errors give 500.
 */
package com.obnotia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A stand-in for the booking server, for development and tests. It answers every path the app's
 * services call, under /booking-api/ on 127.0.0.1, as the app sends them: form-encoded POSTs with
 * the JSON in "body", plus appid, timeStamp, character and sign on the signed paths. It works on
 * the data in stubs/server/data.json (read relative to the project root, the working directory of
 * both `mvn exec` and the tests) and keeps what the app creates (orders, payments, viewing plans,
 * confirmations, feedback, passwords) in memory until it stops. A refusal the user must see comes
 * back as HTTP 400 with a short message. It also serves the update file named by app/update and a
 * generated picture for each image path in the data, and a still frame for each video path.
 *
 * Run alone: main(port); in tests: start(0), port() or baseUrl(), lastCode(mobile), update(), stop().
 */
public class BookingServer {
	private static final String ROOT = "/booking-api/";
	private static final String DATA = "stubs/server/data.json";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Set<String> UNSIGNED = Set.of("enterprise/login", "common/getVerificationCode",
			"enterprise/forgetPassword");
	private static final long CODE_MINUTES = 10;

	/** A request the server turns down, with the message shown to the user. */
	private static class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message);
		}
	}

	private final HttpServer http;
	private final String base;
	private final JSONObject enterprise, update, service;
	private final JSONArray cities, premises;
	private final List<JSONObject> orders = new ArrayList<>(), settlements = new ArrayList<>(),
			plans = new ArrayList<>(), feedbacks = new ArrayList<>(), creditRecords = new ArrayList<>();
	/** mobile → {code, expiry in ms}. */
	private final Map<String, Object[]> codes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private long lastOrderId, lastPlanId;

	private BookingServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
		// Image and video paths in the data are relative to this server.
		String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)
				.replace("\"img/", "\"" + base + "img/").replace("\"video/", "\"" + base + "video/");
		JSONObject data = JSON.parseObject(text, Feature.OrderedField);
		enterprise = data.getJSONObject("enterprise");
		update = data.getJSONObject("update");
		service = data.getJSONObject("service");
		cities = data.getJSONArray("cities");
		premises = data.getJSONArray("premises");
		for (Object o : data.getJSONArray("orders")) {
			JSONObject seed = (JSONObject) o;
			orders.add(book(seed, false, seed.getLongValue("orderId"), seed.getString("status"), seed.getString("createTime")));
			lastOrderId = Math.max(lastOrderId, seed.getLongValue("orderId"));
		}
		for (Object o : data.getJSONArray("settlements")) {
			settlements.add((JSONObject) o);
		}
		for (Object o : data.getJSONArray("housePlans")) {
			JSONObject plan = (JSONObject) o;
			plan.put("enterpriseInfoId", enterprise.get("enterpriseInfoId"));
			plans.add(plan);
			lastPlanId = Math.max(lastPlanId, plan.getLongValue("housePlanId"));
		}
		http.createContext(ROOT, this::handle);
	}

	/** Starts a server on the given loopback port (0 = any free port). */
	public static BookingServer start(int port) throws IOException {
		BookingServer server = new BookingServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for Config.url: "http://127.0.0.1:port/booking-api/". */
	public String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** The verification code last issued for the mobile and not yet used, or null. */
	public synchronized String lastCode(String mobile) {
		Object[] code = codes.get(mobile);
		return code == null ? null : (String) code[0];
	}

	/** The "find me a place" requests received, oldest first. */
	public synchronized List<JSONObject> feedbacks() {
		return new ArrayList<>(feedbacks);
	}

	/** The live update record app/update answers with; tests change its intVersion and force. */
	public synchronized JSONObject update() {
		return update;
	}

	public static void main(String[] args) throws IOException {
		BookingServer server = start(Integer.parseInt(args[0]));
		System.out.println("Booking server at " + server.baseUrl());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(ROOT.length());
		try {
			if ("GET".equals(ex.getRequestMethod())) {
				if (path.equals("download/" + update.getString("file"))) {
					send(ex, 200, "application/vnd.android.package-archive", updateFile());
				} else if (path.startsWith("img/")) {
					send(ex, 200, "image/png", picture(path, "png"));
				} else if (path.startsWith("video/") && String.valueOf(ex.getRequestURI().getQuery()).startsWith("vframe/jpg/")) {
					send(ex, 200, "image/jpeg", picture(path, "jpeg"));
				} else {
					send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String body = form.get("body");
			JSONObject q = body == null || body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
			Object reply;
			synchronized (this) {
				reply = UNSIGNED.contains(path) ? unsigned(path, q) : signed(path, form, q);
			}
			if (reply == null) {
				send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply,
						SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Refusal r) {
			send(ex, 400, "text/plain; charset=utf-8", r.getMessage().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException | ClassCastException e) {
			send(ex, 400, "text/plain; charset=utf-8", "请求数据格式错误".getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> form = new HashMap<>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private Object unsigned(String path, JSONObject q) {
		switch (path) {
		case "enterprise/login":
			return login(q);
		case "common/getVerificationCode":
			return verificationCode(q);
		default:
			return forgetPassword(q);
		}
	}

	private Object signed(String path, Map<String, String> form, JSONObject q) {
		Supplier<Object> action = switch (path) {
			case "enterprise/changePwd" -> () -> changePassword(q);
			case "enterprise/baseInfo" -> this::account;
			case "enterprise/billingInfo" -> this::billing;
			case "base/searchData" -> this::baseData;
			case "app/update" -> this::updateInfo;
			case "search/searchPremises" -> () -> search(q);
			case "premises/getPremisesInfoExtById" -> () -> premisesInfo(q);
			case "order/add" -> () -> addOrder(q);
			case "order/getOrderList" -> () -> orderList(q);
			case "order/getOrderDetail" -> () -> order(q.getLongValue("orderId"));
			case "order/orderCancel" -> () -> cancelOrder(q);
			case "order/orderStat" -> () -> orderStat(q);
			case "pay/credit" -> () -> payByCredit(q);
			case "houseplan/add" -> () -> addPlan(q);
			case "houseplan/list" -> () -> planList(q);
			case "houseplan/info" -> () -> planInfo(q);
			case "enterprise/balacneList" -> () -> balanceList(q);
			case "enterprise/balanceConfirm" -> () -> confirmBalance(q);
			case "enterprise/creditRecordList" -> () -> page("creditRecords", creditRecords, q);
			case "user/houseFeedback" -> () -> feedback(q);
			default -> null;
		};
		if (action == null) {
			return null;
		}
		String appid = String.valueOf(enterprise.get("enterpriseInfoId"));
		String sign = md5(appid + form.get("timeStamp") + form.get("character") + enterprise.getString("mmhkey"));
		if (!appid.equals(form.get("appid")) || !sign.equalsIgnoreCase(form.get("sign"))) {
			throw new Refusal("签名验证失败，请重新登录");
		}
		return action.get();
	}

	// ---------------------------------------------------------------- account

	private Object login(JSONObject q) {
		if (!enterprise.getString("account").equals(q.getString("account"))
				|| !md5(enterprise.getString("password")).equalsIgnoreCase(q.getString("password"))) {
			throw new Refusal("账号或密码错误");
		}
		return reply("enterpriseInfo", account());
	}

	/** The enterprise record as EnterpriseInfo / BaseInfo read it: everything but the login. */
	private JSONObject account() {
		JSONObject info = new JSONObject(true);
		info.putAll(enterprise);
		info.remove("account");
		info.remove("password");
		return info;
	}

	private Object billing() {
		JSONObject info = new JSONObject(true);
		for (String key : new String[] {"cooperation", "proportion", "bankName", "holderName", "bankNumber"}) {
			info.put(key, enterprise.get(key));
		}
		return info;
	}

	private Object verificationCode(JSONObject q) {
		String mobile = q.getString("mobile");
		if (mobile == null || !mobile.equals(enterprise.getString("registeredMobile"))) {
			throw new Refusal("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, new Object[] {code, System.currentTimeMillis() + CODE_MINUTES * 60000});
		System.out.println("[booking server] 验证码 " + mobile + ": " + code);
		return new JSONObject();
	}

	private Object forgetPassword(JSONObject q) {
		String mobile = q.getString("mobile");
		Object[] code = codes.get(mobile);
		if (code == null || !code[0].equals(q.getString("code"))) {
			throw new Refusal("验证码错误");
		}
		if ((Long) code[1] < System.currentTimeMillis()) {
			throw new Refusal("验证码已过期，请重新获取");
		}
		setPassword(q);
		codes.remove(mobile);
		return new JSONObject();
	}

	private Object changePassword(JSONObject q) {
		if (!enterprise.getString("password").equals(q.getString("oldPassword"))) {
			throw new Refusal("原密码错误");
		}
		setPassword(q);
		return new JSONObject();
	}

	private void setPassword(JSONObject q) {
		String password = q.getString("newPassword");
		if (password == null || password.isEmpty()) {
			throw new Refusal("密码不能为空");
		}
		if (!password.equals(q.getString("reNewPassword"))) {
			throw new Refusal("两次密码输入不一致");
		}
		enterprise.put("password", password);
	}

	private Object updateInfo() {
		JSONObject info = new JSONObject(true);
		info.putAll(update);
		info.remove("file");
		info.put("url", base + "download/" + update.getString("file"));
		return info;
	}

	/** The new version's file: a small archive holding its version and change log. */
	private byte[] updateFile() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((update.getString("versionName") + " (" + update.get("intVersion") + ")\n"
					+ update.getString("log") + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/** A plain picture whose colour follows its path, in the given ImageIO format. */
	private static byte[] picture(String path, String format) throws IOException {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
		for (int y = 0; y < 120; y++) {
			for (int x = 0; x < 160; x++) {
				image.setRGB(x, y, y < 96 ? rgb : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, format, bytes);
		return bytes.toByteArray();
	}

	// ---------------------------------------------------------------- cities and premises

	/** The cities, each subway line spread into one entry per station as City.subwayInfos reads them. */
	private Object baseData() {
		JSONArray list = new JSONArray();
		for (Object o : cities) {
			JSONObject city = new JSONObject(true);
			city.putAll((JSONObject) o);
			JSONArray stations = new JSONArray();
			for (Object l : city.getJSONArray("subwayLines")) {
				JSONObject line = (JSONObject) l;
				for (Object s : line.getJSONArray("stations")) {
					JSONObject station = new JSONObject(true);
					station.put("subwayNum", line.get("subwayNum"));
					station.put("subwayName", line.get("subwayName"));
					station.putAll((JSONObject) s);
					stations.add(station);
				}
			}
			city.remove("subwayLines");
			city.put("subwayInfos", stations);
			list.add(city);
		}
		return reply("citys", list);
	}

	private JSONObject city(int cityId) {
		for (Object o : cities) {
			if (((JSONObject) o).getIntValue("cityId") == cityId) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The entry of the city's list (areas, airports, ...) whose idKey is id, or null. */
	private static JSONObject entry(JSONObject city, String list, String idKey, Object id) {
		for (Object o : city.getJSONArray(list)) {
			if (((JSONObject) o).get(idKey).equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** {premises, house, product} of a product id. */
	private JSONObject[] product(long productId) {
		for (Object p : premises) {
			for (Object h : ((JSONObject) p).getJSONArray("houses")) {
				for (Object r : ((JSONObject) h).getJSONArray("products")) {
					if (((JSONObject) r).getLongValue("merchantsProductId") == productId) {
						return new JSONObject[] {(JSONObject) p, (JSONObject) h, (JSONObject) r};
					}
				}
			}
		}
		return null;
	}

	/** {premises, house} of a house id. */
	private JSONObject[] house(long houseId) {
		for (Object p : premises) {
			for (Object h : ((JSONObject) p).getJSONArray("houses")) {
				if (((JSONObject) h).getLongValue("houseId") == houseId) {
					return new JSONObject[] {(JSONObject) p, (JSONObject) h};
				}
			}
		}
		return null;
	}

	private Object search(JSONObject q) {
		LocalDate in = q.getIntValue("startTime") > 0 ? day(q.getLongValue("startTime")) : LocalDate.now().plusDays(1);
		LocalDate out = q.getIntValue("endTime") > 0 ? day(q.getLongValue("endTime")) : in.plusDays(1);
		if (!out.isAfter(in)) {
			out = in.plusDays(1);
		}
		JSONObject city = city(q.getIntValue("cityId"));
		String word = q.getString("searchContent") == null ? "" : q.getString("searchContent").trim();
		int area = q.getIntValue("areaId"), district = q.getIntValue("businessDistrictId"), line = q.getIntValue("subwayNum"),
				site = q.getIntValue("subwaySiteId"), eia = q.getIntValue("eiaid");
		int min = q.getIntValue("minPrice"), max = q.getIntValue("maxPrice");
		List<JSONObject> rows = new ArrayList<>();
		Map<JSONObject, Long> prices = new IdentityHashMap<>();
		Map<JSONObject, Integer> scores = new IdentityHashMap<>();
		for (Object o : premises) {
			JSONObject p = (JSONObject) o;
			if (city == null || p.getIntValue("cityId") != city.getIntValue("cityId")
					|| area != 0 && p.getIntValue("areaId") != area
					|| district != 0 && p.getIntValue("businessDistrictId") != district
					|| site != 0 && !p.getJSONArray("subwaySiteIds").contains(site)
					|| line != 0 && !onLine(city, line, p.getJSONArray("subwaySiteIds"))
					|| eia != 0 && !p.getJSONArray("nearby").contains(eia)
					|| !word.isEmpty() && !places(p, city).contains(word)) {
				continue;
			}
			JSONObject row = summary(p, city, in, out);
			Long price = row.getLong("dayPrice") != null ? row.getLong("dayPrice")
					: row.getLong("monthPrice") != null ? row.getLong("monthPrice") / 30 : null;
			if (min > 0 && (price == null || price < min) || max > 0 && (price == null || price > max)) {
				continue;
			}
			rows.add(row);
			prices.put(row, price == null ? Long.MAX_VALUE : price);
			scores.put(row, p.getJSONObject("scope").getIntValue("scope"));
		}
		int orderBy = q.getIntValue("orderBy");
		if (orderBy == 2) {
			rows.sort(Comparator.comparing(prices::get));
		} else if (orderBy == 3) {
			rows.sort(Comparator.comparing(prices::get, Comparator.reverseOrder()));
		} else if (orderBy == 4) {
			rows.sort(Comparator.comparing(scores::get, Comparator.reverseOrder()));
		}
		int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10;
		int from = Math.min(rows.size(), (Math.max(1, q.getIntValue("page")) - 1) * size);
		return reply("searchinfos", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
	}

	private static boolean onLine(JSONObject city, int line, JSONArray sites) {
		for (Object l : city.getJSONArray("subwayLines")) {
			if (((JSONObject) l).getIntValue("subwayNum") == line) {
				for (Object s : ((JSONObject) l).getJSONArray("stations")) {
					if (sites.contains(((JSONObject) s).getInteger("subwaySiteId"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The names a keyword is looked for in: premises, address, area, district, nearby places and stations. */
	private static String places(JSONObject p, JSONObject city) {
		StringBuilder text = new StringBuilder(p.getString("permisesName")).append(' ').append(p.getString("address"));
		text.append(' ').append(entry(city, "areas", "areaId", p.get("areaId")).getString("areaName"));
		text.append(' ').append(entry(city, "businessDistricts", "businessDistrictId", p.get("businessDistrictId"))
				.getString("businessDistrictName"));
		for (String list : new String[] {"airports", "trains", "cars", "infirmarys"}) {
			for (Object e : city.getJSONArray(list)) {
				if (p.getJSONArray("nearby").contains(((JSONObject) e).get("eIAId"))) {
					text.append(' ').append(((JSONObject) e).getString("eIAName"));
				}
			}
		}
		for (Object l : city.getJSONArray("subwayLines")) {
			for (Object s : ((JSONObject) l).getJSONArray("stations")) {
				if (p.getJSONArray("subwaySiteIds").contains(((JSONObject) s).get("subwaySiteId"))) {
					text.append(' ').append(((JSONObject) s).getString("subwaySiteName"));
				}
			}
		}
		return text.toString();
	}

	/** A premises as a search result (SearchInfos), priced for the stay. */
	private JSONObject summary(JSONObject p, JSONObject city, LocalDate in, LocalDate out) {
		JSONObject row = new JSONObject(true);
		row.put("permisesId", p.get("permisesId"));
		row.put("permisesName", p.get("permisesName"));
		JSONObject image = null;
		for (Object i : p.getJSONArray("premisesImageList")) {
			int sort = ((JSONObject) i).getIntValue("fileSort");
			if (image == null || sort == 4 || sort == 5 && image.getIntValue("fileSort") != 4) {
				image = (JSONObject) i;
			}
		}
		row.put("imgUrl", image == null ? null : image.get("filePath"));
		row.put("brandFilePath", p.get("brandFilePath"));
		row.put("cityName", city.get("cityName"));
		row.put("areaName", entry(city, "areas", "areaId", p.get("areaId")).get("areaName"));
		row.put("businessDistrictName", entry(city, "businessDistricts", "businessDistrictId",
				p.get("businessDistrictId")).get("businessDistrictName"));
		JSONArray devices = new JSONArray();
		for (Object d : list(p, "publicDeviceList")) {
			devices.add(((JSONObject) d).get("fileUrl"));
		}
		row.put("devicesUrl", devices);
		row.put("videos", list(p, "videos"));
		Double day = null, month = null;
		boolean open = false;
		for (Object h : p.getJSONArray("houses")) {
			for (Object r : ((JSONObject) h).getJSONArray("products")) {
				JSONObject priced = price(p, (JSONObject) h, (JSONObject) r, in, out);
				open |= priced.getBooleanValue("valid");
				if ("LONG".equals(priced.getString("lease"))) {
					month = month == null ? priced.getDouble("channelMonthPrice") : Math.min(month, priced.getDouble("channelMonthPrice"));
				} else {
					day = day == null ? priced.getDouble("channelAvgPrice") : Math.min(day, priced.getDouble("channelAvgPrice"));
				}
			}
		}
		row.put("dayPrice", day == null ? null : Math.round(day));
		row.put("monthPrice", month == null ? null : Math.round(month));
		row.put("status", open ? 1 : 2);
		return row;
	}

	private Object premisesInfo(JSONObject q) {
		JSONObject p = null;
		for (Object o : premises) {
			if (((JSONObject) o).getLongValue("permisesId") == q.getLongValue("premisesId")) {
				p = (JSONObject) o;
			}
		}
		if (p == null) {
			throw new Refusal("该房源不存在");
		}
		LocalDate in = day(q.getLongValue("startTime")), out = day(q.getLongValue("endTime"));
		if (!out.isAfter(in)) {
			throw new Refusal("离店日期须晚于入住日期");
		}
		JSONObject info = copy(p, "premisesImageList", "publicDeviceList", "serviceDeviceList");
		info.remove("houses");
		JSONArray houses = new JSONArray();
		for (Object h : p.getJSONArray("houses")) {
			JSONObject house = copy((JSONObject) h, "livingDeviceList", "dailyDeviceList", "bedroomImageList",
					"kitchenImageList", "toiletImageList", "roomImageList", "policyInfoList", "commentList");
			house.remove("products");
			JSONArray products = new JSONArray();
			for (Object r : ((JSONObject) h).getJSONArray("products")) {
				products.add(price(p, (JSONObject) h, (JSONObject) r, in, out));
			}
			house.put("productList", products);
			houses.add(house);
		}
		info.put("houseList", houses);
		return info;
	}

	/** A shallow copy of the object with the named lists present, empty where the data has none. */
	private static JSONObject copy(JSONObject object, String... lists) {
		JSONObject copy = new JSONObject(true);
		copy.putAll(object);
		for (String list : lists) {
			copy.put(list, list(object, list));
		}
		return copy;
	}

	private static JSONArray list(JSONObject object, String key) {
		return object.containsKey(key) ? object.getJSONArray(key) : new JSONArray();
	}

	// ---------------------------------------------------------------- prices

	/**
	 * The product (ProductInfo) priced for the stay [in, out): the nightly prices it charges the
	 * enterprise from 15 days before check-in to a month after check-out with the rooms left each
	 * night, the stay's totals and averages, the channel prices (the enterprise's price: the sale
	 * price times the proportion for LOW_PRICE, the sale price for RETURN_ON), the rebate or margin,
	 * the monthly prices of a long lease, and whether the stay can be booked: from today on, rooms
	 * left every night, and a short lease of "conditions" to 28 nights or a long lease of at least
	 * "conditions" months.
	 */
	private JSONObject price(JSONObject p, JSONObject house, JSONObject product, LocalDate in, LocalDate out) {
		String cooperation = p.containsKey("cooperation") ? p.getString("cooperation") : enterprise.getString("cooperation");
		double proportion = (p.containsKey("proportion") ? p : enterprise).getDoubleValue("proportion");
		double rate = "LOW_PRICE".equals(cooperation) ? proportion / 100 : 1;
		boolean longLease = "LONG".equals(product.getString("lease"));
		int nights = (int) ChronoUnit.DAYS.between(in, out);
		int conditions = Math.max(1, product.getIntValue("conditions"));
		double total = 0, channelTotal = 0;
		boolean open = !in.isBefore(LocalDate.now());
		JSONArray calendar = new JSONArray();
		for (LocalDate d = in.minusDays(15); !d.isAfter(out.plusMonths(1)); d = d.plusDays(1)) {
			double price = nightly(product, d), channel = round(price * rate);
			int left = roomsLeft(product, d);
			calendar.add(night(d, channel, left));
			if (!d.isBefore(in) && d.isBefore(out)) {
				total += price;
				channelTotal += channel;
				open &= left > 0;
			}
		}
		JSONObject priced = new JSONObject(true);
		for (String key : new String[] {"merchantsProductId", "productName", "lease", "payment", "conditions", "whole",
				"paymentMonth", "pledgeMonth", "cancelPolicyTag", "cancelPolicy"}) {
			priced.put(key, product.get(key));
		}
		priced.put("merchantsId", p.containsKey("merchantsId") ? p.get("merchantsId") : p.get("permisesId"));
		priced.put("houseId", house.get("houseId"));
		priced.put("houseIntro", house.get("houseIntro"));
		priced.put("permisesName", p.get("permisesName"));
		if (product.containsKey("breakfast")) {
			priced.put("service", reply("breakfast", product.get("breakfast")));
		}
		priced.put("cooperation", cooperation);
		priced.put("proportion", num(proportion));
		priced.put("totolMoney", num(total));
		priced.put("avgPrice", num(total / nights));
		priced.put("channelTotolMoney", num(channelTotal));
		priced.put("channelAvgPrice", num(channelTotal / nights));
		priced.put("enterpriseMoney", num(rate < 1 ? total - channelTotal : total * proportion / 100));
		priced.put("shortPriceList", calendar);
		if (longLease) {
			priced.put("monthPrice", num(total / nights * 30));
			priced.put("channelMonthPrice", num(channelTotal / nights * 30));
			JSONArray months = new JSONArray();
			for (LocalDate m = in.withDayOfMonth(1); months.size() < 6; m = m.plusMonths(1)) {
				double sum = 0;
				for (LocalDate d = m; d.getMonth() == m.getMonth(); d = d.plusDays(1)) {
					sum += round(nightly(product, d) * rate);
				}
				months.add(night(m, round(sum / m.lengthOfMonth() * 30), null));
			}
			priced.put("longPriceList", months);
		}
		priced.put("valid", open && (longLease ? !out.isBefore(in.plusMonths(conditions)) : nights >= conditions && nights <= 28));
		return priced;
	}

	private static double nightly(JSONObject product, LocalDate d) {
		return product.getJSONArray("prices").getDoubleValue(d.getDayOfWeek().getValue() - 1);
	}

	/** The product's rooms for the night less those booked by orders not cancelled. */
	private int roomsLeft(JSONObject product, LocalDate d) {
		int left = product.getJSONArray("inventory").getIntValue(d.getDayOfWeek().getValue() - 1);
		int date = date(d);
		for (JSONObject order : orders) {
			if (order.getLongValue("productInfoId") == product.getLongValue("merchantsProductId")
					&& !"CANCEL".equals(order.getString("status"))
					&& order.getIntValue("checkInTime") <= date && date < order.getIntValue("checkOutTime")) {
				left -= order.getIntValue("rommNum");
			}
		}
		return Math.max(0, left);
	}

	/** One ShortPriceInfo entry. */
	private static JSONObject night(LocalDate d, double price, Integer inventory) {
		JSONObject night = new JSONObject(true);
		night.put("effectiveTime", date(d));
		night.put("price", num(price));
		night.put("inventory", inventory);
		return night;
	}

	// ---------------------------------------------------------------- orders

	private Object addOrder(JSONObject q) {
		JSONObject order = book(q, true, lastOrderId + 1, null, LocalDateTime.now().format(TIME));
		orders.add(order);
		lastOrderId++;
		return reply("orderId", order.get("orderId"));
	}

	/**
	 * An order of the product for the stay in q, priced by the server: the total is the whole-yuan
	 * price per room (the channel total for LOW_PRICE, the sale total otherwise) times the rooms, as
	 * the order page shows it. With check set, every night must have the rooms and the stay must fit
	 * the product. A new order (status null) waits for payment when paid online and is being
	 * handled when paid at the desk.
	 */
	private JSONObject book(JSONObject q, boolean check, long orderId, String status, String createTime) {
		JSONObject[] found = product(q.getLongValue("productInfoId"));
		if (found == null) {
			throw new Refusal("该产品不存在");
		}
		LocalDate in = day(q.getLongValue("checkInTime")), out = day(q.getLongValue("checkOutTime"));
		if (!out.isAfter(in)) {
			throw new Refusal("离店日期须晚于入住日期");
		}
		int rooms = Math.max(1, q.getIntValue("rommNum"));
		if (check) {
			for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
				if (roomsLeft(found[2], d) < rooms) {
					throw new Refusal("所选日期房间不足，请修改入住日期或房间数");
				}
			}
		}
		JSONObject priced = price(found[0], found[1], found[2], in, out);
		if (check && !priced.getBooleanValue("valid")) {
			throw new Refusal("所选日期不符合该产品的预订条件");
		}
		String cooperation = priced.getString("cooperation");
		boolean lowPrice = "LOW_PRICE".equals(cooperation), longLease = "LONG".equals(priced.getString("lease"));
		long perRoom = (long) (lowPrice ? priced.getDoubleValue("channelTotolMoney") : priced.getDoubleValue("totolMoney"));
		long total = perRoom * rooms;
		int nights = (int) ChronoUnit.DAYS.between(in, out);
		String mode = q.getString("modePayment") != null ? q.getString("modePayment")
				: priced.getIntValue("payment") == 1 ? "ONLINE" : "DESK";
		JSONObject order = new JSONObject(true);
		order.put("orderId", orderId);
		order.put("enterpriseInfoId", enterprise.get("enterpriseInfoId"));
		order.put("status", status != null ? status : "ONLINE".equals(mode) ? "WAIT_PAY" : "DEAL_WITH");
		order.put("modePayment", mode);
		order.put("orderType", priced.getString("lease"));
		order.put("productInfoId", priced.get("merchantsProductId"));
		order.put("houseId", priced.get("houseId"));
		order.put("houseName", priced.getString("permisesName") + " " + priced.getString("houseIntro"));
		order.put("checkInTime", date(in));
		order.put("checkOutTime", date(out));
		long months = ChronoUnit.MONTHS.between(in, out);
		order.put("tenancy", longLease && months > 0 && in.plusMonths(months).equals(out) ? months + "个月" : nights + "天");
		order.put("rommNum", rooms);
		order.put("checkPersonList", list(q, "checkPersons"));
		order.put("total", total);
		order.put("cooperation", cooperation);
		order.put("proportion", priced.get("proportion"));
		order.put("enterpriseMoney", num(lowPrice ? (long) priced.getDoubleValue("totolMoney") * rooms - total
				: total * priced.getDoubleValue("proportion") / 100));
		if (longLease) {
			order.put("price", priced.get(lowPrice ? "channelMonthPrice" : "monthPrice"));
			order.put("paymentMonth", priced.get("paymentMonth"));
			order.put("pledgeMonth", priced.get("pledgeMonth"));
		}
		for (String key : new String[] {"orderAnName", "orderAnMobile", "requirements", "invoiceTitle", "invoiceAddress",
				"orderSource", "cancelReason"}) {
			order.put(key, q.get(key));
		}
		order.put("createTime", createTime);
		// The order keeps the product as booked: the prices of the nights of the stay, which the
		// order's price detail lists.
		JSONArray stay = new JSONArray();
		for (Object night : priced.getJSONArray("shortPriceList")) {
			int d = ((JSONObject) night).getIntValue("effectiveTime");
			if (d >= date(in) && d < date(out)) {
				stay.add(night);
			}
		}
		JSONObject booked = new JSONObject(true);
		booked.putAll(priced);
		booked.put("shortPriceList", stay);
		order.put("product", JSON.toJSONString(booked, SerializerFeature.DisableCircularReferenceDetect));
		return order;
	}

	/** The enterprise's order (OrderDetailInfo). */
	private JSONObject order(long orderId) {
		for (JSONObject order : orders) {
			if (order.getLongValue("orderId") == orderId) {
				return order;
			}
		}
		throw new Refusal("订单不存在");
	}

	private Object orderList(JSONObject q) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject order : orders) {
			JSONObject row = new JSONObject(true);
			for (String key : new String[] {"orderId", "houseName", "rommNum", "total", "checkInTime", "checkOutTime",
					"status", "orderType", "createTime"}) {
				row.put(key, order.get(key));
			}
			rows.add(row);
		}
		return page("orderList", rows, q);
	}

	/** The rows newest first, from offset, at most limit (10 when absent). */
	private static Object page(String key, List<JSONObject> rows, JSONObject q) {
		List<JSONObject> newest = new ArrayList<>(rows);
		Collections.reverse(newest);
		int limit = q.getIntValue("limit") > 0 ? q.getIntValue("limit") : 10;
		int from = Math.min(newest.size(), Math.max(0, q.getIntValue("offset")));
		return reply(key, new ArrayList<>(newest.subList(from, Math.min(newest.size(), from + limit))));
	}

	private Object cancelOrder(JSONObject q) {
		JSONObject order = order(q.getLongValue("orderId"));
		if (!"DEAL_WITH".equals(order.getString("status")) && !"WAIT_PAY".equals(order.getString("status"))) {
			throw new Refusal("该订单当前状态不能取消");
		}
		order.put("status", "CANCEL");
		order.put("cancelReason", q.getString("cancelReason"));
		return new JSONObject();
	}

	private Object payByCredit(JSONObject q) {
		JSONObject order = order(q.getLongValue("orderId"));
		if (!"WAIT_PAY".equals(order.getString("status"))) {
			throw new Refusal("该订单当前状态不能支付");
		}
		BigDecimal total = order.getBigDecimal("total"), credit = enterprise.getBigDecimal("credit");
		if (credit.compareTo(total) < 0) {
			throw new Refusal("信用额度不足");
		}
		enterprise.put("credit", credit.subtract(total));
		order.put("status", "SUCCESS");
		JSONObject record = new JSONObject(true);
		record.put("creditRecordId", creditRecords.size() + 1);
		record.put("orderId", order.get("orderId"));
		record.put("money", total);
		record.put("credit", enterprise.get("credit"));
		record.put("createTime", LocalDateTime.now().format(TIME));
		creditRecords.add(record);
		return new JSONObject();
	}

	/**
	 * Orders created in [startTime, endTime] (yyyyMMdd, either may be absent) by state, and the
	 * settlements dated in it by status, each as {count, money}.
	 */
	private Object orderStat(JSONObject q) {
		long from = q.getLongValue("startTime"), to = q.getLongValue("endTime");
		String[] keys = {"cancel", "processing", "completed", "unconfirmedBalance", "confirmedBalance", "hadBalance"};
		int[] counts = new int[6];
		double[] money = new double[6];
		for (JSONObject order : orders) {
			long d = date(order.getString("createTime"));
			if ((from == 0 || d >= from) && (to == 0 || d <= to)) {
				String status = order.getString("status");
				int k = "CANCEL".equals(status) ? 0 : "COMPLETE".equals(status) || "CLICK_OUT".equals(status) ? 2 : 1;
				counts[k]++;
				money[k] += order.getDoubleValue("total");
			}
		}
		for (JSONObject balance : settlements) {
			long d = date(balance.getString("createTime"));
			if ((from == 0 || d >= from) && (to == 0 || d <= to)) {
				int k = 2 + balance.getIntValue("status");
				counts[k]++;
				money[k] += order(balance.getLongValue("orderId")).getDoubleValue("enterpriseMoney");
			}
		}
		JSONObject stat = new JSONObject(true);
		for (int k = 0; k < 6; k++) {
			JSONObject detail = reply("count", counts[k]);
			detail.put("money", Math.round(money[k]));
			stat.put(keys[k], detail);
		}
		return stat;
	}

	// ---------------------------------------------------------------- settlements

	/** The settlements (SettlementListInfo), each with the amounts of its order. */
	private Object balanceList(JSONObject q) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject balance : settlements) {
			JSONObject order = order(balance.getLongValue("orderId"));
			JSONObject row = new JSONObject(true);
			row.put("enterpriseBalanceId", balance.get("enterpriseBalanceId"));
			row.put("orderId", order.get("orderId"));
			row.put("productName", order.get("houseName"));
			row.put("total", order.get("total"));
			row.put("enterpriseMoney", order.get("enterpriseMoney"));
			row.put("proportion", order.get("proportion"));
			row.put("cooperation", "LOW_PRICE".equals(order.getString("cooperation")) ? 1 : 2);
			row.put("status", balance.get("status"));
			row.put("createTime", balance.get("createTime"));
			rows.add(row);
		}
		return page("enterpriseBalances", rows, q);
	}

	private Object confirmBalance(JSONObject q) {
		for (JSONObject balance : settlements) {
			if (balance.getLongValue("enterpriseBalanceId") == q.getLongValue("enterpriseBalanceId")) {
				if (balance.getIntValue("status") != 1) {
					throw new Refusal("该结算单已确认");
				}
				balance.put("status", 2);
				return new JSONObject();
			}
		}
		throw new Refusal("结算单不存在");
	}

	// ---------------------------------------------------------------- viewing plans and feedback

	/**
	 * Stores a viewing appointment. A new one waits for the premises' staff: status PROCESS, which
	 * the app labels 处理中.
	 */
	private Object addPlan(JSONObject q) {
		if (house(q.getLongValue("houseId")) == null) {
			throw new Refusal("该房源不存在");
		}
		JSONObject plan = new JSONObject(true);
		plan.put("housePlanId", ++lastPlanId);
		plan.put("enterpriseInfoId", enterprise.get("enterpriseInfoId"));
		for (String key : new String[] {"houseId", "homeTime", "inHouseTime", "outHouseTime", "isVideo", "name", "mobile",
				"phone", "annotation", "source"}) {
			plan.put(key, q.get(key));
		}
		plan.put("status", "PROCESS");
		plan.put("createTime", LocalDateTime.now().format(TIME));
		plans.add(plan);
		return reply("housePlanId", plan.get("housePlanId"));
	}

	/** The plan (HousePlanDetail) with its premises, house and the staff to contact. */
	private JSONObject planView(JSONObject plan) {
		JSONObject[] found = house(plan.getLongValue("houseId"));
		JSONObject staff = found[0].containsKey("contacts") ? found[0] : service;
		JSONObject view = new JSONObject(true);
		view.putAll(plan);
		view.put("premisesName", found[0].get("permisesName"));
		view.put("houseIntro", found[1].get("houseIntro"));
		view.put("contacts", staff.get("contacts"));
		view.put("contactsPhone", staff.get("contactsPhone"));
		return view;
	}

	private Object planList(JSONObject q) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject plan : plans) {
			rows.add(planView(plan));
		}
		return page("housePlans", rows, q);
	}

	private Object planInfo(JSONObject q) {
		for (JSONObject plan : plans) {
			if (plan.getLongValue("housePlanId") == q.getLongValue("housePlanId")) {
				return planView(plan);
			}
		}
		throw new Refusal("看房预约不存在");
	}

	private Object feedback(JSONObject q) {
		JSONObject entry = new JSONObject(true);
		entry.put("feedbackId", feedbacks.size() + 1);
		entry.put("enterpriseInfoId", enterprise.get("enterpriseInfoId"));
		entry.putAll(q);
		entry.put("createTime", LocalDateTime.now().format(TIME));
		feedbacks.add(entry);
		return reply("feedbackId", entry.get("feedbackId"));
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject reply(String key, Object value) {
		JSONObject reply = new JSONObject(true);
		reply.put(key, value);
		return reply;
	}

	private static LocalDate day(long yyyymmdd) {
		try {
			return LocalDate.parse(String.valueOf(yyyymmdd), DateTimeFormatter.BASIC_ISO_DATE);
		} catch (DateTimeParseException e) {
			throw new Refusal("日期格式错误");
		}
	}

	private static int date(LocalDate d) {
		return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
	}

	/** yyyyMMdd of a "yyyy-MM-dd HH:mm:ss" time. */
	private static long date(String time) {
		return Long.parseLong(time.substring(0, 10).replace("-", ""));
	}

	private static double round(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** A money value rounded to cents: a whole number when it has no cents. */
	private static Number num(double value) {
		double cents = round(value);
		return cents == Math.rint(cents) ? (Number) (long) cents : (Number) cents;
	}

	private static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
