/*
 * Styles each 《…》 pair in a SpannableString. format adds a colored, non-underlined ClickableSpan
 * that opens the matching agreement page in H5Activity, while decorate only colors the text. Both
 * scan left to right and stop at the first 《 that has no closing 》 after it. The shared instance
 * holds no state, so either method can be called in any order. For format's spans to react to
 * taps, the TextView needs a touch handler such as LinkTouchListener or a link movement method.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zaltaro.massage.R;
import com.zaltaro.massage.common.activity.H5Activity;

import app.net.HostConfig;

/**
 * 协议文字处理：文字中的《用户协议》《隐私政策》《免责声明》
 */
public class TextSpanHelper {

    private static TextSpanHelper instance;

    public static TextSpanHelper getInstance() {
        if (instance == null) {
            instance = new TextSpanHelper();
        }
        return instance;
    }

    // 《》中的协议名变色并可点击，点击打开对应的协议页面
    public void format(final Context context, SpannableString text) {
        String content = text.toString();
        int start = content.indexOf('《');
        // Each span covers the brackets too, from 《 through 》 inclusive, hence end + 1. The next
        // search resumes from this pair's closing bracket.
        while (start >= 0) {
            int end = content.indexOf('》', start);
            if (end < 0) {
                break;
            }
            // The title excludes the brackets and is compared against string resources to choose
            // the page.
            final String title = content.substring(start + 1, end);
            final String url = getProtocolUrl(context, title);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    H5Activity.start(context, title, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.color_cf48ff));
                    ds.setUnderlineText(false);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf('《', end);
        }
    }

    // 《》中的协议名只变色
    public void decorate(Context context, SpannableString text) {
        String content = text.toString();
        int start = content.indexOf('《');
        while (start >= 0) {
            int end = content.indexOf('》', start);
            if (end < 0) {
                break;
            }
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_cf48ff)),
                    start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf('《', end);
        }
    }

    // 协议名对应的页面地址
    private String getProtocolUrl(Context context, String title) {
        // Titles equal to the privacy or disclaimer string resources get their own pages. Any
        // other title, the user agreement included, falls back to the user agreement page.
        if (title.equals(context.getString(R.string.privacy_policies))) {
            return HostConfig.baseUrl + "/privacy_policies.html";
        } else if (title.equals(context.getString(R.string.responsibility))) {
            return HostConfig.baseUrl + "/responsibility.html";
        }
        return HostConfig.baseUrl + "/user_protocol.html";
    }
}
