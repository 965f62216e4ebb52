/*
 * Builds the Intent that lets the user pick a phone entry from contacts, then reads the picked
 * name and number back from the returned content Uri.
 */
package com.wellebex.mobile.daxd.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 联系人工具类
 *
 *
 */

public class ContactUtils {
    /**
     * Picks from phone-number rows rather than whole contacts, so the returned Uri points at one
     * number.
     */
    public static Intent createContactPickIntent() {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }

    /**
     * Returns a two-slot array of name then number; a slot stays null if the cursor is empty or
     * reading a column throws.
     */
    public static String[] readContact(Context context, Uri uri) {
        String[] result = new String[2];
        Cursor cursor = context.getContentResolver().query(uri, null, null, null,
                null);
        if (cursor.moveToFirst()) {
            try {
                int numberFieldColumnIndex = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                String nameValue = cursor.getString(nameFieldColumnIndex);
                result[0] = nameValue;
                String numberValue = cursor.getString(numberFieldColumnIndex);
                // Drops a "+86" prefix and every non-digit, so "+86 138-0000" becomes "1380000".
                numberValue = InputUtils.stripNonDigits(numberValue);
                result[1] = numberValue;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs after the catch swallows any read error, so the cursor is closed on both paths.
        cursor.close();
        return result;
    }
}
