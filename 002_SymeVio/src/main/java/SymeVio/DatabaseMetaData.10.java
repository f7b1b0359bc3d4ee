package SymeVio;

public class DatabaseMetaData implements java.sql.DatabaseMetaData {
	private Connection m_Connection;
	private CHManager m_CHManager = null;

	/*
	 * Rebuilds the raw DB2 column rows into the getColumns() layout:
	 * 
	 * TABLE_CAT, TABLE_SCHEM, TABLE_NAME, COLUMN_NAME, DATA_TYPE, TYPE_NAME, COLUMN_SIZE, BUFFER_LENGTH,
	 * DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE, REMARKS, COLUMN_DEF, SQL_DATA_TYPE, SQL_DATETIME_SUB,
	 * CHAR_OCTET_LENGTH, ORDINAL_POSITION, IS_NULLABLE, SCOPE_CATALOG, SCOPE_SCHEMA, SCOPE_TABLE, SOURCE_DATA_TYPE
	 * 
	 * Every value starts with a four char length (data length + 2) and the marker 0x00 0x01; a NULL value is
	 * written as length 3 followed by 0xFF 0xFF 0xFF.
	 */
	private ResultSet CreateSQLColumnsResultSetForDB2(ResultSet RS, FIELD[] Fields) {
		boolean bPrecNeeded = false;

		boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
		int nServerVersion = GetServerVersion();
		boolean bUseUtf8 = m_Connection.CanUseUtf8();

		// With the creator as prefix TABLE_NAME holds creator + "." + table and TABLE_SCHEM stays NULL,
		// so the positions of all following fields are shifted
		if (bUseCreatorAsPrefix) {
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;
			for (int i = 2; i < Fields.length; i++) {
				Fields[i].st_pos = (short) (Fields[i - 1].st_pos + Fields[i - 1].st_len + 2);
			}
		}

		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
		Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
		Fields[10].st_ccsid = RS.m_Fields[7].st_ccsid;
		Fields[17].st_ccsid = RS.m_Fields[7].st_ccsid;
		Fields[22].st_ccsid = RS.m_Fields[7].st_ccsid;

		int nRows = RS.m_Rows.size();

		// EBCDIC dot, needed for fully qualified names
		char cDot = 0x4B;

		// EBCDIC blank
		char cBlank = 0x40;

		// If the server delivers CCSID 1208 and UTF-8 is used, no conversion is needed
		if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
			cDot = '.';
			cBlank = 0x20;
		}

