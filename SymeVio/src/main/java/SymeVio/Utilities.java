package SymeVio;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

import javax.imageio.ImageIO;

/**
 * Helpers shared by the communication handlers, the SQL layer and the dialogs: code-page
 * translation through a 256-entry table, the OEM (IBM850) <-> local (Java char) step, byte/char
 * array conversions, fullword, wcswidth, image loading and the LZW compression of the request and
 * reply data.
 */
class Utilities
{
	/**
	 * EBCDIC_ASCII: after the table, convert the OEM result to local chars.
	 */
	static final int CONV_ANSI    = 0x0001;
	/**
	 * EBCDIC_ASCII: the euro byte of a euro code page becomes the euro sign, whatever the table
	 * holds for it (used for string values only).
	 */
	static final int CONV_RESOLVE = 0x0002;
	/**
	 * ASCII_EBCDIC: convert the local chars to OEM before the table.
	 */
	static final int CONV_OEM     = 0x0004;

	static final char EURO_SIGN   = '\u20AC';

	/**
	 * OEM byte -> local char (IBM850). All values of 0..127 map to themselves.
	 */
	private static final char[] s_cOemToLocal = new char[256];

	static
	{
		byte[] bOem = new byte[256];
		for (int i = 0; i < 256; i++)
			bOem[i] = (byte) i;
		CharBuffer Chars = Charset.forName("IBM850").decode(ByteBuffer.wrap(bOem));
		Chars.get(s_cOemToLocal, 0, 256);
	}

	IniChecker m_IniChecker;

	// Constructors
	Utilities()
	{
	}

	Utilities(IniChecker IniChecker)
	{
		m_IniChecker = IniChecker;
	}

	// --[Code pages]-----------------------------------------------------------

	/**
	 * Code pages whose tables are not OEM based: no OEM step for them (as SQL does before
	 * ASCII_EBCDIC: "Nur fuer Pc (Oem formats)").
	 */
	private static boolean IsOemCodePage(short sCodePage)
	{
		return sCodePage != 870 && sCodePage != 859 && sCodePage != 1025
			&& sCodePage != 8888 && sCodePage != 8000;
	}

	/**
	 * The EBCDIC byte of the euro sign in the euro code pages (1140 and up, not 8000): 0x5A in
	 * 1142 and 1143, 0x9F in the others, as CNF and CNF5 patch the tables. -1: no euro byte.
	 */
	private static int EuroByte(short sCodePage)
	{
		if (sCodePage < 1140 || sCodePage == 8000)
			return -1;
		if (sCodePage == 1142 || sCodePage == 1143)
			return 0x5A;
		return 0x9F;
	}

	static char[] ASCII_EBCDIC(char[] cTable, short sCodePage, char[] szText, int nLength)
	{
		return ASCII_EBCDIC(cTable, sCodePage, szText, 0, nLength, (short) 0);
	}

	static char[] ASCII_EBCDIC(char[] cTable, short sCodePage, char[] szText, int nLength, short sOptions)
	{
		return ASCII_EBCDIC(cTable, sCodePage, szText, 0, nLength, sOptions);
	}

	/**
	 * Translates szText[nOffset .. nOffset+nLength-1] in place through cTable and returns szText.
	 * With CONV_OEM the local chars are converted to OEM first (not for the non-OEM code pages).
	 * The euro sign goes to the euro byte of the code page; any other char of 256 and above that
	 * is left goes as '?'.
	 */
	static char[] ASCII_EBCDIC(char[] cTable, short sCodePage, char[] szText, int nOffset, int nLength, short sOptions)
	{
		boolean bOem = (sOptions & CONV_OEM) != 0 && IsOemCodePage(sCodePage);
		int nEuroByte = EuroByte(sCodePage);

		for (int i = nOffset; i < nOffset + nLength; i++)
		{
			char c = szText[i];
			if (c == EURO_SIGN && nEuroByte != -1)
			{
				szText[i] = (char) nEuroByte;
				continue;
			}
			if (bOem)
				c = LocalToOem(c);
			if (c > 255)
				c = '?';
			szText[i] = cTable[c];
		}
		return szText;
	}

