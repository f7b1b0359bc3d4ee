package SymeVio;

import java.sql.Types;

/**
 * JDBC metadata for one connection; this part rewrites the rows of a column catalog query into the
 * layout the driver's result set reads.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData {
    private Connection m_Connection;
    private CHManager m_CHManager = null;

    /**
     * Rewrites every row of RS in place into the 23 cells (index 0 to 22) described by Fields,
     * then makes Fields the result set's field list. Fields is changed too (lengths, positions,
     * character sets), so it must have at least 23 entries. Each cell is a 4-char big-endian
     * length, then the marker 0,1 and length-2 data chars; a null cell is length 3 followed by
     * three 0xFF. With no rows, only the fields are swapped.
     */
    private ResultSet CreateSQLColumnsResultSetForSqlDS(ResultSet RS, FIELD[] Fields) {
        int i;
        boolean bPrecNeeded = false;
        boolean bUseCreatorAsPrefix = false;
        boolean bUseUtf8 = false;
        // Any nonzero flag turns on the combined creator.table column and an always-null schema
        // column.
        if (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0) {
            bUseCreatorAsPrefix = true;
        }
        // A version of at least 80000 together with CanUseUtf8 selects the Unicode path. The same
        // test decides the separator, the length decoding, the type-name conversion and the
        // IS_NULLABLE conversion below.
        int nServerVersion = GetServerVersion();
        bUseUtf8 = m_Connection.CanUseUtf8();
        if (bUseCreatorAsPrefix) {
            /*
             * change the output: concatenate creator and table name
             */
            Fields[2].st_len = (short)(Fields[1].st_len + Fields[2].st_len + 1);   
            /*
             * always set schema length to 1: we have bUseCreatorAsPrefix ==> no schema
             */
            Fields[1].st_len = 1;                                               
            /*
             * adapt position starting with field[2] (tablename)
             */
            for(i = 2 ;i < Fields.length;i++) {
                 // Each cell starts after the previous cell's data plus its 2-char marker, e.g. a
                 // schema at pos 10 with len 1 puts the table name at 13.
                 Fields[i].st_pos = (short)(Fields[i-1].st_pos + Fields[i-1].st_len + 2);
            }
        }
        /*
         * adjust charset
         */
        Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;                           
        Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
        Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
        Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
        Fields[10].st_ccsid = RS.m_Fields[7].st_ccsid;
        Fields[17].st_ccsid = RS.m_Fields[7].st_ccsid;
        Fields[22].st_ccsid = RS.m_Fields[7].st_ccsid;
    
        /*
         * separator between creator and table name: EBCDIC dot and blank,
         * plain '.' and ' ' in a Unicode connection
         */
        char cDot = 'K';
        char cBlank = '@';
    
        // 'K' and '@' stay in place unless the schema column is UTF-8 (1208) on the Unicode path.
        if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
            cDot = '.';
            cBlank = ' ';
        }
        int nRows = RS.m_Rows.size();
        for(i = 0;i < nRows;i++) {
            /*
             * original row
             */
            char[] cArray = (char[])RS.m_Rows.elementAt(i);                         
            // st_pos counts data plus marker but not the 4-char length prefix, so 4 chars per
            // field are added, e.g. 92 for 23 fields. New Java arrays are zero-filled, so
            // unwritten tails of fixed-width cells read as 0.
            char[] cTemp = new char[(Fields[22].st_pos + Fields[22].st_len + 2) + (Fields.length * 4)];
            /*
             * value holders
             */
            int nPre = 0, nLen = 0, nSca = 0, nRad = 0, nDTp = 0;       
            /*
             * current read and (previous) write position in cArray/cTemp
             */
            int nReadPos = 0, nWritePos = 0;                                    
            /*
             * first column: length 3 followed by three 0xFF bytes
             */
            cTemp[0] = 0; cTemp[1] = 0; cTemp[2] = 0; cTemp[3] = 3;
            cTemp[4] = 0xFF; cTemp[5] = 0xFF; cTemp[6] = 0xFF;                  
            /*
             * do the real work: insert the data even if they're binary zeros
             * calculate the lengths of the current column data
             */
            int nSchemaLength = (cArray[0] << 24) + (cArray[1] << 16) +         
                   (cArray[2] << 8) + cArray[3];
            int nTableLength = (cArray[nSchemaLength + 4] << 24) +
                    (cArray[nSchemaLength + 4 + 1] << 16) +
                    (cArray[nSchemaLength + 4 + 2] << 8) +
                    cArray[nSchemaLength + 4 + 3];                              /* the length */
            int nColumnLength = (cArray[nSchemaLength + 4 + nTableLength + 4] << 24) +
                     (cArray[nSchemaLength + 4 + nTableLength + 4 + 1] << 16) +
                     (cArray[nSchemaLength + 4 + nTableLength + 4 + 2] << 8) +
                     cArray[nSchemaLength + 4 + nTableLength + 4 + 3];         /* the length */
            /*
             * adjust the read positions in case of a variable length fields
             * 0 = variable length; otherwise no gap
             */
            int nOffset  = 2;
            int nOffset2 = 2;
            int nOffset3 = 2;
            // On the Unicode path the 4-char prefixes give the lengths and there is no 2-char gap
            // before the data.
            if (nServerVersion >= 80000 && bUseUtf8) {
                nOffset = 0;
                nOffset2 = 0;
                nOffset3 = 0;
            } else {                                                            /* no unicode                               */
                // htype 1 means fixed width: the length comes from the source field and no gap
                // follows the prefix. Otherwise a 2-char length, e.g. 0,18 giving 18, sits after
                // the prefix and is skipped when copying.
                if (RS.m_Fields[0].st_htype == 1) {                                    /* but fixed length                         */
                    /* set directly field length (no gap)       */
                    nSchemaLength = RS.m_Fields[0].st_len;
                    nOffset = 0;
                } else {
                    /* length is in the data row                */
                    nSchemaLength = cArray[4] * 256 + cArray[5];
                }
                if (RS.m_Fields[1].st_htype == 1) {
                    nTableLength = RS.m_Fields[1].st_len;
                    nOffset2 = 0;
                } else {
                    nTableLength = cArray[4 + nSchemaLength + nOffset + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + 1];
                }
                if (RS.m_Fields[2].st_htype == 1) {
                    nColumnLength = RS.m_Fields[2].st_len;
                    nOffset3 = 0;
                } else {
                    nColumnLength = cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + 1];
                }
            }
            /*
             * increase write position to the next start
             */
            nWritePos = 7;
    
            // nReadPos always points at the 4-char length of the next source cell; every copy
            // reads from 4 + nReadPos plus the gap of that cell.
            if (bUseCreatorAsPrefix) {
                /*
                 * put nulls for schema
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 3;
                cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
                /*
                 * skip schema length and old schema name
                 */
                nReadPos += (4 + nSchemaLength + nOffset);                      
            } else {
                /*
                 * copy the length in front of data
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                // The length counts the 0,1 marker, so a schema width of 8 is written as 10.
                cTemp[nWritePos++] = (char)(Fields[1].st_len + 2); 
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                /*
                 * copy the schema bytes (no 0 in front)
                 */
                System.arraycopy(cArray, 4 + nOffset, cTemp, nWritePos, nSchemaLength);
                /*
                 * increase read position (+ schema length byte)
                 */
                nReadPos += (4 + nSchemaLength + nOffset);
                nWritePos += Fields[1].st_len;
            }
    
            if (bUseCreatorAsPrefix) {
                /*
                 * get current schema name and remove trailing 0,
                 * @ and blanks
                 */
                String szTemp = new String(cArray, 4 + nOffset, nSchemaLength);
                // Padding may be NUL, EBCDIC blank (0x40) or ASCII blank (0x20). Stripping in this
                // order drops a mix of them after trailing zeros, so the dot follows the last real
                // creator character.
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x0);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x20);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
                int nRealLength = ExtString.GetLength(szTemp);
                /*
                 * now copy the 4 bytes int as short constant length 0
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);              /* length + 2 bytes is 0            */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                /*
                 * copy the real schema name without padding
                 * characters
                 */
                System.arraycopy(cArray, 4 + nOffset, cTemp, nWritePos, nRealLength);
                // The table name starts right after the dot. Whatever is left of the widened field
                // stays zero.
                cTemp[nWritePos + nRealLength] = cDot;
                /*
                 * copy the table name after separator
                 */
                System.arraycopy(cArray, nReadPos + 4 + nOffset2, cTemp, nWritePos + nRealLength + 1, nTableLength);
                /*
                 * increase READ pointer because we've read the
                 * table name
                 */
                nReadPos += (4 + nTableLength + nOffset2);                      
                /*
                 * increase Write pointer
                 */
                nWritePos += Fields[2].st_len;                                  
            } else {
                /*
                 * copy the length in front of data
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);              /* length + 2 bytes is 0            */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                /*
                 * copy the table name (no 0 in front like
                 * schema !)
                 */
                System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp, nWritePos, nTableLength);
                /*
                 * increase READ pointer because we've read the
                 * table name
                 */
                nReadPos += (4 + nTableLength + nOffset2);                      
                /*
                 * increase Write pointer
                 */
                nWritePos += Fields[2].st_len;                                  
            }
            /*
             * copy the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(Fields[3].st_len + 2);
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * copy the column name (no 0 in front like
             * schema !)
             */
            System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp, nWritePos, nColumnLength);
            /*
             * increase READ pointer because we've read the
             * column name
             */
            nReadPos += (4 + nColumnLength + nOffset3);                         
            /*
             * increase Write pointer
             */
            nWritePos += Fields[3].st_len;                                      
    
            /*
             * map the type name to the JDBC data type
             */
            char[] cTypeName = new char[RS.m_Fields[3].st_len];
            // A name not listed below leaves sDataType at 0, which is Types.NULL, and the switch
            // further down then changes nothing.
            String szTypeName = "";
    
            short sDataType = 0;
    
            bPrecNeeded = false;
            /*
             * get the type name
             */
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, cTypeName.length);
            // Off the Unicode path the type name arrives in EBCDIC and is converted only for this
            // comparison. The cell copied below keeps the original chars.
            if(!(nServerVersion >= 80000 && bUseUtf8)) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
    
            szTypeName = new String(cTypeName);
            // Anything after the first NUL is ignored before trimming, so a zero-padded name still
            // matches.
            if(szTypeName.indexOf((char)0) != -1) { 
                szTypeName = szTypeName.substring(0, szTypeName.indexOf((char)0));
            }
            szTypeName = szTypeName.trim();
            if(szTypeName.equalsIgnoreCase("CHAR")) {
                sDataType = Types.CHAR;
            } else if(szTypeName.equalsIgnoreCase("TEXT")) {
                sDataType = Types.CHAR;
            } else if(szTypeName.equalsIgnoreCase("INTEGER")) {
                sDataType = Types.INTEGER;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DBAINT")) {
                sDataType = Types.INTEGER;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("SMALLINT")) {
                sDataType = Types.SMALLINT;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DBAHW")) {
                sDataType = Types.SMALLINT;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("VARCHAR")) {
                sDataType = Types.VARCHAR;
            } else if(szTypeName.equalsIgnoreCase("DECIMAL")) {
                sDataType = Types.DECIMAL;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DATE")) {
                sDataType = Types.DATE;
            } else if(szTypeName.equalsIgnoreCase("TIMESTMP")) {
                sDataType = Types.TIMESTAMP;
            } else if(szTypeName.equalsIgnoreCase("TIME")) {
                sDataType = Types.TIME;
            } else if(szTypeName.equalsIgnoreCase("LNGVCHAR")) {
                sDataType = Types.LONGVARCHAR;
            } else if(szTypeName.equalsIgnoreCase("LONGVAR")) {
                sDataType = Types.LONGVARCHAR;
            } else if(szTypeName.equalsIgnoreCase("LONGVARG")) {
                sDataType = Types.LONGVARCHAR;
            } else if(szTypeName.equalsIgnoreCase("FLOAT")) {
                sDataType = Types.DOUBLE;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DOUBLE")) {
                sDataType = Types.DOUBLE;
                bPrecNeeded = true;
            }
            szTypeName = "" + sDataType;
            nDTp = sDataType;
            /*
             * copy the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)4;                                       // length always 4 bytes
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * copy DATA_TYPE constant
             */
            int nStoreWritePosDTp = nWritePos;      // reserve 2 bytes
            nWritePos += 2;
            /*
             * copy the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            // TYPE_NAME keeps the source width, e.g. a width of 8 is written as 10.
            cTemp[nWritePos++] = (char)(RS.m_Fields[3].st_len + 2);
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * copy the type name (no 0 in front like schema !)
             */
            System.arraycopy(cArray, 4 + nReadPos, cTemp, nWritePos, RS.m_Fields[3].st_len);
            /*
             * increase READ pointer because we've read the type name
             */
            nReadPos += (4 + RS.m_Fields[3].st_len);                
            /*
             * increase Write pointer
             */
            nWritePos += RS.m_Fields[3].st_len;                     
            /*
             * length in front of COLUMN_SIZE
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            // 6 = 2 marker chars + a 4-char integer.
            cTemp[nWritePos++] = 6;                                     
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
    
            /*
             * store the column length in front of data
             */
            int nStoreWritePosPre = nWritePos;      // reserve 4 bytes
            nWritePos += 4;
            // nSca still holds its starting 0 here, so these cells are always 6 long. Dates and
            // times set -1 later, which changes only the stored bytes.
            char cScaLength = 6;    // six byte unsigned
            if (nSca == -1) {
                cScaLength = 5;        // five byte unsigned
            }
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = cScaLength;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
    
            /*
             * get column precision (length) out of typename string
             */
            cTypeName = new char[7];
            // Precision comes from the first 7 chars of an 11-char source cell (4 length + 7
            // data). "(10,2)" yields "10" (from index 1 up to the comma), a plain "30" parses as
            // is, and unparsable text leaves nPre at 0.
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, 7);
            nReadPos += 11;
            // This conversion depends on stm_type being 2, not on the Unicode test used for the
            // type name.
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            szTypeName = new String(cTypeName, 0, 7);
            szTypeName = szTypeName.trim();
            /*
             * get NUMBER value from string (varchar(n), char(n),
             * long(m)
             */
            int nIndex = 0;
            if ((nIndex = szTypeName.indexOf(',')) != -1) {
                szTypeName = szTypeName.substring(1, nIndex);
                szTypeName = szTypeName.trim();
            }
            try {
                nPre = Integer.parseInt(szTypeName);
            } catch (NumberFormatException e) {}
    
            /*
             * now copy BUFFER_LENGTH output to BBBB
             */
            int nStoreWritePosLen = nWritePos;      // reserve 4 bytes
            nWritePos += 4;
            /*
             * now we have the content
             */
            nLen = nPre;
            /*
             * store the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = cScaLength;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
    
            /*
             * get the scale out of the type string
             */
            cTypeName = new char[7];
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, 7);
            nReadPos += 11;
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            szTypeName = new String(cTypeName, 0, 7);
            szTypeName = szTypeName.trim();
            /*
             * get NUMBER value from string (varchar(n), char(n),
             * long(m)
             */
            nIndex = 0;
            if ((nIndex = szTypeName.indexOf(',')) != -1) {
                // For "(10,2)" the comma is at 3, so substring(4, 5) gives "2". Without a comma
                // the scale is 0.
                szTypeName = szTypeName.substring(nIndex + 1, szTypeName.length() - 1);
                szTypeName = szTypeName.trim();
            } else {
                szTypeName = "0";
            }
            try {
                nSca = Integer.parseInt(szTypeName);
            } catch (NumberFormatException e) {}
    
            /*
             * now copy scale to 6 characters => type length - 2
             */
            int nStoreWritePosSca = nWritePos;      // reserve 4 bytes
            nWritePos += (cScaLength - 2);
            /*
             * store the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = cScaLength;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * the RADIX - default is 10
             */
            nRad = 10;
            /*
             * skip the next entry of the original row
             */
            nReadPos += 11;                                                     
            /*
             * now copy RADIX to 6 characters => type length - 2
             * bytes
             */
            int nStoreWritePosRad = nWritePos;      // reserve 4 bytes
            nWritePos += (cScaLength - 2);
    
            /*
             * get NULLABLE character from old string
             */
            cTypeName = new char[1];
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, cTypeName.length);
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            /*
             * now copy NULLABLE to 6 characters => type length -
             * 2 bytes
             */
            int nNullable = 0;
            // NULLABLE is 0 only for 'N' or NUL; any other char, including lowercase 'n', counts
            // as nullable.
            if (cTypeName[0] != 'N' && cTypeName[0] != 0) {
                nNullable = 1;
            }
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            // Big-endian 4 chars, e.g. 1 becomes 0,0,0,1.
            cTemp[nWritePos++] = (char)((nNullable & 0xFF000000) >> 24);
            cTemp[nWritePos++] = (char)((nNullable & 0xFF0000) >> 16);
            cTemp[nWritePos++] = (char)((nNullable & 0xFF00) >> 8);
            cTemp[nWritePos++] = (char)(nNullable & 0xFF);
    
            /* remarks */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            /* column def */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            /* SQL DATA TYPE */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; /* zero */
    
            /* SQL DATETIME SUB */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; /* zero */
    
            /* char octetlength */
            int nCharOctetLength = -1;
            // CHAR gives 255 and the variable-length types give 0x7FFF (32767). Other types get a
            // null cell.
            if (sDataType == Types.CHAR || sDataType == Types.BINARY) {
                nCharOctetLength = 255;
            }
            if (sDataType == Types.VARCHAR || sDataType == Types.LONGVARCHAR || sDataType == Types.VARBINARY || sDataType == Types.LONGVARBINARY) {
                nCharOctetLength = 0x7FFF;
            }
            if (nCharOctetLength != -1) {
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 6;
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                cTemp[nWritePos++] = (char)((nCharOctetLength & 0xFF000000) >> 24);
                cTemp[nWritePos++] = (char)((nCharOctetLength & 0xFF0000) >> 16);
                cTemp[nWritePos++] = (char)((nCharOctetLength & 0xFF00) >> 8);
                cTemp[nWritePos++] = (char)(nCharOctetLength & 0xFF);
            }  else {
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 3;
                cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
            }
            /* ordinal position */
            nReadPos += 5;
            cTypeName = new char[2];
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, 2);
            int nColNr = (cTypeName[0] * 256) + cTypeName[1];
            /*
             * now copy ORDINAL_POSITION to 6 characters => type
             * length - 2 bytes
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            cTemp[nWritePos++] = (char)((nColNr & 0xFF000000) >> 24);
            cTemp[nWritePos++] = (char)((nColNr & 0xFF0000) >> 16);
            cTemp[nWritePos++] = (char)((nColNr & 0xFF00) >> 8);
            cTemp[nWritePos++] = (char)(nColNr & 0xFF);
    
            /* IS_NULLABLE */
            /*
             * get NULLABLE character from old string
             */
            cTypeName = new char[1];
            // nReadPos - 1 equals the old nReadPos + 4, the same source char the NULLABLE test
            // read. Here 'n', 'N' and '0' mean NO, which differs from the NULLABLE test above.
            System.arraycopy(cArray, nReadPos - 1, cTypeName, 0, cTypeName.length);
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            // The cell width comes from Fields[17], so "YES" or "NO" is followed by zeros.
            char[] cIsNullable = new char[] { 'Y', 'E', 'S' };  // 3 bytes
            /*
             * now copy IsNullable to 3 characters
             */
            if (cTypeName[0] == 'n' || cTypeName[0] == 'N' || cTypeName[0] == '0') {
                cIsNullable = new char[] { 'N', 'O' };  // 2 bytes
            }
            if(!(nServerVersion >= 80000 && bUseUtf8)) {
                // Off the Unicode path the answer is written in EBCDIC to match the other text
                // cells.
                cIsNullable = m_CHManager.ASCII_EBCDIC(cIsNullable, cIsNullable.length, (short)Utilities.CONV_OEM);
            }
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(2 + Fields[17].st_len);
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            System.arraycopy(cIsNullable, 0, cTemp, nWritePos, cIsNullable.length);
            nWritePos += Fields[17].st_len;
    
            /*
             * four empty columns (length 3, 0xFF bytes)
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            /*
             * last column: length 2, two zero bytes
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
    
            /*
             * modify the type info
             */
            switch (sDataType) {
                case Types.CHAR :
                    break;
                case Types.DECIMAL :
                    nLen = nPre + 2;
                    break;
                case Types.INTEGER :
                    nPre = 10;
                    nLen = 4;
                    nSca = 0;
                    break;
                case Types.SMALLINT :
                    nPre = 5;
                    nLen = 2;
                    nSca = 0;
                    break;
                case Types.TINYINT :
                    break;
                case Types.DOUBLE :
                    nPre = 15;
                    nLen = 8;
                    nSca = 0;
                    break;
                case Types.VARCHAR :
                    break;
                case Types.DATE :
                    nPre = 10; // length in datatype
                    nLen = 6;  // length in bytes
                    nSca = -1; // no scale; undefined values
                    nRad = -1; // radix
                    break;
                case Types.TIME :
                    nPre = 8; // length in datatype
                    nLen = 6; // length in bytes
                    nSca = -1; // no scale; undefined values
                    nRad = -1; // radix
                    break;
                case Types.TIMESTAMP :
                    nPre = 26; // length in datatype
                    nLen = 16; // length in bytes
                    nSca = -1; // no scale; undefined values
                    nRad = -1; // radix
                    break;
                default :
                    break;
            }
            /*
             * now copy DATA_TYPE to BB
             */
            cTemp[nStoreWritePosDTp + 0] = (char)((nDTp & 0xFF00) >> 8);
            cTemp[nStoreWritePosDTp + 1] = (char)(nDTp & 0xFF);
            /*
             * now copy COLUMN_SIZE to AAAA
             */
            cTemp[nStoreWritePosPre + 0] = (char)((nPre & 0xFF000000) >> 24);
            cTemp[nStoreWritePosPre + 1] = (char)((nPre & 0xFF0000) >> 16);
            cTemp[nStoreWritePosPre + 2] = (char)((nPre & 0xFF00) >> 8);
            cTemp[nStoreWritePosPre + 3] = (char)(nPre & 0xFF);
            /*
             * now copy BUFFER_LENGTH to BBBB
             */
            cTemp[nStoreWritePosLen + 0] = (char)((nLen & 0xFF000000) >> 24);
            cTemp[nStoreWritePosLen + 1] = (char)((nLen & 0xFF0000) >> 16);
            cTemp[nStoreWritePosLen + 2] = (char)((nLen & 0xFF00) >> 8);
            cTemp[nStoreWritePosLen + 3] = (char)(nLen & 0xFF);
            /*
             * now copy scale to 6 characters => type length - 2
             * bytes
             */
            if (nSca != -1) {
                cTemp[nStoreWritePosSca + 0] = (char)((nSca & 0xFF000000) >> 24);
                cTemp[nStoreWritePosSca + 1] = (char)((nSca & 0xFF0000) >> 16);
                cTemp[nStoreWritePosSca + 2] = (char)((nSca & 0xFF00) >> 8);
                cTemp[nStoreWritePosSca + 3] = (char)(nSca & 0xFF);
            } else {
                /* undef values */
                cTemp[nStoreWritePosSca + 0] = 0xFF;
                cTemp[nStoreWritePosSca + 1] = 0xFF;
                cTemp[nStoreWritePosSca + 2] = 0xFF;
            }
            /*
             * now copy radix
             */
            if (nSca != -1) {
                cTemp[nStoreWritePosRad + 0] = (char)((nRad & 0xFF000000) >> 24);
                cTemp[nStoreWritePosRad + 1] = (char)((nRad & 0xFF0000) >> 16);
                cTemp[nStoreWritePosRad + 2] = (char)((nRad & 0xFF00) >> 8);
                cTemp[nStoreWritePosRad + 3] = (char)(nRad & 0xFF);
            } else {
                /* undef values */
                cTemp[nStoreWritePosRad + 0] = 0xFF;
                cTemp[nStoreWritePosRad + 1] = 0xFF;
                cTemp[nStoreWritePosRad + 2] = 0xFF;
            }
            /*
             * insert modified rows into ResultSet
             */
            RS.m_Rows.removeElementAt(i);
            RS.m_Rows.insertElementAt(cTemp, i);
        }
        /*
         * replace fields of result set and correct column numbers
         */
        RS.m_Fields = Fields;
        /*
         * number of columns is set to 22
         */
        RS.m_ThisRow = new char[Fields.length][];
        RS.m_Stmt.stm_ncols = 22;
        RS.m_Stmt.stm_ntcols = 22;
        RS.m_Stmt.stm_fields = Fields;
    
        return RS;
    }

}
