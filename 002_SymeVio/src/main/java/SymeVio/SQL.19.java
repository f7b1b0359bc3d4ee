package SymeVio;
import java.math.BigDecimal;
import java.math.BigInteger;

class SQL {

	CHManager m_CHManager;

	/*----------------
	 * Function BufferFull
	 *----------------
	 * make sure all headers are converted into host format
	 */
	int BufferFull(char[] cData, int nData, int nPrevData) {
		// Nothing is cleared when nPrevData >= nData. The returned length is always nPrevData, and
		// headers are converted only after clearing.
		for (int i=nPrevData; i < nData; i++) {			/* clear unused portion of row buffer */
			cData[i] = '\0';
		}
		nData = nPrevData;
		SqlHeadersToHostFormat(cData, true);
		return(nData);
	}

	/**
	 * Writes two chars at nOffset, low byte first, for example 0x1234 as {0x34, 0x12}. This is the
	 * order GetShortFromCharArray expects.
	 */
	char[] PutShortToCharArray(char[] CharArray, int nOffset, short sToPut) {
		CharArray[nOffset++] = (char)(sToPut & 0xFF);					/* Get LSB */
		CharArray[nOffset] = (char)((sToPut & 0xFF00) >> 8);			/* Get MSB */
		return CharArray;
	}

	/**
	 * Writes high byte first, for example 0x1234 as {0x12, 0x34}.
	 */
	char[] PutShortInvToCharArray(char[] CharArray, int nOffset, short sToPut) {
		CharArray[nOffset++] = (char)((sToPut & 0xFF00) >> 8);			/* Get MSB */
		CharArray[nOffset] = (char)(sToPut & 0xFF);						/* Get LSB */
		return CharArray;
	}

	char[] PutIntToCharArray(char[] CharArray, int nOffset, int nToPut) {
		CharArray[nOffset++] = (char)(nToPut & 0xFF);					/* Get LSB */
		CharArray[nOffset++] = (char)((nToPut & 0xFF00) >> 8);			/* Get second LSB */
		CharArray[nOffset++] = (char)((nToPut & 0xFF0000) >> 16);		/* Get second MSB */
		CharArray[nOffset] = (char)((nToPut & 0xFF000000) >> 24);		/* Get MSB */
		return CharArray;
	}

	char[] PutIntInvToCharArray(char[] CharArray, int nOffset, int nToPut) {
		CharArray[nOffset++] = (char)((nToPut & 0xFF000000) >> 24);		/* Get MSB */
		CharArray[nOffset++] = (char)((nToPut & 0xFF0000) >> 16);		/* Get second MSB*/
		CharArray[nOffset++] = (char)((nToPut & 0xFF00) >> 8);			/* Get second LSB */
		CharArray[nOffset] = (char)(nToPut & 0xFF);						/* Get LSB */
		return CharArray;
	}

