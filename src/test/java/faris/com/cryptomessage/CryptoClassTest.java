/*
 * Robolectric unit tests for CryptoClass and AESCrypto. For each of the three algorithm names, a
 * message must round-trip through encryptMessage and the static decryptMessage. The per-algorithm
 * decrypt methods must agree with decryptMessage. AESCrypto must decrypt with its own key but
 * throw with another. The static timing fields are read right after each call, so the checks rely
 * on the call just made having set them.
 */
package faris.com.cryptomessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoClassTest {

    /**
     * Sixteen ASCII characters, which is one byte each, shared by every algorithm under test.
     */
    private static final String KEY = "abcdefghijklmnop";
    private static final String PLAIN = "Meet me at the station at noon";

    @Test
    public void eachAlgorithmRoundTripsAndIsTimed() throws Exception {
        for (String algorithm : new String[]{"Rijndael", "Serpent", "Twofish"}) {
            String cipher = new CryptoClass().encryptMessage(PLAIN, KEY, algorithm);
            // The timing fields are static and shared, so this reads the value left by the
            // encryptMessage call just above, before the next call overwrites it.
            assertTrue(CryptoClass.estimatedTimeEncrypt > 0);
            assertEquals(PLAIN, CryptoClass.decryptMessage(cipher, KEY, algorithm));
            assertTrue(CryptoClass.estimatedTimeDecrypt > 0);
        }
        // The same plaintext and key under two names must give different cipher texts, showing
        // that the name really selects a different cipher.
        assertNotEquals(new CryptoClass().encryptMessage(PLAIN, KEY, "Serpent"),
                new CryptoClass().encryptMessage(PLAIN, KEY, "Twofish"));
    }

    @Test
    public void eachOwnDecryptMatchesDecryptMessage() throws Exception {
        CryptoClass cc = new CryptoClass();
        String serpent = cc.encryptMessage(PLAIN, KEY, "Serpent");
        String twofish = cc.encryptMessage(PLAIN, KEY, "Twofish");
        String rijndael = cc.encryptMessage(PLAIN, KEY, "Rijndael");
        assertEquals(CryptoClass.decryptMessage(serpent, KEY, "Serpent"), CryptoClass.decryptSerpent(serpent, KEY));
        assertEquals(CryptoClass.decryptMessage(twofish, KEY, "Twofish"), CryptoClass.decryptTwofish(twofish, KEY));
        assertEquals(CryptoClass.decryptMessage(rijndael, KEY, "Rijndael"), CryptoClass.decryptRijndael(rijndael, KEY));
    }

    @Test
    public void aesCryptoRoundTripsAndAnotherKeyFails() throws Exception {
        AESCrypto aes = new AESCrypto();
        // The test sets both the algorithm name and the key bytes through fields before calling
        // encrypt.
        aes.algoritma = "AES";
        aes.keyValue = KEY.getBytes();
        String cipher = aes.encrypt(PLAIN);
        assertEquals(PLAIN, aes.decrypt(cipher));

        // The key is swapped on the same instance after encrypting, and the reversed key must make
        // decrypt throw rather than return wrong text.
        aes.keyValue = "ponmlkjihgfedcba".getBytes();
        assertThrows(Exception.class, () -> aes.decrypt(cipher));
    }
}
