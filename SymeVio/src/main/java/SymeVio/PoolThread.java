package SymeVio;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
* This class implements the housekeeping thread.
*/

class PoolThread implements Runnable {
	private JdbcDriver m_Driver;
	private long m_lCheckInterval;

	/**
	* Constructs a <code>PoolThread</code>-Object.
	*
	* @param driver  The JdbcDriver.
	* @param lCheckInterval  Interval for the check task in milliseconds.
	*/
	public PoolThread(JdbcDriver driver, long lCheckInterval) {
		m_Driver = driver;
		m_lCheckInterval = lCheckInterval;
	}

	/**
	* Performs the housekeeping tasks:<br>
	* - Writes out the unused connections<br>
	* - Closes connections whose maximum lifetime has run out.<br>
	* Ends when no unused connections are left.
	*/
	public void run() {

		Vector vUnusedConnections;
		Enumeration e;
		Connection Con;
		boolean bWrite;

		m_Driver.WriteTraceln("Start of PoolThread.");
		bWrite = false;
		// The sleep comes before each check, so the first check is one interval after start; only
		// an empty unused list ends the loop.
		while(true) {
			// The thread falls asleep.
			try {
				Thread.currentThread();
				Thread.sleep(m_lCheckInterval);
			}
			catch (InterruptedException ie) {
				// An interrupt only wakes the thread early; the check below still runs and the
				// loop goes on.
				m_Driver.WriteTraceln("PoolThread interrupted.");
			}
			vUnusedConnections = m_Driver.GetUnusedConnections();
			if (vUnusedConnections.size() == 0) {
				m_Driver.ResetPoolThread();
				m_Driver.WriteTraceln("End of PoolThread.");
				return;
			}
			else {
				bWrite = true;
			}
			e = vUnusedConnections.elements();
			while(e.hasMoreElements()) {
				Con = (Connection)e.nextElement();
				// -------------------------------------------
				// Write out name of every unused DB Connection.
				// -------------------------------------------
				if (bWrite) {
					m_Driver.WriteTraceln("PoolThread: Open connections: ");
					bWrite = false;
				}
				m_Driver.WriteTraceln("  " + Con.m_szId);
				// -------------------------------------------
				// Close connection if it isn't intentionally closed before.
				// -------------------------------------------
				try {
					// Skipped are connections closed while outside the pool and those still within
					// their lifetime: a last access at 1000 ms with a 5000 ms lifetime is kept
					// until the clock passes 6000.
					if((Con.isClosed() && !Con.m_bInPool) ||
					    Con.m_lLastAccess + Con.m_lMaxLifeTime >= System.currentTimeMillis()) {
						continue;
					}
					// ---------------------------------------------
					// Here begins the code when lifetime is out.
					// ---------------------------------------------
                    Con.m_lMaxLifeTime = 0;
                    // ---------------------------------------------
					Con.close();
				}
				// -------------------------------------------
				// Trap SQLException to prevent stopping of the PoolThread.
				// -------------------------------------------
				catch (SQLException SQLEx){
					// Catching per connection lets the remaining connections and later passes
					// still run.
					SQLEx.printStackTrace();
					m_Driver.WriteTraceln("SQLException caught: " + SQLEx.toString());
				}
			}
		}
	}
}
