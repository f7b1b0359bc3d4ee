/*
 * Implements the JDBC prepared statement on top of Statement by keeping the SQL text, counting its
 * '?' markers outside single quotes, and binding each value as text in a PARAM entry of
 * m_Stmt.stm_param, one slot per marker and indexed from zero. Each typed setter first validates
 * the index with CheckParameterIndex and then stores its value through BindParameter, BindNull,
 * BindDateTime or BindStream. The execute methods hand m_szSql to Statement's execute methods,
 * which read the bound array. While XaStarted() is true, the execute, batch and setter calls are
 * recorded through m_Connection.AddXaCommand instead of running. addBatch stores copies of the
 * parameter array, and executeBatch swaps each copy into stm_param in turn and restores the
 * caller's array when it is done.
 */
package SymeVio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.BatchUpdateException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * PreparedStatement object.<br>
 * The values are bound into m_Stmt.stm_param; the parameter markers are replaced when the
 * statement runs (SQL::SQLExecDirect), or an exit class reads them from the statement.
 * Class should not be used by applications directly, only via JDBC interface
 */
public class PreparedStatement extends Statement implements java.sql.PreparedStatement
{
	/**
	 * SQL text with its parameter markers, as given to prepareStatement.
	 */
	String	m_szSql = null;
	/**
	 * Number of parameter markers outside of quotes; read by ParameterMetaData.
	 */
	int		m_nParameters = 0;

	/**
	 * Constructor.<br>
	 * Does the per-statement set-up of Connection::createStatement (Connection::SetUpStatement).
	 * @param C Connection object
	 * @param szSql Sql statement with parameter markers
	 * @param szCatalog Catalog name
	 * @param nResultSetType Table type (-1: forward only)
	 * @param nResultSetConcurrency Table concurrency (-1: read only)
	 * @param nResultSetHoldability Holdability
	 * @param nStmtNr Statement number
	 * @param bCallableStatement true for a CallableStatement
	 */
	public PreparedStatement(Connection C, String szSql, String szCatalog, int nResultSetType, int nResultSetConcurrency, int nResultSetHoldability, int nStmtNr, boolean bCallableStatement) throws SQLException
	{
		// m_bTrace is only read after this call, so the trace below reflects the state set up by
		// the superclass constructor.
		super(C, szCatalog, nResultSetType, nResultSetConcurrency, nResultSetHoldability, nStmtNr, bCallableStatement);
		if (m_bTrace)
			WriteTraceln("PreparedStatement constructor (".concat(szSql == null ? "null" : szSql).concat(")"));
		// The text is kept unchanged, markers included; every execute path and getMetaData pass
		// this same string on.
		m_szSql = szSql;

		// Markers are counted like SQL::param_replace counts them: a '?' inside quotes is no marker.
		boolean bInQuote = false;
		// Only single quotes switch the quoted state, so a doubled quote inside a literal flips it
		// twice and leaves it unchanged; for example, "A = ? AND B = 'it''s ?'" counts 1 marker. A
		// null SQL text gives 0 markers, so every setter then fails the index check.
		for (int i = 0; szSql != null && i < szSql.length(); i++)
		{
			if (szSql.charAt(i) == '\'')
				bInQuote = !bInQuote;
			else if (!bInQuote && szSql.charAt(i) == '?')
				m_nParameters++;
		}

		// This runs last, when m_szSql and m_nParameters already hold their final values.
		C.SetUpStatement(this);
	}

	//==========
	// execution
	//==========

