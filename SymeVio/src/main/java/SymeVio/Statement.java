package SymeVio;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.util.Vector;

/**
 * Statement object.<br>
 * Class should not be used by applications directly, only via JDBC interface
 */
public class Statement implements java.sql.Statement
{
	Connection           m_Connection = null;
    CHManager			 m_CHManager = null;
    IniChecker           m_IniChecker = null;
    ResultSet            m_ResultSet = null;
    ResultSet            m_NextResultSet = null;
    SQLWarning           m_Warning = null;
    int                  m_nTimeOut = 0;
    boolean              m_bEscapeProcessing = true;
    boolean              m_bCancelled;
    boolean              m_bClosed = false;
    int                  m_nMaxFieldSize = 500000000; // set to an arbitrary big number
    int                  m_nMaxRows = -1; // maximum number of rows in a ResultSet, -1 means unlimited
    int                  m_nFetchSize = 0;
    int                  m_nFetchDirection = ResultSet.FETCH_FORWARD;
    int                  m_nResultSetType = ResultSet.TYPE_FORWARD_ONLY;
	int                  m_nResultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
	int                  m_nResultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;
    /**
     * -1 until executeUpdate stores a count.
     */
    long                 m_lUpdateCount = -1;
    /**
     * -1 until an execution reports an update id.
     */
    long                 m_lLastInsertId = -1;
    java.lang.String     m_szCatalog = null;
    /**
     * Statement data exchanged with the connection; getMoreResults may replace it with the one
     * returned by exec_sql.
     */
    STMT        		  m_Stmt = null;
    boolean	             m_bTrace = false;
    java.lang.String     m_szId = null;
    /**
     * Null while no batch exists; executeBatch treats null as an empty batch.
     */
    Vector               m_vBatch = null;
    PARAM[]              m_ParameterBuffer = null; // for PreparedStatements
    /**
     * Result sets kept open by getMoreResults(KEEP_CURRENT_RESULT) until they are closed together.
     */
    Vector				 m_vOpenResultSets = null;
    boolean              m_bPoolable = false;

	
	public boolean isWrapperFor( Class iface ) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("Statement::isWrapperFor(".concat( iface == null ? "null" : iface.toString()).concat(") returns false."));
		// No interface is wrapped, so this is always false and unwrap always throws.
		return false;
	}

	public Object unwrap( Class iface ) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("Statement::unwrap(".concat( iface == null ? "null" : iface.toString()).concat(") NOT supported by this driver."));
		throw new SQLException("Statement::unwrap(".concat( iface == null ? "null" : iface.toString()).concat(") NOT supported by this driver."));
	}
	/**
	 * Constructor.<br>
	 * @param C Connection object
	 * @param szCatalog Catalog name
	 * @param nResultSetType Table type
	 * @param nResultSetConcurrency Table concurrency
	 * @param nStmtNr Statement number
	 * @see Connection
	 */
	public Statement(Connection C, java.lang.String szCatalog, int nResultSetType, int nResultSetConcurrency, int nResultSetHoldability, int nStmtNr, boolean bCallableStatement)
	{
        // Builds the trace id from the statement number: zero-padded, cut to the last four digits,
        // then prefixed. 7 gives "00007", then "0007", then "Stmt0007"; 12345 gives "000012345",
        // then "Stmt2345", so numbers past 9999 repeat ids.
        m_szId = new StringBuilder("0000").append(nStmtNr).toString();
        m_szId = m_szId.substring(m_szId.length() - 4);
        m_szId = new StringBuilder("Stmt").append(m_szId).toString();
		m_Connection = C;
        m_CHManager = m_Connection.m_CHManager;
		m_IniChecker = m_Connection.m_IniChecker;
        // Tracing is on if either console or file tracing is enabled; the flag is fixed for the
        // life of the statement.
        m_bTrace = (m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile);
        if (m_bTrace)
            WriteTraceln("Statement constructor");
		m_szCatalog = szCatalog;
		m_nResultSetType = nResultSetType;
		m_nResultSetConcurrency = nResultSetConcurrency;
		m_nResultSetHoldability = nResultSetHoldability;
		// -1 for type or concurrency selects the forward-only, read-only defaults; holdability is
		// taken as given.
		if (m_nResultSetType == -1)
			m_nResultSetType = ResultSet.TYPE_FORWARD_ONLY;
		if (m_nResultSetConcurrency == -1)
			m_nResultSetConcurrency = ResultSet.CONCUR_READ_ONLY;

		m_Stmt = new STMT();
	}
	

	//==========
	// interface functions
	//==========

	/**
	 * Adds specified sql command to batch (e.g. PreparedStatement's).
	 * @param szBatch SQL command to be added.
	 * @throws SQLException
	 */
	public void addBatch(java.lang.String szBatch) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::addBatch(".concat(szBatch == null ? "null" : szBatch).concat(")"));
        ThrowIfStatementIsClosed("Statement::addBatch");
        // The vector is created on first use. A null command is stored as well and makes
        // executeBatch fail at its index with S1009 from execute.
        if (m_vBatch == null)
            m_vBatch = new Vector(3, 3);
        if (m_vBatch != null)
            m_vBatch.addElement(szBatch);
	}
//	========================================================================
    /**
	 * Cancels current command. Only the cancel flag is set.
	 */
	public void cancel() throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::cancel");
        ThrowIfStatementIsClosed("Statement::cancel");
		m_bCancelled = true;
	}
//	========================================================================
    /**
	 * Removes all sql commands from current batch.
	 * @throws SQLException
	 */
	public void clearBatch() throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::clearBatch");
        ThrowIfStatementIsClosed("Statement::clearBatch");
        if (m_vBatch != null)
        {
            if (m_bTrace)
                WriteTraceln(new StringBuilder().append(m_vBatch.size()).append(" commands cleared.").toString());
            m_vBatch.removeAllElements();
            // Setting the vector to null, not just emptying it, sends executeBatch down its
            // empty-batch path.
            m_vBatch = null;
        }
        else if (m_bTrace)
            WriteTraceln("  No commands in batch.");
	}
//	========================================================================
    /**
	 * Clear previously generated warnings.
	 */
	public void clearWarnings() throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::clearWarnings");
        ThrowIfStatementIsClosed("Statement::clearWarnings");
		m_Warning = null;
	}
//	========================================================================
    /**
	 * Closes current statement and result set if open.
	 */
	public void close() throws SQLException
	{
		if (m_bTrace)
            WriteTraceln("Statement::close");
		// reset prepared flag before the statement is released
		if (this instanceof PreparedStatement) m_Stmt.stm_bPrepared = false;

		// The statement is handed back to the connection before m_Connection is cleared below; a
		// second close then finds no connection and frees nothing.
		if (m_Connection != null)
		{
			if (m_Stmt != null)
				m_Connection.FreeStatement(m_Stmt, (this instanceof PreparedStatement));
		}
		
		// From here on every method that checks the closed flag throws S1009. Once m_Connection is
		// null, trace output from this statement is dropped.
		m_bClosed = true;
        if (m_ResultSet != null)
            m_ResultSet.close();
        m_ResultSet = null;
        m_NextResultSet = null;
        m_Connection = null;
        m_CHManager = null;
        m_IniChecker = null;
		m_Warning = null;
		
		// Result sets kept by getMoreResults(KEEP_CURRENT_RESULT) are closed here as well.
		if (m_vOpenResultSets != null && m_vOpenResultSets.size() > 0)
		{
			ResultSet rs;
			for (int i = 0; i < m_vOpenResultSets.size(); i++)
			{
				rs = (ResultSet)m_vOpenResultSets.elementAt(i);
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
			}
			m_vOpenResultSets.removeAllElements();
		}
	}
