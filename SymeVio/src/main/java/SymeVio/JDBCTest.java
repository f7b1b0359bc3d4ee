/*
 * Provides an AWT window for running single SQL statements through the SymeVio JDBC driver and
 * viewing the results. The constructor switches off DriverManager logging, loads the driver and
 * builds the form. Pressing OK, or Enter in any listened component, starts a JDBCTestServer thread
 * that calls back into Query. Query turns the form's choices into a URL of space-separated
 * switches, connects through m_JdbcDriver and executes the statement. It then appends either the
 * update count or a padded text table from dispResultSet to the result area, and can save that
 * area to a file. The pool button lists the driver's pooled connections, and Cancel calls the
 * driver's CloseAll and ends the process.
 */
package SymeVio;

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
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Description: GUI frame to allow the user to execute SQL
 * statements through the TCA JDBC driver. The
 * driver name is registered in the constant
 * Constants.DRIVER_URL.
 * */
class JDBCTest extends Frame implements ActionListener, KeyListener
{
    /**
     * Used both as the frame size and to centre the frame on the screen in CreateGUI.
     */
    final static int WIDTH = 400;
    final static int HEIGHT = 540;

    /**
     * Set in the constructor from DriverManager; it stays null if loading or lookup fails.
     * Terminate and PoolPressed skip their driver work when it is null. In Query a null value
     * surfaces as a NullPointerException, which the general catch prints to the console and to the
     * result area.
     */
    Driver					 m_JdbcDriver;				// JDBC-Driver

    // GUI-Komponenten
    GridBagLayout m_Gridbag;
    /**
     * Host and port text is appended to the connection URL exactly as typed, without trimming. The
     * file field names the path that dispResultSet writes to, and an empty field means no file is
     * written.
     */
    java.awt.TextField m_TextFieldHost, m_TextFieldPort, m_TextFieldFile;
    /**
     * The SQL text is passed unchanged to Statement.execute. The result area only grows through
     * appends from Query, dispResultSet and PoolPressed, and only the Clear button empties it.
     */
    java.awt.TextArea m_TextFieldSql, m_TextArea;
    Panel m_PanelDB;
    /**
     * The group makes TCP/IP and TELNET 3270 mutually exclusive; neither starts selected, and with
     * neither chosen Query adds no /C switch.
     */
    CheckboxGroup m_CheckBoxGroup;
    Checkbox m_CheckBoxTcpip, m_CheckBoxTelnet;
    Checkbox m_CheckBoxPooling, m_CheckBoxTraceToConsole, m_CheckBoxTraceToFile;
    /**
     * The same exclusive choice for the database type; with none selected Query adds no /D switch.
     */
    CheckboxGroup m_CheckBoxGroupDataBase;
    Checkbox m_CheckBoxSQL, m_CheckBoxDB2, m_CheckBoxSQLDS;
    Button  m_ButtonOk, m_ButtonCancel, m_ButtonClear, m_ButtonPool;


    //-------------------------------------------------------------------
    // main()
    //-------------------------------------------------------------------
    public static void main(String[] args)
    {
        // The constructor loads the driver and builds and shows the window. main then returns, and
        // the AWT event thread keeps the application running until Terminate calls System.exit.
        new JDBCTest();
    }


    //-------------------------------------------------------------------
    // Konstruktor
    //-------------------------------------------------------------------
    JDBCTest()
    {
        // The version check is a plain string comparison, so "1.1.8" sorts before "1.2" and takes
        // the older setLogStream call. "1.8.0" and "17" sort after it, since '7' is greater than
        // '.', and use setLogWriter. Passing null switches DriverManager logging off in both
        // cases.
        try {
            // Tracing initialisieren
            if (System.getProperty("java.version").compareTo("1.2") < 0)
                DriverManager.setLogStream(null);						// Tracing ausschalten
	        else
		        DriverManager.setLogWriter(null);						// Tracing ausschalten

            // Driver laden
            Class.forName("SymeVio.JdbcDriver");

            String  szDriver;
            szDriver = Constants.DRIVER_URL;
            // getDriver throws SQLException when no registered driver accepts the URL, which sends
            // control to the catch below and leaves m_JdbcDriver null. Class.forName above must
            // run first so that the driver class is loaded before this lookup.
            m_JdbcDriver = DriverManager.getDriver(Constants.DRIVER_URL);
        }
        catch (Exception ex)
        {
            // Failures are only printed; the window is still built, so the form appears even
            // without a working driver.
            ex.printStackTrace();
        }
        CreateGUI();
    }

