/*
 * Reformats the shown text on each change by reinserting a delimiter. Phone numbers get a break
 * after the third character and then every eachLength characters, card numbers get one every
 * eachLength characters, and money strings longer than five characters go through
 * DecimalUtils.formatMoney. A TextWatcher added in every constructor calls formatText with the
 * number of characters just inserted, and formatText's own setText fires that watcher again.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellebex.yr.universal.library.g.DecimalUtils;

/**功能：每隔N(默认为4)个字符在固定位置插入一个分隔符,用于显示协助输入功能
 * 
 * PHONE 0-3 5-8  其余每隔4个字符变一次
 * BANCKCARD 每隔四个字符变一次, 8888 8888 8888 8888 
 * MONEY 长度超过5时格式化金额
 * 用中如果本身Text就有内容, user可以调用setFirstText()方法
 */
public class HSDivisionTextView extends AppCompatTextView {

    private String delimiter = " ";
    private Integer eachLength = 4;
    private String text = "";
    private InputMode mode = InputMode.PHONE;

    public enum InputMode {
        PHONE,
        BANCKCARD,
        MONEY,
    }

    public HSDivisionTextView(Context context) {
        super(context);
        initTextWatcher();
    }
    
    public HSDivisionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public HSDivisionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextWatcher();
    }

    /**
     * 去掉分隔符后按模式重新插入分隔符并设置文本
     * @param text 文本
     * @param count 本次新增的字符数
     */
    public void formatText(String text, int count) {
        //长度小于eachLength禁止重新setText()
        if (text.length() < eachLength) {
        	return;
        }
        
        //增加字符时禁止重新setText()
        if (count > 1) {
        	// setText reports the whole new text as inserted, so the nested watcher call from the
        	// setText below arrives with the full length as count and returns here, which stops
        	// formatText from recursing. Multi-character pastes are left unformatted too.
        	return;
        }

        // Existing delimiters are removed first, so formatting already formatted text gives the same
        // result.
        char[] chars = text.replace(delimiter, "").toCharArray();
        int length = chars.length;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        // 手机号
        if (mode == InputMode.PHONE) {
            for (; i < length; i++) {
                // Example: "13812345678" becomes "138 1234 5678". A delimiter goes before index 3,
                // then before every index i >= 6 where (i - 3) is a multiple of eachLength.
                if (i < 6) {
                    if (i == 3) {
                        sb.append(delimiter);
                        sb.append(chars[i]);
                    } else {
                        sb.append(chars[i]);
                    }
                } else {
                    if ((i - 3) % eachLength != 0 || i == 0) {
                        sb.append(chars[i]);
                    } else {
                        sb.append(delimiter);
                        sb.append(chars[i]);
                    }
                }
            }
            this.text = sb.toString();
        } else if (mode == InputMode.BANCKCARD) {
            for (; i < length; i++) {
                // Example: with eachLength 4, 1234567812345678 becomes 1234 5678 1234 5678.
                if (i % eachLength != 0 || i == 0) {
                    sb.append(chars[i]);
                } else {
                    sb.append(delimiter);
                    sb.append(chars[i]);
                }
            }
            this.text = sb.toString();
        } else if (mode == InputMode.MONEY) {
        	// Formats the text as received, delimiters included; only the delimiter-free length
        	// decides whether to format.
        	if (length > 5) {
        		text = DecimalUtils.formatMoney(text);
        	} 
        	this.text = text;
        }
        setText(this.text);
    }
    
    public void initTextWatcher() {
    	addTextChangedListener(new DelimiterWatcher());
    }

    public String getDelimiter() {
        return delimiter;
    }

    public Integer getEachLength() {
        return eachLength;
    }
    
    public void setFirstText(String text) {
    	// Shown as given first, since formatText leaves a text shorter than eachLength unset.
    	setText(text);
    	// A count of 0 passes the insertion guard, so an initial text is formatted even though it
    	// arrives all at once.
    	formatText(text, 0);
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setEachLength(Integer eachLength) {
        this.eachLength = eachLength;
    }
    
    public void setMode(InputMode mode) {
    	this.mode = mode;
    }
    
    private class DelimiterWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// count is the number of characters that replaced the old range in this change.
			formatText(s.toString(), count);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
    }

}