//	========================================================================
    /**
	 * Executes specified statement synchronously.
	 * For this version 'RETURN_GENERATED_KEYS' is not supported.
	 * @param szSql Sql statement
	 * @return true if command produced a resultset, false otherwise.
	 * @throws SQLException
	 */
	public boolean execute(java.lang.String szSql) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("Statement::execute(".concat(szSql == null ? "null" : szSql).concat(")"));
        ThrowIfStatementIsClosed("Statement::execute");
		if (szSql == null || szSql.length() == 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::execute called with no sql statement");
			throw new SQLException("Statement::execute called with no sql statement", "S1009");
		}
		
		// While the XA state is 1 the command is only queued on the connection; nothing runs, no
		// result set exists and false is returned.
		if (m_Connection.m_bXaConnection && m_Connection.m_nXaState == 1)
		{
			m_Connection.AddXaCommand(XaCommand.EXECUTE, szSql, this);
			return false;
		}
		ResultSet RS;

		// The previous result set is closed before each new execution, even if the new command
		// then fails.
		if (m_ResultSet != null)
		    m_ResultSet.close();
		RS = null;

        // A connection whose CHManager was dropped is reestablished first, and the local copy is
        // refreshed so it does not keep the old null.
        if (m_Connection != null && m_Connection.m_CHManager == null)
        {
        	m_Connection.ReestablishConnection(m_Stmt);
        	m_CHManager = m_Connection.m_CHManager;
        }
		// m_Stmt is filled and sent under the connection mutex, so statements sharing the
		// connection cannot interleave their command setup and execution.
		synchronized(m_Connection.getMutex())
		{
			m_Stmt.stm_updctr = 0;
			m_Stmt.stm_command = szSql;
			m_Stmt.stm_command_len = szSql.length();
            m_Stmt.stm_nActualResultSetId = 1; // each command will produce 1 additional result set

			if (m_Connection.useMaxRows())
			{
                // m_nMaxRows itself is passed to execSQL unchanged, so execSQL still sees -1 or 0
                // when no limit is set.
                if (m_nMaxRows <= 0)
                    m_Stmt.stm_max_rows = 255; // 0==no limit, 1...255 real max_rows
                else
                    m_Stmt.stm_max_rows = m_nMaxRows;

				RS = m_Connection.execSQL(this, m_nMaxRows, true);
			}
			else
				RS = m_Connection.execSQL(this, -1, true);
		}

		if (RS != null)
		{
			// A result counts as real only when no update counter was reported and either rows
			// came back or field descriptions exist; a SELECT that matches no rows still counts
			// through its fields.
			RS.m_bReallyResult = ((m_Stmt.stm_updctr == 0) && ((RS.m_Rows.size() != 0) || ((m_Stmt.stm_fields != null) && (m_Stmt.stm_fields.length != 0))));
            m_lLastInsertId = RS.getUpdateID();
			RS.setConnection(m_Connection);
            // A read query that produced no result set reports -1 as its update count, so it is
            // seen as neither a result nor an update.
            if (!RS.m_bReallyResult && IsOpenQueryQuery(szSql))
                RS.m_lUpdateCount = -1;
		}
		m_ResultSet = RS;
        boolean bResult = RS != null && RS.reallyResult();
        if (m_bTrace)
			WriteTraceln(new StringBuilder("Statement::execute returns: ").append(bResult).toString());
        return bResult;
	}
//	========================================================================
    /**
	 * Executes specified statement synchronously.
	 * For this version 'RETURN_GENERATED_KEYS' is not supported.
	 * @param szSql Sql statement
	 * @param nAutoGeneratedKeys Indicates if updateId should be read (always 'no')
	 * @return true if command produced a resultset, false otherwise.
	 * @throws SQLException
	 */
	public boolean execute(java.lang.String szSql, int nAutoGeneratedKeys) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("Statement::execute(".concat(szSql == null ? "null" : szSql).concat(", ").concat(Integer.toString(nAutoGeneratedKeys)).concat(")"));
        ThrowIfStatementIsClosed("Statement::execute");
		if (szSql == null || szSql.length() == 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::execute called with no sql statement");
			throw new SQLException("Statement::execute called with no sql statement", "S1009");
		}
		// Only the two JDBC constants are valid; RETURN_GENERATED_KEYS is rejected with IM001, so
		// only NO_GENERATED_KEYS reaches the plain execute.
		if (nAutoGeneratedKeys != Statement.NO_GENERATED_KEYS && nAutoGeneratedKeys != Statement.RETURN_GENERATED_KEYS)
		{
			if (m_bTrace)
				WriteTraceln(new StringBuilder("Statement::execute called with unknown argument: ").append(nAutoGeneratedKeys).toString());
			throw new SQLException(new StringBuilder("Statement::execute called with unknown argument: ").append(nAutoGeneratedKeys).toString(), "S1009");
		}
		if (nAutoGeneratedKeys == Statement.RETURN_GENERATED_KEYS)
		{
			if (m_bTrace)
				WriteTraceln("Statement::execute called with 'RETURN_GENERATED_KEYS'");
			throw new SQLException("Statement::execute with 'RETURN_GENERATED_KEYS' NOT supported by this driver", "IM001");
		}
		return execute(szSql);
	}
//	========================================================================
    /**
	 * Executes specified statement synchronously.
	 * Column indexes are not supported.
	 * @param szSql Sql statement
	 * @param nColumnIndexes Column indexes (must be empty)
	 * @return true if command produced a resultset, false otherwise.
	 * @throws SQLException
	 */
	public boolean execute(java.lang.String szSql, int[] nColumnIndexes) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("Statement::execute(".concat(szSql == null ? "null" : szSql).concat(", ").concat(nColumnIndexes == null ? "null" : nColumnIndexes.toString()).concat(")"));
		if (szSql == null || szSql.length() == 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::execute called with no sql statement");
			throw new SQLException("Statement::execute called with no sql statement", "S1009");
		}
		// A null or empty array means no column selection and falls through to the plain execute,
		// which also performs the closed check.
		if (nColumnIndexes != null && nColumnIndexes.length != 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::execute called with column indexes");
			throw new SQLException("Statement::execute with column indexes NOT supported by this driver", "IM001");
		}

		return execute(szSql);
	}
//	========================================================================
    /**
	 * Executes specified statement synchronously.
	 * Column names are not supported.
	 * @param szSql Sql statement
	 * @param szColumnNames Column names (must be empty)
	 * @return true if command produced a resultset, false otherwise.
	 * @throws SQLException
	 */
	public boolean execute(java.lang.String szSql, java.lang.String[] szColumnNames) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("Statement::execute(".concat(szSql == null ? "null" : szSql).concat(", ").concat(szColumnNames == null ? "null" : szColumnNames.toString()).concat(")"));
        ThrowIfStatementIsClosed("Statement::execute");
		if (szSql == null || szSql.length() == 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::execute called with no sql statement");
			throw new SQLException("Statement::execute called with no sql statement", "S1009");
		}
		if (szColumnNames != null && szColumnNames.length != 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::execute called with column names");
			throw new SQLException("Statement::execute with column names NOT supported by this driver", "IM001");
		}

		return execute(szSql);
	}
