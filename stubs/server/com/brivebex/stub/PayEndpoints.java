/*
 * Part of the app server's stand-in (see StubServer): the endpoints of the pay screens. payHandlerServlet creates
 * an unpaid order for every caller: the card flow (with the holder's signature) gets its orderId, product 10017
 * of the card flow a UnionPay transaction number, the web flows ("FFFFFFFFF" in place of a signature) the address
 * of a page that shows the order, unpaid (no payment gateway is rebuilt). swipeHandlerServlet pays an order with
 * the bound card once the SMS code of type 004 matches. Product names, prices and card bins: data.json "pay".
 */
package com.brivebex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

final class PayEndpoints {

    static final String NO_SIGNATURE = "FFFFFFFFF";
    static final String PAGE = "/pay/cba";

    static void register(final StubServer server) throws Exception {
        final JSONObject pay = server.data.getJSONObject("pay");
        final JSONObject products = pay.getJSONObject("products");
        server.on("/api/productItemQuery.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                JSONObject product = products.optJSONObject(request.optString("productId"));
                if (product == null || !product.has("price")) {
                    return StubServer.fail("产品不存在");
                }
                return StubServer.ok().put("result", new JSONObject().put("price", product.getString("price")));
            }
        });
        server.on("/servlet/payHandlerServlet.api", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                return order(server, products, request);
            }
        });
        server.on("/servlet/swipeHandlerServlet.api", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                return swipe(server, pay.getJSONObject("bins"), request);
            }
        });
        server.raw(PAGE, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                JSONObject order = find(server, query == null ? "" : query.replace("orderId=", ""));
                String body = order == null ? "<p>订单不存在</p>" : "<h3>" + order.optString("productName") + "</h3><p>订单号："
                        + order.optString("orderId") + "</p><p>金额：" + String.format("%.2f", Long.parseLong(order.optString("money")) / 100.0)
                        + " 元</p><p>状态：" + ("0".equals(order.optString("status")) ? "已支付" : "未支付") + "</p>";
                StubServer.send(exchange, order == null ? 404 : 200, "text/html; charset=utf-8",
                        ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** A new unpaid order of a registered user; money in fen; attach as each product's screen builds it. */
    static JSONObject order(StubServer server, JSONObject products, JSONObject request) throws Exception {
        JSONObject user = server.users.get(request.optString("userId"));
        if (user == null) {
            return StubServer.fail("用户不存在");
        }
        long money;
        try {
            money = Long.parseLong(request.optString("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return StubServer.fail("订单金额不正确");
        }
        String signature = request.optString("signImg");
        if (signature.length() == 0) {
            return StubServer.fail("缺少持卡人签名");
        }
        String productId = request.optString("productId");
        JSONObject product = products.optJSONObject(productId);
        String[] attach = request.optString("attach").split(",", -1);
        // Web order: [balance type,] local order no, remark, type name; top-up: phone; Q coins: qq, quantity.
        String balance = attach.length == 4 ? attach[0] : "";
        String remark = "10013".equals(productId) ? "充值号码 " + attach[0]
                : "10014".equals(productId) && attach.length == 2 ? "QQ " + attach[0] + " × " + attach[1]
                : attach.length >= 3 ? (attach[attach.length - 1] + " " + attach[attach.length - 2]).trim() : "";
        String rate = user.optString("moveRate" + balance);
        if (rate.length() == 0) {
            rate = user.optString("moveRate1", "0");
        }
        JSONObject order = new JSONObject();
        synchronized (server.orders) {
            order.put("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", server.orders.size() + 1));
            server.orders.add(order);
        }
        order.put("userId", user.getString("userId")).put("agentId", request.optString("agentId")).put("productId", productId)
                .put("productName", product == null ? "订单支付" : product.getString("name")).put("money", String.valueOf(money))
                .put("rate", String.valueOf(Math.round(money * Double.parseDouble(rate) / 100)))
                .put("status", "1").put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("remark", remark).put("attach", request.optString("attach"));
        JSONObject result = new JSONObject().put("orderId", order.getString("orderId")).put("money", order.getString("money"))
                .put("payMoney", order.getString("money")).put("productName", order.getString("productName"))
                .put("productDetail", remark);
        if (NO_SIGNATURE.equals(signature)) {
            result.put("data", server.base + PAGE + "?orderId=" + order.getString("orderId"));
        } else {
            order.put("signature", signature);
            if ("10017".equals(productId)) {
                result.put("data", order.getString("orderId"));
            }
        }
        return StubServer.ok().put("result", result);
    }

    /** Pays an unpaid order with the bound card, when the type 004 code sent to the card's mobile matches. */
    static JSONObject swipe(StubServer server, JSONObject bins, JSONObject request) throws Exception {
        String random = request.getString("random");
        String cardNo = StubServer.decrypt(request.getString("bankCardNo"), random);
        String mobile = StubServer.decrypt(request.getString("mobile"), random);
        String code = StubServer.decrypt(request.getString("vcode"), random);
        JSONObject order = find(server, request.optString("orderId"));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        synchronized (order) {
            if (!"1".equals(order.optString("status"))) {
                return StubServer.fail("订单已支付");
            }
            if (cardNo.length() < 4 || !server.checkCode("004", mobile, cardNo.substring(cardNo.length() - 4), code)) {
                return StubServer.fail("验证码错误或已失效");
            }
            String bank = "";
            for (int n = Math.min(cardNo.length(), 8); n >= 4 && bank.length() == 0; n--) {
                bank = bins.optString(cardNo.substring(0, n));
            }
            String type = request.optString("cardType");
            order.put("status", "0").put("cardNo", cardNo).put("bankName", bank)
                    .put("cardType", "信用卡".equals(type) || "1".equals(type) ? "1" : "0")
                    .put("holder", StubServer.decrypt(request.getString("name"), random))
                    .put("certNo", StubServer.decrypt(request.getString("certNo"), random)).put("mobile", mobile)
                    .put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return StubServer.ok();
    }

    static JSONObject find(StubServer server, String orderId) {
        synchronized (server.orders) {
            for (JSONObject order : server.orders) {
                if (orderId.equals(order.optString("orderId"))) {
                    return order;
                }
            }
        }
        return null;
    }
}
