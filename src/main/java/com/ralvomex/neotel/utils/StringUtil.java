/*
 * Text helpers: toBytes reads 0x-prefixed hex numbers out of text into bytes, and encodeString
 * escapes text for a JavaScript string inside a javascript: url.
 */
package com.ralvomex.neotel.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * One or two hex digits after 0x: "0x5" gives 05, and "0x123" gives 12 with the 3 left over.
     */
    private static final Pattern HEX_BYTE = Pattern.compile("0[xX]([0-9a-fA-F]{1,2})");

    /**
     * @brief: "0xB0 0x32 0x32" gives the bytes B0 32 32
     * @note: every 0x.. token counts, also when tokens follow each other without a space
     */
    public static byte[] toBytes(String str) {
        List<Byte> list = new ArrayList<>();
        Matcher matcher = HEX_BYTE.matcher(str);
        while (matcher.find()) {
            // Values above 7F wrap to negative bytes: 0xB0 is 176 and is stored as -80. Text with
            // no match gives an empty array.
            list.add((byte) Integer.parseInt(matcher.group(1), 16));
        }
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /**
     * @brief: Makes text safe inside a double-quoted JavaScript argument of a javascript: url
     * @note: '%' is escaped too, since the url is percent-decoded before the script runs
     */
    public static String encodeString(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                // For example, a"b becomes a\"b.
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '%':
                    // \x25 is the JavaScript escape for '%', so the url decoder sees no '%' and
                    // the script still gets one.
                    sb.append("\\x25");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