//	========================================================================
    /**
	 * Executes all previously add sql statements synchronously.
	 * @return List of update counts.
	 * @throws BatchUpdateException
	 * @throws SQLException
	 */
	public int[] executeBatch() throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::executeBatch");
        ThrowIfStatementIsClosed("Statement::executeBatch");
        int[] nUpdateCount;
        boolean bResult = false;
        // With no batch, or after clearBatch, an empty array is returned and nothing runs.
        if (m_vBatch != null)
        {
            // The batch is taken and emptied first, so no later call runs these commands again.
            Vector vBatch = m_vBatch;
            m_vBatch = null;
            nUpdateCount = new int[vBatch.size()];
            for (int i = 0; i < vBatch.size(); i++)
            {
                try
                {
                    if (m_bTrace)
                        WriteTraceln(new StringBuilder("Statement::executeBatch: Now executing: ").append((String)vBatch.elementAt(i)).toString());
                    // Each command goes through execute, so XA queueing, closing of the previous
                    // result set and the update of m_ResultSet all apply per command.
                    bResult = execute((String)vBatch.elementAt(i));
					if (!bResult)
						bResult = IsOpenQueryQuery((String)vBatch.elementAt(i)); // queries are not allowed in a batch either
                    // A command that returned a result set, or was a read query, stops the batch;
                    // the commands before it have already run and are not undone here.
                    if (bResult)
                    {
                        int[] nTemp = null;
                        // The exception carries the counts of the commands that finished before
                        // index i: a failure at index 2 reports two counts, a failure at index 0
                        // reports null.
                        if (i > 0)
                        {
                            nTemp = new int[i];
                            System.arraycopy(nUpdateCount, 0, nTemp, 0, i);
                        }
                        if (m_bTrace)
                            WriteTraceln(new StringBuilder("Statement::executeBatch: Batch command returned a ResultSet. Throwing BatchUpdateException.").toString());
                        throw new BatchUpdateException("Statement::executeBatch: Batch command returned a ResultSet",
                                                        nTemp);
                    }
                    // getUpdateCount reads the result just produced by execute and caps it at
                    // Integer.MAX_VALUE.
                    nUpdateCount[i] = getUpdateCount();
					if (nUpdateCount[i] == -1) nUpdateCount[i] = SUCCESS_NO_INFO; // success without a known update count
                }
                catch (SQLException e)
                {
                    // SQL errors keep their SQLState in the BatchUpdateException.
                    int[] nTemp = null;
                    if (i > 0)
                    {
                        nTemp = new int[i];
                        System.arraycopy(nUpdateCount, 0, nTemp, 0, i);
                    }
                    if (m_bTrace)
                        WriteTraceln("Statement::executeBatch: Executing batch command failed (".concat(e.getMessage()).concat("). Throwing BatchUpdateException."));
                    throw new BatchUpdateException("Statement::executeBatch: Executing batch command failed (".concat(e.getMessage()).concat(")"),
                                                    e.getSQLState(),
                                                    nTemp);
                }
                catch (Exception e)
                {
                    // Any other exception is wrapped the same way but without a SQLState.
                    int[] nTemp = null;
                    if (i > 0)
                    {
                        nTemp = new int[i];
                        System.arraycopy(nUpdateCount, 0, nTemp, 0, i);
                    }
                    if (m_bTrace)
                        WriteTraceln("Statement::executeBatch: Executing batch command failed (".concat(e.getMessage()).concat("). Throwing BatchUpdateException."));
                    throw new BatchUpdateException("Statement::executeBatch: Executing batch command failed (".concat(e.getMessage()).concat(")"),
                                                    nTemp);
                }
            }
        }
        else
            nUpdateCount = new int[0];
        return nUpdateCount;
	}
//	========================================================================
    /**
	 * Executes specified sql statement synchronously. The sql statement
	 * must return a resultset.
	 * @param szSql Sql statement
	 * @return ResultSet
	 * @throws SQLException
	 */
	public java.sql.ResultSet executeQuery(java.lang.String szSql) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::executeQuery(".concat(szSql == null ? "null" : szSql).concat(")"));
        ThrowIfStatementIsClosed("Statement::executeQuery");
		// The previous result set is closed before the query is checked, so a rejected query still
		// closes it.
		if (m_ResultSet != null)
			m_ResultSet.close();

		// Only read queries or stored procedure calls are accepted; anything else is rejected with
		// 01S03 before the server is contacted.
		if (!IsOpenQueryQuery(szSql))
        {
            if (!CallableStatement.IsStoredProcedureQuery(szSql)) // stored procedure calls may produce ResultSets too
            {
                if (m_bTrace)
                    WriteTraceln("Statement::executeQuery called with statement that will not produce a resultset. Exception will be thrown.");
                throw new SQLException("Statement::executeQuery called with statement that will not produce a resultset.", "01S03");
            }
        }

		// In XA state 1 the query is queued and null is returned instead of a ResultSet.
		if (m_Connection.m_bXaConnection && m_Connection.m_nXaState == 1)
		{
			m_Connection.AddXaCommand(XaCommand.EXECUTE_QUERY, szSql, this);
			return null;
		}
        if (m_Connection != null && m_Connection.m_CHManager == null)
        {
        	m_Connection.ReestablishConnection(m_Stmt);
        	m_CHManager = m_Connection.m_CHManager;
        }
		synchronized(m_Connection.getMutex())
		{
			m_Stmt.stm_updctr = 0;
			m_Stmt.stm_command = szSql;
			m_Stmt.stm_command_len = szSql.length();
            m_Stmt.stm_nActualResultSetId = 1; // each command will produce 1 additional result set

			if (m_Connection.useMaxRows())
			{
                if (m_nMaxRows <= 0)
                    m_Stmt.stm_max_rows = 255; // 0 == no limit, 1...255 real max_rows
                else
                    m_Stmt.stm_max_rows = m_nMaxRows;

				m_ResultSet = m_Connection.execSQL(this, m_nMaxRows, true);
			}
			else
				m_ResultSet = m_Connection.execSQL(this, -1, true);
		}

		if (m_ResultSet != null)
		{
			m_ResultSet.m_bReallyResult = ((m_Stmt.stm_updctr == 0) && ((m_ResultSet.m_Rows.size() != 0) ||
                                            ((m_Stmt.stm_fields != null) && (m_Stmt.stm_fields.length != 0))));
			// A statement that ran but gave no real result is rejected after execution;
			// m_ResultSet still refers to that result afterwards.
			if (!m_ResultSet.m_bReallyResult)
            {
                if (m_bTrace)
                    WriteTraceln("Statement::executeQuery called with statement that did not produce a resultset. Exception will be thrown.");
                throw new SQLException("Statement::executeQuery called with statement that did not produce a resultset.", "01S03");
            }
            m_lLastInsertId = m_ResultSet.getUpdateID();
            m_ResultSet.setConnection(m_Connection);
		}
        if (m_bTrace)
			WriteTraceln(new StringBuilder("Statement::executeQuery returns: ").append(m_ResultSet).toString());
		return m_ResultSet;
	}
