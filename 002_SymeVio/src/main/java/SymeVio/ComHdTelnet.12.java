package SymeVio;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Time;

public class ComHdTelnet   extends ComHd 
							{
	/**
	 * Holds connection and trace state. Disconnect replaces it with the structure returned by
	 * TCPIP_TERM.
	 */
	TN3270 m_Tn3270 = new TN3270();		//Telnet main structure
	TelnetWnd m_WndTn3270 = null;
	/**
	 * Translation table for trace output, indexed by byte value 0 to 255.
	 */
	char m_TransTable1[] = new char[256];
	
	void ExitString(String szString, int nReturnCode) 
		{
		String szMsg;

		szMsg = szString.concat(", rc= ");
		szMsg = szMsg.concat(Integer.toString(nReturnCode));
		if (!m_bQuiet)
			{
			m_Lng.MessageBox(100, szMsg, 1);
			}
		else
			{
			System.out.println(szMsg);
			}

		// Offsets the return code by TCP_GEN so it is stored as a general TCP error.
		m_Tn3270.tcp_rc = Errors.TCP_GEN + nReturnCode;
		}

	void TraceOut(char[] ptr,int ctr,String text)
		{
		TraceOut (ptr,0,ctr,text);
		}
	
	void TraceOut(char[] ptr,int nOffset,int ctr,String text)   //code page translation
		{	
		if (m_Tn3270.tcp_trace_file == null)
			return;
		
		int nPtr = nOffset;
		
		try 
			{
			// The file is opened per call and positioned at its end, so every record is appended.
			RandomAccessFile RAF = new RandomAccessFile(m_Tn3270.tcp_trace_file,"rw");
			// append to the end of the trace file
			RAF.seek(RAF.length());
			if (ctr != 0) 
				{
				long lTime = System.currentTimeMillis();
				Time time = new Time(lTime);
				StringBuffer szTime = new StringBuffer(time.toString() + ":");
				// Pads the millisecond part to three digits. For example 7 becomes "007" and 45
				// becomes "045".
				if (((lTime % 1000)/10/10) == 0)
					szTime.append("0");			
				if (((lTime % 1000)/10) == 0)
					szTime.append("0");			
				szTime.append(String.valueOf(lTime % 1000));
				
				String szTemp = new String(text);
				szTemp += " Length=";
				szTemp += ctr;
				szTemp += " (";
				szTemp += szTime.toString();
				szTemp += ")";
				RAF.writeBytes(szTemp);
				int trci, trcl;
				while (true) 
					{
						char trcc;
						// Data is dumped in groups of at most 80 bytes. Each group is a character
						// row followed by two hex rows.
						trcl = Math.min(80,ctr);
						RAF.writeBytes("\r\n      ");
					for (trci = 0; trci < trcl; trci++) 
						{
						// Each char indexes the 256-entry table, so values must stay below 256.
						// Translated values below space or above 128 print as '.'.
						trcc = m_TransTable1[ptr[nPtr+trci]];
						if (trcc < ' ' || trcc > 128)
							trcc = '.';
						RAF.writeByte((byte) trcc);
						}
					RAF.writeBytes("\r\n      ");	
					for (trci = 0; trci < trcl; trci++) 
						{
						// Each byte's two hex digits are printed vertically: the first digit on
						// this row and the second on the next, under its character. For example
						// 0x4A gives "4" above "A", and 0x05 is padded to "05".
						szTemp = Integer.toHexString(ptr[nPtr + trci]).toUpperCase();
						if (szTemp.length() == 1)
							szTemp = "0" + szTemp;
						RAF.writeBytes(szTemp.substring(0, 1));
						}
					RAF.writeBytes("\r\n      ");
					for (trci = 0; trci < trcl; trci++) 
						{
						szTemp = Integer.toHexString(ptr[nPtr + trci]).toUpperCase();
						if (szTemp.length() == 1)
							szTemp = "0" + szTemp;
						RAF.writeBytes(szTemp.substring(1));
						}

					ctr -= trcl;
					nPtr += trcl;
					if (ctr <= 0) 
						{
						RAF.writeBytes("\r\n");
						break;
						}
					}
				} 
			else 
				{
				long lTime = System.currentTimeMillis();
				Time time = new Time(lTime);
				StringBuffer szTime = new StringBuffer(time.toString() + ":");
				if (((lTime % 1000)/10/10) == 0)
					szTime.append("0");			
				if ((((lTime % 1000)/10)) == 0)
					szTime.append("0");			
				szTime.append(String.valueOf(lTime % 1000));
				
				String szTemp = new String(text);
				szTemp += " Length=";
				szTemp += ctr;
				szTemp += " (";
				szTemp += szTime.toString();
				szTemp += ")";
				szTemp += "\r\n";
				RAF.writeBytes(szTemp);	
				} 
			RAF.close();
			}
		catch (IOException e)
			{
			if (m_bTrace)
				WriteTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());
			if (m_bQuiet)
				WriteQuietTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());				
			}
	    }
	
	void TraceOutScreenContent(char[] ptr,int nOffset,int ctr,String text)   //screen content
		{	
		if (m_Tn3270.tcp_trace_file == null)
			{
			return;
			}
		
		int nPtr = nOffset;
		
		try 
			{
			RandomAccessFile RAF = new RandomAccessFile(m_Tn3270.tcp_trace_file,"rw");
			// append to the end of the trace file
			RAF.seek(RAF.length());
			if (ctr != 0) 
				{
				long lTime = System.currentTimeMillis();
				Time time = new Time(lTime);
				StringBuffer szTime = new StringBuffer(time.toString() + ":");
				if (((lTime % 1000)/10/10) == 0)
					szTime.append("0");			
				if (((lTime % 1000)/10) == 0)
					szTime.append("0");			
				szTime.append(String.valueOf(lTime % 1000));
				
				String szTemp = new String(text);
				szTemp += " Length=";
				szTemp += ctr;
				szTemp += " (";
				szTemp += szTime.toString();
				szTemp += ")";
				RAF.writeBytes(szTemp);
				
				// A screen holding only blanks is logged as "No Data on Screen" instead of blank
				// rows.
				boolean bDataOnScreen = false;
				int trci;
				for (trci = 0; trci < ctr; trci++) 
					{
					if (ptr[nPtr + trci] != ' ')
						{	
						bDataOnScreen = true;
						break;
						}
					}
				
				if (bDataOnScreen)
					{
					int trcl;
					while (true) 
						{
						trcl = Math.min(80,ctr);
						RAF.writeBytes("\r\n");	
						for (trci = 0; trci < trcl; trci++) 
							{
							// Screen chars are written raw, keeping only their low 8 bits.
							RAF.writeByte((byte) ptr[nPtr + trci]);
							}
						ctr -= trcl;
						nPtr += trcl;
						if (ctr <= 0) 
							{
							break;
							}
						}
					}
				else
					{
					RAF.writeBytes("\r\nNo Data on Screen\r\n");
					}
				RAF.writeBytes("\r\n");
				} 
			else 
				{
				String szTemp = text + "\r\n";
				RAF.writeBytes(szTemp);	
				} 
			RAF.close();
			}
		catch (IOException e)
			{
			if (m_bTrace)
				WriteTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());
			if (m_bQuiet)
				WriteQuietTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());				
			}
	    }
	
	void Trace()
		{
		if (m_Tn3270.tcp_trace_file == null)
			{
			if (m_WndTn3270 != null)
				{
				if (m_WndTn3270.m_MenuTraceItem != null)
					{
					m_WndTn3270.m_MenuTraceItem.setState(true);			
					}
				}
			String szFile = "";
			if (m_ChManager != null)
				{
				if (m_ChManager.m_Connection != null)
					{
					szFile = m_ChManager.m_Connection.m_szTraceFile;
					// Derives the telnet trace name from the connection trace name. For example
					// "conn.log" becomes "conn_tn3270.log". Text after the first ".log" is
					// dropped. A name without ".log" falls back to the default file in the log
					// directory.
					int nIndex = szFile.indexOf(".log");
					if (nIndex != -1)
						{
						szFile = szFile.substring(0, nIndex);
						szFile += "_tn3270.log";
						}
					else
						{
						szFile = "";
						}
					}
				}
			if (szFile.length() == 0)
				{
				String szTrcDir = m_IniChecker.GetLogDir();
				// Adds a separator only when the log directory lacks a trailing one.
				if (szTrcDir.endsWith("\\") ||	szTrcDir.endsWith("/"))
					{
					szFile = szTrcDir + "tn3270j.trc";
					}
				else
					{
					szFile = szTrcDir + "/"+ "tn3270j.trc";
					}
				}
			
			m_Tn3270.tcp_trace_file = szFile;	
			if (m_Tn3270.tcp_trace_file != null) 
				{
				// ctr is 0, so only the header line is written and the null buffer is never read.
				TraceOut(null,0,"tcACCESS TELNET 3270 TRACE\r\n");	
				TraceOut(null,0,"Version " + Constants.STR_VERSION_ULONG + "\r\n");
				} 
			else 
				{
				if (!m_bQuiet)
					m_Lng.MessageBox(1000, "Unable to open trace file", 1);
				}
			} 
		else 
			{
			// Switching the trace off only clears the file when a window exists. Without one,
			// tracing stays on.
			if (m_WndTn3270 != null)
				{
				if (m_WndTn3270.m_MenuTraceItem != null)
					{
					m_WndTn3270.m_MenuTraceItem.setState(false);
					}
				m_Tn3270.tcp_trace_file = null;	
				}
			} 
		}
	
	/**
	 * Same as Trace, but the menu check state is left untouched.
	 */
	void TelnetTrace()
		{
		if (m_Tn3270.tcp_trace_file == null)
			{
			String szFile = "";
			if (m_ChManager != null)
				{
				if (m_ChManager.m_Connection != null)
					{
					szFile = m_ChManager.m_Connection.m_szTraceFile;
					int nIndex = szFile.indexOf(".log");
					if (nIndex != -1)
						{
						szFile = szFile.substring(0, nIndex);
						szFile += "_tn3270.log";
						}
					else
						{
						szFile = "";
						}
					}
				}
			if (szFile.length() == 0)
				{
				String szTrcDir = m_IniChecker.GetLogDir();
				if (szTrcDir.endsWith("\\") ||	szTrcDir.endsWith("/"))
					{
					szFile = szTrcDir + "tn3270j.trc";
					}
				else
					{
					szFile = szTrcDir + "/"+ "tn3270j.trc";
					}
				}
			
			m_Tn3270.tcp_trace_file = szFile;	
			if (m_Tn3270.tcp_trace_file != null) 
				{
				TraceOut(null,0,"tcACCESS TELNET 3270 TRACE\r\n");	
				TraceOut(null,0,"Version " + Constants.STR_VERSION_ULONG + "\r\n");
				} 
			} 
		else 
			{
			if (m_WndTn3270 != null)
				{
				m_Tn3270.tcp_trace_file = null;	
				}
			} 
		}

	void Connect()
		{
		// The menu is switched before connecting, and no connect is attempted when a socket is
		// already connected.
		if (m_WndTn3270 != null)
			{
			if (m_WndTn3270.m_MenuConnectItem != null)
				{
				m_WndTn3270.m_MenuConnectItem.setEnabled(false);
				}
			if (m_WndTn3270.m_MenuDisconnectItem != null)
				{
				m_WndTn3270.m_MenuDisconnectItem.setEnabled(true);				
				}
			}
		if (m_Tn3270.tcp_socket_connected == 0) 
			{
			CONNECT_TN3270() ;
			} 
		}
	
	void Disconnect()
		{
		if (m_WndTn3270 != null)
			{
			if (m_WndTn3270.m_MenuConnectItem != null)
				{
				m_WndTn3270.m_MenuConnectItem.setEnabled(true);
				}
			if (m_WndTn3270.m_MenuDisconnectItem != null)
				{
				m_WndTn3270.m_MenuDisconnectItem.setEnabled(false);				
				}
			}
		if (m_Tn3270.tcp_socket_connected != 0) 
			{
			m_Tn3270 = TCPIP_TERM(m_Tn3270);
			}
		if (m_WndTn3270 != null)
			{
			m_WndTn3270.TN3270cls();
			}
		}

	long ChangeBytes(long lToChange)
		{
		long lChanged = 0;

		// Reverses the byte order of the low 32 bits, and any higher bits are dropped. For example
		// 0x11223344 becomes 0x44332211.
		lChanged = (lToChange & 0xff000000L) >> 24;
		lChanged += ((lToChange & 0x00ff0000) >> 16) << 8;
		lChanged += ((lToChange & 0x0000ff00) >> 8) << 16;
		lChanged += (lToChange & 0x000000ff) << 24;
		
		return lChanged;
		}

	
	public void Termination()
		{
		// While reserved, a confirmation is required unless quiet. A dialog result of 1 confirms.
		// In quiet mode termination is forced without asking.
		if (m_bReserved)
			{
			if (!m_bQuiet)
				{
				if (m_Lng.MessageBox(250, 
									 Lng.LoadString(251) + 
									 "$+LF+$" +
									 Lng.LoadString(252), 
									 34) 
					== 1)
					{
					m_bTelnetLogonCancelled = true;
					m_bForce = true;
					PerformTermination();
					}
				}
			else
				{
				m_bTelnetLogonCancelled = true;
				m_bForce = true;
				PerformTermination();
				}
			}
		else
			{
			PerformTermination();
			}
		}
	
	void PerformTermination()
		{
		// Deallocate runs only for status 2 and always before DEV_TERM.
		if (m_TcaCtrl != null)
			{
			if (m_TcaCtrl.tca_ctr_status == 2)  
				{
				Deallocate();
				}
			DEV_TERM();    
			}
		// In non-quiet mode the window must be present here.
		if (!m_bQuiet)
			{
			m_WndTn3270.RealTermination();
			m_WndTn3270.setVisible(false);
			}
		m_bTerminationPerformed = true;
		}


	long[] crc32_init(long[] lCrcTable)
		{
		IUN bitState = new IUN();
		ENTRYUN entryState = new ENTRYUN();
		
		for (bitState.i = 0; bitState.i < 256; bitState.i ++)
			{
			bitState.AdjustBitsToInt();
			entryState.Entry = 0;
			entryState.AdjustBitsToInt();
			// Each entry is built bit by bit from the eight bits of its index. The caller's array
			// must hold at least 256 elements and is filled in place and returned.
			entryState.EntryBit.b32 = bitState.Bit.i2 ^ bitState.Bit.i8;
		    entryState.EntryBit.b31 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b30 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i6 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b29 = bitState.Bit.i1 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b28 = bitState.Bit.i2 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i8;
		    entryState.EntryBit.b27 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b26 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b25 = bitState.Bit.i1 ^ bitState.Bit.i3 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i8;
		    entryState.EntryBit.b24 = bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b23 = bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b22 = bitState.Bit.i3 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i8;
		    entryState.EntryBit.b21 = bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b20 = bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i6 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b19 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b18 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i6;
		    entryState.EntryBit.b17 = bitState.Bit.i1 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i5;
		    entryState.EntryBit.b16 = bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i8;
		    entryState.EntryBit.b15 = bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i7;
		    entryState.EntryBit.b14 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i6;
		    entryState.EntryBit.b13 = bitState.Bit.i1 ^ bitState.Bit.i5;
		    entryState.EntryBit.b12 = bitState.Bit.i4;
		    entryState.EntryBit.b11 = bitState.Bit.i3;
		    entryState.EntryBit.b10 = bitState.Bit.i8;
		    entryState.EntryBit.b9 = bitState.Bit.i2 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b8 = bitState.Bit.i1 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b7 = bitState.Bit.i5 ^ bitState.Bit.i6;
		    entryState.EntryBit.b6 = bitState.Bit.i2 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i8;
		    entryState.EntryBit.b5 = bitState.Bit.i1 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i7;
		    entryState.EntryBit.b4 = bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i6;
		    entryState.EntryBit.b3 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i5;
		    entryState.EntryBit.b2 = bitState.Bit.i1 ^ bitState.Bit.i4;
		    entryState.EntryBit.b1 = bitState.Bit.i3;
		    entryState.AdjustIntToBits();
		    lCrcTable[bitState.i] = entryState.Entry;
			}
		return lCrcTable;
		}

	long crc32(
			   int nLength, 
			   String Buffer, 
			   long[] lCrcTable,
			   long lCRC)
		{
		int nIndex;

		for (int i = 0; i < nLength; i++)
		  {
		    // nLength must not exceed the string length.
		    nIndex = (int) ((lCRC ^ Buffer.charAt(i)) & 0xff);
		    // The & binds tighter than ^, so the shifted value is masked to 24 bits before the
		    // table entry is XORed in. Only the low 8 bits of each char reach the index. lCRC is
		    // the running value, so calls can be chained over successive buffers.
		    lCRC = (lCRC >> 8) & 0xffffff ^ lCrcTable[nIndex];
		  }
		return (lCRC);
		}

	long crc32(
			   int nLength, 
			   char[] cArray, 
			   long[] lCrcTable,
			   long lCRC)
		{
		int nIndex;

		// A null array leaves the CRC unchanged. Otherwise nLength must not exceed the array
		// length.
		if (cArray == null)
			{
			return (lCRC);
			}
		for (int i = 0; i < nLength; i++)
		  {
		    nIndex = (int) ((lCRC ^ ((char) cArray[i])) & 0xff);
		    lCRC = (lCRC >> 8) & 0xffffff ^ lCrcTable[nIndex];
		  }
		return (lCRC);
		}

	public void RingBell(String szTrace) 
		{
		if (m_bTrace)
			{
			WriteTraceln(szTrace);
			}
		if (!m_bQuiet)
			{
			Toolkit.getDefaultToolkit().beep();
			}
		}
	
	void WriteTrace(String szTrace) 
		{
		// Traces go to the connection when one exists, otherwise to the manager. Without a manager
		// they are dropped.
		if (m_ChManager != null)
			{
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteTrace(szTrace);
				}
			else
				{
				m_ChManager.WriteTrace(szTrace);
				}
			}
		}

	void WriteTraceln(String szTrace) 
		{
		if (m_ChManager != null)
			{
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteTraceln(szTrace);
				}
			else
				{
				m_ChManager.WriteTraceln(szTrace);
				}
			}
		}

	void WriteTraceHex(String szTrace, char[] cArray, int nLen)
		{
		if (m_ChManager != null)
			{
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteTraceHex(szTrace, cArray, nLen);
				}
			else
				{
				m_ChManager.WriteTraceHex(szTrace, cArray, nLen);
				}
			}
		}
	
	void WriteQuietTraceln(String szTrace) 
		{
		if (m_ChManager != null)
			{
			// Quiet traces are dropped unless a connection exists.
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteQuietTraceln(szTrace);
				}
			}
		}
	
	private int GetTimeout(int nDefault)
		{
		int nTimeout = nDefault;
		
		return nTimeout;
		}
	
	private int CalcTimeout(int nDefault)
		{
		int nTimeout = nDefault;
		
		// no timeout given: wait as long as possible
		if (nTimeout <= 0 ) {
			nTimeout = java.lang.Short.MAX_VALUE;
		}
		
		if (m_bTrace)
			{
			WriteTraceln("ComHdTelnet::CalcTimeout returns: " + Integer.toString(nTimeout) + " sec.");
			}

		return nTimeout;
		}
}
