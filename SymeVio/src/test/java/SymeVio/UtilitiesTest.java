package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class UtilitiesTest
{
  private static final String[] PAGES =
    { "cp037", "cp273", "cp277", "cp278", "cp280", "cp284", "cp285", "cp297", "cp500" };

  private static char[] table(Class<?> cls, String szPage) throws Exception
  {
    return (char[]) cls.getField(szPage).get(null);
  }

  /** Every char 0..255 goes ASCII -> EBCDIC -> ASCII unchanged, and 'A' lands on X'C1'. */
  @Test
  void everyCodePagePairRoundTrips() throws Exception
  {
    for (String szPage : PAGES)
    {
      char[] a2e = table(CodePagesASCII2EBCDIC.class, szPage);
      char[] e2a = table(CodePagesEBCDIC2ASCII.class, szPage);
      char[] cText = new char[256];
      for (int i = 0; i < 256; i++)
        cText[i] = (char) i;
      Utilities.ASCII_EBCDIC(a2e, (short) 500, cText, 256);
      assertEquals(0xC1, cText['A'], szPage);
      Utilities.EBCDIC_ASCII(e2a, (short) 500, cText, 256, 0);
      for (int i = 0; i < 256; i++)
        assertEquals(i, cText[i], szPage + " char " + i);
    }
  }

  @Test
  void oemStepsAndEuroSign()
  {
    // cp273: X'4A' is the OEM (IBM850) A-umlaut X'8E'; CONV_ANSI makes it the local char.
    char[] c = { 0x4A };
    assertEquals(0x8E, Utilities.EBCDIC_ASCII(CodePagesEBCDIC2ASCII.cp273, (short) 1141, c, 1, 0)[0]);
    c[0] = 0x4A;
    assertEquals('\u00C4', Utilities.EBCDIC_ASCII(CodePagesEBCDIC2ASCII.cp273, (short) 1141, c, 1,
                                                  Utilities.CONV_ANSI)[0]);
    // back with CONV_OEM; the euro sign goes to X'9F', in 1142/1143 to X'5A'
    assertArrayEquals(new char[] { 0x4A, 0x9F },
                      Utilities.ASCII_EBCDIC(CodePagesASCII2EBCDIC.cp273, (short) 1141,
                                             "\u00C4\u20AC".toCharArray(), 2, (short) Utilities.CONV_OEM));
    assertEquals(0x5A, Utilities.ASCII_EBCDIC(CodePagesASCII2EBCDIC.cp277, (short) 1142,
                                              "\u20AC".toCharArray(), 1)[0]);
    // a page without a euro byte sends '?'
    assertEquals(CodePagesASCII2EBCDIC.cp500['?'],
                 Utilities.ASCII_EBCDIC(CodePagesASCII2EBCDIC.cp500, (short) 500,
                                        "\u20AC".toCharArray(), 1)[0]);
    // the euro sign CNF patches into the table survives CONV_ANSI; CONV_RESOLVE finds it
    // without the patch
    char[] patched = CodePagesEBCDIC2ASCII.cp273.clone();
    patched[0x9F] = '\u20AC';
    c[0] = 0x9F;
    assertEquals('\u20AC', Utilities.EBCDIC_ASCII(patched, (short) 1141, c, 1, Utilities.CONV_ANSI)[0]);
    c[0] = 0x9F;
    assertEquals('\u20AC', Utilities.EBCDIC_ASCII(CodePagesEBCDIC2ASCII.cp273, (short) 1141, c, 1,
                                                  Utilities.CONV_ANSI | Utilities.CONV_RESOLVE)[0]);
    // no OEM step for the non-OEM pages
    c[0] = 0x4A;
    assertEquals(0x8E, Utilities.EBCDIC_ASCII(CodePagesEBCDIC2ASCII.cp273, (short) 8000, c, 1,
                                              Utilities.CONV_ANSI)[0]);
    // one char for a 256-entry table: never the euro sign itself
    assertEquals('?', Utilities.ConvertLocalToOem('\u20AC'));
    assertEquals("\u008E", Utilities.ConvertLocalToOem("\u00C4"));
    assertEquals("\u00C4", Utilities.ConvertOemToLocal("\u008E"));
  }

  private static char[] sample(int nLength)
  {
    StringBuilder sb = new StringBuilder();
    int n = 0;
    while (sb.length() < nLength)
      sb.append("SELECT NAME, CITY FROM CUSTOMER WHERE ID = ").append(n++ * 7919 % 100003).append(";\u00FF\u0000 ");
    return sb.substring(0, nLength).toCharArray();
  }

  /** Request sized like the callers' (70% limit); a long run and more strings than the table holds. */
  @Test
  void lzwPackThenUnpackGivesTheDataBack()
  {
    Utilities util = new Utilities();
    char[][] inputs = { sample(5000), "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa".toCharArray(), sample(60000) };
    for (char[] in : inputs)
    {
      int nMax = in.length * 70 / 100;
      LzwPackReturn packed = util.lzw_pack(in, in.length, new char[nMax], nMax, 0);
      assertEquals(0, packed.rc);
      assertTrue(packed.nPackedLen < nMax);
      LzwPackReturn unpacked = util.lzw_unpack(packed.cPacked, packed.nPackedLen, new char[10], in.length);
      assertEquals(0, unpacked.rc);
      assertArrayEquals(in, java.util.Arrays.copyOf(unpacked.cPacked, in.length));
    }
  }

  @Test
  void lzwLimitsAndDamagedData()
  {
    Utilities util = new Utilities();
    // data that does not shrink: no error, the length tells the caller to send it unpacked
    char[] in = new char[2000];
    java.util.Random Random = new java.util.Random(1);
    for (int i = 0; i < in.length; i++)
      in[i] = (char) Random.nextInt(256);
    LzwPackReturn packed = util.lzw_pack(in, in.length, new char[1400], 1400, 0);
    assertEquals(0, packed.rc);
    assertEquals(1400, packed.nPackedLen);

    char[] text = sample(3000);
    packed = util.lzw_pack(text, text.length, new char[3000], 3000, 0);
    assertTrue(util.lzw_unpack(packed.cPacked, packed.nPackedLen, null, text.length - 1).rc > 0);
    assertTrue(util.lzw_unpack(packed.cPacked, packed.nPackedLen, null, text.length + 1).rc > 0);
    // the first code can only be a single byte
    assertTrue(util.lzw_unpack(new char[] { 0x10, 0x00, 0x00 }, 3, null, 10).rc > 0);
  }

  @Test
  void fullwordIsSignedBigEndian()
  {
    assertEquals("256", Utilities.fullword("\u0000\u0000\u0001\u0000"));
    assertEquals("-803", Utilities.fullword("\u00FF\u00FF\u00FC\u00DD"));
  }

  /** The packet and field headers read back what they write: a CCSID, a 32-bit length with bit 31 set. */
  @Test
  void headersReadBackWhatTheyWrite()
  {
    char[] cFdh = { 11, 0, 0, 0, 0, 0, 0, 0, 0, 0x04, 0xB8 };  // no name, CCSID 1208
    FDH Fdh = new FDH(cFdh, 0);
    assertEquals(1208, new FDH(Fdh.ConvertToCharArray(new char[11], 0), 0).sCcsId);
    SRVPRB Prb = new SRVPRB();
    Prb.CheckSum = 0x80000001L;
    SRVPRB Back = new SRVPRB();
    Back.GetFromCharArray(Prb.CreateCharArray());
    assertEquals(0x80000001L, Back.CheckSum);
  }

  @Test
  void wcswidthCountsCombiningAsZeroAndWideAsTwo()
  {
    Interval[] Table = Interval.BuildTable(Constants.COMBINING);
    String sz = "e\u0301\u4E2Dx";
    assertEquals(4, Utilities.wcswidth(sz, sz.length(), Table));
    assertEquals(-1, Utilities.wcswidth("a\tb", 3, Table));
  }

  @Test
  void trafficLightImagesAreFound()
  {
    Utilities util = new Utilities();
    int[] rgb = { 0xFF0000, 0xFFFF00, 0x00C000 };
    String[] names = { "Red.gif", "Yellow.gif", "Green.gif" };
    for (int i = 0; i < 3; i++)
    {
      Image img = util.LoadImage(names[i]);
      assertNotNull(img, names[i]);
      assertEquals(rgb[i], ((BufferedImage) img).getRGB(5, 5) & 0xFFFFFF, names[i]);
    }
    assertNull(util.LoadImage("Blue.gif"));
  }
}
