package SymeVio;

/**
 * Description: This thread runs the SQL query
 * of the JDBCTest window.
 * */
class JDBCTestServer extends Thread {
    /**
     * This is the window whose Query method the thread runs.
     */
    JDBCTest		m_JdbcTest;				// Hauptfenster

//	-------------------------------------------------------------------
//	Konstruktor
//	-------------------------------------------------------------------
    public JDBCTestServer(JDBCTest JdbcTest)
    {
        m_JdbcTest  = JdbcTest;
    }

//	-------------------------------------------------------------------
//	Ausführen des Threads
//	-------------------------------------------------------------------
    public void run()
    {
        // Runs one query away from the AWT event thread, and the thread then ends.
        m_JdbcTest.Query();
    }
}
