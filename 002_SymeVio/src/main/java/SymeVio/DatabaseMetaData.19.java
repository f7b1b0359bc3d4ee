package SymeVio;

public class DatabaseMetaData implements java.sql.DatabaseMetaData {
	private Connection m_Connection;

	private ResultSet CreateSQLPrimaryKeysResultSetForSqlDSAndDB2(ResultSet RS, FIELD[] Fields) {
		boolean bUseCreatorAsPrefix = RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0' ? true : false;
		int nField1Length = 0, nField2Length = 0;
		int nWritePos = 0, nReadPos = 0;
		int nSchemaLength = 0, nTableLength = 0, nColumnLength = 0, nPrimaryKeyLength;
		int nServerVersion = GetServerVersion();
		boolean bUseUtf8 = m_Connection.CanUseUtf8();
		System.arraycopy((Object) Fields[1].st_fname, 0, (Object) RS.m_Fields[0].st_fname, 0, (int) Fields[1].st_fname.length);
		System.arraycopy((Object) Fields[2].st_fname, 0, (Object) RS.m_Fields[1].st_fname, 0, (int) Fields[1].st_fname.length);
		short sFieldLenOrig1 = RS.m_Fields[0].st_len, sFieldLenOrig2 = RS.m_Fields[1].st_len, sFieldLenOrig3 = RS.m_Fields[2].st_len, sFieldLenOrig4 = RS.m_Fields[4].st_len;
		short sFieldLen1 = Fields[1].st_len;
		short sFieldLen2 = Fields[2].st_len;
		Fields[1] = RS.m_Fields[0];
		Fields[2] = RS.m_Fields[1];
		Fields[1].st_len = sFieldLen1;
		Fields[2].st_len = sFieldLen2;
		Fields[1].st_seq = 2;
		Fields[2].st_seq = 3;
		Fields[1].st_null = 1;
		Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[4].st_ccsid;
		if (bUseCreatorAsPrefix) {
			nField1Length = Fields[1].st_len;
			nField2Length = Fields[2].st_len;
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;
		}
		Fields[1].st_pos = (short) (Fields[0].st_pos + Fields[0].st_len + 2);
		Fields[2].st_pos = (short) (Fields[1].st_pos + Fields[1].st_len + 2);
		Fields[3].st_pos = (short) (Fields[2].st_pos + Fields[2].st_len);
		Fields[4].st_pos = (short) (Fields[3].st_pos + Fields[3].st_len);
		Fields[5].st_pos = (short) (Fields[4].st_pos + Fields[4].st_len);
		// EBCDIC dot and blank, replaced by ASCII ones for UTF-8 servers
		char cDot = '\u004B';
		char cBlank = '\u0040';
		if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
			cDot = '.';
			cBlank = '\u0020';
		}
		int nRows = RS.m_Rows.size();
		for (int iRow = 0; iRow < nRows; iRow++) {
			char[] cArray = (char[]) RS.m_Rows.elementAt(iRow);
			char[] cTemp = new char[Fields[5].st_pos + Fields[5].st_len + 2 + 2 + 2 + (Fields.length * 4)];
			nWritePos = 0;
			nReadPos = 0;
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			int nActPos = 7;
			// each column value is preceded by a 4-byte big-endian length
			nSchemaLength = (cArray[0] << 24) + (cArray[1] << 16) + (cArray[2] << 8) + cArray[3];
			nTableLength = (cArray[nSchemaLength + 4] << 24) + (cArray[nSchemaLength + 4 + 1] << 16) + (cArray[nSchemaLength + 4 + 2] << 8) + cArray[nSchemaLength + 4 + 3];
			nColumnLength = (cArray[nSchemaLength + 4 + nTableLength + 4] << 24) + (cArray[nSchemaLength + 4 + nTableLength + 4 + 1] << 16) + (cArray[nSchemaLength + 4 + nTableLength + 4 + 2] << 8)
					+ cArray[nSchemaLength + 4 + nTableLength + 4 + 3];
			nPrimaryKeyLength = (cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4] << 24) + (cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4 + 1] << 16)
					+ (cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4 + 2] << 8) + cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4 + 3];
			int nOffset = 2;
			int nOffset2 = 2;
			int nOffset3 = 2;
			int nOffset4 = 2;
			if ((nServerVersion < 80000 | !bUseUtf8)) {
				if (RS.m_Fields[0].st_htype == 1) {
					nSchemaLength = (int) sFieldLenOrig1;
					nOffset = 0;
				} else
					nSchemaLength = (int) ((cArray[4] * 256) + cArray[5]);
				if (RS.m_Fields[1].st_htype == 1) {
					nTableLength = (int) sFieldLenOrig2;
					nOffset2 = 0;
				} else
					nTableLength = (int) (cArray[4 + nSchemaLength + nOffset + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + 1]);
				if (RS.m_Fields[2].st_htype == 1) {
					nColumnLength = (int) sFieldLenOrig3;
					nOffset3 = 0;
				} else
					nColumnLength = (int) (cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + 1]);
				if (RS.m_Fields[4].st_htype == 1) {
					nPrimaryKeyLength = (int) sFieldLenOrig4;
					nOffset4 = 0;
				} else
					nPrimaryKeyLength = (int) (cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + nColumnLength + nOffset3 + 4 + 2 + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4
							+ nTableLength + nOffset2 + 4 + nColumnLength + nOffset3 + 4 + 2 + 4 + 1]);
			} else {
				nOffset = 0;
				nOffset2 = 0;
				nOffset3 = 0;
				nOffset4 = 0;
			}
			if (bUseCreatorAsPrefix) {
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0003';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
			} else {
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) (Fields[1].st_len + 2);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = 1;
				System.arraycopy((Object) cArray, nReadPos + 4 + nOffset, (Object) cTemp, nWritePos, (int) Math.min(nSchemaLength, Fields[1].st_len));
				nReadPos += (4 + nSchemaLength) + nOffset;
				nWritePos += Fields[1].st_len;
			}
			if (bUseCreatorAsPrefix) {
				// table name becomes "<creator>.<table>"
				String szTemp = new String(cArray, (nReadPos + 4 + nOffset), nSchemaLength);
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '\0');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				int nRealLength = ExtString.GetLength(szTemp);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) Fields[2].st_len;
				System.arraycopy((Object) cArray, nReadPos + 4 + nOffset, (Object) cTemp, nWritePos, nRealLength);
				cTemp[nWritePos + nRealLength] = cDot;
				System.arraycopy((Object) cArray, nReadPos + 4 + nSchemaLength + nOffset + 4 + nOffset2, (Object) cTemp, nWritePos + nRealLength + 1, nTableLength);
				nReadPos += (4 + nSchemaLength) + nOffset + 4 + nTableLength + nOffset2;
				nWritePos += Fields[2].st_len;
			} else {
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) (Fields[2].st_len);
				System.arraycopy((Object) cArray, nReadPos + 4 + nOffset2, (Object) cTemp, nWritePos, (int) Math.min(nTableLength, Fields[2].st_len));
				nReadPos += (4 + nTableLength) + nOffset2;
				nWritePos += Fields[2].st_len;
			}
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = (char) (Fields[3].st_len);
			System.arraycopy((Object) cArray, nReadPos + 4 + nOffset3, (Object) cTemp, nWritePos, (int) Math.min(nColumnLength, Fields[3].st_len));
			nReadPos += (4 + nColumnLength) + nOffset3;
			nWritePos += Fields[3].st_len;
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = 2;
			cTemp[nWritePos++] = cArray[nReadPos + 4];
			cTemp[nWritePos++] = cArray[nReadPos + 4 + 1];
			nReadPos += 6;
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = (char) (Fields[5].st_len + 2);
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = 1;
			System.arraycopy((Object) cArray, nReadPos + 4 + nOffset4, (Object) cTemp, nWritePos, (int) Math.min(nPrimaryKeyLength, Fields[5].st_len));
			RS.m_Rows.removeElementAt(iRow);
			RS.m_Rows.insertElementAt((Object) cTemp, iRow);
		}
		Fields[1].st_htype = 1;
		Fields[2].st_htype = 1;
		Fields[3].st_htype = 1;
		Fields[5].st_htype = 1;
		RS.m_Fields = Fields;
		RS.m_ThisRow = new char[Fields.length][];
		RS.m_Stmt.stm_ncols = 6;
		RS.m_Stmt.stm_ntcols = 6;
		RS.m_Stmt.stm_fields = Fields;
		return RS;
	}

}
