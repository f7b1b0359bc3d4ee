/*
 * Builds an AWT form for running one SQL query through the SymeVio JDBC driver and showing the
 * result. The constructor looks up the driver and lays out the form. Pressing Ok, or Enter in any
 * form control, starts a JDBCTestServer thread that calls Query. Query builds a connection URL
 * from the form's settings, runs the statement and hands the result set to dispResultSet.
 * dispResultSet appends the text to the result area and can also write it to a file. Cancel calls
 * the driver's CloseAll and exits, and the pool button lists what the driver reports for each
 * connection.
 */
import SymeVio.JdbcDriver;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

class JDBCTest extends Frame implements ActionListener, KeyListener
{
   /**
    * Window size in pixels, used both for setSize and for centering the frame on the screen.
    */
   static final int WIDTH  = 400;
   static final int HEIGHT = 540;

   /**
    * Set in the constructor from DriverManager; stays null when loading or lookup throws, which
    * Terminate and PoolPressed check before casting to JdbcDriver.
    */
   Driver     m_JdbcDriver;

   GridBagLayout m_Gridbag;

   TextField     m_TextFieldHost;
   TextField     m_TextFieldPort;
   TextArea      m_TextFieldSql;
   TextField     m_TextFieldFile;
   TextArea      m_TextArea;
   Panel         m_PanelDB;

   CheckboxGroup m_CheckBoxGroup;
   Checkbox      m_CheckBoxTcpip;
   Checkbox      m_CheckBoxTelnet;

   Checkbox      m_CheckBoxPooling;

   Checkbox      m_CheckBoxTraceToConsole;
   Checkbox      m_CheckBoxTraceToFile;

   CheckboxGroup m_CheckBoxGroupDataBase;
   Checkbox      m_CheckBoxSQL;
   Checkbox      m_CheckBoxDB2;
   Checkbox      m_CheckBoxSQLDS;

   Button        m_ButtonOk;
   Button        m_ButtonCancel;
   Button        m_ButtonClear;
   Button        m_ButtonPool;

   public static void main(String[] args)
   {
      new JDBCTest();
   }

   JDBCTest()
   {
      // JDBC-Driver laden
      try
      {
         // This is a lexicographic string comparison, not a numeric one. For example "1.1.8" sorts
         // before "1.2" and takes the setLogStream branch, while "1.8.0" and "11" sort after it
         // and take setLogWriter.
         if(System.getProperty("java.version").compareTo("1.2") < 0)
            DriverManager.setLogStream(null);
         else
            DriverManager.setLogWriter(null);
         // Loading the class runs its static initializer, which under the usual JDBC convention
         // registers the driver with DriverManager, so this must come before getDriver.
         Class.forName("SymeVio.JdbcDriver");
         // getDriver throws SQLException when no registered driver accepts this URL; the catch
         // below only prints it, leaving m_JdbcDriver null.
         m_JdbcDriver = DriverManager.getDriver("jdbc:SYMEVIO");
      }
      catch (Exception ex) { ex.printStackTrace(); }

      // GUI aufbauen
      CreateGUI();
   }

