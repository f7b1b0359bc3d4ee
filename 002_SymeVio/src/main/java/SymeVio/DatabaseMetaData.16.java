package SymeVio;
import java.util.Vector;

public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	private Connection m_Connection;
	private IniChecker m_IniChecker=null;
    
	private ResultSet CreateSQLProceduresResultSet(ResultSet RS, FIELD[] Fields)
	{
		short           sFieldLenOrig1,sFieldLenOrig2,sFieldLenOrig3;
		int             nField1Length=0,nField2Length=0,nField3Length=0;
		int				nReadPos,nWritePos;
		int				nSchemaLenAsBytes,nProcedureLenAsBytes,nSpecificNameLenAsBytes,nRealLength,nRows;
		char[]			cArray;
		char[]			cTemp;
				
		int		  		nServerVersion = GetServerVersion();
		boolean         bUseUtf8 = m_Connection.CanUseUtf8();
		boolean         bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix==0) ? false : true;
		
		// Adapt the fields of the result set
		sFieldLenOrig1 = RS.m_Fields[0].st_len;	
		sFieldLenOrig2 = RS.m_Fields[1].st_len;	
		sFieldLenOrig3 = RS.m_Fields[2].st_len;		

		// Character sets of the schema, procedure name and specific name columns
		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;	
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;	
		Fields[8].st_ccsid = RS.m_Fields[2].st_ccsid;	

		// The schema is put in front of the procedure name, so the name column takes both
		if(bUseCreatorAsPrefix)
		{
			nField1Length = Fields[1].st_len;
			nField2Length = Fields[2].st_len;
			Fields[2].st_len = (short)(Fields[1].st_len+Fields[2].st_len+1);
			Fields[1].st_len = 1;
		}
		
		// Get number of rows
		nRows = RS.m_Rows.size();
		Vector NewRows = new Vector(nRows,10);

		String szDBType = m_IniChecker.GetDataBaseType();
		// EBCDIC dot and blank by default
		char   cDot='K', cBlank='@';
		
		if((nServerVersion>=80000) && (Fields[1].st_ccsid==1208) && (bUseUtf8==true))
		{
			// UTF-8 data: use the ASCII dot and blank
			cDot   = '.';
			cBlank = ' ';
		}

		for(int i = 0;i<nRows;i++)
		{
			cArray = (char[])RS.m_Rows.elementAt(i);
			// Allocate a row
			cTemp  = new char[Fields[8].st_pos+Fields[8].st_len+2+Fields.length*4];
			
			nReadPos=0;
			// Get length of schema string
			nSchemaLenAsBytes = (cArray[nReadPos+0]<<24)+(cArray[nReadPos+1]<<16)+(cArray[nReadPos+2]<<8)+cArray[nReadPos+3];
			nReadPos+=nSchemaLenAsBytes+4;	
			// Get length of procedure string
			nProcedureLenAsBytes = (cArray[nReadPos+0]<<24)+(cArray[nReadPos+1]<<16)+(cArray[nReadPos+2]<<8)+cArray[nReadPos+3];
			nReadPos+=nProcedureLenAsBytes+4;	
			// Get length of specific name string
			nSpecificNameLenAsBytes = (cArray[nReadPos+0]<<24)+(cArray[nReadPos+1]<<16)+(cArray[nReadPos+2]<<8)+cArray[nReadPos+3];
			
			int nOffsetSchema    = 2;
			int nOffsetProcedure = 2;
			int nOffsetSpecific  = 2;					
			
			// Lengths and offsets depend on the database type
			if(!szDBType.equals("SQL"))
			{
				if((nServerVersion>=80000) && (bUseUtf8==true))
					nOffsetSchema=nOffsetProcedure=nOffsetSpecific=0;
				else
				{
					// Re-read the lengths from the two-byte prefixes
					nReadPos = 4;

					// For Schema
					if(RS.m_Fields[0].st_htype==1)
					{
						nSchemaLenAsBytes = (int)sFieldLenOrig1;
						nOffsetSchema=0;
					}
					else
					{
						nSchemaLenAsBytes = cArray[nReadPos+0]*256+cArray[nReadPos+1];
					}		
					// Get to the next entry
					nReadPos    += nSchemaLenAsBytes+nOffsetSchema+4;
					
					// For Procedure
					if(RS.m_Fields[1].st_htype==1)
					{
						nProcedureLenAsBytes = (int)sFieldLenOrig2;
						nOffsetProcedure=0;
					}
					else
					{
						nProcedureLenAsBytes = cArray[nReadPos+0]*256+cArray[nReadPos+1];
					}		
					// Get to the next entry
					nReadPos    += nProcedureLenAsBytes+nOffsetProcedure+4;
					
					// For Specific
					if(RS.m_Fields[2].st_htype==1)
					{
						nSpecificNameLenAsBytes = (int)sFieldLenOrig3;
						nOffsetSpecific=0;
					}
					else
					{
						nSpecificNameLenAsBytes = cArray[nReadPos+0]*256+cArray[nReadPos+1];
					}		
				}
			}
			else
			{
				nOffsetSchema=nOffsetProcedure=nOffsetSpecific=0;					
			}
		
			nReadPos=0;nWritePos=0;
			// for each row we have to refill the data for procedure_cat, procedure_schem, procedure_name, and specific_name
			// procedure catalog is null
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			
			// Schema is null when it is used as prefix
			if(bUseCreatorAsPrefix)
			{
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0003';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
			}
			else
			{
				// schema
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[1].st_len+2);
				// Indicator bytes
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0001';
				// Copy the actual data
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos, nSchemaLenAsBytes-2);									
					nReadPos+=4+nSchemaLenAsBytes;									
				}
				else
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetSchema, cTemp, nWritePos, Math.min(nSchemaLenAsBytes, Fields[1].st_len));
					nReadPos+=4+nSchemaLenAsBytes+nOffsetSchema;
				}
				// Advance
				nWritePos +=Fields[1].st_len ;
			}
			
			// The procedure name gets the schema as prefix if requested
			if(bUseCreatorAsPrefix)
			{
				// Get the schema string and strip trailing nulls, '@' and blanks
				String szTemp;
				if(szDBType.equals("SQL"))				
					szTemp = new String(cArray,4+nReadPos+2,nSchemaLenAsBytes-2);
				else
					szTemp = new String(cArray,4+nReadPos+nOffsetSchema,nSchemaLenAsBytes);

				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '\0');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
					
				nRealLength = ExtString.GetLength(szTemp);

				// procedure name
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0001';
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos, nRealLength);
					nReadPos+=4+nSchemaLenAsBytes;				
				}
				else if(szDBType.equals("DB2"))
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetSchema, cTemp, nWritePos, nRealLength);
					nReadPos+=4+nSchemaLenAsBytes+nOffsetSchema;					
				}
				else
				{
					nReadPos+=4+nSchemaLenAsBytes+nOffsetSchema;					
					nRealLength = -1;
				}

				// Put a dot between schema and procedure name						
				if(!szDBType.equals("SQLDS"))
					cTemp[nWritePos+nRealLength] = cDot;

				// Copy the procedure name
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos+nRealLength+1, nProcedureLenAsBytes-2);
					nReadPos+=4+nProcedureLenAsBytes;									
				}
				else
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetProcedure, cTemp, nWritePos+nRealLength+1, Math.min(nProcedureLenAsBytes, Fields[2].st_len));
					nReadPos+=4+nProcedureLenAsBytes+nOffsetProcedure;
				}
			}
			else
			{
                // procedure name
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0001';
				
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos, nProcedureLenAsBytes-2);							
					nReadPos+=4+nProcedureLenAsBytes;						
				}
				else
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetProcedure, cTemp, nWritePos, Math.min(nProcedureLenAsBytes, Fields[2].st_len));
					nReadPos+=4+nProcedureLenAsBytes+nOffsetProcedure;
				}
			}
			nWritePos+=Fields[2].st_len;
 			
			// three null columns
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
 			cTemp[nWritePos++] = '\u00ff';

			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
 			cTemp[nWritePos++] = '\u00ff';

			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
 			cTemp[nWritePos++] = '\u00ff';
			
			// fixed four-byte column
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0004';
 			cTemp[nWritePos++] = '\0';	
			cTemp[nWritePos++] = '\u0001';
			cTemp[nWritePos++] = '\0';	
			cTemp[nWritePos++] = '\0';	
				  			
			// Specific name, or null when DB2/SQLDS returns none
			if(!((szDBType.equals("DB2")||szDBType.equals("SQLDS")) && ((nSpecificNameLenAsBytes==0)||(cArray[4+nReadPos+nOffsetSpecific]==0))))
			{
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[8].st_len+2);
				if(!szDBType.equals("SQL"))
				{
					cTemp[nWritePos++] = '\0';
					cTemp[nWritePos++] = '\u0001';
				}
			}
			else
			{
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0003';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
	 			cTemp[nWritePos++] = '\u00ff';

				nSpecificNameLenAsBytes=0;
			}
			if(nSpecificNameLenAsBytes!=0)
			{
				System.arraycopy(cArray,4+nReadPos+nOffsetSpecific, cTemp, nWritePos, Math.min(nSpecificNameLenAsBytes, Fields[8].st_len)); 
				nWritePos+=Fields[8].st_len;
			}
			nReadPos+=4+nSpecificNameLenAsBytes+nOffsetSpecific;
			
			// Save new row to a vector
			NewRows.addElement(cTemp);
		}

		// Now we have to replace all data in the result set with the new rows
		RS.m_Fields   = Fields;
		RS.m_Rows     = NewRows;
		RS.m_ThisRow  = new char[Fields.length][];

		RS.m_Stmt.stm_nrows=(short)RS.m_Rows.size();
		RS.m_Stmt.stm_ncols=9;
        RS.m_Stmt.stm_ntcols=9;
        RS.m_Stmt.stm_fields=Fields;
		return RS;
	}
}
