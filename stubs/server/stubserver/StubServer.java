// Stand-in for the app's backend (the host named in app.net.HostConfig, which cannot be reached): a small HTTP
// server on the loopback interface with in-memory state. It answers the paths of app.net.ApiService in the
// {code, msg, data} envelope, serves the protocol pages the About screen opens and the update check's
// update.xml (the update host is a setting too), and keeps the files that
// app.util.OssUploader puts under /oss/ (in place of Aliyun OSS). Started by the tests and by the run command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Db.Row;

public class StubServer {

    /** 一个接口的处理方法 */
    interface Handler {
        Object handle(Req r);
    }

    /** 业务错误：非 "0" 的 code 与中文 msg */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError("1001", msg);
    }

    /** 一次请求：合并后的参数、请求头和当前用户 */
    static class Req {
        final Map<String, String> params;
        final Headers headers;
        final Row user;
        final String token;

        Req(Map<String, String> params, Headers headers, Row user, String token) {
            this.params = params;
            this.headers = headers;
            this.user = user;
            this.token = token;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !p(key).isEmpty();
        }

        Row user() {
            if (user == null) {
                throw new ApiError("401", "请先登录");
            }
            return user;
        }

        // 定位：参数优先，其次请求头（请求头 lat/lon 即纬度/经度）
        String lat() {
            return has("lat") ? p("lat") : header("lat");
        }

        String lon() {
            return has("lon") ? p("lon") : header("lon");
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim();
        }
    }

    static class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final Map<String, String> PAGES = Map.of(
            "/user_protocol.html", page("用户协议", "欢迎使用本平台提供的上门按摩与门店预约服务。注册并使用本服务即表示您同意遵守本协议：请提供真实的手机号与服务地址，按约定时间接受服务并支付费用；订单取消与退款按平台规则处理。"),
            "/privacy_policies.html", page("隐私政策", "我们仅收集提供服务所必需的信息：手机号用于登录与联系，位置用于推荐附近的技师和门店并计算路费，地址用于上门服务。未经您的同意，我们不会向第三方提供您的个人信息。"),
            "/responsibility.html", page("免责声明", "平台上的按摩服务为保健服务，不能替代医疗。患有疾病、孕期或身体不适时请先咨询医生。因用户提供的信息不实造成的损失由用户自行承担。"));

    final Map<String, Route> routes = new HashMap<>();
    final HttpServer http;
    final Db db;
    final ServiceApi service;

    StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        db = new Db("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        new UserApi(this, db);
        service = new ServiceApi(this, db);
        new ShopApi(this, db);
        http.createContext("/", this::handle);
    }

    /** 在 127.0.0.1 的空闲端口上启动 */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return db.baseUrl;
    }

    /** 仅供测试：为该手机号保留的短信验证码（短信本身无法发出，只记入日志）；登录用掉后为 null */
    public synchronized String lastCode(String mobile) {
        return db.codes.get(mobile);
    }

    /** 最新版本（UpdateAgent 读取的 update.xml）；仅供测试设置 */
    public volatile int latestVersionCode = 35;

    String update() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><versionCode>" + latestVersionCode
                + "</versionCode><downloadUrl>" + db.baseUrl + "update/app.apk</downloadUrl><log>修复已知问题</log>"
                + "<mustUpdate>false</mustUpdate></update>";
    }

    /** 仅供测试：改一项系统配置（如审核中的版本 user_android_audit），返回原值 */
    public synchronized String putConfig(String key, String value) {
        return db.config.put(key, value);
    }

    /** 仅供测试：全屏广告（可改其标题与跳转） */
    public synchronized Map<String, Object> fullScreenAdvert() {
        return Db.where(db.banners, "type", "fullscreen").get(0);
    }

    /** 仅供测试，代替技师端：把上门订单推进一步（接单、出发、到达、开始服务、服务完成） */
    public synchronized void advanceOrder(String orderId) {
        service.advance(Db.need(db.orders, orderId, "订单不存在"));
    }

    public void stop() {
        http.stop(0);
    }

    void get(String path, boolean login, Handler handler) {
        routes.put("GET " + path, new Route(login, handler));
    }

    void post(String path, boolean login, Handler handler) {
        routes.put("POST " + path, new Route(login, handler));
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/oss/")) {
                oss(ex, method, path.substring("/oss/".length()), body);
            } else if (path.equals("/update/update.xml")) {
                send(ex, 200, "text/xml;charset=UTF-8", update().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/update/app.apk")) {
                // update.xml 中 downloadUrl 指向的安装包（占位内容）
                send(ex, 200, "application/vnd.android.package-archive", "massage apk".getBytes(StandardCharsets.UTF_8));
            } else if (PAGES.containsKey(path) && method.equals("GET")) {
                send(ex, 200, "text/html;charset=UTF-8", PAGES.get(path).getBytes(StandardCharsets.UTF_8));
            } else {
                Route route = routes.get(method + " " + path);
                if (route == null) {
                    send(ex, 404, "application/json;charset=UTF-8", envelope("404", "接口不存在", null));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", call(route, ex, body));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", envelope("500", "服务器错误", null));
        }
    }

    byte[] call(Route route, HttpExchange ex, byte[] body) {
        String token = ex.getRequestHeaders().getFirst("token");
        Row user = db.userByToken(token);
        if (route.login && user == null) {
            return envelope("401", "请先登录", null);
        }
        db.expire();
        try {
            Req req = new Req(params(ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8)),
                    ex.getRequestHeaders(), user, token);
            return envelope("0", "成功", route.handler.handle(req));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    // 上传的文件：PUT 保存，GET 取回
    void oss(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        if (method.equals("PUT")) {
            db.files.put(key, body);
            send(ex, 200, "text/plain", new byte[0]);
        } else if (method.equals("GET") && db.files.containsKey(key)) {
            send(ex, 200, key.endsWith(".png") ? "image/png" : "image/jpeg", db.files.get(key));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** 合并 URL 查询串、JSON 请求体（字符串值）和表单请求体为一个参数表 */
    static Map<String, String> params(String query, String body) {
        Map<String, String> params = new LinkedHashMap<>();
        form(query, params);
        String text = body.trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                } else if (!e.getValue().isJsonNull()) {
                    params.put(e.getKey(), e.getValue().toString());
                }
            }
        } else if (text.contains("=")) {
            form(text, params);
        }
        return params;
    }

    static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] envelope(String code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return GSON.toJson(map).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    /** 运行：java stubserver.StubServer [端口]，打印地址后一直运行 */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server: " + server.baseUrl());
    }
}
