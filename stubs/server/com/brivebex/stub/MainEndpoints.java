/* Part of the app server's stand-in (see StubServer): the endpoints of the main screens. */
package com.brivebex.stub;

final class MainEndpoints {

    static void register(final StubServer server) {
    }
}
