/*
 * Keeps one query result in memory as a growing list of row char arrays and walks a 1-based cursor
 * over it. More blocks are fetched from the host only when a move needs rows that have not arrived
 * yet. Every cursor move ends in SetCursor, which splits the row under the cursor into per-column
 * cells in m_ThisRow; getters then go through GetData, which checks the column index and the
 * cursor and hands the conversion to the connection's SQLGetData. FetchRows calls InternalGMRCQ
 * while the statement status says more rows are waiting, and InternalGMRCQ replaces m_Stmt with
 * the statement data that exec_sql returns, so that reference can change during any move.
 * Scrolling methods need a type other than forward-only, most public methods first check that the
 * result set is open, and all update methods throw SQLFeatureNotSupportedException.
 */
package SymeVio;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * ResultSet object.<br>
 * Holds the rows of one result as char arrays, one per row, and splits the current row into its
 * cells (m_ThisRow); SQL.SQLGetData decodes a cell into the Java type a getter asks for. The
 * result set is read-only; rows still on the host are fetched when the cursor passes the last
 * row received.
 */
public class ResultSet implements java.sql.ResultSet
{
	/**
	 * The rows, one char[] per row, as the producer laid them out (see SplitRow).
	 */
	Vector			m_Rows = null;
	/**
	 * Column descriptions; null for an update count.
	 */
	FIELD[]			m_Fields = null;
	/**
	 * Statement data the rows belong to, the same object as the statement's m_Stmt at
	 * construction.
	 */
	STMT			m_Stmt = null;
	/**
	 * The current row split in cells: [2-char null indicator if st_null == 1][data].
	 */
	char[][]		m_ThisRow = null;
	/**
	 * True when the statement produced rows or column descriptions rather than only an update
	 * count; set once in the constructor and returned unchanged by reallyResult.
	 */
	boolean			m_bReallyResult = false;
	/**
	 * Overwritten in the constructor with the statement's stm_updctr and returned unchanged by
	 * getUpdateCount.
	 */
	long			m_lUpdateCount = -1;

	/**
	 * Supplies m_Sql, used to fetch more rows and to decode cells, and the data-buffer parser used
	 * for new-protocol rows.
	 */
	Connection		m_Connection = null;
	/**
	 * Owning statement; its holdability and trace output are used here, and getStatement returns
	 * it.
	 */
	Statement		m_Statement = null;
	/**
	 * Only handed on to each ResultSetMetaData built by getMetaData.
	 */
	CHManager		m_CHManager = null;
	/**
	 * Read only in the constructor, to decide whether tracing is on.
	 */
	IniChecker		m_IniChecker = null;
	/**
	 * Every trace call is guarded by this flag, so trace strings are only built while tracing is
	 * on.
	 */
	boolean			m_bTrace = false;
	/**
	 * Id of the host result set whose rows this object holds (new protocol).
	 */
	int				m_nResultSetId = 1;
	/**
	 * Cursor: 0 before the first row, 1..m_Rows.size() on a row, m_Rows.size()+1 after the last.
	 */
	int				m_nCurrentRow = 0;
	/**
	 * Set by GetData after each read and cleared by every cursor move and by reset, so it always
	 * describes the last getter on the current row.
	 */
	boolean			m_bWasNull = false;
	/**
	 * Checked by ThrowIfClosed; close sets it and reset clears it, and neither touches the rows.
	 */
	boolean			m_bClosed = false;
	/**
	 * This class only ever sets it to null; getWarnings returns it as it stands.
	 */
	SQLWarning		m_Warning = null;
	/**
	 * Copied from the statement; TYPE_FORWARD_ONLY makes ThrowIfNotScrollable reject every move
	 * except next.
	 */
	int				m_nResultSetType = java.sql.ResultSet.TYPE_FORWARD_ONLY;
	/**
	 * Copied from the statement and validated by setFetchDirection; in this class it is only read
	 * back by getFetchDirection and does not change the order in which rows are read.
	 */
	int				m_nFetchDirection = java.sql.ResultSet.FETCH_FORWARD;
	int				m_nFetchSize = 0;

	/**
	 * Constructor.<br>
	 * @param Fields Column descriptions, null for an update count
	 * @param Rows Vector of char[], one per row
	 * @param stmt Statement the result belongs to
	 * @param con Connection
	 */
	public ResultSet(FIELD[] Fields, Vector Rows, Statement stmt, Connection con)
	{
		// The statement's m_Stmt must already describe the result being built, because its result
		// set id, update count and field list are read below.
		m_Fields = Fields;
		m_Rows = Rows;
		m_Statement = stmt;
		// Shares the statement data object at first; InternalGMRCQ may later replace this
		// reference with the one exec_sql returns.
		m_Stmt = stmt.m_Stmt;
		m_Connection = con;
		m_CHManager = con.m_CHManager;
		m_IniChecker = con.m_IniChecker;
		// Tracing is on when either the console or the file trace is enabled in the configuration.
		m_bTrace = (m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile);
		if (m_bTrace)
			WriteTraceln("ResultSet constructor");

		// An update count has no fields, so m_ThisRow stays null and SetCursor never splits a row.
		if (m_Fields != null)
			m_ThisRow = new char[m_Fields.length][];
		// Binds this object to the host result set the statement currently points at; new-protocol
		// fetches pass this id to the connection.
		m_nResultSetId = m_Stmt.stm_nActualResultSetId;
		// Type, fetch direction and fetch size are taken from the statement at construction;
		// changing them on the statement afterwards does not affect this object.
		m_nResultSetType = stmt.m_nResultSetType;
		m_nFetchDirection = stmt.m_nFetchDirection;
		m_nFetchSize = stmt.m_nFetchSize;

		// As Statement.execute decides it; getMoreResults sets stm_updctr to -1 before it builds
		// the next result set, so -1 counts like 0 here.
		m_bReallyResult = ((m_Stmt.stm_updctr <= 0) && ((m_Rows.size() != 0) || ((m_Stmt.stm_fields != null) && (m_Stmt.stm_fields.length != 0))));
		// For example, stm_updctr 0 with three fields gives true and a count of 0, while
		// stm_updctr 5 gives false and a count of 5 whatever the rows.
		m_lUpdateCount = m_Stmt.stm_updctr;
	}

	//==========
	// driver functions
	//==========

	boolean reallyResult()
	{
		return m_bReallyResult;
	}

