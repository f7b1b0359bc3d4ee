/**
 * Thread that runs the given form's Query once, off the event thread.
 */
class JDBCTestServer extends Thread
{
   JDBCTest    m_JdbcTest;

   public JDBCTestServer(JDBCTest JdbcTest)
   {
      m_JdbcTest = JdbcTest;
   }

   public void run()
   {
      m_JdbcTest.Query();
   }
}
