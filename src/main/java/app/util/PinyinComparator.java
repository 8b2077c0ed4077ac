/*
 * Orders cities by their trimmed, upper-cased letter, placing anything that is not exactly one A–Z
 * character after every A–Z entry. Ties are broken by a case-insensitive comparison of the trimmed
 * pinyin, so two cities under 'B' sort by their full pinyin.
 */
package app.util;

import com.zaltaro.massage.bean.CityInfoBean;

import java.util.Comparator;

/**
 * 城市按拼音首字母排序（A-Z，其它字符排在最后）
 */
public class PinyinComparator implements Comparator<CityInfoBean> {

    @Override
    public int compare(CityInfoBean o1, CityInfoBean o2) {
        String letter1 = AppUtils.trimOrEmpty(o1.getLetter()).toUpperCase();
        String letter2 = AppUtils.trimOrEmpty(o2.getLetter()).toUpperCase();
        boolean other1 = !letter1.matches("[A-Z]");
        boolean other2 = !letter2.matches("[A-Z]");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int result = letter1.compareTo(letter2);
        if (result != 0) {
            return result;
        }
        return AppUtils.trimOrEmpty(o1.getPinyin()).compareToIgnoreCase(AppUtils.trimOrEmpty(o2.getPinyin()));
    }
}
