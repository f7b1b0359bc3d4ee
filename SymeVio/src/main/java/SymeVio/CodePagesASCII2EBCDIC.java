package SymeVio;

/**
 * Char-to-byte encode tables, one per code page, each the inverse of the decode table of the
 * same page in CodePagesEBCDIC2ASCII: cpNNN[CodePagesEBCDIC2ASCII.cpNNN[b]] == b for every byte
 * b from 0 to 255. Every decode table used here is a permutation of 0..255, so every index of
 * these tables is written exactly once. The tables are computed when the class is initialized,
 * not written out, so they can never drift from their decode tables.
 */
public class CodePagesASCII2EBCDIC
{
  public static final char[] cp037 = Invert(CodePagesEBCDIC2ASCII.cp037);
  public static final char[] cp273 = Invert(CodePagesEBCDIC2ASCII.cp273);
  public static final char[] cp277 = Invert(CodePagesEBCDIC2ASCII.cp277);
  public static final char[] cp278 = Invert(CodePagesEBCDIC2ASCII.cp278);
  public static final char[] cp280 = Invert(CodePagesEBCDIC2ASCII.cp280);
  public static final char[] cp284 = Invert(CodePagesEBCDIC2ASCII.cp284);
  public static final char[] cp285 = Invert(CodePagesEBCDIC2ASCII.cp285);
  public static final char[] cp297 = Invert(CodePagesEBCDIC2ASCII.cp297);
  public static final char[] cp500 = Invert(CodePagesEBCDIC2ASCII.cp500);

  // Inverts a 256-entry decode table: the char a byte decodes to becomes the index of that byte.
  private static char[] Invert(char[] cEbcdic2Ascii)
  {
    char[] cAscii2Ebcdic = new char[256];
    for (int i = 0; i < 256; i++)
      cAscii2Ebcdic[cEbcdic2Ascii[i]] = (char) i;
    return cAscii2Ebcdic;
  }
}