	/**
	 * Translates szText[0 .. nLength-1] in place through cTable and returns szText. A table value
	 * of 256 and above (the euro sign CNF patches in) is taken as it is. With CONV_ANSI the OEM
	 * values are converted to local chars (not for the non-OEM code pages); with CONV_RESOLVE the
	 * euro byte of a euro code page becomes the euro sign. Chars of 256 and above stay unchanged.
	 */
	static char[] EBCDIC_ASCII(char[] cTable, short sCodePage, char[] szText, int nLength, int nOptions)
	{
		boolean bAnsi = (nOptions & CONV_ANSI) != 0 && IsOemCodePage(sCodePage);
		int nEuroByte = (nOptions & CONV_RESOLVE) != 0 ? EuroByte(sCodePage) : -1;

		for (int i = 0; i < nLength; i++)
		{
			char c = szText[i];
			if (c > 255)
				continue;
			if (c == nEuroByte)
			{
				szText[i] = EURO_SIGN;
				continue;
			}
			c = cTable[c];
			if (bAnsi && c < 256)
				c = s_cOemToLocal[c];
			szText[i] = c;
		}
		return szText;
	}

	// --[OEM <-> local]--------------------------------------------------------

	/**
	 * Local char -> OEM (IBM850). The euro sign stays as it is (the table step puts it on the
	 * euro byte); every other char IBM850 does not have becomes '?'.
	 */
	private static char LocalToOem(char c)
	{
		if (c < 128 || c == EURO_SIGN)
			return c;
		for (int i = 128; i < 256; i++)
			if (s_cOemToLocal[i] == c)
				return (char) i;
		return '?';
	}

	static String ConvertOemToLocal(String szString)
	{
		char[] cArray = szString.toCharArray();
		return new String(ConvertOemToLocal(cArray, cArray.length));
	}

	/**
	 * Converts cArray[0 .. nLength-1] in place from OEM to local and returns cArray; chars of 256
	 * and above stay unchanged.
	 */
	static char[] ConvertOemToLocal(char[] cArray, int nLength)
	{
		for (int i = 0; i < nLength; i++)
			if (cArray[i] < 256)
				cArray[i] = s_cOemToLocal[cArray[i]];
		return cArray;
	}

	static String ConvertLocalToOem(String szString)
	{
		char[] cArray = szString.toCharArray();
		return new String(ConvertLocalToOem(cArray, cArray.length));
	}

	static char[] ConvertLocalToOem(char[] cArray, int nLength)
	{
		return ConvertLocalToOem(cArray, 0, nLength);
	}

	/**
	 * Converts cArray[nOffset .. nOffset+nLength-1] in place from local to OEM and returns cArray.
	 */
	static char[] ConvertLocalToOem(char[] cArray, int nOffset, int nLength)
	{
		for (int i = nOffset; i < nOffset + nLength; i++)
			cArray[i] = LocalToOem(cArray[i]);
		return cArray;
	}

	/**
	 * One char from local to OEM. The result indexes 256-entry tables, so the euro sign becomes
	 * '?' here as well.
	 */
	static char ConvertLocalToOem(char c)
	{
		c = LocalToOem(c);
		return c > 255 ? '?' : c;
	}

	// --[byte <-> char]--------------------------------------------------------

	/**
	 * The low eight bits of cArray[nOffset .. nOffset+nLength-1] as bytes.
	 */
	static byte[] ConvertToByteArray(char[] cArray, int nOffset, int nLength)
	{
		byte[] bReturn = new byte[nLength];
		for (int i = 0; i < nLength; i++)
			bReturn[i] = (byte) cArray[nOffset + i];
		return bReturn;
	}

	static byte[] ConvertToByteArray(String szString, int nOffset, int nLength)
	{
		return ConvertToByteArray(szString.toCharArray(), nOffset, nLength);
	}

	/**
	 * bArray[nOffset .. nOffset+nLength-1] as chars 0..255.
	 */
	static char[] ConvertToCharArray(byte[] bArray, int nOffset, int nLength)
	{
		char[] cReturn = new char[nLength];
		ConvertToCharArray(bArray, cReturn, nOffset, nLength);
		return cReturn;
	}

