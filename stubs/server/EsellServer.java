// EsellServer: a small working replacement of the app's backend ymc_service, which can't be had here.
// It answers the paths under /ymc_service/app/ that configs/Urls builds, with the {"resCode", "msg",
// "data"} envelope (1000 = success), from its in-memory state and the data files in stubs/server/data.
// Start: java stubs/server/EsellServer.java PORT [DATA_DIR]  (JDK 17 alone; stops when killed or when
// its stdin closes). It logs "validate code <mobile> <code>" for each code (no SMS gateway here).
// Operator calls under /ymc_service/app/ (dealers' quotes and later order states come from outside the app):
//   POST operator/quote  orderId, mobile, price, minutes -> order status 1, data = the new priceId
//   POST operator/status orderId, status (0..4)
// Its Chinese texts are written as unicode escapes, so the file compiles under any locale.
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class EsellServer implements HttpHandler {
    static final String BASE = "/ymc_service/app/";
    static final PrintStream LOG = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);

    record Res(int http, String body) {}

    static class Car { String id, owner; Map<String, String> form; Order order; Map<String, byte[]> photos = new LinkedHashMap<>(); }

    static class Order { String id, created, dealPrice; Car car; int status; String[] officer; List<Quote> quotes = new ArrayList<>(); }

    static class Quote { String id, mobile, price; long expires; }

    final Path data;
    final Random random = new Random();
    int seq = 1000;
    final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, Car> cars = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();

    EsellServer(Path data) { this.data = data; }

    public static void main(String[] args) throws Exception {
        String src = Arrays.stream(System.getProperty("sun.java.command", "").split(" "))
                .filter(s -> s.endsWith("EsellServer.java")).findFirst().orElse("stubs/server/EsellServer.java");
        Path data = args.length > 1 ? Path.of(args[1]) : Path.of(src).resolveSibling("data");
        HttpServer server = HttpServer.create(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        ExecutorService pool = Executors.newCachedThreadPool();
        server.createContext("/", new EsellServer(data));
        server.setExecutor(pool);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { server.stop(0); pool.shutdownNow(); }));
        Thread stdin = new Thread(() -> {
            try {
                // A closed stdin (the starting process is gone) ends the server; /dev/null means none was given.
                if (!Files.isSameFile(Path.of("/proc/self/fd/0"), Path.of("/dev/null"))) {
                    while (System.in.read() >= 0) { }
                    System.exit(0);
                }
            } catch (IOException ignored) { }
        });
        stdin.setDaemon(true);
        stdin.start();
        LOG.println("EsellServer listening on " + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
        byte[] body = ex.getRequestBody().readAllBytes();
        Res res;
        try {
            if (path.startsWith(BASE + "static/")) {
                String name = path.substring(BASE.length() + 7);
                Path f = data.resolve(name);
                if (!name.matches("[\\w-]+\\.(png|html)") || !Files.isRegularFile(f)) {
                    res = new Res(404, env(1001, "\u6587\u4ef6\u4e0d\u5b58\u5728", null));
                } else {
                    type = name.endsWith(".png") ? "image/png" : "text/html;charset=UTF-8";
                    send(ex, 200, type, Files.readAllBytes(f));
                    return;
                }
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Matcher b = Pattern.compile("multipart/form-data.*boundary=\"?([^\";]+)").matcher(ct);
                if (b.find()) multipart(new String(body, ISO_8859_1), b.group(1), p, files);
                else form(new String(body, UTF_8), p);
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
                synchronized (this) {
                    res = path.startsWith(BASE) ? route(path.substring(BASE.length()), p, files, host) : null;
                }
                if (res == null) res = new Res(404, env(1001, "\u63a5\u53e3\u4e0d\u5b58\u5728", null));
            }
        } catch (RuntimeException e) {
            res = new Res(e instanceof IllegalArgumentException ? 400 : 500, env(1001, "\u8bf7\u6c42\u6709\u8bef\uff1a" + e.getMessage(), null));
        }
        send(ex, res.http(), type, res.body().getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    Res route(String r, Map<String, String> p, Map<String, byte[]> files, String host) {
        long now = System.currentTimeMillis();
        switch (r) {
            case "user/sendValidateCode": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("\\d{11}")) return fail(1001, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                log("validate code " + mobile + " " + code);
                return ok(null);
            }
            case "user/login": {
                String mobile = p.get("mobile"), code = codes.get(mobile);
                if (code == null || !code.equals(p.get("validateCode"))) return fail(1001, "\u9a8c\u8bc1\u7801\u9519\u8bef");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, mobile);
                log("login " + mobile + " push " + p.get("pushId"));
                Car car = cars.get(p.get("carId"));
                if (car != null) car.owner = mobile;
                return ok(obj("token", token));
            }
            case "car/getCarId": {
                Car car = new Car();
                car.id = next();
                cars.put(car.id, car);
                return ok(car.id);
            }
            case "car/save": {
                Car car = cars.get(p.get("carId"));
                String token = p.get("userId");
                if (car == null) return fail(1001, "\u8f66\u8f86ID\u65e0\u6548");
                if (token != null && !tokens.containsKey(token)) return fail(1002, "\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                if (token != null) car.owner = tokens.get(token);
                car.form = p;
                if (car.order == null) {
                    Order o = car.order = new Order();
                    o.id = next();
                    o.car = car;
                    o.created = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(now));
                    orders.add(o);
                    log("order " + o.id + " opened for car " + car.id);
                }
                return ok(car.order.id);
            }
            case "upload/img": {
                Car car = cars.get(p.get("pathCode"));
                if (files.get("file") == null) return new Res(400, env(1001, "\u7f3a\u5c11\u6587\u4ef6", null));
                if (car == null) return fail(1001, "\u8f66\u8f86ID\u65e0\u6548");
                car.photos.put(p.get("file"), files.get("file"));
                log("upload car " + car.id + " " + p.get("file") + " " + files.get("file").length + " bytes");
                return ok(p.get("file"));
            }
            case "home/info": {
                List<Object> stories = new ArrayList<>(), banners = new ArrayList<>();
                for (String[] l : lines("home.txt")) {
                    if (l[0].equals("banner")) banners.add(obj("imageUrl", url(host, l[1]), "webUrl", url(host, l[2])));
                    else stories.add(obj("imageUrl", url(host, l[1]), "webUrl", url(host, l[2]), "story", l[3]));
                }
                return ok(obj("stories", stories, "banners", banners));
            }
            case "ctm/manufacturers": {
                List<String[]> brands = new ArrayList<>();
                for (String[] l : lines("catalogue.txt")) if (l[0].equals("B")) brands.add(l);
                brands.sort(Comparator.comparing(l -> l[2]));
                List<Object> list = new ArrayList<>();
                for (String[] l : brands) list.add(obj("name", l[3], "code", l[1]));
                return ok(list);
            }
            case "ctm/series": {
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                String brand = null, group = null;
                for (String[] l : lines("catalogue.txt")) {
                    if (l[0].equals("B")) brand = l[1];
                    else if (l[0].equals("G")) group = l[1];
                    else if (l[0].equals("S") && brand.equals(p.get("manufacturersCode")))
                        groups.computeIfAbsent(group, k -> new ArrayList<>()).add(obj("name", l[2], "code", l[1]));
                }
                if (groups.isEmpty()) return fail(1001, "\u672a\u627e\u5230\u8be5\u54c1\u724c\u7684\u8f66\u7cfb");
                List<Object> list = new ArrayList<>();
                groups.forEach((g, s) -> list.add(obj("manufactureName", g, "manufactureNameList", s, "manufactureSize", s.size())));
                return ok(list);
            }
            case "ctm/model": {
                List<Object> list = new ArrayList<>();
                String series = null;
                for (String[] l : lines("catalogue.txt")) {
                    if (l[0].equals("S")) series = l[1];
                    else if (l[0].equals("M") && series.equals(p.get("seriesCode"))) list.add(obj("name", l[2], "code", l[1]));
                }
                return list.isEmpty() ? fail(1001, "\u672a\u627e\u5230\u8be5\u8f66\u7cfb\u7684\u8f66\u578b") : ok(list);
            }
            case "version/check": {
                Properties v = new Properties();
                try {
                    v.load(Files.newBufferedReader(data.resolve("version.txt")));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                if (compare(v.getProperty("versionNo"), p.getOrDefault("versionNo", "")) <= 0) return ok(obj("renew", 0));
                return ok(obj("renew", 1, "versionNo", v.getProperty("versionNo"), "clientUrl", v.getProperty("clientUrl"),
                        "describe", v.getProperty("describe")));
            }
            case "order/list":
                return ok(obj("gameRule", read("gamerule.html")));
            case "order/info": {
                String user = tokens.get(p.get("token"));
                if (user == null) return fail(1002, "\u8bf7\u5148\u767b\u5f55");
                Order latest = null;
                for (Order o : orders) if (user.equals(o.car.owner)) latest = o;
                return ok(latest == null ? null : orderJson(latest, now));
            }
            case "order/deal": {
                String user = tokens.get(p.get("token"));
                Order o = order(p.get("orderId"));
                if (user == null || o == null || !user.equals(o.car.owner) || o.status > 1) return fail(1001, "\u4ea4\u6613\u5931\u8d25\uff0c\u8ba2\u5355\u65e0\u6548");
                Quote q = null;
                for (Quote x : o.quotes) if (x.id.equals(p.get("dealPriceId")) && x.expires > now) q = x;
                if (q == null) return fail(1001, "\u4ea4\u6613\u5931\u8d25\uff0c\u62a5\u4ef7\u65e0\u6548\u6216\u5df2\u8fc7\u671f");
                o.status = 2;
                o.dealPrice = q.price;
                assignOfficer(o);
                log("order " + o.id + " dealt at " + q.price + " (price " + q.id + ")");
                return ok(obj("deliveryOfficer", officerJson(o)));
            }
            case "config/feedback": {
                String feed = p.getOrDefault("feed", "").trim();
                if (feed.isEmpty()) return fail(1001, "\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                feedback.add(feed);
                log("feedback " + feed.replace('\n', ' '));
                return ok(null);
            }
            case "operator/quote": {
                Order o = order(p.get("orderId"));
                if (o == null || o.status > 1) return fail(1001, "\u8ba2\u5355\u4e0d\u5b58\u5728\u6216\u5df2\u6210\u4ea4");
                if (!p.getOrDefault("mobile", "").matches("\\d{11}") || p.getOrDefault("price", "").isEmpty())
                    return fail(1001, "\u62a5\u4ef7\u53c2\u6570\u6709\u8bef");
                Quote q = new Quote();
                q.id = next();
                q.mobile = p.get("mobile");
                q.price = p.get("price");
                q.expires = now + (long) (Double.parseDouble(p.getOrDefault("minutes", "")) * 60000);
                o.quotes.add(q);
                o.status = 1;
                return ok(q.id);
            }
            case "operator/status": {
                Order o = order(p.get("orderId"));
                int status = Integer.parseInt(p.getOrDefault("status", "-1"));
                if (o == null || status < 0 || status > 4) return fail(1001, "\u8ba2\u5355\u6216\u72b6\u6001\u65e0\u6548");
                o.status = status;
                if (status >= 2) assignOfficer(o);
                return ok(null);
            }
            default:
                return null;
        }
    }

    String next() { return String.valueOf(++seq); }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    void assignOfficer(Order o) {
        List<String[]> all = lines("officers.txt");
        if (o.officer == null) o.officer = all.get(orders.indexOf(o) % all.size());
    }

    Object officerJson(Order o) { return o.officer == null ? null : obj("name", o.officer[0], "mobile", o.officer[1]); }

    Object orderJson(Order o, long now) {
        List<Object> prices = new ArrayList<>();
        for (Quote q : o.quotes) {
            long left = Math.max(0, q.expires - now);
            prices.add(obj("cusMobile", q.mobile, "priceId", q.id, "price", q.price, "valid", left > 0 ? 0 : 1, "leftTime", left));
        }
        StringJoiner car = new StringJoiner(" ");
        for (String k : new String[]{"manufacturer", "seriesName", "model"})
            if (o.car.form.get(k) != null && !o.car.form.get(k).isEmpty()) car.add(o.car.form.get(k));
        return obj("orderId", o.id, "carInfo", car.toString(), "created", o.created, "status", o.status, "prices", prices,
                "deliveryOfficer", officerJson(o), "dealPrice", o.dealPrice);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(x, i) - num(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    static int num(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d{1,9}") ? Integer.parseInt(parts[i]) : 0;
    }

    String url(String host, String file) {
        return file.startsWith("http") ? file : "http://" + host + BASE + "static/" + file;
    }

    String read(String file) {
        try {
            return Files.readString(data.resolve(file));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The non-blank lines of a data file that don't start with '#', split at '|'. */
    List<String[]> lines(String file) {
        List<String[]> list = new ArrayList<>();
        for (String l : read(file).split("\n"))
            if (!l.isBlank() && !l.startsWith("#")) list.add(l.trim().split("\\|"));
        return list;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) i = kv.length();
            p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), i < kv.length() ? URLDecoder.decode(kv.substring(i + 1), UTF_8) : "");
        }
    }

    /** Text parts go into p; a file part puts its bytes into files and its file name into p. */
    static void multipart(String body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) files.put(name, value.getBytes(ISO_8859_1));
            p.put(name, new String((file != null ? file : value).getBytes(ISO_8859_1), UTF_8));
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static void log(String line) {
        LOG.println(line);
        LOG.flush();
    }

    static Res ok(Object data) { return new Res(200, env(1000, "\u6210\u529f", data)); }

    static Res fail(int code, String msg) { return new Res(200, env(code, msg, null)); }

    static String env(int code, String msg, Object data) { return json(obj("resCode", code, "msg", msg, "data", data)); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, x) -> j.add(json(k.toString()) + ":" + json(x)));
            return j.toString();
        }
        if (v instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(x -> j.add(json(x)));
            return j.toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char ch : v.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\n') b.append("\\n");
            else if (ch == '\r') b.append("\\r");
            else if (ch == '\t') b.append("\\t");
            else if (ch < 0x20 || ch == 0x2028 || ch == 0x2029) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }
}
