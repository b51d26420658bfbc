/*
 * Text and data helpers for posts. buildSpannable runs findMatches with four regexes over one
 * SpannableString. Each apply method turns the returned match maps (startIndex, endIndex,
 * faceName) into colour or image spans, then empties the list. The static tables filled at class
 * load map resource names to bracketed face text, and face text to drawable ids. linkifyText makes
 * mentions, topics and URLs into custom-scheme links whose uid parameter getUserIdFromUri reads
 * back, while the remaining methods are independent helpers for strings, GBK length, ratings, byte
 * reading and resized image URLs.
 */
package com.dravenix.weibo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dravenix.weibo.activity.R;
import com.dravenix.weibo.model.Movie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微博工具类
 */
public final class EmoticonUtil
{

    /** 表情 */
    public static Map<String, String>   emoticonNames   = new HashMap<String, String>();

    /** 表情匹配 */
    private static Map<String, Integer> emoticonResIds  = new HashMap<String, Integer>();

    /**
     * Removed in this order by replaceLineBreaks, so a "\r\n" pair disappears over the two passes.
     */
    private static String[]             lineBreaks      = { "\n", "\r" };

    /**
     * Replacement text for each line break, so every match is dropped rather than substituted.
     */
    private static String               emptyString     = "";


    /**
     * Builds one map per face with keys drawableId, drawable and drawableRId. The resource id is
     * looked up by reflection on R.drawable using the generated name.
     */
    public static List loadEmoticonList(final Context context)
    {
        // Loads f000 to f035 only, while the static tables below also hold f036 and f037.
        final int EMOTION_COUNT = 36;

        final List localEmoticons = new ArrayList();
        final DecimalFormat decimalformat = new java.text.DecimalFormat("000");

        for (int i = 0; i < EMOTION_COUNT; ++i)
        {
            // 获取到表情图片资源名
            final Map emoticon = new HashMap();

            // Pads i to three digits: i = 7 gives "f007", i = 35 gives "f035".
            final String drawableId = "f" + decimalformat.format(i);

            // Stays 0 if the reflective lookup throws; the exceptions are only printed, so 0 is
            // then passed on to getDrawable.
            int drawableRId = 0;
            try
            {
                final Field field = R.drawable.class.getDeclaredField(drawableId);
                // R.drawable fields are static, so the object argument to getInt is ignored.
                drawableRId = field.getInt(context);
            }
            catch (final IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (final SecurityException e)
            {
                e.printStackTrace();
            }
            catch (final IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (final NoSuchFieldException e)
            {
                e.printStackTrace();
            }

            final Drawable drawable = context.getResources().getDrawable(drawableRId);

            emoticon.put("drawableId", drawableId);
            emoticon.put("drawable", drawable);
            emoticon.put("drawableRId", drawableRId);

            localEmoticons.add(emoticon);
        }
        return localEmoticons;
    }

    /**
     * Compiles regex on every call. Returns, in text order, one map per match holding its start,
     * exclusive end and matched text under faceName, whatever the pattern is; no match gives an
     * empty list.
     */
    private static List findMatches(final String input, final String regex)
    {
        final List dList = new ArrayList();

        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(input);
        while (matcher.find())
        {
            final Map faceMap = new HashMap();
            // The subsequence spans the whole group, so this is just the matched text.
            final CharSequence tempCharSeq = matcher.group().subSequence(0, matcher.group().length());
            faceMap.put("startIndex", matcher.start());
            faceMap.put("endIndex", matcher.end());
            faceMap.put("faceName", tempCharSeq.toString());

            dList.add(faceMap);
        }
        return dList;
    }

    /**
     * Only faceName values that are keys of emoticonResIds get an ImageSpan over their range.
     * Unknown bracket text such as "[abc]" stays as plain characters. Spans are set on
     * spanableInfo itself, which is then returned.
     */
    private static SpannableString applyFaceSpans(final Resources r, final SpannableString spanableInfo, final List dList)
    {
        for (Iterator it = dList.iterator(); it.hasNext();)
        {
            final Map faceMap = (Map)it.next();

            // Check if it is a known face
            // if it is, do the replace
            if (emoticonResIds.containsKey((String)faceMap.get("faceName")))
            {
                final int resId = emoticonResIds.get((String)faceMap.get("faceName"));

                final Drawable drawable = r.getDrawable(resId);
                // ImageSpan draws the drawable within its bounds, so without setBounds it would
                // have no size. The intrinsic size keeps the image at its natural dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                spanableInfo.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                        ((Integer)faceMap.get("startIndex")).intValue(), ((Integer)faceMap.get("endIndex")).intValue(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Empties the caller's list, so the list can't be reused for its matches after this call.
        dList.clear();

        return spanableInfo;
    }

    /**
     * Colours each match range with opaque RGB (62, 213, 255). Used for URLs and #topic# text.
     */
    private static SpannableString applyColorSpans(final SpannableString spanableInfo, final List dList)
    {
        for (Iterator it = dList.iterator(); it.hasNext();)
        {
            final Map faceMap = (Map)it.next();

            spanableInfo.setSpan(new ForegroundColorSpan(Color.argb(255, 62, 213, 255)),
                    ((Integer)faceMap.get("startIndex")).intValue(), ((Integer)faceMap.get("endIndex")).intValue(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        dList.clear();
        return spanableInfo;
    }

    private static SpannableString applyHighlightSpans(final SpannableString spanableInfo, final List dList)
    {
        for (Iterator it = dList.iterator(); it.hasNext();)
        {
            final Map faceMap = (Map)it.next();

            spanableInfo.setSpan(new ForegroundColorSpan(Color.argb(255, 62, 213, 255)),
                    ((Integer)faceMap.get("startIndex")).intValue(), ((Integer)faceMap.get("endIndex")).intValue(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        dList.clear();
        return spanableInfo;
    }

    public static SpannableString buildSpannable(final Resources r, final String text)
    {
        final SpannableString spanableInfo = new SpannableString(text);

        // 匹配http链接
        SpannableString spanableInfo2 = applyColorSpans(spanableInfo, findMatches(spanableInfo.toString(),
                "[a-zA-z]+://[^\\s]*"));

        // Mentions: '@' followed by CJK ideographs, word characters or hyphens, e.g. "@张三-1",
        // ending at the first other character.
        spanableInfo2 = applyHighlightSpans(spanableInfo2, findMatches(spanableInfo2.toString(),
                "@[\\u4e00-\\u9fa5\\w\\-]+"));

        // Topics: text between two '#' with no '#', '|' or '.' inside, e.g. "#电影#".
        spanableInfo2 =applyColorSpans(spanableInfo2, findMatches(spanableInfo2.toString(),
                "#([^\\#|.]+)#"));

        // Faces are bracketed runs such as "[微笑]". Only matches whose exact text is a key of
        // emoticonResIds become images.
        spanableInfo2 =applyFaceSpans(r, spanableInfo2, findMatches(spanableInfo2.toString(), "\\[+[^x00-xff]+\\]"));

        return spanableInfo2;
    }

    /**
     * Fills both lookup tables once at class load. emoticonNames maps each resource name f000–f037
     * to its bracketed text, and emoticonResIds maps the same 38 texts to drawable ids. A new face
     * must go into both tables to work in both directions.
     */
    static
    {
        emoticonNames.put("f000", "[可怜]");
        emoticonNames.put("f001", "[微笑]");
        emoticonNames.put("f002", "[撇嘴]");
        emoticonNames.put("f003", "[色]");
        emoticonNames.put("f004", "[得意]");
        emoticonNames.put("f005", "[流泪]");
        emoticonNames.put("f006", "[闭嘴]");
        emoticonNames.put("f007", "[睡觉]");
        emoticonNames.put("f008", "[大哭]");
        emoticonNames.put("f009", "[尴尬]");
        emoticonNames.put("f010", "[发怒]");
        emoticonNames.put("f011", "[调皮]");
        emoticonNames.put("f012", "[呲牙]");
        emoticonNames.put("f013", "[惊讶]");
        emoticonNames.put("f014", "[难过]");
        emoticonNames.put("f015", "[呕吐]");
        emoticonNames.put("f016", "[偷笑]");
        emoticonNames.put("f017", "[可爱]");
        emoticonNames.put("f018", "[傲慢]");
        emoticonNames.put("f019", "[流汗]");
        emoticonNames.put("f020", "[憨笑]");
        emoticonNames.put("f021", "[奋斗]");
        emoticonNames.put("f022", "[咒骂]");
        emoticonNames.put("f023", "[疑问]");
        emoticonNames.put("f024", "[晕]");
        emoticonNames.put("f025", "[折磨]");
        emoticonNames.put("f026", "[衰]");
        emoticonNames.put("f027", "[再见]");
        emoticonNames.put("f028", "[抠鼻]");
        emoticonNames.put("f029", "[鼓掌]");
        emoticonNames.put("f030", "[糗大了]");
        emoticonNames.put("f031", "[坏笑]");
        emoticonNames.put("f032", "[哈欠]");
        emoticonNames.put("f033", "[鄙视]");
        emoticonNames.put("f034", "[委屈]");
        emoticonNames.put("f035", "[快哭了]");
        emoticonNames.put("f036", "[阴险]");
        emoticonNames.put("f037", "[亲亲]");

        emoticonResIds.put("[可怜]", R.drawable.f000);
        emoticonResIds.put("[微笑]", R.drawable.f001);
        emoticonResIds.put("[撇嘴]", R.drawable.f002);
        emoticonResIds.put("[色]", R.drawable.f003);
        emoticonResIds.put("[得意]", R.drawable.f004);
        emoticonResIds.put("[流泪]", R.drawable.f005);
        emoticonResIds.put("[闭嘴]", R.drawable.f006);
        emoticonResIds.put("[睡觉]", R.drawable.f007);
        emoticonResIds.put("[大哭]", R.drawable.f008);
        emoticonResIds.put("[尴尬]", R.drawable.f009);
        emoticonResIds.put("[发怒]", R.drawable.f010);
        emoticonResIds.put("[调皮]", R.drawable.f011);
        emoticonResIds.put("[呲牙]", R.drawable.f012);
        emoticonResIds.put("[惊讶]", R.drawable.f013);
        emoticonResIds.put("[难过]", R.drawable.f014);
        emoticonResIds.put("[呕吐]", R.drawable.f015);
        emoticonResIds.put("[偷笑]", R.drawable.f016);
        emoticonResIds.put("[可爱]", R.drawable.f017);
        emoticonResIds.put("[傲慢]", R.drawable.f018);
        emoticonResIds.put("[流汗]", R.drawable.f019);
        emoticonResIds.put("[憨笑]", R.drawable.f020);
        emoticonResIds.put("[奋斗]", R.drawable.f021);
        emoticonResIds.put("[咒骂]", R.drawable.f022);
        emoticonResIds.put("[疑问]", R.drawable.f023);
        emoticonResIds.put("[晕]", R.drawable.f024);
        emoticonResIds.put("[折磨]", R.drawable.f025);
        emoticonResIds.put("[衰]", R.drawable.f026);
        emoticonResIds.put("[再见]", R.drawable.f027);
        emoticonResIds.put("[抠鼻]", R.drawable.f028);
        emoticonResIds.put("[鼓掌]", R.drawable.f029);
        emoticonResIds.put("[糗大了]", R.drawable.f030);
        emoticonResIds.put("[坏笑]", R.drawable.f031);
        emoticonResIds.put("[哈欠]", R.drawable.f032);
        emoticonResIds.put("[鄙视]", R.drawable.f033);
        emoticonResIds.put("[委屈]", R.drawable.f034);
        emoticonResIds.put("[快哭了]", R.drawable.f035);
        emoticonResIds.put("[阴险]", R.drawable.f036);
        emoticonResIds.put("[亲亲]", R.drawable.f037);

    }

    /**
     * Attaches a ClearIconWatcher, holding the clear icon drawable, and a ClearTextTouchListener
     * to the same input widget.
     */
    public static void bindEmoticonInput(final AutoCompleteTextView widget, final Resources resources)
    {
        final Drawable clearDrawable = resources.getDrawable(R.drawable.locate_bar_delete);
        widget.addTextChangedListener(new ClearIconWatcher(widget, clearDrawable));
        widget.setOnTouchListener(new ClearTextTouchListener(widget));
    }

    /**
     * LinkMovementMethod is needed for the link spans added by Linkify to respond to taps.
     * Mentions, then topics, then URLs are linked, each under its own custom-scheme prefix.
     */
    public static void linkifyText(final TextView widget)
    {
        widget.setMovementMethod(LinkMovementMethod.getInstance());

        addLinkify(widget, "@[\\u4e00-\\u9fa5\\w\\-]+", "mtime://weibo_user_info");
        addLinkify(widget, "#([^\\#|.]+)#", "mtime://weibo_topic_info");
        addLinkify(widget, "[a-zA-z]+://[^\\s]*", "mtime://weibo_web_info");
    }

    private static void addLinkify(final TextView widget, final String regex, final String scheme)
    {
        // Builds scheme + "/?uid=". Linkify prepends this to each match after the transform filter
        // runs, so getUserIdFromUri can read the match back from the uid parameter.
        final String queryString = String.format("%s/?%s=", scheme, "uid");
        Linkify.addLinks(widget, Pattern.compile(regex), queryString, new HashtagMatchFilter(),
                new UrlTransformFilter());
    }

    /**
     * Deletes every "\n" and then every "\r" by copying the text between occurrences into a
     * buffer. null gives null, and text with no breaks is returned unchanged. Example: "a\r\nb\n"
     * becomes "a\rb" after the first pass and "ab" after the second.
     */
    public static String replaceLineBreaks(String str)
    {
        if (str == null)
            return null;

        final String[] breaks = lineBreaks;
        final int count = breaks.length;
        for (int i = 0; i < count; ++i)
        {
            final String key = breaks[i];

            if (str == null)
            {
                str = null;
                continue;
            }
            int offset = 0;
            int index = str.indexOf(key, offset);
            if (index < 0)
            {
                continue;
            }
            final char[] from = str.toCharArray();
            // The replacement is empty, so each appended occurrence contributes nothing.
            final char[] to = emptyString.toCharArray();
            final int keyLength = key.length();
            final StringBuffer buffer = new StringBuffer(from.length);
            // Copies the text before the first occurrence; offset then moves past the key.
            buffer.append(from, offset, index - offset).append(to);
            offset = index + keyLength;

            index = str.indexOf(key, offset);
            // Each later index is at least offset, which is already past the first match, so this
            // loop covers every remaining occurrence.
            while (index > 0)
            {
                buffer.append(from, offset, index - offset).append(to);
                offset = index + keyLength;
                index = str.indexOf(key, offset);
            }
            // Appends the tail after the last occurrence.
            buffer.append(from, offset, from.length - offset);
            str = buffer.toString();
        }
        return str;
    }

    /**
     * Counts GBK-encoded bytes: decoding with ISO8859_1 yields one char per byte, so "ab中" gives 1
     * + 1 + 2 = 4. Returns 0 if either charset is unsupported.
     */
    public static int countGbkBytes(String string)
    {
        int length = 0;
        try
        {
            length = new String(string.getBytes("GBK"), "ISO8859_1").length();
        }
        catch (final UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return length;
    }

    /**
     * Converts the byte count to Chinese-character units, rounding up. 4 bytes give 2, and 3 bytes
     * ("a中") give 1 + 1 = 2.
     */
    public static int countChineseLength(final String str)
    {
        final int bytes = countGbkBytes(str);
        final int hanzi = bytes / 2;
        return bytes % 2 == 1 ? hanzi + 1 : hanzi;
    }

    /**
     * Rounds the rating to one decimal and returns it as text: "7.56" gives "7.6" and "8" gives
     * "8.0". Blank, zero or negative input returns null. Non-numeric text makes Double.parseDouble
     * throw NumberFormatException.
     */
    public static String formatDecimal(String rating)
    {

        String item = null;
        if (!isBlank(rating))
        {
            Double dVal = Double.parseDouble(rating);
            if (!(dVal <= 0))
            {
                // Math.round works on tenths: 7.56 * 10 = 75.6 rounds to 76, and dividing by 10
                // gives 7.6.
                dVal = (double)Math.round(dVal * 10) / 10;
                item = String.valueOf(dVal);
            }
        }
        return item;
    }

    /**
     * Whitespace-only text counts as blank because it is trimmed first; isNotBlank is the exact
     * negation.
     */
    public static boolean isBlank(final String line)
    {
        return !(line != null && line.trim().length() > 0);
    }

    public static boolean isNotBlank(final String line)
    {
        return line != null && line.trim().length() > 0;
    }

    /**
     * Returns null when the file does not exist; otherwise it returns the whole content through
     * readStreamBytes, which closes the stream it opens here.
     */
    public static byte[] readFileBytes(final String fileName) throws FileNotFoundException
    {
        byte[] array = null;
        final File xmlPicFile = new File(fileName);
        if (xmlPicFile.exists())
        {
            final FileInputStream inputStream = new FileInputStream(xmlPicFile);
            array = readStreamBytes(inputStream);
        }
        return array;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. On success the input stream is
     * closed here, so the caller hands it over. Any IOException is printed and null is returned.
     */
    public static byte[] readStreamBytes(final InputStream inputStream)
    {
        byte[] dataBuff = null;
        try
        {
            final byte[] b = new byte[1024];
            int len = 0;
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = inputStream.read(b)) != -1)
            {
                baos.write(b, 0, len);
            }
            dataBuff = baos.toByteArray();
            baos.close();

            inputStream.close();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
            dataBuff = null;
        }
        return dataBuff;
    }

    /**
     * Splits the rating, rounded to one decimal, into whole and decimal parts: "7.56" sets integer
     * "7" and decimal ".6", since the leading 0 of "0.6" is deleted, and "7.96" sets "8" and ".0".
     * Blank, zero or negative input leaves movie unchanged.
     */
    public static void setRatingParts(final Movie movie, final String rating)
    {

        if (!isBlank(rating))
        {

            final Double dVal = Double.parseDouble(rating);
            if (!(dVal <= 0))
            {
                int intPart = 0;
                Double decimalPart = 0d;
                intPart = (int) (Math.round(dVal * 10) / 10);
                decimalPart = (Math.round(dVal * 10) % 10) / (10.0d);
                final StringBuffer sb = new StringBuffer(String.valueOf(decimalPart));
                sb.deleteCharAt(0);
                movie.setRatingInteger(String.valueOf(intPart));
                movie.setRatingDecimal(sb.toString());
            }

        }
    }

    public static String getUserIdFromUri(final Uri uri, final boolean cutPrefix)
    {
        String userId = null;

        final Uri weiboUri = Uri.parse("mtime://weibo_user_info");

        if (uri != null && weiboUri.getScheme().equals(uri.getScheme()))
        {
            userId = uri.getQueryParameter("uid");
        }

        if (EmoticonUtil.isBlank(userId))
        {
            final String uriString = uri.toString();
            userId = uriString.substring(uriString.indexOf("uid") + 5, uriString.length() - 1);
        }
        else if (cutPrefix)
        {
            userId = userId.substring(1, userId.length());
        }

        return userId;
    }

    public static String getResizedImageUrl(final String url, final int size)
    {

        String newUrl = null;
        if (isBlank(url))
        {
            newUrl = null;
        }
        else
        {
            String baseUrl = url;

            final int start = baseUrl.lastIndexOf("http://");
            final int end = baseUrl.indexOf("&width=");

            if (start != -1 && end != -1)
            {
                baseUrl = url.substring(start, end);
            }
            newUrl = buildImageUrl(baseUrl, size);
        }
        return newUrl;
    }

    /**
     * 按尺寸类型拼接图片缩放地址
     * 
     * @param url
     * @param size
     */
    public static String buildImageUrl(final String url, final int size)
    {

        String newUrl = null;
        if (isBlank(url))
        {
            newUrl = null;
        }
        else
        {
            final StringBuffer newSb = new StringBuffer("http://img.example/get.ashx?uri=");
            newSb.append(url);

            String[] params = null;

            // Chooses width, height and quality. Size 1 is 200/200/30, 2 is 500/500/40 and 3 is
            // 60/60/30. Sizes 4 to 6 share 650/650/40, and any other value falls back to 50/50/30.
            switch (size)
            {

                case 1:
                {
                    params = WeiboConfig.smallImageParams;
                }
                    break;
                case 2:
                {
                    params = WeiboConfig.mediumImageParams;
                }
                    break;
                case 3:
                {
                    params = WeiboConfig.thumbImageParams;
                }
                    break;
                case 4:
                case 5:
                case 6:
                {
                    params = WeiboConfig.largeImageParams;
                }
                    break;
                default:
                {
                    params = new String[] { "50", "50", "30" };
                }
                    break;
            }

            // Appends the three values as query parameters, so size 2 yields the service base, the
            // url as given, then "&width=500&height=500&quality=40".
            newSb.append("&width=").append(params[0]);
            newSb.append("&height=").append(params[1]);
            newSb.append("&quality=").append(params[2]);

            newUrl = newSb.toString();
        }
        return newUrl;
    }
}
