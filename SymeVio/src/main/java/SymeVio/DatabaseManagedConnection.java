/*
 * Registers a listener on the given pooled connection when constructed. The listener prints an
 * empty line when that connection is closed and ignores error events.
 */
package SymeVio;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

class DatabaseManagedConnection {

	public DatabaseManagedConnection ( PooledConnection pcon)
		{
		ConnectionEventListener cel = new DatabaseConnectionEventListener();
		pcon.addConnectionEventListener(cel);
		}

	class DatabaseConnectionEventListener implements ConnectionEventListener  {
		public DatabaseConnectionEventListener() {};
		public void connectionClosed(ConnectionEvent event) {
			System.out.println("");
			}
		public void connectionErrorOccurred (ConnectionEvent event)	{}
			}

	}
