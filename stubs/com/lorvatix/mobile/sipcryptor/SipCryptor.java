// Stand-in for the secure keyboard's native cryptor (com.lorvatix.mobile.sipcryptor, a JNI library that is not
// served): a small Java replacement that keeps and checks the typed characters.
package com.lorvatix.mobile.sipcryptor;

import android.app.Activity;

import com.lorvatix.mobile.log.CodeException;

import java.io.Serializable;

/**
 * Owns one input buffer of SipCryptorJni, identified by handle.
 */
public class SipCryptor implements Serializable {
    public long handle;

    private SipCryptor(long handle) {
        this.handle = handle;
    }

    public static SipCryptor create(Activity activity) throws CodeException {
        if (activity == null) {
            throw new CodeException(-2147024809, "activity is null");
        }
        return new SipCryptor(SipCryptorJni.createHandle());
    }

    public void release() throws CodeException {
        JniResult result = SipCryptorJni.releaseHandle(handle);
        if (result.getErrorCode() != 0) {
            throw new CodeException(result.getErrorCode(), "error in SipCryptor.release()");
        }
        handle = 0;
    }
}
