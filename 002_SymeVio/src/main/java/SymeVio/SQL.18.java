package SymeVio;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.SQLException;

class SQL
{
	CHManager m_CHManager;
	boolean m_bTrace = false;		///< Trace flag
	//**********************************************************************
	//	Fill data buffer cData with the bound parameters of Stmt in host format,
	//		return the used length
	//**********************************************************************

	long param_filldatabuffer ( STMT Stmt, char[] cData ) throws SQLException
	{
		int nData = 0;				// Offset in buffer array
		char[] szTemp = new char[256];

		DSH Dsh = new DSH();
		RSH Rsh  = new RSH();
		FDH Fdh = null;
		boolean  bResult     = false;
		boolean  bBufferFull = false;
		boolean  bQuote      = false; 
		Dsh.nOwnOffset = nData;
		Dsh.nSize = 16;
		Dsh.nOffsetNext = 0;
		Dsh.nNumberRSH = 1;
		Dsh.nOffsetFirstRSH = Dsh.nSize;
		Dsh.szEyeCatcher[0] = 'D';
		Dsh.szEyeCatcher[1] = 'S';
		Dsh.szEyeCatcher[2] = 'H';
		Dsh.szEyeCatcher[3] = ' ';
		Dsh.nVersion    = 2;

		cData = Dsh.ConvertToCharArray( cData, nData );
		nData += Dsh.nSize;

		Rsh.nOwnOffset = nData;
		Rsh.nSize = 26;
		Rsh.nOffsetNext = 0;
		Rsh.nNumberFDH = 0;
		Rsh.nOffsetFirstFDH = 0;
		Rsh.nOffsetFirstVRH = 0;
		Rsh.nNumberVRH = 0;
		cData = Rsh.ConvertToCharArray( cData, nData );
		nData += Rsh.nSize;

//		Put one FDH per bound parameter into the buffer

		int   nInsertedParams  = 0;	  
		long lHostVersion    = (long)m_CHManager.GetHostVersion();
		boolean  bEnoughParameter = true;
		// check if all parameter are bound
		for (int nPar = 0; nPar < Stmt.stm_nMaxBoundParameter; nPar++)
		{
		  	if (Stmt.stm_param[nPar] == null) 
		  	{
		  		bEnoughParameter = false;
		  	}
		}
		
		if( !bEnoughParameter )
		{
			if (m_bTrace)
				WriteTraceln("SQL::param_filldatabuffer : Not enough parameter bound.");
			throw new SQLException("Not enough parameter bound for prepared statement.", "S1009");
		}		
		
		for (int nPar = 0; nPar < Stmt.stm_nMaxBoundParameter; nPar++)
		{
			PARAM Desc = Stmt.stm_param[nPar];
			nInsertedParams++;

			Desc.pa_host_sql_type = SQL2HostType(Desc.pa_sql_type);

			Rsh.nNumberFDH++;
			if (Fdh != null)
				Fdh.nOffsetNext = nData - Fdh.nOwnOffset;
			else
				Rsh.nOffsetFirstFDH = nData - Rsh.nOwnOffset;

			// Defaults
			Fdh = new FDH();
			Fdh.nOffsetNext = 0;
			Fdh.sSqlDataType = (short)Desc.pa_host_sql_type;


			char[] cInput           = null; // Temp string, bytes of the UTF-16LE encoding

			switch (Desc.pa_host_sql_type)
			{
			case -7:
			case -6:
			case 5:
				Fdh.sSqlDataType = 500;
				Fdh.nSqlFieldLength = 2;
				break;
			case -5:
			case 4:
				Fdh.sSqlDataType = 496;
				Fdh.nSqlFieldLength = 4;
				break;
			case -4:
			case -1:
			case -3:
			case 12:
				if ( Desc.pa_host_sql_type == 12)
					Fdh.sSqlDataType = 456;
				else if ( Desc.pa_host_sql_type == -3)
					Fdh.sSqlDataType = 472;

				if ( Desc.pa_host_sql_type == -1)
					Fdh.sSqlDataType = 456;
				else if ( Desc.pa_host_sql_type == -4)
					Fdh.sSqlDataType = 472;

				boolean bUseUtf8 = CanUseUtf8(Stmt);
				if (bUseUtf8)
				{
					String szInput = Desc.pa_value;
					try
					{
						byte[] bArray = szInput.getBytes("UTF-16LE");
						cInput = new char[bArray.length];
						for(int j = 0; j < bArray.length; j++)
						{
							cInput[j] = (char)((char)bArray[j] & 0xff);
						}
					}
					catch (UnsupportedEncodingException e)
					{
						if (m_bTrace)
							WriteTraceln("SQL::param_filldatabuffer : UnsupportedEncodingException while processing parameter: " + e.toString());
					}
					Fdh.nSqlFieldLength = cInput.length;
					Fdh.sCcsId = 1200;
				}
				else
				{
					Fdh.nSqlFieldLength = Desc.pa_value.length();
				}
				break;
			case -2:
			case 1:
				if ( Desc.pa_host_sql_type == 1)
					Fdh.sSqlDataType = 452;
				else if ( Desc.pa_host_sql_type == -2)
					Fdh.sSqlDataType = 468;

				
				if (Fdh.nSqlFieldLength >=256)
				{
					if ( Fdh.sSqlDataType == 452 )
						Fdh.sSqlDataType = 456;
					else if ( Fdh.sSqlDataType == 468 )
						Fdh.sSqlDataType = 472;
				}

				break;
			case 3:
				{
					Fdh.sSqlDataType = 484;
					
					BigDecimal BD = new BigDecimal(Desc.pa_value);
					String szBigDecimal = BD.toString();
					int nScale = 0;
					int nPrecision = szBigDecimal.length();
					if ( szBigDecimal.startsWith("-") )
						nPrecision--;
					int nDot = szBigDecimal.indexOf((int)'.');
					if(nDot != -1)
					{
						nPrecision--;
						String szScale = szBigDecimal.substring(nDot+1);
						nScale = szScale.length();
					}
					
					Fdh.nSqlFieldLength = (nPrecision << 8) + (int)Desc.pa_scale;
				}
				break;
			case 6:
			case 8:
				Fdh.sSqlDataType = 480;
				Fdh.nSqlFieldLength = 8;
				break;
			case 9:
				Fdh.sSqlDataType = 384;
				Fdh.nSqlFieldLength = 10;
				break;
			case 10:
				Fdh.sSqlDataType = 388;
				Fdh.nSqlFieldLength = 8;
				break;
			case 11:
				Fdh.sSqlDataType = 392;
				Fdh.nSqlFieldLength = 26;
				break;
			default:
				break;
			}



		    if( Fdh.szFieldName != null)
				Fdh.szFieldName[0] = '\0';
			Fdh.byteFieldNameLength = 0;

			Fdh.nSize = 9 + Fdh.byteFieldNameLength;
			if (Fdh.sCcsId != 0)
				Fdh.nSize += 2;

			Fdh.nOwnOffset = nData;							 
			Fdh.nOffsetNext = nData + Fdh.nSize - Fdh.nOwnOffset;

			if ((int)nPar == Stmt.stm_nMaxBoundParameter - 1)
				Fdh.nOffsetNext = 0;


			cData = Fdh.ConvertToCharArray( cData, nData );
			nData += Fdh.nSize;
		}//for

		if (nInsertedParams == 0)
			return 0;


		Rsh.nOffsetFirstVRH = nData - Rsh.nOwnOffset;
		int nPrevData = nData;
		int nDataMax = cData.length;
 
		// Put only the header here, length will be filled later
		if (bBufferFull = (nData + 5 >= nDataMax))
			return (BufferFull( cData, nData, nPrevData ));

		VRH Vrh = new VRH();
		Vrh.nOwnOffset = nData;
		nData += 5;

		for (int nPar = 0; nPar < Stmt.stm_nMaxBoundParameter; nPar++)
		{
			PARAM Desc = Stmt.stm_param[nPar];
			String szInput = Desc.pa_value;
 
			char[] cInput     = null; // Temp string, bytes of the UTF-16LE encoding
	
			if (bBufferFull = (nData + 6 >= nDataMax))
				return (BufferFull( cData, nData, nPrevData ));
			VFH Vfh = new VFH();
			Vfh.sOwnOffset = (short)nData;
			long lDatLen = Desc.pa_prec;
			if (!Desc.bIsNullForInput && szInput != null)				/* If parameter is not NULL */
			{
				// Does output buffersize hold the maximum long data length 
				if (bBufferFull = (nData + 6 >= nDataMax))
					return (BufferFull( cData, nData, nPrevData ));

				nData += 6;
				int nDataComplete = nData;
				
				boolean bVarChar = false;
				boolean bUseUtf8;
	  
				switch (Desc.pa_host_sql_type)
				{
				case -5:
					// Store as INT
					lDatLen = 4;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					long ll;
					if (Desc.pa_type == 18)
					{
						ll = (long) Short.parseShort(szInput);
					}
					else if (Desc.pa_type == 6)
					{
						ll = (long) Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 8)
					{
						ll = (long) Double.parseDouble(szInput);
					}
					else if (Desc.pa_type == 3)
					{
						ll = (long)( Double.parseDouble(szInput));
					}
					else if (Desc.pa_type == 1)
					{
						ll = Long.parseLong(szInput);
					}
					else 
					{
						ll = (long) Long.parseLong(szInput);
					}
					
					PutIntInvToCharArray(cData, nData, (int)ll);
				break;
	      
				case -4:
				case -3:
					{
						String szTemp1 = szInput;
						lDatLen = szTemp1.length();
						if (bBufferFull = (nData + 2 >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));
						PutShortInvToCharArray(cData, nData, (short)lDatLen);
						nData += 2;
						// Does output buffersize hold the flexible data length 
						if (bBufferFull = (nData + lDatLen >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));
		
						szTemp1.getChars(0, (int)lDatLen, cData, nData);//copy the string to the  char array
					}
				break;

				case -2:
					lDatLen = szInput.length();
					// Long values get a length prefix
					if (lDatLen >= 256)
					{
						if (bBufferFull = (nData + 2 >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));
						PutShortInvToCharArray(cData, nData, (short)lDatLen);
						nData += 2;
					}
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));
					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;

				case -1:
				case 12:
					bUseUtf8 = CanUseUtf8(Stmt);
	      
					if (bUseUtf8)
					{
						String szTemp1 = Desc.pa_value;
						if (szTemp1.length() == 0)   // Empty values are sent as one blank
							szTemp1 = " ";

						try
						{
							byte[] bArray = szTemp1.getBytes("UTF-16LE");
							cInput = new char[bArray.length];
							for(int j = 0; j < bArray.length; j++)
							{
								cInput[j] = (char)((char)bArray[j] & 0xff);
							}
						}
						catch (UnsupportedEncodingException e)
						{
							if (m_bTrace)
								WriteTraceln("SQL::param_filldatabuffer : UnsupportedEncodingException while processing parameter: " + e.toString());
						}
		
						lDatLen = cInput.length;
		 
						if (m_bTrace)
							WriteTraceln("SQL::param_filldatabuffer : Setting buffer for HSQLT_LONGVARCHAR as UTF-8 with len=" + lDatLen);
					}
					else
					{
						lDatLen = szInput.length();
						if (m_bTrace)
							WriteTraceln("SQL::param_filldatabuffer : Setting buffer for HSQLT_LONGVARCHAR with len=" + lDatLen);
					}
					if (bBufferFull = (nData + 2 >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));
					bVarChar = true;
					// fall through: written like a fixed string with a length prefix
	      
				case 1:
					bUseUtf8 = CanUseUtf8(Stmt);
							
					if (bVarChar || Fdh.nSqlFieldLength >= 256)
					{
						// Does output buffersize hold variable length short 
						if (bBufferFull = (nData + 2 >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));

						if (!bUseUtf8)
						{
							PutShortInvToCharArray(cData, nData, (short)lDatLen);
							nData += 2;
						}
					}

					// Does output buffersize hold the flexible data length 
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (!bUseUtf8)
					{
						if( szInput == null || szInput.length() < lDatLen)
							if (m_bTrace)
								WriteTraceln("SQL::param_filldatabuffer : string not readable in length " + lDatLen);
						szInput.getChars(0, (int)lDatLen, cData, nData);//copy the string to the  char array
				        
						//Set fill characters to spaces 
						int nDataTemp = (int)(nData + lDatLen - 1);
						for (; (nDataTemp >= nData) && cData[nDataTemp]==0; nDataTemp--)
							cData[nDataTemp] = ' ';
					}
					else
					{
						if( cInput == null || cInput.length < lDatLen)
							if (m_bTrace)
								WriteTraceln("SQL::param_filldatabuffer : UTF-8 array not readable in length " + lDatLen);
					        System.arraycopy(cInput, 0, cData, nData, (int)lDatLen);
					}
					break;
	      
				case 3:
					BigDecimal BD = new BigDecimal(szInput);
					String szBigDecimal = BD.toString();
					int nScale = 0;
					int nPrecision = szBigDecimal.length();
					if ( szBigDecimal.startsWith("-") )
						nPrecision--;
					int nDot = szBigDecimal.indexOf((int)'.');
					if(nDot != -1)
					{
						nPrecision--;
						String szScale = szBigDecimal.substring(nDot+1);
						nScale = szScale.length();
					}
					
					char []cDouble =  Double2Packed(szInput, nPrecision, (int)Desc.pa_scale);
					lDatLen = cDouble.length;
					
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					System.arraycopy(cDouble, 0, cData, nData, (int)lDatLen);
					break;
				
				case 4:
					lDatLen = 4;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					int ll2;
					if (Desc.pa_type == 18)
					{
						ll2 = (int) Short.parseShort(szInput);
					}
					else if (Desc.pa_type == 6)
					{
						ll2 = (int) Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 8)
					{
						ll2 = (int)  Double.parseDouble(szInput);
					}
					else if (Desc.pa_type == 3)
					{
						ll2 = (int)( Double.parseDouble(szInput));
					}
					else if (Desc.pa_type == 1)
					{
						ll2 = (int) Long.parseLong(szInput);
					}
					else 
					{
						ll2 = (int) Long.parseLong(szInput);
					}
					PutIntInvToCharArray(cData, nData, (int)ll2);
					break;
	      
				case 5:
					// Store as SHORT
					lDatLen = 2;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					short s;
					if (Desc.pa_type == 6)
					{
						s = (short) Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 8)
					{
						s = (short)  Double.parseDouble(szInput);
					}
					else if (Desc.pa_type == -5)
					{
						s = (short) Long.parseLong(szInput);
					}
					else if (Desc.pa_type == 3)
					{
						s = (short)( Double.parseDouble(szInput));
					}
					else if (Desc.pa_type == 1)
					{
						s = Short.parseShort(szInput);
					}
					else 
					{
						s = Short.parseShort(szInput);
					}
					PutShortInvToCharArray(cData, nData, s);
					break;
	      
				case 6:
					lDatLen = 8;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));
			
