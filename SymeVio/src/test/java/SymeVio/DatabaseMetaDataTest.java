package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The catalog queries go to the host on the exit slot too, where the licence check refuses the
 * session (one try, no wait); the driver's dialogs are closed here.
 */
class DatabaseMetaDataTest
{
  private Connection m_Con;
  private DialogWatcher m_Closer = new DialogWatcher();

  @BeforeEach
  void connect() throws Exception
  {
    Properties Info = new Properties();
    Info.put("maxReconnects", "1");
    Info.put("initialTimeout", "0");
    Class.forName("SymeVio.JdbcDriver");
    m_Con = (Connection) DriverManager.getConnection("jdbc:SYMEVIO /S:exitclass2", Info);
    m_Closer.start();
  }

  @AfterEach
  void close() throws Exception
  {
    m_Closer.interrupt();
    m_Con.close();
  }

  @Test
  void primaryKeysOfTheSqlTypeSendNoQuery() throws Exception
  {
    Statement st = (Statement) m_Con.createStatement();
    DataReturn DR = m_Con.m_Sql.SQLPrimaryKeys(st, null, null, "T");
    assertEquals(0, DR.nError);
    assertNull(DR.Obj);
    assertTrue(m_Closer.m_Seen.isEmpty(), m_Closer.m_Seen.toString());
  }

  @Test
  void versionColumnsWithoutASchemaLookInEveryCreator() throws Exception
  {
    for (char cType : new char[] { 2, 3 })
    {
      Statement st = (Statement) m_Con.createStatement();
      st.m_Stmt.stm_connection.dbc_Type = cType;    // as with /D:DB2 and /D:SQLDS
      assertThrows(SQLException.class, () -> m_Con.m_Sql.SQLVersionColumns(st, null, null, "T"));
      assertTrue(st.m_Stmt.stm_command.contains("NAME='T'"), st.m_Stmt.stm_command);
      assertFalse(st.m_Stmt.stm_command.contains("CREATOR='"), st.m_Stmt.stm_command);
    }
  }
}
