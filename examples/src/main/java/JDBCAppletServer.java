/**
 * Runs the applet's Query once on its own thread for each Ok.
 */
class JDBCAppletServer extends Thread
{
	JDBCApplet         m_JdbcApplet;
	boolean           m_bStop;

	public JDBCAppletServer(JDBCApplet JdbcApplet)
	{
		m_JdbcApplet = JdbcApplet;
	}

	public void run()
	{
		// Run the query of the applet
		m_JdbcApplet.Query();
	}
}
