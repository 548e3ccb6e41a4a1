/*
 * Encrypts and decrypts text with one of three GNU Crypto block ciphers, chosen by the exact name
 * Rijndael, Serpent or Twofish, using the key string's bytes as the key and 16-byte blocks.
 * Encryption pads the UTF-8 message with spaces to whole blocks, runs each block through the
 * cipher and returns Base64 lines; decryption reverses these steps and strips trailing spaces. The
 * single-cipher decrypt methods repeat the decryptMessage path with the cipher fixed. Each call
 * stores its elapsed seconds in one of two static fields, so the latest call made through any
 * instance sets the value.
 */
package faris.com.cryptomessage;

import biz.source_code.base64Coder.Base64Coder;

import gnu.crypto.cipher.Rijndael;
import gnu.crypto.cipher.Serpent;
import gnu.crypto.cipher.Twofish;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class CryptoClass {

    /**
     * Seconds spent in the most recent encrypt or decrypt call, measured from just after key
     * setup; static, so every instance reads and overwrites the same values.
     */
    public static double estimatedTimeEncrypt=0;
    public static double estimatedTimeDecrypt=0;

    public CryptoClass(){
        super();


    }

    /**
     * The key is turned into bytes with the platform default charset, so a 16-character ASCII key
     * gives a 16-byte, 128-bit key.
     */
    public String encryptMessage(String message, String key, String cmbAlgorithm) throws InvalidKeyException, UnsupportedEncodingException {

        double startTime=0;
        estimatedTimeEncrypt=0;
        byte[] pk = key.getBytes();

        Rijndael rj = new Rijndael();
        Serpent ser = new Serpent();
        Twofish tf = new Twofish();

        // Adds one space, one UTF-8 byte, at a time until the byte count is a multiple of 16; for
        // example "hello" has 5 bytes and gains 11 spaces to fill one block, while a 20-byte
        // message grows to 32.
        if (message.getBytes("UTF8").length % 16 != 0){
            while (message.getBytes("UTF8").length % 16 != 0)
                message += " ";
        }

        byte[] plain_text = message.getBytes("UTF8");
        // Output is the same length as the padded input because each block maps to exactly one
        // 16-byte block.
        byte[] encrypted_text = new byte[plain_text.length];

        Object keyObject = null;

        if (cmbAlgorithm.equals("Rijndael")) {
            // The second argument to makeKey is the block size in bytes, matching the 16-byte
            // steps of the loop below.
            keyObject = rj.makeKey(pk, 16);
            startTime = System.nanoTime();
            // Each 16-byte block is encrypted on its own with the same key object, so equal
            // plaintext blocks give equal ciphertext blocks.
            for (int i = 0; i < plain_text.length; i += 16)
                rj.encrypt(plain_text, i, encrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Serpent")) {
            keyObject = ser.makeKey(pk, 16);

            startTime = System.nanoTime();
            for (int i = 0; i < plain_text.length; i += 16)
                ser.encrypt(plain_text, i, encrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Twofish")) {
            keyObject = tf.makeKey(pk, 16);
            startTime = System.nanoTime();
            for (int i = 0; i < plain_text.length; i += 16)
                tf.encrypt(plain_text, i, encrypted_text, i, keyObject, 16);
        }


        // encodeLines breaks the Base64 text into lines, the form decodeLines reads back on the
        // receiving side.
        String encrypted_string = Base64Coder.encodeLines(encrypted_text);
        estimatedTimeEncrypt = System.nanoTime() -startTime;
        estimatedTimeEncrypt = estimatedTimeEncrypt/1000000000;// Second

        return encrypted_string;

    }

    /**
     * Static, so it needs no instance; the key must yield the same bytes as the one used to
     * encrypt.
     */
    public static String decryptMessage(String encryptedMessage, String key, String cmbAlgorithm) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        double startTime=0;
        estimatedTimeDecrypt=0;
        byte[] pk = key.getBytes();

        Rijndael rj = new Rijndael();
        Serpent ser = new Serpent();
        Twofish tf = new Twofish();

        // Pads the Base64 text with spaces to a multiple of 16 characters before decoding; the
        // count is of characters, not of decoded bytes.
        if (encryptedMessage.length() % 16 != 0){
            while (encryptedMessage.length() % 16 != 0)
                encryptedMessage += " ";
        }

        byte[] encrypted_text = Base64Coder.decodeLines(encryptedMessage);
        byte[] decrypted_text = new byte[encrypted_text.length];

        Object keyObject = null;

        if (cmbAlgorithm.equals("Rijndael")) {
            keyObject = rj.makeKey(pk, 16);
            startTime = System.nanoTime();
            for (int i = 0; i < encrypted_text.length; i += 16)
                rj.decrypt(encrypted_text, i, decrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Serpent")) {
            keyObject = ser.makeKey(pk, 16);

            startTime = System.nanoTime();
            for (int i = 0; i < encrypted_text.length; i += 16)
                ser.decrypt(encrypted_text, i, decrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Twofish")) {
            keyObject = tf.makeKey(pk, 16);
            startTime = System.nanoTime();
            for (int i = 0; i < encrypted_text.length; i += 16)
                tf.decrypt(encrypted_text, i, decrypted_text, i, keyObject, 16);

        }


        // Strips every trailing space, which removes the padding added at encryption and also any
        // spaces the original message itself ended with.
        String decrypted_string = new String(decrypted_text,"UTF8").replaceAll(" +\\z", "");
        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return decrypted_string;

    }

    /**
     * Same steps as decryptMessage with Serpent fixed; the key is made before padding and
     * decoding, so a rejected key throws before any text is processed, and the timer covers only
     * the block loop and string conversion.
     */
    public static String decryptSerpent(String encryptedMessage, String key) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        estimatedTimeDecrypt=0;

        Serpent ser = new Serpent();
        byte[] pk = key.getBytes();

        Object keyObject = ser.makeKey(pk, 16);

        if (encryptedMessage.length() % 16 != 0){
            while (encryptedMessage.length() % 16 != 0)
                encryptedMessage += " ";
        }

        byte[] encrypted_text = Base64Coder.decodeLines(encryptedMessage);
        byte[] decrypted_text = new byte[encrypted_text.length];
        double startTime = System.nanoTime();
        for (int i = 0; i < encrypted_text.length; i += 16)
            ser.decrypt(encrypted_text, i, decrypted_text, i, keyObject, 16);

        String decrypted_string = new String(decrypted_text,"UTF8").replaceAll(" +\\z", "");

        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return decrypted_string;
    }

    /**
     * Twofish counterpart of decryptSerpent, with the same order of steps and timing.
     */
    public static String decryptTwofish(String encryptedMessage, String key) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        estimatedTimeDecrypt=0;

        Twofish two = new Twofish();
        byte[] pk = key.getBytes();

        Object keyObject = two.makeKey(pk, 16);

        if (encryptedMessage.length() % 16 != 0){
            while (encryptedMessage.length() % 16 != 0)
                encryptedMessage += " ";
        }

        byte[] encrypted_text = Base64Coder.decodeLines(encryptedMessage);
        byte[] decrypted_text = new byte[encrypted_text.length];
        double startTime = System.nanoTime();
        for (int i = 0; i < encrypted_text.length; i += 16)
            two.decrypt(encrypted_text, i, decrypted_text, i, keyObject, 16);

        String decrypted_string = new String(decrypted_text,"UTF8").replaceAll(" +\\z", "");
        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return decrypted_string;
    }

    /**
     * Rijndael counterpart of decryptSerpent.
     */
    public static String decryptRijndael(String encryptedMessage, String key) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        estimatedTimeDecrypt=0;

        Rijndael rij = new Rijndael();
        byte[] pk = key.getBytes();

        Object keyObject = rij.makeKey(pk, 16);

        if (encryptedMessage.length() % 16 != 0){
            while (encryptedMessage.length() % 16 != 0)
                encryptedMessage += " ";
        }

        byte[] encrypted_text = Base64Coder.decodeLines(encryptedMessage);
        byte[] decrypted_text = new byte[encrypted_text.length];
        double startTime = System.nanoTime();
        for (int i = 0; i < encrypted_text.length; i += 16)
            rij.decrypt(encrypted_text, i, decrypted_text, i, keyObject, 16);

        String decrypted_string = new String(decrypted_text,"UTF8").replaceAll(" +\\z", "");
        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return decrypted_string;
    }
}
