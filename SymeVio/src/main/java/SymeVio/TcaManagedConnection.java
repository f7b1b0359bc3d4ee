package SymeVio;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.sql.ConnectionEvent;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

/**
 * Wraps one physical data source connection, given either as a plain java.sql.Connection or
 * through a PooledConnection or XAConnection, and hands out TcaConnectionHolder handles to it.
 * Many handles may be registered at once, but at most one is marked active, and the others must
 * pass checkIfActive before they can use the connection.
 */
public class TcaManagedConnection implements ManagedConnection
{

        // no pooled connection
        private static final int ISNOTAPOOLEDCONNECTION = 0;
        // pooled connection
        private static final int ISPOOLEDCONNECTION = 1;
        // XA Connection
        private static final int ISXACONNECTION = 2;


        /**
         * Only destroy sets this, and nothing here clears it again. Together with m_bIsUsable it
         * decides whether checkIfValid lets a call through.
         */
        private boolean             m_bIsDestroyed;
        /**
         * Cleared by connectionErrorOccurred, and nothing here sets it back to true.
         */
        private boolean             m_bIsUsable;
        /**
         * One of the three IS constants, fixed once by the constructor from the runtime type of
         * the PooledConnection argument.
         */
        private int                 m_nConnectionType;
        private PooledConnection    m_PooledCon;
        /**
         * For a plain connection this is the SqlCon passed in. For pooled and XA connections it
         * starts null, is fetched from m_PooledCon by getConnection and is dropped again by
         * cleanup.
         */
        private java.sql.Connection m_ActualCon;
        /**
         * Keys are connector listeners, javax.sql listeners and statement listeners, all in one
         * table. The value is only a placeholder, so registering the same listener twice keeps a
         * single entry.
         */
        private Hashtable           m_ListenersTable;
        /**
         * Keys are the handles currently owned by this instance, and the values are placeholders.
         */
        private Hashtable           m_ConnectionHandles;
        private PrintWriter         m_LogWriter;
        PasswordCredential          m_PC;
        private ManagedConnectionFactory    m_MCF;
        private XAResource                  m_Xar;
        /**
         * The one handle allowed to use the physical connection. When it is null, the next handle
         * that calls checkIfActive takes the slot.
         */
        public  TcaConnectionHolder         m_ActiveConnectionHandle;


        /**
         *  Create a new ManagedConnection object belonging to the ManagedConnection Factory
         *  specified by MCF, which contains the physical connection SqlCon, and which uses
         *  PC to check for connection security.
         */
        public TcaManagedConnection ( PooledConnection PooledCon,
                                      java.sql.Connection SqlCon, PasswordCredential PC,
                                      TcaManagedConnectionFactory MCF ) throws ResourceException
        {
                String szMsg;

                szMsg = "TcaManagedConnection(";
                szMsg += PooledCon;
                szMsg += ", " + SqlCon;
                szMsg += ", " + PC;
                szMsg += ", " + MCF;
                szMsg += ")";

                StaticTrace.Traceln ( szMsg );

                m_bIsDestroyed           = false;
                m_bIsUsable              = true;
                m_nConnectionType        = ISNOTAPOOLEDCONNECTION;
                m_PooledCon              = null;
                m_ActualCon              = null;
                m_MCF                    = null;
                m_Xar                    = null;

                // Check if the connection is ill-formed (i.e. has no physical connection attached to it )
                if ( PooledCon == null  && SqlCon == null )
                {
                    StaticTrace.Traceln( "Connection object cannot be null" );
                    throw new ResourceException ( "Connection object cannot be null" );
                }

                // An XAConnection is also a PooledConnection, so the type must be known before
                // deciding which argument supplies the physical connection.
                m_nConnectionType = getConnectionType ( PooledCon );

                // Estabish the connection.

                if ( m_nConnectionType != ISXACONNECTION && m_nConnectionType != ISPOOLEDCONNECTION )
                {
                    // Pooled and XA instances ignore SqlCon, and their physical connection is
                    // obtained on first use in getConnection.
                    m_ActualCon = SqlCon;
                }

                m_PooledCon = PooledCon;

                // Initialise the hashtable that stores the list of listeners

                m_ListenersTable = new Hashtable ();

                // Initialise the hashtable that stores the list of connection handles

                m_ConnectionHandles = new Hashtable ();

                m_PC  = PC;

                m_MCF = MCF;


                // A credential must belong to the same factory that creates this instance. A null
                // credential skips the check.
                if ( m_PC != null && ( !m_MCF.equals ( m_PC.getManagedConnectionFactory () ) ))
                {

                    StaticTrace.Traceln ( "The ManagedConnectionFactory that has created this " +
                                          "ManagedConnection is not the same as the " +
                                          "ManagedConnectionFactory returned by the " +
                                          "PasswordCredential for this ManagedConnection" );
                    StaticTrace.Traceln ( "Exception will be thrown." );
                    throw new ResourceException ( "The ManagedConnectionFactory that has created " +
                                                  "this ManagedConnection is not the same as " +
                                                  "the ManagedConnectionFactory returned by the " +
                                                  "PasswordCredential for this ManagedConnection" );

                }

                // MCF is used here even when PC is null, so it must never be null.
                m_LogWriter = m_MCF.getLogWriter ();

                // Initialise the "active" connection handle. Here there is no active connection
                // for the moment.

                m_ActiveConnectionHandle = null;

        }


