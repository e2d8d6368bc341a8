package colors;

import android.graphics.Color;

/**
 * The colour of an author's name: one of a small palette, always the same for the same author.
 */
public final class AuthorColor {
    private static final int[] PALETTE = {
            Color.rgb(0xC6, 0x28, 0x28), Color.rgb(0x15, 0x65, 0xC0), Color.rgb(0x2E, 0x7D, 0x32),
            Color.rgb(0x6A, 0x1B, 0x9A), Color.rgb(0xEF, 0x6C, 0x00), Color.rgb(0x00, 0x83, 0x8F)};

    private AuthorColor() {
    }

    public static int forAuthor(String author) {
        return author == null ? Color.DKGRAY : PALETTE[Math.floorMod(author.hashCode(), PALETTE.length)];
    }
}
