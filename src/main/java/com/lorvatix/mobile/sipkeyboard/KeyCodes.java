/*
 * Maps key ids to the characters they type and holds the ids and drawable names the keyboard
 * classes share. Ids 991 to 1000 are the digits, and 1001 to 1026 are the letters row by row in
 * QWERTY order. Four symbol runs start at 1027, 1037, 1046 and 1055; within a run the character
 * sits at the id minus the run's start. KEY_CODE_LIMIT, one past the last slash symbol, is derived
 * from the slash array's length in the static block.
 */
package com.lorvatix.mobile.sipkeyboard;

import java.util.Locale;

final class KeyCodes {
    private static int KEY_CODE_BASE = 990;
    /**
     * Digit ids run from here to KEY_DIGIT_NINE, ten ids for '0' to '9'.
     */
    static int KEY_DIGIT_ZERO = 991;
    private static int KEY_DIGIT_NINE = 1000;
    private static int KEY_LETTER_Q = 1001;
    private static int KEY_LETTER_W = 1002;
    private static int KEY_LETTER_E = 1003;
    private static int KEY_LETTER_R = 1004;
    private static int KEY_LETTER_T = 1005;
    private static int KEY_LETTER_Y = 1006;
    private static int KEY_LETTER_U = 1007;
    private static int KEY_LETTER_I = 1008;
    private static int KEY_LETTER_O = 1009;
    private static int KEY_LETTER_P = 1010;
    private static int KEY_LETTER_A = 1011;
    private static int KEY_LETTER_S = 1012;
    private static int KEY_LETTER_D = 1013;
    private static int KEY_LETTER_F = 10014;
    private static int KEY_LETTER_G = 1015;
    private static String BG_KEY_LETTER_PRESSED = "backgroud_key_letter_pressed";
    private static String BG_KEY_NUM = "backgroud_key_num";
    private static String BG_KEY_NUM_PRESSED = "backgroud_key_num_pressed";
    private static String BG_KEY_POP = "backgroud_key_pop";
    private static String BG_KEY_DEL = "backgroud_key_del";
    private static String BG_KEY_DEL_PRESSED = "backgroud_key_del_pressed";
    private static String IMG_KEY_DEL = "image_key_del";
    private static String BG_KEY_DONE = "backgroud_key_done";
    private static String BG_KEY_DONE_PRESSED = "backgroud_key_done_pressed";
    private static String IMG_SHIFT_FN = "image_shift_fn";
    private static String IMG_SHIFT_FA = "image_shift_fa";
    private static String IMG_SHIFT_SY = "image_shift_sy";
    private static String IMG_KEY_CANCEL = "image_key_cancel";
    private static String IMG_KEY_CANCEL_PRESSED = "image_key_cancel_pressed";
    private static String BG_TOP_BAR = "backgroud_topBar";
    private static int KEY_LETTER_H = 1016;
    private static int KEY_LETTER_J = 1017;
    private static int KEY_LETTER_K = 1018;
    private static int KEY_LETTER_L = 1019;
    private static int KEY_LETTER_Z = 1020;
    private static int KEY_LETTER_X = 1021;
    private static int KEY_LETTER_C = 1022;
    private static int KEY_LETTER_V = 1023;
    private static int KEY_LETTER_B = 1024;
    private static int KEY_LETTER_N = 1025;
    private static int KEY_LETTER_M = 1026;
    private static int KEY_SYMBOL_DIGIT_ROW_START = 1027;
    private static int KEY_SYMBOL_BRACKET_START = 1037;
    private static int KEY_SYMBOL_PUNCTUATION_START = 1046;
    private static int KEY_SYMBOL_SLASH_START = 1055;
    /**
     * These match the ids BaseKeyboard gives the delete, done and top-bar cancel buttons.
     */
    private static int ID_DELETE = 100;
    private static int ID_DONE = 101;
    private static int ID_CANCEL = 102;
    private static int ID_SHIFT = 105;
    private static int ID_SWITCH = 106;
    private static int ID_SWITCH_ALT = 106;
    private static String PICTURE_DIR = "/picture/";
    private static String PNG_EXTENSION = ".png";
    private static String BG_KEYBOARD = "backgroud_keyboard";
    private static String BG_KEY_LETTER = "backgroud_key_letter";
    /**
     * Index in each row equals the key id minus the row's first id, e.g. 1013 - 1011 = 2 gives
     * 'd'.
     */
    public static final char[] ROW_TOP_LETTERS = new char[]{'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p'};
    public static final char[] ROW_MIDDLE_LETTERS = new char[]{'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l'};
    public static final char[] ROW_BOTTOM_LETTERS = new char[]{'z', 'x', 'c', 'v', 'b', 'n', 'm'};
    public static final char[] SYMBOLS_DIGIT_ROW = new char[]{'!', '@', '#', '$', '%', '^', '&', '*', '(', ')'};
    public static final char[] SYMBOLS_BRACKETS = new char[]{'-', '_', '+', '{', '}', '[', ']', '<', '>'};
    public static final char[] SYMBOLS_PUNCTUATION = new char[]{':', ';', '"', '\'', ',', '.', '?', '='};
    public static final char[] SYMBOLS_SLASH = new char[]{'/', '\\', '|', '~', '`'};
    /**
     * 1055 + 5 = 1060, set in the static block.
     */
    public static final int KEY_CODE_LIMIT;

