package SymeVio;

/**
 ** 3270 terminal core of ComHdTelnet and TelnetWnd: telnet option state and sub-negotiation
 ** buffer (RFC 854, 1091, 1576, 2355), buffer addresses, fields and attributes over the owner's
 ** screen buffers (m_Disp.Host / m_Disp.Disp), orders, AID and control-key tables, OIA flags,
 ** query replies and the display-code tables.
 **
 ** Display codes (m_Disp.Host): 0 is the null character, 0x01..0xBF are data (EBCDIC 0x40..0xFE
 ** shifted down by 0x3F), 0xC0..0xFF a field attribute: 0xC0 | its six attribute bits
 ** (0x20 protected, 0x10 numeric, 0x0C display, 0x0C = non-display, 0x01 MDT).
 **/

class TN3270H
{
  // --[Telnet option state, one char per option in m_Options]---------------------------------

  static final int MY_STATE_WILL      = 0x01;
  static final int MY_WANT_STATE_WILL = 0x02;
  static final int MY_STATE_DO        = 0x04;
  static final int MY_WANT_STATE_DO   = 0x08;

  static boolean my_state_is_do(char opt)        { return (opt & MY_STATE_DO) != 0; }
  static boolean my_state_is_will(char opt)      { return (opt & MY_STATE_WILL) != 0; }
  static boolean my_want_state_is_do(char opt)   { return (opt & MY_WANT_STATE_DO) != 0; }
  static boolean my_want_state_is_will(char opt) { return (opt & MY_WANT_STATE_WILL) != 0; }

  static boolean my_state_is_dont(char opt)        { return !my_state_is_do(opt); }
  static boolean my_state_is_wont(char opt)        { return !my_state_is_will(opt); }
  static boolean my_want_state_is_dont(char opt)   { return !my_want_state_is_do(opt); }
  static boolean my_want_state_is_wont(char opt)   { return !my_want_state_is_will(opt); }

  static void set_my_state_do(char[] options, int opt)        { options[opt] |= MY_STATE_DO; }
  static void set_my_state_will(char[] options, int opt)      { options[opt] |= MY_STATE_WILL; }
  static void set_my_want_state_do(char[] options, int opt)   { options[opt] |= MY_WANT_STATE_DO; }
  static void set_my_want_state_will(char[] options, int opt) { options[opt] |= MY_WANT_STATE_WILL; }

  static void set_my_state_dont(char[] options, int opt)        { options[opt] &= ~MY_STATE_DO; }
  static void set_my_state_wont(char[] options, int opt)        { options[opt] &= ~MY_STATE_WILL; }
  static void set_my_want_state_dont(char[] options, int opt)   { options[opt] &= ~MY_WANT_STATE_DO; }
  static void set_my_want_state_wont(char[] options, int opt)   { options[opt] &= ~MY_WANT_STATE_WILL; }

  // --[Sub-negotiation buffer: the bytes between IAC SB and IAC SE]---------------------------

  static char[] subbuffer = new char[512];
  static int    subpointer;   // next position to fill or to read
  static int    subend;       // end of the received sub-negotiation

  static void SB_CLEAR()
  {
    subpointer = 0;
  }

  // A full buffer drops the rest of the sub-negotiation.
  static void SB_ACCUM(char c)
  {
    if (subpointer < subbuffer.length)
      subbuffer[subpointer++] = c;
  }

  // Ends accumulating and rewinds for reading with SB_GET.
  static void SB_TERM()
  {
    subend = subpointer;
    SB_CLEAR();
  }

  // 0 once the sub-negotiation is used up.
  static char SB_GET()
  {
    if (SB_EOF())
      return 0;
    return (char)(subbuffer[subpointer++] & 0xFF);
  }

  static boolean SB_EOF()
  {
    return subpointer >= subend;
  }

  static final char[] s_ucSubNegotiationStart = { 0xFF, 0xFA };   // IAC SB
  static final char[] s_ucSubNegotiationEnd   = { 0xFF, 0xF0 };   // IAC SE
  // Model 2 (24 x 80); "-E" offers the extended data stream, for which the query replies below
  // are kept (RFC 1647, RFC 2355).
  static final char[] s_ucTerminalType = "IBM-3278-2-E".toCharArray();

  // --[Query replies sent on a Read Partition Query, each a whole structured field]----------

