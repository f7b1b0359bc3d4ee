/*
 * Presents a JDBC connection handle that forwards almost every call to an inner Connection held in
 * m_Con, which belongs to the TcaManagedConnection in m_MC. Before forwarding, each guarded call
 * runs checkValidity. That refuses a holder that has been closed or invalidated, and it lets m_MC
 * check the holder through checkIfActive while the active flag is false. The constructor and
 * getConnection share m_Con: whenever it is null or closed, getConnection opens a replacement
 * through the factory's JdbcDriver, using m_MC's credentials. Several newer JDBC features throw
 * SQLFeatureNotSupportedException. Listener registration is passed straight to m_MC.
 */
package SymeVio;

import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;

import javax.resource.spi.ConnectionEventListener;
import javax.sql.StatementEventListener;

public class TcaConnectionHolder implements java.sql.Connection
{
	/**
	 * Always answers false and only traces the request, so callers cannot reach m_Con through the
	 * wrapper interface.
	 */
	@Override
	public boolean isWrapperFor(Class iface) throws SQLException
	{
		String szMsg = "TcaConnectionHolder::isWrapperFor(";
		szMsg += ((iface == null) ? "null" : iface.toString());
		szMsg += ") returns false.";
		StaticTrace.Traceln(szMsg);
		return false;
	}

	/**
	 * Always throws, even for a null iface, after tracing the same text it throws.
	 */
	@Override
	public Object unwrap(Class iface) throws SQLException
	{
		String szMsg = "TcaConnectionHolder::unwrap(";
		szMsg += ((iface == null) ? "null" : iface.toString());
		szMsg += ") NOT supported by this driver.";
		StaticTrace.Traceln(szMsg);
		throw new SQLException(szMsg);
	}

	/**
	 * Starts open, valid, not active and not wrapped. Con may be null or closed: getConnection
	 * then tries to open a replacement, and if that fails, its SQLException is thrown.
	 */
	public TcaConnectionHolder(Connection Con, TcaManagedConnection MC) throws SQLException
    {
    	String szMsg = "TcaConnectionHolder(";
    	szMsg += Con;
    	szMsg += ", ";
    	szMsg += MC;
    	szMsg += ")";
    	StaticTrace.Traceln(szMsg);
        // The flags are set before getConnection runs, so a holder is fully initialised even when
        // getConnection throws.
        this.m_bWrappedAlready = false;
        this.m_bIsClosed = false;
        this.m_bValid = true;
        this.m_bActive = false;
        m_Con = Con;
        m_MC = MC;
        // Obtains an initial connection if none is open yet
        m_Con = (Connection)this.getConnection();
    }