					double db = 0.00;
					if (Desc.pa_type == 6)
					{
						db = Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 18)
					{
						db = Short.parseShort(szInput);
					}
					else if (Desc.pa_type == -5)
					{
						db = Long.parseLong(szInput);
					}
					else if (Desc.pa_type == 4)
					{
						db = Integer.parseInt(szInput);
					}
					else if (Desc.pa_type == 1)
					{
						db = Double.parseDouble(szInput);
					}
					else 
					{
						db = Double.parseDouble(szInput);
					}
					Double dbDouble = new Double(db);
					cDouble = Double2HostDouble(db);
					System.arraycopy(cDouble, 0, cData, nData, 8);
					break;
	      
				case 9:
					lDatLen = 10;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (szInput.startsWith("'") && szInput.endsWith("'"))
						szInput = szInput.substring(1,11);

					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;
	      
				case 10:
					lDatLen = 8;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (szInput.startsWith("'") && szInput.endsWith("'"))
						szInput = szInput.substring(1,9);

					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;
	      
				case 11:
					lDatLen = 26;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (szInput.startsWith("'") && szInput.endsWith("'"))
						szInput = szInput.substring(1,27);

					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;				
	      
				default:
					break;
				}
	      
				int nDatLenComplete = (int)lDatLen + (nData - nDataComplete);
	      
				bUseUtf8 = CanUseUtf8(Stmt);
				if( Desc.pa_host_sql_type != -1 && 
					Desc.pa_host_sql_type != -4 )
				{
					if ( ( Desc.pa_host_sql_type == 1  ||
						   Desc.pa_host_sql_type == 12 ||
						   Desc.pa_host_sql_type == 9  ||
						   Desc.pa_host_sql_type == 10 ||
						   Desc.pa_host_sql_type == 11 ) &&
						 ( Desc.pa_host_sql_type != 12 || !bUseUtf8 ) )
					{
						if( !Stmt.stm_connection.dbc_bCharAsAscii )
						{
							CNF5 Cnf = m_CHManager.m_Config.GetConfig(); 
							short sCodePageAscii2Ebcdic = Cnf.sCodePageAscii2Ebcdic;
							if ((sCodePageAscii2Ebcdic != 870) && 
								(sCodePageAscii2Ebcdic != 859) &&
								(sCodePageAscii2Ebcdic != 1025) &&
								(sCodePageAscii2Ebcdic != 8888) &&
								(sCodePageAscii2Ebcdic != 8000) )
								// Nur fuer Pc (Oem formats)
								cData = Utilities.ConvertLocalToOem(cData, nData, (int)lDatLen);
						}
						cData = m_CHManager.ASCII_EBCDIC( cData, nData, (int)lDatLen );
					}
				}
				else if( !Stmt.stm_connection.dbc_bCharAsAscii && !bUseUtf8 )
				{
					cData = m_CHManager.ASCII_EBCDIC( cData, nData, (int)lDatLen, (short)Utilities.CONV_OEM);
				}
					
				int nSupressionLength = 0;
				if(!(lDatLen == 0) && 
				  (Desc.pa_host_sql_type == 1 ||
				   Desc.pa_host_sql_type == 12 ||
				   Desc.pa_host_sql_type == -1) &&
				   ((( Stmt.stm_connection.dbc_Type == '\u0002' || Stmt.stm_connection.dbc_Type == '\u0003' ) && lHostVersion >= 5000L) ||
				   	bUseUtf8))
				{
					// Suppress trailing repetitions of the last character
					int nDataTemp = nDataComplete + nDatLenComplete - 2;
					char c = cData[nDataTemp + 1];
					for (; (nDataTemp >= nDataComplete) && c == cData[nDataTemp]; nDataTemp--);

					nDataTemp++; // Jump back the last not suited Character
					int nSupressedLength = nDataTemp - nDataComplete;
					if (nSupressedLength >= 0)
					{
						nSupressionLength = nDatLenComplete - nSupressedLength;
						// Suppression is possible
						if ((( Stmt.stm_connection.dbc_Type == '\u0002' || Stmt.stm_connection.dbc_Type == '\u0003' ) && lHostVersion >= 5000L) ||
							bUseUtf8)
						{
							Vfh.cTrailingCharacter = c;
							long l;
							if(nSupressedLength <= 0xff)
							{
								Vfh.byteDataLength = (byte)nSupressedLength;
								Vfh.byteFlags = 0;
								l = 3; 
							}
							else if (nSupressedLength <= 0xffff)
							{
								Vfh.sDataLength = (short)nSupressedLength;
								Vfh.byteFlags = 1;
								l = 2;
							}
							else
							{
								Vfh.nDataLength = nSupressedLength;
								Vfh.byteFlags = 3;
								l = 0;
							}
					              
							Vfh.ConvertToCharArray(cData, Vfh.sOwnOffset);
							if(l != 0)
							{
								// Header is shorter, move the data behind it
								System.arraycopy(cData, Vfh.sOwnOffset + 6, cData, (int)(Vfh.sOwnOffset + 6 - l), nSupressedLength);
								nData -= l;
							}
							//Fill with NULL-bytes
							int nStart = (int) (Vfh.sOwnOffset + 6 - l + nSupressedLength); 
							for(int i = 0; i < nSupressionLength + l; i++)
								cData[nStart + i] = 0;
							Vfh.byteFlags |= 0x40; // trailing character flag
							Vfh.ConvertToCharArray(cData, Vfh.sOwnOffset);
						}
						else
						{
							nSupressionLength = 0;
						}
					}
				}

				if(nSupressionLength == 0)
				{
					// Move the data behind the short header
					long l = 5;
					System.arraycopy(cData, Vfh.sOwnOffset + 6, cData, Vfh.sOwnOffset + 1, nDatLenComplete);
							 					
					// Fill with NULL-bytes
					int nStart = (int) (Vfh.sOwnOffset + 1 + nDatLenComplete); 
					for(int i = 0; i < l; i++)
						cData[nStart + i] = 0;
					// Decrease actual data length by the saved header bytes
					nData -= l;
				}
				// Does output buffersize hold the flexible data length 
				if (bBufferFull = (nData + lDatLen - nSupressionLength >= nDataMax))
					return (BufferFull( cData, nData, nPrevData ));

				nData += lDatLen - nSupressionLength;
			}
			else 
			{
				// Parameter is NULL
				Vfh.byteFlags |= 0x80; // null value flag
				nData++;
				Vfh.ConvertToCharArray( cData, Vfh.sOwnOffset );
			}
		}

		// All parameters have been scanned
		// Now fill the VRH header with the row length
		long lDatLen = nData - Vrh.nOwnOffset - 5;

		long l;
		if(lDatLen <= 0xff)
		{
			Vrh.byteDataLength = (byte)lDatLen;
			Vrh.byteFlags = 0;
			l = 3;
		}
		else if (lDatLen <= 0xffff)
		{
			Vrh.sDataLength = (short)lDatLen;
			Vrh.byteFlags = 1;
			l = 2;
		}
		else
		{
			Vrh.nDataLength = (int)lDatLen;
			Vrh.byteFlags = 3;
			l = 0;
		}

		Vrh.ConvertToCharArray(cData, Vrh.nOwnOffset);
		
		// The row data must be moved if the VRH header is shorter
		if(l != 0)
		{
	         System.arraycopy(cData, Vrh.nOwnOffset + 5, cData, (int)(Vrh.nOwnOffset + 5 - l), (int)lDatLen);
	         // Fill with NULL-bytes
			 int nStart = (int) (Vrh.nOwnOffset + 5 - l + lDatLen); 
			for(int i = 0; i < l; i++)
				cData[nStart + i] = 0;
			// Decrease actual data length by the saved header bytes
			nData -= l;
	    }

		Rsh.nNumberVRH++;
		Rsh.ConvertToCharArray( cData, Rsh.nOwnOffset );
		nPrevData = nData;
		SqlHeadersToHostFormat( cData, true );
		bResult = true;
		
		return nData;
	}
}
