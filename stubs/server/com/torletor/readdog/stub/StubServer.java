// Stand-in for the app's servers, the user API (user-api.example) and the billing service
// (pay-api.example): one JDK HttpServer on this machine, reached through the proxy setting
// http.proxyHost/http.proxyPort (pom.xml's argLine). Users come from stubs/users.json.
package com.torletor.readdog.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torletor.readdog.utils.ReadDogMD5;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

public class StubServer {
    private static HttpServer server;
    private static final Map<String, String> orders = new ConcurrentHashMap<>();
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] answer;
                if (path.startsWith("/avatar/")) {
                    answer = Files.readAllBytes(new File("stubs", path.substring(8)).toPath());
                } else {
                    answer = answer(path, form(exchange)).toJSONString().getBytes("utf-8");
                }
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    /** A test's own call: the billing service takes this order as paid. Nothing else does. */
    public static void markPaid(String orderId) {
        paid.add(orderId);
    }

    /** Runs the app's main looper until the condition holds (answers come from network threads); fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 500) {
                throw new AssertionError("no answer within 10 s");
            }
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private static JSONObject answer(String path, Map<String, String> form) throws IOException {
        JSONObject answer = new JSONObject();
        String orderId = form.get("orderId");
        switch (path) {
            case "/android/Home/Mine":
                String userId = form.get("userid");
                JSONObject user = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/users.json").toPath()), "utf-8")).getJSONObject(userId);
                if (user == null || !md5(userId + ReadDogMD5.ByKey).equals(form.get("ByKey"))) {
                    return answer.fluentPut("status", 0).fluentPut("msg", "用户不存在或签名错误");
                }
                return answer.fluentPut("status", 1).fluentPut("data", user);
            case "/pay/order":
                String phone = form.containsKey("phone") ? form.get("phone").trim() : "";
                if (phone.isEmpty()) {
                    return result(answer, "10001", "手机号码为空");
                }
                orderId = "D" + (orders.size() + 1000);
                orders.put(orderId, phone);
                return result(answer, "10000", "验证码已发送").fluentPut("orderId", orderId);
            case "/pay/submit":
                if (orderId == null || !orders.containsKey(orderId) || !form.containsKey("code")) {
                    return result(answer, "10002", "订单不存在");
                }
                return result(answer, "10000", "验证码已提交");
            case "/pay/query":
                return paid.contains(orderId) ? result(answer, "10000", "已支付") : result(answer, "10003", "订单未支付");
            default:
                return result(answer, "404", "没有这个接口");
        }
    }

    private static JSONObject result(JSONObject answer, String code, String message) {
        return answer.fluentPut("resultCode", code).fluentPut("resultMsg", message);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "utf-8").useDelimiter("&");
        while (scanner.hasNext()) {
            String[] pair = scanner.next().split("=", 2);
            form.put(URLDecoder.decode(pair[0], "utf-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "utf-8") : "");
        }
        return form;
    }

    private static String md5(String text) throws IOException {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
