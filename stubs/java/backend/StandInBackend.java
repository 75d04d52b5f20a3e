/*
 * Stand-in for the app's backend, which can't be had here: a small in-memory server on 127.0.0.1
 * (JDK HttpServer + Gson) speaking the app's protocol. Tests and the launcher start it in-process and
 * may change its state through the methods below, as the backend's staff would.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StandInBackend {
    private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    // id, loanAmount, loanDate (days), isOpenLimit
    private static final String[][] PRODUCTS = {{"p1", "1500000", "14", "0"}, {"p2", "2000000", "21", "1"}, {"p3", "3000000", "30", "0"}};
    private static final String[][] AUTH_FIELDS = {{"name", "idNumber"}, {"address", "contactName", "contactPhone"},
            {"videoDuration", "videoUri"}, {"bankName", "bankAccount"}};
    private static final String NOT_LOGGED_IN = "Silakan masuk terlebih dahulu";

    public int versionCode;
    public int force;
    public int urlType;
    public String url;
    public String versionMsg;
    public long noticeId;
    public String noticeContent;
    public String gateWay; // null: no login gateway, so the gateway call fails
    public String servicePhone;
    public String countryCode;
    /** When true every JSON answer is sent as a body that is not JSON, as a broken gateway would. */
    public boolean notJson;

    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<Loan> loans = new ArrayList<>(); // newest first
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> behaviours = new ArrayList<>();
    private final List<String> feedbacks = new ArrayList<>();
    private int orderSeq;

    private static class User {
        String phone, uid, dealPwd;
        int[] steps = new int[4];
        int frozenDays;

        int authStatus() {
            return frozenDays > 0 ? 2 : Arrays.stream(steps).allMatch(s -> s == 1) ? 1 : 0;
        }
    }

    private static class Token {
        User user;
        long expires;
    }

    private static class Loan {
        String auditOrderNo, productId, loanDate;
        User user;
        long loanAmount, applyMoneyDate;
        int status;
    }

    /** An answer with a code other than 1. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        reset();
    }

    public static StandInBackend start(int port) {
        try {
            StandInBackend backend = new StandInBackend(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void reset() {
        versionCode = 1000;
        force = 0;
        urlType = 0;
        url = "http://127.0.0.1:" + port() + "/download/app.apk";
        versionMsg = "Versi baru tersedia";
        noticeId = 0;
        noticeContent = null;
        gateWay = "facebook";
        servicePhone = "02150001234";
        countryCode = "ID";
        notJson = false;
        users.clear();
        tokens.clear();
        loans.clear();
        smsCodes.clear();
        behaviours.clear();
        feedbacks.clear();
        orderSeq = 0;
    }

    // ---- state helpers for tests and the launcher ----

    /** Creates the user if needed and returns a fresh token. */
    public synchronized String login(String phone) {
        Token t = new Token();
        t.user = account(phone);
        t.expires = System.currentTimeMillis() + TOKEN_LIFE;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t);
        return token;
    }

    public synchronized void expireToken(String token) {
        tokens.get(token).expires = System.currentTimeMillis() - 1;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String applyLoan(String phone, String productId, int status) {
        String[] product = product(productId);
        Loan l = new Loan();
        l.auditOrderNo = "LN" + (100000 + ++orderSeq);
        l.user = account(phone);
        l.productId = productId;
        l.loanAmount = Long.parseLong(product[1]);
        l.loanDate = product[2];
        l.applyMoneyDate = System.currentTimeMillis();
        l.status = status;
        loans.add(0, l);
        return l.auditOrderNo;
    }

    public synchronized void setLoanStatus(String auditOrderNo, int status) {
        loans.stream().filter(l -> l.auditOrderNo.equals(auditOrderNo)).findFirst().get().status = status;
    }

    public synchronized void setAuthSteps(String phone, int userInfo, int lifeInfo, int userVideo, int userBankCard) {
        account(phone).steps = new int[]{userInfo, lifeInfo, userVideo, userBankCard};
    }

    public synchronized void freeze(String phone, int days) {
        account(phone).frozenDays = days;
    }

    public synchronized List<String> behaviours() {
        return new ArrayList<>(behaviours);
    }

    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized String dealPwd(String phone) {
        return account(phone).dealPwd;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.equals("download/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json;
        try {
            json = answer(path, params(ex), ex.getRequestHeaders().getFirst("token"));
        } catch (Fail f) {
            json = reply(f.code, f.getMessage(), null, null);
        }
        if (json == null) {
            send(ex, 404, "application/json; charset=utf-8", reply(0, "Tidak ditemukan", null, null).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", (notJson ? "<html>Bad Gateway</html>" : json).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON answer for one request, null for an unknown path. */
    private String answer(String path, Map<String, String> p, String token) {
        User u;
        switch (path) {
            case "app/version":
                return ok(map("versionCode", versionCode, "urlType", urlType, "url", url, "force", force, "msg", versionMsg));
            case "app/notice":
                return ok(noticeContent == null ? null : map("id", noticeId, "content", noticeContent));
            case "app/gateway":
                if (gateWay == null) {
                    throw new Fail(0, "Login sedang tidak tersedia");
                }
                return ok(map("gateWay", gateWay, "servicePhone", servicePhone, "countryCode", countryCode));
            case "app/behavior":
                behaviours.add(need(p, "key"));
                return ok(null);
            case "user/fbLogin":
                String authCode = p.getOrDefault("authCode", "");
                if (!authCode.startsWith("ak_") || authCode.length() == 3) {
                    throw new Fail(0, "Kode otorisasi tidak valid");
                }
                return ok(loginCont(authCode.substring(3)));
            case "user/sendSms":
                String phone = need(p, "phone");
                String code = String.valueOf(1000 + random.nextInt(9000));
                smsCodes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok(null);
            case "user/smsLogin":
                if (!p.getOrDefault("code", "").equals(smsCodes.get(need(p, "phone")))) {
                    throw new Fail(0, "Kode verifikasi salah");
                }
                return ok(loginCont(p.get("phone")));
            case "user/swapToken":
                Token old = tokens.remove(p.getOrDefault("token", token));
                if (old == null) {
                    throw new Fail(401, NOT_LOGGED_IN);
                }
                return ok(login(old.user.phone));
            case "user/logout":
                user(token);
                tokens.remove(token);
                return ok(null);
            case "user/authInfo":
                u = user(token);
                return ok(map("authStatus", u.authStatus(), "userInfo", u.steps[0], "lifeInfo", u.steps[1],
                        "userVideo", u.steps[2], "userBankCard", u.steps[3], "frozenDays", u.frozenDays));
            case "user/submitAuth":
                u = user(token);
                int type = num(p, "type", 0);
                if (type < 1 || type > 4) {
                    throw new Fail(0, "Jenis verifikasi tidak dikenal");
                }
                checkNotFrozen(u);
                for (String field : AUTH_FIELDS[type - 1]) {
                    need(p, field);
                }
                if (type > 1 && u.steps[type - 2] != 1) {
                    throw new Fail(0, "Silakan ikuti urutan untuk memverifikasi");
                }
                u.steps[type - 1] = 1;
                return ok(null);
            case "user/feedback":
                user(token);
                feedbacks.add(need(p, "content"));
                return ok(null);
            case "user/setDealPwd":
                user(token).dealPwd = need(p, "dealPwd");
                return ok(null);
            case "user/resetDealPwd":
                u = user(token);
                if (!p.getOrDefault("oldDealPwd", "").equals(u.dealPwd)) {
                    throw new Fail(0, "Kata sandi lama salah");
                }
                u.dealPwd = need(p, "dealPwd");
                return ok(null);
            case "loan/home":
                return ok(home(token == null || token.isEmpty() ? null : user(token)));
            case "loan/apply":
                u = user(token);
                checkNotFrozen(u);
                if (u.authStatus() != 1) {
                    throw new Fail(0, "Silakan lengkapi verifikasi terlebih dahulu");
                }
                if (activeLoan(u) != null) {
                    throw new Fail(0, "Anda masih memiliki pinjaman yang belum selesai");
                }
                if (product(p.get("productId")) == null) {
                    throw new Fail(0, "Produk tidak ditemukan");
                }
                applyLoan(u.phone, p.get("productId"), 0);
                return ok(null);
            case "loan/list":
                return okList(page(user(token), p, l -> true));
            case "loan/repayList":
                return okList(page(user(token), p, l -> l.status >= 2 && l.status <= 4));
            default:
                return null;
        }
    }

    private User user(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) {
            throw new Fail(401, NOT_LOGGED_IN);
        }
        if (t.expires < System.currentTimeMillis()) {
            throw new Fail(402, "Token kedaluwarsa");
        }
        return t.user;
    }

    private User account(String phone) {
        return users.computeIfAbsent(phone, k -> {
            User u = new User();
            u.phone = phone;
            u.uid = String.valueOf(10001 + users.size());
            return u;
        });
    }

    private Map<String, Object> loginCont(String phone) {
        int isLogin = users.containsKey(phone) ? 1 : 0;
        String token = login(phone);
        return map("phone", phone, "uid", users.get(phone).uid, "token", token, "isLogin", isLogin);
    }

    private void checkNotFrozen(User u) {
        if (u.frozenDays > 0) {
            throw new Fail(0, "Akun Anda dibekukan, silakan coba lagi dalam " + u.frozenDays + " hari");
        }
    }

    private static String[] product(String id) {
        return Arrays.stream(PRODUCTS).filter(pr -> pr[0].equals(id)).findFirst().orElse(null);
    }

    private Loan activeLoan(User u) {
        return loans.stream().filter(l -> l.user == u && l.status <= 4).findFirst().orElse(null);
    }

    private Map<String, Object> home(User u) {
        List<Map<String, Object>> products = Arrays.stream(PRODUCTS).map(pr -> map("id", pr[0], "loanAmount", pr[1],
                "loanDate", pr[2], "isOpenLimit", Integer.parseInt(pr[3]), "select", false)).collect(Collectors.toList());
        Loan l = u == null ? null : activeLoan(u);
        return map("phone", u == null ? "" : u.phone, "authStatus", u == null ? 0 : u.authStatus(),
                "frozenDays", u == null ? 0 : u.frozenDays, "loanProductList", products, "loan", l == null ? null : loanBean(l));
    }

    /** Due date = apply date + term; fee 10%; late fee 1% a day when overdue. */
    private static Map<String, Object> loanBean(Loan l) {
        LocalDate due = Instant.ofEpochMilli(l.applyMoneyDate).atZone(ZoneId.systemDefault()).toLocalDate()
                .plusDays(Long.parseLong(l.loanDate));
        long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), due);
        int overdueDays = l.status == 4 ? (int) Math.max(1, -daysLeft) : 0;
        return map("auditOrderNo", l.auditOrderNo, "loanAmount", l.loanAmount, "loanDate", l.loanDate, "status", l.status,
                "repayDate", due.toString(), "repayAmount", l.loanAmount + l.loanAmount / 10,
                "lateFee", l.loanAmount / 100 * overdueDays, "overdueDays", overdueDays,
                "remainDays", l.status == 2 ? Math.max(0, daysLeft) : 0);
    }

    /** The user's loans that match, filtered by param status (-1 all), one page (pageNo 1-based), newest first. */
    private List<Map<String, Object>> page(User u, Map<String, String> p, Predicate<Loan> kind) {
        int status = num(p, "status", -1);
        int pageSize = num(p, "pageSize", 10);
        return loans.stream().filter(l -> l.user == u && kind.test(l) && (status == -1 || l.status == status))
                .skip((long) (num(p, "pageNo", 1) - 1) * pageSize).limit(pageSize)
                .map(l -> map("auditOrderNo", l.auditOrderNo, "loanAmount", l.loanAmount, "loanDate", l.loanDate,
                        "applyMoneyDate", l.applyMoneyDate, "status", l.status))
                .collect(Collectors.toList());
    }

    private static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(0, "Harap lengkapi semua data");
        }
        return v;
    }

    private static int num(Map<String, String> p, String name, int def) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String ok(Object cont) {
        return reply(1, "Berhasil", cont, null);
    }

    private static String okList(List<?> list) {
        return reply(1, "Berhasil", null, list);
    }

    private static String reply(int code, String msg, Object cont, List<?> list) {
        Map<String, Object> response = map("cont", cont);
        if (list != null) {
            response.put("list", list);
        }
        return GSON.toJson(map("code", code, "msg", msg, "response", response));
    }

    /** Form params from the query string and an x-www-form-urlencoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String form : new String[]{query, body.toString("UTF-8")}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                p.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