//	========================================================================
    /**
	 * Executes specified sql statement synchronously. The sql statement
	 * must NOT return a resultset.<br>
	 * Returns -1 if the command was queued for an XA transaction.
	 * @param szSql Sql statement
	 * @return Update count, limited to Integer.MAX_VALUE.
	 * @throws SQLException
	 */
	public int executeUpdate(java.lang.String szSql) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::executeUpdate(".concat(szSql == null ? "null" : szSql).concat(")"));
        ThrowIfStatementIsClosed("Statement::executeUpdate");
		// szSql must be non-empty here; the overloads with a second argument check this before
		// delegating. In XA state 1 the command is queued and -1 returned.
		if (m_Connection.m_bXaConnection && m_Connection.m_nXaState == 1)
		{
			m_Connection.AddXaCommand(XaCommand.EXECUTE_UPDATE, szSql, this);
			return -1;
		}
		ResultSet RS = null;
		if (m_ResultSet != null)
		    m_ResultSet.close();
		m_ResultSet = null;
        if (m_Connection != null && m_Connection.m_CHManager == null)
        {
        	m_Connection.ReestablishConnection(m_Stmt);
        	m_CHManager = m_Connection.m_CHManager;
        }

		synchronized(m_Connection.getMutex())
		{
			m_Stmt.stm_updctr = 0;
			m_Stmt.stm_command = szSql;
			m_Stmt.stm_command_len = szSql.length();
            m_Stmt.stm_nActualResultSetId = 1; // each command will produce 1 additional result set

			// No row limit is passed for updates, and RS is dereferenced on the next line, so
			// execSQL must return a ResultSet on this path.
			RS = m_Connection.execSQL(this, -1, true);
            RS.setConnection(m_Connection);
		}

		if (RS.reallyResult())
        {
            if (m_bTrace)
                WriteTraceln("Results returned for UPDATE ONLY. Exception will be thrown.");
            throw new SQLException("Results returned for UPDATE ONLY.", "01S03");
        }

        // The full count stays in m_lUpdateCount for getLongUpdateCount, while the int result is
        // capped: 3,000,000,000 rows return 2,147,483,647.
        m_lUpdateCount = RS.getUpdateCount();
		int nTruncatedUpdateCount = 0;
		if (m_lUpdateCount > (long)Integer.MAX_VALUE)
			nTruncatedUpdateCount = Integer.MAX_VALUE;
		else
			nTruncatedUpdateCount = (int)m_lUpdateCount;

        m_lLastInsertId = RS.getUpdateID();
        if (m_bTrace)
			WriteTraceln(new StringBuilder("Statement::executeUpdate returns: ").append(nTruncatedUpdateCount).toString());
		return nTruncatedUpdateCount;
	}
//	========================================================================
    /**
	 * Executes specified statement synchronously. The sql statement
	 * must NOT generate a resultset.
	 * 'RETURN_GENERATED_KEYS' is not supported.
	 * @param szSql Sql statement
	 * @param nAutoGeneratedKeys Whether to return a generated key/update ID
	 * @return count of updated rows.
	 * @throws SQLException
	 */
	public int executeUpdate(java.lang.String szSql, int nAutoGeneratedKeys) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::executeUpdate (".concat(szSql == null ? "null" : szSql).concat(", ").concat(Integer.toString(nAutoGeneratedKeys)).concat(")"));
        ThrowIfStatementIsClosed("Statement::executeUpdate");
		if (szSql == null || szSql.length() == 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::executeUpdate called with no sql statement");
			throw new SQLException("Statement::executeUpdate called with no sql statement", "S1009");
		}
		// Same rule as in execute: only NO_GENERATED_KEYS reaches the plain executeUpdate.
		if (nAutoGeneratedKeys != Statement.NO_GENERATED_KEYS && nAutoGeneratedKeys != Statement.RETURN_GENERATED_KEYS)
		{
			if (m_bTrace)
				WriteTraceln(new StringBuilder("Statement::executeUpdate called with unknown argument: ").append(nAutoGeneratedKeys).toString());
			throw new SQLException(new StringBuilder("Statement::executeUpdate called with unknown argument: ").append(nAutoGeneratedKeys).toString(), "S1009");
		}
		if (nAutoGeneratedKeys == Statement.RETURN_GENERATED_KEYS)
		{
			if (m_bTrace)
				WriteTraceln("Statement::executeUpdate called with 'RETURN_GENERATED_KEYS'");
			throw new SQLException("Statement::executeUpdate with 'RETURN_GENERATED_KEYS' NOT supported by this driver", "IM001");
		}

		return executeUpdate(szSql);
	}
//	========================================================================
    /**
	 * Executes specified statement synchronously. The sql statement
	 * must NOT generate a resultset.
	 * Column indexes are not supported.
	 * @param szSql Sql statement
	 * @param nColumnIndexes Column indexes (must be empty)
	 * @return count of updated rows.
	 * @throws SQLException
	 */
	public int executeUpdate(java.lang.String szSql, int[] nColumnIndexes) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::executeUpdate (".concat(szSql == null ? "null" : szSql).concat(", ").concat(nColumnIndexes == null ? "null" : nColumnIndexes.toString()).concat(")"));
        ThrowIfStatementIsClosed("Statement::executeUpdate");
		if (szSql == null || szSql.length() == 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::executeUpdate called with no sql statement");
			throw new SQLException("Statement::executeUpdate called with no sql statement", "S1009");
		}
		if (nColumnIndexes != null && nColumnIndexes.length != 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::executeUpdate called with column indexes");
			throw new SQLException("Statement::executeUpdate with column indexes NOT supported by this driver", "IM001");
		}

		return executeUpdate(szSql);
	}
//	========================================================================
    /**
	 * Executes specified statement synchronously. The sql statement
	 * must NOT generate a resultset.
	 * Column names are not supported.
	 * @param szSql Sql statement
	 * @param szColumnNames Column names (must be empty)
	 * @return count of updated rows.
	 * @throws SQLException
	 */
	public int executeUpdate(java.lang.String szSql, java.lang.String[] szColumnNames) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::executeUpdate (".concat(szSql == null ? "null" : szSql).concat(", ").concat(szColumnNames == null ? "null" : szColumnNames.toString()).concat(")"));
        ThrowIfStatementIsClosed("Statement::executeUpdate");
		if (szSql == null || szSql.length() == 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::executeUpdate called with no sql statement");
			throw new SQLException("Statement::executeUpdate called with no sql statement", "S1009");
		}
		if (szColumnNames != null && szColumnNames.length != 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::executeUpdated called with column names");
			throw new SQLException("Statement::executeUpdate with column names NOT supported by this driver", "IM001");
		}

		return executeUpdate(szSql);
	}
//	========================================================================
    /**
	 * Sets name of cursor.
	 * @param szCursorName Not implemented for this version.
	 * @throws SQLException
	 */
	public void setCursorName(java.lang.String szCursorName) throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::setCursorName");
        if (m_bTrace)
            WriteTraceln("Statement::setCursorName(".concat(szCursorName == null ? "null" : szCursorName).concat(")"));
	}
//	========================================================================
    /**
	 * Enables or disables escape processing.
	 * @param bEscape true - enable, false - disable
	 * @throws SQLException
	 */
	public void setEscapeProcessing(boolean bEscape) throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::setEscapeProcessing");
        if (m_bTrace)
            WriteTraceln("Statement::setEscapeProcessing(".concat(bEscape ? "true" : "false").concat(")"));
        m_bEscapeProcessing = bEscape;
	}