   /**
    * A single GridBagConstraints object is reused for every component, and setConstraints stores a
    * copy, so each change below affects only components registered after it. Within a row,
    * gridwidth RELATIVE places a component next to last and REMAINDER ends the row, which gives
    * the form two columns.
    */
   void CreateGUI()
   {
      m_Gridbag = new GridBagLayout();

      Toolkit    DTK       = Toolkit.getDefaultToolkit();
      Dimension  ScreenDim = DTK.getScreenSize();

      // Centers the frame: on a 1920x1080 screen this gives ((1920-400)/2, (1080-540)/2) = (760,
      // 270).
      setLocation( (ScreenDim.width  - WIDTH)  / 2, (ScreenDim.height - HEIGHT)   / 2);
      setBackground(SystemColor.control);
      setSize(WIDTH,HEIGHT);
      setLayout(m_Gridbag);
      setFont(new Font("Dialog",Font.PLAIN,11));
      setTitle("JDBC-Test");

      GridBagConstraints c = new GridBagConstraints();
      Label label;

      // TCP/IP, TELNET
      m_CheckBoxGroup = new CheckboxGroup();
      // The group starts with no box selected, so until the user picks one, Query adds no /C
      // option to the URL.
      m_CheckBoxTcpip = new Checkbox("TCP/IP"); m_CheckBoxTcpip.setCheckboxGroup(m_CheckBoxGroup);
      c.anchor         = GridBagConstraints.WEST;
      c.fill           = GridBagConstraints.HORIZONTAL;
      c.weightx        = 1;
      c.weighty        = 0;
      c.gridwidth      = GridBagConstraints.RELATIVE;
      c.gridheight     = 1;
      c.insets         = new Insets(2,10,0,10);
      m_Gridbag.setConstraints(m_CheckBoxTcpip,c);
      m_CheckBoxTcpip.addKeyListener(this);
      add(m_CheckBoxTcpip);
      m_CheckBoxTelnet = new Checkbox("TELNET 3270");   m_CheckBoxTelnet.setCheckboxGroup(m_CheckBoxGroup);
      c.gridwidth      = GridBagConstraints.REMAINDER;
      m_Gridbag.setConstraints(m_CheckBoxTelnet,c);
      m_CheckBoxTelnet.addKeyListener(this);
      add(m_CheckBoxTelnet);

      // Hostname, Port
      label            = new Label("Host address:");
      c.gridwidth      = GridBagConstraints.RELATIVE;
      // gridheight is a span in grid cells, not a row index, so these growing values set how many
      // rows each component spans.
      c.gridheight     = 2;
      c.insets         = new Insets(2,10,0,10);
      m_Gridbag.setConstraints(label,c);
      add(label);
      label            = new Label("Port:");
      c.gridheight     = 2;
      c.gridwidth      = GridBagConstraints.REMAINDER;
      m_Gridbag.setConstraints(label,c);
      add(label);
      m_TextFieldHost  = new TextField(50);
      c.gridheight     = 3;
      c.gridwidth      = GridBagConstraints.RELATIVE;
      m_Gridbag.setConstraints(m_TextFieldHost,c);
      m_TextFieldHost.addKeyListener(this);
      add(m_TextFieldHost);
      m_TextFieldPort  = new TextField(50);
      c.gridheight     = 3;
      c.gridwidth      = GridBagConstraints.REMAINDER;
      m_Gridbag.setConstraints(m_TextFieldPort,c);
      m_TextFieldPort.addKeyListener(this);
      add(m_TextFieldPort);

      // SQL- Engine, DB2, SQL/DS
      m_PanelDB             = new Panel();
      m_CheckBoxGroupDataBase = new CheckboxGroup();
      m_CheckBoxSQL         = new Checkbox("SQL-Engine"); m_CheckBoxSQL.setCheckboxGroup(m_CheckBoxGroupDataBase);
      m_CheckBoxSQL.addKeyListener(this);         m_PanelDB.add(m_CheckBoxSQL);
      m_CheckBoxDB2         = new Checkbox("DB2");        m_CheckBoxDB2.setCheckboxGroup(m_CheckBoxGroupDataBase);
      m_CheckBoxDB2.addKeyListener(this);         m_PanelDB.add(m_CheckBoxDB2);
      m_CheckBoxSQLDS       = new Checkbox("SQL/DS");     m_CheckBoxSQLDS.setCheckboxGroup(m_CheckBoxGroupDataBase);
      m_CheckBoxSQLDS.addKeyListener(this);       m_PanelDB.add(m_CheckBoxSQLDS);
      c.gridwidth           = GridBagConstraints.REMAINDER;
      c.gridheight          = 4;
      c.insets              = new Insets(2,10,0,10);
      m_Gridbag.setConstraints(m_PanelDB,c);
      add(m_PanelDB);

      // Pooling
      m_CheckBoxPooling = new Checkbox("Use connection pooling");
      c.gridwidth    = GridBagConstraints.RELATIVE;
      c.gridheight   = 5;
      c.insets       = new Insets(2,10,2,10);
      m_Gridbag.setConstraints(m_CheckBoxPooling,c);
      m_CheckBoxPooling.addKeyListener(this);
      add(m_CheckBoxPooling);
      m_ButtonPool   = new Button("Display pool status");
      c.gridwidth    = GridBagConstraints.REMAINDER;
      m_Gridbag.setConstraints(m_ButtonPool,c);
      m_ButtonPool.addActionListener(this);
      m_ButtonPool.addKeyListener(this);
      add(m_ButtonPool);

      // Trace
      m_CheckBoxTraceToConsole = new Checkbox("Trace to console");
      c.gridwidth    = GridBagConstraints.RELATIVE;
      c.gridheight   = 6;
      m_Gridbag.setConstraints(m_CheckBoxTraceToConsole,c);
      m_CheckBoxTraceToConsole.addKeyListener(this);
      add(m_CheckBoxTraceToConsole);
      m_CheckBoxTraceToFile = new Checkbox("Trace to file");
      c.gridwidth    = GridBagConstraints.REMAINDER;
      m_Gridbag.setConstraints(m_CheckBoxTraceToFile,c);
      m_CheckBoxTraceToFile.addKeyListener(this);
      add(m_CheckBoxTraceToFile);

      // Sql-Statement
      label     = new Label("Sql-Statement:");
      c.gridheight = 7;
      c.insets     = new Insets(5,10,2,10);
      m_Gridbag.setConstraints(label,c);
      add(label);
      // The SQL text area has one visible row, 50 columns and no scrollbars; its text is passed
      // unchanged to executeQuery.
      m_TextFieldSql = new TextArea("",1,50,TextArea.SCROLLBARS_NONE);
      c.gridheight = 8;
      c.insets     = new Insets(2,10,5,10);
      m_Gridbag.setConstraints(m_TextFieldSql,c);
      m_TextFieldSql.addKeyListener(this);
      add(m_TextFieldSql);

      // Sql-Result
      label     = new Label("Result of Sql-Statement:");
      c.gridwidth = GridBagConstraints.RELATIVE;
      c.gridheight = 9;
      c.insets     = new Insets(5,10,2,10);
      m_Gridbag.setConstraints(label,c);
      add(label);
      m_ButtonClear = new Button("Clear result area");
      c.gridwidth = GridBagConstraints.REMAINDER;
      m_Gridbag.setConstraints(m_ButtonClear,c);
      m_ButtonClear.addActionListener(this);
      m_ButtonClear.addKeyListener(this);
      add(m_ButtonClear);
      m_TextArea    = new TextArea();
      c.gridheight  = 10;
      c.insets      = new Insets(2,10,5,10);
      m_Gridbag.setConstraints(m_TextArea,c);
      // A monospaced font keeps the comma-separated result lines aligned by character.
      m_TextArea.setFont(new Font("Monospaced",Font.PLAIN,11));
      m_TextArea.addKeyListener(this);
      add(m_TextArea);

      // write to File
      label         = new Label("Write result to file:");
      c.gridheight  = 11;
      c.insets      = new Insets(5,10,2,10);
      m_Gridbag.setConstraints(label,c);
      add(label);
      m_TextFieldFile  = new TextField(50);
      // -1 is the value of GridBagConstraints.RELATIVE, and the 0 used for the buttons below is
      // REMAINDER.
      c.gridheight = -1;
      c.insets     = new Insets(2,10,5,10);
      m_Gridbag.setConstraints(m_TextFieldFile,c);
      m_TextFieldFile.addKeyListener(this);
      add(m_TextFieldFile);

      // Button
      m_ButtonOk    = new Button("Ok");
      c.gridwidth   = GridBagConstraints.RELATIVE;
      c.gridheight  = 0;
      c.insets      = new Insets(10,10,10,10);
      m_Gridbag.setConstraints(m_ButtonOk,c);
      m_ButtonOk.addActionListener(this);
      m_ButtonOk.addKeyListener(this);
      add(m_ButtonOk);
      m_ButtonCancel    = new Button("Cancel");
      c.gridwidth       = GridBagConstraints.REMAINDER;
      m_Gridbag.setConstraints(m_ButtonCancel,c);
      m_ButtonCancel.addActionListener(this);
      m_ButtonCancel.addKeyListener(this);
      add(m_ButtonCancel);

      // The frame is shown only after all components are added, then laid out and repainted.
      setVisible(true);
      doLayout();
      repaint();
   }

