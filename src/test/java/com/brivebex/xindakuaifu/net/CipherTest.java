/*
 * Checks KeyedCipher, BlockCipher and HexCodec against fixed expected outputs. A session key is
 * derived from the master key, fields are sealed with that key or with the master key, and the
 * sealed bytes are compared as hex.
 */
package com.brivebex.xindakuaifu.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivebex.xindakuaifu.digest.HexCodec;

import org.junit.Test;

/** The field crypto that every server call and the stored prefs rest on, against known vectors. */
public class CipherTest {

    /**
     * The master key is the two KeyHolder parts joined together.
     */
    private static final String MASTER = KeyHolder.getFirstKey() + KeyHolder.getSecondKey();

    @Test
    public void sessionKeyAndFieldMatchTheVectors() throws Exception {
        // Deriving from 16 hex characters gives a 32 character session key.
        String sessionKey = KeyedCipher.encrypt(MASTER, "3041314232433344");
        assertEquals("37C11B8799DAB9681917C2E51942189C", sessionKey);
        assertEquals("0E10E48FA1300C12", HexCodec.encode(BlockCipher.encryptString("123456", sessionKey)));
        assertEquals("0EBD08870F99ED6C1A784852265EDEBA",
                HexCodec.encode(BlockCipher.encryptString("13800000000", MASTER)));
    }

    @Test
    public void fieldRoundTripKeepsTextOfAnyLength() throws Exception {
        String key = KeyedCipher.encrypt(MASTER, "3132333435363738");
        for (String text : new String[] {"", "12345678", "张三 6222020200112233445"}) {
            byte[] sealed = BlockCipher.encryptString(text, key);
            // For each text the sealed output is whole 8-byte blocks, and decrypting gives back
            // the exact text, multibyte characters included.
            assertEquals(0, sealed.length % 8);
            assertEquals(text, new String(BlockCipher.decryptString(sealed, key)));
        }
    }

    @Test
    public void hexCodecAndKeyLengthRules() throws Exception {
        assertArrayEquals(new byte[16], HexCodec.decode("00000000000000000000000000000000"));
        // decode accepts lower case hex, while encode writes upper case.
        assertArrayEquals(new byte[] {(byte) 0xAB, 0x0F}, HexCodec.decode("ab0f"));
        assertEquals("AB0F", HexCodec.encode(new byte[] {(byte) 0xAB, 0x0F}));
        // Input that is too short, whether data or key, gives null rather than an exception.
        assertNull(KeyedCipher.encrypt(MASTER, "30313233"));
        assertNull(KeyedCipher.encrypt("0000", "3041314232433344"));
    }
}