//	========================================================================
    /**
	 * Returns current query timeout.
	 * @return Current query timeout.
	 * @throws SQLException
	 */
	public int getQueryTimeout() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getQueryTimeout");
        if (m_bTrace)
            WriteTraceln(new StringBuilder("Statement::getQueryTimeout returns: ").append(m_nTimeOut).toString());
        return m_nTimeOut;
	}
//	========================================================================
    /**
	 * Sets current query timeout.
	 * @param nTimeout Specified query timeout.
	 * @throws SQLException
	 */
	public void setQueryTimeout(int nTimeout) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::setQueryTimeout(".concat(Integer.toString(nTimeout)).concat(")"));
        ThrowIfStatementIsClosed("Statement::setQueryTimeout");
        if (nTimeout < 0)
        {
            if (m_bTrace)
                WriteTraceln(new StringBuilder("Statement::setQueryTimeout called with invalid argument: ").append(nTimeout).toString());
            throw new SQLException(new StringBuilder("Statement::setQueryTimeout called with invalid argument: ").append(nTimeout).toString(), "S1009");
        }
        m_nTimeOut = nTimeout;
        // stm_timeout is a short, so only 0 to 32767 carry over unchanged; 40000 becomes -25536
        // there while getQueryTimeout still returns 40000.
        m_Stmt.stm_timeout = (short)nTimeout;
	}
//	========================================================================
    /**
	 * Returns number of updated rows.
	 * @return number of updated rows
	 * @throws SQLException
	 */
	public int getUpdateCount() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getUpdateCount");
		int nResult = 0;
		// Without a result set the count saved by executeUpdate is returned, -1 if nothing has run
		// yet.
		if (m_ResultSet == null)
			nResult = (int)m_lUpdateCount;
		else
		{
			// A real result set reports -1, the JDBC value for a result that is not an update
			// count.
			if (m_ResultSet.reallyResult())
				nResult = -1;
			else
			{
				int nTruncatedUpdateCount = 0;
				// Counts above Integer.MAX_VALUE are capped, as in executeUpdate.
				if (m_ResultSet.getUpdateCount() > (long)Integer.MAX_VALUE)
					nTruncatedUpdateCount = Integer.MAX_VALUE;
				else
					nTruncatedUpdateCount = (int)m_ResultSet.getUpdateCount();
				nResult = nTruncatedUpdateCount;
			}
		}
		if (m_bTrace)
			WriteTraceln(new StringBuilder("Statement::getUpdateCount returns: ").append(nResult).toString());
		return nResult;
	}
//	============================================
    /**
	 * Returns fetch direction.
	 * @return Current fetch direction
	 * @throws SQLException
	 */
	public int getFetchDirection() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getFetchDirection");
        if (m_bTrace)
            WriteTraceln(new StringBuilder("Statement::getFetchDirection returns ").append(m_nFetchDirection).toString());
        return m_nFetchDirection;
	}
//	========================================================================
    /**
	 * Sets fetch direction.
	 * @param nFetchDirection Specified fetch direction.
	 * @throws SQLException
	 */
	public void setFetchDirection(int nFetchDirection) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::setFetchDirection(".concat(Integer.toString(nFetchDirection)).concat(")"));
        ThrowIfStatementIsClosed("Statement::setFetchDirection");
		if (nFetchDirection != ResultSet.FETCH_FORWARD &&
			nFetchDirection != ResultSet.FETCH_REVERSE &&
			nFetchDirection != ResultSet.FETCH_UNKNOWN)
		{
			if (m_bTrace)
				WriteTraceln(new StringBuilder("Statement::setFetchDirection called with unknown argument: ").append(nFetchDirection).toString());
			throw new SQLException(new StringBuilder("Statement::setFetchDirection called with unknown argument: ").append(nFetchDirection).toString(), "S1009");
		}
		m_nFetchDirection = nFetchDirection;
	}
//	========================================================================
    /**
	 * Returns fetch size.
	 * @return Current fetch size.
	 * @throws SQLException
	 */
	public int getFetchSize() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getFetchSize");
        if (m_bTrace)
            WriteTraceln(new StringBuilder("Statement::getFetchSize returns ").append(m_nFetchSize).toString());
        return m_nFetchSize;
	}
//	========================================================================
    /**
	 * Sets fetch size.
	 * @param nFetchSize Specified fetch size.
	 * @throws SQLException
	 */
	public void setFetchSize(int nFetchSize) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::setFetchSize(".concat(Integer.toString(nFetchSize)).concat(")"));
        ThrowIfStatementIsClosed("Statement::setFetchSize");
        // The fetch size must lie between 0 and the max rows limit when one is set: with max rows
        // 100 a fetch size of 150 is rejected, with max rows 0 any non-negative size is accepted.
        if (nFetchSize < 0 || (getMaxRows() > 0 && nFetchSize > getMaxRows()))
        {
            if (m_bTrace)
                WriteTraceln(new StringBuilder("Statement::setFetchSize called with invalid argument: ").append(nFetchSize).toString());
            throw new SQLException(new StringBuilder("Statement::setFetchSize called with invalid argument: ").append(nFetchSize).toString(), "S1009");
        }
        m_nFetchSize = nFetchSize;
	}
//	========================================================================
    /**
	 * Returns result set concurrency.
	 * @return Current result set concurrency.
	 * @throws SQLException
	 */
	public int getResultSetConcurrency() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getResultSetConcurrency");
        if (m_bTrace)
        {
        	String szType = "";
        	if (m_nResultSetConcurrency == ResultSet.CONCUR_READ_ONLY)
        		szType = "ResultSet.CONCUR_READ_ONLY";
        	else if (m_nResultSetConcurrency == ResultSet.CONCUR_UPDATABLE)
        		szType = "ResultSet.CONCUR_UPDATABLE";
            WriteTraceln("Statement::getResultSetConcurrency: ".concat(Integer.toString(m_nResultSetConcurrency)).concat(" (").concat(szType).concat(")"));
        }
        return m_nResultSetConcurrency;
    }
//	========================================================================
	/**
	 * Returns result set holdability.
	 * @return Current result set holdability.
	 * @throws SQLException
	 */
	public int getResultSetHoldability() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getResultSetHoldability");
        if (m_bTrace)
        {
        	String szType = "";
        	if (m_nResultSetHoldability == ResultSet.HOLD_CURSORS_OVER_COMMIT)
        		szType = "ResultSet.HOLD_CURSORS_OVER_COMMIT";
        	else if (m_nResultSetHoldability == ResultSet.CLOSE_CURSORS_AT_COMMIT)
        		szType = "ResultSet.CLOSE_CURSORS_AT_COMMIT";
            WriteTraceln("Statement::getResultSetHoldability: ".concat(Integer.toString(m_nResultSetHoldability)).concat(" (").concat(szType).concat(")"));
        }
        return m_nResultSetHoldability;
    }
//	========================================================================
	/**
	 * Returns result set type.
	 * @return Current result set type.
	 * @throws SQLException
	 */
	public int getResultSetType() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getResultSetType");
        if (m_bTrace)
        {
        	String szType = "";
        	if (m_nResultSetType == ResultSet.TYPE_FORWARD_ONLY)
        		szType = "ResultSet.TYPE_FORWARD_ONLY";
        	else if (m_nResultSetType == ResultSet.TYPE_SCROLL_INSENSITIVE)
        		szType = "ResultSet.TYPE_SCROLL_INSENSITIVE";
        	else if (m_nResultSetType == ResultSet.TYPE_SCROLL_SENSITIVE)
        		szType = "ResultSet.TYPE_SCROLL_SENSITIVE";
            WriteTraceln("Statement::getResultSetType: ".concat(Integer.toString(m_nResultSetType)).concat(" (").concat(szType).concat(")"));
        }
        return m_nResultSetType;
    }