    /**
     * Returns m_Con, opening a new one only when it is null or closed. A new connection needs a
     * user name and password from m_MC.m_PC. Without them the stale or null m_Con is returned;
     * a SQLException from connect is logged and rethrown.
     */
    java.sql.Connection getConnection() throws SQLException
    {
    	StaticTrace.Traceln("TcaConnectionHolder.getConnection()");
    	try
        {
    		// Only a null or closed m_Con triggers a reconnect, so an open connection is returned
    		// unchanged and carries its existing session state.
    		if (m_Con == null || m_Con.isClosed())
    		{
    			StaticTrace.Traceln("TcaConnectionHolder.getConnection -> Connection was closed. Retrieving new one.");
    			if (m_Con == null)
    				StaticTrace.Traceln("TcaConnectionHolder.getConnection -> Connection is null.");
    			// The factory comes from m_MC, so the new connection uses the settings of the
    			// factory that created this holder's managed connection.
    			TcaManagedConnectionFactory MCF = m_MC.getManagedConnectionFactory();
    			// getDriverProperties returns the raw string that will be appended to the URL,
    			// while evaluateProperties fills driverProps with the factory's own settings
    			// before the credentials are added.
    			String szDriverProperties = MCF.getDriverProperties();
    			Properties driverProps = new Properties();
    			MCF.evaluateProperties(driverProps);
    			// All four parts must be present to reconnect; otherwise nothing is opened and the
    			// null or closed m_Con falls through to the return below.
    			if (m_MC == null || m_MC.m_PC == null || m_MC.m_PC.getUserName() == null || m_MC.m_PC.getPassword() == null)
    				; // no credentials: keep the current connection
    			else
    			{

	    			String szUsr = m_MC.m_PC.getUserName();
	    			char[] szPwd = m_MC.m_PC.getPassword();
	    			// Already guaranteed by the check above; user and password go into driverProps
	    			// as the standard "user" and "password" connect properties.
	    			if (szUsr != null && szPwd != null)
	    			{
	    				driverProps.setProperty("user", szUsr);
	    				// The password char array is copied into a String because Properties holds
	    				// only strings.
	    				driverProps.setProperty("password", new String(szPwd));
	    			}
	    			// Example: if getDriverProperties returns a non-empty string s, the URL is
	    			// POOL_DRIVER_URL followed by s; if it returns null or an empty string, the
	    			// URL is POOL_DRIVER_URL alone.
	    			if (szDriverProperties != null && szDriverProperties.length() != 0)
	    				szDriverProperties = Constants.POOL_DRIVER_URL + szDriverProperties;
	    			else
	    				szDriverProperties = Constants.POOL_DRIVER_URL;
	    			// The driver is created lazily and stored on the factory, so later reconnects
	    			// from any holder of that factory reuse the same instance.
	    			if (MCF.m_JdbcDriver == null)
	    				MCF.m_JdbcDriver = new JdbcDriver();
	    			// The cast requires the driver to return this package's Connection type.
	    			m_Con = (Connection)MCF.m_JdbcDriver.connect(szDriverProperties, driverProps);
    			}
    		}
        }
        catch (SQLException sqle)
        {
            // The failure is traced and printed here, then rethrown unchanged, so the constructor
            // and other callers still see the original SQLException.
            StaticTrace.Traceln("TcaConnectionHolder.getConnection() -> SQLException "+sqle.toString());
        	sqle.printStackTrace();
        	throw sqle;
        }
        StaticTrace.Traceln("TcaConnectionHolder.getConnection() -> Returning connection "+m_Con);
        return m_Con;
    }

    /**
     * Only records the flag for callers; nothing else in this class reads it except isWrapped.
     */
    void wrapped(boolean bWrapFlag)
    {
    	this.m_bWrappedAlready = bWrapFlag;
    }

    boolean isWrapped()
    {
    	return this.m_bWrappedAlready;
    }

    /**
     * Traces and returns m_MC as it stands, null included.
     */
    TcaManagedConnection getManagedConnection()
    {
    	StaticTrace.Traceln("TcaConnectionHolder.getManagedConnection() returns: "+this.m_MC);
    	return this.m_MC;
    }

    /**
     * Swaps in both the inner connection and the owning managed connection without touching any
     * flag, so a closed or invalidated holder stays closed or invalid after reassociation.
     */
    void associateConnection(Connection Con, TcaManagedConnection MC)
    {
    	StaticTrace.Traceln("TcaConnectionHolder.associateConnection()".concat((Con == null) ? "null" : Con.toString()).concat(",").concat((MC == null) ? "null" : MC.toString()).concat(")"));
    	m_Con = Con;
    	m_MC = MC;
    }

	@Override
    public void clearWarnings() throws SQLException
    {
        this.checkValidity();
        this.m_Con.clearWarnings();
    }

	@Override
    public void close() throws SQLException
    {
		StaticTrace.Traceln("TcaConnectionHolder.close()");

		// A second close is a no-op, so m_Con is closed and m_MC is notified at most once per
		// holder.
		if (this.m_bIsClosed)
			return;
		// The flag is set before m_Con.close runs, so if that close throws, the holder still
		// counts as closed and connectionClosed is not reached.
		this.m_bIsClosed = true;
		this.m_Con.close();
		// Tells m_MC that this handle is done, passing null as the first argument and the holder
		// itself as the handle.
		m_MC.connectionClosed(null, this);
    }

    /**
     * After this call every guarded method throws "Invalid Connection" and isValid returns false,
     * but close still works because it skips checkValidity.
     */
    public void invalidate()
    {
    	this.m_bValid = false;
    }

	/**
	 * Unlike close, this method closes m_Con without setting m_bIsClosed or notifying m_MC, so
	 * isClosed still reports false afterwards.
	 */
	void actualClose() throws SQLException
    {
		StaticTrace.Traceln("TcaConnectionHolder.actualClose()");
		this.m_Con.close();
    }

	@Override
    public void commit() throws SQLException
    {
        this.checkValidity();
        this.m_Con.commit();
    }

