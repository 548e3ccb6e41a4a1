/*
 * Encrypts and decrypts strings with a javax.crypto Cipher whose transformation name and raw key
 * bytes come from the public algoritma and keyValue fields, which must both be set before either
 * call. Ciphertext travels as Base64 text, and each call records its own duration in seconds in a
 * static field shared by all instances.
 */
package faris.com.cryptomessage;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {

    public String algoritma = null;
    public byte[] keyValue = null;

    public static double estimatedTimeEncrypt = 0;
    public static double estimatedTimeDecrypt = 0;

    /**
     * Converts the text with the platform default charset and times the whole call, from key
     * construction through Base64 encoding; for example 3,000,000 ns elapsed is stored as 0.003
     * seconds.
     */
    public String encrypt(String Data) throws Exception
    {   double startTime=0;
        estimatedTimeEncrypt=0;
        startTime = System.nanoTime();

        Key key = generateKey();
        Cipher c = Cipher.getInstance(algoritma);
        c.init(Cipher.ENCRYPT_MODE, key);
        String encryptedValue =
                Base64.encodeToString(c.doFinal(Data.getBytes()),Base64.DEFAULT);

        estimatedTimeEncrypt = System.nanoTime() -startTime;
        estimatedTimeEncrypt = estimatedTimeEncrypt/1000000000;// Second


        return encryptedValue;
    }

    public String decrypt(String encryptedData) throws Exception
    {
        estimatedTimeDecrypt = 0;
        double startTime = System.nanoTime();
        Key key = generateKey();
        Cipher c = Cipher.getInstance(algoritma);
        c.init(Cipher.DECRYPT_MODE, key);
        byte [] decodedValue =
                Base64.decode(encryptedData,Base64.DEFAULT);

        byte[] decValue = c.doFinal(decodedValue);


        String decryptedValue = new String(decValue);

        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second


        return decryptedValue;
    }


    private Key generateKey() throws Exception
    {
        return new SecretKeySpec(keyValue, algoritma);
    }
}