//	========================================================================
    /**
	 * Returns maximum field size.
	 * @throws SQLException
	 */
	public int getMaxFieldSize() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getMaxFieldSize");
        if (m_bTrace)
            WriteTraceln(new StringBuilder("Statement::getMaxFieldSize returns: ").append(m_nMaxFieldSize).toString());
        return m_nMaxFieldSize;
	}
//	========================================================================
    /**
	 * Sets maximum field size.
	 * @throws SQLException
	 */
	public void setMaxFieldSize(int nMax) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::setMaxFieldSize(".concat(Integer.toString(nMax)).concat(")"));
        ThrowIfStatementIsClosed("Statement::setMaxFieldSize");
        if (nMax < 0)
        {
            if (m_bTrace)
                WriteTraceln(new StringBuilder("Statement::setMaxFieldSize called with invalid argument: ").append(nMax).toString());
            throw new SQLException(new StringBuilder("Statement::setMaxFieldSize called with invalid argument: ").append(nMax).toString(), "S1009");
        }
		// The accepted range is 0 to 65535. The initial 500000000 lies outside it, so once changed
		// the field size cannot be set back to that value.
		if (nMax > 65535)
		{
			if (m_bTrace)
				WriteTraceln("Attempt to set max field size > ".concat(Integer.toString(65535)).concat(" (compile time default). Exception will be thrown."));
			throw new SQLException("Attempt to set max field size > ".concat(Integer.toString(65535)).concat(" (compile time default)"), "S1009");
		}
        m_nMaxFieldSize = nMax;
	}
//	========================================================================
    /**
	 * Returns maximum number of rows in a ResultSet. After reaching this max_rows value,
	 * following rows in the ResultSet are skipped.
	 * @return Maximum rows of a ResultSet.
	 * @throws SQLException
	 */
	public int getMaxRows() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getMaxRows");
		// The internal -1 for no limit is reported as 0, the JDBC value for unlimited.
		if (m_nMaxRows <= 0)
		{
			if (m_bTrace)
				WriteTraceln("Statement::getMaxRows returns: 0");
			return 0;
		}
		else
		{
			if (m_bTrace)
				WriteTraceln(new StringBuilder("Statement::getMaxRows returns: ").append(m_nMaxRows).toString());
			return m_nMaxRows;
		}
    }
//	========================================================================
    /**
	 * Sets maximum number of rows in a ResultSet.
	 * @throws SQLException
	 */
	public void setMaxRows(int nMax) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::setMaxRows(".concat(Integer.toString(nMax)).concat(")"));
        ThrowIfStatementIsClosed("Statement::setMaxRows");
        if (nMax < 0)
        {
            if (m_bTrace)
                WriteTraceln(new StringBuilder("Statement::setMaxRows called with invalid argument: ").append(nMax).toString());
            throw new SQLException(new StringBuilder("Statement::setMaxRows called with invalid argument: ").append(nMax).toString(), "S1009");
        }
        m_nMaxRows = nMax;
        // The new limit goes straight into the statement data and the connection is told, so the
        // next execution picks it up.
        m_Stmt.stm_max_rows = m_nMaxRows;
        m_Connection.maxRowsChanged();
	}

//========================================================================
    /**
	 * Checks whether the result set header for the current result set id
	 * is available in the statement data.
	 * @return true if the result set header is available, false otherwise
	 */
	private boolean NextRshAvailable(STMT Stmt)
	{
	    // Requires stm_Dsh to be set and stm_data to be a char array; both callers check for a
	    // data header of version 2 or higher before calling.
	    boolean bAvailable = false;

        // position us on the beginning
        RSH rsh = new RSH((char[])Stmt.stm_data, Stmt.stm_Dsh.nOwnOffset + Stmt.stm_Dsh.nOffsetFirstRSH, Stmt.stm_Dsh.nVersion);
	    // Walks the chain of result set headers in stm_data. The first header sits at the data
	    // header's own offset plus nOffsetFirstRSH, and each later one at the previous header's
	    // own offset plus its nOffsetNext. A zero nOffsetNext ends the chain, so the loop stops
	    // either on the header whose id equals stm_nActualResultSetId or on the last header.
	    while (rsh.nResultsetId != Stmt.stm_nActualResultSetId && rsh.nOffsetNext != 0)
	    {
	        rsh = new RSH((char[])Stmt.stm_data, rsh.nOwnOffset + rsh.nOffsetNext, Stmt.stm_Dsh.nVersion);
	    }
	    // After the loop rsh is either the match or the last header, so this single test decides
	    // availability; a chain holding one header with another id yields false.
	    if (rsh.nResultsetId == Stmt.stm_nActualResultSetId)
	        bAvailable = true;

	    return bAvailable;
	}
//========================================================================
	/**
	 * Moves to the next resultset if one is available.<br>
     * Next resultsets might be available in following cases:<br>
     * 1. A single resultset is already received, next resultset might be in progress.<br>
     * 2. One ore more resultsets are received, no next resultset is available, but one more could be
     *    sent.
	 * @return true if next resultset is available, false otherwise
	 */
	public boolean getMoreResults() throws SQLException
	{
	    if (m_bTrace)
            WriteTraceln("Statement::getMoreResults()");
        ThrowIfStatementIsClosed("Statement::getMoreResults");
        
        boolean bMoreResults = false;
		// A stm_updctr of -1 marks the previous update count as no longer current before moving
		// on.
		m_Stmt.stm_updctr = -1;
		if (m_ResultSet != null)
		{
			m_ResultSet.close();
			m_ResultSet = null;
		}
        // Multiple result sets are only read from data header version 2 onwards; with an older
        // header or none at all, false is returned after the current result set has been closed.
        if (m_Stmt.stm_Dsh != null && m_Stmt.stm_Dsh.nVersion >= 2)
        {
            m_Stmt.stm_status = 3; // get more results
            if (NextRshAvailable(m_Stmt))
            {
        		m_ResultSet = m_Connection.CreateResultSet(this);
            	bMoreResults = m_ResultSet.reallyResult();
            }
            else if (m_Stmt.stm_Dsh.nFlag1 == 1)
			{
                // The next header has not arrived and nFlag1 is 1, so the statement is executed
                // again and m_Stmt is replaced by the returned STMT; everything below reads the
                // new statement data.
                StmtReturn StR = m_Connection.m_Sql.exec_sql(m_Stmt);
                m_Stmt = StR.Stmt;

                m_ResultSet = m_Connection.CreateResultSet(this);
                bMoreResults = m_ResultSet.reallyResult();
			}
		}
		
        if (m_bTrace)
		{
			WriteTraceln(new StringBuilder("Statement::getMoreResults returns: ").append(bMoreResults).toString());
		}
        return bMoreResults;
	}