  // Summary: the query replies supported
  static final char[] sb_queryreply_80 = { 0x00, 0x0C, 0x81, 0x80,
                                           0x80, 0x81, 0x85, 0x86, 0x87, 0x88, 0x99, 0xA6 };
  // Usable area: 12/14-bit addressing, 80 x 24 cells, buffer size 1920
  static final char[] sb_queryreply_81 = { 0x00, 0x17, 0x81, 0x81, 0x01, 0x00,
                                           0x00, 0x50, 0x00, 0x18, 0x01,
                                           0x00, 0x0A, 0x02, 0xE5, 0x00, 0x02, 0x00, 0x6F,
                                           0x09, 0x0C, 0x07, 0x80 };
  // Character sets: graphic escape, cell 9 x 12, one set: CGCSGID 697 / code page 37
  static final char[] sb_queryreply_85 = { 0x00, 0x14, 0x81, 0x85, 0x82, 0x00, 0x09, 0x0C,
                                           0x00, 0x00, 0x00, 0x00, 0x07,
                                           0x00, 0x00, 0x00, 0x02, 0xB9, 0x00, 0x25 };
  // Color: eight pairs, default shown as green
  static final char[] sb_queryreply_86 = { 0x00, 0x16, 0x81, 0x86, 0x00, 0x08,
                                           0x00, 0xF4, 0xF1, 0xF1, 0xF2, 0xF2, 0xF3, 0xF3,
                                           0xF4, 0xF4, 0xF5, 0xF5, 0xF6, 0xF6, 0xF7, 0xF7 };
  // Highlighting: default, blink, reverse, underscore
  static final char[] sb_queryreply_87 = { 0x00, 0x0D, 0x81, 0x87, 0x04,
                                           0x00, 0xF0, 0xF1, 0xF1, 0xF2, 0xF2, 0xF4, 0xF4 };
  // Reply modes: field, extended field, character
  static final char[] sb_queryreply_88 = { 0x00, 0x07, 0x81, 0x88, 0x00, 0x01, 0x02 };
  // Auxiliary device: flags and reserved byte only, no device described
  static final char[] sb_queryreply_99 = { 0x00, 0x06, 0x81, 0x99, 0x00, 0x00 };
  // Implicit partition: default and alternate size 80 x 24
  static final char[] sb_queryreply_a6 = { 0x00, 0x11, 0x81, 0xA6, 0x00, 0x00,
                                           0x0B, 0x01, 0x00, 0x00, 0x50, 0x00, 0x18,
                                           0x00, 0x50, 0x00, 0x18 };

  // Length of all query replies together (ComHdTelnet adds the header, AID and IAC EOR).
  static int QR_LEN()
  {
    return sb_queryreply_80.length + sb_queryreply_81.length + sb_queryreply_85.length
         + sb_queryreply_86.length + sb_queryreply_87.length + sb_queryreply_88.length
         + sb_queryreply_99.length + sb_queryreply_a6.length;
  }

  // --[Texts of the host communication handler's screens, NUL-terminated]------------------
  // The callers fix only the form: the trigger and the end message are scan strings "[a^b^c]",
  // the end message has three alternatives with one "%02X" (the request counter) each, for the
  // currency signs '$', A-ring and pound; every '$' is patched in place to the currency sign the
  // host uses. The texts themselves are not given anywhere, so these are the plainest that fit:
  // the trigger is "%%", the start of the headline Alloc2 writes ("%%20"), which SendRQ1 expects
  // at the top of the screen.
  static final char[] STR_TRIGGER = "[%%]\0".toCharArray();
  static final char[] STR_ENDMSG  = "[$$END%02X^\u00c5\u00c5END%02X^\u00a3\u00a3END%02X]\0".toCharArray();
  static final char[] STR_END     = "$$LOGOFF\0".toCharArray();
  static final char[] STR_BTE     = "$$BTE\0".toCharArray();

  // --[Keyboard]-----------------------------------------------------------------------------

  static int HadAid;          // 1: an AID is waiting to be sent
  static int InsertMode;      // 1: insert mode on
  static int OptLeftMargin = 0;   // column the new-line key (control function 7) goes to