	@Override
    public java.sql.Statement createStatement()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.createStatement();
    }

	@Override
    public java.sql.Statement createStatement(int nResultSetType, int nResultSetConcurrency)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.createStatement(nResultSetType, nResultSetConcurrency);
    }

	@Override
    public java.sql.Statement createStatement(int nResultSetType, int nResultSetConcurrency, int nResultSetHoldability)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.createStatement(nResultSetType, nResultSetConcurrency, nResultSetHoldability);
    }

	@Override
    public Array createArrayOf(String szTypeName, Object[] Elements) throws SQLException
    {
        StaticTrace.Traceln("TcaConnectionHolder::createArrayOf(".concat(szTypeName).concat(", ").concat(Elements.toString()).concat(")"));
        // The validity check comes first, so a closed or invalid holder reports that state instead
        // of the unsupported feature.
        this.checkValidity();
        StaticTrace.Traceln("TcaConnection::createArrayOf(...) NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::createArrayOf(...) NOT supported by this driver.");
    }

 	@Override
    public Blob createBlob() throws SQLException
    {
        this.checkValidity();
    	// The BLOB is built from an empty string rather than obtained from m_Con, so it needs no
    	// round trip through the inner connection.
    	BLOB blob = new BLOB("");
    	StaticTrace.Traceln("TcaConnectionHolder::createBlob() returns: "+blob.toString());
        return blob;
    }

	@Override
    public Clob createClob() throws SQLException
    {
        this.checkValidity();
    	// Built the same way as createBlob: a local CLOB object, not one from m_Con.
    	CLOB clob = new CLOB("");
    	StaticTrace.Traceln("TcaConnectionHolder::createClob() returns: "+clob.toString());
        return clob;
    }

	@Override
    public NClob createNClob() throws SQLException
    {
        this.checkValidity();
        StaticTrace.Traceln("TcaConnectionHolder::createNClob() NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::createNClob() NOT supported by this driver.");
    }

	@Override
    public SQLXML createSQLXML() throws SQLException
    {
        this.checkValidity();
        StaticTrace.Traceln("TcaConnectionHolder::createSQLXML() NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::createSQLXML() NOT supported by this driver.");
    }

	@Override
    public Struct createStruct(String szTypeName, Object[] Attributes) throws SQLException
    {
        this.checkValidity();
        StaticTrace.Traceln("TcaConnectionHolder::createStruct(...) NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::createStruct(...) NOT supported by this driver.");
    }

	@Override
    public void abort(java.util.concurrent.Executor Executor) throws SQLException
    {
        // This method and the other unsupported methods down to setSchema skip checkValidity, so
        // they throw SQLFeatureNotSupportedException even on a closed holder.
        StaticTrace.Traceln("TcaConnectionHolder::abort(...) NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::abort(...) NOT supported by this driver.");
    }

	@Override
    public int getNetworkTimeout() throws SQLException
    {
        StaticTrace.Traceln("TcaConnectionHolder::getNetworkTimeout() NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::getNetworkTimeout() NOT supported by this driver.");
    }

	@Override
    public void setNetworkTimeout(java.util.concurrent.Executor Executor, int nMilliseconds) throws SQLException
    {
        StaticTrace.Traceln("TcaConnectionHolder::setNetworkTimeout(...) NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::setNetworkTimeout(...) NOT supported by this driver.");
    }

	@Override
    public String getSchema() throws SQLException
    {
        StaticTrace.Traceln("TcaConnectionHolder::getSchema() NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::getSchema() NOT supported by this driver.");
    }

	@Override
    public void setSchema(String szSchema) throws SQLException
    {
        StaticTrace.Traceln("TcaConnectionHolder::setSchema(...) NOT supported by this driver.");
        throw new SQLFeatureNotSupportedException("Connection::setSchema(...) NOT supported by this driver.");
    }

	@Override
    public boolean getAutoCommit()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.getAutoCommit();
    }

	@Override
    public String getCatalog()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.getCatalog();
    }

	@Override
    public String getClientInfo(String szName)
        throws SQLException
    {
        // Stays null when m_Con is null, so the method then returns null instead of failing.
        String szReturn = null;
        this.checkValidity();
        if (this.m_Con != null)
        	szReturn = this.m_Con.getClientInfo(szName);
    	StaticTrace.Traceln("TcaConnectionHolder::getClientInfo(".concat((szName == null) ? "null" : szName).concat(") returns: ".concat((szReturn == null) ? "null" : szReturn)));
        return szReturn;
    }

	@Override
    public Properties getClientInfo()
        throws SQLException
    {
        this.checkValidity();
        // As with the single-name overload, the method returns null rather than throwing when
        // there is no inner connection.
        Properties ClientInfo = null;
        if (this.m_Con != null)
        	ClientInfo = this.m_Con.getClientInfo();
    	StaticTrace.Traceln("TcaConnectionHolder::getClientInfo() returns: ".concat((ClientInfo == null) ? "null" : ClientInfo.toString()));
        return ClientInfo;
    }

	@Override
    public int getHoldability()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.getHoldability();
    }

	@Override
    public java.sql.DatabaseMetaData getMetaData()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.getMetaData();
    }

	@Override
    public int getTransactionIsolation()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.getTransactionIsolation();
    }

	@Override
    public Map getTypeMap()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.getTypeMap();
    }

	@Override
    public SQLWarning getWarnings()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.getWarnings();
    }

	@Override
    public boolean isClosed()
        throws SQLException
    {
        // Reflects only the holder's own flag, not the state of m_Con, so an inner connection
        // closed by actualClose or by the server still reads as open here.
        return this.m_bIsClosed;
    }

	@Override
    public boolean isReadOnly()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.isReadOnly();
    }

	@Override
    public boolean isValid(int nTimeout)
        throws SQLException
    {
        // Checks the flags before checkValidity, so a closed or invalidated holder returns false
        // instead of throwing as the other methods do.
        if (this.m_bIsClosed || !this.m_bValid)
        	return false;
        // Still needed when the flags pass, because checkValidity also runs m_MC.checkIfActive for
        // an inactive holder before m_Con is asked.
        this.checkValidity();
        return this.m_Con.isValid(nTimeout);
    }

	@Override
    public String nativeSQL(String szSql)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.nativeSQL(szSql);
    }

	@Override
    public java.sql.CallableStatement prepareCall(String szSql)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareCall(szSql);
    }

	@Override
    public java.sql.CallableStatement prepareCall(String szSql, int nResultSetType, int nResultSetConcurrency)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareCall(szSql, nResultSetType, nResultSetConcurrency);
    }

	@Override
    public java.sql.CallableStatement prepareCall(String szSql, int nResultSetType, int nResultSetConcurrency,
    		int nResultSetHoldablity) throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareCall(szSql, nResultSetType, nResultSetConcurrency, nResultSetHoldablity);
    }

	@Override
    public java.sql.PreparedStatement prepareStatement(String szSql)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareStatement(szSql);
    }

	@Override
    public java.sql.PreparedStatement prepareStatement(String szSql, int nResultSetType, int nResultSetConcurrency)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareStatement(szSql, nResultSetType, nResultSetConcurrency);
    }

	@Override
    public java.sql.PreparedStatement prepareStatement(String szSql, int nResultSetType, int nResultSetConcurrency,
    		int nResultSetHoldablity) throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareStatement(szSql, nResultSetType, nResultSetConcurrency, nResultSetHoldablity);
    }

	@Override
    public java.sql.PreparedStatement prepareStatement(String szSql, int nAutoGeneratedKeys)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareStatement(szSql, nAutoGeneratedKeys);
    }

	@Override
    public java.sql.PreparedStatement prepareStatement(String szSql, int nColumnIndexes[])
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareStatement(szSql, nColumnIndexes);
    }

	@Override
    public java.sql.PreparedStatement prepareStatement(String szSql, String szColumnNames[])
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.prepareStatement(szSql, szColumnNames);
    }

	@Override
    public void releaseSavepoint(Savepoint savePoint)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.releaseSavepoint(savePoint);
    }

	@Override
    public void rollback()
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.rollback();
    }

	@Override
    public void rollback(Savepoint savePoint)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.rollback(savePoint);
    }

	@Override
    public void setAutoCommit(boolean bAutoCommit)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.setAutoCommit(bAutoCommit);
    }

	@Override
    public void setCatalog(String szCatalog)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.setCatalog(szCatalog);
    }

	@Override
    public void setClientInfo(String szName, String szValue)
        throws SQLClientInfoException
    {
    	// The signature allows only SQLClientInfoException, so the SQLException from checkValidity
    	// is rethrown as one and the call does not go ahead on a closed or invalid holder.
    	try
    	{
    		this.checkValidity();
    	}
    	catch (SQLException e)
    	{
    		throw new SQLClientInfoException(e.getMessage(),
    			java.util.Collections.singletonMap(szName, java.sql.ClientInfoStatus.REASON_UNKNOWN), e);
    	}
        this.m_Con.setClientInfo(szName, szValue);
    }

	@Override
    public void setClientInfo(Properties ClientProps)
        throws SQLClientInfoException
    {
    	try
    	{
    		this.checkValidity();
    	}
    	catch (SQLException e)
    	{
    		// Every property name in ClientProps is reported as failed with REASON_UNKNOWN,
    		// because nothing was applied.
    		java.util.Map<String, java.sql.ClientInfoStatus> Failed = new java.util.HashMap<String, java.sql.ClientInfoStatus>();
    		for (String szName : ClientProps.stringPropertyNames())
    			Failed.put(szName, java.sql.ClientInfoStatus.REASON_UNKNOWN);
    		throw new SQLClientInfoException(e.getMessage(), Failed, e);
    	}
        // Unlike the single-value overload, this call is skipped when there is no inner
        // connection.
        if (this.m_Con != null)
        	this.m_Con.setClientInfo(ClientProps);
    }

	@Override
    public void setHoldability(int nResultSetHoldability)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.setHoldability(nResultSetHoldability);
    }

	@Override
    public void setReadOnly(boolean readOnly)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.setReadOnly(readOnly);
    }

	@Override
    public Savepoint setSavepoint()
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.setSavepoint();
    }

	@Override
    public Savepoint setSavepoint(String szSavepoint)
        throws SQLException
    {
        this.checkValidity();
        return this.m_Con.setSavepoint(szSavepoint);
    }

	@Override
    public void setTransactionIsolation(int nLevel)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.setTransactionIsolation(nLevel);
    }

	@Override
    public void setTypeMap(Map map)
        throws SQLException
    {
        this.checkValidity();
        this.m_Con.setTypeMap(map);
    }

    /**
     * Called first by every forwarding method, so no call reaches m_Con once the holder is closed
     * or invalid.
     */
    private void checkValidity()
        throws SQLException
    {
        // The closed test comes first: a holder that is both closed and invalidated reports
        // "Connection closed".
        if (this.m_bIsClosed)
        	throw new SQLException("Connection closed");
        if (!this.m_bValid)
        	throw new SQLException("Invalid Connection");

        // While m_bActive is false, every guarded call passes the holder to m_MC.checkIfActive,
        // which may throw; after setActive(true) that call is skipped.
        if (!m_bActive)
        	m_MC.checkIfActive(this);
    }

	/**
	 * Controls only whether checkValidity consults m_MC.checkIfActive.
	 */
	void setActive(boolean bActive)
	{
		m_bActive = bActive;
	}

    /**
     * The holder keeps no listeners of its own; each add and remove method forwards to m_MC, once
     * for connector-style and once for javax.sql listener types.
     */
    void addConnectionEventListener(ConnectionEventListener CEL)
    {
    	this.m_MC.addConnectionEventListener(CEL);
    }

    void removeConnectionEventListener(ConnectionEventListener CEL)
    {
    	this.m_MC.removeConnectionEventListener(CEL);
    }

    void addConnectionEventListener(javax.sql.ConnectionEventListener CEL)
    {
    	this.m_MC.addConnectionEventListener(CEL);
    }

    void removeConnectionEventListener(javax.sql.ConnectionEventListener CEL)
    {
    	this.m_MC.removeConnectionEventListener(CEL);
    }

    void addStatementEventListener(StatementEventListener SEL)
    {
    	this.m_MC.addStatementEventListener(SEL);
    }

    void removeStatementEventListener(StatementEventListener SEL)
    {
    	this.m_MC.removeStatementEventListener(SEL);
    }

    /**
     * Replaced by getConnection when it is null or closed, and by associateConnection.
     */
    private Connection m_Con;
    private TcaManagedConnection m_MC;
    private boolean m_bWrappedAlready;
    /**
     * Set only by close and never reset, so a closed holder cannot be reopened.
     */
    private boolean m_bIsClosed;
    /**
     * Cleared by invalidate and never set back to true.
     */
    private boolean m_bValid;
    private boolean m_bActive;
}
