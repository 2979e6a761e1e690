/*
 * Static helpers that turn server text into styled Android text and tidy strings: mention markup,
 * emoticons, links and reply headers become spans, and share URLs, resource names and phone
 * numbers are rewritten. buildReplyText calls buildLinkedText, which picks parseMentionText or
 * parseRichText and then marks links. parseMentionText finishes by running applyEmoticonSpans on
 * the built text. setRichTextAsync runs the same parsing on an io thread through RichTextSource
 * and sets the result on the main thread.
 */
package com.belvivia.shanyi.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TextLinkSpan;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.arch.widget.text.OnUserClickListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.app.view.richtext.CenteredImageSpan;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.UserClickableSpan;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.UserSpan;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RichTextUtils {
    /**
     * The three parts are joined as is, with a space before the orange part, so any markup inside
     * them is also parsed by Html.fromHtml.
     */
    public static Spanned formatColoredHtml(String prefix, String content, String suffix) {
        return Html.fromHtml(prefix + " <font color=\"#ff984d\">" + content + "</font>" + suffix);
    }

    /**
     * Only when child mode is on; every occurrence of the test host is replaced, and empty or
     * non-matching URLs come back unchanged.
     */
    public static String switchToTestPicHost(String url) {
        if (!StringUtils2.isEmpty(url) && Shanyi.getInstance().isChildModeEnabled()
                && url.contains("pic.test-host.example")) {
            return url.replace("pic.test-host.example", "pic2.test-host.example");
        }
        return url;
    }

    /**
     * Game ids joined by commas with no trailing separator, e.g. ids 3 and 7 give "3,7"; an empty
     * list gives "".
     */
    public static String joinItemNames(List<DownloadRecord> items) {
        StringBuilder itemName = new StringBuilder();
        for (DownloadRecord item : items) {
            if (itemName.length() == 0) {
                itemName.append(item.getGameId());
            } else {
                itemName.append(",");
                itemName.append(item.getGameId());
            }
        }
        return itemName.toString();
    }

    /**
     * Strips size suffixes and "_32" variants, e.g. "a.png~200x200" becomes "a.png" and
     * "voice_32.mp3" becomes "voice.mp3". Everything after the first "png~", "gif~" or "jpg~" is
     * dropped. Audio names then get "shanyi" appended, so "voice.mp3" ends as "voice.mp3shanyi".
     */
    public static String normalizeResourceName(String name) {
        if (name.contains("png~")) {
            name = name.split("png~")[0] + "png";
        }
        if (name.contains("gif~")) {
            name = name.split("gif~")[0] + "gif";
        }
        if (name.contains("jpg~")) {
            name = name.split("jpg~")[0] + "jpg";
        }
        if (name.contains("_32.mp3")) {
            name = name.replace("_32.mp3", ".mp3");
        }
        if (name.contains("_32.dat")) {
            name = name.replace("_32.dat", ".dat");
        }
        if (name.contains("_32.wav")) {
            name = name.replace("_32.wav", ".wav");
        }

        if (isAudioFile(name)) {
            name += "shanyi";
        }
        return name;
    }


    /**
     * The reply header is built only when hasReply is set and the nickname is non-empty; otherwise
     * the result is just the linked content. With a header the result reads: gray reply prefix,
     * blue nickname, optional role tag, ": ", then the content.
     */
    public static SpannableStringBuilder buildReplyText(String replyToNickname, String content, boolean isPostAuthor,
                                                        boolean isPostOwner, boolean hasReply, ClickableTextListener textListener,
                                                        OnUserClickListener mentionListener) {
        SpannableStringBuilder sb;
        if (!TextUtils.isEmpty(replyToNickname) && hasReply) {
            // The template is filled with an empty string, so the nickname is appended after it
            // rather than placed inside it.
            String replyHead = ResourceHelper.getFormattedString(R.string.reply_somebody_template, "");
            sb = new SpannableStringBuilder(replyHead);
            int start = replyHead.length();
            sb.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.font_gray_fans)), 0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int end = start + replyToNickname.length();
            sb.append(replyToNickname);
            sb.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.blue_deep)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The 0.9 size covers both the prefix and the nickname.
            sb.setSpan(new RelativeSizeSpan(0.9f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPostAuthor) {
                sb.append(ResourceHelper.getStringOrEmpty(R.string.bracketed_author));
                // The color and size spans cover exactly four characters after the nickname,
                // matching the length of the four-character "(楼主)" label.
                sb.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.author_flag)), end, end + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.9f), end, end + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (isPostOwner) {
                sb.append("(楼主)");
                sb.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.blue_deep)), end, end + 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new RelativeSizeSpan(0.9f), end, end + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.append(": ");
        } else {
            sb = null;
        }
        // Content goes through mention parsing when mentionListener is set and link marking when
        // textListener is set.
        SpannableStringBuilder message = buildLinkedText(content, textListener, mentionListener);
        if (sb != null) {
            sb.append(message);
        } else {
            sb = message;
        }
        return sb;
    }

    /**
     * Inputs shorter than 11 characters are returned unmasked. For 11 digits, "13812345678"
     * becomes "138*****678"; longer inputs keep everything from index 8 on.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone.length() < 11) {
            return phone;
        }
        // Mask characters 3..7 by position, not by value
        return phone.substring(0, 3) + "*****" + phone.substring(8);
    }

    public static String stripEmoticonTags(String content) {
        // Converting line breaks first matters: the tags removed below end with "\n", so a tag
        // followed by "<br />" only matches after this step.
        content = content.replace("<br />", "\n");


        // Removes big emoticon image tags numbered 0 to 5, and only when a newline follows the
        // tag.
        for (int i = 0; i < 6; i++) {
            String tag = "<img src=\"<{" + i + "}>\" bigtag=\"bigTag\"/>\n";
            content = content.replace(tag, "");
        }

        return content;
    }

    /**
     * matches() must cover the whole input, so this is true only for a single character in
     * U+4E00–U+9FA5; "中文" returns false.
     */
    public static boolean isChineseChar(String keyWord) {
        if (StringUtils2.isEmpty(keyWord)) {
            return false;
        }
        return keyWord.matches("[\u4E00-\u9FA5]");
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Case-sensitive suffix check; ".MP3" does not count.
     */
    public static boolean isAudioFile(String name) {
        return name.endsWith(".mp3") || name.endsWith(".dat") || name.endsWith(".wav");
    }

    /**
     * 应用表情识别
     */
    public static SpannableStringBuilder applyEmoticonSpans(SpannableStringBuilder spannable) {
        // 处理表情
        String patternString = "(?<=\\[)(.+?)(?=\\])";
        // The lookarounds capture the text between "[" and "]" without the brackets, taking the
        // shortest match.
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();

            if (group.contains("\\[")) {
                start = group.lastIndexOf("\\[") + 1;
                group = group.substring(start);
            }
            Drawable drawable = EmoticonView.getEmoticonDrawable(group);
            // Names with no emoticon drawable are left as plain text.
            if (drawable != null) {
                CenteredImageSpan span = new CenteredImageSpan(drawable);
                // The span is widened by one on each side to cover the brackets, e.g. "hi[smile]"
                // matches "smile" at 3..8 and the image replaces 2..9.
                spannable.setSpan(span, start - 1, matcher.end() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }


    /**
     * 解析富文本
     */
    public static SpannableStringBuilder parseRichText(String orignal) {

        // Mentions become UserSpan markers without a click listener.
        return parseMentionText(orignal, false, null);
    }

    /**
     * 解析富文本
     */
    public static SpannableStringBuilder parseMentionText(String orignal, boolean isUserSpan, OnUserClickListener listener) {
        // Turns "{{uid|nickname}}" markup into "@nickname " spans. The matcher scans the initial
        // input, while orignal is cut after each mention so indexOf finds the next mention in what
        // remains. For example, "hi {{12|Ann}} ok" gives "hi " plus a span over "@Ann ", then
        // orignal becomes " ok", giving "hi @Ann  ok".
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (StringUtils2.isEmpty(orignal)) {
            return spannable;
        }
        String patternHeader = "(?<=\\{\\{)(.+?)(?=\\}\\})";
        Pattern pattern = Pattern.compile(patternHeader);
        Matcher matcher = pattern.matcher(orignal);

        while (matcher.find()) {
            String group = matcher.group();

            if (group.contains("\\{\\{")) {
                int start = group.lastIndexOf("\\{\\{") + 1;
                group = group.substring(start);
            }

            // Groups without "|" are skipped and stay in the text as literal markup.
            if (group != null && group.contains("|")) {
                String uid = group.split("\\|")[0];
                String nickName = group.split("\\|")[1];

                if (orignal.contains(group)) {
                    // Subtracting 2 leaves the opening "{{" out of the copied text.
                    spannable.append(orignal.substring(0, orignal.indexOf(group) - 2));
                }

                int start = spannable.length();
                spannable.append("@");
                spannable.append(nickName);
                spannable.append(" ");
                if (isUserSpan) {
                    UserClickableSpan clickableSpan = new UserClickableSpan(uid, nickName, listener);
                    spannable.setSpan(clickableSpan, start, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new UserSpan(nickName, uid), start, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Adding 2 steps past the closing "}}".
                int mentionEnd = orignal.indexOf(group) + group.length() + 2;
                if (mentionEnd == orignal.length()) {
                    orignal = "";
                } else if (mentionEnd < orignal.length()) {
                    orignal = orignal.substring(mentionEnd);
                }
            }
        }
        // Whatever follows the last mention, or the whole input if there was none, is appended
        // unchanged.
        if (StringUtils2.isEmptyText(spannable)) {
            spannable.append(orignal);
        } else {
            spannable.append(orignal);
        }

        // Emoticons are applied to the assembled text, after mention parsing.
        applyEmoticonSpans(spannable);
        return spannable;
    }

    public static void setRichText(TextView textView, String orign) {
        setRichTextAsync(textView, orign, false, null);
    }

    /**
     * Empty text or a null view returns without parsing or changing the view.
     */
    public static void setRichTextAsync(TextView textView, String orign, boolean isUserSpan, OnUserClickListener listener) {
        if (StringUtils2.isEmpty(orign) || textView == null) {
            return;
        }
        // Parse in the background, then set the text on the main thread
        Observable.create(new RichTextSource(orign, isUserSpan, listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<SpannableStringBuilder>() {
                    @Override
                    public void onNext(SpannableStringBuilder spannable) {
                        textView.setText(spannable);
                    }
                });
    }

    /**
     * URLs that already contain both "shareType" and "type" are returned untouched. Logged-in
     * users also get device, uid and server time in seconds; every rewritten URL gets
     * shareType=app, type=1, the app version and client=android.
     */
    public static String appendShareParams(String shareUrl) {
        if (StringUtils2.isEmpty(shareUrl)) {
            return shareUrl;
        }
        if (shareUrl.contains("shareType") && shareUrl.contains("type")) {
            return shareUrl;
        }
        String url;
        if (AccountManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            url = HttpUrl.parse(shareUrl).newBuilder()
                    .addQueryParameter("device", userInfo.getDeviceId())
                    .addQueryParameter("uid", String.valueOf(userInfo.getUid()))
                    .addQueryParameter("time", ServerTimeManager.getInstance().getServerTime() + "")
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1")
                    .addQueryParameter("app_version", "1.17.0")
                    .addQueryParameter("client", "android")
                    .build()
                    .toString();
        } else {
            url = HttpUrl.parse(shareUrl).newBuilder()
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1")
                    .addQueryParameter("app_version", "1.17.0")
                    .addQueryParameter("client", "android")
                    .build()
                    .toString();
        }
        return url;
    }

    /**
     * Link detection runs on the already parsed text, so the spans line up with the text that will
     * be shown.
     */
    public static SpannableStringBuilder buildLinkedText(String content, ClickableTextListener textListener, OnUserClickListener mentionListener) {
        SpannableStringBuilder spanned;
        if (mentionListener != null) {
            spanned = parseMentionText(content, true, mentionListener);
        } else {
            spanned = parseRichText(content);
        }
        if (textListener != null) {
            //解析链接
            String linkPattern = "(((http|https)://)|((?<!((http|https)://))www\\.)).*?(?=(&nbsp;|\\s|　|<br />|$|[<>]|、|\\uff08|[\\u4E00-\\u9FA5]))";
            Pattern pattern = Pattern.compile(linkPattern);
            Matcher matcher = pattern.matcher(spanned);

            while (matcher.find()) {
                String url = matcher.group();
                TextLinkSpan span = new TextLinkSpan(url, textListener);
                // EXCLUSIVE_INCLUSIVE lets text inserted right at the link's end extend the link.
                spanned.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spanned;
    }

    public static String toHtmlEscaped(String input) {
        // "<" and ">" are replaced before newlines, so the inserted "<br />" is not escaped again.
        return input
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\n", "<br />");
    }

    /**
     * Parses the rich text (mentions and emoticons) when subscribed, off the main thread in
     * setRichTextAsync.
     */
    private static class RichTextSource implements ObservableOnSubscribe<SpannableStringBuilder> {

        private final String text;

        private final boolean isUserSpan;

        private final OnUserClickListener listener;

        RichTextSource(String text, boolean isUserSpan, OnUserClickListener listener) {
            this.text = text;
            this.isUserSpan = isUserSpan;
            this.listener = listener;
        }

        @Override
        public void subscribe(ObservableEmitter<SpannableStringBuilder> emitter) {
            // Emits one parsed result and completes; an exception thrown while parsing reaches the
            // observer's onError through Observable.create.
            emitter.onNext(parseMentionText(text, isUserSpan, listener));
            emitter.onComplete();
        }
    }
}
