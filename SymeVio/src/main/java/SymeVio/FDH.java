package SymeVio;

/** 
 * Field descriptor header
 */
class FDH
{
	//--------------------------------------------------------------------------
	// data members
	//--------------------------------------------------------------------------
	int    nOwnOffset;		// this data - where it was grabbed
	int    nSize;			// size of this data
	int    nOffsetNext;		// offset of the next entry
	short  sSqlDataType;	//sql type
	int	   nSqlFieldLength;	//total SQL field length ...
	byte   byteFieldNameLength;
	char[] szFieldName;
	short  sCcsId;			// ccsid
	
	static final int SIZE = 9;
	
	FDH()
	{
	}
	
	FDH(char[] cArray, int nOffset)
	{
		nOwnOffset      = nOffset;
		// Two-byte fields are low byte first: chars 0x2C, 0x01 give 0x012C = 300.
		nSize           = ((int) cArray[nOffset+0]) + (((int) cArray[nOffset+1]) << 8);
		nOffsetNext     = ((int) cArray[nOffset+2]) + (((int) cArray[nOffset+3]) << 8);
		sSqlDataType    = (short) (((int) cArray[nOffset+4]) + (((int) cArray[nOffset+5]) << 8));
		nSqlFieldLength = ((int) cArray[nOffset+6]) + (((int) cArray[nOffset+7]) << 8);
		
		// Stored as a byte; the name length is read back as unsigned (0..255).
		byteFieldNameLength = (byte) cArray[nOffset+8];
		int nNameLength = byteFieldNameLength & 0xff;
		
		int i;
				
		szFieldName = new char[nNameLength];
		
		for (i=0; i<nNameLength; i++)
			szFieldName[i] = cArray[nOffset+i+9];
		
		// A CCSID is read only when nSize is exactly 9 + name length + 2. It is read high byte
		// first.
		if (nSize == (nNameLength+9+2)) 
			sCcsId = (short) (cArray[nOffset+i+9] * 256 + cArray[nOffset+i+9+1]);
		else
			sCcsId = 0;
	}
	
/**********************************************************
Function     : ConvertToCharArray
Description  : method to put data members in char array
Parameters
IN   : char[] cArray 
IN   : int    nOffset
Returns      : cArray
***************************************/	
char[] ConvertToCharArray(char[] cArray, int nOffset) {
		// Writes into the caller's array in place, which must hold 9 + name length (+2) chars from
		// nOffset. nOwnOffset is not written. The CCSID is written high byte first, as it is read,
		// and only when it is nonzero, so a zero CCSID leaves those two chars untouched.
		cArray[nOffset+0] = (char) (nSize & 0x000000ff);
		cArray[nOffset+1] =  (char) ((nSize & 0x0000ff00) >> 8);
		cArray[nOffset+2] =  (char) (nOffsetNext & 0x000000ff);
		cArray[nOffset+3] =  (char) ((nOffsetNext & 0x0000ff00) >> 8);
		cArray[nOffset+4] =  (char) (sSqlDataType & 0x000000ff);
		cArray[nOffset+5] =  (char) ((sSqlDataType & 0x0000ff00) >> 8);
		cArray[nOffset+6] =  (char) (nSqlFieldLength & 0x000000ff);
		cArray[nOffset+7] =  (char) ((nSqlFieldLength & 0x0000ff00) >> 8);
		int nNameLength = byteFieldNameLength & 0xff;
		cArray[nOffset+8] =  (char) nNameLength;
  
		for (int i =0; i<nNameLength; i++)
			cArray[nOffset+i+9] = szFieldName[i];
		
		if (sCcsId != 0)
		{
			cArray[nOffset+9+nNameLength] =  (char) ((sCcsId & 0x0000ff00) >> 8);
			cArray[nOffset+9+nNameLength+1] = (char) (sCcsId & 0x000000ff); 
		}
		
		return cArray;
}
}
