/*
 * Tests the driver's ResultSet on a connection to slot "exitclass2". It covers the type-info and
 * table-type sets that DatabaseMetaData returns, and sets built by hand from FIELD arrays and
 * char-array rows. metaDataStyle gives a finished one-column INTEGER set, so cursor, close and
 * pattern tests need no host. The block-fetch test swaps the connection's SQL for a subclass whose
 * exec_sql counts its calls and supplies the next rows. Each test gets its own connection, closed
 * afterwards.
 */
package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ResultSetTest
{
  private Connection m_Con;

  @BeforeEach
  void connect() throws Exception
  {
    Class.forName("SymeVio.JdbcDriver");
    // The slot is given in the URL after /S: rather than in the Properties, which stay empty.
    m_Con = (Connection) DriverManager.getConnection("jdbc:SYMEVIO /S:exitclass2", new Properties());
  }

  @AfterEach
  void close() throws Exception
  {
    m_Con.close();
  }

  /** One not nullable INTEGER column "NR". */
  private static FIELD[] intField()
  {
    FIELD[] Fields = { new FIELD() };
    Fields[0].setColumnName("NR");
    // 4 is the value of java.sql.Types.INTEGER.
    Fields[0].setColumnType((char) 4);
    Fields[0].setColumnDisplaySize((short) 4);
    return Fields;
  }

  /**
   * A result set built the way DatabaseMetaData builds its own: a new STMT of type 0, finished
   * (status 4), rows as [4-char length][data], integers low byte first.
   */
  private ResultSet metaDataStyle(int nType, int... nValues) throws SQLException
  {
    FIELD[] Fields = intField();
    Vector Rows = new Vector();
    for (int n : nValues)
      Rows.addElement(new char[] { 0, 0, 0, 4, (char) n, 0, 0, 0 });
    STMT Stmt = new STMT();
    Stmt.stm_type = 0;
    Stmt.stm_fields = Fields;
    Stmt.stm_ncols = 1;
    // nType decides whether scrolling is allowed. Forward-only sets refuse first, beforeFirst and
    // previous.
    Statement statement = (Statement) m_Con.createStatement(nType, java.sql.ResultSet.CONCUR_READ_ONLY);
    // The statement's own STMT is replaced by the finished one, so the set has no further rows to
    // fetch.
    statement.m_Stmt = Stmt;
    statement.m_Stmt.stm_status = 4;
    ResultSet RS = new ResultSet(Fields, Rows, statement, m_Con);
    RS.m_bReallyResult = true;
    return RS;
  }

  @Test
  void typeInfoRowsAndNullsReadBackWithEachGetter() throws Exception
  {
    java.sql.ResultSet RS = m_Con.getMetaData().getTypeInfo();
    assertTrue(RS.next());
    // BLOB: no CREATE_PARAMS
    assertEquals("BLOB", RS.getString("type_name").trim());
    // The same DATA_TYPE column reads the same value by index as a short and by label as an int.
    assertEquals(2004, RS.getShort(2));
    assertEquals(2004, RS.getInt("DATA_TYPE"));
    // Column 3 gives one value through long, double and getObject, and getObject returns an
    // Integer.
    assertEquals(32704L, RS.getLong(3));
    assertEquals(32704.0, RS.getDouble(3));
    assertEquals(Integer.valueOf(32704), RS.getObject(3));
    assertFalse(RS.wasNull());
    // A NULL column gives null from getString and 0 from getInt, and wasNull is true after each of
    // them.
    assertNull(RS.getString("CREATE_PARAMS"));
    assertTrue(RS.wasNull());
    assertEquals(0, RS.getInt(6));
    assertTrue(RS.wasNull());
    assertEquals(10, RS.getInt("NUM_PREC_RADIX"));
    assertFalse(RS.wasNull());
    // CHAR: quoted literals and "(length)"
    assertTrue(RS.next());
    assertEquals("CHAR", RS.getString(1).trim());
    assertEquals("'", RS.getString("LITERAL_PREFIX").trim());
    assertEquals("(length)", RS.getString("CREATE_PARAMS").trim());
    assertEquals(new java.math.BigDecimal(255), RS.getBigDecimal("PRECISION"));
    // Starts at 2 because the BLOB and CHAR rows were already read, giving 11 rows in all.
    int nRows = 2;
    while (RS.next())
      nRows++;
    assertEquals(11, nRows);
    assertEquals(18, RS.getMetaData().getColumnCount());
  }

  @Test
  void tableTypesAndFindColumn() throws Exception
  {
    java.sql.ResultSet RS = m_Con.getMetaData().getTableTypes();
    // findColumn ignores case. An unknown label gives S1009.
    assertEquals(1, RS.findColumn("table_type"));
    SQLException e = assertThrows(SQLException.class, () -> RS.findColumn("TABLE_NAME"));
    assertEquals("S1009", e.getSQLState());
    // no current row yet
    assertThrows(SQLException.class, () -> RS.getString(1));
    assertTrue(RS.next());
    assertEquals("TABLE", RS.getString("TABLE_TYPE").trim());
    assertTrue(RS.next());
    assertEquals("VIEW", RS.getObject(1).toString().trim());
    // The set has only one column, so index 2 gives S1002.
    assertEquals("S1002", assertThrows(SQLException.class, () -> RS.getString(2)).getSQLState());
    assertFalse(RS.next());
    // Calling next after the end keeps returning false rather than throwing.
    assertFalse(RS.next());
  }

  @Test
  void scrollingAndItsEdges() throws Exception
  {
    ResultSet RS = metaDataStyle(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, 10, 20, 30);
    assertTrue(RS.isBeforeFirst());
    assertFalse(RS.previous());
    assertTrue(RS.last());
    assertTrue(RS.isLast());
    assertEquals(30, RS.getInt(1));
    assertEquals(3, RS.getRow());
    assertFalse(RS.next());
    assertTrue(RS.isAfterLast());
    // Once past the last row, getRow reports 0.
    assertEquals(0, RS.getRow());
    assertTrue(RS.previous());
    assertEquals(30, RS.getInt(1));
    assertTrue(RS.first());
    assertTrue(RS.isFirst());
    assertEquals(10, RS.getInt(1));
    assertTrue(RS.relative(1));
    assertEquals(20, RS.getInt(1));
    // Moving 5 from row 2 of 3 goes past the end, returns false and leaves the cursor after the
    // last row.
    assertFalse(RS.relative(5));
    assertTrue(RS.isAfterLast());
    // A negative index counts from the end, so -1 is row 3 and reads 30.
    assertTrue(RS.absolute(-1));
    assertEquals(30, RS.getInt(1));
    assertTrue(RS.absolute(2));
    assertEquals(20, RS.getInt(1));
    // -4 is one before the first of three rows, so the cursor goes before the first row.
    assertFalse(RS.absolute(-4));
    assertTrue(RS.isBeforeFirst());
    // absolute(0) returns false because no row is current.
    assertFalse(RS.absolute(0));
    RS.afterLast();
    assertTrue(RS.isAfterLast());
    RS.beforeFirst();
    assertTrue(RS.next());
    assertEquals(10, RS.getInt(1));

    ResultSet Empty = metaDataStyle(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE);
    assertFalse(Empty.first());
    assertFalse(Empty.last());
    // With no rows, the cursor counts as neither before the first row nor after the last.
    assertFalse(Empty.isBeforeFirst());
    assertFalse(Empty.isAfterLast());
  }

  @Test
  void forwardOnlyMovesWithNextOnly() throws Exception
  {
    ResultSet RS = metaDataStyle(java.sql.ResultSet.TYPE_FORWARD_ONLY, 1, 2);
    // Only next moves a forward-only set. first and beforeFirst throw, and so does previous after
    // a next.
    assertThrows(SQLException.class, RS::first);
    assertThrows(SQLException.class, RS::beforeFirst);
    assertTrue(RS.next());
    assertThrows(SQLException.class, RS::previous);
    // the driver's own positioning works on any type
    RS.afterLastInternal();
    assertTrue(RS.isAfterLast());
    RS.beforeFirstInternal();
    assertTrue(RS.next());
    assertEquals(1, RS.getInt(1));
  }

  /**
   * Old protocol, host statement with more rows to come: passing the last row received fetches
   * the next block through exec_sql and appends it.
   */
  @Test
  void passingTheLastRowFetchesTheNextBlock() throws Exception
  {
    int[] nCalls = { 0 };
    // exec_sql is overridden to count its calls. It returns three 4-char rows holding 3, 4 and 5,
    // with status 4 so no further block is asked for.
    m_Con.m_Sql = new SQL(m_Con.m_CHManager, m_Con)
    {
      StmtReturn exec_sql(STMT Stmt)
      {
        nCalls[0]++;
        Stmt.stm_data = new char[] { 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 0, 5 };
        Stmt.stm_nrows = 3;
        Stmt.stm_status = 4;
        StmtReturn StR = new StmtReturn();
        StR.Stmt = Stmt;
        return StR;
      }
    };
    Statement statement = (Statement) m_Con.createStatement();
    FIELD[] Fields = intField();
    // Type 2 with status 3 stands for a host statement with rows still to come. Rows here are 4
    // chars each, high char first, with no length prefix.
    statement.m_Stmt.stm_type = 2;
    statement.m_Stmt.stm_status = 3;
    statement.m_Stmt.stm_row_len = 4;
    statement.m_Stmt.stm_fields = Fields;
    Vector Rows = new Vector();
    Rows.addElement(new char[] { 0, 0, 0, 1 });
    Rows.addElement(new char[] { 0, 0, 0, 2 });
    ResultSet RS = new ResultSet(Fields, Rows, statement, m_Con);

    StringBuilder Read = new StringBuilder();
    while (RS.next())
      Read.append(RS.getInt(1));
    // Rows 1 and 2 come from the vector, and 3, 4 and 5 come from the single exec_sql call made
    // after passing row 2.
    assertEquals("12345", Read.toString());
    assertEquals(1, nCalls[0]);
  }

  /** JdbcApi parses the values typed for updateDate/updateTime/updateObject with these. */
  @Test
  void dateTimePatternFollowsTheValue() throws Exception
  {
    // An empty forward-only set, needed only to call getDateTimePattern.
    ResultSet RS = metaDataStyle(java.sql.ResultSet.TYPE_FORWARD_ONLY);
    assertEquals("yyyy-MM-dd", RS.getDateTimePattern("2024-12-31", false));
    assertEquals("dd.MM.yyyy", RS.getDateTimePattern("31.12.2024", false));
    assertEquals("MM/dd/yyyy", RS.getDateTimePattern("12/31/2024", false));
    assertEquals("yyyy-MM-dd-HH.mm.ss", RS.getDateTimePattern("2024-12-31-10.30.00", false));
    assertEquals("yyyy-MM-dd'T'HH:mm:ss.SSS", RS.getDateTimePattern("2024-12-31T10:30:00.250", false));
    // With the second argument true the value is read as a time, so dots separate hours, minutes
    // and seconds.
    assertEquals("HH.mm.ss", RS.getDateTimePattern("11.24.36", true));
    assertEquals("HH:mm", RS.getDateTimePattern("10:30", true));
  }

  @Test
  void closedSetRefusesGettersUntilReset() throws Exception
  {
    ResultSet RS = metaDataStyle(java.sql.ResultSet.TYPE_FORWARD_ONLY, 7);
    assertTrue(RS.next());
    RS.close();
    assertTrue(RS.isClosed());
    // Getters on a closed set give S1009, and next throws as well.
    assertEquals("S1009", assertThrows(SQLException.class, () -> RS.getInt(1)).getSQLState());
    assertThrows(SQLException.class, RS::next);
    // ExitClass3 hands a closed set out again after reset()
    RS.reset();
    assertTrue(RS.next());
    assertEquals(7, RS.getInt(1));
    // The set is read-only, so updates are not supported.
    assertThrows(SQLFeatureNotSupportedException.class, () -> RS.updateInt(1, 8));
  }

  @Test
  void blobAndClobPositionsStartAtOne() throws Exception
  {
    java.sql.Clob Clob = m_Con.createClob();
    Clob.setString(1, "hello");
    assertEquals(1, Clob.position("he", 1));
    // Writes 2 chars of "xyz" starting at offset 1, that is "yz", at position 1. "hello" becomes
    // "yzllo".
    Clob.setString(1, "xyz", 1, 2);
    assertEquals("yzllo", Clob.getSubString(1, 5));
    java.sql.Blob Blob = m_Con.createBlob();
    Blob.setBytes(1, "AB".getBytes());
    // Positions count from 1, so "B" in "AB" is found at 2.
    assertEquals(2, Blob.position("B".getBytes(), 1));
    assertArrayEquals("AB".getBytes(), Blob.getBytes(1, 2));
  }
}
