package SymeVio;

/**
 * This class represents the RowSetHeader.
 */

class RSH {

	/**
	 * Size of RowSetHeader.
	 */
	final static int SIZE = 26;

	/**
	 * Offset of this RowSetHeader.
	 */
	int nOwnOffset;
	/**
	 * Memory size of the RowSetHeader.
	 */
	int nSize;
	/**
	 * Offset of the next RowSetHeader.
	 */
	int nOffsetNext;
	/**
	 * Number of FieldDescriptionHeader structures.
	 */
	int nNumberFDH;
	/**
	 * Offset to first FieldDescriptionHeader structure.
	 */
	int nOffsetFirstFDH;
	/**
	 * Offset to first VariableRowHeader structure.
	 */
	int nOffsetFirstVRH;
	/**
	 * Number of VariableRowHeader structures.
	 */
	int nNumberVRH;
	/**
	 * Int-Flag.<br>
	 * Number of affected rows after the processed SQL request.<br>
	 * Valid since version 2.
	 */
	int nNumberOfAffectedRows;
	/**
	 * Return code of server.<br>
	 * Valid since version 2.
	 */
	int nRc;
	/**
	 * Resultset ID.<br>
	 * Valid since version 2.
	 */
	int nResultsetId;
	/**
	 * Byte-Flag1.<br>
	 * Valid since version 2.
	 */
	int nFlag1;
	/**
	 * Byte-Flag2.<br>
	 * Valid since version 2.
	 */
	int nFlag2;
	/**
	 * Length of error message.<br>
	 * Valid since version 2.
	 */
	int nErrorMessageLength;
	/**
	 * Error message.<br>
	 * Valid since version 2.
	 */
	String szErrorMessage;
	/**
	 * RowSetHeader's version.
	 */
	int nVersion;
/**
  * Constructs an empty <code>RSH</code>-Object.<br>
  * The object is for later filling from a byte stream.
	*/
	RSH() {
		// Version 0 makes ConvertToCharArray write only the first 12 bytes.
		nVersion = 0;
	}

/**
  * Constructs a <code>RSH</code>-Object
	* read out from byte array.
	*
	* @param cBuffer  The byte stream.
	* @param nOwnOffset  The offset of the RowSetHeader.
	* @param nDshVersion  The version of the RowSetHeader.
	*/
	RSH(char[] cBuffer, int nOwnOffset, int nDshVersion) {
		this.nOwnOffset = nOwnOffset;
		nVersion = nDshVersion;
		// Each char holds one byte and 16-bit fields are little-endian: 0x34 then 0x12 gives
		// 0x1234 = 4660. A char above 0xFF would spill into the bits of the next byte.
		nSize				= cBuffer[nOwnOffset + 0] + (cBuffer[nOwnOffset + 1] << 8);
		nOffsetNext	= cBuffer[nOwnOffset + 2] + (cBuffer[nOwnOffset + 3] << 8);
		nNumberFDH	= cBuffer[nOwnOffset + 4] + (cBuffer[nOwnOffset + 5] << 8);
		nOffsetFirstFDH	= cBuffer[nOwnOffset + 6] + (cBuffer[nOwnOffset + 7] << 8) ;
		nOffsetFirstVRH	= cBuffer[nOwnOffset + 8] + (cBuffer[nOwnOffset + 9] << 8) ;
		nNumberVRH = cBuffer[nOwnOffset + 10] + (cBuffer[nOwnOffset + 11] << 8);
		// Version 2 adds 4 + 4 + 2 + 1 + 1 + 2 = 14 bytes to the first 12, giving the 26 of SIZE.
		// Below version 2 these fields stay 0 and szErrorMessage stays null.
		if(nVersion >= 2) {
			/**
			  * Fill additional fields since version 2.
				*/
			nNumberOfAffectedRows	= cBuffer[nOwnOffset + 12]
							               + (cBuffer[nOwnOffset + 13] << 8)
							               + (cBuffer[nOwnOffset + 14] << 16)
							               + (cBuffer[nOwnOffset + 15] << 24);
			// Like the count above, this is a 32-bit little-endian value; a top byte of 0x80 or
			// more makes it negative, so four 0xFF bytes give -1.
			nRc	= cBuffer[nOwnOffset + 16]
							               + (cBuffer[nOwnOffset + 17] << 8)
							               + (cBuffer[nOwnOffset + 18] << 16)
							               + (cBuffer[nOwnOffset + 19] << 24);
			nResultsetId	= cBuffer[nOwnOffset + 20] + (cBuffer[nOwnOffset + 21] << 8);
			nFlag1				= cBuffer[nOwnOffset + 22];
			nFlag2				= cBuffer[nOwnOffset + 23];
			nErrorMessageLength = cBuffer[nOwnOffset + 24] + (cBuffer[nOwnOffset + 25] << 8);
			if(nErrorMessageLength != 0) {
				int nRealErrorMessageLength = nErrorMessageLength;
				// A length larger than the whole buffer is read again with its two bytes swapped:
				// bytes 0x00, 0x05 give 1280 first, then 5.
				if(nErrorMessageLength > cBuffer.length) {
					nRealErrorMessageLength = cBuffer[nOwnOffset + 25] + (cBuffer[nOwnOffset + 24] << 8);
				}
				// The message text starts right after the 26 header bytes, one char per byte.
				szErrorMessage = new String(cBuffer, (nOwnOffset + 26), nRealErrorMessageLength);
			}
		}
	}

/**
	* Writes a RowSetHeader to a byte array.
	*
	* @param cBuffer the byte array.
	* @param nOffset the offset of the RowSetHeader.
	* @return the byte array.
	*/
	char[] ConvertToCharArray(char[] cBuffer, int nOffset) {
		// Only the low 16 bits are written, so an nSize of 70000 (0x11170) comes out as 0x1170 =
		// 4464.
		cBuffer[nOffset + 0] = (char)(nSize & 0x000000FF);
		cBuffer[nOffset + 1] = (char)((nSize & 0x0000FF00) >> 8);
		cBuffer[nOffset + 2] = (char)(nOffsetNext & 0x000000FF);
		cBuffer[nOffset + 3] = (char)((nOffsetNext & 0x0000FF00) >> 8);
		cBuffer[nOffset + 4] = (char)(nNumberFDH & 0x000000FF);
		cBuffer[nOffset + 5] = (char)((nNumberFDH & 0x0000FF00) >> 8);
		cBuffer[nOffset + 6] = (char)(nOffsetFirstFDH & 0x000000FF);
		cBuffer[nOffset + 7] = (char)((nOffsetFirstFDH & 0x0000FF00) >> 8);
		cBuffer[nOffset + 8] = (char)(nOffsetFirstVRH & 0x000000FF);
		cBuffer[nOffset + 9] = (char)((nOffsetFirstVRH & 0x0000FF00) >> 8);
		cBuffer[nOffset + 10] = (char)(nNumberVRH & 0x000000FF);
		cBuffer[nOffset + 11] = (char)((nNumberVRH & 0x0000FF00) >> 8);
		if(nVersion >= 2) {
			/**
			  * Fill additional fields since version 2.
				*/
			cBuffer[nOffset + 12] = (char)(nNumberOfAffectedRows & 0x000000FF);
			cBuffer[nOffset + 13] = (char)((nNumberOfAffectedRows & 0x0000FF00) >> 8);
			cBuffer[nOffset + 14] = (char)((nNumberOfAffectedRows & 0x00FF0000) >> 16);
			cBuffer[nOffset + 15] = (char)((nNumberOfAffectedRows & 0xFF000000) >> 24);
			cBuffer[nOffset + 16] = (char)(nRc & 0x000000FF);
			cBuffer[nOffset + 17] = (char)((nRc & 0x0000FF00) >> 8);
			cBuffer[nOffset + 18] = (char)((nRc & 0x00FF0000) >> 16);
			cBuffer[nOffset + 19] = (char)((nRc & 0xFF000000) >> 24);
			cBuffer[nOffset + 20] = (char)(nResultsetId & 0x000000FF);
			cBuffer[nOffset + 21] = (char)((nResultsetId & 0x0000FF00) >> 8);
			cBuffer[nOffset + 22] = (char)(nFlag1 & 0x000000FF);
			cBuffer[nOffset + 23] = (char)(nFlag2 & 0x000000FF);
			cBuffer[nOffset + 24] = (char)(nErrorMessageLength & 0x000000FF);
			cBuffer[nOffset + 25] = (char)((nErrorMessageLength & 0x0000FF00) >> 8);
			if((nErrorMessageLength > 0) && (szErrorMessage != null)) {
				char[] cTemp = szErrorMessage.toCharArray();
				// Exactly nErrorMessageLength chars are copied, so szErrorMessage must be at least
				// that long and the buffer must hold nOffset + 26 + that length.
				System.arraycopy(cTemp, 0, cBuffer, (nOffset + 26), nErrorMessageLength);
			}
		}
		// The array passed in is returned, now filled.
		return cBuffer;
	}
}