	/*-----------------
	 * Function GetShortFromCharArray
	 *-----------------
	 * Number must have been saved LSB first, MSB last
	 */
	private short GetShortFromCharArray(char[] CharArray, int nOffset) {
		// Only the low 8 bits of each char count, so {0x34, 0x12} reads as 0x1234.
		return (short)((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset] & 0xFF) << 8));
	}

	private short GetShortFromCharArray(String szData, int nOffset) {
		// This overload copies the whole string on every call.
		char[] CharArray = szData.toCharArray();
		return (short)((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset] & 0xFF) << 8));
	}

	/*-----------------
	 * Function GetIntFromCharArray
	 *-----------------
	 * Number must have been saved LSB first, MSB last
	 */
	private int GetIntFromCharArray(char[] CharArray, int nOffset) {
		return ((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset++] & 0xFF) << 8) | ((CharArray[nOffset++] & 0xFF) << 16) | ((CharArray[nOffset] & 0xFF) << 24));
	}

	private int GetIntFromCharArray(String szData, int nOffset) {
		char[] CharArray = szData.toCharArray();
		return ((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset++] & 0xFF) << 8) | ((CharArray[nOffset++] & 0xFF) << 16) | ((CharArray[nOffset] & 0xFF) << 24));
	}

	/*---------------------------------------------------------------
	 *   Function: SQL2HostType
	 *---------------------------------------------------------------
	 *  Description: Given an SQL type, SQL2HostType will
	 *   return the corresponding host type.
	 */
	short SQL2HostType(short sSqlType)
	/*-------------------------*/
	{
	// The codes follow java.sql.Types. Small integer types fold into 5, NUMERIC and DECIMAL into
	// 3, and all floating types into 6. Codes 9-11 and 91-93 both give 9-11, and unknown types
	// give 0.
	switch(sSqlType)
	{
	   case -7 :                 /* BIT */
		  return 5;
	   case -6 :                 /* TINYINT */
		  return 5;
	   case -5 :                 /* BIGINT */
		  return -5;
	   case -4 :                 /* LONGVARBINARY */
		  return -4;
	   case -3 :                 /* VARBINARY */
		  return -3;
	   case -2 :                 /* BINARY */
		  return -2;
	   case -1 :                 /* LONGVARCHAR */
		  return -1;
	   case 1 :                  /* CHAR */
		  return 1;
	   case 2 :                  /* NUMERIC */
		  return 3;
	   case 3 :                  /* DECIMAL */
		  return 3;
	   case 4 :                  /* INTEGER */
		  return 4;
	   case 5 :                  /* SMALLINT */
		  return 5;
	   case 6 :                  /* FLOAT */
		  return 6;
	   case 7 :                  /* REAL */
		  return 6;
	   case 8 :                  /* DOUBLE */
		  return 6;
	   case 9 :
		  return 9;
	   case 10 :
		  return 10;
	   case 11 :
		  return 11;
	   case 12 :                 /* VARCHAR */
		  return 12;
	   case 91 :                 /* DATE */
		  return 9;
	   case 92 :                 /* TIME */
		  return 10;
	   case 93 :                 /* TIMESTAMP */
		  return 11;
	   default            :
		  return 0;
		}
	}


	/*-----------------
	 * Function Double2HostDouble
	 *-----------------
	 * Saves a double value in a host format array
	 */
	char[] Double2HostDouble(double d) {
		char   cReturnArray[] = new char[9];
		double  fraction;							/* short name for fraction */
		double  dMult;								/* multiplier */
		double  dTemp;								/* used to calculate frac_digit */
		char    exponent;
		long    fracdig;

		/* process the sign bit */
		if (d < 0) {
			cReturnArray[0] = 0x80;
			d *= -1.0;
		}

		/* get the exponent */
		exponent = (char)(Math.log(d) / Math.log(16.0));
		// The exponent is log16(d) truncated plus one, so the fraction below stays under 1. It is
		// stored excess-64 next to the sign bit. Example: 1.0 gives exponent 1, byte 0 = 0x41,
		// fraction 1/16 and byte 1 = 0x10. For d = 0, Math.log yields negative infinity, which
		// casts to char 0, so the result is 0x41 followed by zeros.
		++exponent;                             /* correct for greater than test */
		cReturnArray[0] |= (char)(exponent + 64);

		/*  get the fraction */
		fraction = d / Math.pow(16.0, exponent);

		/* loop and get the fraction digits */
		dMult = 1.0;
		// At most 14 hex digits are produced, two per byte in indices 1 to 7; index 8 is never
		// written. Each pass keeps the leftover fraction scaled so that multiplying by the growing
		// dMult yields the next digit. Odd-numbered digits go to the high nibble.
		for (fracdig = 1; fraction != 0.0 && fracdig < 15; fracdig++, fraction = (dTemp - (long)dTemp)/dMult)
		{
			dMult *= 16.0;
			dTemp = (fraction * dMult);
			if (fracdig % 2 == 1) {
				cReturnArray[(int)((fracdig-1)/2 + 1)] |= (char)dTemp << 4;
			}
			else {
				cReturnArray[(int)((fracdig-1)/2 + 1)] |= (char)dTemp;
			}
		}
		return cReturnArray;
	}

	static char[] Double2Packed(String d, int nPrecision, int nScale) {
	    char   cArray[] = new char[256];
	    String szTemp;
	    int    nNeededLen;
	    int    nIndex;
	    int    nSign;
	    char[] cReturn;
	    BigDecimal BD;

	   /* packed numbers always have an odd digit count */
	   if (nPrecision % 2 == 0) {
	      nPrecision += 1;
	   }
	   // Length of the digit string before the point is removed: nPrecision digits, one leading
	   // position for the sign, and one for the point when nScale is not 0.
	   nNeededLen = nPrecision + (nScale == 0 ? 1 : 2);

	   szTemp = new String(d);

	   BD = new BigDecimal(d);
	   BD.setScale(nScale);
	   szTemp = BD.toPlainString();
	   /* truncation */
	   if (nScale == 0) {
		  nIndex = szTemp.indexOf('.');
		  if (nIndex != -1) szTemp = szTemp.substring(0, nIndex);
	   }
	   /* adjust the number of fractional digits to nScale */
	   else {
		  nIndex = szTemp.indexOf('.');
		  String szScale = "";
		  if (nIndex != -1) {
			  //get fractional digits
			  szScale = szTemp.substring(nIndex + 1);
		  }
		  if (szScale.length() <= nScale) {
			  //increase fractional digits
			  String szAddToScale = "";
			  while (szScale.length() < nScale) {
				  szScale = szScale + "0";
				  szAddToScale = szAddToScale + "0";
			  }
			  szTemp = szTemp + szAddToScale;
		  }
		  else {
			  //decrease fractional digits
			  szScale = szScale.substring(0, nScale);
			  szTemp = szTemp.substring(0, nIndex+1) + szScale;
		  }
	   }

	   // The minus is replaced by '0' so the string length is unchanged, and nSign remembers it
	   // for the sign nibble.
	   nSign = szTemp.indexOf("-");
	   if (nSign == 0) {
		   szTemp = "0" + szTemp.substring(1);
	   }

	   /* pad it out to required digits */
	   while (szTemp.length() < nNeededLen) {
		   szTemp = "0" + szTemp;
	   }

	   nIndex = szTemp.indexOf('.');
	   if (nIndex != -1) {
		   szTemp = szTemp.substring(0, nIndex) + szTemp.substring(nIndex + 1);
	   }

	   String sz = szTemp;
	   // Character 0 is the sign position and is skipped. Digits 1 and 2 fill the high and low
	   // nibble of byte 0, and so on. Because nPrecision is odd, the last digit lands in a high
	   // nibble and leaves the low nibble for the sign. The value must have at most nPrecision -
	   // nScale integer digits.
	   for (int i = 1; i <= nPrecision; i += 2) {
	      if (i < sz.length()) cArray[i / 2] = (char)((sz.charAt(i) - '0') << 4);
	      if (i + 1 < sz.length()) cArray[i / 2] += (sz.charAt(i + 1) - '0');
	   }

	   /* put in sign */
	   if (nSign != -1) {
	       // 0xD marks negative and 0xC positive. Example: "-12.5" with precision 3 and scale 1
	       // becomes "0125" and packs to {0x12, 0x5D}.
	       cArray[nPrecision / 2] |= 0xd;
	   }
	   else {
	       cArray[nPrecision / 2] |= 0xc;
	   }

	   // The result is (nPrecision + 1) / 2 bytes, e.g. 3 bytes for precision 5.
	   int nArrayLength = nPrecision / 2;
	   if (nPrecision % 2 == 1)
		   nArrayLength++;

	   cReturn = new char[nArrayLength];
	   System.arraycopy(cArray, 0, cReturn, 0, nArrayLength);
	   return cReturn;
	}

	String OemToAnsiBuff(String szString) {
		return Utilities.ConvertOemToLocal(szString);
	}

	char[] OemToAnsiBuff(char[] cArray, int nLen) {
		return Utilities.ConvertOemToLocal(cArray, nLen);
	}

	String AnsiToOemBuff(String szString) {
		return Utilities.ConvertLocalToOem(szString);
	}

	char[] AnsiToOemBuff(char[] cArray, int nLen) {
		return Utilities.ConvertLocalToOem(cArray, nLen);
	}

	/**
	 * Fills Stmt in place with SQLSTATE S1001 and ALL_MEM_ERR and returns the same object.
	 */
	static STMT jdbc_memory_error(STMT Stmt) {
		/* Set the state						 */
		Stmt.stm_sql_state = new char["S1001".length()];
		"S1001".getChars(0,"S1001".length(),Stmt.stm_sql_state,0);
		/* Set the return code					 */
		Stmt.stm_prb.bml_server_rc = Errors.ALL_MEM_ERR;
		/* Set the request parameters			 */
		Stmt.stm_prb.bml_req_par = Stmt.stm_req_par;
		/* Clear length of request parameters	 */
		Stmt.stm_prb.bml_req_par_len = 0;
		return Stmt;
	}

	/*
	**  ASCII char[]-integer conversion
	*/
	int ascii_to_int(char in[],int len) {
	    return ascii_to_int(in,0,len);
	}

	int ascii_to_int(char[] in, int nOffset, int len) {
		String szTemp = new String(in, nOffset, len);
		int nReturn = 0;
		try {
			// Integer.parseInt allows no surrounding blanks. Blanks, non-digits, empty text and
			// values beyond int range all return 0, just like a real zero.
			nReturn = Integer.parseInt(szTemp);
		}
		catch (NumberFormatException e) {
			nReturn = 0;
		}
		return nReturn;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Packed
	 *-----------------------------------------------------------------------
	 *   This function converts a length and a packed number
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   char  *In;              address of packed data
	 *    IN   int   nLen;             length of packed data
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] packed(char[] In, int nLen) {
		PRB fe_prb = new PRB();
		char out[] = new char[34];
		char temp[] = new char[40];

		fe_prb = m_CHManager.Initialize(fe_prb);				/*Initialize fe_prb*/

		// The length goes high byte first, the opposite order from PutShortToCharArray. The
		// request is 2 length bytes plus at most 16 packed bytes, 18 in all, although temp has 40
		// chars.
		temp[0] = (char)(nLen >> 8);				/*save length as two bytes (unsigned) high-byte first*/
		temp[1] = (char)(nLen & 0x00FF);
		System.arraycopy(In, 0, temp, 2, Math.min(16, In.length));

		fe_prb.bml_command = 26;						/*command for converting*/
		fe_prb.bml_req_dat_len = 18;									/*length of request data to convert*/
		fe_prb.bml_rep_dat_len = 34;

		fe_prb.bml_req_dat = temp;							/*input data*/
		fe_prb.bml_rep_dat = out;							/*output location*/
		out[(nLen >> 8) + 2] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);						/*execute conversion*/

	    return fe_prb.bml_rep_dat;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Zoned
	 *-----------------------------------------------------------------------
	 *   This function converts an ASCII zoned signed number
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   char  *In;              zoned signed number; digits of this are in ASCII order
	 *    IN   int   nLen;					length of data to convert
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] zoned(char[] In, int nLen) {
		PRB fe_prb = new PRB();
		char out[] = new char[34];
		char temp[] = new char[40];

		fe_prb = m_CHManager.Initialize(fe_prb);

		temp[0] = (char)(nLen >> 8);						/*save input length as two byte integer*/
		temp[1] = (char)(nLen & 0x00FF);
		// Here the request is 2 length bytes plus at most 32 zoned chars, 34 in all.
		System.arraycopy(In, 0, temp, 2, Math.min(32, In.length));

		fe_prb.bml_command = 30;             /*command for converting*/
		fe_prb.bml_req_dat_len = 34;                            /*length of request data to convert*/
		fe_prb.bml_rep_dat_len = 34;

		fe_prb.bml_req_dat = temp;                          /*input data*/
		fe_prb.bml_rep_dat = out;
		out[(nLen >> 8) + 2] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);                        /*execute conversion*/

	    return fe_prb.bml_rep_dat;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Floating
	 *-----------------------------------------------------------------------
	 *   This function converts a floating point number
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   char  *In;              pointer to 8-byte array.
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] floating(char[] In) {
		PRB fe_prb = new PRB();       /* request block         */
		char out[] = new char[30];

		char temp[] = new char[40];

		fe_prb = m_CHManager.Initialize(fe_prb);                                /* initialize the request block  */

		// There is no length prefix; exactly 8 chars are sent, and shorter input is zero-filled.
		System.arraycopy(In, 0, temp, 0, Math.min(8, In.length));

		fe_prb.bml_command = 28;             /* command for converting         */
		fe_prb.bml_req_dat_len = 8;                             /* length of request data to convert*/
		fe_prb.bml_rep_dat_len = 30;

		fe_prb.bml_req_dat = temp;                          /* input data         */
		fe_prb.bml_rep_dat = out;

		out[23] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);                        /* execute conversion            */

		return (fe_prb.bml_rep_dat);
	}

	BigDecimal GetBigDecimal(char[] cArray) {								/*  converts 32 or 64 bit host hex floating numbers*/
		BigDecimal BDMultiplier = new BigDecimal("16");
		BigDecimal BDRun = new BigDecimal("1");
		BigDecimal BDResult = new BigDecimal("0");
		int nPrecision = cArray.length;
		// Byte 0 holds the sign in bit 0x80 and an excess-64 base-16 exponent in its low 7 bits.
		// Subtracting the 6 or 14 fraction digits lets the hex digits below be read as a whole
		// number. Example: {0x41, 0x10, 0x00, 0x00} gives 65 - 64 - 6 = -5 and digits 0x100000, so
		// the value is 0x100000 / 16^5 = 1. Only a length of exactly 8 counts as the long form;
		// every other length uses 6.
		int nExponent = (cArray[0] & 0x7F) - 64 - (nPrecision == 8 ? 14 : 6);
		int i;

		// Digits are read from the last byte backwards, low nibble before high nibble, each worth
		// 16 times the one before.
		for (i = nPrecision - 1; i>0; i--) {							/*  Hex digits*/
			BDResult = BDResult.add(BDRun.multiply(BigDecimal.valueOf(cArray[i] & 0xF)));
			BDRun = BDRun.multiply(BDMultiplier);
			BDResult = BDResult.add(BDRun.multiply(BigDecimal.valueOf((cArray[i] & 0xF0) >> 4)));
			BDRun = BDRun.multiply(BDMultiplier);
		}

		if (nExponent >= 0) {
			for (i=0; i<nExponent; i++) {
				BDResult = BDResult.multiply(BDMultiplier);
			}
			BigInteger BI = BDResult.toBigInteger();
			if (BI.compareTo(BigInteger.ONE)>0) {
				//number is bigger than 1
				String szBI = BI.toString();
				int nLength = BI.toString().length();
				// Integer parts longer than 16 digits keep their first 16 digits, and the lower
				// digits are rebuilt by the rounding below.
				if (nLength > 16) {
					char c = szBI.charAt(16);
					szBI = szBI.substring(0, 16);
					//round
					if (c == '4') {
						String szTemp = BI.toString();
						int nPos = 17;
						while (szTemp.charAt(nPos) == '4') nPos++;
						if (szTemp.charAt(nPos) >= '5' && szTemp.charAt(nPos) <= '9') {
							szBI = szBI + "9";
						}
					}
					else if (c >= '0' && c <= '3') szBI = szBI + "0";
					else if (c >= '5' && c <= '9') szBI = szBI + "9";
					for (i=0; i<(nLength - 16-1); i++) szBI = szBI + "0";
					BDResult = new BigDecimal(szBI);
				}
			}
		}
		else {
			nExponent = -nExponent;
			BDRun = new BigDecimal("1");
			for (i=0; i<nExponent; i++) {
				BDRun = BDRun.multiply(BDMultiplier);
			}																				/*  make coefficient a fixed point num*/
			int nDecimalExponent = 1;
			int nHexadecimalExponent = nExponent;
			BigDecimal BDTemp = new BigDecimal("1");

			for (i=0; i<nExponent; i++) {
				BDTemp = BDTemp.multiply(BDMultiplier);
			}
			BigDecimal BDDivider = new BigDecimal("10");
			// The 5 here is a rounding mode (ROUND_HALF_DOWN), not a scale, so each quotient keeps
			// BDTemp's scale of 0 and every step is a rounded integer division. For nExponent 5,
			// 16^5 = 1048576 becomes 104858, 10486, 1049, 105 and 10, so nDecimalExponent ends at
			// 5 and the result gets 4 decimal places.
			BDTemp = BDTemp.divide(BDDivider, 5);
			while (BDTemp.doubleValue() > 10) {
				BDTemp = BDTemp.divide(BDDivider, 5);
				nDecimalExponent++;
			}																		/*  Multiplication of number*/
			BDResult = BDResult.divide(BDRun, (nDecimalExponent+0), BigDecimal.ROUND_HALF_UP);
			// The final scale is nDecimalExponent - 1, rounded half-up.
			BDResult = BDResult.setScale((nDecimalExponent-1), BigDecimal.ROUND_HALF_UP);
		}                                                               /*	Give the right sign*/
		if ((cArray[0] & 0x80) == 0x80) {
			BDResult = BDResult.multiply(new BigDecimal("-1"));
		}
		return BDResult;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Fullword
	 *-----------------------------------------------------------------------
	 *   This function converts a 4-byte fullword
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   unsigned char *In;      pointer to fullword (byte array)
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] fullword(char[] In) {
		PRB fe_prb = new PRB();           /* request block         */
		char out[] = new char[13];

		fe_prb = m_CHManager.Initialize(fe_prb);                                /* initialize the request block  */

		fe_prb.bml_command = 24;             /* command for converting         */
		fe_prb.bml_req_dat_len = 4;                             /* length of request data to convert*/
		fe_prb.bml_rep_dat_len = 12;

		// The caller's array itself becomes the request data, so it must hold at least 4 chars.
		fe_prb.bml_req_dat = In;                            /* input data         */
		fe_prb.bml_rep_dat = out;
		// out is one char longer than the 12-char reply so that index 12 can hold the terminator.
		out[12] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);                            /* execute conversion            */

		return fe_prb.bml_rep_dat;
	}

	/*-----------------
	 * Function SqlHeadersToPcFormat
	 *-----------------
	 * make sure all headers are converted into PC format
	 * returns the converted buffer or null
	 */
	char[] SqlHeadersToPcFormat(char[] cDataBuffer) {
		int nActualOffset = 0;
		RSH rsh;
		FDH fdh;
		VRH vrh;
		if (cDataBuffer == null || cDataBuffer.length == 0) return null;

		//Initialize and check first DSH
		DSH dsh = new DSH(cDataBuffer, 0);
		//go through all following DSHs
		do {
			//Convert into pc (Java) format
			dsh.nSize = (m_CHManager.Halfword2Short((short)dsh.nSize) & 0xFFFF);
			// Each header's halfwords are converted before any of its offsets are followed, so
			// every offset used below is already in PC order. Masking with 0xFFFF keeps offsets
			// and counts in 0..65535.
			dsh.nOffsetNext = (m_CHManager.Halfword2Short((short)dsh.nOffsetNext) & 0xFFFF);
			dsh.nNumberRSH = (m_CHManager.Halfword2Short((short)dsh.nNumberRSH) & 0xFFFF);
			dsh.nOffsetFirstRSH = (m_CHManager.Halfword2Short((short)dsh.nOffsetFirstRSH) & 0xFFFF);
			dsh.nVersion = (m_CHManager.Halfword2Short((short)dsh.nVersion) & 0xFFFF);
			// The eye catcher must read "DSH " after EBCDIC conversion. A failing DSH anywhere in
			// the chain makes the whole call return null, even after earlier DSHs were processed.
			dsh.szEyeCatcher = m_CHManager.EBCDIC_ASCII(dsh.szEyeCatcher, dsh.szEyeCatcher.length);
			String szEyeCatcher = new String(dsh.szEyeCatcher);
			//DSH check
			if (!szEyeCatcher.equals("DSH ")) return null;
			//put changes back into cDataBuffer
			cDataBuffer = dsh.ConvertToCharArray(cDataBuffer, dsh.nOwnOffset);

			//handle all RSHs
			if (dsh.nNumberRSH != 0 && dsh.nOffsetFirstRSH != 0) {
				//Initialize first RSH
				rsh = new RSH(cDataBuffer, dsh.nOffsetFirstRSH, dsh.nVersion);
				//go through all RSHs
				for (long lRSH=0; lRSH<dsh.nNumberRSH; lRSH++) {
					//Convert into pc (Java) format
					rsh.nSize = m_CHManager.Halfword2Short((short)rsh.nSize) & 0xFFFF;
					rsh.nOffsetNext = m_CHManager.Halfword2Short((short)rsh.nOffsetNext) & 0xFFFF;
					rsh.nNumberFDH = m_CHManager.Halfword2Short((short)rsh.nNumberFDH) & 0xFFFF;
					rsh.nOffsetFirstFDH = m_CHManager.Halfword2Short((short)rsh.nOffsetFirstFDH) & 0xFFFF;
					rsh.nOffsetFirstVRH = m_CHManager.Halfword2Short((short)rsh.nOffsetFirstVRH) & 0xFFFF;
					rsh.nNumberVRH = m_CHManager.Halfword2Short((short)rsh.nNumberVRH) & 0xFFFF;
					rsh.nNumberOfAffectedRows = m_CHManager.Fullword2Int(rsh.nNumberOfAffectedRows);
					rsh.nRc = m_CHManager.Fullword2Int(rsh.nRc);
					rsh.nResultsetId = m_CHManager.Halfword2Short((short)rsh.nResultsetId);
					// The result set id and error message length stay signed, and the message is
					// converted only for a positive length.
					rsh.nErrorMessageLength = m_CHManager.Halfword2Short((short)rsh.nErrorMessageLength);
					if (rsh.nErrorMessageLength > 0 && rsh.szErrorMessage != null) {
						//convert errormessage into pc format
						rsh.szErrorMessage = m_CHManager.Ebcdic2Ascii(rsh.szErrorMessage, rsh.nErrorMessageLength);
					}
					//put changes back into cDataBuffer
					cDataBuffer = rsh.ConvertToCharArray(cDataBuffer, rsh.nOwnOffset);

					//handle all FDHs
					if (rsh.nNumberFDH != 0 && rsh.nOffsetFirstFDH != 0) {
						//Initialize first FDH
						fdh = new FDH(cDataBuffer, rsh.nOwnOffset + rsh.nOffsetFirstFDH);
						//go through all FDHs
						for (long lFDH=0; lFDH<rsh.nNumberFDH; lFDH++) {
							//Convert into pc (Java) format
							fdh.nSize = m_CHManager.Halfword2Short((short)fdh.nSize) & 0xFFFF;
							fdh.nOffsetNext = m_CHManager.Halfword2Short((short)fdh.nOffsetNext) & 0xFFFF;
							fdh.nSqlFieldLength = m_CHManager.Halfword2Short((short)fdh.nSqlFieldLength) & 0xFFFF;
							fdh.sSqlDataType = m_CHManager.Halfword2Short(fdh.sSqlDataType);
							fdh.szFieldName = m_CHManager.EBCDIC_ASCII(fdh.szFieldName, fdh.byteFieldNameLength);
							//put changes back into cDataBuffer
							cDataBuffer = fdh.ConvertToCharArray(cDataBuffer, fdh.nOwnOffset);
							//go to next FDH if available
							if (lFDH+1 < rsh.nNumberFDH) {
								fdh = new FDH(cDataBuffer, fdh.nOwnOffset + fdh.nOffsetNext);
							}
						}
					}

					//handle all VRHs
					if (rsh.nNumberVRH != 0 && rsh.nOffsetFirstVRH != 0) {
						//Initialize first VRH
						vrh = new VRH(cDataBuffer, rsh.nOwnOffset + rsh.nOffsetFirstVRH);
						//go through all VRHs
						for (long lVRH=0; lVRH<rsh.nNumberVRH; lVRH++) {
							// The low two bits of byteFlags select the length field. 0 means a
							// one-byte length (2 header bytes), 1 a halfword (3 bytes) and 3 a
							// fullword (5 bytes). Value 2 sets lLength to 0, so the next VRH is
							// read at the same offset again.
							long lLength;
							//get vrh length
							if ((vrh.byteFlags & 3) == 0) {			//byteDataLength plus byteFlags
								lLength = 2 + (vrh.byteDataLength & 0xFF);
							}
							else {
								if ((vrh.byteFlags & 3) == 1) {	//sDataLength plus byteFlags
									vrh.sDataLength = m_CHManager.Halfword2Short((short)vrh.sDataLength);
									lLength = 3 + vrh.sDataLength;
								}
								else {
									if ((vrh.byteFlags & 3) == 3) {	//nDataLength plus byteFlags
										vrh.nDataLength = m_CHManager.Fullword2Int(vrh.nDataLength);
										lLength = 5 + vrh.nDataLength;
									}
									else {										//Not valid
										System.out.println("SQL::SqlHeadersToPcFormat -> Invalid byteFlag (".concat(
															Integer.toString(vrh.byteFlags)).concat(")"));
										lLength = 0;
									}
								}
							}
							//put changes back into cDataBuffer
							cDataBuffer = vrh.ConvertToCharArray(cDataBuffer, vrh.nOwnOffset);
							//try to find next VRH
							if (lVRH+1 < rsh.nNumberVRH) {
								// VRHs carry no next offset; each one starts directly after the
								// previous header and its data.
								vrh = new VRH(cDataBuffer, (int)(vrh.nOwnOffset + lLength));
							}
						}
					}
					//Initialize next RSH if available
					if (lRSH+1 < dsh.nNumberRSH) {
						// The next RSH is found relative to the current RSH, as FDH and VRH
						// offsets are. The first RSH was placed at nOffsetFirstRSH as an absolute
						// buffer offset, without adding the DSH's own offset.
						rsh = new RSH(cDataBuffer, rsh.nOwnOffset + rsh.nOffsetNext, dsh.nVersion);
					}
				}
			}
			// A next offset of 0 ends the chain; otherwise the next DSH is relative to the current
			// one.
			if (dsh.nOffsetNext != 0) {
				dsh = new DSH(cDataBuffer, dsh.nOwnOffset + dsh.nOffsetNext);
			}
			else {
				dsh = null;
			}
		}
		while(dsh != null);
		return cDataBuffer;
	}

	byte[] SqlHeadersToPcFormat(byte[] byteDataBuffer) {
		// A null input, or a buffer the char version rejects with null, throws
		// NullPointerException here instead of returning null.
		char[] charDataBuffer = Utilities.ConvertToCharArray(byteDataBuffer, 0, byteDataBuffer.length);
		charDataBuffer = SqlHeadersToPcFormat(charDataBuffer);
		byte[] byteReturn = Utilities.ConvertToByteArray(charDataBuffer, 0, charDataBuffer.length);
		return byteReturn;
	}
}
