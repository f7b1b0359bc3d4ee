/*
 * Answers java.sql.ParameterMetaData queries for a PreparedStatement by reading the PARAM entries
 * it holds. The constructor reads the statement's trace flag, parameter count and stm_param array
 * once. Each per-parameter method first passes its 1-based index through CheckParameterIndex,
 * which throws SQLException with state S1002 outside 1..count and otherwise returns the 0-based
 * slot. The method then reads pa_sql_type, pa_prec, pa_scale or pa_null from that slot and maps
 * type codes through a switch where needed. When tracing is on, it writes the result through the
 * statement's WriteTraceln before returning it.
 */
package SymeVio;

import java.sql.SQLException;

public class ParameterMetaData
    implements java.sql.ParameterMetaData
{

	private PreparedStatement m_PrepStmt;
	/**
	 * Read from the statement once, so changing tracing on the statement later has no effect here.
	 */
	private boolean m_bTrace;
	
	/**
	 * The statement's count, read at construction; it bounds every index check even if the
	 * statement's count changes later.
	 */
	private int m_nParameterNumber;
	/**
	 * The statement's own array object, not a copy, so PARAM changes made through the statement
	 * after construction are visible here.
	 */
	private PARAM[] m_ParameterHeader;

	@Override
	public boolean isWrapperFor(java.lang.Class iface) throws SQLException {
		// Reports false for every interface, including null, which matches unwrap always failing.
		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::isWrapperFor(" + ((iface == null) ? "null"  : iface.toString()) + ") returns false.");
		return false;
	}
	  
	@Override
	public java.lang.Object unwrap(java.lang.Class iface) throws SQLException {
		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::unwrap(" + ((iface == null) ? "null"  : iface.toString()) + ") NOT supported by this driver.");
		throw new SQLException("ParameterMetaData::unwrap(" + ((iface == null) ? "null"  : iface.toString()) + ") NOT supported by this driver.");
	}

	public
	ParameterMetaData (PreparedStatement PrepStmt)
	{

		// PrepStmt and its m_Stmt must be non-null, because their fields are read directly and a
		// null throws NullPointerException here.
		m_PrepStmt = PrepStmt;
		m_bTrace = m_PrepStmt.m_bTrace;

		m_nParameterNumber = m_PrepStmt.m_nParameters;
		m_ParameterHeader = m_PrepStmt.m_Stmt.stm_param; 
		
		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::ParameterMetaData");

	} // ParameterMetaData()

	@Override
	public
	String getParameterClassName (int nParameterIndex)
	    throws SQLException
	{

		// Replaces the argument with the 0-based slot; an invalid index throws before any array
		// access.
		nParameterIndex = CheckParameterIndex(nParameterIndex,"getParameterClassName");

		// Codes are java.sql.Types values, e.g. 12 is VARCHAR and 91 is DATE. The result is the
		// fully qualified Java class name for the code; unmapped codes give java.lang.Object.
		int nParameterType = m_ParameterHeader[nParameterIndex].pa_sql_type;
		String szParameterClassName = "java.lang.Object";

		switch (nParameterType)
		{
		case -7:
			szParameterClassName = "java.lang.Boolean";
			break;
		// Example: TINYINT (-6) reports java.lang.Integer, the same class as SMALLINT (5) and
		// INTEGER (4), while BIGINT (-5) reports java.lang.Long.
		case -6:
			szParameterClassName = "java.lang.Integer";
			break;
		case -5:
			szParameterClassName = "java.lang.Long";
			break;
		case -4:
			// "[B" is the JVM class name of byte[], used for all three binary codes, -4, -3 and
			// -2.
			szParameterClassName = "[B";
			break;
		case -3:
			szParameterClassName = "[B";
			break;
		case -2:
			szParameterClassName = "[B";
			break;
		case -1:
			szParameterClassName = "java.lang.String";
			break;
		case 1:
			szParameterClassName = "java.lang.String";
			break;
		case 2:
			szParameterClassName = "java.math.BigDecimal";
			break;
		case 3:
			szParameterClassName = "java.math.BigDecimal";
			break;
		case 4:
			szParameterClassName = "java.lang.Integer";
			break;
		case 5:
			szParameterClassName = "java.lang.Integer";
			break;
		case 6:
			szParameterClassName = "java.lang.Double";
			break;
		case 7:
			szParameterClassName = "java.lang.Float";
			break;
		case 8:
			szParameterClassName = "java.lang.Double";
			break;
		case 12:
			szParameterClassName = "java.lang.String";
			break;
		case 91:
			szParameterClassName = "java.sql.Date";
			break;
		case 92:
			szParameterClassName = "java.sql.Time";
			break;
		case 93:
			szParameterClassName = "java.sql.Timestamp";
			break;
		case 2004:
			szParameterClassName = "java.sql.Blob";
			break;
		case 2005:
			szParameterClassName = "java.sql.Clob";
			break;
		default:
			szParameterClassName = "java.lang.Object";
		}

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::getParameterClassName returns '" + szParameterClassName + "'");
		return szParameterClassName;

	}

	@Override
	public
	int getParameterCount ()
	    throws SQLException
	{

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::getParameterCount returns "+m_nParameterNumber);
		// The count read at construction, which may be zero.
		return m_nParameterNumber;

	}

	@Override
	public
	int getParameterMode (int nParameterIndex)
	    throws SQLException
	{

		nParameterIndex = CheckParameterIndex(nParameterIndex,"getParameterMode");

		// No mode is stored per parameter, so every valid index gets 0. The index check still
		// runs, so a bad index throws.
		int nParameterMode = 0; //0=unknown 1=in 2=inout 4=out

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::getParameterMode returns "+nParameterMode);
		return nParameterMode;

	}

	@Override
	public
	int getParameterType (int nParameterIndex)
	    throws SQLException
	{

		nParameterIndex = CheckParameterIndex(nParameterIndex,"getParameterType");

		// Returns the stored code unmapped, whatever value the PARAM holds.
		int nParameterType = m_ParameterHeader[nParameterIndex].pa_sql_type;

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::getParameterType returns "+nParameterType);
		return nParameterType;

	}

	@Override
	public
	String getParameterTypeName (int nParameterIndex)
	    throws SQLException
	{

		nParameterIndex = CheckParameterIndex(nParameterIndex,"getParameterTypeName");

		int nParameterType = m_ParameterHeader[nParameterIndex].pa_sql_type;
		// Codes not listed below, such as -7, -6, -5, 2 and 7, produce "UNKNOWN".
		String szParameterTypeName = "";

		switch (nParameterType)
		{
		case -4:
			szParameterTypeName = "LONGVARBINARY";
			break;
		case -3:
			szParameterTypeName = "VARBINARY";
			break;
		case -2:
			szParameterTypeName = "BINARY";
			break;
		case -1:
			szParameterTypeName = "LONGVARCHAR";
			break;
		case 1:
			szParameterTypeName = "CHAR";
			break;
		case 3:
			szParameterTypeName = "DECIMAL";
			break;
		case 4:
			szParameterTypeName = "INTEGER";
			break;
		case 5:
			szParameterTypeName = "SMALLINT";
			break;
		case 6:
			szParameterTypeName = "FLOAT";
			break;
		case 8:
			szParameterTypeName = "DOUBLE";
			break;
		case 12:
			szParameterTypeName = "VARCHAR";
			break;
		case 91:
			szParameterTypeName = "DATE";
			break;
		case 92:
			szParameterTypeName = "TIME";
			break;
		case 93:
			szParameterTypeName = "TIMESTAMP";
			break;
		case 2004:
			szParameterTypeName = "BLOB";
			break;
		case 2005:
			szParameterTypeName = "CLOB";
			break;
		default:
			szParameterTypeName = "UNKNOWN";
		}

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::getParameterTypeName returns '" + szParameterTypeName + "'");
		return szParameterTypeName;

	}

	@Override
	public
	int getPrecision (int nParameterIndex)
	    throws SQLException
	{

		nParameterIndex = CheckParameterIndex(nParameterIndex,"getPrecision");

		// pa_prec is a long, and the cast keeps only its low 32 bits, so a precision above
		// Integer.MAX_VALUE comes back wrapped.
		int nPrecision = (int) m_ParameterHeader[nParameterIndex].pa_prec;

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::getPrecision returns "+nPrecision);
		return nPrecision;

	}

	@Override
	public
	int getScale (int nParameterIndex)
	    throws SQLException
	{

		nParameterIndex = CheckParameterIndex(nParameterIndex,"getScale");

		// pa_scale is a short and is widened to int without loss.
		int nScale = m_ParameterHeader[nParameterIndex].pa_scale;

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::getScale returns "+nScale);
		return nScale;

	}

	@Override
	public
	int isNullable (int nParameterIndex)
	    throws SQLException
	{

		nParameterIndex = CheckParameterIndex(nParameterIndex,"isNullable");

		int nIsNullable = 0; //0=parameterNoNulls, 1=parameterNullable

		// Any non-zero flag, not just 1, counts as nullable; parameterNullableUnknown (2) is never
		// returned.
		if (m_ParameterHeader[nParameterIndex].pa_null != 0)
		{
			nIsNullable = 1;
		}

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::isNullable returns "+nIsNullable);
		return nIsNullable;

	}

	@Override
	public
	boolean isSigned (int nParameterIndex)
	    throws SQLException
	{

		nParameterIndex = CheckParameterIndex(nParameterIndex,"isSigned");

		int nParameterType = m_ParameterHeader[nParameterIndex].pa_sql_type;

		boolean bIsSigned = false;

		// Only TINYINT, BIGINT, NUMERIC, DECIMAL, INTEGER, SMALLINT, FLOAT, REAL and DOUBLE count
		// as signed; every other code reports false.
		switch (nParameterType)
		{
		case -6:
		case -5:
		case 2:
		case 7:
		case 3:
		case 4:
		case 5:
		case 6:
		case 8:
			bIsSigned = true;
			break;
		default:
			bIsSigned = false;
		}

		if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::isSigned returns " + bIsSigned);
		return bIsSigned;

	}

	private
	int CheckParameterIndex (int nParameterIndex, String szMethod)
	    throws SQLException
	{

		// Never returned as -1, because every out-of-range path throws first.
		int nIndex = -1;

		// Example with 3 parameters: 0 throws "( 0 < 1)", 4 throws "( 4 > 3)" and 2 returns slot
		// 1. With 0 parameters every index throws.
		if ((nParameterIndex < 1) || (nParameterIndex > m_nParameterNumber))
		{
			// The two branches differ only in the message; both use SQLState S1002.
			if (nParameterIndex < 1)
			{
				if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::" + szMethod + " --> Parameter index out of range ( " + Integer.toString(nParameterIndex) + " < 1). Exception will be thrown.");
				throw new SQLException("ParameterMetaData::" + szMethod + " --> Parameter index out of range ( " + Integer.toString(nParameterIndex) + " < 1).","S1002");
			}
			else
			{
				if (m_bTrace) m_PrepStmt.WriteTraceln ("ParameterMetaData::" + szMethod + " --> Parameter index out of range ( " + Integer.toString(nParameterIndex) + " > " + Integer.toString(m_nParameterNumber) + "). Exception will be thrown.");
				throw new SQLException("ParameterMetaData::" + szMethod + " --> Parameter index out of range ( " + Integer.toString(nParameterIndex) + " > " + Integer.toString(m_nParameterNumber) + ").","S1002");
			}
		}
		else
		{
			nIndex = nParameterIndex-1;
		}

		return nIndex;

	}

} // class ParameterMetaData
