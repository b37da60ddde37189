/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Turns a plain message text into HTML: a line starting with "# " is a bold heading, one
 * starting with "* " a bullet item, an empty line a paragraph break; the text itself is escaped.
 */
package tiny.lib.misc.util;

import android.text.TextUtils;

public final class MessageTextParser {
    private MessageTextParser() {
    }

    public static String parse(final String text) {
        final StringBuilder html = new StringBuilder();
        for (final String rawLine : text.split("\r?\n")) {
            final String line = rawLine.trim();
            if (line.isEmpty())
                html.append("<br/>");
            else if (line.startsWith("# "))
                html.append("<b>").append(TextUtils.htmlEncode(line.substring(2))).append("</b><br/>");
            else if (line.startsWith("* "))
                html.append("&#8226; ").append(TextUtils.htmlEncode(line.substring(2))).append("<br/>");
            else
                html.append(TextUtils.htmlEncode(line)).append("<br/>");
        }
        return html.toString();
    }
}