  // AID names for "[A..]" in a 3270 sequence, three characters each: entry n is taidtab[n].
  // PF1-PF24 and ENTER as ComHdTelnet uses them; CLEAR and PA1-PA3, the other AID keys TelnetWnd
  // offers, with names chosen here.
  static final String AidTab = "01,02,03,04,05,06,07,08,09,10,11,12,"
                             + "13,14,15,16,17,18,19,20,21,22,23,24,"
                             + "EN,CL,P1,P2,P3,";
  static final int[] taidtab = { 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C,
                                 0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C,
                                 0x7D, 0x6D, 0x6C, 0x6E, 0x6B };

  // Control keys "@x" in "[K..]": the letter's index in szCtrTab selects the control function
  // of AcceptKeystroke in tctrtab. The letters are not given by the callers and were chosen here;
  // "@W" is taken by the wait commands. Dealloc2 sends "@I" to clear the screen input; CLEAR
  // itself is an AID and cannot pass the control-key path, so "@I" erases the input field.
  //   I erase field, F erase end of field, D delete, S insert mode, T tab, B back tab,
  //   N new line, H home, U up, V down, Z right, L left, < backspace, R reset
  static final String szCtrTab = "IFDSTBNHUVZL<R";
  static final int[]  tctrtab  = { 14, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15 };

  // --[OIA flags]----------------------------------------------------------------------------

  static final char OIA_ONLINE_A     = 0x01;   // online_ownership
  static final char OIA_READY_3274   = 0x02;   // online_ownership
  static final char OIA_TWAIT        = 0x01;   // input_inhibited[0]
  static final char OIA_SYSTEM_LOCK  = 0x02;   // input_inhibited[0]
  static final char OIA_INSERT       = 0x01;   // insert

  static int OiaModified;     // 1: the OIA changed since it was last shown

  static void SetOiaModified()                  { OiaModified = 1; }

  static void SetOiaOnlineA(OIA oia)            { oia.online_ownership |= OIA_ONLINE_A; }
  static void ResetOiaOnlineA(OIA oia)          { oia.online_ownership &= ~OIA_ONLINE_A; }
  static void SetOiaReady3274(OIA oia)          { oia.online_ownership |= OIA_READY_3274; }
  static void ResetOiaReady3274(OIA oia)        { oia.online_ownership &= ~OIA_READY_3274; }
  static boolean IsOiaReady3274(OIA oia)        { return (oia.online_ownership & OIA_READY_3274) != 0; }

  static void SetOiaTWait(OIA oia)              { oia.input_inhibited[0] |= OIA_TWAIT; }
  static void ResetOiaTWait(OIA oia)            { oia.input_inhibited[0] &= ~OIA_TWAIT; }
  static boolean IsOiaTWait(OIA oia)            { return (oia.input_inhibited[0] & OIA_TWAIT) != 0; }
  static void SetOiaSystemLocked(OIA oia)       { oia.input_inhibited[0] |= OIA_SYSTEM_LOCK; }
  static void ResetOiaSystemLocked(OIA oia)     { oia.input_inhibited[0] &= ~OIA_SYSTEM_LOCK; }

  static void SetOiaInsert(OIA oia)             { oia.insert |= OIA_INSERT; }
  static void ResetOiaInsert(OIA oia)           { oia.insert &= ~OIA_INSERT; }

  // --[Display-code tables]------------------------------------------------------------------
  // ASCII and EBCDIC to display code and back. The EBCDIC side is fixed; the ASCII side follows
  // the session's translation tables (set by the constructor, code page 037 until then), so that
  // the screen read through disp_asc shows what the session's code page shows. EBCDIC controls
  // 0x01..0x3F and 0xFF show as blank; nulls and attributes read back as ASCII blank.

  static final char[] asc_disp = new char[256];
  static final char[] disp_asc = new char[256];
  static final char[] ebc_disp = new char[256];
  static final char[] disp_ebc = new char[256];

  static
  {
    for (int e = 0; e < 256; e++)
    {
      if (e == 0)
        ebc_disp[e] = 0;
      else if (e >= 0x40 && e <= 0xFE)
        ebc_disp[e] = (char)(e - 0x3F);
      else
        ebc_disp[e] = (char)(0x40 - 0x3F);
    }
    for (int d = 0; d < 256; d++)
      disp_ebc[d] = (char)((d >= 0x01 && d <= 0xBF) ? d + 0x3F : (d == 0 ? 0x00 : 0x40));
    SetAsciiTables(CodePagesEBCDIC2ASCII.cp037, CodePagesASCII2EBCDIC.cp037);
  }

