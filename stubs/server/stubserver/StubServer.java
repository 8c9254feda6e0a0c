package stubserver;

/*
 * Stand-in for the bus drivers' backend, which can't be had here: a small HTTP server on this machine
 * that serves the contract of BaseApiService (a form POST to "/<method>", GET /getServiceData) and
 * keeps its data in memory, loaded from stubs/seed.json at start() and at every reset().
 */

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    /** The whole state; tests may read and change it. */
    public static Data data;

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static String url;

    public static class Data {
        public List<Driver> drivers;
        public List<Car> cars;
        public List<Area> areas;
        public List<Trip> trips;
        public Service service;
        public Version version;
    }

    public static class Driver {
        public int id;
        public String name;
        public String phone;
        /** 32 lowercase hex MD5 */
        public String password;
        /** null until login, and again after a phone change */
        public String token;
        /** standby area, 0 = none */
        public int areaId;
    }

    public static class Car {
        public int id;
        public String platNo;
        /** the driver holding it, 0 = free */
        public int driverId;
    }

    public static class Area {
        public int id;
        public String name;
    }

    public static class Trip {
        public int id;
        /** days after today, 0..6 */
        public int day;
        public int carId;
        public int driverId;
        public boolean charter;
        /** "HH:mm" */
        public String departureTime;
        public int maxPassenger;
        public List<Station> stations;
        public List<Passenger> passengers;
        /** where the trip stands now; the first station until it gets under way */
        public int currentStationId;
        /** 0 waiting, 2 under way, 3 finished */
        public int status;

        Station first() {
            return stations.get(0);
        }

        Station last() {
            return stations.get(stations.size() - 1);
        }

        List<Passenger> passengersWhere(Predicate<Passenger> filter) {
            return passengers.stream().filter(filter).collect(Collectors.toList());
        }

        List<Passenger> boarding(int stationId) {
            return passengersWhere(q -> q.boardStationId == stationId);
        }

        List<Passenger> leaving(int stationId) {
            return passengersWhere(q -> q.leaveStationId == stationId);
        }
    }

    public static class Station {
        public int id;
        public String name;
        public String address;
        public String latitude;
        public String longitude;
        /** "HH:mm" */
        public String arrivalTime;
    }

    public static class Passenger {
        public String name;
        public String contact;
        public String note;
        public String ticket;
        public int boardStationId;
        public int leaveStationId;
        public boolean checked;
    }

    public static class Service {
        public String mobile;
        public List<Dispatcher> dispatchers;
    }

    public static class Dispatcher {
        public String name;
        public String mobile;
    }

    public static class Version {
        public String version;
        public String info;
        public String url;
    }

    /** A refused call: code 0 with this msg. */
    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    public static synchronized String start() {
        if (url == null) {
            reset();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", StubServer::handle);
            server.setExecutor(null); // one request at a time
            server.start();
            url = "http://localhost:" + server.getAddress().getPort() + "/";
        }
        return url;
    }

    public static synchronized void reset() {
        try (Reader r = Files.newBufferedReader(Path.of("stubs/seed.json"), UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Trip t : data.trips) {
            t.currentStationId = t.first().id;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        Map<String, Object> answer;
        synchronized (StubServer.class) { // against a test's reset() or changes in between
            answer = call(ex.getRequestURI().getPath().substring(1), p);
        }
        byte[] body = GSON.toJson(answer).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> p = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return p;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return p;
    }

    /** The answer to one call, null for an unknown method. */
    private static Map<String, Object> call(String method, Map<String, String> p) {
        try {
            switch (method) {
                case "getVersionData": // the app compares the version itself
                    return ok(map("version", data.version.version, "info", data.version.info, "url", data.version.url));
                case "getLogginData":
                    for (Driver d : data.drivers) {
                        if (d.phone.equals(p.get("username")) && d.password.equals(p.get("password"))) {
                            d.token = UUID.randomUUID().toString(); // a new login ends the old token
                            return ok(map("token", d.token, "id", d.id, "username", d.name));
                        }
                    }
                    throw new Fail("手机号或密码错误");
                case "getChangePwdData": {
                    Driver d = driver(p);
                    if (!d.phone.equals(p.get("mobilePhone")) || !d.password.equals(p.get("oldPwd"))) {
                        throw new Fail("原密码错误");
                    }
                    if (blank(p.get("newPwd"))) {
                        throw new Fail("新密码不能为空");
                    }
                    d.password = p.get("newPwd");
                    return ok(null);
                }
                case "getSelectCarData": {
                    Driver d = driver(p);
                    String filter = p.getOrDefault("platNo", "");
                    List<Object> r = new ArrayList<>();
                    for (Car c : data.cars) {
                        if (c.platNo.contains(filter)) {
                            r.add(map("vehicleId", c.id, "platNo", c.platNo, "occupy", c.driverId == d.id,
                                    "occupyDriverId", c.driverId));
                        }
                    }
                    return ok(r);
                }
                case "getBindStatusData":
                    return ok(map("bind", heldCar(driver(p)) != null));
                case "getStartWorkData": {
                    Driver d = driver(p);
                    Car c = car(num(p.get("vehicleId")));
                    if (c == null) {
                        throw new Fail("请重新选择车辆");
                    }
                    if (c.driverId != 0 && c.driverId != d.id) {
                        throw new Fail("该车辆已被其他司机占用，请重新选择车辆");
                    }
                    Car old = heldCar(d); // a driver holds at most one car
                    if (old != null) {
                        old.driverId = 0;
                    }
                    c.driverId = d.id;
                    return ok(null);
                }
                case "getReleaseCarData": {
                    Driver d = driver(p);
                    ownCar(d, p.get("vehicleId")).driverId = 0;
                    return ok(null);
                }
                case "getAddCarData": {
                    driver(p);
                    String plate = p.getOrDefault("platNo", "").trim();
                    if (plate.isEmpty()) {
                        throw new Fail("车牌号不能为空");
                    }
                    if (data.cars.stream().anyMatch(c -> c.platNo.equals(plate))) {
                        throw new Fail("该车牌已存在");
                    }
                    Car c = new Car();
                    c.id = data.cars.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                    c.platNo = plate;
                    data.cars.add(c);
                    return ok(null);
                }
                case "getStandAreaInfoData": {
                    Area a = area(driver(p).areaId);
                    return ok(map("areaName", a == null ? "" : a.name));
                }
                case "getStandAreaData": {
                    driver(p);
                    List<Object> r = new ArrayList<>();
                    for (Area a : data.areas) {
                        r.add(map("areaId", a.id, "areaName", a.name));
                    }
                    return ok(r);
                }
                case "getStandByAreaData": {
                    Driver d = driver(p);
                    ownCar(d, p.get("vehicleId"));
                    Area a = area(num(p.get("areaId")));
                    if (a == null) {
                        throw new Fail("区域不存在");
                    }
                    d.areaId = a.id;
                    return ok(null);
                }
                case "getCancleStandByAreaData": {
                    Driver d = driver(p);
                    ownCar(d, p.get("vehicleId"));
                    d.areaId = 0;
                    return ok(null);
                }
                case "getTodayTask": {
                    Car c = ownCar(driver(p), p.get("vehicleId"));
                    List<Object> r = new ArrayList<>();
                    for (Trip t : sorted(x -> x.day == 0 && x.carId == c.id && x.status != 3)) {
                        r.add(map("transportId", t.id, "stationId", t.currentStationId, "status", t.status,
                                "charter", t.charter, "originName", t.first().name, "terminalName", t.last().name,
                                "departureTime", t.departureTime, "orderPassenger", t.passengers.size()));
                    }
                    return ok(r);
                }
                case "getTaskDetailData": { // isNextStation and isCharter don't matter: the station and the trip say it all
                    Trip t = ownTrip(driver(p), p.get("transportId"));
                    int sid = num(p.get("stationId"));
                    int i = 0;
                    while (i < t.stations.size() && t.stations.get(i).id != sid) {
                        i++;
                    }
                    if (i == t.stations.size()) {
                        throw new Fail("站点不存在");
                    }
                    Station s = t.stations.get(i);
                    if (t.status != 3) { // a finished trip stays finished
                        t.status = 2;
                        t.currentStationId = s.id;
                    }
                    List<Object> boarding = new ArrayList<>();
                    for (Passenger q : t.boarding(s.id)) {
                        boarding.add(map("passenger", q.name, "contact", q.contact, "checked", q.checked));
                    }
                    boolean terminal = i == t.stations.size() - 1;
                    Map<String, Object> r = map("originName", t.first().name, "terminalName", t.last().name,
                            "stopNum", t.stations.size(),
                            "runningTime", (int) Duration.between(LocalTime.parse(t.first().arrivalTime),
                                    LocalTime.parse(t.last().arrivalTime)).toMinutes(),
                            "orderPassenger", t.passengers.size(), "maxPassenger", t.maxPassenger,
                            "currentStationInfo", map("stationName", s.name, "stationDetail", s.address,
                                    "arrivalTime", s.arrivalTime, "latitude", s.latitude, "longitude", s.longitude,
                                    "getOff", t.leaving(s.id).size(), "termimal", terminal, "passengers", boarding));
                    if (!terminal) {
                        Station n = t.stations.get(i + 1);
                        r.put("nextStationInfo", map("stationId", n.id, "stationName", n.name,
                                "stationDetail", n.address, "arrivalTime", n.arrivalTime,
                                "onBus", t.boarding(n.id).size(), "getOff", t.leaving(n.id).size()));
                    }
                    return ok(r);
                }
                case "getCheckTicketData": {
                    Trip t = ownTrip(driver(p), p.get("transportId"));
                    int sid = num(p.get("stationId"));
                    String ticket = p.getOrDefault("ticket", "").trim();
                    // only a passenger boarding at this station can be checked here
                    Passenger q = t.boarding(sid).stream().filter(x -> x.ticket.equals(ticket)).findFirst()
                            .orElseThrow(() -> new Fail("验票码无效"));
                    if (q.checked) {
                        throw new Fail("该票已验过");
                    }
                    q.checked = true;
                    return ok(null);
                }
                case "getFinishTransportData":
                    ownTrip(driver(p), p.get("transportId")).status = 3;
                    return ok(null);
                case "getNewAllStationData": { // no driver check: the call carries none
                    Trip t = trip(num(p.get("transportId")));
                    if (t == null) {
                        throw new Fail("任务不存在");
                    }
                    List<Object> r = new ArrayList<>();
                    for (Station s : t.stations) {
                        List<Passenger> on = t.boarding(s.id);
                        List<Passenger> off = t.leaving(s.id);
                        List<Object> shown = new ArrayList<>(); // who boards here, else who leaves here
                        for (Passenger q : on.isEmpty() ? off : on) {
                            shown.add(map("passenger", q.name, "contact", q.contact, "note", q.note));
                        }
                        r.add(map("stationName", s.name, "shuttleTime", s.arrivalTime, "onBus", on.size(),
                                "getOff", off.size(), "stationDetail", s.address, "latitude", s.latitude,
                                "longitude", s.longitude, "passengers", shown));
                    }
                    return answer(100, "成功", r);
                }
                case "getCarTaskData": {
                    Car c = ownCar(driver(p), p.get("vehicleId"));
                    int day = num(p.get("day"));
                    return ok(schedule(sorted(t -> t.day == day && t.carId == c.id)));
                }
                case "getDriverTaskData": {
                    Driver d = driver(p);
                    int day = num(p.get("day"));
                    return ok(schedule(sorted(t -> t.day == day && t.driverId == d.id)));
                }
                case "getServiceData": {
                    List<Object> r = new ArrayList<>();
                    for (Dispatcher x : data.service.dispatchers) {
                        r.add(map("dispacthName", x.name, "dispacthMobile", x.mobile));
                    }
                    return ok(map("serviceMobile", data.service.mobile, "dispacthMobile", r));
                }
                case "getPhoneData": {
                    Driver d = driver(p);
                    String phone = p.getOrDefault("phone", "").trim();
                    if (phone.isEmpty()) {
                        throw new Fail("手机号不能为空");
                    }
                    if (data.drivers.stream().anyMatch(x -> x.id != d.id && x.phone.equals(phone))) {
                        throw new Fail("该手机号已被使用");
                    }
                    d.phone = phone;
                    d.token = null; // he logs in again with the new phone
                    return ok(null);
                }
                default:
                    return null;
            }
        } catch (Fail f) {
            return answer(0, f.getMessage(), null);
        }
    }

    /** The driver of driverid, once his token is checked. */
    private static Driver driver(Map<String, String> p) {
        int id = num(p.get("driverid"));
        Driver d = data.drivers.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Fail("司机信息不存在"));
        String token = p.get("token");
        if (token == null || !token.equals(d.token)) { // a null token (never logged in, logged out) never matches
            throw new Fail("登录已失效，请重新登录");
        }
        return d;
    }

    private static Car heldCar(Driver d) {
        return data.cars.stream().filter(c -> c.driverId == d.id).findFirst().orElse(null);
    }

    /** The car of vehicleId, which must be the one the driver holds. */
    private static Car ownCar(Driver d, String vehicleId) {
        Car c = heldCar(d);
        if (c == null || c.id != num(vehicleId)) {
            throw new Fail("车辆未绑定，请重新选择车辆");
        }
        return c;
    }

    /** The trip of transportId, which must run with the car the driver holds. */
    private static Trip ownTrip(Driver d, String transportId) {
        Trip t = trip(num(transportId));
        if (t == null) {
            throw new Fail("任务不存在");
        }
        Car c = heldCar(d);
        if (c == null || c.id != t.carId) {
            throw new Fail("车辆未绑定，请重新选择车辆");
        }
        return t;
    }

    private static Car car(int id) {
        return data.cars.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private static Area area(int id) {
        return data.areas.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private static Trip trip(int id) {
        return data.trips.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private static List<Trip> sorted(Predicate<Trip> filter) {
        return data.trips.stream().filter(filter)
                .sorted(Comparator.comparing(t -> LocalTime.parse(t.departureTime))).collect(Collectors.toList());
    }

    private static List<Object> schedule(List<Trip> trips) {
        List<Object> r = new ArrayList<>();
        for (Trip t : trips) {
            Car c = car(t.carId);
            Driver d = data.drivers.stream().filter(x -> x.id == t.driverId).findFirst().orElse(null);
            r.add(map("departureTime", t.departureTime, "originName", t.first().name, "terminalName", t.last().name,
                    "platNo", c == null ? "" : c.platNo, "driverName", d == null ? "" : d.name));
        }
        return r;
    }

    /** A number from the request, -1 when missing or not a number (matches nothing). */
    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object result) {
        return answer(1, "成功", result);
    }

    private static Map<String, Object> answer(int code, String msg, Object result) {
        Map<String, Object> m = map("code", code, "msg", msg);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }
}
