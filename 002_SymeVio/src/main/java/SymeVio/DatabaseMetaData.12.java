package SymeVio;

public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	private Connection			m_Connection;
	private CHManager			m_CHManager = null;


	//	Rebuilds the rows read from the DB2 index catalog into the 13-column index info layout
	private ResultSet	CreateSQLIndicesResultSetForDB2(ResultSet RS, FIELD[] Fields, boolean bUnique)
	{
		// Rewrites every row of RS in place and changes the widths, positions and types in Fields;
		// RS itself is returned.
		boolean bPrecNeeded = false;
		String szTemp;
		boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix !=(char)0);
		int nServerVersion = GetServerVersion();
		boolean			bUseUtf8 = m_Connection.CanUseUtf8();
		char c[];
		boolean bNonUnique;
		int i, nColNr, nRealLength;
   		short sFieldLenOrig1 = RS.m_Fields[0].st_len;
		short sFieldLenOrig2 = RS.m_Fields[1].st_len;
		short sFieldLenOrig3 = RS.m_Fields[3].st_len;
		short sFieldLenOrig4 = RS.m_Fields[5].st_len;

		char[] cArray, cTemp;
		int nRows;
		int nSchemaLength, nTableLength, nIndexLength, nColumnLength; 
		int nPos, nOffset, nOffset2, nOffset3, nOffset4, nReadPos, nWritePos;
      		
		if (bUseCreatorAsPrefix == true)
		{
			// The table slot must hold schema, dot and table, so it grows by the schema width plus
			// 1, and the schema column shrinks to a 1-byte NULL.
			Fields[2].st_len = (short)(Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;	//	NULL indicator field
			for (i = 2; i < Fields.length; i++)
				Fields[i].st_pos = (short)(Fields[i - 1].st_pos + Fields[i - 1].st_len + 2);	//	Skip lengths
		}
      
        // Source columns 0, 1, 2, 3, 5 and 6 map to output 1, 2, 3, 5, 8 and 9. The Unicode test
        // below relies on Fields[1] already holding the schema CCSID.
        Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
        Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
        Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
        Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;

        Fields[8].st_ccsid = RS.m_Fields[5].st_ccsid;
        Fields[9].st_ccsid = RS.m_Fields[6].st_ccsid;


		//	EBCDIC dot and blank by default
		char cDot = 'K';
		char cBlank = '@';
		if ((nServerVersion >= 80000) && (Fields[1].st_ccsid == (short)1208) && bUseUtf8)	//	Unicode
		{
			cDot = '.';
			cBlank = ' ';
		}
			
		nRows = RS.m_Rows.size();		
		nColNr = 1;
		for (i = 0; i < nRows; i++)
		{
			cArray = (char[])(RS.m_Rows.elementAt(i));
			
			// Each output field is a 4-byte length, a 2-byte marker and a fixed-width value.
			cTemp = new char[Fields[12].st_pos + Fields[12].st_len + 2 + Fields.length * 4];	//	Plus a 4-byte length prefix per field

			nPos = 0;
			
			
			// Each source value starts with a 4-byte big-endian length. The skips below also step
			// over the 1-character rule and the 2-byte ordinal between the names.
			nSchemaLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nSchemaLength;			
			nTableLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nTableLength + 1 + 4;
			nIndexLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nIndexLength + 2 + 4;
			nColumnLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nColumnLength;
			
			nOffset = 2;
			nOffset2 = 2;
			nOffset3 = 2;
			nOffset4 = 2;
			// Unicode values carry no 2-byte length. Otherwise the lengths are reread from the
			// 2-byte length after each 4-byte prefix, or taken as the source maximum when st_htype
			// is 1.
			if ((nServerVersion >= 80000) && (bUseUtf8))	//	Unicode
				nOffset = nOffset2 = nOffset3 = nOffset4 = 0;	//	No 2-byte varchar length
			else
			{
				nPos = 4;
				if (RS.m_Fields[0].st_htype == 1)
				{
					nSchemaLength = sFieldLenOrig1;	//	Max lengths suffice
					nOffset = 0;
				}
				else
					nSchemaLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
				nPos += nSchemaLength + nOffset + 4;
				if (RS.m_Fields[1].st_htype == 1)
				{
					nTableLength = sFieldLenOrig2;	//	Max lengths suffice
					nOffset2 = 0;
				}
				else
					nTableLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
				nPos += nTableLength + nOffset2 + 4 + 1 + 4;
				if (RS.m_Fields[3].st_htype == 1)
				{
					nIndexLength = sFieldLenOrig3;	//	Max lengths suffice
					nOffset3 = 0;
				}
				else
					nIndexLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
				nPos += nIndexLength + nOffset3 + 4 + 2 + 4;
				if (RS.m_Fields[5].st_htype == 1)
				{
					nColumnLength = sFieldLenOrig4;	//	Max lengths suffice
					nOffset4 = 0;
				}
				else
					nColumnLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
			}

			nReadPos = 0;
			nWritePos = 0;
			
//			Field: 0 catalog, always NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;
			
			// A NULL is its length followed only by 0xff bytes; a present value starts with the
			// marker 0, 1.
			cTemp[nWritePos++] = 0xff;
			
			cTemp[nWritePos++] = 0xff;
			cTemp[nWritePos++] = 0xff;
												
//			Field: 1 schema, NULL when the creator is used as prefix
			if (bUseCreatorAsPrefix == true)
			{
			 	cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 3;
			
				cTemp[nWritePos++] = 0xff;
			
				cTemp[nWritePos++] = 0xff;
				cTemp[nWritePos++] = 0xff;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char)(Fields[1].st_len + 2);	//	Value
			 	cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 1;
			
				System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos, Math.min(Fields[1].st_len, nSchemaLength));
				nReadPos += 4 + nSchemaLength + nOffset;
				// Advance by the full slot width so every field keeps a fixed position; short
				// values stay zero-padded.
				nWritePos += Fields[1].st_len;
			}
			// Marked like a source column with st_htype 1, whose value is read without a 2-byte
			// length.
			Fields[1].st_htype = 1;
			
