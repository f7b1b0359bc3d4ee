import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;

import org.junit.jupiter.api.Test;

/**
 * The slot "exitclass2" answers every statement with ExitClass2's own result set: five columns in
 * the fixed host layout (EBCDIC text, big-endian integer, time, zoned and packed decimals), rows 1
 * and 2 filled, row 3 NULL throughout.
 */
class ExitClass2ResultSetTest
{
  @Test
  void exitClass2RowsAndNullsReadBack() throws Exception
  {
    Class.forName("SymeVio.JdbcDriver");
    try (Connection Con = DriverManager.getConnection("jdbc:SYMEVIO /S:exitclass2"))
    {
      Statement Stmt = Con.createStatement();
      ResultSet RS = Stmt.executeQuery("select * from MyTable");
      assertEquals(5, ((SymeVio.ResultSetMetaData) RS.getMetaData()).getColumnCount());
      for (int nRow = 1; nRow <= 2; nRow++)
      {
        assertTrue(RS.next());
        assertEquals("Data row " + nRow, RS.getString("Column1").trim());
        assertEquals(12345678 * nRow, RS.getInt(2));
        assertEquals(12345678L * nRow, RS.getLong(2));
        assertEquals(Time.valueOf("11:24:36"), RS.getTime(3));
        assertFalse(RS.wasNull());
        assertEquals(new BigDecimal("1234.56").multiply(BigDecimal.valueOf(nRow)), RS.getBigDecimal(4));
        assertEquals(123.45678 * nRow, RS.getDouble(5), 0.000001);
        assertFalse(RS.wasNull());
      }
      assertTrue(RS.next());
      for (int nColumn = 1; nColumn <= 5; nColumn++)
      {
        assertNull(RS.getObject(nColumn));
        assertTrue(RS.wasNull());
      }
      assertEquals(0, RS.getInt(2));
      assertTrue(RS.wasNull());
      assertFalse(RS.next());
    }
  }

  /** The packed and zoned host forms ExitClass2 builds its rows with, for values of any digit count. */
  @Test
  void packAndZoneKeepTheScale() throws Exception
  {
    try (Connection Con = DriverManager.getConnection("jdbc:SYMEVIO /S:exitclass2"))
    {
      SymeVio.Connection SymeCon = (SymeVio.Connection) Con;
      assertArrayEquals(new char[] { 0x00, 0x15, 0x0C }, SymeCon.Pack(1.5, (short) 5, (short) 2));
      assertArrayEquals(new char[] { 0x00, 0x00, 0x5C }, SymeCon.Pack(5.0, (short) 5, (short) 0));
      assertArrayEquals(new char[] { 0x12, 0x34, 0x56, 0x78, 0x9C }, SymeCon.Pack(12345678.9, (short) 9, (short) 1));
      assertArrayEquals(new char[] { 0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9 },
                        SymeCon.Zone(12345678.9, (short) 10, (short) 1));
    }
  }
}
