/*
 * Tests prepared and callable statements without a host by routing every execution into the nested
 * Exit class. Each test connects on slot "exitclass2" and puts Exit in the connection's exit class
 * setting. Close puts the previous setting back. Exit runs the statement through param_replace6000
 * and appends the rewritten SQL to a static list. The tests then compare that text, or read driver
 * internals such as SQLExecDirect, param_filldatabuffer and STMT fields directly. The static list
 * and statement are shared by all tests, so connect clears them first.
 */
package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreparedStatementTest
{
  /**
   * Exit class of these tests: it runs the statement's SQL through the driver's parameter
   * replacement, the one SQLExecDirect uses below host version 7000, and keeps the result.
   */
  public static class Exit implements ExitClassInterface
  {
    /**
     * Static because the test holds no reference to the Exit instance. Each execution appends one
     * entry, so a batch of two plus one execute leaves three entries in order.
     */
    static final List<String> s_vSql = new ArrayList<>();
    /**
     * The last statement the exit received; the first test checks it is the very PreparedStatement
     * that was executed.
     */
    static Statement s_Stmt;

    public ResultSet JdbcExit(Connection Con, Statement Stmt) throws SQLException
    {
      s_Stmt = Stmt;
      // param_replace6000 returns a StmtReturn whose Stmt carries stm_command with each bound
      // marker replaced by its value. Only that command text is kept.
      STMT st = Con.m_Sql.param_replace6000(Stmt.m_Stmt, Stmt.m_Stmt.stm_command, Stmt.m_Stmt.stm_command_len).Stmt;
      s_vSql.add(st.stm_command.trim());
      // Returning null leaves execute without a result set, which the first test checks with
      // assertFalse.
      return null;
    }
  }

  Connection con;
  /**
   * The exit class the ini setting held before the test, written back in close.
   */
  String szExitClass;

  @BeforeEach
  void connect() throws Exception
  {
    Properties Info = new Properties();
    Info.put("SLOT", "exitclass2");
    Class.forName("SymeVio.JdbcDriver");
    con = (Connection) DriverManager.getConnection(Constants.DRIVER_URL, Info);
    assertTrue(con.m_lHostVersion < 7000); // no host: SQLExecDirect takes param_replace6000
    szExitClass = con.m_IniChecker.GetExitClass();
    con.m_IniChecker.PutExitClass(Exit.class.getName());
    // Clearing here keeps one test's SQL out of the next test's last() and list comparisons.
    Exit.s_vSql.clear();
    Exit.s_Stmt = null;
  }

  @AfterEach
  void close() throws Exception
  {
    // Restored before close so the connection's ini setting no longer names the test's Exit class.
    con.m_IniChecker.PutExitClass(szExitClass);
    con.close();
  }

  /**
   * Reads the most recent SQL the exit saw. It throws IndexOutOfBoundsException if nothing has run
   * yet.
   */
  private String last()
  {
    return Exit.s_vSql.get(Exit.s_vSql.size() - 1);
  }

  @Test
  void boundValuesReplaceTheMarkersOfTheStatementTheExitGets() throws Exception
  {
    // The quoted '?' after D is a literal, not a marker, so only four parameters are counted and
    // index 4 binds E.
    PreparedStatement ps = (PreparedStatement) con.prepareStatement("SELECT * FROM T WHERE A = ? AND B = ? AND C = ? AND D = '?' AND E = ?");
    assertEquals(4, ps.getParameterMetaData().getParameterCount());
    ps.setInt(1, 42);
    ps.setString(2, "O'Neil");
    ps.setNull(3, Types.CHAR);
    ps.setBigDecimal(4, new BigDecimal("-12.50"));

    assertFalse(ps.execute());
    assertSame(ps, Exit.s_Stmt);
    // Traced: 42 is inlined bare. "O'Neil" is quoted with its apostrophe doubled. setNull gives
    // the word null. The BigDecimal keeps its scale as -12.50. The literal '?' is left untouched.
    assertEquals("SELECT * FROM T WHERE A = 42 AND B = 'O''Neil' AND C = null AND D = '?' AND E = -12.50", last());
  }

  @Test
  void metaDataBeforeTheStatementHasRunIsDescribedByTheHost() throws Exception
  {
    // The describe goes to the host on the exit slot too, and the licence check refuses each
    // session the driver tries; the driver's dialogs are closed here.
    DialogWatcher Closer = new DialogWatcher();
    // The watcher must run before getMetaData so the driver's dialogs are closed while the
    // reconnect attempts run.
    Closer.start();
    try
    {
      PreparedStatement ps = (PreparedStatement) con.prepareStatement("SELECT A FROM T WHERE B = ?");
      SQLException e = assertThrows(SQLException.class, ps::getMetaData);
      // Three reconnect attempts are made before the driver gives up with this message.
      assertTrue(e.getMessage().endsWith("Attempted reconnect 3 times. Giving up."), e.getMessage());
      assertTrue(Closer.m_Seen.contains("Message    : Invalid licence information."), Closer.m_Seen.toString());
    }
    finally
    {
      // Interrupting in finally stops the watcher even when an assertion fails.
      Closer.interrupt();
    }
  }

  @Test
  void unboundMarkerGives07001AndABadIndexS1002() throws Exception
  {
    PreparedStatement ps = (PreparedStatement) con.prepareStatement("UPDATE T SET A = ? WHERE B = ?");
    ps.setInt(1, 1);
    // SQLExecDirect is called directly while marker 2 has no value, and it reports 07001.
    SQLException e = assertThrows(SQLException.class, () -> con.m_Sql.SQLExecDirect(ps.m_Stmt, ps.m_szSql, -3));
    assertEquals("07001", e.getSQLState());

    // Valid indexes are 1 to the marker count: 0 is below the range and 3 is above the two
    // markers, and both give S1002.
    assertEquals("S1002", assertThrows(SQLException.class, () -> ps.setInt(0, 1)).getSQLState());
    assertEquals("S1002", assertThrows(SQLException.class, () -> ps.setString(3, "x")).getSQLState());
  }

  @Test
  void setObjectConvertsTheTextToTheTargetType() throws Exception
  {
    PreparedStatement ps = (PreparedStatement) con.prepareStatement("INSERT INTO T VALUES(?, ?, ?, ?, ?, ?)");
    ps.setObject(1, "12.50", Types.DECIMAL);
    ps.setObject(2, "2024-01-31", Types.DATE);
    ps.setObject(3, " -7", Types.SMALLINT);
    ps.setObject(4, "2024-01-31 10:11:12.123456", Types.TIMESTAMP);
    ps.setObject(5, "true", Types.BIT);
    ps.setObject(6, "AB", Types.VARBINARY);

    ps.execute();
    // Traced: "12.50" stays a bare decimal. The date text is quoted. " -7" loses its blank. The
    // timestamp's space and colons become a dash and dots. "true" becomes 1. "AB" becomes the hex
    // literal of its two bytes.
    assertEquals("INSERT INTO T VALUES(12.50, '2024-01-31', -7, '2024-01-31-10.11.12.123456', 1, x'4142')", last());
    // Text that cannot convert to the target type is refused when set, with S1009, rather than
    // when run.
    assertEquals("S1009", assertThrows(SQLException.class, () -> ps.setObject(1, "abc", Types.INTEGER)).getSQLState());
  }

  @Test
  void aLongValueStaysAMarkerAndIsCountedOncePerRun() throws Exception
  {
    PreparedStatement ps = (PreparedStatement) con.prepareStatement("INSERT INTO T VALUES(?)");
    ps.m_Stmt.stm_connection.dbc_Type = 2;    // as with /D:DB2; type 7 sends long values as VARCHAR
    ps.setBinaryStream(1, new java.io.ByteArrayInputStream(new byte[] { 1, 2 }));
    ps.execute();
    ps.execute();
    assertEquals("INSERT INTO T VALUES(?)", last());
    // The stream is not inlined, so the marker stays in the SQL. After two runs the bound count is
    // still 1, not 2.
    assertEquals(1, ps.m_Stmt.stm_nBoundParameter);
  }

  @Test
  void aCharValueShorterThanItsPrecisionIsSentPaddedWithBlanks() throws Exception
  {
    // the parameter buffer of the new protocol (host 7000 and up)
    PreparedStatement ps = (PreparedStatement) con.prepareStatement("INSERT INTO T VALUES(?)");
    ps.BindParameter(1, Types.CHAR, 1, "AB   ");
    // Set by hand so param_filldatabuffer takes this one parameter into the buffer.
    ps.m_Stmt.stm_nMaxBoundParameter = 1;
    char[] cPadded = new char[32768];
    long lPadded = con.m_Sql.param_filldatabuffer(ps.m_Stmt, cPadded);
    // The same parameter is refilled with the unpadded "AB". Equal lengths and contents show the
    // buffer pads it to the precision.
    ps.m_Stmt.stm_param[0].pa_value = "AB";
    char[] cShort = new char[32768];
    assertEquals(lPadded, con.m_Sql.param_filldatabuffer(ps.m_Stmt, cShort));
    assertArrayEquals(cPadded, cShort);
  }

  @Test
  void batchRunsOncePerParameterSetAndKeepsTheCurrentValues() throws Exception
  {
    PreparedStatement ps = (PreparedStatement) con.prepareStatement("DELETE FROM T WHERE A = ?");
    ps.setInt(1, 1);
    ps.addBatch();
    ps.setInt(1, 2);
    ps.addBatch();
    ps.setInt(1, 3);

    // Only the two added sets run as a batch, each reporting SUCCESS_NO_INFO. The value 3 set
    // afterwards is not part of it.
    assertArrayEquals(new int[] { java.sql.Statement.SUCCESS_NO_INFO, java.sql.Statement.SUCCESS_NO_INFO }, ps.executeBatch());
    ps.execute();
    // The third entry shows that execute still uses the current value 3 after the batch.
    assertEquals(List.of("DELETE FROM T WHERE A = 1", "DELETE FROM T WHERE A = 2", "DELETE FROM T WHERE A = 3"), Exit.s_vSql);
    // executeBatch empties the batch, so a second call runs nothing.
    assertEquals(0, ps.executeBatch().length);

    java.sql.Statement st = con.createStatement();
    st.addBatch("DELETE FROM T WHERE A = 4");
    st.executeBatch();
    assertEquals(0, st.executeBatch().length);      // the batch ran once
  }

  @Test
  void outParametersGetAPlaceholderAndTheirValuesAreNotSupported() throws Exception
  {
    // The braces of the call escape are recognised, and the statement is flagged as a stored
    // procedure.
    CallableStatement cs = (CallableStatement) con.prepareCall("{call P(?, ?, ?)}");
    assertTrue(cs.m_Stmt.stm_bIsStoredProcedure);
    cs.setInt(1, 5);
    cs.registerOutParameter(2, Types.INTEGER);
    cs.registerOutParameter(3, Types.VARCHAR);
    cs.execute();
    // Output parameters are sent as placeholders, 0 for INTEGER and '' for VARCHAR, and the escape
    // braces are dropped.
    assertEquals("call P(5, 0, '')", last());

    cs.clearParameters();
    cs.setInt(1, 6);
    cs.execute();
    // clearParameters drops the input value but keeps the registered output parameters, which
    // still get their placeholders.
    assertEquals("call P(6, 0, '')", last());
    assertThrows(SQLFeatureNotSupportedException.class, () -> cs.getInt(2));
  }

  @Test
  void isStoredProcedureQuery()
  {
    // Accepted forms include leading blanks, an opening brace, a qualified name and a tab after
    // CALL.
    for (String sz : new String[] { "CALL P(?)", "  {call LIB.P(?, ?)}", "call\tP" })
      assertTrue(CallableStatement.IsStoredProcedureQuery(sz), sz);
    // Rejected forms include CALL inside another word, CALL with no separator, "{CALL" with
    // nothing after it, the empty string and null.
    for (String sz : new String[] { "SELECT CALLER FROM T", "CALLP(1)", "{CALL", "", null })
      assertFalse(CallableStatement.IsStoredProcedureQuery(sz), sz);
  }

  @Test
  void anXaBranchRecordsTheCallsWithTheCodesTcaXAResourceReplays() throws Exception
  {
    // Flagging the connection as XA makes the statements inside the branch record their calls
    // instead of running them.
    con.m_bXaConnection = true;
    XAResource Res = new TcaXaConnection(new TcaConnectionHolder(con, null)).getXAResource();
    Xid xid = new TcaXid(1, new byte[] { 1 }, new byte[] { 2 });
    Res.start(xid, XAResource.TMNOFLAGS);
    try
    {
      PreparedStatement ps = (PreparedStatement) con.prepareStatement("UPDATE T SET A = ? WHERE B = ?");
      ps.setInt(1, 5);
      ps.setNull(2, Types.INTEGER);
      ps.addBatch();
      ps.executeBatch();
      ps.execute();
      ps.executeUpdate();
      ps.executeQuery();
      CallableStatement cs = (CallableStatement) con.prepareCall("CALL P(?, ?)");
      cs.setString(1, "x");
      cs.registerOutParameter(2, Types.INTEGER);
      cs.execute();
      cs.executeUpdate();
      cs.executeQuery();

      List<Integer> vCodes = new ArrayList<>();
      List<String> vSetters = new ArrayList<>();
      // m_vXidCommands is static and may hold other branches, so only the commands of this xid are
      // collected.
      for (Object o : TcaXAResource.m_vXidCommands)
        if (((XidCommands) o).m_Xid.equals(xid))
          for (Object c : ((XidCommands) o).m_vXaCommands)
          {
            vCodes.add(((XaCommand) c).m_nCommandType);
            if (((XaCommand) c).m_nCommandType == XaCommand.PREPARE_SET) vSetters.add(((XaCommand) c).m_szCommandSql);
          }
      // One code for each recorded call, in call order: the batch, the three setters, each execute
      // variant and the callable's calls.
      assertEquals(List.of(8, 16, 16, 256, 512, 32, 64, 128, 1024, 16, 2048, 4096, 8192, 16384), vCodes);
      // The setter names are recorded as the SQL text of each PREPARE_SET entry, so three setters
      // give three names.
      assertEquals(List.of("Int", "Null", "String"), vSetters);
      assertNull(ps.m_Stmt.stm_param[0]); // recorded, not bound
      assertTrue(Exit.s_vSql.isEmpty());  // and nothing ran
    }
    finally
    {
      // Ending with TMFAIL and then forgetting the xid removes this branch's record from the
      // shared static list.
      Res.end(xid, XAResource.TMFAIL);
      Res.forget(xid);
      // XA state and flag are reset so that close in the AfterEach works on an ordinary
      // connection.
      con.m_nXaState = 0;
      con.m_bXaConnection = false;
    }
  }
}
