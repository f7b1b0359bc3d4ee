/*
 * Runs stored procedure calls through the PreparedStatement machinery it extends. The constructor
 * flags the statement as a procedure call from the SQL text, and the three execute methods either
 * run the call through the superclass or, while an XA branch is started, queue it on the
 * connection instead. Index-based registerOutParameter overloads all go through RegisterOut, which
 * records the type in m_Stmt.stm_Outparam and makes sure the marker has a PARAM slot. Every OUT
 * getter and every by-name method throws NotSupported at once and changes no state.
 */
package SymeVio;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * CallableStatement object.<br>
 * Runs a stored procedure call like a PreparedStatement. OUT parameters are registered in
 * m_Stmt.stm_Outparam, so that their markers get a placeholder value; their values are not read
 * back, and parameters by name are not supported.
 * Class should not be used by applications directly, only via JDBC interface
 */
public class CallableStatement extends PreparedStatement implements java.sql.CallableStatement
{
	/**
	 * Constructor.<br>
	 * @param C Connection object
	 * @param szSql Sql statement (CALL ...)
	 * @param szCatalog Catalog name
	 * @param nResultSetType Table type (-1: forward only)
	 * @param nResultSetConcurrency Table concurrency (-1: read only)
	 * @param nResultSetHoldability Holdability
	 * @param nStmtNr Statement number
	 */
	public CallableStatement(Connection C, String szSql, String szCatalog, int nResultSetType, int nResultSetConcurrency, int nResultSetHoldability, int nStmtNr) throws SQLException
	{
		// The superclass constructor must run first because it sets up m_Stmt, which the next line
		// writes into.
		super(C, szSql, szCatalog, nResultSetType, nResultSetConcurrency, nResultSetHoldability, nStmtNr, true);
		// The flag comes from the raw SQL text. For example, "{call P(?)}" and "CALL P(?)" give
		// true, while "SELECT 1" and "CALLP" give false.
		m_Stmt.stm_bIsStoredProcedure = IsStoredProcedureQuery(szSql);
		if (m_bTrace)
			WriteTraceln("CallableStatement constructor, stored procedure: " + m_Stmt.stm_bIsStoredProcedure);
	}

	/**
	 * Returns true if the query calls a stored procedure: after leading blanks and an optional
	 * escape brace it starts with CALL and a blank ("CALL P(?)", "{call P(?)}").
	 */
	static boolean IsStoredProcedureQuery(String szQuery)
	{
		// A null query is treated as not being a procedure call rather than throwing.
		if (szQuery == null)
			return false;
		String sz = szQuery.trim();
		// Only one leading brace is removed, and the text is trimmed again. For example, "{ call
		// P}" becomes "call P}", so blanks between the brace and CALL are allowed.
		if (sz.startsWith("{"))
			sz = sz.substring(1).trim();
		// The length test guarantees that charAt(4) exists, so "CALL" on its own gives false. The
		// keyword is matched in any case, and any whitespace character counts as the separator, so
		// "call\tP" gives true.
		return sz.length() > 4 && sz.substring(0, 4).equalsIgnoreCase("CALL") && Character.isWhitespace(sz.charAt(4));
	}

	//==========
	// execution (XA codes of a call)
	//==========

	public boolean execute() throws SQLException
	{
		// The trace comes before the closed check, so a call on a closed statement is still traced
		// before it throws.
		if (m_bTrace)
			WriteTraceln("CallableStatement::execute()");
		// The closed check runs before the XA test, so a closed statement throws even when a
		// branch is started.
		ThrowIfStatementIsClosed("CallableStatement::execute");
		if (XaStarted())
		{
			// Inside a started XA branch nothing reaches the database now; the SQL and this
			// statement are queued on the connection under CALL_EXECUTE. The false returned means
			// no result set, not success.
			m_Connection.AddXaCommand(XaCommand.CALL_EXECUTE, m_szSql, this);
			return false;
		}
		// Outside XA the call runs exactly as a PreparedStatement does.
		return super.execute();
	}