   /**
    * Exits with status 1 on every path, including after a CloseAll failure, which is only printed.
    */
   void Terminate()
   {
      if (m_JdbcDriver != null)
      {
         try { ((JdbcDriver)m_JdbcDriver).CloseAll(true); }
         catch (SQLException e) { e.printStackTrace(); }
      }

      System.exit(1);
   }

   /**
    * The query runs on a new thread so the AWT event thread is not held by a connection or a
    * query; each press or Enter starts another thread.
    */
   void OkPressed()
   {
      JDBCTestServer JdbcTestServer = new JDBCTestServer(this);
      JdbcTestServer.start();
   }

   void CancelPressed()
   {
      Terminate();
   }

   void ClearPressed()
   {
      m_TextArea.setText("");
   }

   void PoolPressed()
   {
      if (m_JdbcDriver != null)
      {
         // When GetConnections returns null, nothing is appended.
         String[] szConnections = ((JdbcDriver)m_JdbcDriver).GetConnections();
         if (szConnections != null)
         {
            StringBuffer szBuffer = new StringBuffer();
            for (int i=0; i<szConnections.length; i++)
            {
               // The labels appended below read index 0 as current state, 10 as use count, 2 as
               // connection type, 3 as host, 4 as port and 5 as SSL use, so each info array needs
               // at least 11 entries.
               String[] szConnectionInfo = ((JdbcDriver)m_JdbcDriver).GetConnectionInfo(szConnections[i]);
               szBuffer.append(szConnections[i]+": currently "+szConnectionInfo[0]);
               szBuffer.append(", used "+szConnectionInfo[10]+" times\r\n");
               szBuffer.append("  (Connection type: "+szConnectionInfo[2]);
               szBuffer.append(", Host address: "+szConnectionInfo[3]);
               szBuffer.append(", Port: "+szConnectionInfo[4]);
               szBuffer.append(", using SSL: "+szConnectionInfo[5]+")\r\n");
            }

            m_TextArea.append(szBuffer.toString());
         }
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      // Sources are compared with the four buttons in turn; events from any other source are
      // ignored.
      if (e.getSource().equals(m_ButtonOk))
         OkPressed();
      else if (e.getSource().equals(m_ButtonCancel))
         CancelPressed();
      else if (e.getSource().equals(m_ButtonClear))
         ClearPressed();
      else if (e.getSource().equals(m_ButtonPool))
         PoolPressed();
   }

   public void keyPressed(KeyEvent e)
   {
      // Because the constructor adds this listener to nearly every control, Enter in any of them,
      // including the multi-line SQL and result areas, starts a query.
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
         OkPressed();
   }
   public void keyReleased(KeyEvent e) {}
   public void keyTyped(KeyEvent e) {}

   /**
    * Nothing happens when the SQL text is empty. Otherwise the frame is hidden while the query
    * runs and shown again after the catch and finally blocks.
    */
   void Query()
   {
      if (m_TextFieldSql.getText().length() > 0)
      {
         this.setVisible(false);

         // URL-String
         String      url   = "jdbc:SYMEVIO";
         if (m_CheckBoxPooling.getState())
            url += ":POOL";

         if (m_CheckBoxTcpip.getState())
            url += " /C:TCPIP";
         else if (m_CheckBoxTelnet.getState())
            url += " /C:Telnet";
         // Host and port are added only when non-empty, taken as typed.
         if (m_TextFieldHost.getText().length() > 0)
            url += " /H:"+m_TextFieldHost.getText();
         if (m_TextFieldPort.getText().length() > 0)
            url += " /P:"+m_TextFieldPort.getText();

         String szDatabase = "";
         if (m_CheckBoxSQL.getState())
            szDatabase = "SQL";
         else if (m_CheckBoxDB2.getState())
            szDatabase = "DB2";
         else if (m_CheckBoxSQLDS.getState())
            szDatabase = "SQLDS";

         if (! szDatabase.equals(""))
            url += " /D:"+szDatabase;

         // Trace code: N for none, C for console only, F for file only, B when both boxes are
         // checked.
         String szTrace = "N";
         if (m_CheckBoxTraceToConsole.getState())
            szTrace = "C";
         if (m_CheckBoxTraceToFile.getState())
         {
            if (szTrace.equals("C"))
               szTrace = "B";
            else
               szTrace = "F";
         }
         url += " /T:"+szTrace;

         // These three options are added only in pooling mode, after the trace option.
         if (m_CheckBoxPooling.getState())
         {
            url += " /O:15";
            url += " /I:30";
            url += " /F:60";
         }

         // JDBC-Statement
         Connection  con = null;
         try
         {
            // Verbindung öffnen
            con = m_JdbcDriver.connect(url,new Properties());
            if (m_CheckBoxPooling.getState())
            {
            }

            // Zugriff auf Metadaten
            DatabaseMetaData dma = con.getMetaData();
            System.out.println("\nConnected to "+dma.getURL());
            System.out.println("Driver       "+dma.getDriverName());
            System.out.println("Version      "+dma.getDriverVersion());
            System.out.println("");

            // Statement-Objekt erzeugen
            Statement   stmt = con.createStatement();

            // Wait für die Antwort setzen
            stmt.setQueryTimeout(60);

            // SQL-Statement ausführen
            ResultSet  rs = stmt.executeQuery(m_TextFieldSql.getText());
            if (rs != null)
               dispResultSet(rs);

            rs.close();
            stmt.close();

            // Verbindung schließen
            if (con != null)
               con.close();
         }
         catch (SQLException e)
         {
            // Follows the getNextException chain so that every chained error's SQLState and
            // message reach both the console and the result area.
            SQLException ex = e;
            System.out.println("\n*** SQLException caught ***\n");
            m_TextArea.append("*** SQLException caught ***\r\n\r\n");
            while (ex != null)
            {
               System.out.println ("SQLState: " + ex.getSQLState ());
               System.out.println ("Message:  " + ex.getMessage ());
               System.out.println ("");
               m_TextArea.append("SQLState: "+ex.getSQLState()+"\r\n");
               m_TextArea.append("Message : "+ex.getMessage()+"\r\n");
               ex = ex.getNextException ();
            }
         }
         catch (Exception ex) { ex.printStackTrace(); m_TextArea.append("*** Exception caught: " + ex.toString() + " ***" + "\r\n"); }
         catch (Error e)      { e.printStackTrace(); }
         finally
         {
            // Runs on every path, so the connection is closed even when the query or display
            // throws.
            try
            { if (con != null) con.close();  }         // Verbindung schließen
            catch (SQLException except)
            { System.out.println("Exception occured during closing the connection: "+except.toString()); }
         }

         this.setVisible(true);
      }
   }

   /**
    * The output has one line of column labels, one line of type names and then one line per row,
    * comma-separated with CRLF endings and <NULL> for SQL nulls. For columns ID and NAME reported
    * as INTEGER and CHAR, a row with a null name gives "ID, NAME\r\nINTEGER, CHAR\r\n1,
    * <NULL>\r\n".
    */
   void dispResultSet (ResultSet rs) throws SQLException
   {
      StringBuffer  szBuffer = new StringBuffer();
      ResultSetMetaData rsmd    = rs.getMetaData();
      // JDBC columns are numbered from 1, so each loop runs from 1 to numCols inclusive.
      int  numCols   = rsmd.getColumnCount(), i;
      for (i = 1; i <= numCols; i++)
      {
         if (i > 1) szBuffer.append(", ");
         szBuffer.append(rsmd.getColumnLabel(i));
      }
      szBuffer.append("\r\n");
      for (i = 1; i <= numCols; i++)
      {
         if (i > 1) szBuffer.append(", ");
         szBuffer.append(rsmd.getColumnTypeName(i));
      }
      szBuffer.append("\r\n");
      // next() is called before the first row, so an empty result set still yields the two header
      // lines.
      boolean more = rs.next();
      while (more)
      {
         for (i = 1; i <= numCols; i++)
         {
            if (i > 1)
               szBuffer.append(", ");
            Object obj = rs.getObject(i);
            if (obj != null)
               szBuffer.append(obj.toString());
            else
               szBuffer.append("<NULL>");
         }
         szBuffer.append("\r\n");
         more = rs.next();
      }

      String szResult = szBuffer.toString();
      // NUL characters become spaces only in the displayed text; the file below receives szBuffer
      // as built, NULs included.
      szResult        = szResult.replace((char)0,' ');
      m_TextArea.append(szResult);

      // The file is written only when a name is given; FileOutputStream replaces any existing
      // file, and the writer uses the platform default charset.
      if ((m_TextFieldFile.getText() != null) && (m_TextFieldFile.getText().length() != 0))
      {
         OutputStreamWriter   out  = null;
         FileOutputStream     fout = null;
         // A file that cannot be opened raises FileNotFoundException, an IOException, which is
         // printed here and leaves fout null.
         try { fout = new FileOutputStream(m_TextFieldFile.getText()); }
         catch (IOException e) { System.out.println("Unable to create FileOutputStream: "+e.toString()); }

         if (fout != null) out = new OutputStreamWriter(fout);

         if (out == null)
            System.out.println("Unable to create OutputStreamWriter");
         else
         {
            try
            {
               out.write(szBuffer.toString());
               out.flush();
               out.close();
               fout.close();
            }
            catch (IOException e)
            {
               System.out.println("Error writing to file '"+m_TextFieldFile.getText()+"'");
               System.out.println (e.toString ());
               // After a failed write only fout is closed, and any error from that close is
               // ignored.
               try { fout.close(); } catch (IOException closeEx) { }
            }
         }
      }
   }
}
