/*
 * AES in CBC mode with PKCS5 padding that turns string keys and IVs into fixed 32-byte and 16-byte
 * buffers, plus a helper that returns a truncated SHA-256 hex digest. process copies the key and
 * IV into the instance buffers, then encrypts to Base64 or decrypts from Base64 depending on op.
 * Every call on an instance reuses the same buffers and Cipher, so calls on one instance must not
 * overlap.
 */
package app.checkout;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.Modes;

public class AesCipher {
    public Cipher c;

    public byte[] key;
    public byte[] iv;


    public AesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        key = new byte[32];
        iv = new byte[16];
    }

    public static String sha256Prefix(String original, int length) throws
            UnsupportedEncodingException, NoSuchAlgorithmException
    {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(original.getBytes("UTF-8"));
        byte[] hash = digest.digest();
        StringBuffer sb = new StringBuffer();
        for (byte b : hash) {
            sb.append(String.format("%02x", b));
        }
        // The hex digest is always 64 characters: length 10 returns the first 10, and any length
        // above 64 returns all 64.
        return length > sb.toString().length() ? sb.toString() : sb.toString().substring(0, length);
    }

    public final String process(String plaintext, String key, int op, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Lengths are counted in UTF-8 bytes and capped at the buffer sizes. A 40-byte key keeps
        // only its first 32 bytes, and a 3-byte key fills bytes 0 to 2 and leaves the rest zero,
        // so the key is always 32 bytes.
        int keyLength = key.getBytes("UTF-8").length;
        if (key.getBytes("UTF-8").length > this.key.length) {
            keyLength = this.key.length;
        }

        int ivLength = iv.getBytes("UTF-8").length;
        if (iv.getBytes("UTF-8").length > this.iv.length) {
            ivLength = this.iv.length;
        }

        // The buffers persist across calls. They are zeroed first, so a shorter key or IV is
        // padded with zero bytes.
        Arrays.fill(this.key, (byte) 0);
        Arrays.fill(this.iv, (byte) 0);
        System.arraycopy(key.getBytes("UTF-8"), 0, this.key, 0, keyLength);
        System.arraycopy(iv.getBytes("UTF-8"), 0, this.iv, 0, ivLength);

        SecretKeySpec aesKey = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParams = new IvParameterSpec(this.iv);

        String result = "";
        if (Modes.matches(op, 1)) {
            c.init(Cipher.ENCRYPT_MODE, aesKey, ivParams);
            byte[] outBytes = c.doFinal(plaintext.getBytes("UTF-8"));
            result = Base64.encodeToString(outBytes, Base64.NO_WRAP);
        }

        // Both checks run in order. If op matches both, the decrypted text replaces the encrypted
        // one; if it matches neither, an empty string is returned.
        if (Modes.matches(op, 2)) {
            c.init(Cipher.DECRYPT_MODE, aesKey, ivParams);
            byte[] decodedValue = Base64.decode(plaintext.getBytes(), Base64.NO_WRAP);
            byte[] decValue = c.doFinal(decodedValue);
            result = new String(decValue);
        }

        return result;
    }
}
