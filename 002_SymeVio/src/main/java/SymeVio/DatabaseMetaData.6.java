package SymeVio;
import java.sql.SQLException;

/**
 * Answers JDBC metadata capability queries for the SymeVio driver. Most answers are fixed; a few
 * depend on the database type string ("SQL", "SQLDS" or "DB2") read from an ini checker, and one
 * depends on the use-creator-as-prefix setting. Each method writes its answer to the trace when
 * m_bTrace is set.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	/**
	 * Several type-dependent methods reach the ini checker through this connection, as
	 * m_Connection.m_CHManager.m_IniChecker, instead of through the local field.
	 */
	private Connection m_Connection;
	//our ini file
	private IniChecker m_IniChecker=null;	
	//our protocol flag
	private boolean m_bTrace=false;
	
//from here on implements methods of java.sql.DatabaseMetaData

	//these data will be emulated	
	public boolean othersDeletesAreVisible(int nType) throws SQLException
	{
		// Every method builds its trace text only inside the m_bTrace check, so the string
		// concatenation costs nothing when tracing is off.
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::othersDeletesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		return false;
	}//othersDeletesAreVisible	
	public boolean othersInsertsAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::othersInsertsAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//othersInsertsAreVisible	
	public boolean othersUpdatesAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::othersUpdatesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//othersUpdatesAreVisible	
	public boolean ownDeletesAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::ownDeletesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//ownDeletesAreVisible	
	public boolean ownInsertsAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::ownInsertsAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//ownInsertsAreVisible	
	public boolean ownUpdatesAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::ownUpdatesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//ownUpdatesAreVisible
	public boolean storesLowerCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesLowerCaseIdentifiers returns: false");	
		return false;
	}//storesLowerCaseIdentifiers	
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesLowerCaseQuotedIdentifiers returns: false");	
		//not implemented yet
		return false;
	}//storesLowerCaseQuotedIdentifiers	
	public boolean storesMixedCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesMixedCaseIdentifiers returns: false");	
		//not implemented yet
		return false;
	}//storesMixedCaseIdentifiers	
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesMixedCaseQuotedIdentifiers returns: false");	
		//not implemented yet
		return false;
	}//storesMixedCaseQuotedIdentifiers	
	/**
	 * Identifiers are reported as stored in upper case, quoted or not. Of the stores*Identifiers
	 * methods, only the two upper-case ones return true.
	 */
	public boolean storesUpperCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesUpperCaseIdentifiers returns: true");	
		return true;
	}//storesUpperCaseIdentifiers	
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesUpperCaseQuotedIdentifiers returns: true");	
		return true;
	}//storesUpperCaseQuotedIdentifiers	
	
	public boolean supportsAlterTableWithAddColumn() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsAlterTableWithAddColumn returns: false");	
		//not supported
		return false;
	}//supportsAlterTableWithAddColumn	
	public boolean supportsAlterTableWithDropColumn() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsAlterTableWithDropColumn returns: false");	
		//not supported
		return false;
	}//supportsAlterTableWithDropColumn		
	/**
	 * Of the ANSI92 levels, only entry level returns true; intermediate and full return false.
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsANSI92EntryLevelSQL returns: true");	
		return true;
	}//supportsANSI92EntryLevelSQL
	public boolean supportsANSI92FullSQL() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsANSI92FullSQL returns: false");	
		return false;
	}//supportsANSI92FullSQL	
	public boolean supportsANSI92IntermediateSQL() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsANSI92IntermediateSQL returns: false");	
		return false;
	}//supportsANSI92IntermediateSQL	
	
	public boolean supportsBatchUpdates() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsBatchUpdates returns: true");	
		return true;
	}//supportsBatchUpdates	
	public boolean supportsCatalogsInDataManipulation() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInDataManipulation returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInDataManipulation
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInIndexDefinitions returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInIndexDefinitions
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInPrivilegeDefinitions returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInPrivilegeDefinitions
	public boolean supportsCatalogsInProcedureCalls() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInProcedureCalls returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInProcedureCalls
	public boolean supportsCatalogsInTableDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInTableDefinitions returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInTableDefinitions
	
	public boolean supportsColumnAliasing() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsColumnAliasing returns: true");	
		return true;
	}//supportsColumnAliasing
	public boolean supportsConvert() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsConvert returns: false");	
		//not supported yet
		return false;
	}//supportsConvert
	/**
	 * This returns false for every pair of type codes without checking them, matching
	 * supportsConvert() with no arguments.
	 */
	public boolean supportsConvert(int nFromType, int nToType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsConvert(".concat(Integer.toString(nFromType)).concat(", ").concat(Integer.toString(nToType)).concat(") returns: false"));	
		return false;
	}
	/**
	 * Of the ODBC grammar levels, minimum and core return true and extended returns false.
	 */
	public boolean supportsCoreSQLGrammar() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCoreSQLGrammar returns: true");	
		return true;
	}//supportsCoreSQLGrammar
	
	public boolean supportsCorrelatedSubqueries() throws SQLException
	{
		// This reads the type from this object's own m_IniChecker, not the connection's. That
		// field starts as null, so it must be assigned before this method runs or the call throws
		// NullPointerException.
		String szDBType=this.m_IniChecker.GetDataBaseType();
		//depends on the database type from the ini file
		boolean bReturn=false;
		// The comparisons are exact and case-sensitive. Any other value, for example "db2", keeps
		// the default of false.
		if (szDBType.equals("SQL"))
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		// StringBuilder.append(boolean) renders the result as "true" or "false" for the trace.
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCorrelatedSubqueries returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsCorrelatedSubqueries
	
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
	{
		// The answer mirrors supportsTransactions(), so changing that method changes this one as
		// well. Only this method's own result is traced here.
		if (this.supportsTransactions())
		{
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDataDefinitionAndDataManipulationTransactions returns: true");	
			return true;
		}
		else
		{
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDataDefinitionAndDataManipulationTransactions returns: false");	
			return false;
		}	
	}//supportsDataDefinitionAndDataManipulationTransactions	
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDataManipulationTransactionsOnly returns: false");	
		return false;
	}//supportsDataManipulationTransactionsOnly	
	public boolean supportsDifferentTableCorrelationNames() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDifferentTableCorrelationNames returns: true");	
		return true;
	}//supportsDifferentTableCorrelationNames	
	public boolean supportsExpressionsInOrderBy() throws SQLException
	{
		// This uses the same source as supportsCorrelatedSubqueries, this object's m_IniChecker,
		// which must be non-null here.
		String szDBType=this.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		if (szDBType.equals("SQL"))
			//no
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			//yes
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsExpressionsInOrderBy returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsExpressionsInOrderBy
	public boolean supportsExtendedSQLGrammar() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsExtendedSQLGrammar returns: false");	
		return false;
	}//supportsExtendedSQLGrammar	
	public boolean supportsFullOuterJoins() throws SQLException
	{
		// This also reads this object's m_IniChecker. Only "SQLDS" and "DB2" give true; "SQL" and
		// any unrecognised type give false.
		String szDBType=this.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		if (szDBType.equals("SQL"))
			//no
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			//yes
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsFullOuterJoins returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsFullOuterJoins
	public boolean supportsGetGeneratedKeys() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGetGeneratedKeys returns: false");	
		//not supported
		return false;
	}//supportsGetGeneratedKeys
	
	public boolean supportsGroupBy() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGroupBy returns: true");	
		return true;
	}//supportsGroupBy	
	
	public boolean supportsGroupByBeyondSelect() throws SQLException
	{
		// The type is read through the connection rather than the local field, so this needs
		// m_Connection and its m_CHManager chain to be set, not m_IniChecker.
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		//all known database types support this
		boolean bReturn=false;
		// Every known type yields true, but the default stays false, so an unrecognised type
		// reports the feature as unsupported.
		if (szDBType.equals("SQL"))
			bReturn=true;
		else if (szDBType.equals("SQLDS"))
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGroupByBeyondSelect returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		
		return bReturn;
	}//supportsGroupByBeyondSelect
	
	public boolean supportsGroupByUnrelated() throws SQLException
	{
		// This also goes through the connection. Here only "SQL" gives true, the reverse of the
		// subquery, join and ORDER BY expression methods.
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		if (szDBType.equals("SQL"))
			bReturn=true;
		else if (szDBType.equals("SQLDS"))
			bReturn=false;
		else if (szDBType.equals("DB2"))
			bReturn=false;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGroupByUnrelated returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		
		return bReturn;
	}//supportsGroupByUnrelated	
	
	public boolean supportsIntegrityEnhancementFacility() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsIntegrityEnhancementFacility returns : false");	
		//we dont support this
		return false;
	}//supportsIntegrityEnhancementFacility
	
	public boolean supportsLikeEscapeClause() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsLikeEscapeClause returns: true");	
		//not implemented yet
		return false;
	}//supportsLikeEscapeClause
	
	public boolean supportsLimitedOuterJoins() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsLimitedOuterJoins returns: true");	
		return true;
	}//supportsLimitedOuterJoins
	
	public boolean supportsMinimumSQLGrammar() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMinimumSQLGrammar returns: true");	
		//this is the lowest level for SQL conformance
		return true;
	}//supportsMinimumSQLGrammar
	
	public boolean supportsMixedCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMixedCaseIdentifiers returns: true");	
		return false;
	}//supportsMixedCaseIdentifiers	
	
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMixedCaseQuotedIdentifiers returns: false");	
		return false;
	}//supportsMixedCaseQuotedIdentifiers	
	
	public boolean supportsMultipleOpenResults() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMultipleOpenResults returns: true");	
		return true;
	}//supportsMultipleOpenResults
	public boolean supportsMultipleResultSets() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMultipleResultSets returns: true");	
		return true;
	}//supportsMultipleResultSets
	public boolean supportsMultipleTransactions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMultipleTransactions returns: false");	
		return false;
	}//supportsMultipleTransactions	
	
	public boolean supportsNamedParameters() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsNamedParameters returns: false");	
		//not implemented yet
		return false;
	}//supportsNamedParameters	
	
	public boolean supportsNonNullableColumns() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsNonNullableColumns returns: true");	
		return true;
	}//supportsNonNullableColumns	
	
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenCursorsAcrossCommit returns: false");	
		//not implemented yet -> they are closed
		return false;
	}//supportsOpenCursorsAcrossCommit	
	
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenCursorsAcrossRollback returns: false");	
		//not implemented yet -> they are closed
		return false;
	}//supportsOpenCursorsAcrossRollback	
	
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenStatementsAcrossCommit returns: false");	
		//not implemented yet -> they are closed
		return false;
	}//supportsOpenStatementsAcrossCommit	
	
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenStatementsAcrossRollback returns: false");	
		//they are closed
		return false;
	}//supportsOpenStatementsAcrossRollback	
	
	public boolean supportsOrderByUnrelated() throws SQLException
	{
		//read via the connection's ini checker
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		// This is the same mapping as supportsGroupByUnrelated: true only for "SQL", false for
		// "SQLDS", "DB2" and unknown types.
		if (szDBType.equals("SQL"))
			bReturn=true;
		else if (szDBType.equals("SQLDS"))
			bReturn=false;
		else if (szDBType.equals("DB2"))
			bReturn=false;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOrderByUnrelated returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		
		return bReturn;
	}//supportsOrderByUnrelated	
	
	public boolean supportsOuterJoins() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOuterJoins returns: true");	
		return true;
	}//supportsOuterJoins	
	
	public boolean supportsPositionedDelete() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsPositionedDelete returns: false");	
		//not implemented yet
		return false;
	}//supportsPositionedDelete	
	
	public boolean supportsPositionedUpdate() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsPositionedUpdate returns: false");	
		//not implemented yet
		return false;
	}//supportsPositionedUpdate	
	
	public boolean supportsResultSetConcurrency(int nType, int nConcurrency)
	throws SQLException
	{
		// Validation comes first. The type must be one of the three ResultSet TYPE_ constants and
		// the concurrency one of the two CONCUR_ constants; anything else throws SQLException with
		// SQLState "S1009" before a result is computed. This first trace line logs only the
		// arguments; the result is traced after validation.
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetConcurrency(".concat(Integer.toString(nType)).concat(", ").concat(Integer.toString(nConcurrency)).concat(")"));	
		//correct arguments
		if (
			nType==java.sql.ResultSet.TYPE_FORWARD_ONLY ||
			nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE ||
			nType==java.sql.ResultSet.TYPE_SCROLL_SENSITIVE ) 
		{
			if (
				nConcurrency==java.sql.ResultSet.CONCUR_READ_ONLY ||
				nConcurrency==java.sql.ResultSet.CONCUR_UPDATABLE) 
			{
				//correct, go on
			}
			else
			{
				//incorrect concurrency provided
				if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument. Exception will be thrown.");
				// The same SQLState "S1009" is used for a bad type and a bad concurrency, so
				// callers cannot tell from the state which argument was rejected.
				throw new SQLException("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument.", "S1009");
			}	
		}
		else
		{
			//incorrect type provided
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument. Exception will be thrown.");
			throw new SQLException("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument.", "S1009");
		}			
		//2 conditions for TRUE
		boolean bReturn=false;
		// Only forward-only or scroll-insensitive combined with read-only give true.
		// TYPE_SCROLL_SENSITIVE and CONCUR_UPDATABLE pass validation but always yield false, for
		// example (TYPE_SCROLL_INSENSITIVE, CONCUR_UPDATABLE) returns false.
		if (nType==java.sql.ResultSet.TYPE_FORWARD_ONLY && nConcurrency==java.sql.ResultSet.CONCUR_READ_ONLY) bReturn=true;
		else if (nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE  && nConcurrency==java.sql.ResultSet.CONCUR_READ_ONLY) bReturn=true;
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetConcurrency(".concat(Integer.toString(nType)).concat(", ").concat(Integer.toString(nConcurrency)).concat(") returns: ").concat(bReturn?"true":"false"));	
		return bReturn;
	}//supportsResultSetConcurrency	
	
	public boolean supportsResultSetHoldability(int nHoldability) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetHoldability(".concat(Integer.toString(nHoldability)).concat(")"));	
		//correct argument ?
		if (
			nHoldability==java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT||
			nHoldability==java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT ) 
		{
			//correct, go on
		}
		else
		{
			//incorrect holdability provided
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetHoldability called with invalid argument. Exception will be thrown.");
			// A holdability value other than the two ResultSet constants is rejected with SQLState
			// "S1009" rather than answered with false.
			throw new SQLException("DatabaseMetaData.supportsResultSetHoldability called with invalid argument.", "S1009");
		}			
		boolean bReturn=false;
		// Only HOLD_CURSORS_OVER_COMMIT reports true; CLOSE_CURSORS_AT_COMMIT is accepted but
		// answered false.
		if (nHoldability==java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT)
			bReturn=true;
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetHoldability(".concat(Integer.toString(nHoldability)).concat(") returns: ").concat(bReturn?"true":"false"));	
		return bReturn;
	}//supportsResultSetHoldability	
	
	public boolean supportsResultSetType(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetType(".concat(Integer.toString(nType)).concat(")"));	
		//correct argument ?
		if (
			nType==java.sql.ResultSet.TYPE_FORWARD_ONLY ||
			nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE ||
			nType==java.sql.ResultSet.TYPE_SCROLL_SENSITIVE ) 
		{
			//correct, go on
		}
		else
		{
			//incorrect type provided
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetType called with invalid argument. Exception will be thrown.");
			// Unknown type values raise SQLException with "S1009" rather than returning false.
			throw new SQLException("DatabaseMetaData.supportsResultSetType called with invalid argument.", "S1009");
		}			
		//2 conditions for TRUE
		boolean bReturn=false;
		// TYPE_SCROLL_SENSITIVE passes validation yet returns false.
		if (nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE ) bReturn=true;
		else if (nType==java.sql.ResultSet.TYPE_FORWARD_ONLY) bReturn=true;
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetType(".concat(Integer.toString(nType)).concat(") returns: ").concat(bReturn?"true":"false"));	
		return bReturn;
	}//supportsResultSetType	
	
	public boolean supportsSavepoints() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSavepoints returns: false");	
		//not implemented yet
		return false;
	}//supportsSavepoints	
	
	
	public boolean supportsSchemasInDataManipulation() throws SQLException
	{
		//crash tolerance for DB access
		boolean bReturn=false;
		// A missing ini checker yields false instead of an exception, unlike the methods that read
		// the database type. With a checker present, a use-creator-as-prefix value of "y" or "Y"
		// gives false and any other value gives true. GetUseCreatorAsPrefix must not return null,
		// or toUpperCase throws.
		if (m_IniChecker!=null)
		{
			//checks if the creator is used as prefix
			if (m_IniChecker.GetUseCreatorAsPrefix().toUpperCase().equals("Y"))
			{
				//we DONT support it natively
				bReturn=false;
			}
			else
			{
				//we DO support it natively
				bReturn=true;
			}	
		}
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInDataManipulation returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsSchemasInDataManipulation	
	
	public boolean supportsSchemasInIndexDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInIndexDefinitions returns: true");	
		return true;
	}//supportsSchemasInIndexDefinitions	
	
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInPrivilegeDefinitions returns: true");	
		return true;
	}//supportsSchemasInPrivilegeDefinitions	
	
	public boolean supportsSchemasInProcedureCalls() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInProcedureCalls returns: true");	
		return true;
	}//supportsSchemasInProcedureCalls	
	
	public boolean supportsSchemasInTableDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInTableDefinitions returns: true");	
		return true;
	}//supportsSchemasInTableDefinitions	
	
	public boolean supportsSelectForUpdate() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSelectForUpdate returns: false");	
		//not implemented yet
		return false;
	}//supportsSelectForUpdate	
	
	public boolean supportsStatementPooling() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsStatementPooling returns: false");	
		//not implemented yet
		return false;
	}//supportsStatementPooling	
	
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsStoredFunctionsUsingCallSyntax returns: true");	
		return true;
	}//supportsStoredFunctionsUsingCallSyntax	
	
	public boolean supportsStoredProcedures() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsStoredProcedures returns: true");	
		return true;
	}//supportsStoredProcedures	

	public boolean supportsSubqueriesInComparisons() throws SQLException
	{
		// This reads through the connection, unlike supportsCorrelatedSubqueries, which uses the
		// local m_IniChecker for the same kind of answer.
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		// Only "SQLDS" and "DB2" give true; "SQL" and unknown types give false.
		if (szDBType.equals("SQL"))
			//no
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			//yes
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSubqueriesInComparisons returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsSubqueriesInComparisons
}