  // cEbcdic2Ascii / cAscii2Ebcdic: 256-entry translation tables
  static void SetAsciiTables(char[] cEbcdic2Ascii, char[] cAscii2Ebcdic)
  {
    for (int d = 0; d < 256; d++)
      disp_asc[d] = (d >= 0x01 && d <= 0xBF) ? cEbcdic2Ascii[d + 0x3F] : ' ';
    for (int a = 0; a < 256; a++)
      asc_disp[a] = ebc_disp[cAscii2Ebcdic[a] & 0xFF];
  }

  // true for the display codes of null and blank
  static boolean Disspace(int c)
  {
    return c == 0 || c == ebc_disp[0x40];
  }

  // --[3270 orders]--------------------------------------------------------------------------

  ORDERS_DEF[] orders_def = {
    new ORDERS_DEF(0x05, "PT",  "Program Tab"),
    new ORDERS_DEF(0x08, "GE",  "Graphic Escape"),
    new ORDERS_DEF(0x11, "SBA", "Set Buffer Address"),
    new ORDERS_DEF(0x12, "EUA", "Erase Unprotected to Address"),
    new ORDERS_DEF(0x13, "IC",  "Insert Cursor"),
    new ORDERS_DEF(0x1D, "SF",  "Start Field"),
    new ORDERS_DEF(0x28, "SA",  "Set Attribute"),
    new ORDERS_DEF(0x29, "SFE", "Start Field Extended"),
    new ORDERS_DEF(0x2C, "MF",  "Modify Field"),
    new ORDERS_DEF(0x3C, "RA",  "Repeat to Address")
  };

  // 6-bit code of buffer addresses and attribute bytes: entry n is the graphic byte for n.
  static final char[] code_table = {
    0x40, 0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F,
    0x50, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7, 0xD8, 0xD9, 0x5A, 0x5B, 0x5C, 0x5D, 0x5E, 0x5F,
    0x60, 0x61, 0xE2, 0xE3, 0xE4, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F,
    0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F };

  static final int ATTR_MASK      = 0xC0;   // both bits set: a field attribute
  static final int ATTR_PROT      = 0x20;
  static final int ATTR_NUMERIC   = 0x10;
  static final int ATTR_DSPD_MASK = 0x0C;
  static final int ATTR_DSPD_NONDISPLAY = 0x0C;
  static final int ATTR_MDT       = 0x01;

  // --[Instance: over the owner's screen buffers]--------------------------------------------

  ComHdTelnet m_CH3270;

  TN3270H(ComHdTelnet CH3270)
  {
    m_CH3270 = CH3270;
    SetAsciiTables(m_CH3270.m_TransTable1, m_CH3270.m_TransTable2);
  }

  char[] ClearArray(char[] cArray)
  {
    for (int i = 0; i < cArray.length; i++)
      cArray[i] = 0;
    return cArray;
  }

  boolean IsOrder(int c)
  {
    return c >= 0 && c < m_CH3270.m_cOrders.length && m_CH3270.m_cOrders[c] != 0;
  }

  // Buffer address from the two address bytes: 14-bit binary when the first byte has neither of
  // the two high bits set, the 12-bit 6-bit code otherwise.
  int Addr3270(int c1, int c2)
  {
    if ((c1 & 0xC0) == 0)
      return ((c1 & 0x3F) << 8) | (c2 & 0xFF);
    return ((c1 & 0x3F) << 6) | (c2 & 0x3F);
  }

  // First and second byte of a 12-bit buffer address; BufferTo3270_1 also codes attribute bits.
  int BufferTo3270_0(int nAddr)
  {
    return code_table[(nAddr >> 6) & 0x3F];
  }

  int BufferTo3270_1(int nAddr)
  {
    return code_table[nAddr & 0x3F];
  }

  // --[Screen geometry]----------------------------------------------------------------------

  int LowestScreen()
  {
    return 0;
  }

  int HighestScreen()
  {
    return m_CH3270.m_nScreenSize - 1;
  }

  int ScreenInc(int x)
  {
    return (x >= HighestScreen()) ? LowestScreen() : x + 1;
  }

  int ScreenDec(int x)
  {
    return (x <= LowestScreen()) ? HighestScreen() : x - 1;
  }

  int ScreenUp(int x)
  {
    x -= m_CH3270.m_nNumberColumns;
    if (x < LowestScreen())
      x += m_CH3270.m_nScreenSize;
    return x;
  }

