package SymeVio;
import java.util.Vector;

public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	private Connection      m_Connection			       ;
	private CHManager		m_CHManager = null;
	
    /**
     * Turns each input row, which describes one index and holds all its key columns in one list,
     * into one output row per key column in the 13-column getIndexInfo layout. RS is changed in
     * place and returned, and the caller's Fields array is modified and becomes RS's field list.
     */
    private ResultSet CreateSQLIndicesResultSetForSqlDS(ResultSet RS, FIELD []Fields, boolean bUnique)
    {
        //constants
        boolean bPrecNeeded = false;
        boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
        final int nServerVersion = GetServerVersion();
        final boolean bUseUtf8 = m_Connection.CanUseUtf8();
        final int nSizeCorrected = 4;
        // Input widths are kept because fixed-length columns carry no length of their own and take
        // their data length from these.
        final short sFieldLenOrig1 = RS.m_Fields[0].st_len;
        final short sFieldLenOrig2 = RS.m_Fields[1].st_len;
        final short sFieldLenOrig3 = RS.m_Fields[3].st_len;
        final short sFieldLenOrig4 = RS.m_Fields[4].st_len;
        
        if (bUseCreatorAsPrefix)
        {
            //for creator.tablename, we ignore Fields[1] and write creator.table to fields 2
            Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
            Fields[1].st_len = 1;
            //recalculate the positions of the following fields
            for (int i = 2; i < Fields.length; i++)
            {
                // Each field starts 2 chars after the previous field's data ends. This uses the
                // new widths, so it must follow the two assignments above. Example: Fields[1] at
                // 10 with width 1 puts Fields[2] at 13.
                Fields[i].st_pos = (short) (Fields[i-1].st_pos + Fields[i-1].st_len + 2);
            }
        }

        //copy ccsids
        Fields [1].st_ccsid = RS.m_Fields[0].st_ccsid;
        Fields [2].st_ccsid = RS.m_Fields[1].st_ccsid;
        Fields [3].st_ccsid = RS.m_Fields[2].st_ccsid;
        Fields [5].st_ccsid = RS.m_Fields[3].st_ccsid;
        Fields [8].st_ccsid = RS.m_Fields[4].st_ccsid;
        Fields [9].st_ccsid = RS.m_Fields[4].st_ccsid;
        
        char cDot = 'K';

        char cBlank = '@';

        // The separator is the plain '.' only for schema data in ccsid 1208 on the UTF-8 path.
        // Otherwise the value above is written as is, since those rows are not converted.
        if (nServerVersion >= 80000 && Fields [1].st_ccsid == 1208 && bUseUtf8)
        {
            cDot = '.';
            cBlank = ' ';
        }

        final int nRows = RS.m_Rows.size();
        int nColNr = 1;
        final int nVarSizeAsShort = 2;
        Vector NewRows = new Vector(nRows, 10);

        for (int i = 0; i < nRows; i++)
        {
            char []cTemp;
            char []cArray = (char []) RS.m_Rows.elementAt(i);
            // Room for every field up to the end of the last one (index 12), plus a 4-char length
            // prefix per field.
            cTemp = new char[Fields[12].st_pos + Fields[12].st_len + 2 + Fields.length * nSizeCorrected];
            
            //get data start pos
            int nPos = 0;
            // Each input field has a 4-char big-endian length, one byte per char. The 5 extra
            // chars skipped after the table are the non-unique flag's prefix and its single char.
            int nSchemaLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nSchemaLength + nSizeCorrected;

            int nTableLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nTableLength + nSizeCorrected + 1 + nSizeCorrected;

            int nIndexLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nIndexLength + nSizeCorrected;

            int nColumnLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nColumnLength + nSizeCorrected;

            int nOffset = nVarSizeAsShort;
            int nOffset2 = nVarSizeAsShort;
            int nOffset3 = nVarSizeAsShort;
            int nOffset4 = nVarSizeAsShort;

            if (nServerVersion >= 80000 && bUseUtf8)
                nOffset = nOffset2 = nOffset3 = nOffset4 = 0;
            else
            {
                // On this path a variable field holds a 2-char length after its 4-char prefix, so
                // reading restarts at 4. Example: chars 0 and 12 give length 12.
                nPos = nVarSizeAsShort * 2;
                // Fixed-length columns (st_htype 1) take their width from the input field and have
                // no 2-char length, so their offset drops to 0.
                if (RS.m_Fields[0].st_htype == 1) //fixed length, no length prefix
                {
                   nSchemaLength = sFieldLenOrig1;
                   nOffset = 0;
                   
                }
                else
                    nSchemaLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
                nPos += nSchemaLength + nOffset + nSizeCorrected;

                if (RS.m_Fields[1].st_htype == 1)
                {
                  nTableLength = sFieldLenOrig2;
                  nOffset2 = 0;
                }
                else
                  nTableLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
                nPos += nTableLength + nOffset2 + nSizeCorrected + 1 + nSizeCorrected;

                if (RS.m_Fields[3].st_htype == 1)
                {
                   nIndexLength = sFieldLenOrig3;   
                   nOffset3 = 0;
                }
                else
                   nIndexLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
                nPos += nIndexLength + nOffset3 + nSizeCorrected;
                
                if (RS.m_Fields[4].st_htype == 1)
                {
                  nColumnLength = sFieldLenOrig4;
                  nOffset4 = 0;
                }
                else
                  nColumnLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
            }
            
            int nReadPos = 0;
            int nWritePos = 0;

            //====================================
            //copy qualifier / catalog
            //====================================
            {
                //Catalog null
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 3; //Len
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
    
            }

            //====================================
            //copy schema/owner
            //=================
            if (bUseCreatorAsPrefix)
            {
                //Schema null
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 3; //Len
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
            }
            else
            {
            	//Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = (char)(Fields[1].st_len + 2); //Len
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 1;
                // Copies at most the column width. The rest of the slot stays 0 from the new
                // array, and the write position always advances by the full width.
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset, cTemp, nWritePos, Math.min(Fields[1].st_len, nSchemaLength));
                nReadPos += nSizeCorrected + nSchemaLength + nOffset;
                nWritePos += Fields[1].st_len;
            }

            //====================================
            //copy table name
            //=================
            if (bUseCreatorAsPrefix)
            {
                //cut schema @@@@@@ part
                String szTemp = new String(cArray, nSizeCorrected + nReadPos + nOffset, nSchemaLength);
                // Trailing padding is stripped as '@', then ' ', then '@', so the dot follows the
                // last real creator char.
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@'); 
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' '); 
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@'); 
                int nRealLength= ExtString.GetLength(szTemp);

                //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2); //Len
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 1;
                //let's cut the hex 4040402040404040 
                //copy schema name with dot
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset, cTemp, nWritePos, nRealLength);
                cTemp[nWritePos + nRealLength] = cDot;
                // Table data follows the dot, past the table's own 4-char prefix and its 2-char
                // length.
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset + nSchemaLength + nSizeCorrected + nOffset2, cTemp, nWritePos + nRealLength + 1, Math.min(Fields[2].st_len, nTableLength));
                nReadPos += nSizeCorrected  + nOffset + nSchemaLength + nSizeCorrected + nOffset2 + nTableLength;
                nWritePos += Fields[2].st_len;

            }
            else
            {
                //we have to omit schema part
                //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2); //Len
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 1;
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset2, cTemp, nWritePos, nTableLength);
                nReadPos += nSizeCorrected + nTableLength + nOffset2;
                nWritePos += Fields[2].st_len;
            }

            //===============================
            //Non-Unique  -  ignore next nSizeCorrected + 1 bytes
            //===============================
            char []c = new char [1];
            System.arraycopy(cArray, nSizeCorrected + nReadPos, c, 0, 1);
            nReadPos += 5;
            // The flag is compared in ASCII, so on the non-UTF-8 path it is converted first and
            // the 'Y' or 'N' is converted back before writing.
            if (nServerVersion < 80000 || !bUseUtf8)
                c = m_CHManager.EBCDIC_ASCII(c, 1, Utilities.CONV_ANSI);

            boolean bNonUnique = true;
            // Only 'U' makes NON_UNIQUE 'N'. Every other code, 'D' included, gives 'Y' whatever
            // bUnique is.
            if ((!bUnique || c[0] != 'D') && c[0] == 'U') 
            {
                bNonUnique = false;
            }
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            if (bNonUnique)
                c[0] = 'Y';
            else
                c[0] = 'N';

            if (nServerVersion < 80000 || !bUseUtf8)
                c = m_CHManager.ASCII_EBCDIC(c, 1, (short) Utilities.CONV_OEM);
            cTemp[nWritePos++] = c[0];
            
            //===============================
            //INDEX_QUALIFIER len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            // 4 + 251 = 255, so this null field holds two 0xff chars.
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            
            //====================================
            //copy index name
            //=================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0; //Len
            cTemp[nWritePos++] = (char)(Fields[5].st_len + 2); //Len
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset3, cTemp, nWritePos, Math.min(Fields[5].st_len, nIndexLength));
            nReadPos += nSizeCorrected + nIndexLength + nOffset3;
            nWritePos += Fields[5].st_len;
            
            //===============================
            //TYPE len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 4;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            // TYPE is the short 3, which is DatabaseMetaData.tableIndexOther.
            cTemp[nWritePos++] = (char)(0);
            cTemp[nWritePos++] = (char)(3);
            
            //====================================
            //ORDINAL_POS
            //=================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0; //Len
            cTemp[nWritePos++] = 4; //Len
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            // Only reserved here; each column's position is filled in the loop below.
            int nOrdinalPos = nWritePos;
            nWritePos += 2;
            
            //====================================
            //COLUMN_NAME
            //=================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0; //Len
            cTemp[nWritePos++] = (char)(Fields[8].st_len + 2); //Len
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            int nColumnNamePos = nWritePos;
            // The whole column list is read once. The name slot stays zero so each row's name
            // lands in a cleared slot.
            String szColumns = new String(cArray, nSizeCorrected + nReadPos + nOffset4, nColumnLength);
            nWritePos += Fields[8].st_len;

            //===============================
            //ASC_OR_DESC
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            int nAscOrDescPos = nWritePos;
            cTemp[nWritePos++] = 0;
            
            //===============================
            //CARDINALITY len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);

            //===============================
            //PAGES len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);

            //===============================
            //FILTER_CONDITION len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);

            //save an copy to store
            char []cStored;
            // The template is taken before any per-column data is written, so ORDINAL_POS,
            // COLUMN_NAME and ASC_OR_DESC start clear in every row cloned from it.
            cStored = (char [])cTemp.clone();
            
            nColNr = 1;
            char [] cConvert = {',','-'};
            
            // Separators are matched against unconverted data, so on the non-UTF-8 path the
            // separators are converted instead of the list.
            if (nServerVersion < 80000 || !bUseUtf8)
            	cConvert = m_CHManager.ASCII_EBCDIC(cConvert, 2, (short) Utilities.CONV_OEM);
            	
            String szKomma = new String(cConvert, 0, 1);
            String szMinus = new String(cConvert, 1, 1);
            
            while (true)
            {
            	String szColumn;
            	//parse columns and write single rows
            	int nIndex = szColumns.indexOf(szKomma);
            	if (nIndex != -1)
            		szColumn = szColumns.substring(0, nIndex);
            	else
            		szColumn = szColumns;
            	// An entry starting with char 0 is padding and ends the list. Entries must not be
            	// empty, or charAt throws.
            	if (szColumn.charAt(0) == (char)0) break;
            	
            	// The first char of each entry is a sign: '-' means descending, anything else
            	// ascending. The name starts at char 1.
            	if (szColumn.charAt(0) == szMinus.charAt(0))
                    c[0] = 'D';
                else
                   	c[0] = 'A';
                    
                if (nServerVersion < 80000 || !bUseUtf8)
                	c = m_CHManager.ASCII_EBCDIC(c, 1, (short) Utilities.CONV_OEM);
                
                cTemp[nAscOrDescPos] = c[0];
            	szColumn.getChars(1, ExtString.GetLength(szColumn), cTemp, nColumnNamePos);
                //copy upper and lower bytes
                cTemp[nOrdinalPos] = (char)((nColNr & 0xff00) >> 8);
                cTemp[nOrdinalPos + 1] = (char)((nColNr & 0x00ff));

                //insert completed row to index resultset
                NewRows.addElement(cTemp);
                
                if (nIndex != -1)
            	{
                	// Skips the separator and the char after it.
                	szColumns = szColumns.substring(nIndex + 2);
                	if (szColumns.length() == 0 || szColumns.charAt(0) == (char)0) break;
                	cTemp = (char[])cStored.clone();
                	nColNr++;
                	
            	}
                else
                	break;
            }
        }
        
    	RS.m_Fields = Fields;
    	RS.m_Rows = NewRows;
        RS.m_ThisRow = new char [Fields.length][];
        // The row count is cast to short, so more than 32767 rows would wrap.
        RS.m_Stmt.stm_nrows = (short)RS.m_Rows.size();
        RS.m_Stmt.stm_ncols = (short)13;
        RS.m_Stmt.stm_ntcols = (short)13;
        RS.m_Stmt.stm_fields = Fields;
        
    	return RS;
    }
}
