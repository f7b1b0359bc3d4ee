package SymeVio;
import java.sql.Types;
import java.util.Vector;

/**
 * Implements the JDBC metadata interface; the method below rewrites a column result set in place
 * into the version-columns layout.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	private Connection m_Connection;	
	private CHManager m_CHManager = null;
	private IniChecker m_IniChecker = null;

	// Rebuilds the rows of the column result set into the eight-column version-columns layout.
	private ResultSet CreateSQLVersionColumnsResultSet(ResultSet RS, FIELD[] Fields)
	{
			// Stores the server version
			int nServerVersion = GetServerVersion();
			boolean bUseUtf8 = ((Connection)m_Connection).CanUseUtf8();

			// Get the original field lengths
			short sFieldLenOrig1 = RS.m_Fields[0].st_len;
			short sFieldLenOrig2 = RS.m_Fields[1].st_len;
			short sFieldLenOrig3 = RS.m_Fields[2].st_len;
			// Output column 1 holds the column name (source field 2) and output column 3 holds the
			// type name (source field 3), so each takes its source's ccsid to decode the same way.
			Fields[1].st_ccsid = RS.m_Fields[2].st_ccsid;
			Fields[3].st_ccsid = RS.m_Fields[3].st_ccsid;

			int nRows = RS.m_Rows.size();
			Vector NewRows = new Vector(nRows, 10);

			String szDBType = m_IniChecker.GetDataBaseType();
			boolean bSqlEngine = szDBType.equals("SQL");

			for (int i=0; i<nRows; i++)
			{
				char[] cArray = (char[])RS.m_Rows.elementAt(i);
				// Sized to the end of the last output field plus slack: two chars, and four per
				// field for the length prefixes.
				char[] cTemp = new char[Fields[7].st_pos + Fields[7].st_len +2 +Fields.length*4];
	
				int nPos = 0;
				// Each source field starts with a 4-char big-endian length; for example 0,0,0,6
				// gives 6.
				int nSchemaLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) + (cArray[nPos+2] << 8) + cArray[nPos+3];			
				nPos += nSchemaLength + 4;
				int nTableLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) + (cArray[nPos+2] << 8) + cArray[nPos+3];
				nPos += nTableLength + 4;
				int nColumnLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) + (cArray[nPos+2] << 8) + cArray[nPos+3];

				// Get the true field length
				int nOffset = 2, nOffset2 = 2, nOffset3 = 2;
				if(!bSqlEngine)
				{
					// From server version 80000 with UTF-8 the 4-char lengths read above are kept,
					// and no 2-char length head is skipped.
					if((nServerVersion >= 80000) && bUseUtf8)
						nOffset = nOffset2 = nOffset3 = 0;
					else
					{
						// Otherwise lengths are re-read from the 2-char head after each 4-char
						// prefix; an htype 1 field has a fixed width, takes its original st_len
						// and has no head.
						nPos = 4;
						if (RS.m_Fields[0].st_htype == 1)
						{
							nSchemaLength = sFieldLenOrig1;
							nOffset = 0;
						}
						else
						{
							if (RS.m_Fields[0].st_null != 0)
								nPos += 2;
							// A 2-char length; for example 0,12 gives 12.
							nSchemaLength = cArray[nPos+0] * 256 + cArray[nPos+1];
						}

						nPos += nSchemaLength + nOffset + 4;
		
						if (RS.m_Fields[1].st_htype == 1)
						{
							nTableLength = sFieldLenOrig2;
							nOffset2 = 0;
						}
						else
						{
							if (RS.m_Fields[0].st_null != 0)
								nPos += 2;
							nTableLength = cArray[nPos+0] * 256 + cArray[nPos+1];
						}

						nPos += nTableLength + nOffset2 + 4;

						if (RS.m_Fields[2].st_htype == 1)
						{
							nColumnLength = sFieldLenOrig3;
							nOffset3 = 0;
						}
						else
							nColumnLength = cArray[nPos+0] * 256 + cArray[nPos+1];										
					}
				}
				else
					nOffset = nOffset2 = nOffset3 = 0;

				// Reading restarts at the row start; the two steps below skip the schema and table
				// fields.
				nPos = 0;
				int nPos2 = 0;
				// Each output field is a 4-char length prefix, then a 2-char head, then the value.
				// This first field has length 2 and the value 0xFF,0xFF, the same pair written
				// below for a scale of -1.
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 2;

				cTemp[nPos2++] = (char)(0xFF);
				cTemp[nPos2++] = (char)(0xFF);

				nPos += 4 + nSchemaLength + nOffset;
		//		SchemaName: MySchema
				nPos += 4 + nTableLength + nOffset2;
		//		TableName:  MyTable
				// The SQL engine uses the fixed field lengths of the column result set directly.
				if (bSqlEngine)
				{
					// The SQL engine's schema and table fields are fixed width, so the offset
					// comes from the declared st_len, not from the row's length prefixes.
					nPos = 4 + RS.m_Fields[0].st_len + 4 + RS.m_Fields[1].st_len;
					// Null indicator (if present)
					if (RS.m_Fields[0].st_null != 0)
						nPos += 2;
					if (RS.m_Fields[1].st_null != 0)
						nPos += 2;
				}

					
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = (char)(Fields[1].st_len + 2);
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;

				// Null indicator (if present)
				if (RS.m_Fields[2].st_null != 0)
					nPos += 2;

				if (bSqlEngine)
					System.arraycopy(cArray, 4  + nPos, cTemp, nPos2, RS.m_Fields[0].st_len);
				else
					System.arraycopy(cArray, 4  + nPos + nOffset3, cTemp, nPos2, nColumnLength);

				if (bSqlEngine)
					nPos += 4 + RS.m_Fields[2].st_len;
				else
					nPos += 4 + nColumnLength + nOffset3;

				nPos2 += Fields[1].st_len;
		//		DataColumnName: MyColumn

				// Null indicator (if present)
				if (bSqlEngine && RS.m_Fields[3].st_null != 0)
					nPos += 2;

				// The type name is read twice, raw and converted from EBCDIC when the server is
				// older than 80000 or UTF-8 is off. A match in either form counts.
				String szDataType = new String(cArray, 4 + nPos, RS.m_Fields[3].st_len);
				szDataType = szDataType.toUpperCase();

				char szWork[] = new char[RS.m_Fields[3].st_len];
				System.arraycopy(cArray, 4 + nPos, szWork, 0, szWork.length);				
				if((nServerVersion < 80000) || (!bUseUtf8)) 
					szWork = m_CHManager.EBCDIC_ASCII(szWork, szWork.length, Utilities.CONV_ANSI);
				String szDataType2 = new String(szWork);
				szDataType2 = szDataType2.toUpperCase();
				
				// -2 means the value is not derived here, so it is copied from the source row. -1
				// is written as 0xFF,0xFF.
				int nDataType=Types.OTHER, nPrecision=-2, nLength=-2, nScale=-2, nRadix=-2;
								
				// Order matters: TIMESTMP is tested before TIME, so timestamps are not mapped to
				// TIME.
				if ((szDataType.indexOf("CHAR") != -1) ||
				   (szDataType2.indexOf("CHAR") != -1)) 
				{
					nDataType = Types.CHAR;
				}					
				else if ((szDataType.indexOf("TEXT") != -1) ||
				        (szDataType2.indexOf("TEXT") != -1))
				{
					nDataType = Types.CHAR;
				}
				else if ((szDataType.indexOf("INTEGER") != -1) ||
				        (szDataType2.indexOf("INTEGER") != -1) ||
				          (szDataType.indexOf("DBAINT") != -1) ||
				         (szDataType2.indexOf("DBAINT") != -1))
				{
					nDataType = Types.INTEGER;
					nPrecision = 4;
					nLength = 10;
					nScale = 0;
				}
				else if ((szDataType.indexOf("SMALLINT") != -1) ||
				         (szDataType2.indexOf("SMALLINT") != -1))
				{
					nDataType = Types.SMALLINT;
					nPrecision = 2;
					nLength = 5;
					nScale = 0;
				}
				else if ((szDataType.indexOf("DBAHW") != -1) ||
				        (szDataType2.indexOf("DBAHW") != -1))
				{
					nDataType = Types.SMALLINT;
				}
				else if ((szDataType.indexOf("VARCHAR") != -1) ||
				        (szDataType2.indexOf("VARCHAR") != -1))
				{
					nDataType = Types.VARCHAR;
				}
				else if ((szDataType.indexOf("DECIMAL") != -1) ||
				        (szDataType2.indexOf("DECIMAL") != -1))
				{
					nDataType = Types.DECIMAL;
				}
				else if ((szDataType.indexOf("DATE") != -1) ||
				        (szDataType2.indexOf("DATE") != -1))
				{
					nDataType = Types.DATE;
					nPrecision = 6;
					nLength = 10;
					nScale = -1;
					nRadix = -1;
				}
				else if ((szDataType.indexOf("TIMESTMP") != -1) ||
				        (szDataType2.indexOf("TIMESTMP") != -1))
				{
					nDataType = Types.TIMESTAMP;
					nPrecision = 16;
					nLength = 26;
					nScale = -1;
					nRadix = -1;
				}
				else if ((szDataType.indexOf("TIME") != -1) ||
				        (szDataType2.indexOf("TIME") != -1))
				{
					nDataType = Types.TIME;
					nPrecision = 6;
					nLength = 8;
					nScale = -1;
					nRadix = -1;
				}
				else if ((szDataType.indexOf("LNGVCHAR") != -1) ||
				        (szDataType2.indexOf("LNGVCHAR") != -1))
					nDataType = Types.LONGVARCHAR;
				else if ((szDataType.indexOf("LONGVAR") != -1) ||
				        (szDataType2.indexOf("LONGVAR") != -1))
					nDataType = Types.LONGVARCHAR;
				else if ((szDataType.indexOf("FLOAT") != -1) ||
				        (szDataType2.indexOf("FLOAT") != -1) ||
				        (szDataType.indexOf("DOUBLE") != -1) ||
				        (szDataType2.indexOf("DOUBLE") != -1))
				{
					nDataType = Types.DOUBLE;
					nPrecision = 8;
					nLength = 15;
					nScale = 0;
				}
				// Decimal columns: read precision and scale from the following fields
				if (nDataType == Types.DECIMAL)
				{
					// Precision comes from source field 4 and scale from field 6; field 5 is
					// stepped over. The SQL engine may put a 2-char null indicator before each
					// one.
					int nTempPos = 4 + nPos + RS.m_Fields[3].st_len + 4;

					// Null indicator (if present)
					if (bSqlEngine && RS.m_Fields[4].st_null != 0)
						nTempPos += 2;
					nPrecision = cArray[nTempPos+0] * 256 + cArray[nTempPos+1];
					nLength = nPrecision;
					nTempPos += 4 + RS.m_Fields[4].st_len;

					// Null indicator (if present)
					if (bSqlEngine && RS.m_Fields[5].st_null != 0)
						nTempPos += 2;

					nTempPos += 4 + RS.m_Fields[5].st_len;

					// Null indicator (if present)
					if (bSqlEngine && RS.m_Fields[6].st_null != 0)
						nTempPos += 2;

					nScale = cArray[nTempPos+0] * 256 + cArray[nTempPos+1];

					// For example DECIMAL(4,0) is reported as SMALLINT and DECIMAL(9,0) as
					// INTEGER. DECIMAL(10,2) stays DECIMAL with length 13.
					if ((nPrecision <= 4) && (nScale==0))
					{
						nDataType = Types.SMALLINT;
						nPrecision = 2;
						nLength = 5;
					}
					else if ((nPrecision <= 9) && (nScale==0))
					{
						nDataType = Types.INTEGER;
						nPrecision = 4;
						nLength = 10;
					}
					else
						nLength = nPrecision + 3;
				}

		//		DataType:
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 4;
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;
				int nStoreWritePosDataType = nPos2;
				// The type is written as a 2-char big-endian value; for example Types.DECIMAL (3)
				// gives 0,3.
				cTemp[nPos2++] = (char)(((short)nDataType & 0xFF00) >> 8);
				cTemp[nPos2++] = (char)((short)nDataType & 0xFF);
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = (char)(Fields[3].st_len + 2);
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;
				System.arraycopy(cArray, 4 + nPos, cTemp, nPos2, RS.m_Fields[3].st_len);

				nPos += 4 + RS.m_Fields[3].st_len;
				nPos2 += Fields[3].st_len;
		//		DataTypeName:   DECIMAL, CHAR, ...
				
				if(szDBType.equals("SQLDS"))
				{
					// Size and digits arrive as text, e.g. "(size,digits)"
					char c[] = new char[7]; // 7 wide for the maximum field length
					// Size and digits arrive as 7 chars of text. For example "(10,2)" gives size
					// 10 and digits 2. Text without a comma is parsed whole as the size, with
					// digits 0.
					System.arraycopy(cArray, 4+nPos, c, 0, 7); 
					nPos += 11;
					
					if(RS.m_Stmt.stm_type == 2 && !bUseUtf8)
						c = m_CHManager.EBCDIC_ASCII(c, 7, Utilities.CONV_ANSI);
					
					String szSize = new String(c, 0, 7); // 7 is the maximum field length
					szSize = szSize.trim();
					int nIndex = 0;  
					// Get the stop point, in case the value was returned in the format  '(x,y)'
					if ((nIndex = szSize.indexOf(','))!=-1)
					{
						// This assumes one leading char, the '(', before the size.
						szSize = szSize.substring(1, nIndex);  // Adjust to get the proper size.
						szSize = szSize.trim();
					}
						
					// If the text does not parse, nPrecision keeps the value set by the type
					// mapping.
					try 
					{
						nPrecision=Integer.parseInt( szSize );
						// Length will be set after the digit check 
					}
					catch (NumberFormatException e)
					{
						// ignore these exception 
					}
					
					String szDigits = new String(c, 0, 7); // 7 is the maximum field length
					szDigits = szDigits.trim();
					nIndex = 0;
					// Get the stop point, in case the value was returned in the format  '(x,y)'
					if ((nIndex = szDigits.indexOf(','))!=-1)
					{
						szDigits = szDigits.substring(nIndex+1, szDigits.length()-1);
						szDigits = szDigits.trim();
					}
					else
					{
						szDigits = "0";   // Default is you only have the SIZE specified.
					}
					try 
					{
						nScale = Integer.parseInt( szDigits );
					}
					catch (NumberFormatException e)
					{
						// ignore these exception 
					}
	
					if (nDataType == Types.DECIMAL)
					{
						nLength = nPrecision + 3;
					}

			//		ColumnSize:
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(6);
					
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(((short)nPrecision & 0xFF00) >> 8);
					cTemp[nPos2++] = (char)((short)nPrecision & 0xFF);
					
					// With no length derived, the buffer length falls back to the precision.
					if (nLength == -2) nLength = nPrecision;
		//		BufferLength:   Depends on the column size
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(6);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
														
					cTemp[nPos2++] = (char)(((short)nLength & 0xFF00) >> 8);
					cTemp[nPos2++] = (char)((short)nLength & 0xFF);
					nPos += 11;
					
			//		DecimalDigit:
					nPos += 11;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(6);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;

					cTemp[nPos2++] = (char)(((short)nScale & 0xFF00) >> 8);
					cTemp[nPos2++] = (char)((short)nScale & 0xFF);
	
				} 
					
				else 
				{					
					// ColumnSize: Number of digits
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(Fields[4].st_len + 2);
					
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					
					if (nPrecision==-2)
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						// The source value is copied as is; the 2 zero chars just written form its
						// head.
						if (bSqlEngine && RS.m_Fields[4].st_null != 0)  
						{
							// Skip the null indicator field
							nPos += 2;
						}
						
						System.arraycopy(cArray, 4 + nPos, cTemp, nPos2, RS.m_Fields[4].st_len);
					}
					else
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						// These writes do not advance nPos2; the step below moves past the field
						// width minus the 2 zero chars already written.
						cTemp[nPos2+0] = (char)(((short)nPrecision & 0xFF00) >> 8);
						cTemp[nPos2+1] = (char)((short)nPrecision & 0xFF);
					}
					
					nPos += 4 + RS.m_Fields[4].st_len;
					// For example with a field width of 4, two chars have been written, so nPos2
					// moves 2 more.
					nPos2 += Fields[4].st_len - 2; 
				
			//		BufferLength: Maximum number of bytes
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(Fields[5].st_len + 2);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					
					if (nLength == -2)
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						
						if (bSqlEngine && RS.m_Fields[5].st_null != 0)
						{
							// Skip the null indicator field
							nPos += 2;
						}				

						System.arraycopy(cArray, 4 + nPos,cTemp, nPos2, RS.m_Fields[5].st_len);
					}
					else
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						cTemp[nPos2+0] = (char)(((short)nLength & 0xFF00) >> 8);
						cTemp[nPos2+1] = (char)((short)nLength & 0xFF);
					}
								
					nPos += 4 + RS.m_Fields[5].st_len;
					nPos2 += Fields[5].st_len - 2;
								
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(Fields[6].st_len + 2);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;			
					
					// A scale of -2 copies the source digits; -1 (DATE, TIME, TIMESTAMP) writes
					// 0xFF,0xFF; otherwise the scale is written as a 2-char value.
					if (nScale == -2) {
					// Take the digit field as it is from the column result set
						if (bSqlEngine && RS.m_Fields[6].st_null != 0)
						{
							// Skip the null indicator field
							nPos += 2;
						}				

						System.arraycopy(cArray, 4 + nPos,cTemp, nPos2, RS.m_Fields[6].st_len);
					}
					else if (nScale == -1)
					{
						cTemp[nPos2+0] = (char)0xFF;
						cTemp[nPos2+1] = (char)0xFF;
					}
					else
					{
			//		DecimalDigits: 2 byte integer storage
				
					cTemp[nPos2+0] = (char)(((short)nScale & 0xFF00)>>8);
					cTemp[nPos2+1] = (char)((short)nScale & 0xFF);
					
					}
					nPos2 += Fields[6].st_len;
				}
		//		NumPrecRadix:
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 4;
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				
							
				
				NewRows.addElement(cTemp);
			
			}
			
			// The same ResultSet object is returned with its fields, rows and statement counts
			// replaced. m_ThisRow is reset so no row from the old layout stays cached.
			RS.m_Fields = Fields;
			RS.m_Rows = NewRows;
			RS.m_ThisRow = new char[ Fields.length ][];
			// The row count is stored as a short.
			RS.m_Stmt.stm_nrows = (short)(RS.m_Rows.size());
			RS.m_Stmt.stm_ncols = 8;
			RS.m_Stmt.stm_ntcols = 8;
			RS.m_Stmt.stm_fields = Fields;

			return RS;
	}
}
