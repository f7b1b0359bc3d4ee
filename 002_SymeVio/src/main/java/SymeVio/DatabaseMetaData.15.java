package SymeVio;
import java.util.Vector;

public class DatabaseMetaData implements java.sql.DatabaseMetaData {
	private Connection m_Connection;

	private IniChecker m_IniChecker = null;

	/**
	 * Rewrites the raw rows of RS (schema, function name, specific name) into the six-column
	 * layout given by Fields, then installs Fields and the new rows on RS and its statement and
	 * returns the same RS.
	 */
	private ResultSet CreateSQLFunctionsResultSet(ResultSet RS,
			FIELD[] Fields) {
		// 8.0.00-Unterstützung-->
		int nServerVersion = this.GetServerVersion();
		boolean bUseUtf8=this.m_Connection.CanUseUtf8();
		// <--8.0.00-Unterstützung

		boolean fCreatorAsPrefix = RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix == 0 ? false
				: true;
		int nField1Length = 0;
		int nField2Length = 0;
		int nField3Length = 0;
		short sFieldLenOrig1 = RS.m_Fields[0].st_len;
		short sFieldLenOrig2 = RS.m_Fields[1].st_len;
		short sFieldLenOrig3 = RS.m_Fields[2].st_len;
		int i;
		Vector NewRows;
		String szDBType;
		// gleiche CCSID wie in den gelesenen Spalten
		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[2].st_ccsid;
		if (fCreatorAsPrefix) {
			nField1Length = Fields[1].st_len;
			nField2Length = Fields[2].st_len;
			// Schema goes into the function name column as schema, separator, name, so 8 and 18
			// become 27; the schema column shrinks to 1 and is written as null.
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;
		}

		// Daten konvertieren
		int nRows = RS.m_Rows.size();
		NewRows = new Vector(nRows, 10);

		szDBType = m_IniChecker.GetDataBaseType();
		char cDot = 'K';
		char cBlank = '@';
		// 8.0.00-Unterstützung-->
		if((nServerVersion>=80000)&&(Fields[1].st_ccsid==1208)&&bUseUtf8) {
			cDot='.';
			cBlank=' ';
		}
		// <--8.0.00-Unterstützung
			
		for (i = 0; i < nRows; i++) {
			char[] cArray = (char[]) RS.m_Rows.elementAt(i);
			// Room for the last column's end plus 2, plus 4 chars per field for the headers.
			char[] cTemp = new char[Fields[5].st_pos + Fields[5].st_len +
					2 +
					Fields.length * 4];
			int nPos = 0;
			// 4-Byte-Längen vor jedem Wert
			int nSchemaLength = ((cArray[nPos + 0] << 24)
					+ (cArray[nPos + 1] << 16) + (cArray[nPos + 2] << 8) +
			(cArray[nPos + 3]));
			// An offset of 2 skips a 2-char inner length prefix; it drops to 0 for SQL, or for
			// server 80000 and up with UTF-8.
			int nOffset = 2;
			nPos += nSchemaLength + 4;
			int nFunctionLength = ((cArray[nPos + 0] << 24)
					+ (cArray[nPos + 1] << 16) + (cArray[nPos + 2] << 8) +
			(cArray[nPos + 3]));
			int nOffset2 = 2;
			nPos += nFunctionLength + 4;
			int nSpecificNameLength = ((cArray[nPos + 0] << 24)
					+ (cArray[nPos + 1] << 16) + (cArray[nPos + 2] << 8) +
			(cArray[nPos + 3]));
			int nOffset3 = 2;

			if (!szDBType.equals("SQL")) {
				// 8.0.00 UTF8-Serverunterstützung-->
				if(nServerVersion>=80000&&bUseUtf8) {
					nOffset=nOffset2=nOffset3=0;
				}
				else {
					// ... diese Daten stehen noch im alten Format ...
					nPos = 4; // nicht über Länge gehen !!!
					if (RS.m_Fields[0].st_htype == 1) {
						nSchemaLength = sFieldLenOrig1;
						nOffset = 0;
					} else {
						nSchemaLength = cArray[nPos + 0] * 256 + cArray[nPos + 1]; 
					}
					nPos += nSchemaLength + nOffset + 4;
					if (RS.m_Fields[1].st_htype == 1) {
						nFunctionLength = sFieldLenOrig2;
						nOffset2 = 0;
					} else {
						nFunctionLength = cArray[nPos + 0] * 256
								+ cArray[nPos + 1];
					}
					nPos += nFunctionLength + nOffset2 + 4;
					if (RS.m_Fields[2].st_htype == 1) {
						nSpecificNameLength = sFieldLenOrig3;
						nOffset3 = 0;
					} else {
						nSpecificNameLength = cArray[nPos + 0] * 256
								+ cArray[nPos + 1];
					}
				}
			} else {
				nOffset=nOffset2=nOffset3=0;
			}

			int nReadPos = 0;
			int nWritePos = 0;
			
			//create catalog:
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\3';
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			
			if(fCreatorAsPrefix) {
				//0. Function Schemaname (null):
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\3';
				cTemp[nWritePos++]=(char)0xff;
				cTemp[nWritePos++]=(char)0xff;
				cTemp[nWritePos++]=(char)0xff;			
			}
			else {
				//0. Function Schemaname:
				cTemp[nWritePos++]='\0';//counter
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				// Non-null header: three counter chars, column length plus 2, filler, htype 1.
				cTemp[nWritePos++]=(char)(Fields[1].st_len+2);//pos:2 + len
				cTemp[nWritePos++]='\0';//filler
				cTemp[nWritePos++]='\1';//htype
				
				if(szDBType.equals("SQL")){
					//SQLTable-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos, nSchemaLength-2);
					nReadPos += 4 + nSchemaLength;	
					//<--SQLTable
				}
				else {//rest             
					System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp,
						nWritePos, Math.min(nSchemaLength, Fields[1].st_len));
					nReadPos += 4 + nSchemaLength + nOffset;
				}
				// The write position always moves by the full column width; unused chars stay zero
				// from the new array.
				nWritePos += Fields[1].st_len;
			}
			//1. Function Name:
			if(fCreatorAsPrefix) {
				//berechne die wirkliche Länge des Schemanamen:
				String szTemp;
				if(szDBType.equals("SQL")){
					//SQLTable-->
					szTemp=new String(cArray, 4 + nReadPos+2, nSchemaLength-2);
					//<--SQLTable
				}
				else {
					szTemp=new String(cArray, 4 + nReadPos+nOffset, nSchemaLength);
				}
				// Trailing padding is trimmed so only the real schema characters go before the
				// separator.
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,'\0');
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,'@'); 
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,(char)0x20);
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,'@');
				int nRealLength=ExtString.GetLength(szTemp);
				
				//1. Function Name mit Schema als Prefix
				cTemp[nWritePos++]='\0';//counter
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]=(char)(Fields[2].st_len+2);//pos:2 + len
				cTemp[nWritePos++]='\0';//filler
				cTemp[nWritePos++]='\1';//htype
				if(szDBType.equals("SQL")){
					//SQL Table-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos, nRealLength);
					nReadPos += 4 + nSchemaLength;	
					//<--SQL Table
				}
				else if(szDBType.equals("DB2")) {
					System.arraycopy(cArray, 4 + nReadPos+nOffset, cTemp, nWritePos, nRealLength);
					nReadPos += 4 + nSchemaLength + nOffset;
				}
				else {
					nReadPos += 4 + nSchemaLength + nOffset;
					// For types other than SQL and DB2 no schema is copied, and -1 makes the
					// function name start at the column start.
					nRealLength=-1;
				}
				
				// SQLDS gets no separator between schema and function name.
				if(!szDBType.equals("SQLDS"))
					cTemp[nWritePos+nRealLength]=cDot;
					
				if(szDBType.equals("SQL")){
					//Function Name-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos+nRealLength+1, nFunctionLength-2);
					nReadPos += 4 + nFunctionLength;
					//<--Function Name
				}
				else {
					System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp,
							nWritePos+nRealLength+1, Math.min(nFunctionLength, Fields[2].st_len)); 
					nReadPos += 4 + nFunctionLength + nOffset2;
				}
			}
			else {		
				//1. Function Name:
				cTemp[nWritePos++]='\0';//counter
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]=(char)(Fields[2].st_len+2);//pos:2 + len
				cTemp[nWritePos++]='\0';//filler
				cTemp[nWritePos++]='\1';//htype
				
				if(szDBType.equals("SQL")){
					//Function Name-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos, nFunctionLength-2);
					nReadPos += 4 + nFunctionLength;
					//<--Function Name
				}
				else {
					System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp,
							nWritePos, Math.min(nFunctionLength, Fields[2].st_len)); 
					nReadPos += 4 + nFunctionLength + nOffset2;
				}
			}                                        				
			nWritePos += Fields[2].st_len;

			//remarks (null):
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\3';
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			//function type:
			cTemp[nWritePos++]='\0';//counter
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			// Function type always has the 2-char value 0.
			cTemp[nWritePos++]='\4';//pos:2 + len
			cTemp[nWritePos++]='\0';//filler
			cTemp[nWritePos++]='\1';//htype
			//function type value 0:
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			
			boolean fNullValue = false;
			// For DB2 an empty specific name, or one starting with char 0, is written as null.
			if (szDBType.equals("DB2")
					&& (nSpecificNameLength == 0 || (cArray[4 + nReadPos + nOffset3] == 0))) { //SPECIFIC_NAME
				cTemp[nWritePos++] = '\0'; //counter
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\3';
				cTemp[nWritePos++] = (char) 0xff;
				cTemp[nWritePos++] = (char) 0xff;
				cTemp[nWritePos++] = (char) 0xff;
				fNullValue = true;
			} else {
				cTemp[nWritePos++] = '\0'; //counter
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) (Fields[5].st_len + 2); //pos:2 + len
				// SQL writes no filler or htype chars for this column.
				if (!szDBType.equals("SQL")) {
					cTemp[nWritePos++] = '\0'; //filler
					cTemp[nWritePos++] = '\1'; //htype
				}
			}
			if (nSpecificNameLength != 0 && !fNullValue) {
				System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp,
						nWritePos, Math.min(nSpecificNameLength, Fields[5].st_len));
				nWritePos += Fields[5].st_len;
			}
			nReadPos += 4 + nSpecificNameLength + nOffset3;

			NewRows.addElement(cTemp);
		}

		RS.m_Fields = Fields;
		RS.m_Rows = NewRows;
		RS.m_ThisRow = new char[Fields.length][];
		RS.m_Stmt.stm_nrows = (short) RS.m_Rows.size();
		RS.m_Stmt.stm_ncols = 6;
		RS.m_Stmt.stm_ntcols = 6;
		RS.m_Stmt.stm_fields = Fields;
		return RS;
	}
	
}
