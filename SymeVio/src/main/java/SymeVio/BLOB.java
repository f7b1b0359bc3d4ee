package SymeVio;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * A Blob held in a String. Bytes go through getBytes and new String with the platform default
 * charset, so positions and lengths count characters.
 */
class BLOB implements Blob
	{
	String m_szData;
	
	/**
	 * szData must not be null, because every method dereferences it.
	 */
	public BLOB(String szData)
		{
		m_szData = szData;
		}	
	
	
	/**
	 * Method free.
	 * @throws SQLException
	 */
	public void free() throws SQLException
		{
		// After free the object stays usable as an empty blob of length 0.
		m_szData = "";
		}

	/**
	 * Method getBinaryStream.
	 * @return InputStream
	 * @throws SQLException
	 */
	public InputStream getBinaryStream() throws SQLException
		{
		InputStream ISReturn = new ByteArrayInputStream(m_szData.getBytes());
		return ISReturn;
		}

	/**
	 * Method getBinaryStream.
	 * @param lPos
	 * @param lLength
	 * @return InputStream
	 * @throws SQLException
	 */
	public InputStream getBinaryStream(long lPos, long lLength)
		throws SQLException
		{
		// JDBC positions are 1-based; the decrement gives a 0-based String index.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Blob::getBinaryStream() --> Given position is greater than bytes are available.","S1009");		
			}
		if ((lPos + lLength) > m_szData.length())
			{
			throw new SQLException
			("Blob::getBinaryStream() --> More bytes requested than available from the given position.","S1009");
			}
		// Example: data "abcdef", lPos 2, lLength 3 gives bytes of "bcd".
		String szTemp = m_szData.substring((int)lPos,(int)(lPos+lLength));
		InputStream ISReturn = new ByteArrayInputStream(szTemp.getBytes());
		return ISReturn;
		}

	/**
	 * Method getBytes.
	 * @param lPos
	 * @param nLength
	 * @return byte[]
	 * @throws SQLException
	 */
	public byte[] getBytes(long lPos, int nLength) throws SQLException
		{
		// 1-based to 0-based, as in getBinaryStream.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Blob::getBytes() --> Given position is greater than bytes are available.","S1009");		
			}
		if ((lPos + nLength) > m_szData.length())
			{
			throw new SQLException
			("Blob::getBytes() --> More bytes requested than available from the given position.","S1009");
			}
		return Utilities.ConvertToByteArray(m_szData,(int)lPos,(int)nLength);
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
	public long position(Blob Pattern, long lStart) throws SQLException
		{
		// lStart 1 searches from index 0.
		lStart--;
		if (lStart > m_szData.length())
			{
			throw new SQLException
			("Blob::position() --> Given start position is greater than bytes are available.","S1009");		
			}
		// Blob positions start at 1
		String szPattern = new String(Pattern.getBytes(1,(int)Pattern.length()));
		// Returns the 1-based position of the match, or -1 when the pattern is absent.
		long lFound = m_szData.indexOf(szPattern,(int)lStart);
		return (lFound < 0) ? -1 : lFound + 1;
		}

	/**
	 * Method position.
	 * @param Pattern
	 * @param lStart
	 * @return long
	 * @throws SQLException
	 */
	public long position(byte[] Pattern, long lStart) throws SQLException
		{
		lStart--;
		if (lStart > m_szData.length())
			{
			throw new SQLException
			("Blob::position() --> Given start position is greater than bytes are available.","S1009");		
			}
		String szPattern = new String(Pattern);
		long lFound = m_szData.indexOf(szPattern,(int)lStart);
		return (lFound < 0) ? -1 : lFound + 1;
		}

	/**
	 * Method setBinaryStream.
	 * @param lPos
	 * @return OutputStream
	 * @throws SQLException
	 */
	public OutputStream setBinaryStream(long lPos) throws SQLException
		{
			// Stream writing is not supported and always fails with IM001.
			throw new SQLException
			("Blob::setBinaryStream NOT supported by this driver.","IM001");
		}

	/**
	 * Method setBytes.
	 * @param lPos
	 * @param bArray
	 * @return int
	 * @throws SQLException
	 */
	public int setBytes(long lPos, byte[] bArray) throws SQLException
		{
		// JDBC positions are 1-based; the decrement gives a 0-based String index, and lPos one
		// past the length appends.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Blob::setBytes() --> Given start position is greater than bytes are available.","S1009");		
			}
		String szNewData = m_szData.substring(0,(int)lPos);
		szNewData += new String(bArray);
		// Keeps the old tail only if the new bytes end before it. Example: "abcd", lPos 2, "XY"
		// gives "aXYd"; writing past the end grows the data.
		if ((lPos + bArray.length) < m_szData.length())
			{
			szNewData += m_szData.substring((int)lPos + bArray.length);
			}
		m_szData = szNewData;
		return bArray.length;
		}

	/**
	 * Method setBytes.
	 * @param lPos
	 * @param bArray
	 * @param nOffset
	 * @param nLength
	 * @return int
	 * @throws SQLException
	 */
	public int setBytes(long lPos, byte[] bArray, int nOffset, int nLength)
		throws SQLException
		{
		// 1-based to 0-based, as in getBytes.
		lPos--;
		if (lPos > m_szData.length())
			{
			throw new SQLException
			("Blob::setBytes() --> Given start position is greater than bytes are available.","S1009");		
			}
		// Checks both offset and offset plus length against the array before copying.
		if (nOffset > bArray.length)
			{
			throw new SQLException
			("Blob::setBytes() --> Given offset position in byte array is greater than length of byte array.","S1009");					
			}
		if ((nOffset + nLength) > bArray.length)
			{
			throw new SQLException
			("Blob::setBytes() --> More bytes requested for writing than available from the given position.","S1009");
			}
		String szNewData = m_szData.substring(0,(int)lPos);
		szNewData += new String(bArray,nOffset,nLength);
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
		// Truncate only shortens; a length equal to the current length leaves the data unchanged.
		if (lLength > m_szData.length())
			{
			throw new SQLException
			("Blob::truncate() --> Given length is greater than bytes are available.","S1009");		
			}
		m_szData = m_szData.substring(0,(int)lLength);
		}

}
