/* Part of the app server's stand-in (see StubServer): the endpoints of the order screens. */
package com.brivebex.stub;

final class OrderEndpoints {

    static void register(final StubServer server) {
    }
}