	long getUpdateCount()
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::getUpdateCount returns: ".concat(Long.toString(m_lUpdateCount)));
		return m_lUpdateCount;
	}

	/**
	 * No update id is reported by the host.
	 */
	long getUpdateID()
	{
		return -1;
	}

	void setConnection(Connection con)
	{
		// Only rebinds the connection used for fetching, decoding and tracing; m_CHManager and the
		// trace switch keep the values taken at construction.
		m_Connection = con;
	}

	/**
	 * Returns the cells of the current row, as the getters read them.
	 */
	public char[][] GetRawData()
	{
		// The live array is returned, not a copy, and each cursor move overwrites it; it is null
		// when the result has no fields.
		return m_ThisRow;
	}

	/**
	 * Reopens the result set and puts the cursor before the first row, so that the same object
	 * can be handed out again (ExitClass3).
	 */
	public void reset()
	{
		// Rows already received stay in m_Rows and m_Stmt is untouched, so a second pass over them
		// needs no host round trip.
		if (m_bTrace)
			WriteTraceln("ResultSet::reset");
		m_bClosed = false;
		m_bWasNull = false;
		m_nCurrentRow = 0;
	}

	/**
	 * Fetches the next block of rows from the host and appends this result set's rows of it.
	 */
	void InternalGMRCQ() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::InternalGMRCQ, rows so far: ".concat(Integer.toString(m_Rows.size())));
		// a getter's conversion error left in the statement must not count as a fetch error
		m_Stmt.stm_sql_state[0] = 0;
		// exec_sql runs on the statement data as it stands and returns the statement data to use
		// from now on, together with an error flag.
		StmtReturn StR = m_Connection.m_Sql.exec_sql(m_Stmt);
		// The returned statement data is adopted before the error check, so the SQL state read
		// below comes from the new object.
		m_Stmt = StR.Stmt;
		if (StR.nError != 0)
		{
			String szState = new String(m_Stmt.stm_sql_state, 0, ExtString.GetLength(m_Stmt.stm_sql_state));
			if (m_bTrace)
				WriteTraceln("ResultSet::InternalGMRCQ -> fetching more rows failed, SQLState ".concat(szState));
			throw new SQLException("ResultSet::InternalGMRCQ -> fetching more rows failed.", szState);
		}

		// Old protocol: stm_data is a single char array holding stm_nrows fixed-length rows back
		// to back, and each row is copied into its own array; with stm_row_len 10 and 3 rows, a
		// buffer of 25 chars yields only 2 rows because of the bounds test.
		if (m_Stmt.stm_bNewProtocol == false)
		{
			int nRowLength = m_Stmt.stm_row_len;
			if (m_Stmt.stm_data != null && nRowLength != 0)
			{
				char[] cData = (char[])m_Stmt.stm_data;
				for (int i = 0; i < m_Stmt.stm_nrows && (i+1)*nRowLength <= cData.length; i++)
				{
					char[] cArray = new char[nRowLength];
					System.arraycopy(cData, i*nRowLength, cArray, 0, nRowLength);
					m_Rows.addElement(cArray);
				}
			}
		}
		else if (m_Connection.GetCharArraysFromDataBuffer(m_Stmt, m_Rows, m_nResultSetId) == false)
		{
			if (m_bTrace) WriteTraceln("ResultSet::InternalGMRCQ : Evaluating data buffer returns false.");
		}
		if (m_bTrace)
			WriteTraceln("ResultSet::InternalGMRCQ, rows now: ".concat(Integer.toString(m_Rows.size())).concat(", status: ").concat(Integer.toString(m_Stmt.stm_status)));
	}

	/**
	 * Fetches all rows still on the host and puts the cursor after the last row, whatever the
	 * result set type.
	 */
	void afterLastInternal() throws SQLException
	{
		// Loading every row first makes m_Rows.size() the true row count, so the cursor lands one
		// past it; the boolean FetchRows returns is not needed here.
		FetchRows(Integer.MAX_VALUE);
		SetCursor(m_Rows.size() + 1);
	}

	/**
	 * Puts the cursor before the first row, whatever the result set type.
	 */
	void beforeFirstInternal() throws SQLException
	{
		// No fetch is needed; SetCursor(0) splits nothing and clears wasNull.
		SetCursor(0);
	}

	/**
	 * Returns a SimpleDateFormat pattern that fits the given date, timestamp (bIsTime false) or
	 * time value: the separators are taken from the value, e.g. "31.12.2024" gives "dd.MM.yyyy",
	 * "2024-12-31-10.30.00" gives "yyyy-MM-dd-HH.mm.ss" and "10:30" gives "HH:mm".
	 */
	String getDateTimePattern(String szValue, boolean bIsTime)
	{
		String szPattern;
		if (bIsTime)
			szPattern = GetTimePattern(szValue);
		else
		{
			// Checked in order: a non-digit at index 4 means the year comes first, with separators
			// from indexes 4 and 7 ('-' if the value is shorter); otherwise a '/' at index 2 means
			// month/day/year; otherwise day first with separators from indexes 2 and 5 ('.' if
			// shorter); two chars or fewer fall back to yyyy-MM-dd. Only separators are copied
			// from the value, never field widths, so "12/31/2024" gives MM/dd/yyyy.
			if (szValue.length() > 4 && !Character.isDigit(szValue.charAt(4)))
				szPattern = "yyyy" + szValue.charAt(4) + "MM" + (szValue.length() > 7 ? szValue.charAt(7) : '-') + "dd";
			else if (szValue.length() > 2 && szValue.charAt(2) == '/')
				szPattern = "MM/dd/yyyy";
			else if (szValue.length() > 2)
				szPattern = "dd" + szValue.charAt(2) + "MM" + (szValue.length() > 5 ? szValue.charAt(5) : '.') + "yyyy";
			else
				szPattern = "yyyy-MM-dd";
			// a timestamp: separator after the date, then the time
			if (szValue.length() > 11)
			{
				// Index 10 is the first char after a ten-char date, and the time starts at index
				// 11; a letter there is quoted because SimpleDateFormat would read it as a field,
				// so "2024-12-31T10:30:00" gives yyyy-MM-dd'T'HH:mm:ss.
				char cSep = szValue.charAt(10);
				szPattern += (Character.isLetter(cSep) ? "'" + cSep + "'" : String.valueOf(cSep));
				szPattern += GetTimePattern(szValue.substring(11));
			}
		}
		if (m_bTrace)
			WriteTraceln("ResultSet::getDateTimePattern(".concat(szValue).concat(", ").concat(String.valueOf(bIsTime)).concat(") returns: ").concat(szPattern));
		return szPattern;
	}

	/**
	 * Builds HH<sep>mm with the separator taken from index 2 (':' if the value is shorter), adds
	 * seconds when the value is longer than five chars and a fraction when it is longer than
	 * eight, with the fraction separator taken from index 8; "10.30.00.123456" gives HH.mm.ss.SSS,
	 * always with three S whatever the number of fraction digits.
	 */
	private String GetTimePattern(String szValue)
	{
		char cSep = (szValue.length() > 2) ? szValue.charAt(2) : ':';
		String szPattern = "HH" + cSep + "mm";
		if (szValue.length() > 5)
			szPattern += cSep + "ss";
		if (szValue.length() > 8)
			szPattern += szValue.charAt(8) + "SSS";
		return szPattern;
	}

	//==========
	// interface functions: cursor
	//==========

	public boolean next() throws SQLException
	{
		ThrowIfClosed("ResultSet::next");
		boolean bResult = false;
		// Moves only while the cursor is not already after the last row; once past the end, next
		// keeps returning false and leaves the cursor where it is.
		if (m_nCurrentRow <= m_Rows.size())
		{
			// The cursor moves even when the fetch finds no further row, which puts it one past
			// the last row; with 3 rows all received and no more on the host, next from row 3
			// returns false and sets the cursor to 4.
			bResult = FetchRows(m_nCurrentRow + 1);
			SetCursor(m_nCurrentRow + 1);
		}
		if (m_bTrace)
			WriteTraceln("ResultSet::next returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean previous() throws SQLException
	{
		ThrowIfNotScrollable("ResultSet::previous");
		boolean bResult = false;
		// Earlier rows are always held in m_Rows, so no fetch is needed; from after the last row
		// (size+1) this moves to the last row, and from row 1 or before it the cursor goes to 0.
		if (m_nCurrentRow > 1)
		{
			SetCursor(m_nCurrentRow - 1);
			bResult = true;
		}
		else
			SetCursor(0);
		if (m_bTrace)
			WriteTraceln("ResultSet::previous returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean first() throws SQLException
	{
		ThrowIfNotScrollable("ResultSet::first");
		// Fetches only until one row exists; on an empty result the cursor is left before the
		// first row rather than after the last.
		boolean bResult = FetchRows(1);
		SetCursor(bResult ? 1 : 0);
		if (m_bTrace)
			WriteTraceln("ResultSet::first returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean last() throws SQLException
	{
		ThrowIfNotScrollable("ResultSet::last");
		// All rows must be present to know which one is last; on an empty result SetCursor(0)
		// leaves the cursor before the first row.
		FetchRows(Integer.MAX_VALUE);
		SetCursor(m_Rows.size());
		boolean bResult = m_Rows.size() != 0;
		if (m_bTrace)
			WriteTraceln("ResultSet::last returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public void beforeFirst() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::beforeFirst");
		ThrowIfNotScrollable("ResultSet::beforeFirst");
		beforeFirstInternal();
	}

	public void afterLast() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::afterLast");
		ThrowIfNotScrollable("ResultSet::afterLast");
		afterLastInternal();
	}

	/**
	 * Row 1 is the first row, -1 the last; 0 and rows beyond either end leave the cursor before
	 * the first or after the last row and return false.
	 */
	public boolean absolute(int nRow) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::absolute(".concat(Integer.toString(nRow)).concat(")"));
		ThrowIfNotScrollable("ResultSet::absolute");
		// Negative rows count from the end, which needs every row loaded: with 5 rows, -1 gives 5
		// + 1 - 1 = 5, -5 gives 1, and -6 gives 0, so MoveTo places the cursor before the first
		// row.
		if (nRow < 0)
		{
			FetchRows(Integer.MAX_VALUE);
			nRow = m_Rows.size() + 1 + nRow;
		}
		boolean bResult = MoveTo(nRow);
		if (m_bTrace)
			WriteTraceln("ResultSet::absolute returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean relative(int nRows) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::relative(".concat(Integer.toString(nRows)).concat(")"));
		ThrowIfNotScrollable("ResultSet::relative");
		// Counts from the cursor as it stands, including positions 0 and size+1; relative(-2) on
		// row 1 gives -1 and moves before the first row, and relative(1) after the last row asks
		// for size+2 and leaves the cursor at size+1.
		boolean bResult = MoveTo(m_nCurrentRow + nRows);
		if (m_bTrace)
			WriteTraceln("ResultSet::relative returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean isBeforeFirst() throws SQLException
	{
		ThrowIfClosed("ResultSet::isBeforeFirst");
		// May fetch a block from the host; true only if at least one row exists, so an empty
		// result is never reported as before the first row.
		boolean bResult = (m_nCurrentRow == 0 && FetchRows(1));
		if (m_bTrace)
			WriteTraceln("ResultSet::isBeforeFirst returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean isAfterLast() throws SQLException
	{
		ThrowIfClosed("ResultSet::isAfterLast");
		// No fetch is needed, because every path that moves the cursor past m_Rows.size() has
		// first found that the host has no more rows; an empty result is never reported as after
		// the last row.
		boolean bResult = (m_nCurrentRow > m_Rows.size() && m_Rows.size() != 0);
		if (m_bTrace)
			WriteTraceln("ResultSet::isAfterLast returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean isFirst() throws SQLException
	{
		ThrowIfClosed("ResultSet::isFirst");
		// The size test keeps an empty result from counting as first: there, next from 0 sets the
		// cursor to 1, which is after the last row.
		boolean bResult = (m_nCurrentRow == 1 && m_Rows.size() != 0);
		if (m_bTrace)
			WriteTraceln("ResultSet::isFirst returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public boolean isLast() throws SQLException
	{
		ThrowIfClosed("ResultSet::isLast");
		// on the last row received only when the host has no more rows either
		boolean bResult = (m_nCurrentRow >= 1 && m_nCurrentRow <= m_Rows.size() && !FetchRows(m_nCurrentRow + 1));
		if (m_bTrace)
			WriteTraceln("ResultSet::isLast returns: ".concat(String.valueOf(bResult)));
		return bResult;
	}

	public int getRow() throws SQLException
	{
		ThrowIfClosed("ResultSet::getRow");
		// Before the first row the cursor is already 0; after the last row it is size+1, and that
		// is also reported as 0, meaning there is no current row.
		int nRow = (m_nCurrentRow > m_Rows.size()) ? 0 : m_nCurrentRow;
		if (m_bTrace)
			WriteTraceln("ResultSet::getRow returns: ".concat(Integer.toString(nRow)));
		return nRow;
	}

	public int getFetchDirection() throws SQLException
	{
		ThrowIfClosed("ResultSet::getFetchDirection");
		if (m_bTrace)
			WriteTraceln("ResultSet::getFetchDirection returns: ".concat(Integer.toString(m_nFetchDirection)));
		return m_nFetchDirection;
	}

	public void setFetchDirection(int nFetchDirection) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::setFetchDirection(".concat(Integer.toString(nFetchDirection)).concat(")"));
		ThrowIfClosed("ResultSet::setFetchDirection");
		// Only the three JDBC direction constants are accepted.
		if (nFetchDirection != java.sql.ResultSet.FETCH_FORWARD &&
			nFetchDirection != java.sql.ResultSet.FETCH_REVERSE &&
			nFetchDirection != java.sql.ResultSet.FETCH_UNKNOWN)
		{
			if (m_bTrace)
				WriteTraceln("ResultSet::setFetchDirection called with unknown argument: ".concat(Integer.toString(nFetchDirection)));
			throw new SQLException("ResultSet::setFetchDirection called with unknown argument: ".concat(Integer.toString(nFetchDirection)), "S1009");
		}
		m_nFetchDirection = nFetchDirection;
	}

	public int getFetchSize() throws SQLException
	{
		ThrowIfClosed("ResultSet::getFetchSize");
		if (m_bTrace)
			WriteTraceln("ResultSet::getFetchSize returns: ".concat(Integer.toString(m_nFetchSize)));
		return m_nFetchSize;
	}

	/**
	 * Kept as a hint only; the host decides the size of a block.
	 */
	public void setFetchSize(int nFetchSize) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::setFetchSize(".concat(Integer.toString(nFetchSize)).concat(")"));
		ThrowIfClosed("ResultSet::setFetchSize");
		// Zero is accepted; only negative sizes are rejected.
		if (nFetchSize < 0)
		{
			if (m_bTrace)
				WriteTraceln("ResultSet::setFetchSize called with invalid argument: ".concat(Integer.toString(nFetchSize)));
			throw new SQLException("ResultSet::setFetchSize called with invalid argument: ".concat(Integer.toString(nFetchSize)), "S1009");
		}
		m_nFetchSize = nFetchSize;
	}

	public int getType() throws SQLException
	{
		ThrowIfClosed("ResultSet::getType");
		if (m_bTrace)
			WriteTraceln("ResultSet::getType returns: ".concat(Integer.toString(m_nResultSetType)));
		return m_nResultSetType;
	}

	/**
	 * Result sets of this driver are read-only.
	 */
	public int getConcurrency() throws SQLException
	{
		ThrowIfClosed("ResultSet::getConcurrency");
		if (m_bTrace)
			WriteTraceln("ResultSet::getConcurrency returns: ".concat(Integer.toString(java.sql.ResultSet.CONCUR_READ_ONLY)));
		return java.sql.ResultSet.CONCUR_READ_ONLY;
	}

	public int getHoldability() throws SQLException
	{
		ThrowIfClosed("ResultSet::getHoldability");
		// Read from the statement on every call rather than copied at construction.
		int nHoldability = m_Statement.m_nResultSetHoldability;
		if (m_bTrace)
			WriteTraceln("ResultSet::getHoldability returns: ".concat(Integer.toString(nHoldability)));
		return nHoldability;
	}

	public java.sql.Statement getStatement() throws SQLException
	{
		ThrowIfClosed("ResultSet::getStatement");
		if (m_bTrace)
			WriteTraceln("ResultSet::getStatement returns: ".concat(String.valueOf(m_Statement)));
		return m_Statement;
	}

	public SQLWarning getWarnings() throws SQLException
	{
		ThrowIfClosed("ResultSet::getWarnings");
		return m_Warning;
	}

	public void clearWarnings() throws SQLException
	{
		ThrowIfClosed("ResultSet::clearWarnings");
		m_Warning = null;
	}

	/**
	 * Marks the result set closed; the rows stay, so that reset() can hand it out again.
	 */
	public void close() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::close");
		m_bClosed = true;
	}

	public boolean isClosed() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::isClosed returns: ".concat(String.valueOf(m_bClosed)));
		return m_bClosed;
	}

	public java.sql.ResultSetMetaData getMetaData() throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::getMetaData");
		ThrowIfClosed("ResultSet::getMetaData");
		// A new metadata object over the same field array is built on every call; for an update
		// count that array is null.
		return new ResultSetMetaData(m_Fields, m_CHManager, m_Statement);
	}

	/**
	 * Column index of the given name, compared without regard to case.
	 */
	public int findColumn(String szColumnName) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::findColumn(".concat(szColumnName == null ? "null" : szColumnName).concat(")"));
		ThrowIfClosed("ResultSet::findColumn");
		if (m_Fields != null && szColumnName != null)
		{
			for (int i = 0; i < m_Fields.length; i++)
			{
				String szName = m_Fields[i].getName();
				// The argument is trimmed but column names are not, and the first match wins, so
				// duplicate names resolve to the lowest index; " name " matches a column NAME at
				// array index 0 and returns 1.
				if (szName != null && szName.equalsIgnoreCase(szColumnName.trim()))
				{
					if (m_bTrace)
						WriteTraceln("ResultSet::findColumn returns: ".concat(Integer.toString(i + 1)));
					return i + 1;
				}
			}
		}
		if (m_bTrace)
			WriteTraceln("ResultSet::findColumn -> column '".concat(String.valueOf(szColumnName)).concat("' not found. Exception will be thrown."));
		// A null name, an update count with no fields and an unknown name all end here.
		throw new SQLException("ResultSet::findColumn -> column '".concat(String.valueOf(szColumnName)).concat("' not found."), "S1009");
	}

	public boolean wasNull() throws SQLException
	{
		ThrowIfClosed("ResultSet::wasNull");
		if (m_bTrace)
			WriteTraceln("ResultSet::wasNull returns: ".concat(String.valueOf(m_bWasNull)));
		return m_bWasNull;
	}

	//==========
	// interface functions: getters
	//==========

	public String getString(int nColumn) throws SQLException
	{
		// Each getter passes its own SQLGetData type code and then converts the returned object;
		// SQL NULL comes back as null for object getters and as false or 0 for primitive ones, and
		// wasNull tells them apart.
		Object Obj = GetData(nColumn, 12, "getString");
		return (Obj == null) ? null : Obj.toString();
	}

	public boolean getBoolean(int nColumn) throws SQLException
	{
		Object Obj = GetData(nColumn, -7, "getBoolean");
		// The cast requires SQLGetData to return a Boolean for this code.
		return (Obj == null) ? false : ((Boolean)Obj).booleanValue();
	}

	public byte getByte(int nColumn) throws SQLException
	{
		Object Obj = GetData(nColumn, -2, "getByte");
		// Number.byteValue keeps only the low eight bits, so a decoded 300 comes back as 44.
		return (Obj == null) ? 0 : ((Number)Obj).byteValue();
	}

	public short getShort(int nColumn) throws SQLException
	{
		Object Obj = GetData(nColumn, 18, "getShort");
		return (Obj == null) ? 0 : ((Number)Obj).shortValue();
	}

	public int getInt(int nColumn) throws SQLException
	{
		Object Obj = GetData(nColumn, 4, "getInt");
		// Number.intValue truncates, so a decoded 12.9 gives 12, and a long value outside the int
		// range wraps around.
		return (Obj == null) ? 0 : ((Number)Obj).intValue();
	}

	public long getLong(int nColumn) throws SQLException
	{
		Object Obj = GetData(nColumn, -5, "getLong");
		return (Obj == null) ? 0 : ((Number)Obj).longValue();
	}

	public float getFloat(int nColumn) throws SQLException
	{
		Object Obj = GetData(nColumn, 6, "getFloat");
		return (Obj == null) ? 0 : ((Number)Obj).floatValue();
	}

	public double getDouble(int nColumn) throws SQLException
	{
		Object Obj = GetData(nColumn, 8, "getDouble");
		return (Obj == null) ? 0 : ((Number)Obj).doubleValue();
	}

	public BigDecimal getBigDecimal(int nColumn) throws SQLException
	{
		// Returns null for SQL NULL, unlike the primitive getters.
		return (BigDecimal)GetData(nColumn, 3, "getBigDecimal");
	}

	/**
	 * @deprecated
	 */
	public BigDecimal getBigDecimal(int nColumn, int nScale) throws SQLException
	{
		BigDecimal BD = getBigDecimal(nColumn);
		// HALF_UP rounding: 2.345 at scale 2 gives 2.35 and 2.344 gives 2.34.
		return (BD == null) ? null : BD.setScale(nScale, RoundingMode.HALF_UP);
	}

	public byte[] getBytes(int nColumn) throws SQLException
	{
		return (byte[])GetData(nColumn, -3, "getBytes");
	}

	public Date getDate(int nColumn) throws SQLException
	{
		// The object comes back already typed from SQLGetData; no Calendar or time zone is applied
		// here.
		return (Date)GetData(nColumn, 91, "getDate");
	}

	public Time getTime(int nColumn) throws SQLException
	{
		return (Time)GetData(nColumn, 92, "getTime");
	}

	public Timestamp getTimestamp(int nColumn) throws SQLException
	{
		return (Timestamp)GetData(nColumn, 93, "getTimestamp");
	}

	public InputStream getAsciiStream(int nColumn) throws SQLException
	{
		// Returns the stream SQLGetData builds for the cell; nothing in this class closes it.
		return (InputStream)GetData(nColumn, 21, "getAsciiStream");
	}

	/**
	 * @deprecated
	 */
	public InputStream getUnicodeStream(int nColumn) throws SQLException
	{
		return (InputStream)GetData(nColumn, 22, "getUnicodeStream");
	}

	public InputStream getBinaryStream(int nColumn) throws SQLException
	{
		return (InputStream)GetData(nColumn, 26, "getBinaryStream");
	}

	public Reader getCharacterStream(int nColumn) throws SQLException
	{
		return (Reader)GetData(nColumn, 25, "getCharacterStream");
	}

	public Blob getBlob(int nColumn) throws SQLException
	{
		return (Blob)GetData(nColumn, 23, "getBlob");
	}

	public Clob getClob(int nColumn) throws SQLException
	{
		return (Clob)GetData(nColumn, 24, "getClob");
	}

	public Object getObject(int nColumn) throws SQLException
	{
		// SQLGetData's object is returned as it is, without any cast.
		return GetData(nColumn, 99, "getObject");
	}

	/**
	 * Each name-based getter resolves the name with findColumn on every call, so an unknown name
	 * throws before any data is read.
	 */
	public String getString(String szColumnName) throws SQLException					{ return getString(findColumn(szColumnName)); }
	public boolean getBoolean(String szColumnName) throws SQLException					{ return getBoolean(findColumn(szColumnName)); }
	public byte getByte(String szColumnName) throws SQLException						{ return getByte(findColumn(szColumnName)); }
	public short getShort(String szColumnName) throws SQLException						{ return getShort(findColumn(szColumnName)); }
	public int getInt(String szColumnName) throws SQLException							{ return getInt(findColumn(szColumnName)); }
	public long getLong(String szColumnName) throws SQLException						{ return getLong(findColumn(szColumnName)); }
	public float getFloat(String szColumnName) throws SQLException						{ return getFloat(findColumn(szColumnName)); }
	public double getDouble(String szColumnName) throws SQLException					{ return getDouble(findColumn(szColumnName)); }
	public BigDecimal getBigDecimal(String szColumnName) throws SQLException			{ return getBigDecimal(findColumn(szColumnName)); }
	/** @deprecated */
	public BigDecimal getBigDecimal(String szColumnName, int nScale) throws SQLException	{ return getBigDecimal(findColumn(szColumnName), nScale); }
	public byte[] getBytes(String szColumnName) throws SQLException						{ return getBytes(findColumn(szColumnName)); }
	public Date getDate(String szColumnName) throws SQLException						{ return getDate(findColumn(szColumnName)); }
	public Time getTime(String szColumnName) throws SQLException						{ return getTime(findColumn(szColumnName)); }
	public Timestamp getTimestamp(String szColumnName) throws SQLException				{ return getTimestamp(findColumn(szColumnName)); }
	public InputStream getAsciiStream(String szColumnName) throws SQLException			{ return getAsciiStream(findColumn(szColumnName)); }
	/** @deprecated */
	public InputStream getUnicodeStream(String szColumnName) throws SQLException		{ return getUnicodeStream(findColumn(szColumnName)); }
	public InputStream getBinaryStream(String szColumnName) throws SQLException			{ return getBinaryStream(findColumn(szColumnName)); }
	public Reader getCharacterStream(String szColumnName) throws SQLException			{ return getCharacterStream(findColumn(szColumnName)); }
	public Blob getBlob(String szColumnName) throws SQLException						{ return getBlob(findColumn(szColumnName)); }
	public Clob getClob(String szColumnName) throws SQLException						{ return getClob(findColumn(szColumnName)); }
	public Object getObject(String szColumnName) throws SQLException					{ return getObject(findColumn(szColumnName)); }

	//==========
	// not supported by this driver
	//==========

	public boolean isWrapperFor(Class iface) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::isWrapperFor(".concat(iface == null ? "null" : iface.toString()).concat(") returns false."));
		// Every interface gives false, including java.sql.ResultSet itself, and unwrap always
		// throws, so this class cannot be reached through the wrapper methods.
		return false;
	}

	public Object unwrap(Class iface) throws SQLException
	{
		if (m_bTrace)
			WriteTraceln("ResultSet::unwrap(".concat(iface == null ? "null" : iface.toString()).concat(") NOT supported by this driver."));
		throw new SQLException("ResultSet::unwrap(".concat(iface == null ? "null" : iface.toString()).concat(") NOT supported by this driver."));
	}

	// Updates are not detected (DatabaseMetaData.updatesAreDetected and the like answer false).
	public boolean rowUpdated() throws SQLException		{ ThrowIfClosed("ResultSet::rowUpdated"); return false; }
	public boolean rowInserted() throws SQLException	{ ThrowIfClosed("ResultSet::rowInserted"); return false; }
	public boolean rowDeleted() throws SQLException		{ ThrowIfClosed("ResultSet::rowDeleted"); return false; }

	/**
	 * Each of these traces the call when tracing is on and throws the exception NotSupported
	 * builds.
	 */
	public String getCursorName() throws SQLException										{ throw NotSupported("getCursorName"); }
	public Object getObject(int nColumn, Map<String, Class<?>> Map) throws SQLException						{ throw NotSupported("getObject"); }
	public Object getObject(String szColumnName, Map<String, Class<?>> Map) throws SQLException				{ throw NotSupported("getObject"); }
	/**
	 * The Class-typed getObject overloads are rejected as well, so callers need the typed getters.
	 */
	public <T> T getObject(int nColumn, Class<T> Type) throws SQLException					{ throw NotSupported("getObject"); }
	public <T> T getObject(String szColumnName, Class<T> Type) throws SQLException			{ throw NotSupported("getObject"); }
	/**
	 * Only the Calendar forms are rejected; the plain getDate, getTime and getTimestamp above
	 * work.
	 */
	public Date getDate(int nColumn, Calendar Cal) throws SQLException						{ throw NotSupported("getDate"); }
	public Date getDate(String szColumnName, Calendar Cal) throws SQLException				{ throw NotSupported("getDate"); }
	public Time getTime(int nColumn, Calendar Cal) throws SQLException						{ throw NotSupported("getTime"); }
	public Time getTime(String szColumnName, Calendar Cal) throws SQLException				{ throw NotSupported("getTime"); }
	public Timestamp getTimestamp(int nColumn, Calendar Cal) throws SQLException			{ throw NotSupported("getTimestamp"); }
	public Timestamp getTimestamp(String szColumnName, Calendar Cal) throws SQLException	{ throw NotSupported("getTimestamp"); }
	public Ref getRef(int nColumn) throws SQLException										{ throw NotSupported("getRef"); }
	public Ref getRef(String szColumnName) throws SQLException								{ throw NotSupported("getRef"); }
	public Array getArray(int nColumn) throws SQLException									{ throw NotSupported("getArray"); }
	public Array getArray(String szColumnName) throws SQLException							{ throw NotSupported("getArray"); }
	public java.net.URL getURL(int nColumn) throws SQLException								{ throw NotSupported("getURL"); }
	public java.net.URL getURL(String szColumnName) throws SQLException						{ throw NotSupported("getURL"); }
	public RowId getRowId(int nColumn) throws SQLException									{ throw NotSupported("getRowId"); }
	public RowId getRowId(String szColumnName) throws SQLException							{ throw NotSupported("getRowId"); }
	public NClob getNClob(int nColumn) throws SQLException									{ throw NotSupported("getNClob"); }
	public NClob getNClob(String szColumnName) throws SQLException							{ throw NotSupported("getNClob"); }
	public SQLXML getSQLXML(int nColumn) throws SQLException								{ throw NotSupported("getSQLXML"); }
	public SQLXML getSQLXML(String szColumnName) throws SQLException						{ throw NotSupported("getSQLXML"); }
	public String getNString(int nColumn) throws SQLException								{ throw NotSupported("getNString"); }
	public String getNString(String szColumnName) throws SQLException						{ throw NotSupported("getNString"); }
	public Reader getNCharacterStream(int nColumn) throws SQLException						{ throw NotSupported("getNCharacterStream"); }
	public Reader getNCharacterStream(String szColumnName) throws SQLException				{ throw NotSupported("getNCharacterStream"); }

	// The result set is read-only (DatabaseMetaData.supportsResultSetConcurrency).
	public void insertRow() throws SQLException												{ throw NotSupported("insertRow"); }
	public void updateRow() throws SQLException												{ throw NotSupported("updateRow"); }
	public void deleteRow() throws SQLException												{ throw NotSupported("deleteRow"); }
	public void refreshRow() throws SQLException											{ throw NotSupported("refreshRow"); }
	public void cancelRowUpdates() throws SQLException										{ throw NotSupported("cancelRowUpdates"); }
	public void moveToInsertRow() throws SQLException										{ throw NotSupported("moveToInsertRow"); }
	public void moveToCurrentRow() throws SQLException										{ throw NotSupported("moveToCurrentRow"); }
	public void updateNull(int nColumn) throws SQLException									{ throw NotSupported("updateNull"); }
	public void updateNull(String szColumnName) throws SQLException							{ throw NotSupported("updateNull"); }
	public void updateBoolean(int nColumn, boolean x) throws SQLException					{ throw NotSupported("updateBoolean"); }
	public void updateBoolean(String szColumnName, boolean x) throws SQLException			{ throw NotSupported("updateBoolean"); }
	public void updateByte(int nColumn, byte x) throws SQLException							{ throw NotSupported("updateByte"); }
	public void updateByte(String szColumnName, byte x) throws SQLException					{ throw NotSupported("updateByte"); }
	public void updateShort(int nColumn, short x) throws SQLException						{ throw NotSupported("updateShort"); }
	public void updateShort(String szColumnName, short x) throws SQLException				{ throw NotSupported("updateShort"); }
	public void updateInt(int nColumn, int x) throws SQLException							{ throw NotSupported("updateInt"); }
	public void updateInt(String szColumnName, int x) throws SQLException					{ throw NotSupported("updateInt"); }
	public void updateLong(int nColumn, long x) throws SQLException							{ throw NotSupported("updateLong"); }
	public void updateLong(String szColumnName, long x) throws SQLException					{ throw NotSupported("updateLong"); }
	public void updateFloat(int nColumn, float x) throws SQLException						{ throw NotSupported("updateFloat"); }
	public void updateFloat(String szColumnName, float x) throws SQLException				{ throw NotSupported("updateFloat"); }
	public void updateDouble(int nColumn, double x) throws SQLException						{ throw NotSupported("updateDouble"); }
	public void updateDouble(String szColumnName, double x) throws SQLException				{ throw NotSupported("updateDouble"); }
	public void updateBigDecimal(int nColumn, BigDecimal x) throws SQLException				{ throw NotSupported("updateBigDecimal"); }
	public void updateBigDecimal(String szColumnName, BigDecimal x) throws SQLException		{ throw NotSupported("updateBigDecimal"); }
	public void updateString(int nColumn, String x) throws SQLException						{ throw NotSupported("updateString"); }
	public void updateString(String szColumnName, String x) throws SQLException				{ throw NotSupported("updateString"); }
	public void updateNString(int nColumn, String x) throws SQLException					{ throw NotSupported("updateNString"); }
	public void updateNString(String szColumnName, String x) throws SQLException			{ throw NotSupported("updateNString"); }
	public void updateBytes(int nColumn, byte[] x) throws SQLException						{ throw NotSupported("updateBytes"); }
	public void updateBytes(String szColumnName, byte[] x) throws SQLException				{ throw NotSupported("updateBytes"); }
	public void updateDate(int nColumn, Date x) throws SQLException							{ throw NotSupported("updateDate"); }
	public void updateDate(String szColumnName, Date x) throws SQLException					{ throw NotSupported("updateDate"); }
	public void updateTime(int nColumn, Time x) throws SQLException							{ throw NotSupported("updateTime"); }
	public void updateTime(String szColumnName, Time x) throws SQLException					{ throw NotSupported("updateTime"); }
	public void updateTimestamp(int nColumn, Timestamp x) throws SQLException				{ throw NotSupported("updateTimestamp"); }
	public void updateTimestamp(String szColumnName, Timestamp x) throws SQLException		{ throw NotSupported("updateTimestamp"); }
	public void updateObject(int nColumn, Object x) throws SQLException						{ throw NotSupported("updateObject"); }
	public void updateObject(String szColumnName, Object x) throws SQLException				{ throw NotSupported("updateObject"); }
	public void updateObject(int nColumn, Object x, int n) throws SQLException				{ throw NotSupported("updateObject"); }
	public void updateObject(String szColumnName, Object x, int n) throws SQLException		{ throw NotSupported("updateObject"); }
	public void updateAsciiStream(int nColumn, InputStream x) throws SQLException					{ throw NotSupported("updateAsciiStream"); }
	public void updateAsciiStream(String szColumnName, InputStream x) throws SQLException			{ throw NotSupported("updateAsciiStream"); }
	public void updateAsciiStream(int nColumn, InputStream x, int n) throws SQLException			{ throw NotSupported("updateAsciiStream"); }
	public void updateAsciiStream(String szColumnName, InputStream x, int n) throws SQLException	{ throw NotSupported("updateAsciiStream"); }
	public void updateAsciiStream(int nColumn, InputStream x, long n) throws SQLException			{ throw NotSupported("updateAsciiStream"); }
	public void updateAsciiStream(String szColumnName, InputStream x, long n) throws SQLException	{ throw NotSupported("updateAsciiStream"); }
	public void updateBinaryStream(int nColumn, InputStream x) throws SQLException					{ throw NotSupported("updateBinaryStream"); }
	public void updateBinaryStream(String szColumnName, InputStream x) throws SQLException			{ throw NotSupported("updateBinaryStream"); }
	public void updateBinaryStream(int nColumn, InputStream x, int n) throws SQLException			{ throw NotSupported("updateBinaryStream"); }
	public void updateBinaryStream(String szColumnName, InputStream x, int n) throws SQLException	{ throw NotSupported("updateBinaryStream"); }
	public void updateBinaryStream(int nColumn, InputStream x, long n) throws SQLException			{ throw NotSupported("updateBinaryStream"); }
	public void updateBinaryStream(String szColumnName, InputStream x, long n) throws SQLException	{ throw NotSupported("updateBinaryStream"); }
	public void updateCharacterStream(int nColumn, Reader x) throws SQLException					{ throw NotSupported("updateCharacterStream"); }
	public void updateCharacterStream(String szColumnName, Reader x) throws SQLException			{ throw NotSupported("updateCharacterStream"); }
	public void updateCharacterStream(int nColumn, Reader x, int n) throws SQLException				{ throw NotSupported("updateCharacterStream"); }
	public void updateCharacterStream(String szColumnName, Reader x, int n) throws SQLException		{ throw NotSupported("updateCharacterStream"); }
	public void updateCharacterStream(int nColumn, Reader x, long n) throws SQLException			{ throw NotSupported("updateCharacterStream"); }
	public void updateCharacterStream(String szColumnName, Reader x, long n) throws SQLException	{ throw NotSupported("updateCharacterStream"); }
	public void updateNCharacterStream(int nColumn, Reader x) throws SQLException					{ throw NotSupported("updateNCharacterStream"); }
	public void updateNCharacterStream(String szColumnName, Reader x) throws SQLException			{ throw NotSupported("updateNCharacterStream"); }
	public void updateNCharacterStream(int nColumn, Reader x, long n) throws SQLException			{ throw NotSupported("updateNCharacterStream"); }
	public void updateNCharacterStream(String szColumnName, Reader x, long n) throws SQLException	{ throw NotSupported("updateNCharacterStream"); }
	public void updateBlob(int nColumn, Blob x) throws SQLException							{ throw NotSupported("updateBlob"); }
	public void updateBlob(String szColumnName, Blob x) throws SQLException					{ throw NotSupported("updateBlob"); }
	public void updateBlob(int nColumn, InputStream x) throws SQLException					{ throw NotSupported("updateBlob"); }
	public void updateBlob(String szColumnName, InputStream x) throws SQLException			{ throw NotSupported("updateBlob"); }
	public void updateBlob(int nColumn, InputStream x, long n) throws SQLException			{ throw NotSupported("updateBlob"); }
	public void updateBlob(String szColumnName, InputStream x, long n) throws SQLException	{ throw NotSupported("updateBlob"); }
	public void updateClob(int nColumn, Clob x) throws SQLException							{ throw NotSupported("updateClob"); }
	public void updateClob(String szColumnName, Clob x) throws SQLException					{ throw NotSupported("updateClob"); }
	public void updateClob(int nColumn, Reader x) throws SQLException						{ throw NotSupported("updateClob"); }
	public void updateClob(String szColumnName, Reader x) throws SQLException				{ throw NotSupported("updateClob"); }
	public void updateClob(int nColumn, Reader x, long n) throws SQLException				{ throw NotSupported("updateClob"); }
	public void updateClob(String szColumnName, Reader x, long n) throws SQLException		{ throw NotSupported("updateClob"); }
	public void updateNClob(int nColumn, NClob x) throws SQLException						{ throw NotSupported("updateNClob"); }
	public void updateNClob(String szColumnName, NClob x) throws SQLException				{ throw NotSupported("updateNClob"); }
	public void updateNClob(int nColumn, Reader x) throws SQLException						{ throw NotSupported("updateNClob"); }
	public void updateNClob(String szColumnName, Reader x) throws SQLException				{ throw NotSupported("updateNClob"); }
	public void updateNClob(int nColumn, Reader x, long n) throws SQLException				{ throw NotSupported("updateNClob"); }
	public void updateNClob(String szColumnName, Reader x, long n) throws SQLException		{ throw NotSupported("updateNClob"); }
	public void updateRef(int nColumn, Ref x) throws SQLException							{ throw NotSupported("updateRef"); }
	public void updateRef(String szColumnName, Ref x) throws SQLException					{ throw NotSupported("updateRef"); }
	public void updateArray(int nColumn, Array x) throws SQLException						{ throw NotSupported("updateArray"); }
	public void updateArray(String szColumnName, Array x) throws SQLException				{ throw NotSupported("updateArray"); }
	public void updateRowId(int nColumn, RowId x) throws SQLException						{ throw NotSupported("updateRowId"); }
	public void updateRowId(String szColumnName, RowId x) throws SQLException				{ throw NotSupported("updateRowId"); }
	public void updateSQLXML(int nColumn, SQLXML x) throws SQLException						{ throw NotSupported("updateSQLXML"); }
	public void updateSQLXML(String szColumnName, SQLXML x) throws SQLException				{ throw NotSupported("updateSQLXML"); }

	//==========
	// private functions
	//==========

	/**
	 * Traces and returns the exception for a method this driver does not support.
	 */
	private SQLFeatureNotSupportedException NotSupported(String szMethod)
	{
		// The exception is returned, not thrown, so callers write "throw NotSupported(...)" and
		// the compiler sees the method end; SQLFeatureNotSupportedException is a subclass of
		// SQLException and fits every throws clause here.
		if (m_bTrace) WriteTraceln("ResultSet::".concat(szMethod).concat("(...) NOT supported by this driver."));
		return new SQLFeatureNotSupportedException("ResultSet::".concat(szMethod).concat("(...) NOT supported by this driver."));
	}

	/**
	 * Reads column nColumn (1-based) of the current row as type nType (SQL.SQLGetData's codes);
	 * null for SQL NULL, which wasNull then reports.
	 */
	private Object GetData(int nColumn, int nType, String szMethod) throws SQLException
	{
		// Built once and reused for the trace lines and for every exception message.
		String szCall = "ResultSet::".concat(szMethod).concat("(").concat(Integer.toString(nColumn)).concat(")");
		if (m_bTrace)
			WriteTraceln(szCall);
		// The closed check runs before the index checks, so a closed result set reports that it is
		// closed rather than a bad index.
		ThrowIfClosed("ResultSet::".concat(szMethod));
		// An update count has no fields and fails here for every column; with three fields only 1
		// to 3 pass, and 0 or 4 throw.
		if (m_Fields == null || nColumn < 1 || nColumn > m_Fields.length)
		{
			if (m_bTrace)
				WriteTraceln(szCall.concat(" --> Column index out of range. Exception will be thrown."));
			throw new SQLException(szCall.concat(" --> Column index out of range."), "S1002");
		}
		// Positions 0 and size+1 have no current row, and m_ThisRow may still hold cells from an
		// earlier row.
		if (m_nCurrentRow < 1 || m_nCurrentRow > m_Rows.size())
		{
			if (m_bTrace)
				WriteTraceln(szCall.concat(" --> No current row. Exception will be thrown."));
			throw new SQLException(szCall.concat(" --> No current row."), "S1010");
		}

		// The 1-based column becomes 0-based here, so nColumn 1 is passed as 0; this result set is
		// passed along as well.
		DataReturn DR = m_Connection.m_Sql.SQLGetData(m_Stmt, this, nColumn - 1, nType, -1);
		if (DR.nError != 0)
		{
			// The state is read from the statement's char array up to the length
			// ExtString.GetLength reports.
			String szState = new String(m_Stmt.stm_sql_state, 0, ExtString.GetLength(m_Stmt.stm_sql_state));
			if (m_bTrace)
				WriteTraceln(szCall.concat(" --> cannot be read as requested, SQLState ").concat(szState).concat(". Exception will be thrown."));
			throw new SQLException(szCall.concat(" --> cannot be read as requested."), szState);
		}
		// nReturn stays -1 for some decoded types as well, so the object tells NULL
		m_bWasNull = (DR.Obj == null);
		return DR.Obj;
	}

	/**
	 * Fetches blocks from the host while fewer than nRows rows are here and the host has more;
	 * true if there are at least nRows rows.
	 */
	private boolean FetchRows(int nRows) throws SQLException
	{
		// Stops as soon as enough rows are here or the status is no longer STM_MORE, and a failed
		// fetch throws out of the loop; FetchRows(1) with no rows received and status STM_MORE
		// fetches one block, and if that block holds 50 rows it returns true without asking for
		// more.
		while (m_Rows.size() < nRows && m_Stmt.stm_status == STMT.STM_MORE)
			InternalGMRCQ();
		return m_Rows.size() >= nRows;
	}

	/**
	 * Moves to row nRow (1-based); before the first or after the last row when it lies outside.
	 */
	private boolean MoveTo(int nRow) throws SQLException
	{
		// Rows below 1 need no fetch.
		if (nRow < 1)
		{
			SetCursor(0);
			return false;
		}
		// Fewer rows exist even after fetching all that is available; MoveTo(8) with 5 rows puts
		// the cursor at 6, after the last row.
		if (FetchRows(nRow) == false)
		{
			SetCursor(m_Rows.size() + 1);
			return false;
		}
		SetCursor(nRow);
		return true;
	}

	/**
	 * Sets the cursor and, on a row, splits it into m_ThisRow.
	 */
	private void SetCursor(int nRow)
	{
		// When the cursor leaves the rows, m_ThisRow keeps the previous row's cells; GetData's
		// cursor check keeps them from being read.
		m_nCurrentRow = nRow;
		m_bWasNull = false;
		// Row n is element n-1 of m_Rows; nothing is split for an update count.
		if (nRow >= 1 && nRow <= m_Rows.size() && m_Fields != null)
			SplitRow((char[])m_Rows.elementAt(nRow - 1));
	}

	/**
	 * Splits a row into its cells. The old protocol (and ExitClass2, a host-type statement built
	 * without the host) lays the cells end to end, each (st_null == 1 ? 2 : 0) + (2 for VARCHAR,
	 * LONGVARCHAR, VARBINARY, LONGVARBINARY) + st_len long; every other row (new protocol,
	 * DatabaseMetaData) puts a 4-char big-endian length in front of each cell.
	 */
	private void SplitRow(char[] cRow)
	{
		boolean	bFixed = (!m_Stmt.stm_bNewProtocol && m_Stmt.stm_type == STMT.STM_HOST);
		// nPos walks the row once, and each cell starts where the previous one ended.
		int		nPos = 0;
		int		nLen;
		for (int i = 0; i < m_Fields.length; i++)
		{
			if (bFixed)
			{
				// A field with st_null 1, type 12 and st_len 10 takes 2 + 2 + 10 = 14 chars; a
				// field with st_null 0, type 4 and st_len 4 takes 4.
				int nType = m_Fields[i].st_htype;
				nLen = m_Fields[i].st_len;
				if (m_Fields[i].st_null == 1) nLen += 2;
				if (nType == 12 || nType == -1 || nType == -3 || nType == -4) nLen += 2;
			}
			else
			{
				nLen = 0;
				if (nPos + 4 <= cRow.length)
					nLen = (cRow[nPos] << 24) + (cRow[nPos+1] << 16) + (cRow[nPos+2] << 8) + cRow[nPos+3];
				nPos += 4;
			}
			// a row shorter than its fields gives short (or empty) cells
			nLen = Math.max(0, Math.min(nLen, cRow.length - nPos));
			// Each cell gets a new array, so m_ThisRow never shares storage with the arrays in
			// m_Rows.
			m_ThisRow[i] = new char[nLen];
			System.arraycopy(cRow, nPos, m_ThisRow[i], 0, nLen);
			nPos += nLen;
		}
	}

	/**
	 * Throws once close has been called and until reset reopens the result set.
	 */
	void ThrowIfClosed(String szMethod) throws SQLException
	{
		if (m_bClosed)
		{
			if (m_bTrace)
				WriteTraceln(szMethod.concat(" called on closed result set. Exception will be thrown."));
			throw new SQLException(szMethod.concat(" performed on closed result set."), "S1009");
		}
	}

	/**
	 * A forward-only result set moves with next() only.
	 */
	private void ThrowIfNotScrollable(String szMethod) throws SQLException
	{
		// Closing is checked first, so a closed forward-only result set reports that it is closed.
		ThrowIfClosed(szMethod);
		// Only the type taken from the statement decides; the fetch direction plays no part.
		if (m_nResultSetType == java.sql.ResultSet.TYPE_FORWARD_ONLY)
		{
			if (m_bTrace)
				WriteTraceln(szMethod.concat(" called on a TYPE_FORWARD_ONLY result set. Exception will be thrown."));
			throw new SQLException(szMethod.concat(" performed on a TYPE_FORWARD_ONLY result set."), "S1009");
		}
	}

	/**
	 * Writes to the statement's trace, or to the connection's when there is no statement; with
	 * neither, the text is dropped.
	 */
	void WriteTraceln(String szTrace)
	{
		if (m_Statement != null)
			m_Statement.WriteTraceln(szTrace);
		else if (m_Connection != null)
			m_Connection.WriteTraceln(szTrace);
	}
}
