/*
 * Parses one pipe-separated line into label, detail and link, in that order.
 */
package app.ui;

public final class Term {
    public final String label;
    public final String link;
    public final String detail;

    public Term(String inputString) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputString, "string");
        // Fewer than three pieces throws ArrayIndexOutOfBoundsException; extra pieces are ignored,
        // and trailing empty pieces are kept.
        String[] split = (String[]) kotlin.text.StringsKt.split(inputString, new char[]{'|'}, false, 0).toArray(new String[0]);
        int pieceCount = split.length;
        this.label = split[0];
        this.detail = split[1];
        this.link = split[2];
    }
}
