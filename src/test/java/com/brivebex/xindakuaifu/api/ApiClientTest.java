/*
 * Calls ApiClient.send against the StubServer started for tests and checks the decoded answer. It
 * then checks that failures come back as null, both for an unknown API path and for an address
 * where nothing listens. The test points the client at that address through the kfupay.server
 * system property.
 */
package com.brivebex.xindakuaifu.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope round trip with the stand-in server, and a server that can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void getOemReturnsTheServersOemData() throws Exception {
        StubServer server = StubServer.startForTests();
        Response response = ApiClient.send("/api/getOem.json", new JSONObject().put("oemId", "1"));
        // The payload is the business JSON as bytes. Its success flag is the string "true", and
        // its company equals what the server's data holds.
        JSONObject business = new JSONObject(new String(response.getData().getPayload()));
        assertEquals("true", business.getString("success"));
        assertEquals(server.data.getJSONObject("oem").getString("company"),
                business.getJSONObject("result").getString("company"));
    }

    @Test
    public void errorAnswersGiveNullAndFreeTheirConnections() throws Exception {
        StubServer.startForTests();
        final int[] nulls = {0};
        // The calls run on their own thread. If a call blocked, the 30 second join would end the
        // wait and isAlive would fail the test instead of letting it hang.
        Thread calls = new Thread() {
            public void run() {
                // one more than the pool's ten connections per route
                for (int i = 0; i < 11; i++) {
                    if (ApiClient.send("/api/noSuchApi.json", new JSONObject()) == null) {
                        nulls[0]++;
                    }
                }
            }
        };
        calls.start();
        calls.join(30000);
        assertFalse(calls.isAlive());
        assertEquals(11, nulls[0]);
    }

    @Test
    public void nothingListeningGivesNull() throws Exception {
        String saved = StubServer.startForTests().base;
        // Binding port 0 gets a free port, and closing it right after the property is set leaves
        // nothing listening there. The finally block restores the server address for later tests.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        System.setProperty("kfupay.server", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        try {
            assertNull(ApiClient.send("/api/getOem.json", new JSONObject().put("oemId", "1")));
        } finally {
            System.setProperty("kfupay.server", saved);
        }
    }
}
