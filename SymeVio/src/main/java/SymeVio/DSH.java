package SymeVio;

/**
 * DSH.java
 *
 * Holder for DataSetHeader structure
 *
 */

class DSH
{
	/**
	 * A header takes 16 chars, offsets 0 to 15, as read by the constructor and written by
	 * ConvertToCharArray.
	 */
	static final int SIZE = 16;

	// Flag1 is used for indication of reset of tcaccess (=Database=Connection)
	static final int CFLAG1_CONTINUE_TRANSFER = 1;

	int nOwnOffset;		// used to calculate the actual offset of an RSH within a member of the backend array
	int nSize;			
	int nOffsetNext;	
	int nNumberRSH;			// Number of RSHs in one DataSet
	int nOffsetFirstRSH;	// gives the offset from the start of this DataSetHeader to the first RSH. Actually we assume, that all RSHs are stores in a sequence, so we only need to know the offset to the first RSH.
	char [] szEyeCatcher;	// useful for debugging
	int nVersion;

	int	nFlag1;
	int	nFlag2;

	DSH()
	{
		Init();
	}
	// Constructor. Initialization from a packet
	DSH(char cArray[], int nOffset)
	{
		Init();
		nOwnOffset = nOffset;
		nSize = cArray[nOffset + 0] + (cArray[nOffset + 1] << 8);
		nOffsetNext = cArray[nOffset + 2] + (cArray[nOffset + 3] << 8);
		nNumberRSH = cArray[nOffset + 4] + (cArray[nOffset + 5] << 8);
		nOffsetFirstRSH = cArray[nOffset + 6] + (cArray[nOffset + 7] << 8);
		szEyeCatcher [0] =  cArray[nOffset + 8] ;
		szEyeCatcher [1] =  cArray[nOffset + 9] ;
		szEyeCatcher [2] =  cArray[nOffset + 10] ;
		szEyeCatcher [3] =  cArray[nOffset + 11] ;
		nVersion =  cArray[nOffset + 12] + (cArray[nOffset + 13] << 8);
		// Flags take one char each, unlike the two-char fields above.
		nFlag1 =  cArray[nOffset + 14] ;
		nFlag2 =  cArray[nOffset + 15] ;
	}
	
	void Init()
	{
		szEyeCatcher = new char [4];
	}
	/**
	 * Writes the 16-char image into cArray at nOffset and returns that same array. Only the low 16
	 * bits of each int field and the low 8 bits of each flag are kept.
	 */
	char[] ConvertToCharArray (char cArray[], int nOffset )
	{
		cArray[nOffset + 0] = (char) (nSize & 0x00ff);
		cArray[nOffset + 1] = (char) ((nSize & 0xff00) >> 8);
		cArray[nOffset + 2] = (char) (nOffsetNext & 0x00ff);
		cArray[nOffset + 3] = (char) ((nOffsetNext & 0xff00) >> 8);
		cArray[nOffset + 4] = (char) (nNumberRSH & 0x00ff);
		cArray[nOffset + 5] = (char) ((nNumberRSH & 0xff00) >> 8);

		cArray[nOffset + 6] = (char) (nOffsetFirstRSH & 0x00ff);
		cArray[nOffset + 7] = (char) ((nOffsetFirstRSH & 0xff00) >> 8);

		cArray[nOffset + 8] = szEyeCatcher [0];
		cArray[nOffset + 9] = szEyeCatcher [1];
		cArray[nOffset + 10] = szEyeCatcher [2];
		cArray[nOffset + 11] = szEyeCatcher [3];
		
		cArray[nOffset + 12] = (char) (nVersion & 0x00ff);
		cArray[nOffset + 13] = (char) ((nVersion & 0xff00) >> 8);

		cArray[nOffset + 14] = (char) (nFlag1 & 0x00ff);
		cArray[nOffset + 15] = (char) (nFlag2 & 0x00ff);
		return cArray;
	}

}
