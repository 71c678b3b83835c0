/* Part of the app server's stand-in (see StubServer): the endpoints of the pay screens. */
package com.brivebex.stub;

final class PayEndpoints {

    static void register(final StubServer server) {
    }
}
