package SymeVio;

/**
 * Description: Wird nur verwendet um eine Verbindung über einen Thread zu
 * kreieren.
 *
 * Only used to create a connection via a thread.
 * */
class JdbcApiThread extends Thread {
	JdbcApi		m_JdbcApi;				// Hauptfenster


//	-------------------------------------------------------------------
//	Konstruktor
//	-------------------------------------------------------------------
	public JdbcApiThread(JdbcApi Jdbcapi)
	{
		m_JdbcApi  = Jdbcapi;
	}


//	-------------------------------------------------------------------
//	Ausführen des Threads
//	-------------------------------------------------------------------
	public void run()
	{
		// The connection is created on this thread so the caller does not wait. A null result
		// means creation failed.
		m_JdbcApi.m_Con = m_JdbcApi.CreateConnection();
		// Metadata, statement and transaction menus are enabled only once a connection exists.
		// Create is disabled so that a second connection cannot be opened from the menu.
		if (m_JdbcApi.m_Con != null)
		{
			// DatabaseMetaDataDialog aktivieren
			m_JdbcApi.m_MenuDatabaseMetaData.setEnabled(true);

			// Statement aktivieren
			m_JdbcApi.m_MenuStatement.setEnabled(true);

			// Prepare Statement aktivieren
			m_JdbcApi.m_MenuPrepareStatement.setEnabled(true);

			m_JdbcApi.m_mItemConnectionCreate.setEnabled(false);
			m_JdbcApi.m_mItemConnectionClose.setEnabled(true);
			m_JdbcApi.m_mItemConnectionTransaction.setEnabled(true);
			m_JdbcApi.SetTextln("Connection " + m_JdbcApi.m_Con + " created.");
		}
		else
			m_JdbcApi.SetTextln("Connection NOT created.");
	}
}
