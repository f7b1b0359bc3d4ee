/*
 * Reads and writes a binary configuration file through RandomAccessFile, converting between its
 * bytes and the char arrays that CNF5 parses and produces. ReadCfg and ReadSlotCfg load the whole
 * file with GetFileContent. If it is long enough they fill a CNF5; if it is too short they set an
 * invalid-length flag on the CNF5 and record in the shared Configuration which file was short.
 * ReadCfgV4 parses without any size check. WriteCfg and WriteSlotCfg turn a CNF5 into chars and
 * write them at the current file pointer.
 */
package SymeVio;

import java.io.IOException;
import java.io.RandomAccessFile;

// CNFFILE
// Derived class from RandomAccessFile for Config-file interface

class CNFFILE extends RandomAccessFile
	{
	Configuration   m_Configuration;
	IniChecker		m_IniChecker;

	public CNFFILE(String szFileName, String szMode, Configuration configuration) throws IOException
		{
		super(szFileName, szMode);
		m_Configuration = configuration;
		m_IniChecker = m_Configuration.m_IniChecker;
		}

	CNF5 ReadCfg()
		{
		WriteTraceln("CNFFILE::ReadCfg");
		CNF5 CnfReturn = new CNF5(m_Configuration);
		char[] CharArray = GetFileContent();
		// check if the file is long enough to contain a version 5 entry
		if (CharArray != null && CharArray.length < 5657)
			{
			WriteTraceln("CNFFILE::ReadCfg: invalid size of config file.");
			// A null array from a read error fails both size checks, so the CNF5 comes back as
			// constructed, with no invalid flag set.
			CnfReturn.m_bInvalidLengthMain = true;
			m_Configuration.m_szConfigInvSize = "tcaccess.cfg";
			}
		// get structure from char array
		if (CharArray != null && CharArray.length >= 5657)
			{
			CnfReturn.GetFromVersion5CharArray(CharArray);
			}
		WriteTraceln("CNFFILE::ReadCfg finished");
		return CnfReturn;
		}

	CNF5 ReadSlotCfg(CNF5 CnfReturn)
		{
		WriteTraceln("CNFFILE::ReadSlotCfg");
		// Size should be 9772 bytes
		char[] CharArray = GetFileContent();
		// Unlike ReadCfg, this fills the CNF5 passed in and returns that same object, so slot data
		// lands beside what was read before.
		if (CharArray != null && CharArray.length < 9772)
			{
			WriteTraceln("CNFFILE::ReadCfg: invalid size of config file.");
			CnfReturn.m_bInvalidLengthSlot = true;
			m_Configuration.m_szConfigInvSize = "SLC";
			}
		// get structure from char array
		if (CharArray != null && CharArray.length >= 9772)
			{
			CnfReturn.GetFromSlotCharArray(CharArray);
			}
		WriteTraceln("CNFFILE::ReadSlotCfg finished");
		return CnfReturn;
		}

	CNF5 ReadCfgV4()
		{
		WriteTraceln("CNFFILE::ReadCfgV4 (application)");
		CNF5 CnfReturn = new CNF5(m_Configuration);
		char[] CharArray = GetFileContent();
		// get structure from version 4 char array
		CnfReturn.GetFromVersion4CharArray(CharArray);
		WriteTraceln("CNFFILE::ReadCfgV4 finished");
		return CnfReturn;
		}

	void WriteCfg(CNF5 Cnf)
		{
		WriteTraceln("CNFFILE::WriteCfg (application)");
		char[] CharArray = Cnf.PutVersion5ToCharArray();
		PutFileContent(CharArray);
		WriteTraceln("CNFFILE::WriteCfg finished");
		}

	void WriteSlotCfg(CNF5 Cnf)
		{
		WriteTraceln("CNFFILE::WriteSlotCfg (application)");
		char[] CharArray = Cnf.PutSlotToCharArray();
		PutFileContent(CharArray);
		WriteTraceln("CNFFILE::WriteSlotCfg finished");
		}

	char[] GetFileContent()
		{
		try
			{
			int		nLength = (int)this.length();
			int		nRc = 0;
			int     nRead = 0;

			byte[] ByteArray = new byte[nLength];
			// Read until all bytes are read
			while(nRc != nLength)
				{
				// read may return fewer bytes than asked for, so the loop adds each count to nRc
				// until the buffer holds the whole file length.
				nRead = this.read(ByteArray,nRc,nLength-nRc);
				nRc += nRead;
				}
			WriteTraceln("CNFFILE::GetFileContent -> "+Integer.toString(nLength)+" bytes read.");
			return Configuration.ConvertToCharArray(ByteArray,nLength);
			} catch(IOException e)
			{
			WriteTraceln("Error reading configfile: "+e.toString());
			System.out.println("Error reading configfile: "+e.toString());
			return null;
			}
		}

	void PutFileContent(char[] cArray)
		{
		byte[] ByteArray = Configuration.ConvertToByteArray(cArray,cArray.length);
		try
			{
			// An IOException is only traced and printed, so callers get no sign that the write
			// failed.
			this.write(ByteArray);
			} catch(IOException e)
			{
			WriteTraceln("Error writing configfile: "+e.toString());
			System.out.println("Error writing configfile: "+e.toString());
			}
		}

		public void WriteTrace(String szTrace)
			{
			if (m_Configuration != null)
				{
				m_Configuration.WriteTrace(szTrace);
				}
			};

		public void WriteTraceln(String szTrace)
			{
			if (m_Configuration != null)
				{
				m_Configuration.WriteTraceln(szTrace);
				}
			};
		}
