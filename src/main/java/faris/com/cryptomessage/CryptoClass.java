package faris.com.cryptomessage;

import biz.source_code.base64Coder.Base64Coder;

import gnu.crypto.cipher.Rijndael;
import gnu.crypto.cipher.Serpent;
import gnu.crypto.cipher.Twofish;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.security.InvalidKeyException;

public class CryptoClass {

    public static double estimatedTimeEncrypt=0;
    public static double estimatedTimeDecrypt=0;

    public CryptoClass(){
        super();


    }

    public String encryptMessage(String cookieValue, String key, String cmbAlgorithm) throws InvalidKeyException, UnsupportedEncodingException {

        double startTime=0;
        estimatedTimeEncrypt=0;
        byte[] pk = key.getBytes();

        Rijndael rj = new Rijndael();
        Serpent ser = new Serpent();
        Twofish tf = new Twofish();

        if (cookieValue.getBytes("UTF8").length % 16 != 0){
            while (cookieValue.getBytes("UTF8").length % 16 != 0)
                cookieValue += " ";
        }

        byte[] plain_text = cookieValue.getBytes("UTF8");
        byte[] enrypted_text = new byte[plain_text.length];

        Object keyObject = null;

        if (cmbAlgorithm.equals("Rijndael")) {
            keyObject = rj.makeKey(pk, 16);
            startTime = System.nanoTime();
            for (int i = 0; i < Array.getLength(plain_text); i += 16)
                rj.encrypt(plain_text, i, enrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Serpent")) {
            keyObject = ser.makeKey(pk, 16);

            startTime = System.nanoTime();
            for (int i = 0; i < Array.getLength(plain_text); i += 16)
                ser.encrypt(plain_text, i, enrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Twofish")) {
            keyObject = tf.makeKey(pk, 16);
            startTime = System.nanoTime();
            for (int i = 0; i < Array.getLength(plain_text); i += 16)
                tf.encrypt(plain_text, i, enrypted_text, i, keyObject, 16);
        }


        String enrypted_string = Base64Coder.encodeLines(enrypted_text);
        estimatedTimeEncrypt = System.nanoTime() -startTime;
        estimatedTimeEncrypt = estimatedTimeEncrypt/1000000000;// Second

        return enrypted_string;

    }

    public static String decryptMessage(String cookieValue, String key, String cmbAlgorithm) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        double startTime=0;
        estimatedTimeDecrypt=0;
        byte[] pk = key.getBytes();

        Rijndael rj = new Rijndael();
        Serpent ser = new Serpent();
        Twofish tf = new Twofish();

        if (cookieValue.length() % 16 != 0){
            while (cookieValue.length() % 16 != 0)
                cookieValue += " ";
        }

        byte[] plain_text = Base64Coder.decodeLines(cookieValue);
        byte[] enrypted_text = new byte[plain_text.length];

        Object keyObject = null;

        if (cmbAlgorithm.equals("Rijndael")) {
            keyObject = rj.makeKey(pk, 16);
            startTime = System.nanoTime();
            for (int i = 0; i < Array.getLength(plain_text); i += 16)
                rj.decrypt(plain_text, i, enrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Serpent")) {
            keyObject = ser.makeKey(pk, 16);

            startTime = System.nanoTime();
            for (int i = 0; i < Array.getLength(plain_text); i += 16)
                ser.decrypt(plain_text, i, enrypted_text, i, keyObject, 16);
        }
        else if (cmbAlgorithm.equals("Twofish")) {
            keyObject = tf.makeKey(pk, 16);
            startTime = System.nanoTime();
            for (int i = 0; i < Array.getLength(plain_text); i += 16)
                tf.decrypt(plain_text, i, enrypted_text, i, keyObject, 16);

        }


        String enrypted_string = new String(enrypted_text,"UTF8").replaceAll(" +\\z", "");
        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return enrypted_string;

    }

    public static String decryptSerpent(String cookieValue, String key) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        estimatedTimeDecrypt=0;

        Serpent ser = new Serpent();
        byte[] pk = key.getBytes();

        Object keyObject = ser.makeKey(pk, 16);

        if (cookieValue.length() % 16 != 0){
            while (cookieValue.length() % 16 != 0)
                cookieValue += " ";
        }

        byte[] plain_text = Base64Coder.decodeLines(cookieValue);
        byte[] enrypted_text = new byte[plain_text.length];
        double startTime = System.nanoTime();
        for (int i = 0; i < Array.getLength(plain_text); i += 16)
            ser.decrypt(plain_text, i, enrypted_text, i, keyObject, 16);

        String enrypted_string = new String(enrypted_text,"UTF8").replaceAll(" +\\z", "");

        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return enrypted_string;
    }

    public static String decryptTwofish(String cookieValue, String key) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        estimatedTimeDecrypt=0;

        Twofish two = new Twofish();
        byte[] pk = key.getBytes();

        Object keyObject = two.makeKey(pk, 16);

        if (cookieValue.length() % 16 != 0){
            while (cookieValue.length() % 16 != 0)
                cookieValue += " ";
        }

        byte[] plain_text = Base64Coder.decodeLines(cookieValue);
        byte[] enrypted_text = new byte[plain_text.length];
        double startTime = System.nanoTime();
        for (int i = 0; i < Array.getLength(plain_text); i += 16)
            two.decrypt(plain_text, i, enrypted_text, i, keyObject, 16);

        String enrypted_string = new String(enrypted_text,"UTF8").replaceAll(" +\\z", "");
        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return enrypted_string;
    }

    public static String decryptRijndael(String cookieValue, String key) throws InvalidKeyException, UnsupportedEncodingException, IOException {

        estimatedTimeDecrypt=0;

        Rijndael rij = new Rijndael();
        byte[] pk = key.getBytes();

        Object keyObject = rij.makeKey(pk, 16);

        if (cookieValue.length() % 16 != 0){
            while (cookieValue.length() % 16 != 0)
                cookieValue += " ";
        }

        byte[] plain_text = Base64Coder.decodeLines(cookieValue);
        byte[] enrypted_text = new byte[plain_text.length];
        double startTime = System.nanoTime();
        for (int i = 0; i < Array.getLength(plain_text); i += 16)
            rij.decrypt(plain_text, i, enrypted_text, i, keyObject, 16);

        String enrypted_string = new String(enrypted_text,"UTF8").replaceAll(" +\\z", "");
        estimatedTimeDecrypt = System.nanoTime() -startTime;
        estimatedTimeDecrypt = estimatedTimeDecrypt/1000000000;// Second

        return enrypted_string;
    }
}
