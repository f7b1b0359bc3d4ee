package SymeVio;
import java.sql.SQLException;

/**
 * Answers JDBC capability queries. Several answers depend on the configured database type ("SQL",
 * "SQLDS" or "DB2"). Every answer is written to the trace when m_bTrace is set.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData {
    private boolean m_bTrace = false;
    private Connection m_Connection = null;
    private CHManager m_CHManager = null;
    private IniChecker m_IniChecker = null;

    public boolean supportsSubqueriesInExists() throws SQLException {

        // Only these three types answer true. Any other string gives false.
        String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();

        if (szDBType.equals("SQL") ||
                szDBType.equals("SQLDS") ||
                szDBType.equals("DB2")) {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsSubqueriesInExists returns: true");
            return (true);
        }
        else {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsSubqueriesInExists returns: false");
            return (false);
        }
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
        String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
        // The default is false, so a database type outside the three known ones reports no
        // support.
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsSubqueriesInIns returns: "+bReturn);

        return (bReturn);
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsSubqueriesInQuantifieds returns: "+bReturn);
        return (bReturn);
    }

    public boolean supportsTableCorrelationNames() throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsTableCorrelationNames returns: true");

        return (true);
    }

    /**
     * Only READ_COMMITTED is reported as supported. Any other value, valid or not, returns false
     * rather than throwing.
     */
    public boolean supportsTransactionIsolationLevel(int nLevel) throws SQLException {

        if (nLevel == java.sql.Connection.TRANSACTION_READ_COMMITTED) {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsTransactionIsolationLevel returns: true");
            return (true);
        }
        else {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsTransactionIsolationLevel returns: false");
            return (false);
        }
    }

    public boolean supportsTransactions() throws SQLException {
        boolean bReturn = false;
        String szSupportsTransactions = m_IniChecker.GetSupportsTransactions();

        // equals is case-sensitive, so only an exact "Y" enables transactions. "y" and every other
        // value give false.
        if (szSupportsTransactions.equals("Y"))
            bReturn = true;
        else
            bReturn = false;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsTransactions returns: "+bReturn);
        return (bReturn);
    }

    public boolean supportsUnion() throws SQLException {
        String szDBType = m_IniChecker.GetDataBaseType();
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsUnion returns: "+bReturn);
        return (bReturn);
    }

    public boolean supportsUnionAll() throws SQLException
    {
        String szDBType = m_IniChecker.GetDataBaseType();
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsUnionAll returns: "+bReturn);
        return (bReturn);
    }

    public boolean updatesAreDetected(int nType) throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::updatesAreDetected(" + Integer.toString(nType) + ")");

        // The three standard result set types all answer false. Any other value throws
        // SQLException with SQLState S1009.
        if (nType == ResultSet.TYPE_FORWARD_ONLY
                || nType == ResultSet.TYPE_SCROLL_INSENSITIVE
                || nType == ResultSet.TYPE_SCROLL_SENSITIVE) {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::updatesAreDetected(" + Integer.toString(nType) + ") returns: false");

            return (false);
        }
        else {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::updatesAreDetected called with unknown argument: " + nType);

            throw new SQLException("DatabaseMetaData::updatesAreDetected called "
                    + "with unknown argument: " + nType, "S1009");
        }
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::usesLocalFilePerTable returns: false");

        return (false);
    }

    public boolean usesLocalFiles() throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::usesLocalFiles returns: false");

        return (false);
    }

    private ResultSet CreateSQLTablesResultSetForSql(ResultSet RS,
                                                     FIELD[] Fields) {
        int j;
        boolean bUseCreatorAsPrefix = false;

        // A nonzero connection flag selects the merged owner.table layout for every row.
        bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);

        int nField1Length = 0;
        int nField2Length = 0;
        int nServerVersion = GetServerVersion();
        boolean bUseUtf8 = m_Connection.CanUseUtf8 ();

        System.arraycopy(Fields[1].st_fname, 0, RS.m_Fields[0].st_fname, 0, Fields[1].st_fname.length);
        System.arraycopy(Fields[2].st_fname, 0, RS.m_Fields[1].st_fname, 0, Fields[2].st_fname.length);

        // changes for the real size of table, owner and type names
        // STEP 1: setting up the new Fields[]
        // The only way to do this is to copy always to RS.m_Fields
        // and to set Fields[x] = RS.m_FIELD[x] afterwards

        Fields[1] = RS.m_Fields[0];
        Fields[2] = RS.m_Fields[1];

        Fields[1].st_seq = 2;
        Fields[2].st_seq = 3;

        if (bUseCreatorAsPrefix) {
            nField1Length = Fields[1].st_len;
            nField2Length = Fields[2].st_len;
            // Owner and table are merged into one column as owner.table. For example, an owner of
            // 8 and a table of 18 give a table column of 27, and the owner column shrinks to 1.
            Fields[2].st_len = (short) (Fields[1].st_len
                    + Fields[2].st_len + 1);
            Fields[1].st_len = 1; // for the dot, so that nothing else
            // changes
        }

        // Each column starts 2 chars after the end of the previous one. This must run after the
        // st_len changes above. For example, Fields[0] at pos 0 with len 3 puts Fields[1] at 5,
        // and a one-char Fields[1] then puts Fields[2] at 8.
        Fields[1].st_pos = (short) (Fields[0].st_pos + Fields[0].st_len
                + 2);

        Fields[2].st_pos = (short) (Fields[1].st_pos + Fields[1].st_len
                + 2);
        Fields[3].st_pos = (short) (Fields[2].st_pos + Fields[2].st_len
                + 2);
        Fields[4].st_pos = (short) (Fields[3].st_pos + Fields[3].st_len
                + 2);

        int nRows = RS.m_Rows.size();
        char cDot = 'K';
        char cBlank = '@';
        // '.' and ' ' are used only when all three conditions hold. Otherwise the separator and
        // padding stay 'K' and '@'.
        if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
            cDot = '.';
            cBlank = ' ';
        }

        for (int i = 0; i < nRows; i++) {
            // Every row must be a char[], or the cast throws ClassCastException.
            char[] cArray = (char[]) RS.m_Rows.elementAt(i);
            // Size is the end of the last column plus 2, plus 4 chars of slack per field.
            // Unwritten chars stay 0, as Java zero-fills new arrays.
            char[] cTemp = new char[Fields[4].st_pos + Fields[4].st_len + 2
                    + Fields.length * 4];

            // The first column is written as a length of 3 followed by three 0xFF chars. The same
            // pattern closes the row as the fifth column.
            cTemp[0] = 0;
            cTemp[1] = 0;
            cTemp[2] = 0;
            cTemp[3] = 3;
            cTemp[4] = (char) 0xFF;
            cTemp[5] = (char) 0xFF;
            cTemp[6] = (char) 0xFF;

            int nActPos = 7;

            if (bUseCreatorAsPrefix) {
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = 3;
                cTemp[11] = (char) 0xFF;
                cTemp[12] = (char) 0xFF;
                cTemp[13] = (char) 0xFF;
                nActPos += 7;
            }
            else {
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = (char) (Fields[1].st_len + 2);
                nActPos += 4;

                System.arraycopy(cArray, 4, cTemp, nActPos, Fields[1].st_len
                        + 2);

                nActPos += Fields[1].st_len + 2;
            }

            if (bUseCreatorAsPrefix) {
                // nField1Length is the old no of characters
                String szTemp = new String(cArray, 6, nField1Length);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,'\0');
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');

                // use the calculated String to get the new real
                // length
                int nRealLength = ExtString.GetLength(szTemp);

                cTemp[14] = 0;
                cTemp[15] = 0;
                cTemp[16] = 0;
                cTemp[17] = (char) (Fields[2].st_len + 2);
                nActPos += 4;

                // copy table in owner.table as new length in -2 for
                // TINYINT
                System.arraycopy(cArray, 4, cTemp, nActPos,
                        nField1Length + 2);

                // add dot after owner
                cTemp[nActPos + nRealLength + 2] = cDot;

                // copy table behind dot
                System.arraycopy(cArray, 4 + nField1Length + 2 + 2 + 4,
                        cTemp, nActPos + nRealLength + 1 + 2, nField2Length);

                // ensure that the '@' in the cArray of column table
                // name
                // are overwritten:
                for (j = nActPos + nRealLength + 1 + 2 + nField2Length; j < Fields[3].st_pos + 12; j++)
                    cTemp[j] = cBlank;

                // This advances by the merged width only. The 2 extra chars are skipped after the
                // type code is read.
                nActPos += Fields[2].st_len;
            }
            else {
                cTemp[nActPos++] = 0;
                cTemp[nActPos++] = 0;
                cTemp[nActPos++] = 0;
                cTemp[nActPos++] = (char) (Fields[2].st_len + 2);

                System.arraycopy(cArray, 4 + Fields[1].st_len + 2 + 4,
                        cTemp, nActPos, Fields[2].st_len + 2);
                nActPos += Fields[2].st_len + 2;
            }

            char[] cType = new char[1];
            cType[0] = cArray[nActPos - 1];
            // When stm_type is 2 the code char is converted before it is compared with ASCII
            // letters. The type name is converted back below, so the output keeps the statement's
            // encoding.
            if (RS.m_Stmt.stm_type == 2)
                cType = m_CHManager.EBCDIC_ASCII(cType, 1);

            if (bUseCreatorAsPrefix) {
                nActPos += 2;
            }

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = (char) (Fields[3].st_len + 2);
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 1;

            // 'V' gives VIEW and 'A' gives SYNONYM. Every other code, 'S' included, gives TABLE.
            String szType;
            if (cType[0] == 'V')
                szType = "VIEW";
            else if (cType[0] == 'A')
                szType = "SYNONYM";
            else if (cType[0] == 'S')
                szType = "TABLE";
            else
                szType = "TABLE";

            if (RS.m_Stmt.stm_type == 2) {
                char[] cTypeArray = szType.toCharArray();
                cTypeArray = m_CHManager.ASCII_EBCDIC(cTypeArray,
                        cTypeArray.length, (short) Utilities.CONV_OEM);
                szType = new String(cTypeArray);
            }
            // The name is written unpadded. The rest of the type column stays zero from
            // allocation.
            szType.getChars(0, szType.length(), cTemp, nActPos);

            nActPos += Fields[3].st_len;

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 3;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;

            // The row is replaced at the same index, so the size stays nRows and the loop bound
            // remains valid.
            RS.m_Rows.removeElementAt(i);
            RS.m_Rows.insertElementAt(cTemp, i);
        }

        // set back to old Fieldlist and create ThisRow[]
        RS.m_Fields = Fields;
        // Column metadata is replaced only after all rows are rebuilt. m_ThisRow is reset to match
        // the new field count.
        RS.m_ThisRow = new char[Fields.length][];

        // five columns in output
        RS.m_Stmt.stm_ncols = 5;
        RS.m_Stmt.stm_ntcols = 5;
        RS.m_Stmt.stm_fields = Fields;

        return (RS);
    }

    /**
     * This builds the same five-column rows for SQLDS and DB2. String lengths are read from each
     * row, and the row layout depends on the server version and UTF-8 support.
     */
    private ResultSet CreateSQLTablesResultSetForSqlDSAndDB2(ResultSet RS,
	FIELD[] Fields)
    {
        boolean bUseCreatorAsPrefix = false;
        int nField1OrigLength = 0;
        int nField2OrigLength = 0;

 	bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix
		!= 0);

        int nField1Length = 0;
        int nField2Length = 0;

        System.arraycopy(Fields[1].st_fname, 0, RS.m_Fields[0].st_fname, 0,
                Fields[1].st_fname.length);
        System.arraycopy(Fields[2].st_fname, 0, RS.m_Fields[1].st_fname, 0,
                Fields[1].st_fname.length);


        // Save the original lengths now. The RS.m_Fields[0..1] objects become Fields[1..2] below,
        // and their st_len is overwritten with the caller's widths.
        nField1OrigLength = RS.m_Fields[0].st_len;
        nField2OrigLength = RS.m_Fields[1].st_len;

        nField1Length = Fields[1].st_len;
        nField2Length = Fields[2].st_len;

        // changes for the real size of table, owner and type names
        // STEP 1: setting up the new Fields[]
        // The only way to do this is to copy always to RS.m_Fields
        // and to set Fields[x] = RS.m_FIELD[x] afterwards

        Fields[1] = RS.m_Fields[0];
        Fields[2] = RS.m_Fields[1];

	// keep the lengths of the original fields
	Fields[1].st_len = (short)nField1Length;
	Fields[2].st_len = (short)nField2Length;

        Fields[1].st_seq = 2;
        Fields[2].st_seq = 3;
        // The owner column is marked with st_null = 1.
        Fields[1].st_null = 1;

        if (bUseCreatorAsPrefix)
        {
            nField1Length = Fields[1].st_len;
            nField2Length = Fields[2].st_len;
            Fields[2].st_len = (short) (Fields[1].st_len
                                        + Fields[2].st_len + 1);
            Fields[1].st_len = 1; // for the dot, so that nothing else
            // changes
        }

        Fields[1].st_pos = (short) (Fields[0].st_pos + Fields[0].st_len + 2);
        Fields[2].st_pos = (short) (Fields[1].st_pos + Fields[1].st_len + 2);
        Fields[3].st_pos = (short) (Fields[2].st_pos + Fields[2].st_len + 2);
        Fields[4].st_pos = (short) (Fields[3].st_pos + Fields[3].st_len + 2);


        int nRows = RS.m_Rows.size();
        int nServerVersion = GetServerVersion();
        boolean bUseUtf8 = m_Connection.CanUseUtf8();

        char cDot = 'K';
        char cBlank = '@';
        // This is the same separator and padding choice as for SQL.
        if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
            cDot = '.';
            cBlank = ' ';
        }

        // now do the stuff to correct the columns

        for (int i = 0; i < nRows; i++)
        {
            char[] cArray = (char[]) RS.m_Rows.elementAt(i);
            char[] cTemp = new char[Fields[4].st_pos + Fields[4].st_len + 2
                                    + Fields.length * 4];
            cTemp[0] = 0;
            cTemp[1] = 0;
            cTemp[2] = 0;
            cTemp[3] = 3;
            cTemp[4] = (char) 0xFF;
            cTemp[5] = (char) 0xFF;
            cTemp[6] = (char) 0xFF;

            int nActPos = 7;

            // fill qualifer (the catalog)

	    // get the real length of the strings
	    int nSchemaLen = (cArray[0] >> 24) + (cArray[1] >> 16) +
		(cArray[2] >> 8) + cArray[3];
	    int nTableLen = (cArray[nSchemaLen + 4] >> 24) +
		(cArray[nSchemaLen + 4 + 1] >> 16) +
		(cArray[nSchemaLen + 4 + 2] >> 8) +
		cArray[nSchemaLen + 4 + 3];
	    int nField1Diff = 2;
	    int nField2Diff = 2;

	    // In the old layout each length is two chars, high char first. For example, cArray[4]=1
	    // and cArray[5]=2 give 258. When st_htype is 1 there is no length prefix, so the saved
	    // field length is used and the offset diff becomes 0.
	    if (nServerVersion < 80000 || bUseUtf8 == false) {
	    	nSchemaLen = cArray[4] * 256 + cArray[5];
	    	if (Fields[1].st_htype == 1) {
            	    // no longer the two length bytes at the beginning!
	    	    nSchemaLen = nField1OrigLength;
	    	    nField1Diff = 0;
	    	}
            	// The table length sits after the owner's 4-char header, the owner data and the
            	// owner's prefix, if there is one.
            	nTableLen = cArray[4 + nSchemaLen +
                    nField1Diff + 4] * 256 + cArray[4 + nSchemaLen +
                    nField1Diff + 4 + 1];
	    	if (Fields[2].st_htype == 1) {
                    nTableLen = nField2OrigLength;
                    nField2Diff = 0;
            	}
            }

            if (bUseCreatorAsPrefix)
            {
                // fill owner + table
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = 3;
                cTemp[11] = (char) 0xFF;
                cTemp[12] = (char) 0xFF;
                cTemp[13] = (char) 0xFF;
                nActPos += 7;
            }
            else
            {
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = (char) (Fields[1].st_len + 2);

                cTemp[11] = 0;
                cTemp[12] = 1;
		if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
                    System.arraycopy(cArray, 4, cTemp, 13,
                        Math.min(nSchemaLen, Fields[1].st_len));
		} else {
                    System.arraycopy(cArray, 4 + nField1Diff, cTemp, 13,
                        Math.min(nSchemaLen, Fields[1].st_len));
		}

                // Advance past the 4-char header, the 2-char prefix and the owner width.
                nActPos += Fields[1].st_len + 4 + 2;
            }


            char[] cType = new char[1];

            if (bUseCreatorAsPrefix)
            {
		// Creator.table
		String szTemp;
		if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
		    szTemp = new String(cArray, 4, nSchemaLen);
		} else {
		    szTemp = new String(cArray, 4 + nField1Diff, nSchemaLen);
		}

		// for SQLDS the first two bytes could possibly be BLANKS in 
		// the protocol
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,'\0');
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
                int nRealLength = ExtString.GetLength(szTemp);
		
		cTemp[nActPos] = 0;
		cTemp[nActPos + 1] = 0;
		cTemp[nActPos + 2] = 0;
		// The merged width is the owner width plus 1 plus the table width. With the prefix layout,
		// Fields[1].st_len is already 1 at this point.
		cTemp[nActPos + 3] = (char) (Fields[1].st_len + 1 +
			Fields[2].st_len);

		nActPos += 4;
                if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
		    System.arraycopy(cArray, 4, cTemp, nActPos,
			nRealLength);

                // add dot after owner
                cTemp[nActPos+nRealLength] = cDot;
                System.arraycopy(cArray, 4 + nSchemaLen + 4,
                        cTemp, nActPos+nRealLength+1,
			Math.min(nTableLen, Fields[2].st_len));

			// now the type
		    cType[0] = cArray[4 + nSchemaLen +
			4 + nTableLen + 4];
		    // new protocol determined by the CCSID
		    if (RS.m_Fields[2].st_ccsid != 1208
			&& RS.m_Stmt.stm_type == 2)
		    	cType = m_CHManager.EBCDIC_ASCII(cType, 1);
		} else { // old protocol!!
                    System.arraycopy(cArray, 4 + nField1Diff, cTemp, nActPos,
                            nRealLength);

		    cTemp[nActPos+nRealLength] = cDot;

		    System.arraycopy(cArray, 4 + nSchemaLen + nField1Diff + 4
		        + nField2Diff, cTemp, nActPos+nRealLength+1,
			Math.min(nTableLen, Fields[2].st_len));

			// now the type
		    cType[0] = cArray[4 + nSchemaLen + nField1Diff +
			4 + nTableLen + nField2Diff + 4];
		    if (RS.m_Stmt.stm_type == 2)
		    cType = m_CHManager.EBCDIC_ASCII(cType, 1);
		}
		
		nActPos += Fields[1].st_len + 1 + Fields[2].st_len;
            }
            else
            {
                cTemp[nActPos] = 0;
                cTemp[nActPos + 1] = 0;
                cTemp[nActPos + 2] = 0;
                cTemp[nActPos + 3] = (char) Fields[2].st_len;

                nActPos += 4;
		if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
                    System.arraycopy(cArray, 4 + nSchemaLen + 4, cTemp,
			nActPos, Math.min(nTableLen, Fields[2].st_len));
		    cType[0] = cArray[4 + nSchemaLen + 4 + nTableLen + 4];
		    // new protocol determined by the CCSID
		    if (RS.m_Fields[2].st_ccsid != 1208
			&& RS.m_Stmt.stm_type == 2)
		    	cType = m_CHManager.EBCDIC_ASCII(cType, 1);

		} else {
                    System.arraycopy(cArray, 4 + nSchemaLen + nField1Diff + 4
			+ nField2Diff, cTemp, nActPos,
			Math.min(nTableLen, Fields[2].st_len));
		    cType[0] = cArray[4 + nSchemaLen + nField1Diff + 4 +
			nTableLen + nField2Diff + 4];
		    if (RS.m_Stmt.stm_type == 2)
		    cType = m_CHManager.EBCDIC_ASCII(cType, 1);
		}

                nActPos += Fields[2].st_len;
            }

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = (char) (2 + Fields[3].st_len);

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 1;

            // 'V' gives VIEW, 'A' and 'S' give SYNONYM, and any other code gives TABLE.
            String szType;
            if (cType[0] == 'V')
                szType = "VIEW";
            else if (cType[0] == 'A')
                szType = "SYNONYM";
            else if (cType[0] == 'S')
                szType = "SYNONYM";
            else
                szType = "TABLE";

            if (RS.m_Stmt.stm_type == 2)
            {
                char[] cTypeArray = szType.toCharArray();
                cTypeArray = m_CHManager.ASCII_EBCDIC(cTypeArray,
                                                      cTypeArray.length, (short) Utilities.CONV_OEM);
                szType = new String(cTypeArray);
            }

            szType.getChars(0, szType.length(), cTemp, nActPos);
            nActPos += Fields[3].st_len;

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 3;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;

            RS.m_Rows.removeElementAt(i);
            RS.m_Rows.insertElementAt(cTemp, i);
        }

	// change the htypes of the two prefix columns
	Fields[1].st_htype = 1;
	Fields[2].st_htype = 1;
        // set back to old Fieldlist and create ThisRow[]
        RS.m_Fields = Fields;
        RS.m_ThisRow = new char[Fields.length][];

        // five columns in output
        RS.m_Stmt.stm_ncols = 5;
        RS.m_Stmt.stm_ntcols = 5;
        RS.m_Stmt.stm_fields = Fields;

        return (RS);
    }

}
