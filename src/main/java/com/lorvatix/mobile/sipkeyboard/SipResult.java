/*
 * Holds the two strings from one getEncryptData call, the encrypted input and the encrypted client
 * random; only code in this package can set them.
 */
package com.lorvatix.mobile.sipkeyboard;

public class SipResult {
    public String encryptedInput;
    public String encryptedRandomNum;

    public String getEncryptInput() {
        return this.encryptedInput;
    }

    public String getEncryptRandomNum() {
        return this.encryptedRandomNum;
    }

    final void setEncryptRandomNum(String paramString) {
        this.encryptedRandomNum = paramString;
    }

    final void setEncryptInput(String paramString) {
        this.encryptedInput = paramString;
    }
}
