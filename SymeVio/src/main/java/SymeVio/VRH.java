/*
 * Reads and writes a five-character variable header in a char array: a flags byte followed by a
 * little endian data length of one, two or four characters, chosen by low flag bits 0, 1 or 3. It
 * follows VFH's layout without the trailing character, so each length starts one position earlier.
 * ConvertToCharArray writes back in the layout the array constructor reads.
 */
package SymeVio;

//Variable header: flags byte followed by a little endian data length of
//1, 2 or 4 characters, selected by the low two flag bits.

class VRH
{
	/**
	 * One flags character plus the widest, four-character length.
	 */
	static final int SIZE = 5;
	int     nOwnOffset;
	byte    byteFlags;
	byte    byteDataLength;
	/**
	 * Holds the two-character length even though it is declared int; for example, 0x10, 0x02 give
	 * 0x0210 = 528.
	 */
	int     sDataLength;
    int     nDataLength;
	VRH() {}

	//===========================================================================
	VRH (char[] cArray, int nOffset)
	{
		nOwnOffset = nOffset;
		byteFlags  = (byte)cArray[nOffset+0];
		if ( (byteFlags & 3) == 0 ) {
			byteDataLength = (byte)cArray[nOffset+1];
		}	else
		if ( (byteFlags & 3) == 1 ) {
			sDataLength = cArray[nOffset+1] + (cArray[nOffset+2] << 8);
		}	else     
		if ( (byteFlags & 3) ==	3 ) {
			nDataLength = cArray[nOffset+1] + (cArray[nOffset+2] << 8) +
                         (cArray[nOffset+3] << 16) + (cArray[nOffset+4] << 24);
		}	                                       
	}                                           

	//===========================================================================
	char[] ConvertToCharArray (char[] cArray, int nOffset)
	{
		try {
			cArray[nOffset+0] = (char)(byteFlags & 0xff);
			if ( (byteFlags & 3) == 0 ) {
				cArray[nOffset+1] = (char)(byteDataLength      & 0xff);
			}	else
			if ( (byteFlags & 3) == 1 ) {
				cArray[nOffset+1] = (char)(sDataLength         & 0xff);
				cArray[nOffset+2] = (char)((sDataLength   & 0xff00) >> 8);
			}	else
			if ( (byteFlags & 3) == 3 ) {
				cArray[nOffset+1] = (char)(nDataLength         & 0xff);
				cArray[nOffset+2] = (char)((nDataLength   & 0xff00) >> 8);
				cArray[nOffset+3] = (char)((nDataLength & 0xff0000) >> 16);
				cArray[nOffset+4] = (char)((nDataLength & 0xff000000) >> 24);
			}
		} catch (Exception e) {
			// An out of range offset is printed, and the partly written array is still returned.
			System.out.println ("Exception: " + e.toString());
		}
 		return cArray;
	}

	//===========================================================================

}