    //-------------------------------------------------------------------
    // GUI erzeugen
    //-------------------------------------------------------------------
    void CreateGUI()
    {
        m_Gridbag = new GridBagLayout();

        // Fenster auf dem Bildschirm zentrieren
        Toolkit DTK = Toolkit.getDefaultToolkit();
	    Dimension ScreenDim = DTK.getScreenSize();
	    // On a 1920 by 1080 screen this gives x = (1920-400)/2 = 760 and y = (1080-540)/2 = 270. A
	    // screen smaller than the frame yields negative coordinates.
	    setLocation ((ScreenDim.width-WIDTH)/2,(ScreenDim.height-HEIGHT)/2);

        // Standardwerte für den GUI setzen
        setBackground(SystemColor.control);
        setSize(WIDTH,HEIGHT);
        setLayout(m_Gridbag);
        // Default font for child components that set none of their own; the result area overrides
        // it later with a monospaced font.
        setFont(new Font("Dialog", Font.PLAIN, 11));
        setTitle("JDBC-Test");

        // Kontrainer für Constraints des GridbagLayouts
        GridBagConstraints c = new GridBagConstraints();

        // CheckBox fuer Verbindung
        m_CheckBoxGroup = new CheckboxGroup();
        m_CheckBoxTcpip = new Checkbox("TCP/IP");
        m_CheckBoxTcpip.setCheckboxGroup(m_CheckBoxGroup);
        // The single constraints object c is reused for every component, and setConstraints stores
        // a copy. Each field set here therefore stays in effect for all later components until it
        // is changed again.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.weighty = 0;
        // RELATIVE makes a component the next-to-last in its row, and REMAINDER, as on the TELNET
        // box, ends the row, so most rows hold two cells. The rising gridheight values are row
        // spans in GridBagLayout, not row indexes.
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridheight = 1;
        // Insets are top, left, bottom, right: 2 pixels above, 10 on each side and none below.
        c.insets = new Insets(2,10,0,10);
        m_Gridbag.setConstraints(m_CheckBoxTcpip, c);
        // Every input component gets this key listener, so Enter in any of them runs OkPressed.
        m_CheckBoxTcpip.addKeyListener(this);
        add(m_CheckBoxTcpip);

        // CheckBox fuer Verbindung
        m_CheckBoxTelnet = new Checkbox("TELNET 3270");
        m_CheckBoxTelnet.setCheckboxGroup(m_CheckBoxGroup);
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_Gridbag.setConstraints(m_CheckBoxTelnet, c);
        m_CheckBoxTelnet.addKeyListener(this);
        add(m_CheckBoxTelnet);

        // Label fuer Host
        Label label = new Label("Host address:");
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridheight = 2;
        c.insets = new Insets(2,10,0,10);
        m_Gridbag.setConstraints(label, c);
        add(label);

        // Label für Port
        label = new Label("Port:");
        c.gridheight = 2;
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_Gridbag.setConstraints(label, c);
        add(label);

        // Host
        m_TextFieldHost = new java.awt.TextField(50);
        c.gridheight = 3;
        c.gridwidth = GridBagConstraints.RELATIVE;
        m_Gridbag.setConstraints(m_TextFieldHost, c);
        m_TextFieldHost.addKeyListener(this);
        add(m_TextFieldHost);

        // Port
        m_TextFieldPort = new java.awt.TextField(50);
        c.gridheight = 3;
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_Gridbag.setConstraints(m_TextFieldPort, c);
        m_TextFieldPort.addKeyListener(this);
        add(m_TextFieldPort);

        // Panel mit Checkbox für Datenbank
        m_PanelDB = new Panel();

        // Datenbankauswahl
        m_CheckBoxGroupDataBase = new CheckboxGroup();
        // The three database boxes sit in their own Panel, which uses its default FlowLayout; the
        // panel as a whole takes one full-width cell of the grid.
        m_CheckBoxSQL = new Checkbox("SQL-Engine");
        m_CheckBoxSQL.setCheckboxGroup(m_CheckBoxGroupDataBase);
        m_CheckBoxSQL.addKeyListener(this);
        m_PanelDB.add(m_CheckBoxSQL);

        // Datenbankauswahl
        m_CheckBoxDB2 = new Checkbox("DB2");
        m_CheckBoxDB2.setCheckboxGroup(m_CheckBoxGroupDataBase);
        m_CheckBoxDB2.addKeyListener(this);
        m_PanelDB.add(m_CheckBoxDB2);

        // Datenbankauswahl
        m_CheckBoxSQLDS = new Checkbox("SQL/DS");
        m_CheckBoxSQLDS.setCheckboxGroup(m_CheckBoxGroupDataBase);
        m_CheckBoxSQLDS.addKeyListener(this);
        m_PanelDB.add(m_CheckBoxSQLDS);

        // Panel mit Datenbankauswahl zum Layout hinzufügen
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 4;
        c.insets = new Insets(2,10,0,10);
        m_Gridbag.setConstraints(m_PanelDB, c);
        add(m_PanelDB);

        // CheckBox fuer Connection-Pooling
        m_CheckBoxPooling = new Checkbox("Use connection pooling");
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridheight = 5;
        // From here the bottom inset becomes 2 pixels, and it stays so for the pooling,
        // pool-status and trace rows.
        c.insets = new Insets(2,10,2,10);
        m_Gridbag.setConstraints(m_CheckBoxPooling, c);
        m_CheckBoxPooling.addKeyListener(this);
        add(m_CheckBoxPooling);

        // Pool anzeigen
        m_ButtonPool = new Button("Display pool status");
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_Gridbag.setConstraints(m_ButtonPool, c);
        // Only the buttons get an action listener; actionPerformed dispatches on which one fired.
        m_ButtonPool.addActionListener(this);
        m_ButtonPool.addKeyListener(this);
        add(m_ButtonPool);

        // CheckBox für Tracing auf die Konsole
        m_CheckBoxTraceToConsole = new Checkbox("Trace to console");
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridheight = 6;
        m_Gridbag.setConstraints(m_CheckBoxTraceToConsole, c);
        m_CheckBoxTraceToConsole.addKeyListener(this);
        add(m_CheckBoxTraceToConsole);

        // CheckBox für Tracing auf in eine Datei
        m_CheckBoxTraceToFile = new Checkbox("Trace to file");
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_Gridbag.setConstraints(m_CheckBoxTraceToFile, c);
        m_CheckBoxTraceToFile.addKeyListener(this);
        add(m_CheckBoxTraceToFile);

        // Überschrift für SQL-Statement
        label = new Label("Sql-Statement:");
        c.gridheight = 7;
        c.insets = new Insets(5,10,2,10);
        m_Gridbag.setConstraints(label, c);
        add(label);

        // SQL-Statement
        m_TextFieldSql = new java.awt.TextArea("", 1, 50, java.awt.TextArea.SCROLLBARS_NONE);
        c.gridheight = 8;
        c.insets = new Insets(2,10,5,10);
        m_Gridbag.setConstraints(m_TextFieldSql, c);
        m_TextFieldSql.addKeyListener(this);
        add(m_TextFieldSql);

        // Überschrift für SQL-Ergebnis
        label = new Label("Result of Sql-Statement:");
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridheight = 9;
        c.insets = new Insets(5,10,2,10);
        m_Gridbag.setConstraints(label, c);
        add(label);

        // Button zum löschen der Ausgabe
        m_ButtonClear = new Button("Clear result area");
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_Gridbag.setConstraints(m_ButtonClear, c);
        m_ButtonClear.addActionListener(this);
        m_ButtonClear.addKeyListener(this);
        add(m_ButtonClear);

        // SQL-Ergebnis
        m_TextArea = new java.awt.TextArea();
        c.gridheight = 10;
        c.insets = new Insets(2,10,5,10);
        m_Gridbag.setConstraints(m_TextArea, c);
        // A monospaced font gives every character the same width, so the space padding in
        // dispResultSet lines the columns up.
        m_TextArea.setFont(new Font("Monospaced", Font.PLAIN, 11));
        m_TextArea.addKeyListener(this);
        add(m_TextArea);

        // Überschrift für Datei
        label = new Label("Write result to file:");
        c.gridheight = 11;
        c.insets = new Insets(5,10,2,10);
        m_Gridbag.setConstraints(label, c);
        add(label);

        // Filename
        m_TextFieldFile = new java.awt.TextField(50);
        // A RELATIVE height makes the file field the next-to-last row, and REMAINDER on the
        // buttons makes them the last row.
        c.gridheight = GridBagConstraints.RELATIVE;
        c.insets = new Insets(2,10,5,10);
        m_Gridbag.setConstraints(m_TextFieldFile, c);
        m_TextFieldFile.addKeyListener(this);
        add(m_TextFieldFile);

        // Buttons
        m_ButtonOk = new Button("Ok");
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.gridheight = GridBagConstraints.REMAINDER;
        // 10-pixel insets on all sides set the OK and Cancel buttons apart from the fields above.
        c.insets = new Insets(10,10,10,10);
        m_Gridbag.setConstraints(m_ButtonOk, c);
        m_ButtonOk.addActionListener(this);
        m_ButtonOk.addKeyListener(this);
        add(m_ButtonOk);

        m_ButtonCancel = new Button("Cancel");
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_Gridbag.setConstraints(m_ButtonCancel, c);
        m_ButtonCancel.addActionListener(this);
        m_ButtonCancel.addKeyListener(this);
        add(m_ButtonCancel);

        // GUI anzeigen
        setVisible(true);

        // Layout aktualisieren
        doLayout();
        // Neuzeichnen erzwingen
        repaint();
    }

