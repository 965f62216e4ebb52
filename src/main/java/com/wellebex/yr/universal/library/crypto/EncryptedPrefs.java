/*
 * Stores values in a private SharedPreferences file under keys that encryptKey serializes, runs
 * through a CipherChain and encodes with TextCodec, so every read and write must pass the same
 * plain key through encryptKey to reach the same entry. Object and String values take the full
 * path: putValue serializes, chains and encodes them, and decryptString reverses those steps.
 * Booleans, ints and longs are stored as plain typed entries under the transformed key.
 * Single-value writes commit synchronously, while clear and remove2 go through EditorApplier,
 * which uses apply when the Editor has it.
 */
package com.wellebex.yr.universal.library.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.wellebex.yr.universal.library.crypto.cipher.CipherChain;
import com.wellebex.yr.universal.library.util.SerializeUtils;
import com.wellebex.yr.universal.library.util.TextCodec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EncryptedPrefs {

    /**
     * Set once in the constructor and used by every read and write; it holds only the handle, not
     * any cached values.
     */
    private SharedPreferences prefs;

    /**
     * Instances opened with the same name read and write the same stored entries.
     */
    public EncryptedPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the entry instead of storing it. Otherwise the value is serialized,
     * encrypted by a fresh CipherChain and encoded to text before putRaw commits it under the
     * transformed key. Any exception is rethrown as IllegalStateException with the cause attached.
     */
    public void putValue(String key, Object value) {
        CipherChain chain = new CipherChain();
        try {
            if (value == null) {
                prefs.edit().remove(encryptKey(key)).commit();
            } else {
                // 计算密文
                byte[] bytes = SerializeUtils.serialize(value);
                bytes = chain.encrypt(bytes);
                String prefsValue = TextCodec.encode(bytes);
                putRaw(key, prefsValue);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to store value for key", e);
        }
    }

    /**
     * String writes go through putValue, so a null string removes the key; putString and
     * put(String, String) only forward here.
     */
    public void putString2(String key, String value) {
        putValue(key, value);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void put(String key, String value) {
        putString2(key, value);
    }

    /**
     * Booleans skip serialization and the chain: only the key is transformed, and the value is
     * stored as a plain boolean with a synchronous commit.
     */
    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(encryptKey(key), value).commit();
    }

    public void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean2(key, value);
    }

    /**
     * Stored as a plain int under the transformed key and read back with getInt.
     */
    public void putInt2(String key, int value) {
        prefs.edit().putInt(encryptKey(key), value).commit();
    }

    /**
     * Reverses putValue: the stored text is decoded, decrypted with a fresh CipherChain and
     * deserialized. A missing or empty entry returns "" without decoding. Any exception is printed
     * and also yields "", so a failure looks like an absent key; this includes the
     * ClassCastException getString throws when the key holds a non-String entry such as a boolean.
     */
    public String decryptString(String key) {
        CipherChain chain = new CipherChain();
        try {
            String prefsValue = getRaw(key, "");
            String defValue = "";
            if (TextUtils.isEmpty(prefsValue))
                return defValue;

            byte[] data = TextCodec.decode(prefsValue.toCharArray());
            data = chain.decrypt(data);
            Object obj = SerializeUtils.deserialize(data);
            // A non-String object comes back as its toString text, and a deserialized null comes
            // back as the text "null".
            String result = String.valueOf(obj);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops every entry in the file, including any not written through this class.
     */
    public void clear(Context context) {
        // clear用apply
        Editor editor = prefs.edit();
        editor.clear();
        EditorApplier.apply(editor);
    }

    /**
     * Unlike putValue(key, null), which commits at once, this removal goes through EditorApplier.
     */
    public void remove2(String key) {
        Editor editor = prefs.edit();
        editor.remove(encryptKey(key));
        EditorApplier.apply(editor);
    }

    public void remove(String key) {
        remove2(key);
    }

    /**
     * Returns the stored encoded ciphertext as is; the lookup key goes through encryptKey so it
     * matches what putRaw wrote.
     */
    private String getRaw(String key, String defaultValue) {
        return prefs.getString(encryptKey(key), defaultValue);
    }

    private void putRaw(String key, String value) {
        prefs.edit().putString(encryptKey(key), value).commit();
    }

    /**
     * Long and int reads transform only the key; the value is read as a plain typed entry,
     * matching putInt2.
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(encryptKey(key), defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(encryptKey(key), defaultValue);
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return prefs.getBoolean(encryptKey(key), defaultValue);
    }

    public boolean getBooleanOrFalse(String key) {
        return getBooleanOr(key, false);
    }

    public boolean getBoolean(String key) {
        return getBooleanOrFalse(key);
    }

    /**
     * Despite its general name, get reads a boolean, defaulting to false; getValue is the String
     * reader.
     */
    public boolean get(String key) {
        return getBooleanOrFalse(key);
    }

    public String getString(String key) {
        return decryptString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    /**
     * Lookups rely on this returning the same text for the same key on each call. The key is
     * serialized, run through a new CipherChain and encoded with TextCodec. If any step throws,
     * the trace is printed and the plain key is returned, so that entry is stored under the
     * untransformed name.
     */
    public static String encryptKey(String key) {
        CipherChain chain = new CipherChain();
        try {
            byte[] data = SerializeUtils.serialize(key);
            data = chain.encrypt(data);
            key = TextCodec.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    // 有apply时用apply，否则退回commit
    private static class EditorApplier {
        /**
         * Looked up once when the class initializes; it is null when Editor has no public
         * no-argument apply, which sends every call to commit.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                java.lang.Class[] clsArray = {};
                return Editor.class.getMethod("apply", clsArray);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * If the reflective call throws one of the caught exceptions, control falls through to
         * commit, so the edit is still written.
         */
        public static void apply(Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
}
