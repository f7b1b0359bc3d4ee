package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TN3270HTest
{
  @TempDir
  static Path CfgDir;                                          // holds no configuration file

  /** A quiet Telnet handler with a 24 x 80 screen in 3270 mode; what it sends goes to Out. */
  private static ComHdTelnet Session(ByteArrayOutputStream Out) throws Exception
  {
    Properties Props = new Properties();
    Props.setProperty("Language", "A");                        // code page 037
    IniChecker Ini = new IniChecker(null, Props, null, "N", null);
    Configuration Config = new Configuration(null, Ini, "tn3270h", CfgDir.toString(), false);
    Config.SetConfigDefaults();
    ComHdTelnet CH = new ComHdTelnet(null, Config, null, "127.0.0.1", 0, Ini, true)
    {
      @Override
      public void InstallCH()                                  // no host connection
      {
      }
    };
    CH.m_SocketOut = Out;
    // as the TERMINAL-TYPE sub-negotiation and SetIn3270 leave them
    CH.m_nNumberLines = 24;
    CH.m_nNumberColumns = 80;
    CH.m_nScreenSize = 1920;
    CH.Init3270();
    TN3270H.HadAid = 0;
    TN3270H.InsertMode = 0;
    return CH;
  }

  private static char[] Chars(int... Bytes)
  {
    char[] c = new char[Bytes.length];
    for (int i = 0; i < Bytes.length; i++)
      c[i] = (char) Bytes[i];
    return c;
  }

  /** Erase/Write: protected title "HELLO" at 0, unprotected field at 80 with the cursor, protected field at 90. */
  private static void EraseWrite(ComHdTelnet CH)
  {
    char[] ds = Chars(0xF5, 0xC3,
                      0x11, 0x40, 0x40, 0x1D, 0xE8, 0xC8, 0xC5, 0xD3, 0xD3, 0xD6,
                      0x11, 0x00, 0x50, 0x1D, 0x40, 0x13,          // 14-bit SBA 80
                      0x11, 0xC1, 0x5A, 0x1D, 0x60);               // 12-bit SBA 90
    assertEquals(ds.length, CH.DataFromNetwork(ds, 0, ds.length, 1));
  }

  @Test
  void bufferAddressesBothWays() throws Exception
  {
    TN3270H H = Session(null).m_hTn3270;
    // row 22, column 12 = 1691
    assertEquals(0x5A, H.BufferTo3270_0(1691));
    assertEquals(0x5B, H.BufferTo3270_1(1691));
    assertEquals(1691, H.Addr3270(0x5A, 0x5B));               // 12-bit code
    assertEquals(1691, H.Addr3270(0x06, 0x9B));               // 14-bit binary
    for (int a = 0; a < 4096; a++)
      assertEquals(a, H.Addr3270(H.BufferTo3270_0(a), H.BufferTo3270_1(a)));
  }

  @Test
  void fieldAttributeRules() throws Exception
  {
    TN3270H H = Session(null).m_hTn3270;
    assertFalse(H.FormattedScreen());
    assertTrue(H.IsUnProtected(100));                          // unformatted: all input
    assertEquals(H.LowestScreen(), H.FieldInc(100));

    H.NewField(5, 0x60);                                       // protected
    H.NewField(10, 0x4C);                                      // unprotected, non-display
    H.NewField(20, 0xF0);                                      // protected numeric (skip)
    assertTrue(H.FormattedScreen());
    assertTrue(H.IsProtected(10));                             // the attribute position itself
    assertTrue(H.IsProtected(7));
    assertTrue(H.IsUnProtected(15));
    assertTrue(H.IsNonDisplay(15));
    assertFalse(H.IsNonDisplay(7));
    assertEquals(0xF0, H.FieldAttributes(2));                  // the last field wraps to the top
    assertEquals(20, H.WhereAttrByte(2));
    assertEquals(5, H.FieldInc(20));

    H.TurnOnMdt(12);
    assertTrue(H.HasMdt(15));
    assertEquals(0x4D, H.FieldAttributes(10));
    H.TurnOffMdt(12);
    assertFalse(H.HasMdt(15));

    // data never reads as an attribute, nor does a graphic-escape character
    for (int c = 0; c < 256; c++)
    {
      H.SetHost(30, TN3270H.ebc_disp[c], (char) c);
      assertFalse(H.IsStartField(30), "EBCDIC " + c);
      H.SetHost(30, TN3270H.asc_disp[c], (char) c);
      assertFalse(H.IsStartField(30), "ASCII " + c);
    }
    H.SetHost(30, (char) 0x25CB, (char) 0x25CB);
    assertFalse(H.IsStartField(30));
    assertEquals(0xC1, TN3270H.disp_ebc[TN3270H.asc_disp['A']]);
    assertEquals('A', TN3270H.disp_asc[TN3270H.ebc_disp[0xC1]]);
    char[] cp1140 = CodePagesEBCDIC2ASCII.cp037.clone();
    cp1140[0x9F] = '\u20AC';                                   // as CNF5 sets it for code pages 114x
    TN3270H.SetAsciiTables(cp1140, CodePagesASCII2EBCDIC.cp037);
    assertEquals('\u20AC', TN3270H.disp_asc[TN3270H.ebc_disp[0x9F]]);
    TN3270H.SetAsciiTables(CodePagesEBCDIC2ASCII.cp037, CodePagesASCII2EBCDIC.cp037);
  }

  @Test
  void eraseWriteFillsTheScreenBuffer() throws Exception
  {
    ComHdTelnet CH = Session(null);
    TN3270H H = CH.m_hTn3270;
    EraseWrite(CH);

    assertEquals(0xE8, H.FieldAttributes(0));
    assertTrue(H.IsUnProtected(81));
    assertTrue(H.IsProtected(95));
    assertEquals(81, CH.m_nCursorAddress);                     // IC
    assertTrue(CH.m_bUnLocked);                                // WCC keyboard restore
    CH.DEV_READ();
    String Screen = new String(CH.m_TcaCtrl.tca_ctr_buf_3270, 0, 1920);
    assertEquals(" HELLO ", Screen.substring(0, 7));          // attributes and nulls read as blanks
    assertEquals("HELLO", Screen.trim());
  }

  @Test
  void modifiedFieldMakesTheInboundRecord() throws Exception
  {
    ByteArrayOutputStream Out = new ByteArrayOutputStream();
    ComHdTelnet CH = Session(Out);
    EraseWrite(CH);

    CH.AcceptKeystroke(0, 'H');
    CH.AcceptKeystroke(0, 'I');
    CH.AcceptKeystroke(1, 0x7D);                               // ENTER

    // AID, cursor 83, SBA 81, "HI", IAC EOR; the unmodified fields stay out
    byte[] Expected = { 0x7D, (byte) 0xC1, (byte) 0xD3, 0x11, (byte) 0xC1, (byte) 0xD1,
                        (byte) 0xC8, (byte) 0xC9, (byte) 0xFF, (byte) 0xEF };
    assertArrayEquals(Expected, Out.toByteArray());
  }

  @Test
  void readPartitionQueryIsAnsweredWithWholeQueryReplies() throws Exception
  {
    ByteArrayOutputStream Out = new ByteArrayOutputStream();
    ComHdTelnet CH = Session(Out);
    char[] ds = Chars(0xF3, 0x00, 0x05, 0x01, 0xFF, 0x02);     // WSF Read Partition Query
    CH.DataFromNetwork(ds, 0, ds.length, 1);

    byte[] r = Out.toByteArray();
    assertEquals(TN3270H.QR_LEN() + 3, r.length);
    assertEquals((byte) 0x88, r[0]);
    assertEquals((byte) 0xFF, r[r.length - 2]);
    assertEquals((byte) 0xEF, r[r.length - 1]);
    // the structured fields chain exactly, and the summary lists each reply sent
    StringBuilder Sent = new StringBuilder();
    String Summary = null;
    int p = 1;
    while (p < r.length - 2)
    {
      int nLen = (r[p] & 0xFF) << 8 | (r[p + 1] & 0xFF);
      assertEquals((byte) 0x81, r[p + 2]);
      Sent.append((char) (r[p + 3] & 0xFF));
      if ((r[p + 3] & 0xFF) == 0x80)
        Summary = new String(r, p + 4, nLen - 4, java.nio.charset.StandardCharsets.ISO_8859_1);
      for (int i = p; i < p + nLen; i++)
        assertNotEquals((byte) 0xFF, r[i]);                    // no IAC inside the record
      p += nLen;
    }
    assertEquals(r.length - 2, p);
    assertNotNull(Summary);
    assertEquals(Summary.length(), Sent.length());
    for (char q : Sent.toString().toCharArray())
      assertTrue(Summary.indexOf(q) >= 0, "QCODE " + (int) q);
  }
}