    //-------------------------------------------------------------------
    // beenden der Applikation
    //-------------------------------------------------------------------
    void Terminate()
    {
        // Treiber beenden
	    if (m_JdbcDriver != null)
        {
            // The cast requires the registered driver to be a SymeVio.JdbcDriver. A failure in
            // CloseAll is only printed, and the application still exits.
            try {
                ((JdbcDriver)m_JdbcDriver).CloseAll(true);
            } catch (SQLException e){
                e.printStackTrace();
            }
        }

        // Applikation beenden
        System.exit(1);
    }

    //-------------------------------------------------------------------
    // Query in eigenem Thread starten
    //-------------------------------------------------------------------
    void OkPressed()
    {
        // Each press starts its own thread. Pressing OK again before a query finishes runs a
        // second query at the same time, and both append to the result area.
        JDBCTestServer   JdbcTestServer;

        // Query absetzen
        JdbcTestServer = new JDBCTestServer(this);
        JdbcTestServer.start();
    }

    //-------------------------------------------------------------------
    // Dialog beenden
    //-------------------------------------------------------------------
    void CancelPressed()
    {
        // Eingaben ignorieren und Dialog beenden
        Terminate();
    }


    //-------------------------------------------------------------------
    // Ausgabe der Ergebnisse loeschen
    //-------------------------------------------------------------------
    void ClearPressed()
    {
        // Löschen
        m_TextArea.setText("");
    }


