/*
 * Stand-in for the association's HTTP JSON API, which can't be had here. Plain JDK (no
 * libraries); answers on this machine only (127.0.0.1), on the port of the app's base_url
 * (8765) unless one is given. Its data comes from seed.json beside this file and lives in
 * memory while it runs. Run on its own from the repository root:
 *   javac -d target/stub stubs/api/*.java && java -cp target/stub api.ApiServer [port] [seed file]
 * Tests start it in-process with ApiServer.start(port).
 */

package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_SEED = "stubs/api/seed.json";

    /** One endpoint: the parsed JSON request body in, the JSON reply out. */
    public interface Endpoint {
        Map<String, Object> answer(Map<String, Object> body);
    }

    public final Map<String, Object> data;
    public final Map<String, Map<String, Object>> tokens = new HashMap<>();
    public final SecureRandom random = new SecureRandom();
    public final String fileUrl;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    private ApiServer(int port, Path seed) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        fileUrl = "http://127.0.0.1:" + port + "/files/";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/files/", this::file);
        endpoint("app_versionCheck", body -> reply("code", 200, "data", data.get("app_version")));
        endpoint("Log_in", this::logIn);
        AccountApi.register(this);
        DashboardApi.register(this);
        MembersApi.register(this);
        EventsApi.register(this);
        CircularsApi.register(this);
        ProfileApi.register(this);
        RegistrationApi.register(this);
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_SEED));
    }

    public static ApiServer start(int port, Path seed) throws IOException {
        ApiServer api = new ApiServer(port, seed);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED));
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/");
    }

    public void endpoint(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** An endpoint for the member whose token the request carries. */
    public interface MemberEndpoint {
        Map<String, Object> answer(Map<String, Object> member, Map<String, Object> body);
    }

    /** Registers an endpoint that finds the member by token; an unknown token gets code 101. */
    public void memberEndpoint(String name, MemberEndpoint endpoint) {
        endpoint(name, body -> {
            Map<String, Object> member = member(body);
            return member == null ? reply("code", 101, "msg", "Session expired, please log in again")
                    : endpoint.answer(member, body);
        });
    }

    /** Builds a reply from key, value pairs, in order. */
    public static Map<String, Object> reply(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) (List<?>) data.get(name);
    }

    public List<Map<String, Object>> members() {
        return list("members");
    }

    /** The member whose token the request carries, or null. */
    public Map<String, Object> member(Map<String, Object> body) {
        return tokens.get(String.valueOf(body.get("token")));
    }

    public Map<String, Object> memberById(Object id) {
        for (Map<String, Object> member : members()) {
            if (number(member.get("id")) == number(id)) {
                return member;
            }
        }
        return null;
    }

    public Map<String, Object> memberByContact(Object contact) {
        for (Map<String, Object> member : members()) {
            if (member.get("contact").equals(String.valueOf(contact))) {
                return member;
            }
        }
        return null;
    }

    public static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
    }

    private Map<String, Object> logIn(Map<String, Object> body) {
        if (Boolean.TRUE.equals(body.get("fstLogin"))) {
            Map<String, Object> member = memberByContact(body.get("contact"));
            if (member == null || !member.get("password").equals(body.get("password"))) {
                return reply("success", 100, "msg", "Invalid contact number or password");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, member);
            return reply("success", 200, "msg", "Login successful", "data", reply("token", token));
        }
        return reply("success", 200, "loginAllowed", member(body) != null);
    }

    @SuppressWarnings("unchecked")
    private void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Endpoint endpoint = endpoints.get(name);
        Map<String, Object> answer;
        int status = 200;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Object body = text.isEmpty() ? new HashMap<>() : Json.parse(text);
            if (endpoint == null) {
                status = 404;
                answer = reply("code", 404, "msg", "No such endpoint: " + name);
            } else {
                synchronized (this) {
                    answer = endpoint.answer((Map<String, Object>) body);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = reply("code", 400, "msg", "Bad request: " + e.getMessage());
        }
        System.out.println(exchange.getRequestMethod() + " /api/" + name + " -> " + Json.write(answer));
        send(exchange, status, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a plain placeholder for every file the data names: a PNG image or a small PDF. */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        if (name.endsWith(".pdf")) {
            send(exchange, 200, "application/pdf", ("%PDF-1.4\n% " + name + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
            return;
        }
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Minimal JSON reader and writer: objects, arrays, strings, numbers, booleans, null. */
    public static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        public static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.pos != text.length()) {
                throw new IllegalArgumentException("trailing text at " + json.pos);
            }
            return value;
        }

        private void space() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private void expect(char c) {
            space();
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + pos);
            }
            pos++;
        }

        private Object value() {
            space();
            if (pos >= text.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                space();
                if (text.charAt(pos) == '}') {
                    pos++;
                    return map;
                }
                do {
                    space();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                    space();
                } while (text.charAt(pos++) == ',');
                if (text.charAt(pos - 1) != '}') {
                    throw new IllegalArgumentException("expected '}' at " + (pos - 1));
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                space();
                if (text.charAt(pos) == ']') {
                    pos++;
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (text.charAt(pos++) == ',');
                if (text.charAt(pos - 1) != ']') {
                    throw new IllegalArgumentException("expected ']' at " + (pos - 1));
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            }
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = text.charAt(pos++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        public static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(value, sb);
            return sb.toString();
        }

        private static void write(Object value, StringBuilder sb) {
            if (value instanceof Map) {
                sb.append('{');
                String comma = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    sb.append(comma);
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    comma = ",";
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                String comma = "";
                for (Object item : (List<?>) value) {
                    sb.append(comma);
                    write(item, sb);
                    comma = ",";
                }
                sb.append(']');
            } else if (value instanceof String) {
                sb.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else {
                sb.append(value);
            }
        }
    }
}
