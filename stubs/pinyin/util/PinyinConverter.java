// Stand-in for pinyin.util.PinyinConverter (no served artifact provides the package pinyin.util),
// built on pinyin4j (com.belerweb:pinyin4j:2.5.1).
package pinyin.util;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Converts Chinese characters to toneless lower-case pinyin.
 * Characters that have no pinyin are passed through unchanged.
 */
public class PinyinConverter {

    public static String toPinyin(Context context, String hanzi) {
        if (hanzi == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            // Multi-character words (e.g. 重庆, 长沙) take their reading from pinyin4j's word
            // list; retain=true passes characters without pinyin through unchanged.
            return PinyinHelper.toHanYuPinyinString(hanzi, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return hanzi;
        }
    }
}