    //-------------------------------------------------------------------
    // connection pool ausgeben
    //-------------------------------------------------------------------
    void PoolPressed()
    {
        // Without a driver the button does nothing. Both driver calls below cast to
        // SymeVio.JdbcDriver.
        if (m_JdbcDriver != null)
        {
            // GetConnections supplies one name per pooled connection; a null result shows nothing.
            String[]    szConnections = ((JdbcDriver)m_JdbcDriver).GetConnections();

            // Ist wirklich was vorhanden
            if (szConnections == null)
                return;

            // Alle Connections ausgeben
            StringBuffer   szBuffer = new StringBuffer();
            String[]       szConnectionInfo;
            int            i;

            // Each connection yields two lines built from fixed positions of its info array. Entry
            // 0 follows "currently" and entry 10 gives the use count, while entries 2 to 5 give
            // connection type, host, port and SSL flag. For connection "C1" with entry 10 equal to
            // "3", the first line reads "C1: currently <entry 0>, used 3 times", so the array must
            // hold at least 11 entries.
            for (i = 0; i < szConnections.length; i++)
            {
                // Conection-Infos holen
                szConnectionInfo = ((JdbcDriver)m_JdbcDriver).GetConnectionInfo(szConnections[i]);

                // Ausgeben
                szBuffer.append(szConnections[i] + ": currently ");
                szBuffer.append(szConnectionInfo[0]);
                szBuffer.append(", used " + szConnectionInfo[10]);
                szBuffer.append(" times\r\n");
                szBuffer.append("  (Connection type: " + szConnectionInfo[2]);
                szBuffer.append(", Host address: " + szConnectionInfo[3]);
                szBuffer.append(", Port: " + szConnectionInfo[4]);
                szBuffer.append(", using SSL: " + szConnectionInfo[5] + ")");
                szBuffer.append("\r\n");
            }

            // The text is collected first and appended in one call, below any earlier output.
            m_TextArea.append(szBuffer.toString());
        }
    }


