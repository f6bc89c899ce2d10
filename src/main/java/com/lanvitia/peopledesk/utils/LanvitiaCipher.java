package com.lanvitia.peopledesk.utils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the pd_input field and of encrypted results: AES/CBC/PKCS5Padding under a fixed
 * 16-byte key, a fresh random 16-byte IV prepended to the ciphertext, and the whole Base64-encoded
 * (standard alphabet, with padding). decrypt reverses it. Uses only the JDK, so a server written in
 * plain Java can share the class.
 *
 * The bot variants use the same layout under their own key. Their callers swap "=" for "~" and
 * "/" for "?" around the Base64 text themselves.
 */
public class LanvitiaCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    private static final int IV_LENGTH = 16;

    /**
     * The wire key: 16 bytes, so AES-128.
     */
    public static final byte[] WIRE_KEY = "Lanvitia#PdWire!".getBytes(StandardCharsets.UTF_8);

    /**
     * Key of the chat bot's encrypted values: 16 bytes, so AES-128.
     */
    public static final byte[] BOT_KEY = "Lanvitia#PdBot!!".getBytes(StandardCharsets.UTF_8);

    private static final SecureRandom RANDOM = new SecureRandom();

    public LanvitiaCipher() {
    }

    /**
     * Encrypts the UTF-8 bytes of plainText under the wire key.
     */
    public String encrypt(String plainText) throws Exception {
        return encrypt(plainText, WIRE_KEY);
    }

    /**
     * Reverses encrypt. Throws if the text is not Base64, is shorter than an IV plus one block, or
     * does not decrypt under the wire key.
     */
    public String decrypt(String encryptedText) throws Exception {
        return decrypt(encryptedText, WIRE_KEY);
    }

    public String encryptForBot(String plainText) throws Exception {
        return encrypt(plainText, BOT_KEY);
    }

    public String decryptForBot(String encryptedText) throws Exception {
        return decrypt(encryptedText, BOT_KEY);
    }

    private static String encrypt(String plainText, byte[] key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, ALGORITHM), new IvParameterSpec(iv));
        byte[] cipherBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + cipherBytes.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherBytes, 0, out, IV_LENGTH, cipherBytes.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static String decrypt(String encryptedText, byte[] key) throws Exception {
        // MIME decoder so line breaks some servers insert into long Base64 text are skipped.
        byte[] all = Base64.getMimeDecoder().decode(encryptedText.trim());
        if (all.length < IV_LENGTH * 2) {
            throw new IllegalArgumentException("Encrypted text too short: " + all.length + " bytes");
        }
        byte[] iv = Arrays.copyOfRange(all, 0, IV_LENGTH);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, ALGORITHM), new IvParameterSpec(iv));
        byte[] plainBytes = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }
}