	public java.sql.ResultSet executeQuery() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("CallableStatement::executeQuery()");
		ThrowIfStatementIsClosed("CallableStatement::executeQuery");
		// This follows the same order as execute: trace, closed check, then XA queuing.
		if (XaStarted())
		{
			m_Connection.AddXaCommand(XaCommand.CALL_EXECUTE_QUERY, m_szSql, this);
			// A queued query has no rows yet, so callers must cope with a null result instead of
			// an empty ResultSet.
			return null;
		}
		return super.executeQuery();
	}

	public int executeUpdate() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("CallableStatement::executeUpdate()");
		// The closed check again comes before the XA branch.
		ThrowIfStatementIsClosed("CallableStatement::executeUpdate");
		if (XaStarted())
		{
			m_Connection.AddXaCommand(XaCommand.CALL_EXECUTE_UPDATE, m_szSql, this);
			// -1 is returned in place of an update count while the call is only queued.
			return -1;
		}
		return super.executeUpdate();
	}

	//==========
	// OUT parameters
	//==========

	public void registerOutParameter(int nIndex, int nSqlType) throws SQLException
	{
		// The plain overload registers with scale 0 and no type name.
		RegisterOut(nIndex, nSqlType, 0, null);
	}

	public void registerOutParameter(int nIndex, int nSqlType, int nScale) throws SQLException
	{
		// The scale is passed on unchanged and the type name stays null.
		RegisterOut(nIndex, nSqlType, nScale, null);
	}

	public void registerOutParameter(int nIndex, int nSqlType, String szTypeName) throws SQLException
	{
		// The type name is kept as given, and the scale is 0.
		RegisterOut(nIndex, nSqlType, 0, szTypeName);
	}

	/**
	 * Puts the type into stm_Outparam[nIndex-1]. A marker without an IN value gets an empty
	 * PARAM in stm_param, for which SQL::param_replace writes 0 (numeric types) or '' instead of
	 * failing with 07001.
	 */
	private void RegisterOut(int nIndex, int nSqlType, int nScale, String szTypeName) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("CallableStatement::registerOutParameter(" + nIndex + ", " + nSqlType + ", " + nScale + ", " + szTypeName + ")");
		// The index is validated before the XA test, so an out-of-range index throws in both
		// modes.
		CheckParameterIndex(nIndex, "CallableStatement::registerOutParameter");
		if (XaStarted())
		{
			// Under XA only the registration is queued, with a null type name passed as the empty
			// string, and stm_Outparam is not touched now.
			m_Connection.AddXaCommand(XaCommand.CALL_REGISTER, szTypeName == null ? "" : szTypeName, this, nIndex, nSqlType, nScale);
			return;
		}
		// The array is created on the first registration, with the same length as stm_param, so
		// one index addresses both arrays. Later calls reuse it.
		if (m_Stmt.stm_Outparam == null)
			m_Stmt.stm_Outparam = new PARAM[m_Stmt.stm_param.length];
		// A new PARAM is built on each call, so registering the same index twice keeps only the
		// last type.
		PARAM Param = new PARAM();
		// The SQL type and the scale are narrowed to short when stored.
		Param.pa_sql_type = (short)nSqlType;
		Param.pa_scale = (short)nScale;
		Param.pa_sql_type_name = szTypeName;
		// The index is 1-based, as in JDBC, so index 1 fills slot 0.
		m_Stmt.stm_Outparam[nIndex-1] = Param;
		// The slot is filled only when empty, so an IN value already set on the same marker
		// survives and the marker acts as INOUT.
		if (m_Stmt.stm_param[nIndex-1] == null)
			m_Stmt.stm_param[nIndex-1] = new PARAM();
	}

	//==========
	// not supported: OUT values and parameters by name
	//==========

	public boolean wasNull() throws SQLException { throw NotSupported("CallableStatement::wasNull()"); }

	/**
	 * Every index-based getter here throws the exception built by NotSupported. The message names
	 * the method and the index, so a caller can tell which read was attempted.
	 */
	public String getString(int n) throws SQLException { throw NotSupported("CallableStatement::getString(" + n + ")"); }
	public boolean getBoolean(int n) throws SQLException { throw NotSupported("CallableStatement::getBoolean(" + n + ")"); }
	public byte getByte(int n) throws SQLException { throw NotSupported("CallableStatement::getByte(" + n + ")"); }
	public short getShort(int n) throws SQLException { throw NotSupported("CallableStatement::getShort(" + n + ")"); }
	public int getInt(int n) throws SQLException { throw NotSupported("CallableStatement::getInt(" + n + ")"); }
	public long getLong(int n) throws SQLException { throw NotSupported("CallableStatement::getLong(" + n + ")"); }
	public float getFloat(int n) throws SQLException { throw NotSupported("CallableStatement::getFloat(" + n + ")"); }
	public double getDouble(int n) throws SQLException { throw NotSupported("CallableStatement::getDouble(" + n + ")"); }
	/**
	 * The deprecated scale overload is rejected the same way as the others.
	 */
	@Deprecated
	public BigDecimal getBigDecimal(int n, int nScale) throws SQLException { throw NotSupported("CallableStatement::getBigDecimal(" + n + ", " + nScale + ")"); }
	public byte[] getBytes(int n) throws SQLException { throw NotSupported("CallableStatement::getBytes(" + n + ")"); }
	public Date getDate(int n) throws SQLException { throw NotSupported("CallableStatement::getDate(" + n + ")"); }
	public Time getTime(int n) throws SQLException { throw NotSupported("CallableStatement::getTime(" + n + ")"); }
	public Timestamp getTimestamp(int n) throws SQLException { throw NotSupported("CallableStatement::getTimestamp(" + n + ")"); }
	public Object getObject(int n) throws SQLException { throw NotSupported("CallableStatement::getObject(" + n + ")"); }
	public BigDecimal getBigDecimal(int n) throws SQLException { throw NotSupported("CallableStatement::getBigDecimal(" + n + ")"); }
	/**
	 * The type map is not read; only its presence is noted in the message.
	 */
	public Object getObject(int n, Map<String, Class<?>> Map) throws SQLException { throw NotSupported("CallableStatement::getObject(" + n + ", Map)"); }
	public java.sql.Ref getRef(int n) throws SQLException { throw NotSupported("CallableStatement::getRef(" + n + ")"); }
	public Blob getBlob(int n) throws SQLException { throw NotSupported("CallableStatement::getBlob(" + n + ")"); }
	public Clob getClob(int n) throws SQLException { throw NotSupported("CallableStatement::getClob(" + n + ")"); }
	public java.sql.Array getArray(int n) throws SQLException { throw NotSupported("CallableStatement::getArray(" + n + ")"); }
	public Date getDate(int n, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::getDate(" + n + ", Calendar)"); }
	public Time getTime(int n, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::getTime(" + n + ", Calendar)"); }
	public Timestamp getTimestamp(int n, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::getTimestamp(" + n + ", Calendar)"); }
	public java.net.URL getURL(int n) throws SQLException { throw NotSupported("CallableStatement::getURL(" + n + ")"); }
	public java.sql.RowId getRowId(int n) throws SQLException { throw NotSupported("CallableStatement::getRowId(" + n + ")"); }
	public NClob getNClob(int n) throws SQLException { throw NotSupported("CallableStatement::getNClob(" + n + ")"); }
	public java.sql.SQLXML getSQLXML(int n) throws SQLException { throw NotSupported("CallableStatement::getSQLXML(" + n + ")"); }
	public String getNString(int n) throws SQLException { throw NotSupported("CallableStatement::getNString(" + n + ")"); }
	public Reader getNCharacterStream(int n) throws SQLException { throw NotSupported("CallableStatement::getNCharacterStream(" + n + ")"); }
	public Reader getCharacterStream(int n) throws SQLException { throw NotSupported("CallableStatement::getCharacterStream(" + n + ")"); }
	/**
	 * The message includes the requested Class through its toString.
	 */
	public <T> T getObject(int n, Class<T> Type) throws SQLException { throw NotSupported("CallableStatement::getObject(" + n + ", " + Type + ")"); }

	/**
	 * The same getters addressed by parameter name are rejected just like the index versions, and
	 * the name is put into the message.
	 */
	public String getString(String sz) throws SQLException { throw NotSupported("CallableStatement::getString(" + sz + ")"); }
	public boolean getBoolean(String sz) throws SQLException { throw NotSupported("CallableStatement::getBoolean(" + sz + ")"); }
	public byte getByte(String sz) throws SQLException { throw NotSupported("CallableStatement::getByte(" + sz + ")"); }
	public short getShort(String sz) throws SQLException { throw NotSupported("CallableStatement::getShort(" + sz + ")"); }
	public int getInt(String sz) throws SQLException { throw NotSupported("CallableStatement::getInt(" + sz + ")"); }
	public long getLong(String sz) throws SQLException { throw NotSupported("CallableStatement::getLong(" + sz + ")"); }
	public float getFloat(String sz) throws SQLException { throw NotSupported("CallableStatement::getFloat(" + sz + ")"); }
	public double getDouble(String sz) throws SQLException { throw NotSupported("CallableStatement::getDouble(" + sz + ")"); }
	public byte[] getBytes(String sz) throws SQLException { throw NotSupported("CallableStatement::getBytes(" + sz + ")"); }
	public Date getDate(String sz) throws SQLException { throw NotSupported("CallableStatement::getDate(" + sz + ")"); }
	public Time getTime(String sz) throws SQLException { throw NotSupported("CallableStatement::getTime(" + sz + ")"); }
	public Timestamp getTimestamp(String sz) throws SQLException { throw NotSupported("CallableStatement::getTimestamp(" + sz + ")"); }
	public Object getObject(String sz) throws SQLException { throw NotSupported("CallableStatement::getObject(" + sz + ")"); }
	public BigDecimal getBigDecimal(String sz) throws SQLException { throw NotSupported("CallableStatement::getBigDecimal(" + sz + ")"); }
	public Object getObject(String sz, Map<String, Class<?>> Map) throws SQLException { throw NotSupported("CallableStatement::getObject(" + sz + ", Map)"); }
	public java.sql.Ref getRef(String sz) throws SQLException { throw NotSupported("CallableStatement::getRef(" + sz + ")"); }
	public Blob getBlob(String sz) throws SQLException { throw NotSupported("CallableStatement::getBlob(" + sz + ")"); }
	public Clob getClob(String sz) throws SQLException { throw NotSupported("CallableStatement::getClob(" + sz + ")"); }
	public java.sql.Array getArray(String sz) throws SQLException { throw NotSupported("CallableStatement::getArray(" + sz + ")"); }
	public Date getDate(String sz, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::getDate(" + sz + ", Calendar)"); }
	public Time getTime(String sz, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::getTime(" + sz + ", Calendar)"); }
	public Timestamp getTimestamp(String sz, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::getTimestamp(" + sz + ", Calendar)"); }
	public java.net.URL getURL(String sz) throws SQLException { throw NotSupported("CallableStatement::getURL(" + sz + ")"); }
	public java.sql.RowId getRowId(String sz) throws SQLException { throw NotSupported("CallableStatement::getRowId(" + sz + ")"); }
	public NClob getNClob(String sz) throws SQLException { throw NotSupported("CallableStatement::getNClob(" + sz + ")"); }
	public java.sql.SQLXML getSQLXML(String sz) throws SQLException { throw NotSupported("CallableStatement::getSQLXML(" + sz + ")"); }
	public String getNString(String sz) throws SQLException { throw NotSupported("CallableStatement::getNString(" + sz + ")"); }
	public Reader getNCharacterStream(String sz) throws SQLException { throw NotSupported("CallableStatement::getNCharacterStream(" + sz + ")"); }
	public Reader getCharacterStream(String sz) throws SQLException { throw NotSupported("CallableStatement::getCharacterStream(" + sz + ")"); }
	/**
	 * This is the last named getter; none of them looks up the name or checks whether it exists.
	 */
	public <T> T getObject(String sz, Class<T> Type) throws SQLException { throw NotSupported("CallableStatement::getObject(" + sz + ", " + Type + ")"); }

	/**
	 * Registration by name is rejected, while the index overloads above go through RegisterOut. So
	 * OUT markers can only be declared by position.
	 */
	public void registerOutParameter(String sz, int nSqlType) throws SQLException { throw NotSupported("CallableStatement::registerOutParameter(" + sz + ", " + nSqlType + ")"); }
	public void registerOutParameter(String sz, int nSqlType, int nScale) throws SQLException { throw NotSupported("CallableStatement::registerOutParameter(" + sz + ", " + nSqlType + ", " + nScale + ")"); }
	public void registerOutParameter(String sz, int nSqlType, String szTypeName) throws SQLException { throw NotSupported("CallableStatement::registerOutParameter(" + sz + ", " + nSqlType + ", " + szTypeName + ")"); }

	/**
	 * Named setters all throw. Setting by index is inherited from PreparedStatement. The messages
	 * show "..." in place of the value, so values never appear in them.
	 */
	public void setURL(String sz, java.net.URL Value) throws SQLException { throw NotSupported("CallableStatement::setURL(" + sz + ", ...)"); }
	public void setNull(String sz, int nSqlType) throws SQLException { throw NotSupported("CallableStatement::setNull(" + sz + ", ...)"); }
	public void setBoolean(String sz, boolean Value) throws SQLException { throw NotSupported("CallableStatement::setBoolean(" + sz + ", ...)"); }
	public void setByte(String sz, byte Value) throws SQLException { throw NotSupported("CallableStatement::setByte(" + sz + ", ...)"); }
	public void setShort(String sz, short Value) throws SQLException { throw NotSupported("CallableStatement::setShort(" + sz + ", ...)"); }
	public void setInt(String sz, int Value) throws SQLException { throw NotSupported("CallableStatement::setInt(" + sz + ", ...)"); }
	public void setLong(String sz, long Value) throws SQLException { throw NotSupported("CallableStatement::setLong(" + sz + ", ...)"); }
	public void setFloat(String sz, float Value) throws SQLException { throw NotSupported("CallableStatement::setFloat(" + sz + ", ...)"); }
	public void setDouble(String sz, double Value) throws SQLException { throw NotSupported("CallableStatement::setDouble(" + sz + ", ...)"); }
	public void setBigDecimal(String sz, BigDecimal Value) throws SQLException { throw NotSupported("CallableStatement::setBigDecimal(" + sz + ", ...)"); }
	public void setString(String sz, String Value) throws SQLException { throw NotSupported("CallableStatement::setString(" + sz + ", ...)"); }
	public void setBytes(String sz, byte[] Value) throws SQLException { throw NotSupported("CallableStatement::setBytes(" + sz + ", ...)"); }
	public void setDate(String sz, Date Value) throws SQLException { throw NotSupported("CallableStatement::setDate(" + sz + ", ...)"); }
	public void setTime(String sz, Time Value) throws SQLException { throw NotSupported("CallableStatement::setTime(" + sz + ", ...)"); }
	public void setTimestamp(String sz, Timestamp Value) throws SQLException { throw NotSupported("CallableStatement::setTimestamp(" + sz + ", ...)"); }
	/**
	 * The int-length and long-length stream overloads both throw, so neither length width is
	 * accepted by name.
	 */
	public void setAsciiStream(String sz, InputStream Value, int nLength) throws SQLException { throw NotSupported("CallableStatement::setAsciiStream(" + sz + ", ...)"); }
	public void setBinaryStream(String sz, InputStream Value, int nLength) throws SQLException { throw NotSupported("CallableStatement::setBinaryStream(" + sz + ", ...)"); }
	public void setObject(String sz, Object Value, int nType, int nScale) throws SQLException { throw NotSupported("CallableStatement::setObject(" + sz + ", ...)"); }
	public void setObject(String sz, Object Value, int nType) throws SQLException { throw NotSupported("CallableStatement::setObject(" + sz + ", ...)"); }
	public void setObject(String sz, Object Value) throws SQLException { throw NotSupported("CallableStatement::setObject(" + sz + ", ...)"); }
	public void setCharacterStream(String sz, Reader Value, int nLength) throws SQLException { throw NotSupported("CallableStatement::setCharacterStream(" + sz + ", ...)"); }
	public void setDate(String sz, Date Value, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::setDate(" + sz + ", ...)"); }
	public void setTime(String sz, Time Value, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::setTime(" + sz + ", ...)"); }
	public void setTimestamp(String sz, Timestamp Value, Calendar Cal) throws SQLException { throw NotSupported("CallableStatement::setTimestamp(" + sz + ", ...)"); }
	/**
	 * The type-name variant of setNull is rejected like the two-argument one at the start of this
	 * group.
	 */
	public void setNull(String sz, int nSqlType, String szTypeName) throws SQLException { throw NotSupported("CallableStatement::setNull(" + sz + ", ...)"); }
	public void setRowId(String sz, java.sql.RowId Value) throws SQLException { throw NotSupported("CallableStatement::setRowId(" + sz + ", ...)"); }
	public void setNString(String sz, String Value) throws SQLException { throw NotSupported("CallableStatement::setNString(" + sz + ", ...)"); }
	public void setNCharacterStream(String sz, Reader Value, long lLength) throws SQLException { throw NotSupported("CallableStatement::setNCharacterStream(" + sz + ", ...)"); }
	public void setNClob(String sz, NClob Value) throws SQLException { throw NotSupported("CallableStatement::setNClob(" + sz + ", ...)"); }
	public void setClob(String sz, Reader Value, long lLength) throws SQLException { throw NotSupported("CallableStatement::setClob(" + sz + ", ...)"); }
	public void setBlob(String sz, InputStream Value, long lLength) throws SQLException { throw NotSupported("CallableStatement::setBlob(" + sz + ", ...)"); }
	public void setNClob(String sz, Reader Value, long lLength) throws SQLException { throw NotSupported("CallableStatement::setNClob(" + sz + ", ...)"); }
	public void setSQLXML(String sz, java.sql.SQLXML Value) throws SQLException { throw NotSupported("CallableStatement::setSQLXML(" + sz + ", ...)"); }
	public void setBlob(String sz, Blob Value) throws SQLException { throw NotSupported("CallableStatement::setBlob(" + sz + ", ...)"); }
	public void setClob(String sz, Clob Value) throws SQLException { throw NotSupported("CallableStatement::setClob(" + sz + ", ...)"); }
	public void setAsciiStream(String sz, InputStream Value, long lLength) throws SQLException { throw NotSupported("CallableStatement::setAsciiStream(" + sz + ", ...)"); }
	public void setBinaryStream(String sz, InputStream Value, long lLength) throws SQLException { throw NotSupported("CallableStatement::setBinaryStream(" + sz + ", ...)"); }
	public void setCharacterStream(String sz, Reader Value, long lLength) throws SQLException { throw NotSupported("CallableStatement::setCharacterStream(" + sz + ", ...)"); }
	/**
	 * The stream setters without a length throw in the same way.
	 */
	public void setAsciiStream(String sz, InputStream Value) throws SQLException { throw NotSupported("CallableStatement::setAsciiStream(" + sz + ", ...)"); }
	public void setBinaryStream(String sz, InputStream Value) throws SQLException { throw NotSupported("CallableStatement::setBinaryStream(" + sz + ", ...)"); }
	public void setCharacterStream(String sz, Reader Value) throws SQLException { throw NotSupported("CallableStatement::setCharacterStream(" + sz + ", ...)"); }
	public void setNCharacterStream(String sz, Reader Value) throws SQLException { throw NotSupported("CallableStatement::setNCharacterStream(" + sz + ", ...)"); }
	public void setClob(String sz, Reader Value) throws SQLException { throw NotSupported("CallableStatement::setClob(" + sz + ", ...)"); }
	public void setBlob(String sz, InputStream Value) throws SQLException { throw NotSupported("CallableStatement::setBlob(" + sz + ", ...)"); }
	/**
	 * This is the last by-name setter, and with it every by-name entry point of
	 * java.sql.CallableStatement that this class overrides throws NotSupported.
	 */
	public void setNClob(String sz, Reader Value) throws SQLException { throw NotSupported("CallableStatement::setNClob(" + sz + ", ...)"); }
}
