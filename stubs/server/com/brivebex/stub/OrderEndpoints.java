/*
 * Part of the app server's stand-in (see StubServer): the endpoints of the order screens (order list
 * and detail over the orders the pay endpoints stored), the feedback, and the app update (version and
 * file from data.json "update"; the file is a small zip the stand-in makes, not a real APK).
 */
package com.brivebex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class OrderEndpoints {

    /** The order list asks with product 10015: the app's own payments (top-up, Q, product orders). */
    static final List<String> APP_PRODUCTS = Arrays.asList("10013", "10014", "10015", "10016", "10017");

    /** The feedback the app sent, in order. */
    public static final List<JSONObject> SUGGESTIONS = Collections.synchronizedList(new ArrayList<JSONObject>());

    static void register(final StubServer server) throws Exception {
        server.on("/api/orderQuery.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                return orderQuery(server, request);
            }
        });
        server.on("/api/orderDetailQuery.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                JSONObject order = find(server, request.optString("userId"), request.optString("orderId"));
                if (order == null) {
                    return StubServer.fail("订单不存在");
                }
                JSONObject result = new JSONObject().put("clientOrderId", order.getString("orderId"));
                for (String key : new String[] {"productName", "remark", "money", "rate", "status", "cardNo", "bankName", "cardType"}) {
                    result.put(key, order.opt(key));
                }
                return StubServer.ok().put("result", result);
            }
        });
        server.on("/api/suggest.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                if (request.optString("content").trim().length() == 0) {
                    return StubServer.fail("建议内容不能为空");
                }
                SUGGESTIONS.add(new JSONObject().put("userId", request.optString("userId")).put("age", request.optString("age"))
                        .put("gender", request.optString("gender")).put("content", request.getString("content"))
                        .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                return StubServer.ok();
            }
        });
        final JSONObject update = server.data.getJSONObject("update");
        server.on("/api/updateApk.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                return StubServer.ok().put("result", new JSONObject().put("version", update.getString("version"))
                        .put("upgradeFile", server.base + update.getString("file")));
            }
        });
        server.raw(update.getString("file"), new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.readAll(exchange.getRequestBody());
                if (!"POST".equals(exchange.getRequestMethod())) {
                    StubServer.send(exchange, 405, "text/plain", new byte[0]);
                    return;
                }
                StubServer.send(exchange, 200, "application/vnd.android.package-archive", apk(update.optString("version")));
            }
        });
    }

    /** The user's orders of the asked products, filtered by status (2 paid, 1 unpaid, 0 all), dates and keyword. */
    static JSONObject orderQuery(StubServer server, JSONObject request) throws Exception {
        String userId = request.optString("userId");
        String productId = request.optString("productId");
        String status = request.optString("status", "0");
        String key = request.optString("key").trim();
        String start = request.optString("startDate");
        String end = request.optString("endDate");
        JSONArray list = new JSONArray();
        synchronized (server.orders) {
            for (int i = server.orders.size() - 1; i >= 0; i--) {
                JSONObject order = server.orders.get(i);
                String day = order.optString("createTime");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (!userId.equals(order.optString("userId"))
                        || !(productId.equals(order.optString("productId"))
                            || "10015".equals(productId) && APP_PRODUCTS.contains(order.optString("productId")))
                        || "2".equals(status) && !"0".equals(order.optString("status"))
                        || "1".equals(status) && !"1".equals(order.optString("status"))
                        || start.length() > 0 && day.compareTo(start) < 0
                        || end.length() > 0 && day.compareTo(end) > 0
                        || key.length() > 0 && !(order.optString("orderId").contains(key)
                            || order.optString("productName").contains(key) || order.optString("remark").contains(key))) {
                    continue;
                }
                list.put(new JSONObject().put("serverOrderId", order.getString("orderId"))
                        .put("productName", order.opt("productName")).put("money", order.optString("money", "0"))
                        .put("rate", order.opt("rate")).put("status", order.opt("status"))
                        .put("createTime", order.opt("createTime")).put("remark", order.opt("remark")));
            }
        }
        return StubServer.ok().put("list", list);
    }

    static JSONObject find(StubServer server, String userId, String orderId) {
        synchronized (server.orders) {
            for (JSONObject order : server.orders) {
                if (orderId.equals(order.optString("orderId")) && userId.equals(order.optString("userId"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /** A small zip standing in for the APK of the given version. */
    static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("stand-in.txt"));
        zip.write(("stand-in update package, version " + version + "\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