	/**
	 * bSource[nOffset ..] as chars 0..255 into cDest from index 0; at most cDest.length chars.
	 */
	static void ConvertToCharArray(byte[] bSource, char[] cDest, int nOffset, int nLength)
	{
		nLength = Math.min(nLength, cDest.length);
		for (int i = 0; i < nLength; i++)
			cDest[i] = (char) (bSource[nOffset + i] & 0xFF);
	}

	// --[fullword]-------------------------------------------------------------

	/**
	 * The first four chars (bytes) of szFullword as a signed big-endian 32-bit value, in decimal.
	 */
	static String fullword(String szFullword)
	{
		int n = ((szFullword.charAt(0) & 0xFF) << 24) | ((szFullword.charAt(1) & 0xFF) << 16)
			| ((szFullword.charAt(2) & 0xFF) << 8) | (szFullword.charAt(3) & 0xFF);
		return Integer.toString(n);
	}

	// --[wcswidth]-------------------------------------------------------------

	/**
	 * Columns the first nLength chars of szString take on a terminal: 0 for NUL and for the
	 * combining ranges of Table (sorted, see Constants.COMBINING), 2 for East Asian wide and full
	 * width characters, 1 for the others. -1 if a control character is among them.
	 */
	static int wcswidth(String szString, int nLength, Interval[] Table)
	{
		int nWidth = 0;
		int i = 0;
		while (i < nLength)
		{
			int nChar = szString.codePointAt(i);
			i += Character.charCount(nChar);
			int w = wcwidth(nChar, Table);
			if (w < 0)
				return -1;
			nWidth += w;
		}
		return nWidth;
	}

	private static int wcwidth(int nChar, Interval[] Table)
	{
		if (nChar == 0)
			return 0;
		if (nChar < 32 || (nChar >= 0x7F && nChar < 0xA0))
			return -1;
		if (InTable(nChar, Table))
			return 0;
		if (nChar >= 0x1100 &&
			(nChar <= 0x115F ||                              // Hangul Jamo
			 nChar == 0x2329 || nChar == 0x232A ||
			 (nChar >= 0x2E80 && nChar <= 0xA4CF && nChar != 0x303F) || // CJK ... Yi
			 (nChar >= 0xAC00 && nChar <= 0xD7A3) ||         // Hangul syllables
			 (nChar >= 0xF900 && nChar <= 0xFAFF) ||         // CJK compatibility ideographs
			 (nChar >= 0xFE30 && nChar <= 0xFE6F) ||         // CJK compatibility forms
			 (nChar >= 0xFF00 && nChar <= 0xFF60) ||         // full width forms
			 (nChar >= 0xFFE0 && nChar <= 0xFFE6) ||
			 (nChar >= 0x20000 && nChar <= 0x2FFFD) ||
			 (nChar >= 0x30000 && nChar <= 0x3FFFD)))
			return 2;
		return 1;
	}

	// binary search in the sorted intervals
	private static boolean InTable(int nChar, Interval[] Table)
	{
		int nMin = 0;
		int nMax = Table.length - 1;
		if (nMax < 0 || nChar < Table[0].m_nFirst || nChar > Table[nMax].m_nLast)
			return false;
		while (nMax >= nMin)
		{
			int nMid = (nMin + nMax) / 2;
			if (nChar > Table[nMid].m_nLast)
				nMin = nMid + 1;
			else if (nChar < Table[nMid].m_nFirst)
				nMax = nMid - 1;
			else
				return true;
		}
		return false;
	}

	// --[Images]---------------------------------------------------------------

