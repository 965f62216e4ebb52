// Stand-in for the secure keyboard's native cryptor (com.lorvatix.mobile.sipcryptor, a JNI library that is not
// served): a small Java replacement that keeps and checks the typed characters.
package com.lorvatix.mobile.sipcryptor;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Buffer operations on a cryptor handle. The native "cfca_sip" library is not shipped, so the
 * buffers are kept here in Java. Each handle holds the typed characters, the match regex, the
 * server random and a client random made when the handle is created. The encrypted value is the
 * input under AES with a key derived from the server and client randoms (output type 2 gives the
 * SHA-256 digest of the input instead).
 */
public class SipCryptorJni {
    private static final int ERROR_INVALID_HANDLE = -2147024809;
    private static final int ERROR_INVALID_REGEX = -2147024808;
    private static final int ERROR_CRYPTO = -2147024807;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Long, Buffer> BUFFERS = new HashMap<>();
    private static long nextHandle = 1;

    private static final class Buffer {
        final StringBuilder chars = new StringBuilder();
        final byte[] clientRandom = new byte[16];
        int keyAlgType = 1;
        String matchReg;
        String serverRandom = "";
    }

    static synchronized long createHandle() {
        Buffer buffer = new Buffer();
        RANDOM.nextBytes(buffer.clientRandom);
        long handle = nextHandle++;
        BUFFERS.put(handle, buffer);
        return handle;
    }

    static synchronized JniResult releaseHandle(long handle) {
        Buffer buffer = BUFFERS.remove(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        buffer.chars.setLength(0);
        return JniResult.ok();
    }

    private static Buffer get(long handle) {
        return BUFFERS.get(handle);
    }

    public static synchronized JniResult DeleteCharacter(long handle) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        if (buffer.chars.length() > 0) {
            buffer.chars.deleteCharAt(buffer.chars.length() - 1);
        }
        return JniResult.ok();
    }

    public static synchronized JniResult InsertCharacter(long handle, String text) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        if (text != null) {
            buffer.chars.append(text);
        }
        return JniResult.ok();
    }

    public static synchronized JniResult CheckInputValueMatch(long handle, long otherHandle) {
        Buffer buffer = get(handle);
        Buffer other = get(otherHandle);
        if (buffer == null || other == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        return JniResult.ok(buffer.chars.toString().equals(other.chars.toString()));
    }

    public static synchronized JniResult SetKeyAlgType(long handle, int type) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        buffer.keyAlgType = type;
        return JniResult.ok();
    }

    public static synchronized JniResult ClearAllCharacters(long handle) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        buffer.chars.setLength(0);
        return JniResult.ok();
    }

    public static synchronized JniResult GetPlainText(long handle) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        return JniResult.ok(buffer.chars.toString());
    }

    public static synchronized JniResult GetEncryptedValue(long handle, int outputType) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        try {
            byte[] plain = buffer.chars.toString().getBytes(UTF8);
            if (outputType == 2) {
                return JniResult.ok(toHex(MessageDigest.getInstance("SHA-256").digest(plain)));
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(buffer.serverRandom.getBytes(UTF8));
            digest.update(buffer.clientRandom);
            byte[] key = new byte[16];
            System.arraycopy(digest.digest(), 0, key, 0, 16);
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain);
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return JniResult.ok(Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (Exception e) {
            return JniResult.error(ERROR_CRYPTO);
        }
    }

    public static synchronized JniResult GetEncryptedClientRandom(long handle) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        return JniResult.ok(Base64.encodeToString(buffer.clientRandom, Base64.NO_WRAP));
    }

    public static synchronized JniResult CheckCharactersMatchReg(long handle, String regex) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        try {
            return JniResult.ok(Pattern.matches(regex, buffer.chars));
        } catch (PatternSyntaxException e) {
            return JniResult.error(ERROR_INVALID_REGEX);
        }
    }

    public static synchronized JniResult SetMatchReg(long handle, String regex) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        try {
            Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            return JniResult.error(ERROR_INVALID_REGEX);
        }
        buffer.matchReg = regex;
        return JniResult.ok();
    }

    public static synchronized JniResult SetServerRandom(long handle, String serverRandom) {
        Buffer buffer = get(handle);
        if (buffer == null) {
            return JniResult.error(ERROR_INVALID_HANDLE);
        }
        buffer.serverRandom = serverRandom == null ? "" : serverRandom;
        return JniResult.ok();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