  int ScreenDown(int x)
  {
    x += m_CH3270.m_nNumberColumns;
    if (x > HighestScreen())
      x -= m_CH3270.m_nScreenSize;
    return x;
  }

  int ScreenLine(int x)
  {
    return x / m_CH3270.m_nNumberColumns;
  }

  int ScreenLineOffset(int x)
  {
    return x % m_CH3270.m_nNumberColumns;
  }

  int SetBufferAddress(int nLine, int nColumn)
  {
    return nLine * m_CH3270.m_nNumberColumns + nColumn;
  }

  // --[Screen buffer]------------------------------------------------------------------------

  char GetHost(int pos)
  {
    return m_CH3270.m_Disp.Host[pos];
  }

  char GetDisp(int pos)
  {
    return m_CH3270.m_Disp.Disp[pos];
  }

  void SetHost(int pos, char c, char disp)
  {
    m_CH3270.m_Disp.Host[pos] = c;
    m_CH3270.m_Disp.Disp[pos] = disp;
  }

  // --[Fields]-------------------------------------------------------------------------------

  // Only codes 0xC0..0xFF are attributes; graphic-escape characters stored above 0xFF are data.
  boolean IsStartField(int pos)
  {
    return (GetHost(pos) & (0xFF00 | ATTR_MASK)) == ATTR_MASK;
  }

  // Attribute position of the field holding pos; LowestScreen() on an unformatted screen.
  int WhereAttrByte(int pos)
  {
    if (IsStartField(pos))
      return pos;
    int i = pos;
    do
    {
      i = ScreenDec(i);
      if (IsStartField(i))
        return i;
    } while (i != pos);
    return LowestScreen();
  }

  // Next attribute position after pos (pos itself when it is the only one);
  // LowestScreen() on an unformatted screen.
  int FieldInc(int pos)
  {
    int i = pos;
    do
    {
      i = ScreenInc(i);
      if (IsStartField(i))
        return i;
    } while (i != pos);
    return LowestScreen();
  }

  // first and last data position of the field holding pos
  int WhereLowByte(int pos)
  {
    return ScreenInc(WhereAttrByte(pos));
  }

  int WhereHighByte(int pos)
  {
    return ScreenDec(FieldInc(pos));
  }

  boolean FormattedScreen()
  {
    return IsStartField(WhereAttrByte(LowestScreen()));
  }

  // Attribute of the field holding pos as the data stream codes it (the host's SF byte);
  // 0 on an unformatted screen.
  int FieldAttributes(int pos)
  {
    int nAttr = WhereAttrByte(pos);
    if (!IsStartField(nAttr))
      return 0;
    return code_table[GetHost(nAttr) & 0x3F];
  }

  void NewField(int pos, int nAttr)
  {
    SetHost(pos, (char)(ATTR_MASK | (nAttr & 0x3F)), m_CH3270.BLANK);
  }

  void DeleteField(int pos)
  {
    SetHost(pos, (char)0, m_CH3270.BLANK);
  }

  boolean HasMdt(int pos)
  {
    return (FieldAttributes(pos) & ATTR_MDT) != 0;
  }

  void TurnOnMdt(int pos)
  {
    int nAttr = WhereAttrByte(pos);
    if (IsStartField(nAttr))
      m_CH3270.m_Disp.Host[nAttr] |= ATTR_MDT;
  }

  void TurnOffMdt(int pos)
  {
    int nAttr = WhereAttrByte(pos);
    if (IsStartField(nAttr))
      m_CH3270.m_Disp.Host[nAttr] &= ~ATTR_MDT;
  }

  // An attribute position is itself protected.
  boolean IsProtectedAttr(int pos, int nAttr)
  {
    return IsStartField(pos) || (nAttr & ATTR_PROT) != 0;
  }

  boolean IsProtected(int pos)
  {
    return IsProtectedAttr(pos, FieldAttributes(pos));
  }

  boolean IsUnProtected(int pos)
  {
    return !IsProtected(pos);
  }

  boolean IsNonDisplayAttr(int nAttr)
  {
    return (nAttr & ATTR_DSPD_MASK) == ATTR_DSPD_NONDISPLAY;
  }

  boolean IsNonDisplay(int pos)
  {
    return IsNonDisplayAttr(FieldAttributes(pos));
  }
}

//END TN3270H.