		for (int i = 0; i < nRows; i++) {
			char[] cArray = (char[]) RS.m_Rows.elementAt(i);
			char[] cTemp = new char[Fields[22].st_pos + Fields[22].st_len + 2 + Fields.length * 4];
			int nPre = 0;
			int nLen = 0;
			int nSca = 0;
			int nRad = 0;
			int nDTp = 0;
			int nReadPos = 0;
			int nWritePos = 0;

			// TABLE_CAT is always NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 3;
			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// Lengths of schema, table and column name as four char integers
			int nSchemaLength = (cArray[0] << 24) + (cArray[1] << 16) + (cArray[2] << 8) + cArray[3];
			int nTableLength = (cArray[nSchemaLength + 4] << 24) + (cArray[nSchemaLength + 4 + 1] << 16)
					+ (cArray[nSchemaLength + 4 + 2] << 8) + cArray[nSchemaLength + 4 + 3];
			int nColumnLength = (cArray[nSchemaLength + 4 + nTableLength + 4] << 24)
					+ (cArray[nSchemaLength + 4 + nTableLength + 4 + 1] << 16)
					+ (cArray[nSchemaLength + 4 + nTableLength + 4 + 2] << 8)
					+ cArray[nSchemaLength + 4 + nTableLength + 4 + 3];
			int nOffset = 2;
			int nOffset2 = 2;
			int nOffset3 = 2;

			// Without UTF-8 each name carries a two char length behind the four char prefix
			if ((nServerVersion >= 80000) && bUseUtf8) {
				nOffset = 0;
				nOffset2 = 0;
				nOffset3 = 0;
			} else {
				nSchemaLength = cArray[4] * 256 + cArray[5];

				if (nSchemaLength > 128) {
					nSchemaLength = 8;
					nOffset = 0;
				}

				nTableLength = cArray[4 + nSchemaLength + nOffset + 4] * 256
						+ cArray[4 + nSchemaLength + nOffset + 4 + 1];
				nColumnLength = cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4] * 256
						+ cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + 1];
			}

			// TABLE_SCHEM, NULL if the creator is used as prefix
			if (bUseCreatorAsPrefix) {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) 3;
				cTemp[nWritePos + 4] = (char) 0xFF;
				cTemp[nWritePos + 5] = (char) 0xFF;
				cTemp[nWritePos + 6] = (char) 0xFF;
				nWritePos += 7;
			} else {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (Fields[1].st_len + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;
				System.arraycopy(cArray, 4 + nOffset, cTemp, (nWritePos + 6), nSchemaLength);
				nWritePos += 6 + Fields[1].st_len;
			}

			// TABLE_NAME
			if (bUseCreatorAsPrefix) {
				String szTemp = new String(cArray, 4 + nOffset, nSchemaLength);

				// Cut the trailing padding of the schema name
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');

				int nRealLength = ExtString.GetLength(szTemp);

				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (Fields[2].st_len + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;

				// Schema+"."+Table as one field
				System.arraycopy(cArray, 4 + nOffset, cTemp, (nWritePos + 6), nRealLength);
				cTemp[nWritePos + 6 + nRealLength] = cDot;
				System.arraycopy(cArray, (4 + nOffset + nSchemaLength + 4 + nOffset2), cTemp,
						(nWritePos + 6 + nRealLength + 1), nTableLength);

				nWritePos += 6 + Fields[2].st_len;
			} else {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (Fields[2].st_len + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;
				System.arraycopy(cArray, (4 + nOffset + nSchemaLength + 4 + nOffset2), cTemp, (nWritePos + 6),
						Math.min(Fields[2].st_len, nTableLength));
				nWritePos += 6 + Fields[2].st_len;
			}

			nReadPos = 4 + nOffset + nSchemaLength + 4 + nOffset2 + nTableLength;

			// COLUMN_NAME
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (Fields[3].st_len + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			System.arraycopy(cArray, (nReadPos + 4 + nOffset3), cTemp, (nWritePos + 6),
					Math.min(Fields[3].st_len, nColumnLength));
			nReadPos += 4 + nOffset3 + nColumnLength;
			nWritePos += 6 + Fields[3].st_len;

			char cTypeName[] = new char[RS.m_Fields[3].st_len];
			String szTypeName = "";
			short sDataType = 0;
			bPrecNeeded = false;

			System.arraycopy(cArray, nReadPos + 4, cTypeName, 0, cTypeName.length);

			if (nServerVersion < 80000 || !bUseUtf8)
				cTypeName = m_CHManager.EBCDIC_ASCII(cTypeName, cTypeName.length, Utilities.CONV_ANSI);

			szTypeName = new String(cTypeName);

			if (szTypeName.indexOf('\u0000') != -1)
				szTypeName = szTypeName.substring(0, szTypeName.indexOf('\u0000'));

			szTypeName = szTypeName.trim();

			// Map the type name to the java.sql.Types value
			if (szTypeName.equalsIgnoreCase("CHAR"))
				sDataType = 1;
			else if (szTypeName.equalsIgnoreCase("TEXT"))
				sDataType = 1;
			else if (szTypeName.equalsIgnoreCase("INTEGER")) {
				sDataType = 4;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DBAINT")) {
				sDataType = 4;
				bPrecNeeded = true;
			}

			else if (szTypeName.equalsIgnoreCase("SMALLINT")) {
				sDataType = 5;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DBAHW")) {
				sDataType = 5;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("VARCHAR"))
				sDataType = 12;

			else if (szTypeName.equalsIgnoreCase("DECIMAL")) {
				sDataType = 3;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DATE"))
				sDataType = 91;

			else if (szTypeName.equalsIgnoreCase("TIMESTMP"))
				sDataType = 93;

			else if (szTypeName.equalsIgnoreCase("TIME"))
				sDataType = 92;

			else if (szTypeName.equalsIgnoreCase("LNGVCHAR"))
				sDataType = -1;

			else if (szTypeName.equalsIgnoreCase("LONGVAR"))
				sDataType = -1;

			else if (szTypeName.equalsIgnoreCase("LONGVARG"))
				sDataType = -1;

			else if (szTypeName.equalsIgnoreCase("FLOAT")) {
				sDataType = 8;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DOUBLE")) {
				sDataType = 8;
				bPrecNeeded = true;
			}

			szTypeName = "" + sDataType;
			nDTp = sDataType;

			// DATA_TYPE (SHORT), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 4;
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosDTp = nWritePos + 6;
			nWritePos += 6 + 2;

			// TYPE_NAME
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (RS.m_Fields[3].st_len + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			System.arraycopy(cArray, nReadPos + 4, cTemp, (nWritePos + 6), RS.m_Fields[3].st_len);
			nReadPos += RS.m_Fields[3].st_len + 4;
			nWritePos += 6 + RS.m_Fields[3].st_len;

			// COLUMN_SIZE (INTEGER), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosPre = nWritePos + 6;
			nPre = cArray[nReadPos + 4] * 256 + cArray[nReadPos + 4 + 1];
			nReadPos += 6;

			nWritePos += 6 + 4;

			// BUFFER_LENGTH (INTEGER), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosLen = nWritePos + 6;
			nWritePos += 6 + 4;

			nLen = nPre;
			nReadPos += 6;

			// DECIMAL_DIGITS (INTEGER), filled in at the end
			nSca = cArray[nReadPos + 4] * 256 + cArray[nReadPos + 4 + 1];
			char cScaLength = 6;
			if (nSca == -1) {
				cScaLength = (char) 5;
			}

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = cScaLength;
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosSca = nWritePos + 6;
			nWritePos += 6 + cScaLength - 2;
			nReadPos += 6;

			// NUM_PREC_RADIX (INTEGER), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = cScaLength;
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosRad = nWritePos + 6;
			nWritePos += 6 + cScaLength - 2;
			nRad = 10;

			// NULLABLE (INTEGER)
			char cNul[] = new char[1];
			System.arraycopy(cArray, nReadPos + 4, cNul, 0, 1);
			nReadPos += 5;

			if (RS.m_Stmt.stm_type == 2) {
				cNul = m_CHManager.EBCDIC_ASCII(cNul, 1, Utilities.CONV_ANSI);
			}

			int nNullable;
			if (cNul[0] == 'N' || cNul[0] == 'n')
				nNullable = 0;
			else if (cNul[0] == 0)
				nNullable = 0;
			else {
				nNullable = 1;
			}

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			nWritePos += 6;
			cTemp[nWritePos] = (char) ((nNullable & 0xFF000000) >> 24);
			cTemp[nWritePos + 1] = (char) ((nNullable & 0x00FF0000) >> 16);
			cTemp[nWritePos + 2] = (char) ((nNullable & 0x0000FF00) >> 8);
			cTemp[nWritePos + 3] = (char) (nNullable & 0x000000FF);
			nWritePos += 4;

			// REMARKS (VARCHAR), NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// COLUMN_DEF (VARCHAR), NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SQL_DATA_TYPE (INTEGER) => unused
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			cTemp[nWritePos + 6] = '\0';
			cTemp[nWritePos + 7] = '\0';
			cTemp[nWritePos + 8] = '\0';
			cTemp[nWritePos + 9] = '\0';
			nWritePos += 6 + 4;

			// SQL_DATETIME_SUB (INTEGER) => unused
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			cTemp[nWritePos + 6] = '\0';
			cTemp[nWritePos + 7] = '\0';
			cTemp[nWritePos + 8] = '\0';
			cTemp[nWritePos + 9] = '\0';
			nWritePos += 6 + 4;

			// CHAR_OCTET_LENGTH (INTEGER) => for char types the maximum number of
			// >bytes< in the column
			int nCharOctetLength = -1;

			if (sDataType == 1 || sDataType == -2) {
				nCharOctetLength = 255;
			}

			if (sDataType == 12 || sDataType == -1 || sDataType == -3 || sDataType == -4) {
				nCharOctetLength = 32767;
			}

			if (nCharOctetLength != -1) {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (4 + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;
				nWritePos += 6;

				cTemp[nWritePos] = (char) ((nCharOctetLength & 0xFF000000) >> 24);
				cTemp[nWritePos + 1] = (char) ((nCharOctetLength & 0x00FF0000) >> 16);
				cTemp[nWritePos + 2] = (char) ((nCharOctetLength & 0x0000FF00) >> 8);
				cTemp[nWritePos + 3] = (char) (nCharOctetLength & 0x000000FF);

				nWritePos += 4;
			} else {
				// NULL for all other types
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';

				cTemp[nWritePos + 3] = (char) 3;

				cTemp[nWritePos + 4] = (char) 0xFF;
				cTemp[nWritePos + 5] = (char) 0xFF;
				cTemp[nWritePos + 6] = (char) 0xFF;
				nWritePos += 7;
			}

			// ORDINAL_POSITION (INTEGER) => index of column in table (starting at 1)

			char cNumber[] = new char[2];
			System.arraycopy(cArray, nReadPos + 4, cNumber, 0, 2);
			int nColNr = cNumber[0] * 256 + cNumber[1];

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			nWritePos += 6;
			cTemp[nWritePos] = (char) ((nColNr & 0xFF000000) >> 24);
			cTemp[nWritePos + 1] = (char) ((nColNr & 0x00FF0000) >> 16);
			cTemp[nWritePos + 2] = (char) ((nColNr & 0x0000FF00) >> 8);
			cTemp[nWritePos + 3] = (char) (nColNr & 0x000000FF);
			nWritePos += 4;

			// IS_NULLABLE (VARCHAR) => "NO" means column definitely does not allow
			// NULL values; "YES" means the column might allow NULL values.
			char[] cIsNullable = { 'Y', 'E', 'S' };

			if (nNullable == 0)
				cIsNullable = "NO".toCharArray();

			// Has to be translated into the CCSID of the server data
			if (nServerVersion < 80000 || !bUseUtf8)
				cIsNullable = m_CHManager.ASCII_EBCDIC(cIsNullable, cIsNullable.length, (short) Utilities.CONV_OEM);

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (2 + Fields[17].st_len);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			nWritePos += 6;
			System.arraycopy(cIsNullable, 0, cTemp, nWritePos, cIsNullable.length);
			nWritePos += Fields[17].st_len;

			// SCOPE_CATALOG, NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SCOPE_SCHEMA, NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SCOPE_TABLE, NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SOURCE_DATA_TYPE, empty
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 2;

			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 0;
			nWritePos += 6;

			// Set the precision values for the known types
			switch (sDataType) {

			case 3: // DECIMAL
				nLen = nPre + 2;
				break;

			case 4: // INTEGER
				nPre = 10;
				nLen = 4;
				nSca = 0;
				break;

			case 5: // SMALLINT
				nPre = 5;
				nLen = 2;
				nSca = 0;
				break;

			case 8: // DOUBLE
				nPre = 15;
				nLen = 8;
				nSca = 0;
				break;

			case 91: // DATE
				nPre = 10;
				nLen = 6;
				nSca = -1;
				nRad = -1;
				break;

			case 92: // TIME
				nPre = 8;
				nLen = 6;
				nSca = -1;
				nRad = -1;
				break;

			case 93: // TIMESTAMP
				nPre = 26;
				nLen = 16;
				nSca = -1;
				nRad = -1;
				break;

			default:
				break;
			}

			cTemp[nStoreWritePosDTp + 0] = (char) ((nDTp & 0xFF00) >> 8);
			cTemp[nStoreWritePosDTp + 1] = (char) (nDTp & 0x00FF);

			cTemp[nStoreWritePosPre + 0] = (char) ((nPre & 0xFF000000) >> 24);
			cTemp[nStoreWritePosPre + 1] = (char) ((nPre & 0x00FF0000) >> 16);
			cTemp[nStoreWritePosPre + 2] = (char) ((nPre & 0x0000FF00) >> 8);
			cTemp[nStoreWritePosPre + 3] = (char) (nPre & 0x000000FF);

			cTemp[nStoreWritePosLen + 0] = (char) ((nLen & 0xFF000000) >> 24);
			cTemp[nStoreWritePosLen + 1] = (char) ((nLen & 0x00FF0000) >> 16);
			cTemp[nStoreWritePosLen + 2] = (char) ((nLen & 0x0000FF00) >> 8);
			cTemp[nStoreWritePosLen + 3] = (char) (nLen & 0x000000FF);

			if (nSca != -1) {
				cTemp[nStoreWritePosSca + 0] = (char) ((nSca & 0xFF000000) >> 24);
				cTemp[nStoreWritePosSca + 1] = (char) ((nSca & 0x00FF0000) >> 16);
				cTemp[nStoreWritePosSca + 2] = (char) ((nSca & 0x0000FF00) >> 8);
				cTemp[nStoreWritePosSca + 3] = (char) (nSca & 0x000000FF);
			} else {
				cTemp[nStoreWritePosSca + 0] = (char) 0xFF;
				cTemp[nStoreWritePosSca + 1] = (char) 0xFF;
				cTemp[nStoreWritePosSca + 2] = (char) 0xFF;
			}
			if (nSca != -1) {
				cTemp[nStoreWritePosRad + 0] = (char) ((nRad & 0xFF000000) >> 24);
				cTemp[nStoreWritePosRad + 1] = (char) ((nRad & 0x00FF0000) >> 16);
				cTemp[nStoreWritePosRad + 2] = (char) ((nRad & 0x0000FF00) >> 8);
				cTemp[nStoreWritePosRad + 3] = (char) (nRad & 0x000000FF);
			} else {
				cTemp[nStoreWritePosRad + 0] = (char) 0xFF;
				cTemp[nStoreWritePosRad + 1] = (char) 0xFF;
				cTemp[nStoreWritePosRad + 2] = (char) 0xFF;
			}

			RS.m_Rows.removeElementAt(i);
			RS.m_Rows.insertElementAt(cTemp, i);
		}

		RS.m_Fields = Fields;
		RS.m_ThisRow = new char[Fields.length][];

		RS.m_Stmt.stm_ncols = (short) 22;
		RS.m_Stmt.stm_ntcols = RS.m_Stmt.stm_ncols;
		RS.m_Stmt.stm_fields = Fields;

		return RS;
	}

}
