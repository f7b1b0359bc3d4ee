/*
 * Holds a host identification record and converts it to and from a 14-char array: two chars of
 * length, then type, subtype, CRC and LZW flags, then eight name chars. CreateCharArray builds a
 * new array, and FillCharArray writes the same layout into a caller's array of at least 14 chars.
 * GetFromCharArray reads that layout back into the fields.
 */
package SymeVio;

// Host recognition initialisation
class HOST_ID {
  // Constants
  final static int SIZEOF = 14;

  //--[Members]---------------------------------------------------------------
  // Members
  short                      Host_len;
  char                       Host_type;
  char                       Host_subtype;
  char                       Host_CRC;
  char                       Host_LZW;
  char [] 					       Host_name = new char[8];

  // Constructor
  public HOST_ID () {
  }

  // ****************************************************************************

  char [] CreateCharArray()
  {
    char[]    CharArray = new char[SIZEOF];

    InsertShortInCharArray(Host_len, CharArray,0);
    CharArray[2] = Host_type;
    CharArray[3] = Host_subtype;
    CharArray[4] = Host_CRC;
    CharArray[5] = Host_LZW;
    // The name is copied as exactly eight chars to offsets 6 through 13, so Host_name must hold at
    // least eight.
    System.arraycopy(Host_name, 0,CharArray,6,8);

    return CharArray;
  }

  void FillCharArray(char[] CharArray)
  {
    InsertShortInCharArray(Host_len, CharArray,0);
    CharArray[2] = Host_type;
    CharArray[3] = Host_subtype;
    CharArray[4] = Host_CRC;
    CharArray[5] = Host_LZW;
    System.arraycopy(Host_name, 0,CharArray,6,8);
  }

  void GetFromCharArray(char[]     CharArray)
  {
    Host_len = (GetShortFromCharArray(CharArray, 0));
    Host_type = CharArray[2];
    Host_subtype = CharArray[3];
    Host_CRC = CharArray[4];
    Host_LZW = CharArray[5];
    System.arraycopy(CharArray, 6, Host_name,0,8);
  }

  // ****************************************************************************
  // Inserts a short into a chararray
  char [] InsertShortInCharArray(short   s,
                                 char [] CharArray,
                                 int     nPos) {
    // High Byte first
    CharArray[nPos]   = (char) ((s & 0xff00L) >> 8);
    // The high byte went to nPos, so 258 is stored as chars 1 and 2.
    CharArray[nPos+1] = (char) (s & 0x00ffL);

    return CharArray;
  }

  // ****************************************************************************
  // Get a short from a chararray (low byte first)
  short GetShortFromCharArray(char[] CharArray, int nOffset) {
    short val=0;

    val= (short) ((char)CharArray[nOffset++]);
    // Reads low byte first, so chars 2 and 1 give 258; the compound assignment narrows the shifted
    // int back to a short.
    val|=(short)((char)CharArray[nOffset++])<<8;
    return(val);
  }

  // ****************************************************************************
  short ChangeBytes(short sToChange) {
    short sChanged = (short) 0;
    // High Byte
    sChanged = (short) ((sToChange & 0xff00L) >> 8);
    // Low Byte
    sChanged += (short) ((sToChange & 0x00ffL) << 8);
    // The two bytes are swapped, so 0x0102 (258) becomes 0x0201 (513).
    return sChanged;
  }
  // ****************************************************************************
}
