package SymeVio;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * A Clob held in a String; positions and lengths count Java chars.
 */
class CLOB implements Clob
	{
	String m_szData;
	
	/**
	 * szData must not be null, because every method dereferences it.
	 */
	public CLOB(String szData)
		{
		m_szData = szData;
		}	
	
	
	/**
	 * Method free.
	 * @throws SQLException
	 */
	public void free() throws SQLException
	{
	// After free the object stays usable as an empty clob.
	m_szData = "";
	}

	/**
	 * Method getAsciiStream.
	 * @return InputStream
	 * @throws SQLException
	 */
	public InputStream getAsciiStream() throws SQLException
		{
		// Bytes use the platform default charset, not strictly ASCII.
		InputStream ISReturn = new ByteArrayInputStream(m_szData.getBytes());
		return ISReturn;
		}

	/**
	 * Method getCharacterStream.
	 * @return Reader
	 * @throws SQLException
	 */
	public Reader getCharacterStream() throws SQLException
		{
		CharArrayReader reader = new CharArrayReader(m_szData.toCharArray());
		return reader;
		}

	/**
	 * Method getCharacterStream.
	 * @param lPos
	 * @param lLength
	 * @return Reader
	 * @throws SQLException
	 */
	public Reader getCharacterStream(long lPos, long lLength)
		throws SQLException
		{
		// JDBC positions are 1-based; the decrement gives a 0-based String index.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Clob::getCharacterStream() --> Given position is greater than characters are available.","S1009");		
			}
		if ((lPos + lLength) > m_szData.length())
			{
			throw new SQLException
			("Clob::getCharacterStream() --> More characters requested than available from the given position.","S1009");
			}
		// Example: data "hello", lPos 2, lLength 3 reads "ell".
		String szTemp = m_szData.substring((int)lPos,(int)(lPos+lLength));
		CharArrayReader reader = new CharArrayReader(szTemp.toCharArray());
		return reader;
		}

	/**
	 * Method getSubString.
	 * @param lPos
	 * @param nLength
	 * @return String
	 * @throws SQLException
	 */
	public String getSubString(long lPos, int nLength) throws SQLException
		{
		// 1-based to 0-based, as in getCharacterStream.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Clob::getSubString() --> Given position is greater than characters are available.","S1009");		
			}
		if ((lPos + nLength) > m_szData.length())
			{
			throw new SQLException
			("Clob::getSubString() --> More characters requested than available from the given position.","S1009");
			}
		// Example: data "hello", lPos 2, nLength 3 returns "ell".
		return m_szData.substring((int)lPos,(int)(lPos + nLength));
		}

	/**
	 * Method length.
	 * @return long
	 * @throws SQLException
	 */
	public long length() throws SQLException
		{
		return m_szData.length();
		}

	/**
	 * Method position.
	 * @param Pattern
	 * @param lStart
	 * @return long
	 * @throws SQLException
	 */
	public long position(Clob Pattern, long lStart) throws SQLException
		{
		// lStart 1 searches from index 0.
		lStart--;
		if (lStart > m_szData.length())
			{
			throw new SQLException
			("Clob::position() --> Given start position is greater than characters are available.","S1009");		
			}
		// Clob positions start at 1
		String szPattern = Pattern.getSubString(1,(int)Pattern.length());
		// Returns the 1-based position of the match, or -1 when the pattern is absent.
		long lIndex = m_szData.indexOf(szPattern,(int)lStart);
		return (lIndex < 0) ? -1 : lIndex + 1;
		}

	/**
	 * Method position.
	 * @param Pattern
	 * @param lStart
	 * @return long
	 * @throws SQLException
	 */
	public long position(String Pattern, long lStart) throws SQLException
		{
		lStart--;
		if (lStart > m_szData.length())
			{
			throw new SQLException
			("Clob::position() --> Given start position is greater than charcters are available.","S1009");		
			}
		// Same result rule as the Clob overload: 1-based position or -1.
		long lIndex = m_szData.indexOf(Pattern,(int)lStart);
		return (lIndex < 0) ? -1 : lIndex + 1;
		}

	/**
	 * Method setAsciiStream.
	 * @param lPos
	 * @return OutputStream
	 * @throws SQLException
	 */
	public OutputStream setAsciiStream(long lPos) throws SQLException
	{
		// Not supported; always fails with IM001.
		throw new SQLException
		("Clob::setAsciiStream NOT supported by this driver.","IM001");
	}

	/**
	 * Method setCharacterStream.
	 * @param lPos
	 * @return Writer
	 * @throws SQLException
	 */
	public Writer setCharacterStream(long lPos) throws SQLException
	{
		throw new SQLException
			("Clob::setCharacterStream NOT supported by this driver.","IM001");
	}

	/**
	 * Method setString.
	 * @param lPos
	 * @param szData
	 * @return int
	 * @throws SQLException
	 */
	public int setString(long lPos, String szData) throws SQLException
		{
		// lPos is 1-based and decremented to a 0-based offset; lPos one past the length
		// appends.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Clob::setString() --> Given start position is greater than characters are available.","S1009");		
			}
		String szNewData = m_szData.substring(0,(int)lPos);
		szNewData += szData;
		// Keeps the old tail only if the new text ends before it. Example: "hello", lPos 2, "XY"
		// gives "hXYlo".
		if ((lPos + szData.length()) < m_szData.length())
			{
			szNewData += m_szData.substring((int)lPos + szData.length());
			}
		m_szData = szNewData;
		return szData.length();
		}

	/**
	 * Method setString.
	 * @param lPos
	 * @param szData
	 * @param nOffset
	 * @param nLength
	 * @return int
	 * @throws SQLException
	 */
	public int setString(long lPos, String szData, int nOffset, int nLength)
		throws SQLException
		{
		// 1-based to 0-based, as in the other setString.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Clob::setString() --> Given start position is greater than characters are available.","S1009");		
			}
		// Both offset and offset plus length must lie inside szData before the substring is taken.
		if (nOffset > szData.length())
			{
			throw new SQLException
			("Clob::setString() --> Given offset position in string is greater than length of string.","S1009");					
			}
		if ((nOffset + nLength) > szData.length())
			{
			throw new SQLException
			("Clob::setString() --> More characters requested for writing than available from the given position.","S1009");
			}
		String szNewData = m_szData.substring(0,(int)lPos);
		// Only the slice from nOffset to nOffset+nLength is written.
		szNewData += szData.substring(nOffset, (nOffset+nLength));
		if ((lPos + nLength) < m_szData.length())
			{
			szNewData += m_szData.substring((int)lPos + nLength);
			}
		m_szData = szNewData;
		return nLength;
		}

	/**
	 * Method truncate.
	 * @param lLength
	 * @throws SQLException
	 */
	public void truncate(long lLength) throws SQLException
		{
		// Truncate only shortens; an equal length leaves the data unchanged.
		if (lLength > m_szData.length())
			{
			throw new SQLException
			("Clob::truncate() --> Given length is greater than characters are available.","S1009");		
			}
		m_szData = m_szData.substring(0,(int)lLength);
		}

	}
