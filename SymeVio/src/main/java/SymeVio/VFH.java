/*
 * Reads and writes a six-character field header in a char array, with one byte value per
 * character. The layout is a flags byte, a trailing character, then a little endian data length
 * whose width is chosen by the low two flag bits: 0 for one character, 1 for two, 3 for four.
 * ConvertToCharArray writes back in the same layout the array constructor reads.
 */
package SymeVio;

//Virtual field header: flags byte, trailing character and a little endian
//data length of 1, 2 or 4 characters, selected by the low two flag bits.

class VFH
{
	/**
	 * Room for the flags, the trailing character and the widest, four-character length.
	 */
	static final int SIZE = 6;
	short   sOwnOffset;
	byte    byteFlags; //same length bits as in VRH
	char    cTrailingCharacter;
	byte    byteDataLength;
	short   sDataLength;
	int     nDataLength;

	VFH() {}

	//===========================================================================
	VFH (char[] cArray, int nOffset)
	{
		sOwnOffset 					= (short)nOffset;
		byteFlags   				= (byte)cArray[nOffset+0];
		cTrailingCharacter	= (char)cArray[nOffset+1];
		if ( (byteFlags & 3) == 0 ) {
			byteDataLength = (byte)cArray[nOffset+2];
		}	else
    if ( (byteFlags & 3) == 1 ) {
    	// Low byte first; for example, characters 0x34, 0x12 give 0x1234 = 4660.
    	sDataLength = (short)(cArray[nOffset+2] + (cArray[nOffset+3] << 8));
		}	else
    if ( (byteFlags & 3) == 3 ) {
      nDataLength = (int)(cArray[nOffset+2]  + (cArray[nOffset+3] << 8) +
                         (cArray[nOffset+4] << 16) + (cArray[nOffset+5] << 24) );
		}
	}

	//===========================================================================
	char[] ConvertToCharArray (char[] cArray, int nOffset)
	{
		try {
			cArray[nOffset+0] = (char)(byteFlags & 0xff);
			cArray[nOffset+1] = cTrailingCharacter;
			if ( (byteFlags & 3) == 0 ) {
				cArray[nOffset+2] = (char)(byteDataLength      & 0xff);
			}	else
			if ( (byteFlags & 3) == 1 ) {
				cArray[nOffset+2] = (char)(sDataLength         & 0xff);
				cArray[nOffset+3] = (char)((sDataLength   & 0xff00) >> 8);
			}	else
			if ( (byteFlags & 3) == 3 ) {
				cArray[nOffset+2] = (char)(nDataLength         & 0xff);
				cArray[nOffset+3] = (char)((nDataLength   & 0xff00) >> 8);
				cArray[nOffset+4] = (char)((nDataLength & 0xff0000) >> 16);
				cArray[nOffset+5] = (char)((nDataLength & 0xff000000) >> 24);
			}
		} catch (Exception e) {
			// An index past the array end is printed, and the array is returned with whatever was
			// written so far.
			System.out.println ("Exception: " + e.toString());
		}
 		return cArray;
	}

}
