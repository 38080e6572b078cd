/*
 * Stand-in for the app's PHP API server (Appconfig/APIS), written for local runs and tests only.
 * It does the real work in memory (users, OTPs, registered farmers) and keeps uploaded files in a temp
 * folder; see SERVER.md for the endpoints. JDK only, started as a single-file program:
 *
 *   java stubs/server/ApiServer.java [port] [name:password ...]
 *
 * Port 0 or none picks a free port. It binds 127.0.0.1 and prints "ApiServer listening on <port>".
 * Endpoints are matched by the last path segment, so any base path works (the app uses
 * http://127.0.0.1:<port>/prj/IEApp/dorvotra); uploads are served at <base>/uploads/<file>.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class ApiServer {
    static final int MAX_BODY = 20 * 1024 * 1024;
    static final Object LOCK = new Object();
    static final Map<String, String> users = new HashMap<>();          // user id -> password
    static final Map<String, String> otps = new HashMap<>();           // user id -> last OTP sent
    static final Set<String> verified = new HashSet<>();               // ids whose OTP was verified
    static final List<Map<String, Object>> farmers = new ArrayList<>(); // records, in order
    static final Map<String, Map<String, Object>> byRegNo = new HashMap<>(); // farmer or nominee reg no
    static final Map<String, String> DOCS = new HashMap<>();           // document name -> record field
    static final SecureRandom random = new SecureRandom();
    static final String[] LIST_KEYS = {"farmerName", "farmermobile", "surveyNo", "registrationNo", "farmerPhoto"};
    static Path uploadDir;
    static int port, farmerSeq, fileSeq;

    /** A JSON value kept as its literal text (number, true/false/null, or a nested object/array). */
    static final class Raw { final String text; Raw(String t) { text = t; } }
    /** One multipart/form-data part; filename is null for a text part. */
    static final class Part { String name, filename; byte[] data; }

    public static void main(String[] args) throws Exception {
        String[][] docs = {{"AadharCard", "Aadhar"}, {"PanCard", "Pan"}, {"saatBara", "Saatbara"},
                {"RationCard", "Ration"}, {"BankPassbook", "BankPassbook"}, {"Sign", "Sign"}, {"AttachPhoto", "Photo"}};
        for (String[] d : docs) { DOCS.put(d[0], "farmer" + d[1]); DOCS.put("N" + d[0], "nominee" + d[1]); } // NsaatBara too
        int first = 0;
        if (args.length > 0 && args[0].matches("\\d+")) { port = Integer.parseInt(args[0]); first = 1; }
        for (int i = first; i < args.length; i++) {
            int c = args[i].indexOf(':');
            if (c <= 0) throw new IllegalArgumentException("expected name:password, got " + args[i]);
            users.put(args[i].substring(0, c), args[i].substring(c + 1));
        }
        uploadDir = Files.createTempDirectory("apiserver-uploads");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            File[] files = uploadDir.toFile().listFiles();
            if (files != null) for (File f : files) f.delete();
            uploadDir.toFile().delete();
        }));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(new ThreadPoolExecutor(8, 8, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(100), new ThreadPoolExecutor.CallerRunsPolicy()));
        server.start();
        port = server.getAddress().getPort();
        System.out.println("ApiServer listening on " + port);
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int slash = path.lastIndexOf('/');
            String last = path.substring(slash + 1), prefix = path.substring(0, Math.max(slash, 0));
            if (prefix.endsWith("/uploads")) { serveUpload(ex, last); return; }
            byte[] body = readBody(ex);
            if (body == null) { send(ex, 413, json("error", true, "message", "request too large")); return; }
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            switch (last) {
                case "dorvotra_login.php": send(ex, 200, login(form(ex, body))); break;
                case "forgotpasswordSendOtp.php": send(ex, 200, sendOtp(form(ex, body))); break;
                case "Verifyotp.php": send(ex, 200, verifyOtp(form(ex, body))); break;
                case "changePassword.php": send(ex, 200, changePassword(form(ex, body))); break;
                case "registerFarmer.php": send(ex, 200, registerFarmer(form(ex, body))); break;
                case "fileUploads.php": send(ex, 200, upload(ex, ctype, body, prefix)); break;
                case "fetchFarmers.php": send(ex, 200, fetchFarmers()); break;
                default: send(ex, 404, json("error", true, "message", "no such endpoint: " + last));
            }
        } catch (RuntimeException e) {
            send(ex, 500, json("error", true, "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    static String login(Map<String, String> p) {
        String id = p.getOrDefault("username", "").trim(), pw = p.getOrDefault("password", "");
        synchronized (LOCK) {
            if (id.isEmpty() || !pw.equals(users.get(id)))
                return json("success", false, "message", "Invalid username or password", "username", "", "userid", "", "user_type", "");
        }
        return json("success", true, "message", "Login successful", "username", id, "userid", id, "user_type", "1");
    }

    static String sendOtp(Map<String, String> p) {
        String id = p.getOrDefault("user_id", "").trim();
        if (id.isEmpty() || !id.matches("[^\\p{Cntrl}]+")) return json("success", false, "message", "Please enter a valid user id");
        String otp = String.format("%06d", random.nextInt(1_000_000));
        synchronized (LOCK) {
            otps.put(id, otp);
            verified.remove(id);
            System.out.println("OTP for " + id + ": " + otp); // the stand-in for the SMS gateway
            System.out.flush();
        }
        return json("success", true, "message", "OTP sent");
    }

    static String verifyOtp(Map<String, String> p) {
        String id = p.getOrDefault("user_id", "").trim(), otp = p.getOrDefault("otp", "").trim();
        synchronized (LOCK) {
            if (id.isEmpty() || otp.isEmpty() || !otp.equals(otps.get(id))) return json("success", false, "message", "Invalid OTP");
            otps.remove(id); // an OTP verifies once
            verified.add(id);
        }
        return json("success", true, "message", "OTP verified");
    }

    static String changePassword(Map<String, String> p) {
        String id = p.getOrDefault("user_id", "").trim(), pw = p.getOrDefault("password", "");
        if (pw.isEmpty()) return json("success", false, "message", "Please enter a password");
        boolean created;
        synchronized (LOCK) {
            if (!verified.remove(id)) return json("success", false, "message", "OTP not verified");
            created = users.put(id, pw) == null;
        }
        return json("success", true, "message", created ? "Registration successful" : "Password changed");
    }

    static String registerFarmer(Map<String, String> p) {
        Map<String, Object> rec;
        try {
            rec = new JsonParser(p.getOrDefault("farmerRegister", "")).parseTop();
        } catch (IllegalArgumentException e) {
            return json("error", true, "message", "Invalid farmer data: " + e.getMessage());
        }
        Object name = rec.get("farmerName");
        if (!(name instanceof String) || ((String) name).trim().isEmpty())
            return json("error", true, "message", "Farmer name is required");
        for (String k : LIST_KEYS) { // the list reads these with getString: always strings
            Object v = rec.get(k);
            if (!(v instanceof String)) rec.put(k, v == null || ((Raw) v).text.equals("null") ? "" : ((Raw) v).text);
        }
        String farmerNo, nomineeNo;
        synchronized (LOCK) {
            farmerNo = String.format("FR%05d", ++farmerSeq);
            nomineeNo = String.format("NR%05d", farmerSeq);
            rec.put("registrationNo", farmerNo);
            rec.put("nomineeRegistrationNo", nomineeNo);
            farmers.add(rec);
            byRegNo.put(farmerNo, rec);
            byRegNo.put(nomineeNo, rec);
        }
        return json("error", false, "message", "Farmer registered successfully",
                "user", new Raw(json("farmerRegNo", farmerNo, "nomineeRegNo", nomineeNo)));
    }

    static String upload(HttpExchange ex, String ctype, byte[] body, String prefix) throws IOException {
        Matcher m = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(ctype);
        if (!ctype.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !m.find())
            return uploadAnswer(false, "Expected multipart/form-data");
        Map<String, String> p = new HashMap<>();
        Part file = null; // the first non-empty file part
        for (Part part : multipart(body, m.group(1) != null ? m.group(1) : m.group(2))) {
            if (part.filename == null) p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            else if (file == null && part.data.length > 0) file = part;
        }
        if (file == null) return uploadAnswer(false, "No file uploaded");
        String regNo = p.getOrDefault("farmerRegister", "").trim();
        String doc = p.getOrDefault("name1", "").trim();
        if (doc.isEmpty()) doc = file.name; // the app names the file part after the document too
        String field = DOCS.get(doc);
        if (field == null) return uploadAnswer(false, "Unknown document: " + doc);
        Matcher em = Pattern.compile("\\.[A-Za-z0-9]{1,8}$").matcher(file.filename);
        String ext = em.find() ? em.group() : ".bin";
        String stored;
        synchronized (LOCK) {
            if (!byRegNo.containsKey(regNo)) return uploadAnswer(false, "Unknown registration number: " + regNo);
            stored = regNo + "_" + doc + "_" + (++fileSeq) + ext;
        }
        Files.write(uploadDir.resolve(stored), file.data);
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        if (!host.matches("[A-Za-z0-9.\\-\\[\\]:]+")) host = "127.0.0.1:" + port;
        synchronized (LOCK) { // sets the key, never appends it: the record stays valid JSON
            byRegNo.get(regNo).put(field, "http://" + host + prefix + "/uploads/" + stored);
        }
        return uploadAnswer(true, doc + " uploaded successfully");
    }

    static String fetchFarmers() {
        StringJoiner list = new StringJoiner(", ", "[", "]");
        synchronized (LOCK) { for (Map<String, Object> rec : farmers) list.add(object(rec)); }
        return list.toString();
    }

    static void serveUpload(HttpExchange ex, String name) throws IOException {
        Path f = uploadDir.resolve(name.matches("[A-Za-z0-9_\\-][A-Za-z0-9._\\-]*") ? name : "_none_");
        if (!Files.isRegularFile(f)) { send(ex, 404, json("error", true, "message", "no such file")); return; }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] data = Files.readAllBytes(f);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : data.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    // ---- HTTP helpers ----

    static String uploadAnswer(boolean ok, String msg) { return json("sucess", ok, "success", ok, "messages", msg); }

    static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; out.size() <= MAX_BODY && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.size() > MAX_BODY ? null : out.toByteArray(); // null: too large
    }

    /** Query-string and x-www-form-urlencoded body parameters (UTF-8). */
    static Map<String, String> form(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = Objects.toString(ex.getRequestURI().getRawQuery(), "");
        if (!ctype.startsWith("multipart/")) text += "&" + new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException ignored) { /* skip a malformed pair */ }
        }
        return p;
    }

    /** Splits a multipart/form-data body into its named parts. */
    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0); // the first has no CRLF before it
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            while (start < body.length && body[start] != '\n') start++; // rest of the delimiter line
            int next = indexOf(body, delim, ++start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, crlf2, start - 2);
            if (hdrEnd >= 0 && hdrEnd < next) {
                String headers = new String(body, start, Math.max(hdrEnd - start, 0), StandardCharsets.UTF_8);
                Matcher cd = Pattern.compile("(?im)^content-disposition:(.*)$").matcher(headers);
                Part part = new Part();
                if (cd.find() && (part.name = param(cd.group(1), "name")) != null) {
                    part.filename = param(cd.group(1), "filename");
                    part.data = Arrays.copyOfRange(body, hdrEnd + 4, next);
                    parts.add(part);
                }
            }
            pos = next + 2;
        }
        return parts;
    }

    static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    // ---- JSON ----

    /** {"k1": v1, ...} from alternating keys and values (String, Boolean, Number or Raw). */
    static String json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return object(m);
    }

    static String object(Map<String, Object> m) {
        StringJoiner obj = new StringJoiner(", ", "{", "}");
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            obj.add(quote(e.getKey()) + ": " + (v instanceof String ? quote((String) v) : v instanceof Raw ? ((Raw) v).text : v));
        }
        return obj.toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            int esc = "\"\\\n\r\t".indexOf(c);
            if (esc >= 0) sb.append('\\').append("\"\\nrt".charAt(esc));
            else if (c < 0x20 || c == 0x2028 || c == 0x2029) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** Recursive-descent parser for one JSON object: strings are decoded, other values kept as Raw text. */
    static final class JsonParser {
        final String s; int i, depth;
        JsonParser(String s) { this.s = s; }

        Map<String, Object> parseTop() {
            Map<String, Object> m = parseObject();
            if (peek() != '\0' || i != s.length()) throw fail("trailing text");
            return m;
        }

        Map<String, Object> parseObject() {
            Map<String, Object> m = new LinkedHashMap<>();
            expect('{');
            if (peek() == '}') { i++; return m; }
            do { ws(); String k = parseString(); expect(':'); m.put(k, parseValue()); } while (comma());
            expect('}');
            return m;
        }

        Object parseValue() {
            char c = peek();
            int start = i;
            if (c == '"') return parseString();
            if (c == '{' || c == '[') { // nested values are validated and kept as text
                if (++depth > 32) throw fail("nested too deep");
                if (c == '{') parseObject();
                else { i++; if (peek() == ']') i++; else { do parseValue(); while (comma()); expect(']'); } }
                depth--;
                return new Raw(s.substring(start, i));
            }
            for (String lit : new String[]{"true", "false", "null"}) if (s.startsWith(lit, i)) { i += lit.length(); return new Raw(lit); }
            Matcher m = Pattern.compile("-?(?:0|[1-9]\\d*)(?:\\.\\d+)?(?:[eE][+-]?\\d+)?").matcher(s).region(i, s.length());
            if (!m.lookingAt()) throw fail("unexpected value");
            i = m.end();
            return new Raw(m.group());
        }

        String parseString() {
            if (i >= s.length() || s.charAt(i) != '"') throw fail("expected a string");
            StringBuilder sb = new StringBuilder();
            for (i++; ; i++) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i);
                if (c == '"') { i++; return sb.toString(); }
                if (c < 0x20) throw fail("control character in string");
                if (c != '\\') { sb.append(c); continue; }
                if (++i >= s.length()) throw fail("bad escape");
                char e = s.charAt(i);
                int at = "\"\\/bfnrt".indexOf(e);
                if (at >= 0) sb.append("\"\\/\b\f\n\r\t".charAt(at));
                else if (e == 'u' && i + 5 <= s.length() && s.substring(i + 1, i + 5).matches("[0-9a-fA-F]{4}")) {
                    sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else throw fail("bad escape");
            }
        }

        boolean comma() { if (peek() == ',') { i++; return true; } return false; }
        void expect(char c) { if (peek() != c) throw fail("expected '" + c + "'"); i++; }
        char peek() { ws(); return i < s.length() ? s.charAt(i) : '\0'; }
        void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }
        IllegalArgumentException fail(String why) { return new IllegalArgumentException(why + " at " + i); }
    }
}