	/**
	 * Loads an image from the root of the class path (like the .err files), null if it is not
	 * there or cannot be read.
	 */
	Image LoadImage(String szImage)
	{
		URL Url = getClass().getResource("/" + szImage);
		if (Url == null)
			return null;
		try
		{
			return ImageIO.read(Url);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	// --[LZW]------------------------------------------------------------------
	//
	// The packed data is a bare sequence of 12-bit codes, two codes in three bytes, high bits
	// first; an odd last code takes two bytes, its low four bits padded with zeros. The number of
	// codes follows from the length: 3k bytes hold 2k codes, 3k+2 bytes 2k+1 codes. Codes 0..255
	// are the single bytes, 256..4095 the table entries in the order both sides add them; when the
	// table is full no more entries are added. The lengths (packed and unpacked) travel in the
	// callers' headers.

	static final int LZW_BITS      = 12;
	static final int LZW_TABLESIZE = 1 << LZW_BITS;     // 4096 codes
	static final int LZW_HASHSIZE  = 5003;

	/**
	 * rc of lzw_unpack: a code that is not in the table, or a length that is no whole number of
	 * codes.
	 */
	static final int LZW_RC_BADCODE = 1;
	/**
	 * rc of lzw_unpack: the data does not unpack to the expected length.
	 */
	static final int LZW_RC_LENGTH  = 2;

	// fills the single-byte entries and empties the table
	private static void LzwInit(LZWWRK Wrk)
	{
		for (int i = 0; i < 256; i++)
		{
			Wrk.wrklzwtb[i].lzw_predi = -1;
			Wrk.wrklzwtb[i].lzw_char = (char) i;
		}
		Wrk.wrktablm = (short) LZW_TABLESIZE;
		Wrk.wrktabst = 256;
		Wrk.wrktable = 256;
	}

	private static int LzwHash(int nPredi, char c)
	{
		return ((c << 4) ^ nPredi) % LZW_HASHSIZE;
	}

	// the entry for the string of nPredi followed by c, 0 if there is none
	private static int LzwFind(LZWWRK Wrk, int nPredi, char c)
	{
		int nEntry = Wrk.wrkhsttb[LzwHash(nPredi, c)].hst_linkr;
		while (nEntry != 0)
		{
			LZW Entry = Wrk.wrklzwtb[nEntry];
			if (Entry.lzw_predi == nPredi && Entry.lzw_char == c)
				return nEntry;
			nEntry = Entry.lzw_linkr;
		}
		return 0;
	}

	// adds the string of nPredi followed by c as the next entry, if the table has room
	private static void LzwAdd(LZWWRK Wrk, int nPredi, char c, boolean bHash)
	{
		if (Wrk.wrktabst >= Wrk.wrktablm)
			return;
		int nEntry = Wrk.wrktabst++;
		Wrk.wrktable++;
		LZW Entry = Wrk.wrklzwtb[nEntry];
		Entry.lzw_predi = (short) nPredi;
		Entry.lzw_char = c;
		if (bHash)
		{
			// new entries go to the head of the slot's chain
			HST Slot = Wrk.wrkhsttb[LzwHash(nPredi, c)];
			Entry.lzw_linkr = Slot.hst_linkr;
			Slot.hst_linkr = (short) nEntry;
		}
	}

	/**
	 * Packs cIn[0 .. nInLen-1] (bytes) into cOut (nOutMax chars at most; a shorter cOut is
	 * replaced). rc is 0; cPacked is the packed data, nPackedLen its length. If the packed data
	 * does not fit into nOutMax, nPackedLen is nOutMax, so the callers send the data unpacked.
	 * lzwlen is not used (the length comes back in nPackedLen).
	 */
	LzwPackReturn lzw_pack(char[] cIn, int nInLen, char[] cOut, int nOutMax, int lzwlen)
	{
		LzwPackReturn Return = new LzwPackReturn();
		LZWWRK Wrk = Return.LzwWrk;
		Return.cToPack = cIn;
		if (cOut == null || cOut.length < nOutMax)
			cOut = new char[nOutMax];
		Return.cPacked = cOut;
		Return.rc = 0;
		Return.nPackedLen = 0;
		if (nInLen <= 0)
			return Return;

		LzwInit(Wrk);
		int nOut = 0;
		int nBits = 0;       // bits waiting in nBuffer
		int nBuffer = 0;
		int nCode = cIn[0] & 0xFF;

		for (int i = 1; i <= nInLen; i++)
		{
			char c = 0;
			if (i < nInLen)
			{
				c = (char) (cIn[i] & 0xFF);
				int nEntry = LzwFind(Wrk, nCode, c);
				if (nEntry != 0)
				{
					nCode = nEntry;
					continue;
				}
			}
			// put out the code of the longest string found
			nBuffer = (nBuffer << LZW_BITS) | nCode;
			nBits += LZW_BITS;
			while (nBits >= 8)
			{
				if (nOut >= nOutMax)
				{
					Return.nPackedLen = nOutMax;
					return Return;
				}
				nBits -= 8;
				cOut[nOut++] = (char) ((nBuffer >> nBits) & 0xFF);
			}
			if (i < nInLen)
			{
				LzwAdd(Wrk, nCode, c, true);
				nCode = c;
			}
		}
		if (nBits > 0)
		{
			if (nOut >= nOutMax)
			{
				Return.nPackedLen = nOutMax;
				return Return;
			}
			cOut[nOut++] = (char) ((nBuffer << (8 - nBits)) & 0xFF);
		}
		Return.nPackedLen = nOut;
		return Return;
	}

	/**
	 * Unpacks cIn[0 .. nInLen-1] (data of lzw_pack) into cOut, which must come to exactly nOutLen
	 * chars (a shorter cOut is replaced). rc 0: cPacked holds the unpacked data, nPackedLen its
	 * length; rc LZW_RC_BADCODE or LZW_RC_LENGTH: the data is damaged.
	 */
	LzwPackReturn lzw_unpack(char[] cIn, int nInLen, char[] cOut, int nOutLen)
	{
		LzwPackReturn Return = new LzwPackReturn();
		LZWWRK Wrk = Return.LzwWrk;
		Return.cToPack = cIn;
		if (cOut == null || cOut.length < nOutLen)
			cOut = new char[nOutLen];
		Return.cPacked = cOut;
		Return.rc = 0;
		Return.nPackedLen = 0;

		if (nInLen < 0 || nInLen % 3 == 1)
		{
			Return.rc = LZW_RC_BADCODE;
			return Return;
		}
		int nCodes = nInLen * 8 / LZW_BITS;

		LzwInit(Wrk);
		char[] cStack = new char[LZW_TABLESIZE + 1];
		int nIn = 0;
		int nBits = 0;
		int nBuffer = 0;
		int nOut = 0;
		int nPrev = -1;

		for (int n = 0; n < nCodes; n++)
		{
			while (nBits < LZW_BITS)
			{
				nBuffer = ((nBuffer << 8) | (cIn[nIn++] & 0xFF)) & 0xFFFFFF;
				nBits += 8;
			}
			nBits -= LZW_BITS;
			int nCode = (nBuffer >> nBits) & (LZW_TABLESIZE - 1);

			// the string of the code, last char first
			int nDepth = 0;
			int nEntry = nCode;
			if (nCode >= Wrk.wrktabst)
			{
				// a code is at most the entry being added now: the previous string plus its
				// own first char
				if (nCode > Wrk.wrktabst || nPrev < 0)
				{
					Return.rc = LZW_RC_BADCODE;
					return Return;
				}
				nDepth = 1;               // cStack[0] is set below
				nEntry = nPrev;
			}
			while (nEntry >= 0)
			{
				cStack[nDepth++] = Wrk.wrklzwtb[nEntry].lzw_char;
				nEntry = Wrk.wrklzwtb[nEntry].lzw_predi;
			}
			char cFirst = cStack[nDepth - 1];
			if (nCode >= Wrk.wrktabst)
				cStack[0] = cFirst;

			if (nOut + nDepth > nOutLen)
			{
				Return.rc = LZW_RC_LENGTH;
				return Return;
			}
			while (nDepth > 0)
				cOut[nOut++] = cStack[--nDepth];

			if (nPrev >= 0)
				LzwAdd(Wrk, nPrev, cFirst, false);
			nPrev = nCode;
		}
		if (nOut != nOutLen)
		{
			Return.rc = LZW_RC_LENGTH;
			return Return;
		}
		Return.nPackedLen = nOut;
		return Return;
	}
}
