/*
 * Stand-in for the IPTV portal (the server that util/AppConfig builds URLs for), which can't be had.
 * JDK only, one file, bound to 127.0.0.1. Serves the catalogue in stubs/portal/catalogue.txt (or the
 * file named by -Dportal.catalogue) in the JSON shapes cache/IptvDataManager and cache/ResponseHandler
 * parse, and serves the stream, image and SRT links it hands out.
 * Runs alone from the project root: java stubs/portal/com/welronex/portal/PortalServer.java [port]
 * The app reaches it through the "check_ip" (or "default_connect_ip") setting, e.g. http://127.0.0.1:PORT
 */
package com.welronex.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class PortalServer implements HttpHandler {

    public static void main(String[] args) throws IOException {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in IPTV portal at " + server.baseUrl());
    }

    /** Starts a portal on 127.0.0.1 at the port (0: a free one) with the default catalogue. */
    public static PortalServer start(int port) throws IOException {
        return new PortalServer(port, Paths.get(System.getProperty("portal.catalogue", "stubs/portal/catalogue.txt")));
    }

    /** An account: catalogue fields userCode, months, startDate, expireDate, userId, package, status, adult. */
    static final class Account {
        final String[] f;
        boolean adult;
        final List<String[]> devices = new ArrayList<String[]>(); // id, mac, sn, brand (customer), model
        final Map<String, Set<String>> favs = new HashMap<String, Set<String>>(); // item type -> item ids
        final List<String> reports = new ArrayList<String>();

        Account(String[] f) {
            this.f = f;
            adult = "1".equals(f[7]);
        }
    }

    /** Ends a request with an HTTP error status. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final String base;
    private final Map<String, List<String[]>> rows = new HashMap<String, List<String[]>>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Set<String> playable = new HashSet<String>();
    private int nextDeviceId = 1;

    private PortalServer(int port, Path catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) {
                f[i] = f[i].trim();
            }
            String[] r = Arrays.copyOfRange(f, 1, f.length);
            rows(f[0]).add(r);
            if (f[0].equals("account")) {
                accounts.put(r[0], new Account(r));
            } else if (f[0].equals("movie") || f[0].equals("series")) {
                playable.add(r[0]);
                playable.add(r[0] + "_trailer");
            } else if (!f[0].equals("prog") && !f[0].equals("subtitle") && !f[0].equals("notice")) {
                playable.add(r[0]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private List<String[]> rows(String kind) {
        List<String[]> list = rows.get(kind);
        if (list == null) {
            rows.put(kind, list = new ArrayList<String[]>());
        }
        return list;
    }

    private String[] row(String kind, String id) {
        for (String[] r : rows(kind)) {
            if (r[0].equals(id)) {
                return r;
            }
        }
        throw new Fail(404, "no " + kind + " " + id);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Only the last path segment counts, so a base URL with or without a path prefix works.
            route(ex, path.substring(path.lastIndexOf('/') + 1), query(ex.getRequestURI().getRawQuery()));
        } catch (Fail e) {
            send(ex, e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        String page = p(q, "page");
        if (name.equals("settings.php")) {
            json(ex, settings(page, q));
        } else if (name.equals("login.php")) {
            json(ex, login(q));
        } else if (name.equals("ch.php")) {
            account(q);
            json(ex, channels());
        } else if (name.equals("vod.php")) {
            account(q);
            json(ex, page.equals("detail") ? movie(p(q, "itemid")) : items("movie"));
        } else if (name.equals("tvseries.php")) {
            account(q);
            json(ex, page.equals("detail") ? series(p(q, "itemid")) : page.equals("episode") ? episodes(p(q, "itemid")) : items("series"));
        } else if (name.equals("music.php")) {
            account(q);
            json(ex, items("track"));
        } else if (name.equals("radio.php")) {
            account(q);
            json(ex, items("station"));
        } else if (name.equals("fav.php")) {
            json(ex, favourites(account(q), page, p(q, "itemtype"), p(q, "itemid")));
        } else if (name.equals("subtitle.php")) {
            account(q);
            json(ex, subtitles(p(q, "itemtype"), p(q, "itemid")));
        } else if (name.equals("epg")) {
            json(ex, guide(p(q, "ch")));
        } else if (name.equals("stream")) {
            // One redirect to the media bytes; catch-up adds start_ut/stop_ut, which stay on the stream URL.
            if (!playable.contains(p(q, "id"))) {
                throw new Fail(404, "no stream " + p(q, "id"));
            }
            ex.getResponseHeaders().set("Location", base + "/media?id=" + p(q, "id"));
            ex.sendResponseHeaders(302, -1);
        } else if (name.equals("media")) {
            send(ex, 200, "audio/x-wav", wav());
        } else if (name.equals("img")) {
            send(ex, 200, "image/png", png(p(q, "id")));
        } else if (name.equals("srt")) {
            String text = row("subtitle", p(q, "id"))[4];
            String srt = "1\r\n00:00:01,000 --> 00:00:04,000\r\n" + text + "\r\n\r\n2\r\n00:00:05,000 --> 00:00:09,000\r\n" + text + " (2)\r\n\r\n";
            send(ex, 200, "text/plain; charset=utf-8", srt.getBytes(StandardCharsets.UTF_8));
        } else {
            throw new Fail(404, "no such page " + name);
        }
    }

    // ---- portal pages ----

    private String settings(String page, Map<String, String> q) {
        if (page.equals("info")) {
            return arr(obj("pid", "1", "servers", raw(obj("1", base, "2", base))));
        }
        Account a = null;
        for (Account x : accounts.values()) {
            if (x.f[4].equals(p(q, "userid"))) {
                a = x;
            }
        }
        if (a == null) {
            throw new Fail(404, "unknown user id " + p(q, "userid"));
        }
        List<String> out = new ArrayList<String>();
        if (page.equals("set") && p(q, "type").equals("adult")) {
            // The app sends no value: each request switches the flag, as its settings rows expect.
            a.adult = !a.adult;
            out.add(obj("adult", a.adult ? "1" : "0"));
        } else if (page.equals("notifications")) {
            for (String[] n : rows("notice")) {
                out.add(obj("id", n[0], "date", n[1], "detail", n[2]));
            }
        } else if (page.equals("report")) {
            a.reports.add(LocalDate.now() + " mac=" + p(q, "mac") + " sn=" + p(q, "sn"));
            out.add(obj("Message", "ok"));
        } else if (page.equals("device")) {
            for (String[] d : a.devices) {
                out.add(obj("id", d[0], "brand", d[3], "model", d[4]));
            }
        } else if (page.equals("devicedel")) {
            boolean found = false;
            for (Iterator<String[]> it = a.devices.iterator(); it.hasNext(); ) {
                if (it.next()[0].equals(p(q, "deviceid"))) {
                    it.remove();
                    found = true;
                }
            }
            if (!found) {
                throw new Fail(404, "no device " + p(q, "deviceid"));
            }
            out.add(obj("Message", "ok"));
        } else {
            throw new Fail(400, "unknown settings page " + page);
        }
        return arr(out);
    }

    /** The account of the request's user code; unknown (404) and expired (403) codes end the request. */
    private Account account(Map<String, String> q) {
        Account a = accounts.get(p(q, "usercode"));
        if (a == null) {
            throw new Fail(404, "unknown user code " + p(q, "usercode"));
        }
        if (LocalDate.parse(a.f[3]).isBefore(LocalDate.now())) {
            throw new Fail(403, "account expired on " + a.f[3]);
        }
        return a;
    }

    private String login(Map<String, String> q) {
        Account a = account(q);
        String[] device = null;
        for (String[] d : a.devices) {
            if (d[1].equals(p(q, "mac")) && d[2].equals(p(q, "sn"))) {
                device = d;
            }
        }
        if (device == null) {
            device = new String[] {String.valueOf(nextDeviceId++), p(q, "mac"), p(q, "sn"), "", ""};
            a.devices.add(device);
        }
        device[3] = p(q, "customer");
        device[4] = p(q, "model");
        String[] f = a.f;
        return arr(obj("userCode", f[0], "months", f[1], "startDate", f[2], "expireDate", f[3], "userId", f[4],
                "package", f[5], "status", f[6], "adult", a.adult ? "1" : "0"));
    }

    private String channels() {
        List<String> out = new ArrayList<String>();
        for (String[] c : rows("channel")) {
            out.add(obj("id", c[0], "name", c[1], "language", c[2], "category", c[3], "logo", img(c[0]),
                    "link", stream(c[0]), "dvr", c[4], "epg", c[5].equals("yes") ? base + "/epg?ch=" + c[0] : "disabled"));
        }
        return arr(out);
    }

    /** Lists movies, series, tracks or stations. */
    private String items(String kind) {
        List<String> out = new ArrayList<String>();
        for (String[] r : rows(kind)) {
            if (kind.equals("series")) {
                out.add(obj("id", r[0], "name", r[1], "language", r[2], "category", r[3], "picture", img(r[0]), "year", r[4]));
            } else if (kind.equals("movie")) {
                out.add(obj("id", r[0], "name", r[1], "language", r[2], "category", r[3], "picture", img(r[0])));
            } else {
                out.add(obj("id", r[0], "name", r[1], "language", r[2], "category", r[3], "picture", img(r[0]), "link", stream(r[0])));
            }
        }
        return arr(out);
    }

    private String movie(String id) {
        String[] m = row("movie", id);
        return arr(obj("id", m[0], "name", m[1], "picture", img(m[0]), "videoLink", stream(m[0]),
                "trailerLink", stream(m[0] + "_trailer"), "description", m[4]));
    }

    private String series(String id) {
        String[] s = row("series", id);
        return arr(obj("id", s[0], "name", s[1], "picture", img(s[0]), "trailerLink", stream(s[0] + "_trailer"), "description", s[5]));
    }

    private String episodes(String seriesId) {
        row("series", seriesId);
        List<String> out = new ArrayList<String>();
        for (String[] e : rows("episode")) {
            if (e[1].equals(seriesId)) {
                out.add(obj("id", e[0], "link", stream(e[0]), "name", e[4], "number", e[3], "season", e[2]));
            }
        }
        return arr(out);
    }

    private String favourites(Account a, String page, String type, String id) {
        Set<String> favs = a.favs.get(type);
        if (favs == null) {
            a.favs.put(type, favs = new LinkedHashSet<String>());
        }
        List<String> out = new ArrayList<String>();
        if (page.equals("list")) {
            for (String f : favs) {
                out.add(obj("id", f));
            }
            return arr(out);
        }
        if (page.equals("add") && !id.isEmpty()) {
            favs.add(id);
        } else if (page.equals("del") && !id.isEmpty()) {
            favs.remove(id);
        } else {
            throw new Fail(400, "bad favourite request");
        }
        out.add(obj("Message", "ok"));
        return arr(out);
    }

    private String subtitles(String type, String id) {
        List<String> out = new ArrayList<String>();
        for (String[] s : rows("subtitle")) {
            if (s[1].equals(type) && s[2].equals(id)) {
                out.add(obj("id", s[0], "language", s[3], "link", base + "/srt?id=" + s[0]));
            }
        }
        return arr(out);
    }

    /** The channel's daily grid laid out on yesterday, today and tomorrow in local time. */
    private String guide(String ch) {
        String[] c = row("channel", ch);
        if (!c[5].equals("yes")) {
            throw new Fail(404, "no guide for " + ch);
        }
        List<String[]> grid = new ArrayList<String[]>();
        for (String[] g : rows("prog")) {
            if (g[0].equals(ch)) {
                grid.add(g);
            }
        }
        long now = System.currentTimeMillis() / 1000L;
        List<String> out = new ArrayList<String>();
        for (int day = -1; day <= 1; day++) {
            long midnight = LocalDate.now().plusDays(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long nextMidnight = LocalDate.now().plusDays(day + 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            for (int i = 0; i < grid.size(); i++) {
                long start = midnight + minutes(grid.get(i)[1]) * 60L;
                long stop = i + 1 < grid.size() ? midnight + minutes(grid.get(i + 1)[1]) * 60L : nextMidnight;
                String[] g = grid.get(i);
                out.add(obj("event_id", ch + "_" + start, "title", raw(arr(obj("en", g[2]), obj("tr", g[3]))),
                        "desc", raw(arr(obj("en", g[4]))), "start_ut", start, "stop_ut", stop,
                        "play", c[4].equals("enabled") && start <= now ? "1" : "0"));
            }
        }
        return "{\"items\":" + arr(out) + "}";
    }

    private static int minutes(String hhmm) {
        String[] t = hhmm.split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    // ---- served files ----

    private String stream(String id) {
        return base + "/stream?id=" + id;
    }

    private String img(String id) {
        return base + "/img?id=" + id;
    }

    /** One second of 8 kHz 8-bit mono silence as a WAV file. */
    private static byte[] wav() {
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 8000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return b.array();
    }

    /** A 32 x 32 PNG in a colour taken from the id. */
    private static byte[] png(String id) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, x < 2 || y < 2 || x > 29 || y > 29 ? 0 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP and JSON helpers ----

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0) {
                continue;
            }
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String p(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** JSON text that obj() puts in as it is (Strings are quoted, other values written as they are). */
    private static Object raw(String json) {
        return new StringBuilder(json);
    }

    private static String obj(Object... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            sb.append(i == 0 ? "" : ",").append(quote((String) keysAndValues[i])).append(':')
                    .append(v instanceof String ? quote((String) v) : String.valueOf(v));
        }
        return sb.append('}').toString();
    }

    private static String arr(String... items) {
        return arr(Arrays.asList(items));
    }

    private static String arr(List<String> items) {
        StringBuilder sb = new StringBuilder("[");
        for (String item : items) {
            sb.append(sb.length() > 1 ? "," : "").append(item);
        }
        return sb.append(']').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