//			Field: 2 table name, prefixed with the schema and a dot if the creator is used as prefix;
//			trailing padding is removed from the schema first
		if (bUseCreatorAsPrefix == true)
		{
			szTemp = new String(cArray, 4 + nReadPos + nOffset, nSchemaLength);
			// Strip trailing blanks of either encoding so the dot follows the last real schema
			// character.
			szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
			szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x20);
			szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
            nRealLength = ExtString.GetLength(szTemp);
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);   //  Value
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos, nRealLength);
			// The dot goes right after the trimmed schema. For example, schema "ABC" padded to 8
			// puts the dot at 3 and the table from 4. The widened slot always fits both.
			cTemp[nWritePos + nRealLength    ] = cDot;
            System.arraycopy(cArray, 4 + nReadPos + nOffset + 4 + nSchemaLength + nOffset2, cTemp, nWritePos + nRealLength + 1, Math.min(Fields[2].st_len, nTableLength));
            // Field 1 consumed nothing in prefix mode, so this one step skips both the schema and
            // the table of the source row.
            nReadPos += 4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2;
 			nWritePos += Fields[2].st_len;
		}
		else
		{
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);	//	Value
		 	cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp, nWritePos, Math.min(Fields[2].st_len, nTableLength));
			nReadPos += 4 + nTableLength + nOffset2;
 			nWritePos += Fields[2].st_len;
		}

		Fields[2].st_htype = 1;				