//========================================================================
	/**
	 * Moves to the next resultset if one is available.
	 * @param nCurrent Manage current ResultSet
	 * @return true if a next result set is available, false otherwise
	 */
	public boolean getMoreResults(int nCurrent) throws SQLException
	{
		if (m_bTrace)
		{
			String szCurrent = "Unknown";
			if (nCurrent == Statement.KEEP_CURRENT_RESULT)
				szCurrent = "KEEP_CURRENT_RESULT";
			else if (nCurrent == Statement.CLOSE_CURRENT_RESULT)
				szCurrent = "CLOSE_CURRENT_RESULT";
			else if (nCurrent == Statement.CLOSE_ALL_RESULTS)
				szCurrent = "CLOSE_ALL_RESULTS";
	        WriteTraceln("Statement::getMoreResults(".concat(Integer.toString(nCurrent)).concat(" = ").concat(szCurrent).concat(")"));
		}
        ThrowIfStatementIsClosed("Statement::getMoreResults");
        if (nCurrent != Statement.KEEP_CURRENT_RESULT &&
            nCurrent != Statement.CLOSE_CURRENT_RESULT &&
            nCurrent != Statement.CLOSE_ALL_RESULTS)
        {
            if (m_bTrace)
                WriteTraceln(new StringBuilder("Statement::getMoreResults called with unknown argument: ").append(nCurrent).toString());
            throw new SQLException(new StringBuilder("Statement::getMoreResults called with unknown argument: ").append(nCurrent).toString(), "S1009");
        }

        boolean bMoreResults = false;
        if (nCurrent == Statement.CLOSE_CURRENT_RESULT)
		{
			m_Stmt.stm_updctr = -1;
			if (m_ResultSet != null)
			{
				m_ResultSet.close();
				m_ResultSet = null;
			}
		}
		else if (nCurrent == Statement.KEEP_CURRENT_RESULT)
		{
			m_Stmt.stm_updctr = -1;
			if (m_ResultSet != null)
			{
				// Kept result sets stay open in this vector until
				// getMoreResults(CLOSE_ALL_RESULTS) or close() closes them; the same object also
				// stays in m_ResultSet until it is replaced.
				if (m_vOpenResultSets == null)
					m_vOpenResultSets = new Vector(5, 5);
				m_vOpenResultSets.addElement(m_ResultSet);
			}
		}
		else if (nCurrent == Statement.CLOSE_ALL_RESULTS)
		{
			m_Stmt.stm_updctr = -1;
			if (m_ResultSet != null)
			{
				m_ResultSet.close();
				m_ResultSet = null;
			}

			if (m_vOpenResultSets != null && m_vOpenResultSets.size() > 0)
			{
				ResultSet rs;
				for (int i = 0; i < m_vOpenResultSets.size(); i++)
				{
					rs = (ResultSet)m_vOpenResultSets.elementAt(i);
					if (rs != null)
					{
						rs.close();
						rs = null;
					}
				}
				m_vOpenResultSets.removeAllElements();
			}
		}

        // Multiple result sets are only read from data header version 2 onwards; with an older
        // header or none at all, false is returned after the current result set was handled.
        if (m_Stmt.stm_Dsh != null && m_Stmt.stm_Dsh.nVersion >= 2)
        {
            m_Stmt.stm_status = 3; // get more results
            if (NextRshAvailable(m_Stmt))
            {
        		m_ResultSet = m_Connection.CreateResultSet(this);
            	bMoreResults = m_ResultSet.reallyResult();
            }
            else if (m_Stmt.stm_Dsh.nFlag1 == 1 && m_ResultSet != null)
			{
                // keep requesting data until the next result set header arrives
                // or no more result sets are pending
                while (!NextRshAvailable(m_Stmt) && m_Stmt.stm_Dsh.nFlag1 == 1)
                {
                	// Each call pulls more data through the current result set. The loop ends as
                	// soon as the next header appears or nFlag1 is no longer 1, and the second
                	// case may still leave no header, which is tested again below.
                	m_ResultSet.InternalGMRCQ();
                }
                if (NextRshAvailable(m_Stmt))
                {
            		m_ResultSet = m_Connection.CreateResultSet(this);
                	bMoreResults = m_ResultSet.reallyResult();
                }
			}
		}
		if (m_bTrace)
		{
			WriteTraceln(new StringBuilder("Statement::getMoreResults returns: ").append(bMoreResults).toString());
		}
        return bMoreResults;
	}
//	========================================================================
    /**
	 * Returns ResultSet.
	 * @return ResultSet
	 * @throws SQLException
	 */
	public java.sql.ResultSet getResultSet() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getResultSet");
		ResultSet RS = null;
		
		// Update-only results are hidden: null is returned unless the current result set holds
		// real rows or fields.
		if (m_ResultSet != null && m_ResultSet.m_bReallyResult)
			RS = m_ResultSet;

        if (m_bTrace)
			WriteTraceln(new StringBuilder("Statement::getResultSet returns: ").append(RS).toString());
		return RS;
	}
//	========================================================================
    /**
	 * Returns warnings.
	 * @return Warnings
	 * @throws SQLException.
	 */
	public java.sql.SQLWarning getWarnings() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getWarnings");
        if (m_bTrace)
            WriteTraceln("Statement::getWarnings");
		return m_Warning;
	}
//	========================================================================
    /**
	 * Returns connection associated with this statement.
	 * @return Connection
	 * @throws SQLException
	 */
	public java.sql.Connection getConnection() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::getConnection");
        if (m_bTrace)
			WriteTraceln(new StringBuilder("Statement::getConnection returns ").append(m_Connection).toString());
		return m_Connection;
	}
//	========================================================================
    /**
	 * Generated keys are not supported by this driver.
	 * @throws SQLException
	 */
	public java.sql.ResultSet getGeneratedKeys() throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::getGeneratedKeys");
        ThrowIfStatementIsClosed("Statement::getGeneratedKeys");
        throw new SQLFeatureNotSupportedException("Statement::getGeneratedKeys NOT supported by this driver");
	}

	public void closeOnCompletion() throws SQLException
	{
        if (m_bTrace) WriteTraceln("Statement::closeOnCompletion() NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Statement::closeOnCompletion() NOT supported by this driver.");
	}

	public boolean isCloseOnCompletion() throws SQLException
	{
        if (m_bTrace) WriteTraceln("Statement::isCloseOnCompletion() NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Statement::isCloseOnCompletion() NOT supported by this driver.");
	}
//	========================================================================
    /**
	 * Returns whether this statement is closed.
	 * @return true if closed
	 * @throws SQLException
	 */
	public boolean isClosed() throws SQLException
	{
        if (m_bTrace)
            WriteTraceln(new StringBuilder("Statement::isClosed returns ").append(m_bClosed).toString());
        return m_bClosed;
	}
//	========================================================================
    /**
	 * Returns poolable flag.
	 * @return true if poolable
	 * @throws SQLException
	 */
	public boolean isPoolable() throws SQLException
	{
        ThrowIfStatementIsClosed("Statement::isPoolable");
        if (m_bTrace)
            WriteTraceln(new StringBuilder("Statement::isPoolable returns ").append(m_bPoolable).toString());
        return m_bPoolable;
	}
//	========================================================================
    /**
	 * Sets poolable flag.
	 * @param bPoolable Specified poolable flag.
	 * @throws SQLException
	 */
	public void setPoolable(boolean bPoolable) throws SQLException
	{
        if (m_bTrace)
            WriteTraceln("Statement::setPoolable(".concat(Boolean.toString(bPoolable)).concat(")"));
        ThrowIfStatementIsClosed("Statement::setPoolable");
        m_bPoolable = bPoolable;
	}
