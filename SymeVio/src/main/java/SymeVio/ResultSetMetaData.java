package SymeVio;

import java.sql.SQLException;
import java.sql.Types;

/**************************************************************
* ResultSetMetaData
*
*   Implementation of the java.sql.ResultSetMetaData.
* This class can return various informations about given
* result set of fetched rows.
*
**************************************************************/
public class ResultSetMetaData implements java.sql.ResultSetMetaData
{

	 /**
	  * Wrapping is not supported, so this returns false for every interface, null included.
	  */
	 public boolean isWrapperFor(java.lang.Class iface) throws java.sql.SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isWrapperFor("+(iface==null ? "null" : iface.toString())+") returns false.");
		return false;
	}

	/**
	 * Always throws, for every argument, since isWrapperFor never returns true.
	 */
	public java.lang.Object unwrap(java.lang.Class iface) throws java.sql.SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::unwrap("+(iface==null ? "null" : iface.toString())+") NOT supported by this driver.");
		throw new SQLException("ResultSetMetaData::unwrap("+(iface==null ? "null" : iface.toString())+") NOT supported by this driver.");
	}

	/*
		private data
	*/
	//=====================================================
	FIELD[] m_Fields;  //array of result set's fields
	CHManager m_CHManager;      //comunication handle used for getting result set params
	IniChecker m_IniChecker;    //holder for configuration parameters
	//=====================================================
	Statement m_Statement;      //statement that created this result set
	//=====================================================
	boolean m_bTrace = false;    //is tracing enabled

	//=====================================================

	/*
		constructor
	*/
	ResultSetMetaData(FIELD[] Fields, CHManager CHmanager, Statement statement)
	{
		// The array is kept by reference and may be null; null means the result set has no fields.
		m_Fields = Fields;
		m_CHManager = CHmanager;
		m_Statement = statement;
		// CHmanager must be non-null, because its configuration is read straight away.
		m_IniChecker = m_CHManager.m_IniChecker;
		// The trace flag is read once here. Later changes to the configuration flags do not switch
		// tracing on or off for this object.
		m_bTrace =  m_IniChecker.m_bWriteTraceToConsole ||
						m_IniChecker.m_bWriteTraceToFile;
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData constructor");

	}


	/*
	**this method returns the array of fields
	*
	*/
	public FIELD[] getFields() throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getFields()");
		// The internal array itself is returned, not a copy, so changes made by the caller show up
		// in all later metadata calls.
		return m_Fields;
	}

	//=============================================================
	/**
	 *   get Column size 
	 *   
	 * @param nColumn - column number
	 * @return max column width
	 * @exception SQLException if a database access error occurs
	 *    <LI>if column index is out of range</LI>
	 *    <LI>if there are not any fields in result set</LI>
	 *
	 */
	public int getColumnSize(int nColumn) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnSize(" + Integer.toString(nColumn) +  ")");
		int nReturn = 0;
		//chek column index
		nColumn = CheckColumnIndex(nColumn,"getColumnSize");
		// The column size is read with getColumnDisplaySize on the field, which differs from
		// getDisplaySize used by getColumnDisplaySize below.
		nReturn = getField(nColumn).getColumnDisplaySize();
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnSize returns: " + nReturn);
		return nReturn;
	}
	/**
		Gets the designated column's table's catalog name (currently no 
		Catalog support).
	 *
	 *@param nColumn - first column is 1, second is 2, ...
	 *@return catalog fo column (empty string) 
  	 */
	public String getCatalogName(int nColumn) throws SQLException
	{
		// There is no index check, so any column number, valid or not, returns an empty string
		// without an exception.
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getCatalogName returns: \"\"");
		//there is not catalog support so return an empty string
		return "";
	}
	/**
		Returns the fully-qualified name of the Java class whose instances 
		are manufactured if the method ResultSet.getObject is called to
		retrieve a value from the column.
	 *@param column - first column is 1, second is 2, ...
	 *@return string rappresenting class name
  	 */
	public String getColumnClassName(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnClassName("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"getColumnClassName");
		String szReturn = "";
	 	// The class name is chosen from the JDBC type reported by the field. Every non-null result
	 	// of getColumnClassName starts with "java." or is the byte array class name "[B", and an
	 	// unmatched type never leaves it empty.
	 	int nFieldType = getField(column).getSQLType();
		switch (nFieldType)
		{
			case Types.BIT:
				szReturn="java.lang.Boolean";
				break;
			case Types.TINYINT:
				szReturn="java.lang.Byte";
				break;
			case Types.SMALLINT:
				szReturn="java.lang.Short";
				break;
			case Types.INTEGER:
				szReturn="java.lang.Integer";
				break;
			case Types.BIGINT:
				szReturn="java.lang.Long";
				break;
			// FLOAT and DOUBLE both map to Double, and only REAL maps to Float, in line with the
			// JDBC convention that FLOAT is double precision.
			case Types.FLOAT:
			case Types.DOUBLE:
				szReturn="java.lang.Double";
				break;
			case Types.REAL:
				szReturn="java.lang.Float";
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
				szReturn="java.math.BigDecimal";
				break; 
			case Types.CHAR:
			case Types.VARCHAR:
				szReturn="java.lang.String";
				break;
			case Types.DATE:
				szReturn="java.sql.Date";
				break;
			case Types.TIME:
				szReturn="java.sql.Time";
				break;
			case Types.TIMESTAMP:
				szReturn="java.sql.Timestamp";
				break;  
			case Types.BINARY:
				szReturn="[B";
				break;  
			case Types.VARBINARY:
				szReturn="[B"; 
				break; 
			// Long binary and long character columns are both reported as streams, not as byte[]
			// or String.
			case Types.LONGVARBINARY:
				szReturn="java.io.InputStream";
				break;  
			case Types.LONGVARCHAR:
				szReturn="java.io.InputStream";
				break;  
			case java.sql.Types.BLOB:
				szReturn="java.sql.Blob";
				break;  
			case java.sql.Types.CLOB:
				szReturn="java.sql.Clob";
				break;
			// Any type not listed, including OTHER and NULL, is reported as String.
			default:
				szReturn="java.lang.String";
		}
		if ( m_bTrace )
			WriteTraceln(" returns: '"+szReturn+"'");
		return szReturn;
	}
	/**
	 * get the number of columns in the result set
	 * @return number of the columns in the result set
	 * @exception if any  database access or fatal error
	 */
	public int getColumnCount() throws SQLException
	{
		int nColumns = 0;
		// A missing field array counts as zero columns and does not raise an error, unlike the
		// per-column methods, which throw S1002 in that case.
		if ( m_Fields != null )
			nColumns = m_Fields.length;
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnCount returns: "+nColumns);
		return nColumns;
	}
	/**
	 *get a max column display size
	 * @param column - column index (1 - first ,...)
	 * @exception throw an exception - if column index is out of
	 * range, if there are not any columns in result set
	 * @return column display size
	 */
	public int getColumnDisplaySize(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnDisplaySize("+Integer.toString(column)+")");
		int nReturn = 0;
		column = CheckColumnIndex(column,"getColumnDisplaySize");
		nReturn = getField(column).getDisplaySize();
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnDisplaySize returns: "+nReturn);
		return nReturn;
	}
	/**
	 *get the designeted column's suggested title for use print out,
	 * headers or something like that
	 * @param column - index of column, first is 1, second is 2, ....
	 * @exception throw exception if index column is out of index range or
	 * if there are not any column in result set
	 * return suggested column title
	 */
	public String getColumnLabel(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnLabel("+Integer.toString(column)+")");
		String szReturn = "";
		column = CheckColumnIndex(column,"getColumnLabel");
		szReturn = getField(column).getName();
		// A null column name becomes an empty string. Any other name is passed through
		// ConvertOemToLocal before it is returned.
		if ( szReturn != null )
			szReturn = Utilities.ConvertOemToLocal(szReturn);
		else
			szReturn="";
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnLabel returns: "+szReturn);
		return szReturn;
	}
	/**
		get the designeted column's name (same as the column label)
		
		@param column - first column is 1, second is 2, ...
        @return the column name as string
        @exception throws an exception if there are not any column in result
	*/
	public String getColumnName(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnName("+Integer.toString(column)+")");
		String szReturn = "";
		column = CheckColumnIndex(column,"getColumnName");
		// Column name and label read the same field name and convert it the same way, so the two
		// always return the same value.
		szReturn = getField(column).getName();
		if ( szReturn != null )
				 szReturn = Utilities.ConvertOemToLocal(szReturn);
		else
				szReturn = "";
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnName returns: "+szReturn);
		return szReturn;
	}
	/**
	 * get designeted column's SQL type
	 *
	 * @param column - first column is 1, second is 2, ...
	 * @return the SQL type as defined in java.sql.Types
	 * @exception throws an exception if there are not any column in result set
	 */

	public int getColumnType(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnType("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"getColumnType");
	 	int nFieldType = getField(column).getSQLType();
		switch (nFieldType)
		{
			case Types.BIT: if ( m_bTrace )
										WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.BIT) + " = java.sql.Types.BIT");
			return Types.BIT;
			case Types.TINYINT: if ( m_bTrace )
												WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.TINYINT) + " = java.sql.Types.TINYINT");
			return Types.TINYINT;
			case Types.SMALLINT: if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.SMALLINT) + " = java.sql.Types.SMALLINT");
			return Types.SMALLINT;
			case Types.INTEGER: if ( m_bTrace )
												WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.INTEGER) + " = java.sql.Types.INTEGER");
			return Types.INTEGER;
			case Types.BIGINT:  if ( m_bTrace )
												WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.BIGINT) + " = java.sql.Types.BIGINT"); 
			return Types.BIGINT;
			case Types.FLOAT:  if ( m_bTrace )
												WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.FLOAT) + " = java.sql.Types.FLOAT");
			return Types.FLOAT;
			case Types.REAL:   if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.REAL) + " = java.sql.Types.REAL");
			return Types.REAL;
			case Types.DOUBLE:  if ( m_bTrace )
												WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.DOUBLE) + " = java.sql.Types.DOUBLE");
			return Types.DOUBLE;
			case Types.NUMERIC:  if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.NUMERIC) + " = java.sql.Types.NUMERIC");
			return Types.NUMERIC;
			case Types.DECIMAL:   if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.DECIMAL) + " = java.sql.Types.DECIMAL");
			return Types.DECIMAL;
			case Types.CHAR:    if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.CHAR) + " = java.sql.Types.CHAR"); 
			return Types.CHAR;
			case Types.VARCHAR:  if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.VARCHAR) + " = java.sql.Types.VARCHAR"); 
			return Types.VARCHAR;
			//host date/time codes 9, 10 and 11 map to JDBC DATE, TIME and TIMESTAMP
			case 9:   if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.DATE) + " = java.sql.Types.DATE");
			return Types.DATE;
			case 10:   if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.TIME) + " = java.sql.Types.TIME");
			return Types.TIME;
			case 11: if ( m_bTrace )
														WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.TIMESTAMP) + " = java.sql.Types.TIMESTAMP");
			return Types.TIMESTAMP;
			case Types.BINARY:    if ( m_bTrace )
														WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.BINARY) + " = java.sql.Types.BINARY"); 
			return Types.BINARY;
			case Types.VARBINARY: if ( m_bTrace )
														WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.VARBINARY) + " = java.sql.Types.VARBINARY"); 
			return Types.VARBINARY; 
			case Types.LONGVARBINARY:  if ( m_bTrace )
														WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.LONGVARBINARY) + " = java.sql.Types.LONGVARBINARY"); 
			return Types.LONGVARBINARY;
			case Types.LONGVARCHAR: if ( m_bTrace )
													WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.LONGVARCHAR) + " = java.sql.Types.LONGVARCHAR"); 
			return Types.LONGVARCHAR;
			default: if ( m_bTrace )
								WriteTraceln("ResultSetMetaData::getColumnType returns: " + Integer.toString(Types.OTHER) + " = java.sql.Types.OTHER");
							 return Types.OTHER;
		}

	}
	/**
	 * get the designeted column's data type as string in form used by
	 * DB engine (TCA)
	 *
	 * @param column - first column is 1, second is 2, ...
	 * @return the type name in returned string has an form used by DB engine  (TCA)
	 * @exception throws an exception if there are not any column in result set
	 */

	public String getColumnTypeName(int column)
	throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getColumnTypeName("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"getColumnTypeName");
		// Type names come from the internal type code, not from getSQLType as in getColumnType and
		// getColumnClassName. The name and the type number of one column can therefore come from
		// different sources.
		int nTcaSqlType = getField(column).getInternalSqlType();
		//using TCA type
		switch ( nTcaSqlType )
		{
			case Types.BIT:                 
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: BIT");
				return "BIT";
			case Types.BINARY:      
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: BINARY");
				return "BINARY";
			case Types.BIGINT: 
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: BIGINT");
				return "BIGINT"; 
			case Types.CHAR:     
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: CHAR");
				return "CHAR";
			case Types.DECIMAL:     
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: DECIMAL");
				return "DECIMAL"; 
			// The internal type alone cannot tell DOUBLE from DECIMAL, so the reported SQL type
			// decides. DECIMAL there gives "DECIMAL"; any other value gives "DOUBLE".
			case Types.DOUBLE:      
				//could be DOUBLE or DECIMAL
				{
					int nTcaHostType = getField(column).getSQLType();
					if ( nTcaHostType == java.sql.Types.DECIMAL )
					{
						if ( m_bTrace )
							WriteTraceln("ResultSetMetaData::getColumnTypeName returns: DECIMAL");
						return "DECIMAL" ;
					}
					else
					{
						if ( m_bTrace )
							WriteTraceln("ResultSetMetaData::getColumnTypeName returns: DOUBLE");
						return "DOUBLE"; 
					}
				}
			case Types.FLOAT:       
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: FLOAT");
				return "FLOAT"; 
			case Types.INTEGER:      
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: INTEGER");
				return "INTEGER"; 
			case Types.LONGVARBINARY:      
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: LONGVARBINARY");
				return "LONGVARBINARY"; 
			case Types.LONGVARCHAR:      
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: LONGVARCHAR");
				return "LONGVARCHAR"; 
			case Types.NULL:       
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: NULL");
				return "NULL"; 
			case Types.NUMERIC:    
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: NUMERIC");
				return "NUMERIC"; 
			case Types.REAL: 
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: REAL");
				return "REAL";
			case Types.SMALLINT:    
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: SMALLINT");
				return "SMALLINT"; 
			case Types.VARCHAR:     
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: VARCHAR");
				return "VARCHAR"; 
			case Types.VARBINARY:    
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: VARBINARY");
				return "VARBINARY"; 
			case Types.TIMESTAMP:       
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: TIMESTAMP");
				return "TIMESTAMP";
			case Types.DATE:          
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: DATE");
				return "DATE"; 
			case Types.TIME:      
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: TIME");
				return "TIME";
			default:
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::getColumnTypeName returns: UNKNOWN");
				return "UNKNOWN";
		}
	}
	/**
	 * Get the designeted columns's number of digit (number of decimal
	 * digits in case of decimal number),
	 *
	 * @param column - first column is 1, second is 2, ...
	 * @return digit size
	 * @exception throws an exception if there are not any column in result
	 */
	public int getPrecision(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getPrecision("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"getPrecision");
		int nReturn = -1;
		nReturn = getField(column).getPrecision();
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getPrecision returns: "+nReturn);
		return nReturn;
	}
	/**
	 * get the designeted column's number of digits after decimal point
	 * (for decimal type)
	 *
	 * @return number of digits after decimal point
	 * @param column - first column is 1, second is 2, ...
	 * @exception throws an exception if there are not any column in
	 * result set, or if column index is out of range
	 */
	 public int getScale(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getScale("+Integer.toString(column)+")");
	 	column = CheckColumnIndex(column,"getScale");
		int nReturn = -1;
		nReturn = getField(column).getDecimals();
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getScale returns: "+nReturn);
		return nReturn;
	}
	/**
	 *get the designeted column's table's schema name
	 * (there is not schema support so returned values is always
	 * empty string)
	 *
	 * @param column - first column is 1, second is 2, ...
	 * @return schema name (always empty)
	 *
	 */
	public String getSchemaName(int column) throws SQLException
	{
		// As with the catalog name, no index check is done, so invalid column numbers also return
		// an empty string.
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getSchemaName returns: \"\"");
		return "";
	}
	/**
	 *get the designeted column's table name
	 * @param nColumn - first column is 1, second is 2, ...
	 * @return empty string
	 */
	public String getTableName(int nColumn) throws SQLException
	{
		// The index is not validated, so every call returns an empty string.
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::getTableName returns: \"\"");
		return "";
	}
	/**
	 * Retunrs true if designeted columns number are auto indexed, false
	 * if not. (always false)
	 *
	 * @param nColumn - 1-first column, ....
	 * @return true or false
	 */
	public boolean isAutoIncrement(int nColumn) throws SQLException
	{
		// The index is not validated, so every call returns false.
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isAutoIncrement returns: false");
		return false;
	}
	/**
	 * return true if fields at that column index are case sensitive
	 *
	 * @param column - first column is 1, second is 2, ...
	 * @exception throw exception if there are not any columns in result set
	 * or if column index is out of range
	 */
	public boolean isCaseSensitive(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isCaseSensitive("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"isCaseSensitive");
		int nFieldType = getField(column).getSQLType();
		switch ( nFieldType )
		{
			// Character and binary types are treated as case-sensitive; every other type returns
			// false.
			case java.sql.Types.CHAR:
			case java.sql.Types.VARCHAR:
			case java.sql.Types.BINARY:
			case java.sql.Types.VARBINARY:
			case java.sql.Types.LONGVARCHAR:
			case java.sql.Types.LONGVARBINARY:
					if ( m_bTrace )
						WriteTraceln("ResultSetMetaData::isCaseSensitive returns: true");
					return true;
			default:
					if ( m_bTrace )
						WriteTraceln("ResultSetMetaData::isCaseSensitive returns: false");
					return false;
		}
	}

	/**
     * @return true if column is monetary, false if not (always false)
     * @param nColumn - first column is 1, second is 2, ...

	*/
	public boolean isCurrency(int nColumn) throws SQLException
	{
		// The index is not validated, so every call returns false.
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isCurrency returns: false");
		return false; //not supported
	}
	/**
		Returns true or false if designeted column could
		/could not be writable

		@param column - first column is 1, second is 2, ...
		@return true if it could be writable, false if it could not
	*/
	public boolean isDefinitelyWritable(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isDefinitelyWritable("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"isDefinitelyWritable");
			// CheckColumnIndex has already turned the index into a zero-based one, so 1 is added
			// back because isWritable expects the caller's one-based number and validates it
			// again. Dropping the +1 shifts every column by one and makes the last column fail the
			// range check.
			boolean bReturn = isWritable(column+1);
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isDefinitelyWritable returns: " + bReturn);
		return bReturn;
	}
	/**
	Check is a metada of column nullable (if it could contains a NULL
	values or not)

	@param column - first column is 1, second is 2, ...
    @return constants from the<code> ResultSetMetaData</code> for 
		determining column nullability
	*/
	public int isNullable(int column) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isNullable("+Integer.toString(column)+")");
		// An invalid index, or a result set with no fields, is reported as an error, as in the
		// other getters.
		column = CheckColumnIndex(column,"isNullable");
		// Past the index check the field is taken as nullable unless it is explicitly marked
		// not-nullable.
		if ( !getField(column).isNotNullable() )
		{
			if ( m_bTrace )
				WriteTraceln("ResultSetMetaData::isNullable returns: " + Integer.toString(java.sql.ResultSetMetaData.columnNullable) + " = java.sql.ResultSetMetaData.columnNullable");
			return java.sql.ResultSetMetaData.columnNullable;
		}
		else
		{
			if ( m_bTrace )
				WriteTraceln("ResultSetMetaData::isNullable returns: " + Integer.toString(java.sql.ResultSetMetaData.columnNoNulls) + " = java.sql.ResultSetMetaData.columnNoNulls");
			return java.sql.ResultSetMetaData.columnNoNulls;
		}

	}
	/**
	   isReadOnly
		Returns true of false if the value could not be writen

		@param column - fist column is 1, second is 2, ...
		@return true if value could not be writen, false if it could
	*/
	public boolean isReadOnly(int column)throws SQLException
	{
		// The index is validated, so an invalid column throws, but every valid column reports
		// false. isWritable and isDefinitelyWritable depend on this result.
		column = CheckColumnIndex(column,"isReadOnly");
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isReadOnly returns: false");
		return false; //writeble
	}
	/**
   * isSearchable
	 * Returns true if the designeted column can be used in a WHERE clause
	 * (always true).
	 * @param column - first column is 1, second is 2, ...
	 * @return true if it is searchable, false if not
	 */
	public boolean isSearchable(int column)throws SQLException
	{
		// The index is validated, so an invalid column throws; every valid column is reported as
		// searchable.
		column = CheckColumnIndex(column,"isSearchable");
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isSearchable returns: true");
		return true;
		
	}
	/**
		isSigned
		Returns true if values of the designeted column are signed numbers,
		in other case false

	  @param column - first column is 1, second is 2, ...
	  @return true if designeted column's value is sined, false if not
	*/
	public boolean isSigned(int column)throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isSigned("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"isSigned");
		int nFieldType = getField(column).getSQLType();
		switch ( nFieldType )
		{
			// Only these four type codes report signed. Every other type returns false, other
			// numeric types included.
			case java.sql.Types.INTEGER:
			case java.sql.Types.SMALLINT:
			case java.sql.Types.NUMERIC:
			case java.sql.Types.DOUBLE:
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::isSigned returns: true");
				return true;
			default:
				if ( m_bTrace )
					WriteTraceln("ResultSetMetaData::isSigned returns: false");
				return false;
		}
	}
	/**
	* Check a value if it can be written at recent column position

		@param column - first column is 1, second is 2, ...
		@return true is yes, false if not
	*/
	public boolean isWritable(int column)throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::isWritable("+Integer.toString(column)+")");
		column = CheckColumnIndex(column,"isWritable");
		boolean bReture;
		// Same re-conversion as in isDefinitelyWritable: column is zero-based here, while
		// isReadOnly takes a one-based index and checks it again.
		if (isReadOnly(column+1))
			bReture=false;
		else
			bReture=true;
		if ( m_bTrace )
		{
			if (bReture)
				WriteTraceln("ResultSetMetaData::isWritable returns: true");
			else
				WriteTraceln("ResultSetMetaData::isWritable returns: false");
		}
		return bReture;
	}
	//==============================================================================
	//checking methods
	/**
	 * check column index and convert it to zero-based index
	 *
	 * @param nColumnIndex column number (first is 1)
	 * @param szMethod name of the calling method used in messages
	 * @return zero-based column index
	 * @exception SQLException if column index is out of range
	 */
	private int CheckColumnIndex(int nColumnIndex ,String szMethod) throws SQLException
	{
		// Shared precondition for every per-column method. It converts the caller's one-based
		// index to zero-based, for example 1 gives 0, and 4 gives 3 when there are 4 fields. A
		// null field array, 0, negative values and values above the field count all throw with
		// SQLState S1002.
		if (m_Fields == null)
		{
			if ( m_bTrace )
			WriteTraceln("ResultSetMetaData::CheckColumnIndex -> No fields in ResultSet. Exception will be thrown");
			throw new SQLException ("No fields in ResultSet","S1002");
		}
		else if (nColumnIndex < 1 || nColumnIndex > m_Fields.length)
		{
			// The two branches only build different messages; both reject the index with the same
			// SQLState.
			if (nColumnIndex < 1)
			{
				if ( m_bTrace )
				WriteTraceln("ResultSetMetaData::"+szMethod+" --> Column index out of range ( "+Integer.toString(nColumnIndex)+" < 1 ). Exception will be thrown.");
				throw new SQLException ("ResultSetMetaData::"+szMethod+" --> Column index out of range ( "+Integer.toString(nColumnIndex)+" < 1 ).","S1002");
			}
			else
			{
				if ( m_bTrace )
				WriteTraceln("ResultSetMetaData::"+szMethod+" --> Column index out of range ( "+Integer.toString(nColumnIndex)+" > "+Integer.toString(m_Fields.length)+" ). Exception will be thrown.");
				throw new SQLException ("ResultSetMetaData::"+szMethod+" --> Column index out of range ( "+Integer.toString(nColumnIndex)+" > "+Integer.toString(m_Fields.length)+" ).","S1002");
			}
		}
		else
			return nColumnIndex-1;
	}


	/**
		returns the field at the given zero-based column index
	*/
	private FIELD getField(int nColumnIndex) throws SQLException
	{
		// This is a second bound check on an already zero-based index. m_Fields is dereferenced
		// without a null test, so callers must run CheckColumnIndex first, since that throws when
		// the array is null.
		if ((nColumnIndex < 0) || (nColumnIndex >= m_Fields.length))
			throw new SQLException("Column index out of range.", "S1002");
		return m_Fields[nColumnIndex];
	}

	//============================================================
	//other private methods
	private final static boolean isDecimalType(int nType)
	{
		switch (nType)
		{
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
			case Types.BIT:
			case Types.NUMERIC:
			case Types.DECIMAL:
				return true;
			default:
				return false;
		}
	}
	//============================================
	void WriteTraceln(String szTrace)
	{
		// Trace output goes through the owning statement. With no statement, trace lines are
		// dropped silently even when tracing is enabled.
		if ( m_Statement != null )
			m_Statement.WriteTraceln(szTrace);
	}
	//============================================
	void WriteTrace(String szTrace)
	{
		if ( m_Statement != null )
			m_Statement.WriteTrace(szTrace);
	}

}