	/**
	 * Executes the prepared statement; the parameters are replaced on the way to the host.
	 * @return true if command produced a resultset, false otherwise.
	 * @throws SQLException
	 */
	public boolean execute() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("PreparedStatement::execute()");
		ThrowIfStatementIsClosed("PreparedStatement::execute");
		// In an XA branch the command is only queued together with this statement, so nothing runs
		// now and false (no result set) is returned.
		if (XaStarted())
		{
			m_Connection.AddXaCommand(XaCommand.PREPARE_EXECUTE, m_szSql, this);
			return false;
		}
		// The values bound in m_Stmt.stm_param at this moment are the ones used for this run.
		return super.execute(m_szSql);
	}

	/**
	 * Executes the prepared statement, which must return a resultset.
	 * @return ResultSet, null if the command was queued for an XA transaction.
	 * @throws SQLException
	 */
	public java.sql.ResultSet executeQuery() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("PreparedStatement::executeQuery()");
		ThrowIfStatementIsClosed("PreparedStatement::executeQuery");
		// A queued query has no result set yet, so callers get null while the branch is recording.
		if (XaStarted())
		{
			m_Connection.AddXaCommand(XaCommand.PREPARE_EXECUTE_QUERY, m_szSql, this);
			return null;
		}
		return super.executeQuery(m_szSql);
	}

	/**
	 * Executes the prepared statement, which must NOT return a resultset.
	 * @return Update count, -1 if the command was queued for an XA transaction.
	 * @throws SQLException
	 */
	public int executeUpdate() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("PreparedStatement::executeUpdate()");
		ThrowIfStatementIsClosed("PreparedStatement::executeUpdate");
		if (XaStarted())
		{
			// -1 tells the caller that no update count exists, because the update was only
			// recorded.
			m_Connection.AddXaCommand(XaCommand.PREPARE_EXECUTE_UPDATE, m_szSql, this);
			return -1;
		}
		return super.executeUpdate(m_szSql);
	}

	/**
	 * Adds a copy of the current parameter values to the batch.
	 * @throws SQLException
	 */
	public void addBatch() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("PreparedStatement::addBatch()");
		ThrowIfStatementIsClosed("PreparedStatement::addBatch");
		if (XaStarted())
		{
			m_Connection.AddXaCommand(XaCommand.PREPARE_BATCH_ADD, m_szSql, this);
			return;
		}
		// A new array is used so that later setter calls, which store fresh PARAM objects into
		// stm_param, leave this batch entry untouched; Clone also keeps the PARAM objects
		// themselves separate, and unbound (null) slots stay null.
		PARAM[] Params = new PARAM[m_Stmt.stm_param.length];
		for (int i = 0; i < Params.length; i++)
			if (m_Stmt.stm_param[i] != null) Params[i] = m_Stmt.stm_param[i].Clone();
		if (m_vBatch == null)
			m_vBatch = new Vector(3, 3);
		m_vBatch.addElement(Params);
	}

	/**
	 * Executes the statement once for every parameter set of the batch; the batch is empty
	 * afterwards and the current parameter values stay bound.
	 * @return List of update counts.
	 * @throws BatchUpdateException
	 * @throws SQLException
	 */
	public int[] executeBatch() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("PreparedStatement::executeBatch");
		ThrowIfStatementIsClosed("PreparedStatement::executeBatch");
		if (XaStarted())
		{
			m_Connection.AddXaCommand(XaCommand.PREPARE_BATCH_EXECUTE, m_szSql, this);
			return new int[0];
		}
		// With no addBatch since the last run, the result is an empty array and nothing is
		// executed.
		if (m_vBatch == null)
			return new int[0];

		// The batch is detached before anything runs, so it is empty afterwards even when a
		// command throws part way through.
		Vector vBatch = m_vBatch;
		m_vBatch = null;
		// The caller's current bindings are saved here and restored in the finally block, because
		// the loop overwrites stm_param with each batch entry.
		PARAM[] CurrentParams = m_Stmt.stm_param;
		// There is one count per queued parameter set, in the order addBatch stored them.
		int[] nUpdateCount = new int[vBatch.size()];
		try
		{
			for (int i = 0; i < vBatch.size(); i++)
			{
				boolean bResult;
				try
				{
					m_Stmt.stm_param = (PARAM[])vBatch.elementAt(i);
					// A command counts as a query either when execute reports a result set or when
					// IsOpenQueryQuery(m_szSql) is true; either case ends the batch with the
					// BatchUpdateException below instead of storing a count.
					bResult = super.execute(m_szSql) || IsOpenQueryQuery(m_szSql); // queries are not allowed in a batch
					if (!bResult)
					{
						nUpdateCount[i] = getUpdateCount();
						// A command that gives no update count (-1) is reported as SUCCESS_NO_INFO
						// rather than -1.
						if (nUpdateCount[i] == -1) nUpdateCount[i] = SUCCESS_NO_INFO;
					}
				}
				catch (SQLException e)
				{
					if (m_bTrace)
						WriteTraceln("PreparedStatement::executeBatch: Executing batch command failed (".concat(String.valueOf(e.getMessage())).concat("). Throwing BatchUpdateException."));
					// The counts passed along cover only the commands that finished; for example,
					// if the second of three sets fails, the exception carries an array holding
					// just the first count.
					throw new BatchUpdateException("PreparedStatement::executeBatch: Executing batch command failed (".concat(String.valueOf(e.getMessage())).concat(")"),
													e.getSQLState(), CountsBefore(nUpdateCount, i));
				}
				if (bResult)
				{
					if (m_bTrace)
						WriteTraceln("PreparedStatement::executeBatch: Batch command returned a ResultSet. Throwing BatchUpdateException.");
					// A query in a batch is rejected after it has run; the counts of the commands
					// before it are still reported.
					throw new BatchUpdateException("PreparedStatement::executeBatch: Batch command returned a ResultSet", CountsBefore(nUpdateCount, i));
				}
			}
		}
		finally
		{
			// This runs on success and on both exception paths, so the caller's bindings are
			// always back in place afterwards.
			m_Stmt.stm_param = CurrentParams;
		}
		return nUpdateCount;
	}

	/**
	 * Counts of the batch commands before index i, null for i == 0 (as Statement::executeBatch).
	 */
	private int[] CountsBefore(int[] nUpdateCount, int i)
	{
		// For example, i = 2 copies the first two counts into a new array of length 2; for i = 0
		// the result is null rather than an empty array.
		int[] nTemp = null;
		if (i > 0)
		{
			nTemp = new int[i];
			System.arraycopy(nUpdateCount, 0, nTemp, 0, i);
		}
		return nTemp;
	}

	/**
	 * Before the statement has run, the host prepares it and describes its columns
	 * (Connection::prepareSQL); afterwards the current result set describes them.
	 * @return ResultSetMetaData of the described columns or of the current result set
	 * @throws SQLException
	 */
	public java.sql.ResultSetMetaData getMetaData() throws SQLException
	{
		ThrowIfStatementIsClosed("PreparedStatement::getMetaData");
		java.sql.ResultSetMetaData RSMD = null;
		// Once a result set exists, its metadata is used and the statement is not sent to the host
		// again.
		if (m_ResultSet != null)
			RSMD = m_ResultSet.getMetaData();
		else
			synchronized(m_Connection.getMutex())
			{
				// stm_command and its length must be set before prepareSQL, which works on this
				// statement object; the connection's mutex is held for both steps so they run as
				// one unit on the connection.
				m_Stmt.stm_command = m_szSql;
				m_Stmt.stm_command_len = m_szSql.length();
				RSMD = m_Connection.prepareSQL(this, m_nMaxRows, false).getMetaData();
			}
		if (m_bTrace)
			WriteTraceln(new StringBuilder("PreparedStatement::getMetaData returns: ").append(RSMD).toString());
		return RSMD;
	}

	/**
	 * Returns information about the parameters bound so far.
	 * @return ParameterMetaData
	 * @throws SQLException
	 */
	public java.sql.ParameterMetaData getParameterMetaData() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("PreparedStatement::getParameterMetaData");
		ThrowIfStatementIsClosed("PreparedStatement::getParameterMetaData");
		return new ParameterMetaData(this);
	}

	/**
	 * Removes all parameter values; registered OUT parameters keep their marker.
	 * @throws SQLException
	 */
	public void clearParameters() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("PreparedStatement::clearParameters");
		ThrowIfStatementIsClosed("PreparedStatement::clearParameters");
		// A slot with a registered OUT parameter receives an empty PARAM rather than null, so its
		// marker stays bound; every other slot becomes null. stm_Outparam may itself be null, and
		// then every slot is cleared.
		for (int i = 0; i < m_Stmt.stm_param.length; i++)
			m_Stmt.stm_param[i] = (m_Stmt.stm_Outparam != null && m_Stmt.stm_Outparam[i] != null) ? new PARAM() : null;
	}

	//==========
	// setters: pa_sql_type is the java.sql.Types code (9, 10, 11 for date, time, timestamp as
	// SQL::param_replace expects them), pa_type SQLGetData's code of the Java type.
	//==========

	public void setNull(int nIndex, int nSqlType) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setNull(" + nIndex + ", " + nSqlType + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setNull");
		// nSqlType is only traced and passed to the XA record; the value is always bound as
		// Types.NULL with the text null, the same way BindNull binds it.
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Null", this, nIndex, null, (long)nSqlType); return; }
		BindParameter(nIndex, Types.NULL, 0, "null");
		m_Stmt.stm_param[nIndex-1].bIsNullForInput = true;
	}

	/**
	 * The type name is ignored, so this behaves exactly like setNull(int, int).
	 */
	public void setNull(int nIndex, int nSqlType, String szTypeName) throws SQLException
	{
		setNull(nIndex, nSqlType);
	}

	public void setBoolean(int nIndex, boolean bValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setBoolean(" + nIndex + ", " + bValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setBoolean");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Boolean", this, nIndex, Boolean.valueOf(bValue)); return; }
		// A boolean is sent as the digit 1 or 0, not as a SQL keyword.
		BindParameter(nIndex, Types.BIT, -7, bValue ? "1" : "0");
	}

	public void setByte(int nIndex, byte byteValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setByte(" + nIndex + ", " + byteValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setByte");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Byte", this, nIndex, Byte.valueOf(byteValue)); return; }
		// Decimal text from Byte.toString; for example, (byte)-5 becomes "-5".
		BindParameter(nIndex, Types.TINYINT, -2, Byte.toString(byteValue));
	}

	public void setShort(int nIndex, short sValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setShort(" + nIndex + ", " + sValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setShort");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Short", this, nIndex, Short.valueOf(sValue)); return; }
		BindParameter(nIndex, Types.SMALLINT, 18, Short.toString(sValue));
	}

	public void setInt(int nIndex, int nValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setInt(" + nIndex + ", " + nValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setInt");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Int", this, nIndex, Integer.valueOf(nValue)); return; }
		BindParameter(nIndex, Types.INTEGER, 4, Integer.toString(nValue));
	}

	public void setLong(int nIndex, long lValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setLong(" + nIndex + ", " + lValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setLong");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Long", this, nIndex, Long.valueOf(lValue)); return; }
		BindParameter(nIndex, Types.BIGINT, -5, Long.toString(lValue));
	}

	public void setFloat(int nIndex, float fValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setFloat(" + nIndex + ", " + fValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setFloat");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Float", this, nIndex, Float.valueOf(fValue)); return; }
		// Float.toString can produce exponent notation; for example, 1e10f becomes "1.0E10", and
		// that text is what replaces the marker.
		BindParameter(nIndex, Types.REAL, 6, Float.toString(fValue));
	}

	public void setDouble(int nIndex, double dValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setDouble(" + nIndex + ", " + dValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setDouble");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Double", this, nIndex, Double.valueOf(dValue)); return; }
		// The same applies here: Double.toString gives exponent text for large or small
		// magnitudes, such as "1.0E-5".
		BindParameter(nIndex, Types.DOUBLE, 8, Double.toString(dValue));
	}

	public void setBigDecimal(int nIndex, BigDecimal Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setBigDecimal(" + nIndex + ", " + Value + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setBigDecimal");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "BigDecimal", this, nIndex, Value); return; }
		if (Value == null) { BindNull(nIndex); return; }
		// toPlainString avoids exponent text; for example, 1E+3 is bound as "1000".
		BindParameter(nIndex, Types.DECIMAL, 3, Value.toPlainString());
		// The scale is kept for the parameter, and a negative scale is clamped to 0, so 1E+3
		// (scale -3) gets pa_scale 0.
		m_Stmt.stm_param[nIndex-1].pa_scale = (short)Math.max(0, Value.scale());
	}

	public void setString(int nIndex, String szValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setString(" + nIndex + ", " + szValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setString");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "String", this, nIndex, szValue); return; }
		if (szValue == null) { BindNull(nIndex); return; }
		// The text is stored exactly as given, without quotes or trimming.
		BindParameter(nIndex, Types.VARCHAR, 12, szValue);
	}

	public void setNString(int nIndex, String szValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setNString(" + nIndex + ", " + szValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setNString");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "NString", this, nIndex, szValue); return; }
		if (szValue == null) { BindNull(nIndex); return; }
		// This binds exactly like setString, with the same type codes.
		BindParameter(nIndex, Types.VARCHAR, 12, szValue);
	}

	public void setBytes(int nIndex, byte[] byteValue) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setBytes(" + nIndex + ", " + byteValue + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setBytes");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Bytes", this, nIndex, byteValue); return; }
		if (byteValue == null) { BindNull(nIndex); return; }
		// Each byte becomes one char from 0 to 255, so the text length equals the byte count.
		BindParameter(nIndex, Types.VARBINARY, -3, BytesToString(byteValue));
	}

	public void setDate(int nIndex, Date Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setDate(" + nIndex + ", " + Value + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setDate");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Date", this, nIndex, Value); return; }
		// With no Calendar, BindDateTime formats in the default time zone of SimpleDateFormat.
		BindDateTime(nIndex, Value, null, 9, Types.DATE);
	}

	public void setDate(int nIndex, Date Value, Calendar Cal) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setDate(" + nIndex + ", " + Value + ", " + Cal + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setDate");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Date", this, nIndex, Value, Cal); return; }
		// Only the time zone of Cal is used; its other settings do not affect the text.
		BindDateTime(nIndex, Value, Cal, 9, Types.DATE);
	}

	public void setTime(int nIndex, Time Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setTime(" + nIndex + ", " + Value + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setTime");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Time", this, nIndex, Value); return; }
		BindDateTime(nIndex, Value, null, 10, Types.TIME);
	}

	public void setTime(int nIndex, Time Value, Calendar Cal) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setTime(" + nIndex + ", " + Value + ", " + Cal + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setTime");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Time", this, nIndex, Value, Cal); return; }
		BindDateTime(nIndex, Value, Cal, 10, Types.TIME);
	}

	public void setTimestamp(int nIndex, Timestamp Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setTimestamp(" + nIndex + ", " + Value + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setTimestamp");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "TimeStamp", this, nIndex, Value); return; }
		BindDateTime(nIndex, Value, null, 11, Types.TIMESTAMP);
	}

	public void setTimestamp(int nIndex, Timestamp Value, Calendar Cal) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setTimestamp(" + nIndex + ", " + Value + ", " + Cal + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setTimestamp");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "TimeStamp", this, nIndex, Value, Cal); return; }
		BindDateTime(nIndex, Value, Cal, 11, Types.TIMESTAMP);
	}

	public void setAsciiStream(int nIndex, InputStream In) throws SQLException
	{ BindStream(nIndex, "AsciiStream", In, null, -1, null, Types.LONGVARCHAR); }

	public void setAsciiStream(int nIndex, InputStream In, int nLength) throws SQLException
	{ BindStream(nIndex, "AsciiStream", In, null, nLength, null, Types.LONGVARCHAR); }

	public void setAsciiStream(int nIndex, InputStream In, long lLength) throws SQLException
	{ BindStream(nIndex, "AsciiStream", In, null, lLength, null, Types.LONGVARCHAR); }

	public void setUnicodeStream(int nIndex, InputStream In, int nLength) throws SQLException
	{ BindStream(nIndex, "UnicodeStream", In, null, nLength, "UTF-16BE", Types.LONGVARCHAR); }

	public void setBinaryStream(int nIndex, InputStream In) throws SQLException
	{ BindStream(nIndex, "BinaryStream", In, null, -1, null, Types.LONGVARBINARY); }

	public void setBinaryStream(int nIndex, InputStream In, int nLength) throws SQLException
	{ BindStream(nIndex, "BinaryStream", In, null, nLength, null, Types.LONGVARBINARY); }

	public void setBinaryStream(int nIndex, InputStream In, long lLength) throws SQLException
	{ BindStream(nIndex, "BinaryStream", In, null, lLength, null, Types.LONGVARBINARY); }

	public void setBlob(int nIndex, InputStream In) throws SQLException
	{ BindStream(nIndex, "Blob", In, null, -1, null, Types.LONGVARBINARY); }

	public void setBlob(int nIndex, InputStream In, long lLength) throws SQLException
	{ BindStream(nIndex, "Blob", In, null, lLength, null, Types.LONGVARBINARY); }

	public void setCharacterStream(int nIndex, Reader In) throws SQLException
	{ BindStream(nIndex, "CharacterStream", null, In, -1, null, Types.LONGVARCHAR); }

	public void setCharacterStream(int nIndex, Reader In, int nLength) throws SQLException
	{ BindStream(nIndex, "CharacterStream", null, In, nLength, null, Types.LONGVARCHAR); }

	public void setCharacterStream(int nIndex, Reader In, long lLength) throws SQLException
	{ BindStream(nIndex, "CharacterStream", null, In, lLength, null, Types.LONGVARCHAR); }

	public void setNCharacterStream(int nIndex, Reader In) throws SQLException
	{ BindStream(nIndex, "NCharacterStream", null, In, -1, null, Types.LONGVARCHAR); }

	public void setNCharacterStream(int nIndex, Reader In, long lLength) throws SQLException
	{ BindStream(nIndex, "NCharacterStream", null, In, lLength, null, Types.LONGVARCHAR); }

	public void setClob(int nIndex, Reader In) throws SQLException
	{ BindStream(nIndex, "Clob", null, In, -1, null, Types.LONGVARCHAR); }

	public void setClob(int nIndex, Reader In, long lLength) throws SQLException
	{ BindStream(nIndex, "Clob", null, In, lLength, null, Types.LONGVARCHAR); }

	public void setNClob(int nIndex, Reader In) throws SQLException
	{ BindStream(nIndex, "NClob", null, In, -1, null, Types.LONGVARCHAR); }

	public void setNClob(int nIndex, Reader In, long lLength) throws SQLException
	{ BindStream(nIndex, "NClob", null, In, lLength, null, Types.LONGVARCHAR); }

	public void setBlob(int nIndex, Blob Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setBlob(" + nIndex + ", " + Value + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setBlob");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Blob", this, nIndex, Value); return; }
		if (Value == null) { BindNull(nIndex); return; }
		// The whole Blob is read into memory with getBytes starting at position 1, with its length
		// narrowed to int.
		BindParameter(nIndex, Types.LONGVARBINARY, -3, BytesToString(Value.getBytes(1, (int)Value.length())));
	}

	public void setClob(int nIndex, Clob Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setClob(" + nIndex + ", " + Value + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setClob");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "Clob", this, nIndex, Value); return; }
		if (Value == null) { BindNull(nIndex); return; }
		// The whole Clob is fetched as one string with getSubString starting at position 1 and
		// bound as LONGVARCHAR with pa_type 12.
		BindParameter(nIndex, Types.LONGVARCHAR, 12, Value.getSubString(1, (int)Value.length()));
	}

	public void setNClob(int nIndex, NClob Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setNClob(" + nIndex + ", " + Value + ")");
		CheckParameterIndex(nIndex, "PreparedStatement::setNClob");
		if (XaStarted()) { m_Connection.AddXaCommand(XaCommand.PREPARE_SET, "NClob", this, nIndex, Value); return; }
		if (Value == null) { BindNull(nIndex); return; }
		BindParameter(nIndex, Types.LONGVARCHAR, 12, Value.getSubString(1, (int)Value.length()));
	}

	/**
	 * Binds by the Java class of the value; each setter called records itself in an XA branch.
	 */
	public void setObject(int nIndex, Object Value) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setObject(" + nIndex + ", " + Value + ")");
		// The checks go by the runtime class, and each branch delegates to the matching setter,
		// which performs the index check and the XA recording. java.sql.Date, Time and Timestamp
		// are separate subclasses of java.util.Date, so their order here does not matter. A class
		// not listed, such as BigInteger or a plain java.util.Date, ends in
		// SQLFeatureNotSupportedException.
		if (Value == null)					setNull(nIndex, Types.NULL);
		else if (Value instanceof String)	setString(nIndex, (String)Value);
		else if (Value instanceof BigDecimal)	setBigDecimal(nIndex, (BigDecimal)Value);
		else if (Value instanceof Boolean)	setBoolean(nIndex, ((Boolean)Value).booleanValue());
		else if (Value instanceof Byte)		setByte(nIndex, ((Byte)Value).byteValue());
		else if (Value instanceof Short)	setShort(nIndex, ((Short)Value).shortValue());
		else if (Value instanceof Integer)	setInt(nIndex, ((Integer)Value).intValue());
		else if (Value instanceof Long)		setLong(nIndex, ((Long)Value).longValue());
		else if (Value instanceof Float)	setFloat(nIndex, ((Float)Value).floatValue());
		else if (Value instanceof Double)	setDouble(nIndex, ((Double)Value).doubleValue());
		else if (Value instanceof byte[])	setBytes(nIndex, (byte[])Value);
		else if (Value instanceof Date)		setDate(nIndex, (Date)Value);
		else if (Value instanceof Time)		setTime(nIndex, (Time)Value);
		else if (Value instanceof Timestamp)	setTimestamp(nIndex, (Timestamp)Value);
		else if (Value instanceof Blob)		setBlob(nIndex, (Blob)Value);
		else if (Value instanceof Clob)		setClob(nIndex, (Clob)Value);
		else
			throw NotSupported("PreparedStatement::setObject(" + nIndex + ", " + Value.getClass().getName() + ")");
	}

	/**
	 * Converts the value (e.g. the text of an input field) to the given java.sql.Types type and
	 * binds it with that type's setter. A value that does not convert gives S1009.
	 */
	public void setObject(int nIndex, Object Value, int nTargetSqlType) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setObject(" + nIndex + ", " + Value + ", " + nTargetSqlType + ")");
		if (Value == null)
		{
			// A null value becomes SQL NULL whatever target type is given.
			setNull(nIndex, nTargetSqlType);
			return;
		}
		// szValue is the trimmed text used for parsing and for the error message; a byte array
		// becomes one char per byte instead of its toString.
		String szValue = (Value instanceof byte[]) ? BytesToString((byte[])Value) : Value.toString().trim();
		boolean bNumber = Value instanceof Number;
		try
		{
			switch (nTargetSqlType)
			{
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.LONGNVARCHAR:
				// The string types bind the untrimmed toString, so leading and trailing blanks
				// survive; only byte arrays go through szValue.
				setString(nIndex, (Value instanceof byte[]) ? szValue : Value.toString());
				break;
			case Types.BIT:
			case Types.BOOLEAN:
				// A Boolean is used directly, a Number is true when its int value is nonzero, and
				// text is true only for "1" or "true" in any case; for example, "yes" binds 0.
				if (Value instanceof Boolean)	setBoolean(nIndex, ((Boolean)Value).booleanValue());
				else if (bNumber)				setBoolean(nIndex, ((Number)Value).intValue() != 0);
				else							setBoolean(nIndex, szValue.equals("1") || szValue.equalsIgnoreCase("true"));
				break;
			case Types.TINYINT:
				// A Number is narrowed with byteValue, so 300 becomes 44, while the text "300"
				// fails Byte.parseByte and ends in S1009.
				setByte(nIndex, bNumber ? ((Number)Value).byteValue() : Byte.parseByte(szValue));
				break;
			case Types.SMALLINT:
				setShort(nIndex, bNumber ? ((Number)Value).shortValue() : Short.parseShort(szValue));
				break;
			case Types.INTEGER:
				setInt(nIndex, bNumber ? ((Number)Value).intValue() : Integer.parseInt(szValue));
				break;
			case Types.BIGINT:
				setLong(nIndex, bNumber ? ((Number)Value).longValue() : Long.parseLong(szValue));
				break;
			case Types.REAL:
				setFloat(nIndex, bNumber ? ((Number)Value).floatValue() : Float.parseFloat(szValue));
				break;
			case Types.FLOAT:
			case Types.DOUBLE:
				setDouble(nIndex, bNumber ? ((Number)Value).doubleValue() : Double.parseDouble(szValue));
				break;
			case Types.DECIMAL:
			case Types.NUMERIC:
				// Text such as "12.50" becomes a BigDecimal with scale 2; unparsable text raises
				// NumberFormatException, which the catch below turns into S1009.
				setBigDecimal(nIndex, (Value instanceof BigDecimal) ? (BigDecimal)Value : new BigDecimal(szValue));
				break;
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
				// Values other than byte arrays are converted with getBytes in the platform
				// default charset.
				setBytes(nIndex, (Value instanceof byte[]) ? (byte[])Value : Value.toString().getBytes());
				break;
			case Types.DATE:
				// Any java.util.Date keeps its milliseconds; other values must be text in the form
				// that Date.valueOf accepts, or IllegalArgumentException leads to S1009.
				setDate(nIndex, (Value instanceof java.util.Date) ? new Date(((java.util.Date)Value).getTime()) : Date.valueOf(szValue));
				break;
			case Types.TIME:
				setTime(nIndex, (Value instanceof java.util.Date) ? new Time(((java.util.Date)Value).getTime()) : Time.valueOf(szValue));
				break;
			case Types.TIMESTAMP:
				// A Timestamp is passed unchanged so its nanoseconds reach BindDateTime; a plain
				// java.util.Date contributes only its milliseconds.
				if (Value instanceof Timestamp)				setTimestamp(nIndex, (Timestamp)Value);
				else if (Value instanceof java.util.Date)	setTimestamp(nIndex, new Timestamp(((java.util.Date)Value).getTime()));
				else										setTimestamp(nIndex, Timestamp.valueOf(szValue));
				break;
			case Types.NULL:
				setNull(nIndex, Types.NULL);
				break;
			default:
				// Any other target type falls back to binding by the value's class, which may end
				// in SQLFeatureNotSupportedException.
				setObject(nIndex, Value);
			}
		}
		catch (IllegalArgumentException e) // also NumberFormatException
		{
			if (m_bTrace)
				WriteTraceln("PreparedStatement::setObject: '" + szValue + "' cannot be converted to type " + nTargetSqlType + ". Exception will be thrown.");
			// NumberFormatException and the valueOf failures of Date, Time and Timestamp are all
			// subclasses of IllegalArgumentException, so every failed conversion in the switch
			// ends here.
			throw new SQLException("PreparedStatement::setObject: '" + szValue + "' cannot be converted to type " + nTargetSqlType + ".", "S1009");
		}
	}

	/**
	 * As setObject(int, Object, int); DECIMAL and NUMERIC values are rounded to nScale digits.
	 */
	public void setObject(int nIndex, Object Value, int nTargetSqlType, int nScale) throws SQLException
	{
		if (m_bTrace) WriteTraceln("PreparedStatement::setObject(" + nIndex + ", " + Value + ", " + nTargetSqlType + ", " + nScale + ")");
		if (Value != null && (nTargetSqlType == Types.DECIMAL || nTargetSqlType == Types.NUMERIC))
		{
			try
			{
				// For example, "2.345" with nScale 2 becomes 2.35 under HALF_UP, and setBigDecimal
				// then records pa_scale 2. Text that is not a number, such as "true", fails here
				// with S1009 before any binding.
				Value = ((Value instanceof BigDecimal) ? (BigDecimal)Value : new BigDecimal(Value.toString().trim())).setScale(nScale, RoundingMode.HALF_UP);
			}
			catch (NumberFormatException e)
			{
				if (m_bTrace)
					WriteTraceln("PreparedStatement::setObject: '" + Value + "' cannot be converted to type " + nTargetSqlType + ". Exception will be thrown.");
				throw new SQLException("PreparedStatement::setObject: '" + Value + "' cannot be converted to type " + nTargetSqlType + ".", "S1009");
			}
		}
		// Other target types, or a null value, pass through without rounding.
		setObject(nIndex, Value, nTargetSqlType);
	}

	public void setArray(int nIndex, java.sql.Array Value) throws SQLException
	{ throw NotSupported("PreparedStatement::setArray(" + nIndex + ", ...)"); }

	public void setRef(int nIndex, java.sql.Ref Value) throws SQLException
	{ throw NotSupported("PreparedStatement::setRef(" + nIndex + ", ...)"); }

	public void setRowId(int nIndex, java.sql.RowId Value) throws SQLException
	{ throw NotSupported("PreparedStatement::setRowId(" + nIndex + ", ...)"); }

	public void setSQLXML(int nIndex, java.sql.SQLXML Value) throws SQLException
	{ throw NotSupported("PreparedStatement::setSQLXML(" + nIndex + ", ...)"); }

	public void setURL(int nIndex, java.net.URL Value) throws SQLException
	{ throw NotSupported("PreparedStatement::setURL(" + nIndex + ", ...)"); }

	//==========
	// helpers
	//==========

	/**
	 * True while the connection records the commands of an XA branch instead of running them.
	 */
	boolean XaStarted()
	{
		// This is true only for an XA connection whose m_nXaState is 1; every other state runs
		// commands directly.
		return m_Connection.m_bXaConnection && m_Connection.m_nXaState == 1;
	}

	/**
	 * Throws S1009 on a closed statement and S1002 for an index outside 1 ... number of markers.
	 */
	void CheckParameterIndex(int nIndex, String szMethod) throws SQLException
	{
		ThrowIfStatementIsClosed(szMethod);
		// The upper bound is the smaller of the marker count and the parameter array's length; for
		// example, with 2 markers, index 3 or index 0 gives S1002.
		if (nIndex < 1 || nIndex > m_nParameters || nIndex > m_Stmt.stm_param.length)
		{
			if (m_bTrace)
				WriteTraceln(szMethod + " --> Parameter index out of range (" + nIndex + ", " + m_nParameters + " parameters). Exception will be thrown.");
			throw new SQLException(szMethod + " --> Parameter index out of range (" + nIndex + ", " + m_nParameters + " parameters).", "S1002");
		}
	}

	/**
	 * The driver's answer for what it does not support (trace, then the exception to throw).
	 */
	SQLFeatureNotSupportedException NotSupported(String szMethod)
	{
		// The exception is returned rather than thrown, so callers write throw NotSupported(...)
		// and the compiler sees that the method ends there.
		String szMessage = szMethod.concat(" NOT supported by this driver.");
		if (m_bTrace) WriteTraceln(szMessage);
		return new SQLFeatureNotSupportedException(szMessage);
	}

	void BindParameter(int nIndex, int nSqlType, int nType, String szValue)
	{
		// A new PARAM object is made on every bind, so PARAM objects held elsewhere, such as batch
		// copies, never see later values.
		PARAM Param = new PARAM();
		Param.pa_sql_type = (short)nSqlType;
		Param.pa_type = (short)nType;
		Param.pa_value = szValue;
		// The precision is the length of the bound text, quotes included; for example, "12345"
		// gives 5 and a quoted date gives 12.
		Param.pa_prec = szValue.length();
		// Parameter indexes start at 1, while the array starts at 0.
		m_Stmt.stm_param[nIndex-1] = Param;
	}

	/**
	 * SQL NULL: the text null is put in place of the marker.
	 */
	void BindNull(int nIndex)
	{
		BindParameter(nIndex, Types.NULL, 0, "null");
		// The flag marks this slot as a NULL input, separate from the text null placed in
		// pa_value.
		m_Stmt.stm_param[nIndex-1].bIsNullForInput = true;
	}

	/**
	 * Date, time and timestamp go in quotes, in the calendar's time zone if one is given:
	 * 'yyyy-mm-dd', 'hh:mm:ss', 'yyyy-mm-dd-hh.mm.ss.nnnnnn'.
	 */
	private void BindDateTime(int nIndex, java.util.Date Value, Calendar Cal, int nSqlType, int nType)
	{
		if (Value == null) { BindNull(nIndex); return; }
		// The pattern is chosen by the type code (9 date, 10 time, anything else timestamp). The
		// timestamp pattern ends with a dot, after which the fraction digits are appended.
		SimpleDateFormat Sdf = new SimpleDateFormat(nSqlType == 9 ? "yyyy-MM-dd" : nSqlType == 10 ? "HH:mm:ss" : "yyyy-MM-dd-HH.mm.ss.");
		if (Cal != null) Sdf.setTimeZone(Cal.getTimeZone());
		String szValue = Sdf.format(Value);
		if (nSqlType == 11)
			szValue = szValue.concat(Integer.toString(1000000 + ((Timestamp)Value).getNanos() / 1000).substring(1));
		// The quotes become part of the bound value and therefore count toward pa_prec.
		BindParameter(nIndex, nSqlType, nType, "'".concat(szValue).concat("'"));
	}

	/**
	 * Reads a stream (bytes as chars 0-255, or decoded with szCharset) or a reader, up to
	 * lLength (-1: to its end), and binds the text as LONGVARCHAR or LONGVARBINARY.
	 */
	private void BindStream(int nIndex, String szSetter, InputStream In, Reader Rd, long lLength, String szCharset, int nSqlType) throws SQLException
	{
		// The setter name is used both to build the method name for traces and errors and as the
		// label of the XA record.
		String szMethod = "PreparedStatement::set".concat(szSetter);
		if (m_bTrace) WriteTraceln(szMethod + "(" + nIndex + ", " + (In != null ? (Object)In : Rd) + ", " + lLength + ")");
		CheckParameterIndex(nIndex, szMethod);
		if (XaStarted())
		{
			// In the XA record, -1 means no length was given, so the shorter form of AddXaCommand
			// is used; the stream is not read at this point.
			if (lLength == -1)	m_Connection.AddXaCommand(XaCommand.PREPARE_SET, szSetter, this, nIndex, In != null ? (Object)In : Rd);
			else				m_Connection.AddXaCommand(XaCommand.PREPARE_SET, szSetter, this, nIndex, In != null ? (Object)In : Rd, lLength);
			return;
		}
		// When neither a stream nor a reader is passed (null), the slot is bound as SQL NULL.
		if (In == null && Rd == null) { BindNull(nIndex); return; }
		String szValue;
		try
		{
			if (In != null)
			{
				// readNBytes stops early at the end of the stream, so the result can be shorter
				// than lLength.
				byte[] byteValue = (lLength < 0) ? In.readAllBytes() : In.readNBytes((int)lLength);
				// Only setUnicodeStream passes a charset (UTF-16BE); an unsupported charset name
				// raises UnsupportedEncodingException, which is an IOException and ends in S1000.
				szValue = (szCharset == null) ? BytesToString(byteValue) : new String(byteValue, szCharset);
			}
			else
			{
				StringBuilder sb = new StringBuilder();
				char[] cBuffer = new char[4096];
				int n;
				// Each read asks for at most the characters still missing; for example, with
				// lLength 10000 the reads request 4096, 4096 and then 1808, and the loop also
				// stops early when the reader returns -1.
				while ((lLength < 0 || sb.length() < lLength)
						&& (n = Rd.read(cBuffer, 0, (lLength < 0) ? cBuffer.length : (int)Math.min(cBuffer.length, lLength - sb.length()))) != -1)
					sb.append(cBuffer, 0, n);
				szValue = sb.toString();
			}
		}
		catch (IOException e)
		{
			if (m_bTrace)
				WriteTraceln(szMethod + " --> IOException while reading the stream: " + e.toString() + ". Exception will be thrown.");
			// Any read failure is reported with SQLState S1000 and leaves the parameter slot
			// unchanged.
			throw new SQLException(szMethod + " --> IOException while reading the stream: " + e.toString(), "S1000");
		}
		// Binary data gets pa_type -3 and character data gets 12, matching setBytes and setString.
		BindParameter(nIndex, nSqlType, (nSqlType == Types.LONGVARBINARY) ? -3 : 12, szValue);
	}

	/**
	 * Every byte becomes one char 0-255, as SQL::param_replace and param_filldatabuffer read
	 * binary values.
	 */
	static String BytesToString(byte[] byteValue)
	{
		char[] cValue = new char[byteValue.length];
		for (int i = 0; i < byteValue.length; i++)
			cValue[i] = (char)(byteValue[i] & 0xFF);
		return new String(cValue);
	}
}
