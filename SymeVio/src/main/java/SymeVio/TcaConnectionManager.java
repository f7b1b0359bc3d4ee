/*
 * Allocates connection handles without pooling: each request makes the factory create a new
 * managed connection, with a null Subject, and returns that connection's handle.
 */
package SymeVio;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

public class TcaConnectionManager implements ConnectionManager
{
    public TcaConnectionManager()
    {
    	StaticTrace.Traceln("TcaConnectionManager()");
    }

    @Override
    public Object allocateConnection(ManagedConnectionFactory MCF, ConnectionRequestInfo info)
        throws ResourceException
    {
    	StaticTrace.Traceln("TcaConnectionManager.allocateConnection(".concat((MCF == null) ? "null" : MCF.toString()).concat(", ").concat((info == null) ? "null" : info.toString()).concat(")"));
        // The cast requires the factory to produce TcaManagedConnection instances.
        TcaManagedConnection mc = (TcaManagedConnection)MCF.createManagedConnection(null, info);
        return mc.getConnection(null, info);
    }
}