//			Field: 3 non-unique flag, from UNIQUERULE
						
			c = new char[1];
			c[0] = cArray[4 + nReadPos];
					
			// Skips the 4-byte prefix plus the 1-character rule.
			nReadPos += 5;
			if((nServerVersion < 80000)||(!bUseUtf8))
				c = m_CHManager.EBCDIC_ASCII(c, 1, Utilities.CONV_ANSI);
			bNonUnique = true;
			//  'D' index with duplicates allowed
			//  'U' index with no duplicates allowed
			//  'P' primary index or primary constraint with no duplicates allowed
			//  'C' unique constraint with no duplicates allowed
			if (bUnique)
				if (c[0] == 'D')
					bNonUnique = true;
			// Only U, P and C yield 'N'; every other rule, D included, reports the index as
			// non-unique.
			if(((c[0] == 'U')||(c[0] == 'P')) ||(c[0] == 'C') )
				bNonUnique = false;



			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			if (bNonUnique)
				c[0] = 'Y';
			else
				c[0] = 'N';
			
			// Convert back so the flag matches the encoding of the other text values.
			if((nServerVersion < 80000)||(!bUseUtf8))
				c = m_CHManager.ASCII_EBCDIC(c, 1, (short)Utilities.CONV_OEM);
			cTemp[nWritePos++] = c[0];
	
//			Field: 4 index qualifier, NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 2;	//	Value
		 	cTemp[nWritePos++] = (char)0xff;
			cTemp[nWritePos++] = (char)0xff;
	
//			Field: 5 index name
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char)(Fields[5].st_len + 2);	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			
			System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp, nWritePos, Math.min(Fields[5].st_len, nIndexLength));

			nReadPos += 4 + nIndexLength + nOffset3;
 			nWritePos += Fields[5].st_len;

			Fields[5].st_htype = 1;
			
//			Field: 6 index type, constant 3
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			// A 2-byte value after the marker; 3 equals tableIndexOther in
			// java.sql.DatabaseMetaData.
			cTemp[nWritePos++] = 4;
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;

//			Field: 7 ordinal position
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 4;
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;	//	Value
			// The ordinal is copied as its 2 raw bytes; the read then skips the 4-byte prefix and
			// those 2 bytes.
			cTemp[nWritePos++] = cArray[4 + nReadPos];
			cTemp[nWritePos++] = cArray[4 + nReadPos + 1];
			nReadPos += 6;
			
//			Field: 8 column name
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			
			cTemp[nWritePos++] = (char)(Fields[8].st_len + 2);	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			
			System.arraycopy(cArray, 4 + nReadPos + nOffset4, cTemp, nWritePos, Math.min(Fields[8].st_len, nColumnLength));
			nWritePos += Fields[8].st_len;
			nReadPos += 4 + nColumnLength + nOffset4;
			Fields[8].st_htype = 1;
	
//			Field: 9 sort order
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 3;	//	Value
		 	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 1;
		
		  	cTemp[nWritePos++] = cArray[4 + nReadPos];
		  	
		  	nReadPos += 5;
//				Unused	
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 2;	//	Value
		 	cTemp[nWritePos++] = (char)0xff;
		  	cTemp[nWritePos++] = (char)0xff;
//				Unused

		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 2;	//	Value
		 	cTemp[nWritePos++] = (char)0xff;
		  	cTemp[nWritePos++] = (char)0xff;
//				Unused

		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 2;	//	Value
		  	cTemp[nWritePos++] = (char)0xff;
		  	cTemp[nWritePos++] = (char)0xff;

			// Replacing at the same index keeps the row count, so the loop bound stays valid.
			RS.m_Rows.removeElementAt(i);
			RS.m_Rows.insertElementAt(cTemp, i);			
															
		}
		
		// Swap in the new descriptor only after the loop, because the loop still reads source
		// widths and types from RS.m_Fields.
		RS.m_Fields = Fields;
		RS.m_ThisRow = new char[Fields.length][];
		RS.m_Stmt.stm_ncols = 13;
		RS.m_Stmt.stm_ntcols = 13;
		RS.m_Stmt.stm_fields = Fields;
		
		return RS;
	}
}