    //-------------------------------------------------------------------
    // behandelt Events der Buttons
    //-------------------------------------------------------------------
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        // The source is compared with each button in turn; events from any other source fall
        // through and are ignored.
        if (e.getSource().equals(m_ButtonOk))
        OkPressed();
        else if (e.getSource().equals(m_ButtonCancel))
        CancelPressed();
        else if (e.getSource().equals(m_ButtonClear))
        ClearPressed();
        else if (e.getSource().equals(m_ButtonPool))
        PoolPressed();
    }

    //-------------------------------------------------------------------
    // behandelt Events der Tasten
    //-------------------------------------------------------------------
    public void keyPressed(java.awt.event.KeyEvent e)
    {
        // Enter in any component carrying this listener starts a query; consume marks the key as
        // handled so it is not processed further.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            e.consume();
            OkPressed();
        }
    }

    //-------------------------------------------------------------------
    // behandelt Events der Tasten
    //-------------------------------------------------------------------
    public void keyReleased(java.awt.event.KeyEvent e)
    {
    }

    //-------------------------------------------------------------------
    // behandelt Events der Tasten
    //-------------------------------------------------------------------
    public void keyTyped(java.awt.event.KeyEvent e)
    {
    }


    //-------------------------------------------------------------------
    // absetzen eines SQL-Statements
    //-------------------------------------------------------------------
    void Query()
    {

        // SQL wieder gefuellt?
        if (m_TextFieldSql.getText().length() > 0)
        {
            // Reached only when the statement text is not empty; with empty text Query neither
            // connects nor prints anything.
            String  url;

            // Url zusammenbauen
            url = Constants.DRIVER_URL;
            // ":POOL" is appended directly to the base URL with no space, ahead of the
            // space-separated switches. Pooling, TCP/IP, host "dbhost", port "5000", DB2 and both
            // trace boxes give DRIVER_URL + ":POOL /C:TCPIP /H:dbhost /P:5000 /D:DB2 /T:B /O:15
            // /I:30 /F:60".
            if (m_CheckBoxPooling.getState())
                url += ":POOL";

            // checkbox tcp/ip ?
            if (m_CheckBoxTcpip.getState())
                url += " /C:TCPIP";

            // checkbox telnet
            else if (m_CheckBoxTelnet.getState())
                url += " /C:Telnet";

            // Host
            if (m_TextFieldHost.getText().length() > 0)
                url += " /H:" + m_TextFieldHost.getText();

            // Port
            if (m_TextFieldPort.getText().length() > 0)
                url += " /P:" + m_TextFieldPort.getText();

            // Database
            String  szDatabase = "";
            // At most one box in the group can be checked, so this chain picks that one; with none
            // checked the string stays empty and the /D switch is skipped.
            if (m_CheckBoxSQL.getState())
                szDatabase = "SQL";
            else if (m_CheckBoxDB2.getState())
                szDatabase = "DB2";
            else if (m_CheckBoxSQLDS.getState())
                szDatabase = "SQLDS";
            if (!szDatabase.equals(""))
                url += " /D:" + szDatabase;

            // Tracing initialisieren
            String  szTrace = "N";

            // The trace code is N with neither box, C for console only, F for file only and B for
            // both. Unlike the other switches, /T is always appended.
            if (m_CheckBoxTraceToConsole.getState())		// Ausgabe auf die Konsole
                szTrace = "C";

            if (m_CheckBoxTraceToFile.getState())			// Ausgabe in eine Datei
            {
                if (szTrace.equals("C")) szTrace = "B";	// Ausgabe auf die Konsole und in eine Datei
                else szTrace = "F";					// Ausgabe in eine Datei
            }
            url += " /T:" + szTrace;

            // Timeouts setzen bei connection-pooling
            if (m_CheckBoxPooling.getState())
            {
                // These three switches, with their fixed values, are added only when pooling is
                // on.
                url += " /O:15";
                url += " /I:30";
                url += " /F:60";
            }

            Connection  con = null;						// Connection
            // The unqualified Connection, Statement, ResultSet and DatabaseMetaData types come
            // from package SymeVio, not java.sql, so the casts require the driver to return its
            // own classes.
            try {
                // Verbindung aufbauen
	            con = (Connection)m_JdbcDriver.connect(url, new Properties());

                // SetMaxLifeTime belongs to SymeVio's own Connection type; it is set to 60 only
                // for pooled connections.
                if (m_CheckBoxPooling.getState())
                    con.SetMaxLifeTime(60L);		// maximale Lebensdauer der Connection

                Statement	stmt = null;					// Statement
                stmt = (Statement)con.createStatement();

                // The JDBC query timeout is given in seconds.
                stmt.setQueryTimeout(60);
                ResultSet	rs = null;						// ResultSet
                boolean     bResult;

                // execute returns true when the first result is a ResultSet; otherwise the update
                // count is printed. Only this first result is handled.
                bResult = stmt.execute(m_TextFieldSql.getText());
                if (bResult)
    	            rs = (ResultSet)stmt.getResultSet();
                else
                    m_TextArea.append(stmt.getUpdateCount() + " row(s) affected." + "\r\n");

                if (rs != null)
                {
                    // ResultSet anzeigen
                    dispResultSet(rs);

                    // The result set is closed right after its rows are printed, before the
                    // statement and connection.
                    rs.close();
                    rs = null;
                }

                DatabaseMetaData	DBMD = (DatabaseMetaData)con.getMetaData();

                long start = System.currentTimeMillis();

                String[] szTypes = {"TABLE", "VIEW"};

                // Statement and connection are closed here only when every step succeeds; on
                // failure the catch blocks below close just the connection.
                if (stmt != null)								// alles wieder zumachen
                    stmt.close();
                if (con != null)
                    con.close();
            }
            catch(SQLException e) {
                // Walks the chain of SQLExceptions linked by getNextException. State, message and
                // error code go to the console, and state and message to the result area. The
                // close inside the loop runs once per exception, for example three times for a
                // chain of three.
                SQLException ex = e;
                System.out.println("\n*** SQLException caught ***\n");
                m_TextArea.append("*** SQLException caught ***" + "\r\n\r\n");

                while (ex != null) {
                    System.out.println ("SQLState: " + ex.getSQLState ());
                    System.out.println ("Message:  " + ex.getMessage ());
                    System.out.println ("");
                    System.out.println ("Error code:  " + ex.getErrorCode ());
                    System.out.println ("");
                    m_TextArea.append("SQLState: " + ex.getSQLState() + "\r\n");
                    m_TextArea.append("Message : " + ex.getMessage() + "\r\n");
                    ex = ex.getNextException ();
                    try{if (con != null) con.close();}
                    catch (SQLException e1){System.out.println("Exception occured during closing the connection: " +
                                                                         e1.toString());}

                }
            }
            catch(Exception ex) {
                // Catches any other exception: a NullPointerException when no driver was loaded,
                // or a ClassCastException when the driver returns objects of other types. It is
                // printed to both the console and the result area.
                ex.printStackTrace();
                m_TextArea.append("*** Exception caught: " + ex.toString() + " ***" + "\r\n");
                try{if (con != null) con.close();}
                catch (SQLException except){System.out.println("Exception occured during closing the connection: " +
                                                                     except.toString());}
            }
            catch(Error e) {
                // Errors are printed only to the console, so the result area shows nothing for
                // them.
                e.printStackTrace();
                try{if (con != null) con.close();}
                catch (SQLException except){System.out.println("Exception occured during closing the connection: " +
                                                                     except.toString());}
            }

        }
    }


    //-------------------------------------------------------------------
    // ResultSet anzeigen
    //-------------------------------------------------------------------
    void dispResultSet (ResultSet rs) throws SQLException
    {
        // Output collects here in order: a label line, a type-name line, a dashed line, then one
        // line per row, with "| " between columns.
        StringBuffer   szBuffer = new StringBuffer();

        // This table is passed to every Utilities.wcswidth call below, which measures labels and
        // values.
        Interval[]  Table = Interval.BuildTable(Constants.COMBINING);

        ResultSetMetaData	rsmd = (ResultSetMetaData)rs.getMetaData();
        int numCols = rsmd.getColumnCount();
        int[]   nMaxColumnWidth = new int[numCols];
        int i, nIst, nSoll;
        String  szLabel;
        for (i = 1; i <= numCols; i++)
        {
            if (i > 1) szBuffer.append("| ");
            szLabel = rsmd.getColumnLabel(i);
            String szType = rsmd.getColumnTypeName(i);
            nIst = Utilities.wcswidth(szLabel, szLabel.length(), Table);
            nSoll = rsmd.getColumnDisplaySize(i);
            // The column width is the largest of the reported display size, the label's measured
            // width and the type name's length. Label "ID" (2), display size 10 and type "INTEGER"
            // (7) give 10, so "ID" gets 8 trailing spaces.
            nMaxColumnWidth[i-1] = java.lang.Math.max(nSoll, nIst);
            nMaxColumnWidth[i-1] = java.lang.Math.max(nMaxColumnWidth[i-1], szType.length());
            if (nMaxColumnWidth[i-1] > nIst)
            {
                for (int j = 0; j < nMaxColumnWidth[i-1] - nIst; j++)
                    szLabel += " ";
            }
            szBuffer.append(szLabel);
        }
        szBuffer.append("\r\n");

        for (i = 1; i <= numCols; i++)
        {
            if (i > 1) szBuffer.append("| ");
            String szType = rsmd.getColumnTypeName(i);
            // The type name is measured by its character count rather than with wcswidth, then
            // padded to the same column width.
            nIst = szType.length();
            if (nMaxColumnWidth[i-1] > nIst)
            {
                for (int j = 0; j < nMaxColumnWidth[i-1] - nIst; j++)
                    szType += " ";
            }
            szBuffer.append(szType);
        }
        szBuffer.append("\r\n");

        for (i = 1; i <= numCols; i++)
        {
            if (i > 1) szBuffer.append("| ");
            String szLine = "";
            // The dash line has one dash per column position, matching the width used for labels
            // and values.
            for (int j = 0; j < nMaxColumnWidth[i-1]; j++)
                szLine += "-";
            szBuffer.append(szLine);

        }
        szBuffer.append("\r\n");

        boolean more = rs.next();
        while (more)
        {
            Object obj;
            for (i = 1; i <= numCols; i++)
            {
                if (i > 1) szBuffer.append("| ");
                obj = rs.getObject(i);
                // A SQL NULL is written as "<NULL>", without padding to the column width.
                if (obj != null)
                {
                    // Values are trimmed before measuring. Strings are padded on the right and
                    // other objects on the left: with width 10, the number 42 becomes eight spaces
                    // then "42", and "abc" becomes "abc" plus seven spaces. A value wider than its
                    // column is appended in full, never cut.
                    String szObj = obj.toString();
                    szObj = szObj.trim();
                    nIst = Utilities.wcswidth(szObj, szObj.length(), Table);
                    if (nMaxColumnWidth[i-1] > nIst)
                    {
                        for (int j = 0; j < nMaxColumnWidth[i-1] - nIst; j++)
                            if (obj instanceof java.lang.String)
                                szObj += " ";
                            else
                                szObj = " " + szObj;
                    }
                    szBuffer.append(szObj);
                }
                else
                    szBuffer.append("<NULL>");
            }
            szBuffer.append("\r\n");

            // Past 100000 characters this chunk is appended to the result area, after the header
            // lines and earlier rows.
            if (szBuffer.length() > 100000)
            {
                // Ducran leere wir den Buffer
                String  szResult = szBuffer.toString();
                // NUL characters are replaced with spaces before the text goes into the text area.
                szResult = szResult.replace('\0', ' ');
                // Emptying the buffer lets the next rows start a fresh chunk.
                szBuffer.setLength(0);
                m_TextArea.append(szResult);
            }
            more = rs.next();
        }
        // Appends whatever remains, which for results under 100000 characters is the whole table
        // including its header.
        String  szResult = szBuffer.toString();
        szResult = szResult.replace('\0', ' ');
        m_TextArea.append(szResult);

        // Datei ausgeben
        if (m_TextFieldFile.getText() != null && m_TextFieldFile.getText().length() != 0)
        {
            // The saved file receives the whole result area, not just this table, so earlier
            // results and pool listings already in the area are written too.
            OutputStreamWriter  out = null;
            FileOutputStream    fout = null;

            // FileOutputStream replaces an existing file of that name; if the file cannot be
            // opened, the error is only printed and no file is written.
            try {fout = new FileOutputStream(m_TextFieldFile.getText());}
            catch(IOException e) {
                    System.out.println("Unable to create FileOutputStream: " + e.toString());
            }

            // UTF-8 is a charset every Java platform supports, so the writer is created whenever
            // the stream opened.
            if (fout != null)
                try {out = new OutputStreamWriter(fout, "UTF-8");}
            catch (UnsupportedEncodingException e){}

            if (out == null)
                System.out.println("Unable to create OutputStreamWriter");

            else
            {
                try
                {
                    out.write(m_TextArea.getText());
                    out.flush();
                    out.close();
                    // Closing the writer also closes fout, so this second close has no further
                    // effect.
                    fout.close();
                }
                catch(IOException e) {
                    System.out.print ("Error writing to file '" + m_TextFieldFile.getText());
                    System.out.println("'");
                    System.out.println (e.toString ());
                    // After a write failure only the file stream is closed, and the exception does
                    // not reach Query.
                    try { fout.close(); } catch (IOException closeEx) { }
                }
            }

        }
    }

    /**
     * Reads column 1 of each row as a binary stream and writes the bytes of all rows one after
     * another into a single file at a fixed path. It prints the column count and each row's byte
     * count to the console, and exceptions are only printed.
     */
    private static void dispResultSet2 (ResultSet rs) throws SQLException
    {
        ResultSetMetaData	rsmd = (ResultSetMetaData)rs.getMetaData();
        int numCols = rsmd.getColumnCount();
        System.out.println("numCols: " + numCols);

            try
            {
                FileOutputStream out = new FileOutputStream("C:\\temp\\huhu.pdf");
                if (out != null)
                {
                    byte[]  bArray;

                    int nBytes;
                    int nRead;
                    int nDurchlauf = 0;
                    InputStream is;
                    boolean more = rs.next();
                    while (more)
                    {
                        nRead = 0;
                        is = rs.getBinaryStream(1);
                        // Each row's byte count is taken from available() on that row's stream,
                        // and the array is sized to it.
                        nBytes = is.available();
                        System.out.print(nDurchlauf + ". Durchlauf - Available: ");
                        System.out.println(nBytes);
                        bArray = new byte[nBytes];

                        // read may return fewer bytes than asked for, so reading repeats until the
                        // array holds nBytes bytes.
                        while (nRead < nBytes)
                            nRead += is.read(bArray, nRead, nBytes-nRead);
                        is.close();
                        out.write(bArray);
                        more = rs.next();
                        nDurchlauf++;
                    }
                    out.close();
                }
        } catch (SQLException ex)
        {
            ex.printStackTrace();
        } catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
