package SymeVio;

public class DatabaseMetaData implements java.sql.DatabaseMetaData
{

	private Connection m_Connection;
	private SQL m_Sql = null;
	private CHManager m_CHManager = null;

	/**
	 * Rebuilds the rows of a cross reference ResultSet received from SQL/DS or DB2
	 * into the 14 column layout described by Fields.
	 * @param RS The received ResultSet with the data
	 * @param Fields Description of the result
	 * @param szDBType Database type
	 * @return ResultSet
	 */
	private ResultSet	CreateSQLCrossReferenceResultSetForSqlDSAndDB2(
		ResultSet	RS,
		FIELD[]		Fields,
		String		szDBType)
	{
		// Fields must hold the 14 output columns and RS.m_Fields at least the ten received ones
		// (indexes 0 to 9); both are indexed directly with no bounds check.
		boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
		int		nServerVersion = GetServerVersion();
		boolean	bUseUtf8 = m_Connection.CanUseUtf8();
		// Workspace
		int		nField1Length = 0, nField2Length = 0;
		int		nField3Length = 0, nField4Length = 0;
		short	sFieldLenOrig1, sFieldLenOrig2, sFieldLenOrig3;
		short	sFieldLenOrig4, sFieldLenOrig5, sFieldLenOrig6;
		short	sFieldLenOrig7, sFieldLenOrig8;

		// Save original Fields
		sFieldLenOrig1 = RS.m_Fields[0].st_len;
		sFieldLenOrig2 = RS.m_Fields[1].st_len;
		sFieldLenOrig3 = RS.m_Fields[2].st_len;
		sFieldLenOrig4 = RS.m_Fields[3].st_len;
		sFieldLenOrig5 = RS.m_Fields[4].st_len;
		sFieldLenOrig6 = RS.m_Fields[5].st_len;
		sFieldLenOrig7 = RS.m_Fields[8].st_len;
		sFieldLenOrig8 = RS.m_Fields[9].st_len;
		// Schema and table name are joined into the table name field
		if(bUseCreatorAsPrefix)
		{
			nField1Length = RS.m_Fields[0].st_len;
			nField2Length = RS.m_Fields[1].st_len;
			// Widens the table name column to hold schema, dot and table, e.g. schema 8 and table
			// 18 give 8 + 18 + 1 = 27, while the schema column shrinks to 1.
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1); //'.'
			Fields[1].st_len = 1;
			nField3Length = RS.m_Fields[3].st_len;
			nField4Length = RS.m_Fields[4].st_len;
			Fields[6].st_len = (short) (Fields[5].st_len + Fields[6].st_len + 1); //'.'
			Fields[5].st_len = 1;
		}
		// Compute the positions and copy the CCSID from RS into Fields
		Fields[1].st_pos = (short)(Fields[0].st_pos + Fields[0].st_len + 2);
		// Each position is where the previous column ends, plus 2 after columns that carry a
		// two-char prefix ahead of their data, e.g. Fields[1].st_pos = Fields[0].st_pos +
		// Fields[0].st_len + 2.
		Fields[2].st_pos = (short)(Fields[1].st_pos + Fields[1].st_len + 2);
		Fields[3].st_pos = (short)(Fields[2].st_pos + Fields[2].st_len);
		Fields[4].st_pos = (short)(Fields[3].st_pos + Fields[3].st_len);
		Fields[5].st_pos = (short)(Fields[4].st_pos + Fields[4].st_len + 2);
		Fields[6].st_pos = (short)(Fields[5].st_pos + Fields[5].st_len + 2);
		Fields[7].st_pos = (short)(Fields[6].st_pos + Fields[6].st_len);
		Fields[8].st_pos = (short)(Fields[7].st_pos + Fields[7].st_len);
		Fields[9].st_pos = (short)(Fields[8].st_pos + Fields[8].st_len);
		Fields[10].st_pos = (short)(Fields[9].st_pos + Fields[9].st_len + 2);
		Fields[11].st_pos = (short)(Fields[10].st_pos + Fields[10].st_len + 2);
		Fields[12].st_pos = (short)(Fields[11].st_pos + Fields[11].st_len + 2);
		Fields[13].st_pos = (short)(Fields[12].st_pos + Fields[12].st_len + 2);
		// The CCSIDs must be copied before the check below, which reads Fields[1].st_ccsid, the PK
		// schema CCSID from RS.
		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
		Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
		Fields[6].st_ccsid = RS.m_Fields[4].st_ccsid;
		Fields[7].st_ccsid = RS.m_Fields[5].st_ccsid;
		Fields[11].st_ccsid = RS.m_Fields[8].st_ccsid;
		Fields[12].st_ccsid = RS.m_Fields[9].st_ccsid;
		// EBCDIC dot and blank, unless the server sends UTF-8
		char cDot = 75;
		char cBlank = 64;
		if(nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8)
		{
			cDot = '.';
			cBlank = ' ';
		}
		// Convert the Rows
		int		nRows = RS.m_Rows.size();
		// RS.m_Fields is replaced only after this loop, because each row still reads st_htype and
		// the saved lengths from the received layout.
		for (int i=0; i < nRows; i++)
		{
			char[] cArray;
			cArray = (char[]) RS.m_Rows.elementAt(i);
			int		nFields = Fields.length;
			// st_pos counts data only, so 4 chars per column are added for the length headers
			// written in front of each value.
			char[] cTemp = new char[Fields[13].st_pos + Fields[13].st_len + 2 + (nFields*4)];
			int		nWritePos = 0;
			int		nReadPos = 0;

			int		nPos = 0;
			// ResultSet: Next Data Length (DB2/SQL)
			int		nPkSchemaLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			// Each header is four chars read high first, e.g. 0,0,0,12 gives 12; adding 4 moves
			// past the header to the next one.
			nPos += nPkSchemaLength + 4;
			int		nPkTableLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									 (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nPkTableLength + 4;
			int		nPkColumnLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nPkColumnLength + 4;
			int		nFkSchemaLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nFkSchemaLength + 4;
			int		nFkTableLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									 (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nFkTableLength + 4;
			int		nFkColumnLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			// Also skips KEY_SEQ (4-char header plus 2 chars) and DELETE_RULE (4-char header plus
			// 1 char).
			nPos += nFkColumnLength + 4 + 2 + 4 + 1 + 4;
			int		nFkNameLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									(cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nFkNameLength + 4;
			int		nPkNameLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									(cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nPkNameLength + 4;

			// Number of chars of the 2-char length prefix inside each value; 0 when the value has
			// no such prefix.
			int		nOffset = 2;
			int		nOffset2 = 2;
			int		nOffset3 = 2;
			int		nOffset4 = 2;
			int		nOffset5 = 2;
			int		nOffset6 = 2;
			int		nOffset7 = 2;
			int		nOffset8 = 2;

			// The lengths from the 4-char headers above are used only in this branch; the else
			// branch overwrites every one of them.
			if(nServerVersion >= 80000 && bUseUtf8)
			{
				nOffset = 0; // no 2 Byte length offset
				nOffset2 = 0;
				nOffset3 = 0;
				nOffset4 = 0;
				nOffset5 = 0;
				nOffset6 = 0;
				nOffset7 = 0;
				nOffset8 = 0;
			}
			else
			{
				// Starts just past the first 4-char header, where each value's own length prefix
				// sits.
				nPos = 4;
				// htype 1: fixed length, otherwise a 2 Byte length precedes the data
				if (RS.m_Fields[0].st_htype == 1)
				{
					nPkSchemaLength = sFieldLenOrig1;
					nOffset = 0;
				}
				else
				{
					// Two chars, high first, e.g. 0,7 gives 7.
					nPkSchemaLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nPkSchemaLength + nOffset + 4;

				if (RS.m_Fields[1].st_htype == 1)
				{
					nPkTableLength = sFieldLenOrig2;
					nOffset2 = 0;
				}
				else
				{
					nPkTableLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nPkTableLength + nOffset2 + 4;

				if (RS.m_Fields[2].st_htype == 1)
				{
					nPkColumnLength = sFieldLenOrig3;
					nOffset3 = 0;
				}
				else
				{
					nPkColumnLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nPkColumnLength + nOffset3 + 4;

				if (RS.m_Fields[3].st_htype == 1)
				{
					nFkSchemaLength = sFieldLenOrig4;
					nOffset4 = 0;
				}
				else
				{
					nFkSchemaLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkSchemaLength + nOffset4 + 4;

				if (RS.m_Fields[4].st_htype == 1)
				{
					nFkTableLength = sFieldLenOrig5;
					nOffset5 = 0;
				}
				else
				{
					nFkTableLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkTableLength + nOffset5 + 4;

				if (RS.m_Fields[5].st_htype == 1)
				{
					nFkColumnLength = sFieldLenOrig6;
					nOffset6 = 0;
				}
				else
				{
					nFkColumnLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkColumnLength + nOffset6 + 4 + 2 + 4 + 1 + 4;

				if (RS.m_Fields[8].st_htype == 1)
				{
					nFkNameLength = sFieldLenOrig7;
					nOffset7 = 0;
				}
				else
				{
					nFkNameLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkNameLength + nOffset7 + 4;

				if (RS.m_Fields[9].st_htype == 1)
				{
					nPkNameLength = sFieldLenOrig8;
					nOffset8 = 0;
				}
				else
				{
					nPkNameLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
			}
			//
			// START REBUILDING THE ARRAY
			//

			// PKTABLE_CAT: NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			// A length of 3 followed by three 255 chars marks NULL, the same marker SetNull
			// writes.
			cTemp[nWritePos++] = 3;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;

			// PKTABLE_SCHEM
			if(bUseCreatorAsPrefix)
			{
				// NULL, the schema goes into PKTABLE_NAME
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 3;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				// The written length counts the 0,1 prefix as well as the data, hence + 2.
				cTemp[nWritePos++] = (char) (Fields[1].st_len+2);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 1;

				System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos,
					Math.min((int)Fields[1].st_len, nPkSchemaLength));
				nReadPos += 4 + nOffset + nPkSchemaLength;
				nWritePos += Fields[1].st_len;
			}
			// PKTABLE_NAME
			if(bUseCreatorAsPrefix)
			{
				// PKTABLE_SCHEM + '.' + PKTABLE_NAME
				String szTemp = new String(cArray, 4 + nReadPos + nOffset, nPkSchemaLength);
				// '@' has the value 64, the EBCDIC blank used above, so the schema loses its
				// padding in either encoding before the dot is placed.
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				int		nRealLength = ExtString.GetLength(szTemp);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				// The header carries the widened width, not the joined text's real length.
				cTemp[nWritePos++] = (char) Fields[2].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos, nRealLength);
				// The dot goes directly after the trimmed schema, so the table name starts at
				// nRealLength + 1.
				cTemp[nWritePos + nRealLength] = cDot;
				System.arraycopy(cArray, 4 + nReadPos + nOffset +
					nPkSchemaLength + 4 + nOffset2, cTemp, nWritePos + nRealLength + 1,
					Math.min((int)Fields[2].st_len, nPkTableLength));
				// Moves past both the schema and the table value, since the two were read
				// together.
				nReadPos += 4 + nOffset + nPkSchemaLength + 4 + nOffset2 + nPkTableLength;
				nWritePos += Fields[2].st_len;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) Fields[2].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp, nWritePos,
					Math.min((int)Fields[2].st_len, nPkTableLength));
				nReadPos += 4 + nOffset2 + nPkTableLength;
				nWritePos += Fields[2].st_len;
			}

			// PKCOLUMN_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) Fields[3].st_len;
			System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp, nWritePos,
				Math.min((int)Fields[3].st_len, nPkColumnLength));
			nWritePos += Fields[3].st_len;
			nReadPos += 4 + nOffset3 + nPkColumnLength;

			// FKTABLE_CAT: NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;

			// FKTABLE_SCHEM
			if(bUseCreatorAsPrefix)
			{
				// NULL, the schema goes into FKTABLE_NAME
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 3;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) (Fields[5].st_len+2);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 1;

				System.arraycopy(cArray, 4 + nReadPos + nOffset4, cTemp, nWritePos,
					Math.min((int)Fields[5].st_len, nFkSchemaLength));
				nReadPos += 4 + nOffset4 + nFkSchemaLength;
				nWritePos += Fields[5].st_len;
			}
			// FKTABLE_NAME
			if(bUseCreatorAsPrefix)
			{
				// FKTABLE_SCHEM + '.' + FKTABLE_NAME
				String szTemp = new String(cArray, 4 + nReadPos + nOffset4, nFkSchemaLength);
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				int		nRealLength = ExtString.GetLength(szTemp);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) Fields[6].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset4, cTemp, nWritePos, nRealLength);
				cTemp[nWritePos + nRealLength] = cDot;
				System.arraycopy(cArray, 4 + nReadPos + nOffset4 + 4 + nFkSchemaLength + nOffset5,
					cTemp, nWritePos + nRealLength + 1,
					Math.min((int)Fields[6].st_len, nFkTableLength));
				nReadPos += 4 + nOffset4 + nFkSchemaLength + 4 + nOffset5 + nFkTableLength;
				nWritePos += Fields[6].st_len;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) Fields[6].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset5, cTemp, nWritePos,
					Math.min((int)Fields[6].st_len, nFkTableLength));
				nReadPos += 4 + nOffset5 + nFkTableLength;
				nWritePos += Fields[6].st_len;
			}

			// FKCOLUMN_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) Fields[7].st_len;
			System.arraycopy(cArray, 4 + nReadPos + nOffset6, cTemp, nWritePos,
				Math.min((int)Fields[7].st_len, nFkColumnLength));
			nReadPos += 4 + nOffset6 + nFkColumnLength;
			nWritePos += Fields[7].st_len;

			// KEY_SEQ
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 2;
			// KEY_SEQ keeps the two chars received from the server as they are.
			cTemp[nWritePos++] = cArray[4 + nReadPos];
			cTemp[nWritePos++] = cArray[4 + nReadPos + 1];
			// 4-char header plus 2 data chars.
			nReadPos += 6;

			// UPDATE_RULE
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			// UPDATE_RULE is the same constant for every row; nothing from the received row is
			// read for it.
			cTemp[nWritePos++] = 4;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			// DELETE_RULE
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 4;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			cTemp[nWritePos++] = 0;

			// Convert "CANR" into EBCDIC for the comparison, unless the server sends UTF-8
			char[] cConvert =  {'C','A','N','R'};
			// The rule letter in the row is EBCDIC unless the server is at least 80000 and UTF-8
			// is in use, so the letters are converted to match.
			if(nServerVersion < 80000 || bUseUtf8 == false)
			{
				cConvert = m_CHManager.ASCII_EBCDIC(cConvert, 4, (short) Utilities.CONV_OEM);
			}

			// DELETE_RULE value
			char cDeleteRule = cArray[4 + nReadPos];
			// The rule is stored in one char, which holds the JDBC importedKey constants since
			// they are small; any other letter falls back to importedKeyCascade.
			if (cDeleteRule == cConvert[0])
			{
				// 'C' = CASCADE
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyCascade;
			}
			else if (cDeleteRule == cConvert[1])
			{
				// 'A' = NO ACTION
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyNoAction;
			}
			else if (cDeleteRule == cConvert[2])
			{
				// 'N' = SET NULL
				cTemp[nWritePos++] = DatabaseMetaData.importedKeySetNull;
			}
			else if (cDeleteRule == cConvert[3])
			{
				// 'R' = RESTRICT
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyRestrict;
			}
			else
			{
				// Unknown rule
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyCascade;
			}
			// 4-char header plus 1 data char.
			nReadPos += 5;

			// FK_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) (Fields[11].st_len+2);
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			System.arraycopy(cArray, 4 + nReadPos + nOffset7, cTemp, nWritePos,
				Math.min((int)Fields[11].st_len, nFkNameLength));
			nReadPos += 4 + nFkNameLength + nOffset7;
			nWritePos += Fields[11].st_len;

			// PK_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) (Fields[12].st_len+2);
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			System.arraycopy(cArray, 4 + nReadPos + nOffset8, cTemp, nWritePos,
				Math.min((int)Fields[12].st_len, nPkNameLength));
			nReadPos += 4 + nPkNameLength + nOffset8;
			nWritePos += Fields[12].st_len;

			// DEFERRABILITY
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 2;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			// Replacing in place keeps the row count, so nRows stays valid for the whole loop.
			RS.m_Rows.removeElementAt(i);
			RS.m_Rows.insertElementAt(cTemp, i);
		}

		// Set the new Parameters
		RS.m_Fields = Fields;
		int		nFields = Fields.length;
		RS.m_ThisRow = new char[nFields][];
		// Must match the 14 entries of Fields now set as the row layout.
		RS.m_Stmt.stm_ncols = 14;
		RS.m_Stmt.stm_ntcols = 14;
		RS.m_Stmt.stm_fields = Fields;

		return RS;
	}

	/**
	 * Get the Server Version
	 * @return int Value of the server version
	 */
	private int		GetServerVersion()
	{
		// 0 means the version has not been fetched; the first fetched value is cached in m_Sql for
		// later calls.
		int nServerVersion = m_Sql.m_nServerVersion;
		if(nServerVersion == 0)
		{
			String szServerVersion = m_Connection.getServerVersion();
			// Throws NumberFormatException if the server reports a version that is not a plain
			// number.
			nServerVersion = Integer.parseInt(szServerVersion);
			m_Sql.m_nServerVersion = nServerVersion;
		}
		return nServerVersion;
	}

	/**
	 * Get a ByteArray of a String Object
	 * @param szS Source String
	 * @return Destination ByteArray
	 */
	private byte[]	s2b(String szS)
	{
		// Uses the platform default charset, so the bytes depend on the JVM's settings.
		return szS.getBytes();
	}

	/**
	 * Short to a char [], low byte first.
	 * @param sValue Source to be converted
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Short2Array(short sValue, char[] cArray, int nPos)
	{
		// E.g. 0x1234 gives 0x34 at nPos and 0x12 at nPos + 1.
		cArray[nPos] = (char) (sValue&0x000000FF);
		cArray[nPos + 1] = (char) ((sValue&0x0000FF00)>>8);
		return cArray;
	}

	/**
	 * Int to a char [], low byte first.
	 * @param nValue Value to convert
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Int2Array(int nValue, char[] cArray, int nPos)
	{
		cArray[nPos] = (char) (nValue&0x000000FF);
		cArray[nPos + 1] = (char) ((nValue&0x0000FF00)>>8);
		cArray[nPos + 2] = (char) ((nValue&0x00FF0000)>>16);
		cArray[nPos + 3] = (char) ((nValue&0xFF000000)>>24);
		return cArray;
	}

	/**
	 * BigEndian! High-> Low
	 * Short in a char [] in reverse.
	 * @param sValue Source value to be converted
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Short2ArrayInv(short sValue, char[] cArray, int nPos)
	{
		// E.g. 0x1234 gives 0x12 at nPos and 0x34 at nPos + 1.
		cArray[0 + nPos] = (char) ((sValue&0x0000FF00) >> 8);
		cArray[1 + nPos] = (char) (sValue&0x000000FF);
		return cArray;
	}

	/**
	 * BigEndian! High-> Low
	 * Int in a char [] in reverse.
	 * @param nValue Value to convert
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Int2ArrayInv(int nValue, char[] cArray, int nPos)
	{
		// The final & 0xFF drops the sign bits that >> copies in when the top bit of nValue is
		// set.
		cArray[0 + nPos] = (char) ((nValue&0xFF000000) >> 24 & 0xFF);
		cArray[1 + nPos] = (char) ((nValue&0x00FF0000) >> 16);
		cArray[2 + nPos] = (char) ((nValue&0x0000FF00) >> 8);
		cArray[3 + nPos] = (char) (nValue&0x000000FF);
		return cArray;
	}

	/**
	 * Set a char [] to NULL
	 * @param cArray Array to edit
	 * @param nPos Position in range
	 * @return char []
	 */
	private char[] SetNull(char[] cArray, int nPos)
	{
		// Three 255 chars are the NULL marker; the caller writes the length header in front of
		// them.
		cArray[nPos] = (char) (255);
		cArray[nPos + 1] = (char) (255);
		cArray[nPos + 2] = (char) (255);
		return cArray;
	}
}
