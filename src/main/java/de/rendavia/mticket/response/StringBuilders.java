/*
 * Static helpers that build StringBuilder instances from strings.
 */
package de.rendavia.mticket.response;

public class StringBuilders {
    public static StringBuilder fromString(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder concat(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }

    /**
     * The caller's builder keeps head and tail appended, and its whole content is copied into
     * copyTo. The returned builder is new and empty. For example, with "a", "b" and "c", both the
     * builder and copyTo end with "abc".
     */
    public static StringBuilder appendAndCopy(StringBuilder stringBuilder, String head, String tail, StringBuilder copyTo) {
        stringBuilder.append(head);
        stringBuilder.append(tail);
        copyTo.append(stringBuilder.toString());
        return new StringBuilder();
    }
}
