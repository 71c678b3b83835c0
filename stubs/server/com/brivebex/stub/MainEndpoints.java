/* Part of the app server's stand-in (see StubServer): the endpoints of the main screens. */
package com.brivebex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainEndpoints {

    static void register(final StubServer server) {
        // The service categories of the logged-in user's partner; type "-1" asks for all of them.
        server.on("/api/businessQuery.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                if (!known(server, request)) {
                    return StubServer.fail("用户不存在");
                }
                String type = request.optString("type", "-1");
                JSONArray all = server.data.getJSONObject("main").getJSONArray("businesses");
                JSONArray list = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if ("-1".equals(type) || type.equals(all.getJSONObject(i).getString("type"))) {
                        list.put(all.getJSONObject(i));
                    }
                }
                return StubServer.ok().put("list", list);
            }
        });
        // The order types offered on the order payment screen.
        server.on("/api/getCommodityList.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                if (!known(server, request)) {
                    return StubServer.fail("用户不存在");
                }
                return StubServer.ok().put("list", server.data.getJSONObject("main").getJSONArray("commodities"));
            }
        });
        // The banks a card can be bound to.
        server.on("/api/getBankList.json", new StubServer.Endpoint() {
            public JSONObject handle(JSONObject request) throws Exception {
                if (!known(server, request)) {
                    return StubServer.fail("用户不存在");
                }
                return StubServer.ok().put("list", server.data.getJSONObject("main").getJSONArray("banks"));
            }
        });
    }

    /** The request comes from a registered user. */
    static boolean known(StubServer server, JSONObject request) {
        return server.users.containsKey(request.optString("userId"));
    }
}