    // Maps a key id to the character it types; unknown ids give an empty string.
    public static String keyCodeToText(int keyCode, boolean uppercase) {
        String text;
        char ch;
        if (keyCode >= KEY_DIGIT_ZERO && keyCode <= KEY_DIGIT_NINE) {
            // 48 is the code of '0', so 994 gives 994 - 991 + 48 = 51, which is '3'.
            ch = (char)(keyCode - KEY_DIGIT_ZERO + 48);
            return String.valueOf(ch);
        } else if (keyCode >= KEY_LETTER_Q && keyCode <= KEY_LETTER_M) {
            text = "";
            if (keyCode >= KEY_LETTER_Q && keyCode <= KEY_LETTER_P) {
                ch = ROW_TOP_LETTERS[keyCode - KEY_LETTER_Q];
                text = String.valueOf(ch);
            } else if (keyCode >= KEY_LETTER_A && keyCode <= KEY_LETTER_L) {
                ch = ROW_MIDDLE_LETTERS[keyCode - KEY_LETTER_A];
                text = String.valueOf(ch);
            } else if (keyCode >= KEY_LETTER_Z && keyCode <= KEY_LETTER_M) {
                ch = ROW_BOTTOM_LETTERS[keyCode - KEY_LETTER_Z];
                text = String.valueOf(ch);
            }

            if (uppercase) {
                text = text.toUpperCase(Locale.getDefault());
            }

            return text;
        } else {
            char[] symbols;
            // Covers 1027 through 1060; ids below 1027 that are not digits or letters, such as 100
            // to 102, return an empty string.
            if (keyCode >= KEY_SYMBOL_DIGIT_ROW_START && keyCode <= KeyCodes.KEY_CODE_LIMIT) {
                // 1027 to 1036, e.g. 1031 - 1027 = 4 gives '%'.
                if (keyCode >= KEY_SYMBOL_DIGIT_ROW_START && keyCode < KEY_SYMBOL_BRACKET_START) {
                    symbols = SYMBOLS_DIGIT_ROW;
                    ch = symbols[keyCode - KEY_SYMBOL_DIGIT_ROW_START];
                    return String.valueOf(ch);
                } else if (keyCode >= KEY_SYMBOL_BRACKET_START && keyCode < KEY_SYMBOL_PUNCTUATION_START) {
                    symbols = SYMBOLS_BRACKETS;
                    ch = symbols[keyCode - KEY_SYMBOL_BRACKET_START];
                    return String.valueOf(ch);
                } else if (keyCode >= KEY_SYMBOL_PUNCTUATION_START && keyCode < KEY_SYMBOL_PUNCTUATION_START + SYMBOLS_PUNCTUATION.length) {
                    symbols = SYMBOLS_PUNCTUATION;
                    ch = symbols[keyCode - KEY_SYMBOL_PUNCTUATION_START];
                    return String.valueOf(ch);
                } else if (keyCode >= KEY_SYMBOL_SLASH_START && keyCode < KeyCodes.KEY_CODE_LIMIT) {
                    symbols = SYMBOLS_SLASH;
                    ch = symbols[keyCode - KEY_SYMBOL_SLASH_START];
                    return String.valueOf(ch);
                } else {
                    text = "";
                    return text;
                }
            } else {
                text = "";
                return text;
            }
        }
    }

    static {
        KEY_CODE_LIMIT = KEY_SYMBOL_SLASH_START + SYMBOLS_SLASH.length;
    }
}
