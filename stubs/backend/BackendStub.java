/*
 * Stand-in for the app's server, which is not part of this project: a small HTTP server on a
 * free localhost port that answers every Urls path from backend.json beside it, computing each
 * answer from the request. Answers are {"success":"1","msg":"...","data":...}; a missing
 * parameter or an unknown path answers success "0" with a msg.
 * Run alone: java -cp target/classes:<fastjson jar> backend.BackendStub [port]
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class BackendStub {
    private static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final JSONObject db;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, Integer> signs = new ConcurrentHashMap<>();
    private final Map<String, Integer> smsUsed = new ConcurrentHashMap<>();

    public BackendStub(int port) throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("backend.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        routes.put("appapi/search_input_class", p -> {
            JSONObject data = (JSONObject) db.getJSONObject("search_look").clone();
            data.put("cate", db.getJSONArray("cate"));
            return data;
        });
        routes.put("appapi/search_keyword", p -> {
            JSONArray titles = new JSONArray();
            for (JSONObject goods : goods(require(p, "keyword"), p.get("SkipUIIdentifier")).toJavaList(JSONObject.class)) {
                titles.add(new JSONObject().fluentPut("title", goods.getString("name")));
            }
            return titles;
        });
        routes.put("appapi/search_goods", p -> goods(require(p, "keyword"), require(p, "type")));
        routes.put("appapi/quick_type4_item", p -> filter("quick", "pid", require(p, "id")));
        routes.put("appapi/beginner_tutorial", p -> {
            JSONArray all = filter("tutorials", "cid", require(p, "cid"));
            int from = Math.min(all.size(), (Integer.parseInt(require(p, "p")) - 1) * PAGE_SIZE);
            return new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        });
        routes.put("appapi/new_task_sign", p ->
                new JSONObject().fluentPut("type", require(p, "type")).fluentPut("count", signs.merge(p.get("type"), 1, Integer::sum)));
        routes.put("appapi/check_code_num", p -> {
            require(p, "phone");
            require(p, "source");
            return new JSONObject().fluentPut("mob_id", db.getJSONObject("sms").getString("mob_id"));
        });
        routes.put("appapi/deduction_num", p -> {
            int left = db.getJSONObject("sms").getIntValue("daily_limit") - smsUsed.merge(require(p, "phone"), 1, Integer::sum);
            if (left < 0) {
                throw new IllegalArgumentException("今日验证码次数已用完");
            }
            return new JSONObject().fluentPut("num", String.valueOf(left));
        });
        routes.put("appapi/judge_is_register", p -> new JSONObject().fluentPut("is_register",
                db.getJSONArray("registered_phones").contains(require(p, "phone")) ? "1" : "0"));
        routes.put("appapi/pdd_authorize", p -> db.getJSONObject("pdd"));

        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The host to put in front of the app's paths. */
    public String host() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JSONArray goods(String keyword, String type) {
        JSONArray found = new JSONArray();
        for (JSONObject goods : db.getJSONArray("goods").toJavaList(JSONObject.class)) {
            if (goods.getString("name").contains(keyword) && (type == null || type.equals(goods.getString("type")))) {
                found.add(goods);
            }
        }
        return found;
    }

    private JSONArray filter(String table, String key, String value) {
        JSONArray found = new JSONArray();
        for (JSONObject row : db.getJSONArray(table).toJavaList(JSONObject.class)) {
            if (value.equals(row.getString(key))) {
                found.add(row);
            }
        }
        return found;
    }

    private static String require(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("缺少参数 " + name);
        }
        return value;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer = new JSONObject(true);
        Function<Map<String, String>, Object> route = routes.get(exchange.getRequestURI().getPath().substring(1));
        try {
            if (route == null) {
                throw new IllegalArgumentException("未知接口 " + exchange.getRequestURI().getPath());
            }
            Object data = route.apply(params);
            answer.fluentPut("success", "1").fluentPut("msg", "ok").fluentPut("data", data);
        } catch (IllegalArgumentException e) {
            answer.fluentPut("success", "0").fluentPut("msg", e.getMessage());
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + stub.host());
    }
}