        /**
         *  Register a ConnectionEventListener with this ManagedConnection instance.
         */
        public void addConnectionEventListener ( ConnectionEventListener CEL )
        {
                try {
                        if ( m_LogWriter != null )
                            m_LogWriter.println ( "ManagedConnection::addConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
                        StaticTrace.Traceln ( "TcaManagedConnection::addConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
                        // Hashtable rejects a null key with a NullPointerException, and the catch
                        // turns that into a silent no-op. The same catch makes registration do
                        // nothing once destroy has set the table to null.
                        m_ListenersTable.put ( CEL, "" );
                } catch ( NullPointerException npe ) {
                }
        }


        public void addConnectionEventListener ( javax.sql.ConnectionEventListener CEL )
        {
                try {
                        if ( m_LogWriter != null )
                            m_LogWriter.println ( "ManagedConnection::addConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
                        StaticTrace.Traceln ( "TcaManagedConnection::addConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
                        // This uses the same null handling as the connector variant. Both kinds
                        // share one table, and connectionClosed tells them apart by type.
                        m_ListenersTable.put ( CEL, "" );
                } catch ( NullPointerException npe ) {
                }
        }


        public void addStatementEventListener ( StatementEventListener SEL ) {
                try
                {
                    if ( m_LogWriter != null )
                        m_LogWriter.println ( "ManagedConnection::addStatementEventListener(" +
                                              (SEL==null?"null":SEL.toString()) + ")" );
                    m_ListenersTable.put ( SEL, "" );
                }
                catch ( NullPointerException npe )
                {
                }
        }

        /**
         *  Move the given connection handle from its current owner to this ManagedConnection
         *  and make it the active handle.
         */
        public void associateConnection ( Object con ) throws ResourceException
        {


                if ( m_LogWriter != null )
                    m_LogWriter.println ( "ManagedConnection::associateConnection(" + (con==null?"null":con.toString()) + ")" );
                StaticTrace.Traceln ( "TcaManagedConnection::associateConnection("+ (con==null?"null":con.toString()) + ")" );

                checkIfValid ();

                if ( con == null )
                {
                    throw new ResourceException ( "Connection handle cannot be null" );
                }

                // Only TcaConnectionHolder handles are accepted, and any other object fails this
                // cast with a ClassCastException.
                TcaConnectionHolder ch = ( TcaConnectionHolder ) con;
                // The handle leaves its previous owner before it is added here. When that owner is
                // this instance, the remove and put still leave it registered once.
                TcaManagedConnection mc = ch.getManagedConnection ();

                // Dissociate the connection handle ch from the ManagedConnection that is the current owner.
                mc.m_ConnectionHandles.remove ( ch );
                if ( mc.m_ActiveConnectionHandle == ch ) mc.m_ActiveConnectionHandle = null;
                // Associate ch with the calling ManagedConnection.
                try {
                    m_ConnectionHandles.put ( ch, "" );
                } catch ( NullPointerException npe ) {
                }

                // The handle is repointed at this instance's physical connection. For a pooled or
                // XA instance this reference is null until getConnection has fetched it.
                ch.associateConnection ( (Connection)m_ActualCon, this );

                // We now want to have exactly one active connection handle that accesses the physical connection.
                if ( m_ActiveConnectionHandle != null ) m_ActiveConnectionHandle.setActive (false);
                // The previously active handle is switched off first, so at most one handle is
                // ever active.
                ch.setActive ( true );
                m_ActiveConnectionHandle = ch;
        }

        /**
          * Clean up the connection. This method is used to invalidate all the non-tidy connections
          * that have not been already explicitly closed, and it is basically a programmatic way of
          * closing all the non-tidy connections that have been explicitly associated with this
          * ManagedConnection instance. The physical connection is not physically destroyed; just
          * a cleanup is performed so that the ManagedConnection can be safely put in the pool.
          */
        public void cleanup () throws ResourceException
        {


            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::cleanup()" );
            StaticTrace.Traceln ( "TcaManagedConnection::cleanup()" );

            checkIfValid ();

            // Invalidate all existing connection handles.

            if ( m_ConnectionHandles.size () != 0 )
            {
                // Invalidated handles are also removed from the table, so the instance goes back
                // to the pool owning none.
                invalidateAllConnectionHandles ();
            }

            // Reset the state of the physical connection and free the resources
            // still associated with it.

            if ( m_nConnectionType == ISXACONNECTION || m_nConnectionType == ISPOOLEDCONNECTION )
            {
                // For pooled and XA instances m_ActualCon is the logical connection from the
                // PooledConnection. Closing it releases only that connection, and the
                // PooledConnection stays open. A failed close still drops the reference, so the
                // next getConnection fetches a fresh one. A plain connection is left open.
                try {
                    if ( m_ActualCon != null && !m_ActualCon.isClosed() )
                        m_ActualCon.close ();
                    m_ActualCon = null;

                } catch (SQLException sqlexception){
                    m_ActualCon = null;
                }
            }

            // No handle is active after cleanup, so the next getConnection or checkIfActive sets
            // one.
            m_ActiveConnectionHandle = null;
        }

        /**
         *  Invalidate all the connections that have been associated with this ManagedConnection
         *  instance  but that have not been explicitly closed, and remove every association with
         *  this ManagedConnection.
         *  Each connection handle is an instance of the TcaConnectionHolder class, which provides
         *  the calling code with a valid reference to a Connection object that points to the
         *  data source connection.
         *  Note that once a connection handle is invalidated, the associated Connection object
         *  can no longer be usable, and an exception is thrown if you attempt to call any method
         *  on the Connection that links it to the data source.
         */
        private void invalidateAllConnectionHandles () throws ResourceException
        {

            if ( m_LogWriter != null )
               m_LogWriter.println ( "ManagedConnection::invalidateAllConnectionHandles()" );
            StaticTrace.Traceln ( "TcaManagedConnection::invalidateAllConnectionHandles()" );

            Set handles = m_ConnectionHandles.keySet ();
            Iterator iter = handles.iterator ();
            try {
                while ( iter.hasNext () ) {
                    // Every handle is invalidated before the table is cleared in one step after
                    // the loop.
                    TcaConnectionHolder ch = ( TcaConnectionHolder ) iter.next ();
                    ch.invalidate ();
                }
            } catch ( NoSuchElementException nsee ) {
                throw new ResourceException ( "Could not find the connection handle: " + nsee.getMessage () );
            }

            m_ConnectionHandles.clear ();

        }

        /**
         * Direct request to destroy the physical connection
         */
        public void destroy () throws ResourceException
        {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::destroy()" );
            StaticTrace.Traceln ( "TcaManagedConnection::destroy()" );

            if ( m_ConnectionHandles.size () != 0 ) {
                invalidateAllConnectionHandles ();
            }


            try {
                // Pooled and XA instances close the PooledConnection itself, which ends the
                // physical connection. Plain instances close the connection they were given.
                if ( m_nConnectionType == ISXACONNECTION || m_nConnectionType == ISPOOLEDCONNECTION ) {
                    m_PooledCon.close ();
                    m_PooledCon = null;
                    m_ActualCon = null;

                } else {
                    m_ActualCon.close ();
                    m_ActualCon = null;
                }

            } catch ( SQLException sqle ) {
                // The instance is marked destroyed even when close fails, so every later
                // checkIfValid call throws.
                m_bIsDestroyed = true;
                m_ListenersTable = null;

                m_PC = null;
                m_ConnectionHandles = null;
                throw new ResourceException ( "The following exception has occured during destroy: " + sqle.getMessage () );
            }

            // This is the same teardown as the failure path. From here on checkIfValid rejects
            // every call.
            m_bIsDestroyed = true;
            m_ListenersTable = null;

            m_PC = null;
            m_ConnectionHandles = null;

            }

        /**
         *  Creates a new connection handle for the underlying physical connection represented
         *  by the ManagedConnection instance.
         *  This method is called by an application server and returns a connection.
         *  For a pooled or XA connection the physical connection is obtained from the
         *  PooledConnection the first time it is needed.
         */
        public Object getConnection ( Subject subject, ConnectionRequestInfo info ) throws ResourceException
        {


            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getConnection(" + (subject==null?"null":subject.toString ()) + ", " + (info==null?"null":info.toString ()) + ")" );
            StaticTrace.Traceln ( "TcaManagedConnection::getConnection(" + (subject==null?"null":subject.toString ()) + ", " + (info==null?"null":info.toString ()) + ")" );
            StaticTrace.TraceStack ( "TcaManagedConnection::getConnection Stack" );

            checkIfValid ();

            // Only a TcaConnectionRequestInfo or null is accepted here, and any other
            // ConnectionRequestInfo fails this cast.
            TcaConnectionRequestInfo cxRequestInfo = ( TcaConnectionRequestInfo ) info;

            PasswordCredential  pc = TcaSecurityUtils.getPasswordCredential ( m_MCF, subject, info );

            StaticTrace.Traceln ( "  m_nConnectionType = " + m_nConnectionType );

            if ( m_nConnectionType == ISXACONNECTION || m_nConnectionType == ISPOOLEDCONNECTION )
            {
                if ( m_nConnectionType == ISXACONNECTION )
                {
                    StaticTrace.Traceln ( "    XACONNECTION" );
                }
                else if ( m_nConnectionType == ISPOOLEDCONNECTION )
                {
                    StaticTrace.Traceln ( "    POOLEDCONNECTION" );
                }
                try {
                        // The physical connection is fetched once and shared by every handle until
                        // cleanup clears it.
                        if ( m_ActualCon == null )
                            m_ActualCon = m_PooledCon.getConnection ();
                    }
                        catch ( SQLException sqle )
                        {
                            StaticTrace.Traceln ( "      SQLException caught: " + sqle.toString () );
                            sqle.printStackTrace();
                            // The SQLException is rethrown as a ResourceException carrying only
                            // its message.
                            throw new ResourceException ( sqle.getMessage () );
                        }
            }

            // To allow the connection handle to access the ManagedConnection that owns it.
            TcaConnectionHolder connHolderObject = null;
            try {
                    connHolderObject = new TcaConnectionHolder ( (Connection)m_ActualCon, this );
                }
                catch ( SQLException sqle )
                {
                    // A replacement for a closed connection could not be opened: reported as above.
                    throw new ResourceException ( sqle.getMessage () );
                }

            try {
                    // Every handle is recorded so that cleanup and destroy can later invalidate
                    // it.
                    m_ConnectionHandles.put (connHolderObject, "");
            } catch ( NullPointerException npe )
            {
                StaticTrace.Traceln ( "      Exception caught: " + npe.toString () );
            }

            // A newly created handle always takes the active slot from the previous one.
            if ( m_ActiveConnectionHandle != null ) m_ActiveConnectionHandle.setActive (false);
            connHolderObject.setActive (true);
            m_ActiveConnectionHandle = connHolderObject;

            StaticTrace.Traceln ( "TcaManagedConnection::getConnection returns: " + connHolderObject  );
            return connHolderObject;
        }

        /**
         *  Return the local transaction LocalTransaction (specific for this ManagedConnection
         *  instance ).
         */
        public LocalTransaction getLocalTransaction () throws ResourceException {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getLocalTransaction()" );
            StaticTrace.Traceln ( "TcaManagedConnection::getLocalTransaction()" );

            checkIfValid ();
            return new TcaLocalTransaction ( this );
        }

        /**
         *  Return the log writer for this ManagedConnection
         */
        public PrintWriter getLogWriter () throws ResourceException
        {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getLogWriter()" );
            StaticTrace.Traceln ( "TcaManagedConnection::getLogWriter()" );

            checkIfValid ();
            return m_LogWriter;
        }

        /**
         *  Return the ManagedConnectionMetaData associated with this ManagedConnection instance.
         */
        public ManagedConnectionMetaData getMetaData () throws ResourceException
        {
            if ( m_LogWriter != null )
            m_LogWriter.println ( "ManagedConnection::getMetaData()" );
            StaticTrace.Traceln ( "TcaManagedConnection::getMetaData()" );

            checkIfValid ();
            return new TcaManagedConnectionMetaData ( this );
        }

        /**
         *  Return an XAResource. In the case of a non XA connection, an exception is thrown
         */
        public XAResource getXAResource () throws ResourceException
        {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getXAResource()" );
            StaticTrace.Traceln ( "TcaManagedConnection::getXAResource()" );

            checkIfValid ();

            if ( m_nConnectionType == ISXACONNECTION )
            {
                try {
                    // The XAResource is fetched once, and later calls return the same instance.
                    if ( m_Xar == null ) m_Xar= ((XAConnection)m_PooledCon).getXAResource ();
                    return m_Xar;
                } catch ( SQLException sqle )
                {
                    throw new ResourceException ( sqle.getMessage () );
                }
            } else {
                StaticTrace.Traceln ( "  Cannot get an XAResource from a non XA connection. Exception will be thrown." );
                // NotSupportedException is a ResourceException, so callers of the interface method
                // can catch it as one.
                throw new NotSupportedException ( "Cannot get an XAResource from a non XA connection" );
            }
        }

        /**
         *  Remove the specified connection event listener
         */
        public void removeConnectionEventListener ( ConnectionEventListener CEL )
        {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::removeConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
            StaticTrace.Traceln ( "TcaManagedConnection::removeConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
            m_ListenersTable.remove ( CEL );
        }

        public void removeConnectionEventListener ( javax.sql.ConnectionEventListener CEL )
        {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::removeConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
            StaticTrace.Traceln ( "TcaManagedConnection::removeConnectionEventListener(" + (CEL==null?"null":CEL.toString ()) + ")" );
            m_ListenersTable.remove ( CEL );
        }

        public void removeStatementEventListener ( StatementEventListener SEL ) {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::removeStatementEventListener(" + (SEL==null?"null":SEL.toString ()) + ")" );
            m_ListenersTable.remove ( SEL );
        }

        /**
         * Associates an output stream with the external log writer shipped to this ManagedConnection by
         * its managed connection factory.
         */
        public void setLogWriter ( PrintWriter out ) throws ResourceException {
            // Passing null turns logging off, because every log call here is guarded by a null
            // check. The writer cannot be changed once the instance is destroyed or unusable.
            checkIfValid ();
            m_LogWriter = out;
        }

        /**
         *  Return an integer value that indicates whether or not a Pooled Connection or XA
         *  Connection is being used to get a physical connection to the data source.
         */
        private int getConnectionType ( PooledConnection PooledCon )
        {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getConnectionType(" + (PooledCon==null?"null":PooledCon.toString ()) + ")" );
            StaticTrace.Traceln ( "TcaManagedConnection::getConnectionType(" + (PooledCon==null?"null":PooledCon.toString ()) + ")" );

            // A null PooledConnection means a plain java.sql.Connection was supplied.
            if ( PooledCon == null )
                return ISNOTAPOOLEDCONNECTION;
            // Every XAConnection is also a PooledConnection, so only the XAConnection test can
            // tell the two apart.
            return ( !( PooledCon instanceof XAConnection ) ? ISPOOLEDCONNECTION : ISXACONNECTION );
        }

        /**
         *  Return the ManagedConnectionFactory instance which has created this ManagedConnection.
         */
        TcaManagedConnectionFactory getManagedConnectionFactory () {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getManagedConnectionFactory()" );
            StaticTrace.Traceln ( "TcaManagedConnection::getManagedConnectionFactory()" );
            return ( TcaManagedConnectionFactory ) m_MCF;
        }

        /**
         *  Return the physical connection ManagedConnection
         */
        java.sql.Connection getActualConnection () {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getActualConnection()" );
            StaticTrace.Traceln ( "TcaManagedConnection::getActualConnection()" );
            return m_ActualCon;
        }

        /**
         * Return the PasswordCredential (including the user and password information) that was used
         * to get the physical connection encapsulated by this ManagedConnection instance
         */
        PasswordCredential getPasswordCredential () {
            if ( m_LogWriter != null )
                m_LogWriter.println ( "ManagedConnection::getPasswordCredential()" );
            StaticTrace.Traceln ( "TcaManagedConnection::getPasswordCredential()" );
            return m_PC;
        }

        /**
         *  Check if the underlying physical connection encapsulated by this ManagedConnection
         *  instance has been destroyed or is in a state that prevents it from
         *  functioning properly (for example, due to fatal error )
         */
        private void checkIfValid () throws ResourceException
        {
            // Either a destroy or a reported connection error makes the instance refuse all
            // further work.
            if ( m_bIsDestroyed || ( !m_bIsUsable ) )
            {
                StaticTrace.Traceln ( "TcaManagedConnection::checkIfValid(): This ManagedConnection is not valid as the physical connection is not usable." );
                throw new ResourceException ( "This ManagedConnection is not valid as the physical connection is not usable." );
            }
        }

        /**
         * This method is called when a connection is closed and notifies all the connection
         * event listeners that the current connection has been closed. This method is called
         * by the TcaConnectionHolder object that wraps the underlying connection to the data
         * source.
         */
        synchronized void connectionClosed ( Exception e, TcaConnectionHolder connHolderObject ) throws SQLException
        {

             // The handle is invalidated, removed and freed from the active slot before any
             // listener is notified.
             StaticTrace.Traceln ( "TcaManagedConnection::connectionClosed()" );

            // Invalidate the passed connection handle

            connHolderObject.invalidate ();


            // Dissociate the closed connection handle from the ManagedConnection

            m_ConnectionHandles.remove ( connHolderObject );

            // Freeing the slot lets another handle become active through checkIfActive.
            if ( m_ActiveConnectionHandle == connHolderObject )
            {
                m_ActiveConnectionHandle = null;
            }

            // The actual physical connection is not closed, as it is returned to the pool.

            try {
                Set listeners = m_ListenersTable.keySet ();
                Iterator iter = listeners.iterator ();
                while ( iter.hasNext () ) {
                    Object obj = iter.next ();
                    // javax.sql listeners expect a PooledConnection as the event source. Connector
                    // listeners receive this instance and the closed handle, and statement
                    // listeners are not notified here.
                    if ( obj instanceof javax.sql.ConnectionEventListener ) {
                        javax.sql.ConnectionEventListener CEL = ( javax.sql.ConnectionEventListener ) obj;
                        ConnectionEvent ce = null;
                        // A plain connection has no PooledConnection, so one wrapping a new handle
                        // is created on first need and kept. m_nConnectionType stays unchanged, so
                        // destroy still closes m_ActualCon.
                        if ( m_PooledCon == null )
                            m_PooledCon = (PooledConnection)new TcaPooledConnectionHolder ( new TcaConnectionHolder ( (Connection)m_ActualCon, this ) );
                        // For these listeners a non-null e must be an SQLException, or this cast
                        // throws a ClassCastException.
                        ce = ( e != null ) ? new ConnectionEvent ( m_PooledCon, (SQLException)e ) : new ConnectionEvent ( m_PooledCon );
                        CEL.connectionClosed ( ce );
                    } else if ( obj instanceof ConnectionEventListener ) {
                        ConnectionEventListener CEL = ( ConnectionEventListener ) obj;
                        javax.resource.spi.ConnectionEvent ce = null;
                        ce = ( e != null ) ? new javax.resource.spi.ConnectionEvent ( this, javax.resource.spi.ConnectionEvent.CONNECTION_CLOSED, e ) : new javax.resource.spi.ConnectionEvent ( this, javax.resource.spi.ConnectionEvent.CONNECTION_CLOSED );
                        // Tell the listener which handle was closed.
                        ce.setConnectionHandle ( connHolderObject );
                        CEL.connectionClosed ( ce );
                    }
                }
            }
            catch ( NoSuchElementException nsee )
            {
            }
        }
        /**
         *  Notify all the registered connection listeners that an error has occurred
         *  and mark the physical connection as no longer usable.
         */
        synchronized void connectionErrorOccurred ( Exception e, TcaConnectionHolder connHolderObject )
        {
            StaticTrace.Traceln ( "TcaManagedConnection::connectionErrorOccurred()" );

            // The physical connection is considered broken from now on.
            m_bIsUsable = false;

            Set listeners = m_ListenersTable.keySet ();
            Iterator iter = listeners.iterator ();
            while ( iter.hasNext () )
            {
                try {
                        Object obj = iter.next ();
                        if ( !( obj instanceof ConnectionEventListener ) ) continue;
                        ConnectionEventListener CEL = ( ConnectionEventListener ) obj;
                        javax.resource.spi.ConnectionEvent ce = null;
                        ce = ( e != null ) ? new javax.resource.spi.ConnectionEvent ( this, javax.resource.spi.ConnectionEvent.CONNECTION_ERROR_OCCURRED, e ) : new javax.resource.spi.ConnectionEvent ( this, javax.resource.spi.ConnectionEvent.CONNECTION_ERROR_OCCURRED );
                        // The event names the failing handle when one is given. The XA start and
                        // end paths pass null.
                        if ( connHolderObject != null ) ce.setConnectionHandle ( connHolderObject );
                        CEL.connectionErrorOccurred ( ce );
                }
                catch ( NoSuchElementException nee ) {
                }
            }
        }

        /**
         *  Notify the start of the transaction who owns the underlying physical connection.
         */
        synchronized void localTransactionStarted ()
        {
            StaticTrace.Traceln ( "TcaManagedConnection::localTransactionStarted()" );

            Set listeners = m_ListenersTable.keySet ();
            Iterator iter = listeners.iterator ();
            while ( iter.hasNext () )
            {
                try {
                        Object obj = iter.next ();
                        if ( !( obj instanceof ConnectionEventListener ) ) continue;
                        ConnectionEventListener CEL = ( ConnectionEventListener ) obj;
                        javax.resource.spi.ConnectionEvent ce = new javax.resource.spi.ConnectionEvent ( this, javax.resource.spi.ConnectionEvent.LOCAL_TRANSACTION_STARTED );
                        CEL.localTransactionStarted ( ce );
                      }
                catch ( NoSuchElementException nsee ) {
                      }
            }
        }


        /**
         *  Notify the commit of the transaction who owns the underlying physical connection.
         */
        synchronized void localTransactionCommitted () {
            StaticTrace.Traceln ( "TcaManagedConnection::localTransactionCommitted()" );

            Set listeners = m_ListenersTable.keySet ();
            Iterator iter = listeners.iterator ();
            while ( iter.hasNext () )
            {
                try {
                        Object obj = iter.next ();
                        if ( !( obj instanceof ConnectionEventListener ) ) continue;
                        ConnectionEventListener CEL = ( ConnectionEventListener ) obj;
                        javax.resource.spi.ConnectionEvent ce = new javax.resource.spi.ConnectionEvent ( this, javax.resource.spi.ConnectionEvent.LOCAL_TRANSACTION_COMMITTED );
                        CEL.localTransactionCommitted ( ce );
                      }
                catch ( NoSuchElementException nsee ) {
                      }
              }
        }

        /**
         *  Notify the rollback of the transaction who owns the underlying physical connection.
         */
        synchronized void localTransactionRolledback () {
            StaticTrace.Traceln ( "TcaManagedConnection::localTransactionRolledback()" );

            Set listeners = m_ListenersTable.keySet ();
            Iterator iter = listeners.iterator ();
            while ( iter.hasNext () )
            {
                try {
                        Object obj = iter.next ();
                        if ( !( obj instanceof ConnectionEventListener ) ) continue;
                        ConnectionEventListener CEL = ( ConnectionEventListener ) obj;
                        javax.resource.spi.ConnectionEvent ce = new javax.resource.spi.ConnectionEvent ( this, javax.resource.spi.ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK );
                        CEL.localTransactionRolledback ( ce );
                      }
                catch ( NoSuchElementException nsee ) {
                      }
             }
        }

        /**
         *  Disable auto commit on the physical connection when an XA transaction starts.
         */
        synchronized void XAStartOccurred ()
        {
            StaticTrace.Traceln ( "TcaManagedConnection::XAStartOccurred()" );

            try
            {
                // Auto commit is switched off so that the XA transaction, not each statement,
                // decides when work is committed.
                m_ActualCon.setAutoCommit ( false );
            }
            catch ( Exception e )
            {
                e.printStackTrace ();
                // A failure is reported as a connection error with no handle attached.
                connectionErrorOccurred ( e, null );
            }
        }

        /**
         *  Re-enable auto commit on the physical connection when an XA transaction ends.
         */
        synchronized void XAEndOccurred ()
        {
            StaticTrace.Traceln ( "TcaManagedConnection::XAEndOccurred()" );

             try
             {
                 // Auto commit is restored so the connection behaves as a plain one again once the
                 // XA transaction ends.
                 m_ActualCon.setAutoCommit ( true );
             }
             catch ( Exception e )
             {
                 e.printStackTrace ();
                 connectionErrorOccurred ( e, null );
             }
        }

        /**
         *  Make the given handle the active one if none is active, or fail if another
         *  handle is currently active or the physical connection is unusable.
         */
        synchronized void checkIfActive ( TcaConnectionHolder ch ) throws SQLException
        {
            // A destroyed or unusable connection rejects every handle, including the one already
            // active.
            if ( !m_bIsDestroyed && m_bIsUsable )
            {
                // The first handle to ask claims a free slot. Asking again with the same handle
                // succeeds with no change.
                if ( m_ActiveConnectionHandle == null )
                {
                    m_ActiveConnectionHandle = ch;
                    ch.setActive ( true );
                } else {
                    if ( m_ActiveConnectionHandle != ch )
                    {
                        throw new SQLException ( "The connection handle cannot be used as another connection is currently active" );
                    }
                }
            } else {
                throw new SQLException ( "The physical connection is not usable" );
            }
        }
}
