/* Part of the app server's stand-in (see StubServer): the endpoints of the account screens. */
package com.brivebex.stub;

final class AccountEndpoints {

    static void register(final StubServer server) {
    }
}
