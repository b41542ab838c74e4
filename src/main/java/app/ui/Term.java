package app.ui;

/**
 * A term is read from a '|'-separated string, e.g. "a|b|c" gives label a, detail b and link c.
 */
public final class Term {
    public final String label;
    public final String link;
    public final String detail;

    public Term(String inputString) {
        c2.f_2.e(inputString, "string");
        // Fewer than three pieces causes an ArrayIndexOutOfBoundsException.
        String[] split = (String[]) j2.j_2.k0(inputString, new char[]{'|'}).toArray(new String[0]);
        int pieceCount = split.length;
        this.label = split[0];
        this.detail = split[1];
        this.link = split[2];
    }
}