//	========================================================================
    /**
	 * Returns update count of last executeUpdate as long value.
	 * @return update count
	 */
	public long getLongUpdateCount()
	{
		// No closed check is made; the uncapped count of the last executeUpdate is returned, even
		// after close.
		return m_lUpdateCount;
	}
//	========================================================================
    /**
	 * Throws an SQLException if this statement is already closed.
	 * @param szMethod Name of calling method
	 * @throws SQLException
	 */
	void ThrowIfStatementIsClosed(String szMethod) throws SQLException
	{
		if (m_bClosed)
		{
			if (m_bTrace)
				WriteTraceln(new StringBuilder(String.valueOf(szMethod)).append(" called on closed statement. Exception will be thrown.").toString());
			throw new SQLException(szMethod.concat(" performed on closed statement."), "S1009");
		}
	}
	
	/**
	 * Returns result of 'serial' column or -1 if last command produced read data.
	 * @return update if of last command or -1
	 */
	public long getLastInsertID()
	{
		if (m_bTrace)
			WriteTraceln(new StringBuilder("Statement::getLastInsertID returns: ").append(m_lLastInsertId).toString());
		// Set from getUpdateID after execute, executeQuery and executeUpdate; -1 before any of
		// them has run.
		return m_lLastInsertId;
	}
//	========================================================================
    /** Returns true if specified query is a read query, i.e. a SELECT appears
     * before any other statement keyword (DELETE, INSERT, CALL, UPDATE, CREATE,
     * ALTER, CONNECT, DROP, GRANT, LOCK, REVOKE).
     * */
    boolean IsOpenQueryQuery(String szQuery)
    {
        // Uppercasing lets the keyword search ignore case; a null query throws here.
        szQuery = szQuery.toUpperCase();
        int i;

        // CHANGE ALL CHARS WITH '\t', '\n', '\r' to 0x20 (space)
        // but not in the quoted area
        char[] cQuery = szQuery.toCharArray();
        boolean bInQuote = false;
        // Only single quotes toggle the quoted state. Control whitespace outside quotes becomes a
        // space so that "SELECT\tA" still matches "SELECT ".
        for (i = 0; i < cQuery.length; i++)
        {
        	if (cQuery[i] == '\'')
        		bInQuote = !bInQuote;
        	else if (!bInQuote && (cQuery[i] == '\t' || cQuery[i] == '\n' || cQuery[i] == '\r'))
        		cQuery[i] = ' ';
        }
        szQuery = new String(cQuery);

        int nLen = szQuery.length();
        
        // Each keyword needs a trailing space to match, and indexOf finds the first occurrence
        // anywhere in the text, quoted parts included.
        int nDelete = szQuery.indexOf("DELETE ");
        int nInsert = szQuery.indexOf("INSERT ");
        int nCall = szQuery.indexOf("CALL ");
        int nUpdate = szQuery.indexOf("UPDATE ");
        int nCreate = szQuery.indexOf("CREATE ");
        int nSelect = szQuery.indexOf("SELECT ");
        int nAlter = szQuery.indexOf("ALTER ");
        int nConnect = szQuery.indexOf("CONNECT ");
        int nDrop = szQuery.indexOf("DROP ");
        int nGrant = szQuery.indexOf("GRANT ");
        int nLock = szQuery.indexOf("LOCK ");
        int nRevoke = szQuery.indexOf("REVOKE ");

        // Text without "SELECT " is never a read query, whatever else it holds.
        if (nSelect == -1) // NO SELECT statement, so return false
        	return false;

        // WE HAVE A SELECT
        // is the minimum of all above vars > nSelect, then we have a open query query
        int nCtl = Integer.MAX_VALUE;
        if (nDelete != -1) nCtl = Math.min(nDelete, nCtl); // keywords not found (-1) are skipped
        if (nCall != -1) nCtl = Math.min(nCall, nCtl);
        if (nInsert != -1) nCtl = Math.min(nInsert, nCtl);
        if (nUpdate != -1) nCtl = Math.min(nUpdate, nCtl);
        if (nCreate != -1) nCtl = Math.min(nCreate, nCtl);
        if (nAlter != -1) nCtl = Math.min(nAlter, nCtl);
        if (nConnect != -1) nCtl = Math.min(nConnect, nCtl);
        if (nDrop != -1) nCtl = Math.min(nDrop, nCtl);
        if (nGrant != -1) nCtl = Math.min(nGrant, nCtl);
        if (nLock != -1) nCtl = Math.min(nLock, nCtl);
        if (nRevoke != -1) nCtl = Math.min(nRevoke, nCtl);
        
        // "SELECT * FROM T" gives nSelect 0 with nCtl still MAX_VALUE, so true; "INSERT INTO T
        // SELECT * FROM U" gives nInsert 0 before nSelect 14, so false.
        if (nCtl > nSelect)
        	return true;
        else
        	return false;
    } // IsOpenQueryQuery
//==================================================================
// ADDITIONAL FUNCTIONS
//==================================================================
    /**
     * Returns SQL statement.
     * @return Sql statement.
     * @see STMT
     */
    public String GetSQLStatement()
    {
    	return m_Stmt.GetSQLStatement();
    }
    
    /**
     * Sets SQL statement.
     * @param szSqlStatement
     * @see STMT
     */
    public void SetSQLStatement(String szSqlStatement)
    {
    	m_Stmt.SetSQLStatement(szSqlStatement);
    }
    
    /**
     * Sets number of columns/fields.
     * @param sColumns Number of columns.
     * @see STMT
     */
    public void SetColumns(short sColumns)
    {
    	m_Stmt.SetColumns(sColumns);
    }

    /**
     * Sets number of rows.
     * @param sRows Number of rows.
     * @see STMT
     */
    public void SetRows(short sRows)
    {
    	m_Stmt.SetRows(sRows);
    }
    
    /**
     * Sets field information.
     * @param Fields Array of fields.
     * @see STMT
     */
    public void SetFields(FIELD[] Fields)
    {
    	m_Stmt.SetFields(Fields);
    }
    
    /**
     * Sets host calendar type.
     * @see STMT
     * @param bHost
     */
    public void SetHostType(boolean bHost)
    {
    	m_Stmt.SetHostType(bHost);
    }
    
    /**
     * Returns host calendar type.
	 * @return true - host calendar type
	 * @see STMT
     */
    public boolean IsHostType()
    {
    	return m_Stmt.IsHostType();
    }
	

/*=============================
 *
 * write trace stuff
 *
 *=============================*/
    void WriteTrace(String szTrace)
    {
        // Trace lines get the "StmtNNNN: " prefix; after close has cleared m_Connection all trace
        // output is dropped.
        if (m_Connection != null)
            m_Connection.WriteTrace(m_szId.concat(": ").concat(szTrace == null ? "null" : szTrace));
    }

    void WriteTraceln(String szTrace)
    {
        if (m_Connection != null)
            m_Connection.WriteTraceln(m_szId.concat(": ").concat(szTrace == null ? "null" : szTrace));
    }

    void WriteTraceHex(String szTrace, char[] cArray, int nLen)
    {
        // Hex dumps are passed on without the statement id prefix.
        if (m_Connection != null)
            m_Connection.WriteTraceHex(szTrace, cArray, nLen);
    }
}
