/* Part of the app server's stand-in (see StubServer): the endpoints of the account screens. */
package com.brivebex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class AccountEndpoints {

    private static final String[] PROFILE = {"id", "userId", "userName", "mobile", "businessName", "certNo", "agentId",
            "isBusiness", "moveRate", "moveRate1", "moveRate2", "moveRate3", "lastLoginDateStr"};

    private static final String[] PHOTOS = {"firstImg", "secondImg", "thirdImg", "fourthImg", "fifthImg", "sixthImg"};

    static void register(final StubServer server) throws Exception {
        final JSONObject account = server.data.optJSONObject("account");
        // The ready, approved merchants of data.json; they log in and change their data as any user.
        JSONArray merchants = account.getJSONArray("merchants");
        for (int i = 0; i < merchants.length(); i++) {
            JSONObject merchant = new JSONObject(merchants.getJSONObject(i).toString());
            server.users.put(merchant.getString("userId"), merchant);
        }
        // Password check; the reply is the stored profile with the time of the previous login.
        server.on("/api/userLogin.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                JSONObject user = server.users.get(request.optString("userId"));
                if (user == null) {
                    return StubServer.fail("用户不存在");
                }
                if (!user.optString("password").equals(StubServer.decrypt(request.getString("password"), request.getString("random")))) {
                    return StubServer.fail("密码错误");
                }
                String now = now();
                JSONObject result = profile(user);
                if (!result.has("lastLoginDateStr")) {
                    result.put("lastLoginDateStr", now);
                }
                user.put("lastLoginDateStr", now).put("longitude", request.optString("longitude"))
                        .put("latitude", request.optString("latitude")).put("version", request.optString("version"));
                return StubServer.ok().put("result", result);
            }
        });
        // A new user (id = phone) after the code of type 001 sent to that phone.
        server.on("/api/userRegister.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                String userId = request.getString("userId");
                String random = request.getString("random");
                if (server.users.containsKey(userId)) {
                    return StubServer.fail("该手机号已注册");
                }
                if (!server.checkCode("001", userId, null, StubServer.decrypt(request.getString("vcode"), random))) {
                    return StubServer.fail("验证码错误或已失效");
                }
                JSONObject user = new JSONObject(account.getJSONObject("rates").toString())
                        .put("id", String.valueOf(10000 + server.users.size() + 1)).put("userId", userId)
                        .put("userName", userId).put("mobile", userId).put("certNo", request.optString("certNo"))
                        .put("password", StubServer.decrypt(request.getString("password"), random))
                        .put("partnerId", request.optString("partnerId")).put("oemId", request.optString("oemId"))
                        .put("isBusiness", "0");
                server.users.put(userId, user);
                return StubServer.ok().put("result", new JSONObject().put("userId", userId));
            }
        });
        // The real-name photos (hex of the PNG bytes), kept for review.
        server.on("/api/userAuth.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                JSONObject user = server.users.get(request.optString("userId"));
                if (user == null) {
                    return StubServer.fail("用户不存在");
                }
                JSONObject photos = new JSONObject();
                for (String name : PHOTOS) {
                    if (request.has(name)) {
                        photos.put(name, request.getString(name));
                    }
                }
                if (photos.length() == 0) {
                    return StubServer.fail("请上传认证照片");
                }
                user.put("photos", photos);
                return StubServer.ok();
            }
        });
        // The merchant data; the merchant gets a number and the status "2" (submitted, awaiting review).
        server.on("/api/businessRegister.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                JSONObject user = server.users.get(request.optString("userId"));
                if (user == null) {
                    return StubServer.fail("用户不存在");
                }
                if ("1".equals(user.optString("isBusiness"))) {
                    return StubServer.fail("资料已审核通过，不可重复提交");
                }
                String random = request.getString("random");
                user.put("businessName", StubServer.decrypt(request.getString("businessName"), random))
                        .put("bankName", request.optString("bankName"))
                        .put("cardNo", StubServer.decrypt(request.getString("cardNo"), random))
                        .put("cardOwner", StubServer.decrypt(request.getString("cardOwner"), random))
                        .put("agentKey", StubServer.decrypt(request.getString("agentKey"), random))
                        .put("isBusiness", "2");
                if (!user.has("agentId")) {
                    user.put("agentId", account.getString("merchantPrefix") + user.getString("id"));
                }
                return StubServer.ok().put("result", profile(user));
            }
        });
        // A forgotten password: the code of type 002 sent to the phone, which is the user id.
        server.on("/api/userFindPw.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                String userId = request.optString("userId");
                String random = request.getString("random");
                JSONObject user = server.users.get(userId);
                if (user == null) {
                    return StubServer.fail("用户不存在");
                }
                if (!server.checkCode("002", userId, null, StubServer.decrypt(request.getString("vcode"), random))) {
                    return StubServer.fail("验证码错误或已失效");
                }
                user.put("password", StubServer.decrypt(request.getString("newPwd"), random));
                return StubServer.ok();
            }
        });
        server.on("/api/userUpdatePw.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                JSONObject user = server.users.get(request.optString("userId"));
                if (user == null) {
                    return StubServer.fail("用户不存在");
                }
                String random = request.getString("random");
                if (!user.optString("password").equals(StubServer.decrypt(request.getString("oldPwd"), random))) {
                    return StubServer.fail("原密码错误");
                }
                user.put("password", StubServer.decrypt(request.getString("newPwd"), random));
                return StubServer.ok();
            }
        });
        // The user's unread messages, in a top-level "list".
        server.on("/api/userMsg.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                JSONArray list = new JSONArray();
                for (JSONObject msg : messagesOf(server, account, request.optString("userId"))) {
                    if (!"1".equals(msg.optString("read"))) {
                        JSONObject item = new JSONObject(msg.toString());
                        item.remove("read");
                        list.put(item);
                    }
                }
                return StubServer.ok().put("list", list);
            }
        });
        server.on("/api/readMsgReport.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                for (JSONObject msg : messagesOf(server, account, request.optString("userId"))) {
                    if (msg.optString("id").equals(request.optString("id"))) {
                        msg.put("read", "1");
                        return StubServer.ok();
                    }
                }
                return StubServer.fail("消息不存在");
            }
        });
    }

    /** The fields of a user record that login and the merchant step return. */
    static JSONObject profile(JSONObject user) throws Exception {
        JSONObject result = new JSONObject();
        for (String name : PROFILE) {
            if (user.has(name)) {
                result.put(name, user.get(name));
            }
        }
        return result;
    }

    /** A user's messages: at first the system messages of data.json, each copied so that its read mark is the user's own. */
    private static List<JSONObject> messagesOf(StubServer server, JSONObject account, String userId) throws Exception {
        synchronized (server.messages) {
            List<JSONObject> list = server.messages.get(userId);
            if (list == null && server.users.containsKey(userId)) {
                list = new ArrayList<JSONObject>();
                JSONArray system = account.getJSONArray("messages");
                for (int i = 0; i < system.length(); i++) {
                    list.add(new JSONObject(system.getJSONObject(i).toString()));
                }
                server.messages.put(userId, list);
            }
            return list == null ? new ArrayList<JSONObject>() : list;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
