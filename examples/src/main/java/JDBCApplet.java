import SymeVio.Connection;
import SymeVio.JdbcDriver;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class JDBCApplet extends Applet implements ActionListener,KeyListener
{
	Driver            m_JdbcDriver;
	GridBagLayout     m_Gridbag;
	TextField         m_TextFieldHost;
	TextField         m_TextFieldPort;
	TextArea          m_TextFieldSql;
	TextArea          m_TextArea;
	Panel             m_PanelDB;
	CheckboxGroup     m_CheckBoxGroup;
	Checkbox          m_CheckBoxTcpip;
	Checkbox          m_CheckBoxTelnet;
	Checkbox          m_CheckBoxPooling;
	Checkbox          m_CheckBoxTraceToConsole;
	CheckboxGroup     m_CheckBoxGroupDataBase;
	Checkbox          m_CheckBoxSQL;
	Checkbox          m_CheckBoxDB2;
	Checkbox          m_CheckBoxSQLDS;
	Button            m_ButtonOk;
	Button            m_ButtonCancel;
	Button            m_ButtonClear;
	Button            m_ButtonPool;
	JDBCAppletServer  m_JdbcAppletServer;

	public void init()
	{
		try
		{
			// Lexicographic string comparison, e.g. "1.1.8".compareTo("1.2") is negative, so only
			// such older versions get logging switched off.
			if (System.getProperty("java.version").compareTo("1.2") < 0)
			{
				// Disable driver manager logging on Java versions before 1.2
				DriverManager.setLogStream(null);
			}

			// Register the SYMEVIO Driver with the Driver Manager
			Class DriverClass = Class.forName("SymeVio.JdbcDriver");
			// The driver must exist before getDriver below, which looks it up by the
			// "jdbc:SYMEVIO" prefix.
			DriverClass.newInstance();

			// Recieve the driver instance for later pooling operations
			m_JdbcDriver = DriverManager.getDriver("jdbc:SYMEVIO");
		}
		catch(SQLException ex)
		{
			System.out.println("SQLState: " + ex.getSQLState());
			System.out.println("Message:  " + ex.getMessage());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		// Runs even when driver setup failed; m_JdbcDriver then stays null, which Terminate and
		// PoolPressed test for.
		CreateGUI( );

	}

	void CreateGUI( )
	{
		// Create display panel and layout manager
		m_Gridbag = new GridBagLayout();
		setBackground(java.awt.Color.lightGray);
		setLayout(m_Gridbag);
		setFont(new Font("Dialog", Font.PLAIN, 11));
		GridBagConstraints c = new GridBagConstraints();

		// Create the radio buttons for the TCPIP and TELNET connections
		m_CheckBoxGroup = new CheckboxGroup();
		m_CheckBoxTcpip = new Checkbox("TCP/IP");
		m_CheckBoxTcpip.setCheckboxGroup(m_CheckBoxGroup);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;
		// RELATIVE puts a control in the left cell and the following REMAINDER ends the row,
		// giving two columns.
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 1;
		c.insets = new Insets(2, 10, 0, 10);
		m_Gridbag.setConstraints(m_CheckBoxTcpip, c);
		// Every control gets this key listener so Enter anywhere, even in the SQL area or on
		// Cancel, starts a query.
		m_CheckBoxTcpip.addKeyListener(this);
		add(m_CheckBoxTcpip);

		m_CheckBoxTelnet = new Checkbox("TELNET 3270");
		m_CheckBoxTelnet.setCheckboxGroup(m_CheckBoxGroup);
		c.gridwidth = GridBagConstraints.REMAINDER;
		m_Gridbag.setConstraints(m_CheckBoxTelnet, c);
		m_CheckBoxTelnet.addKeyListener(this);
		add(m_CheckBoxTelnet);

		// Create a label and text field for the host address
		Label label = new Label("Host address:");
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 2;
		c.insets = new Insets(2, 10, 0, 10);
		m_Gridbag.setConstraints(label, c);
		add(label);

		// Create a label and text field for the port number
		label = new Label("Port:");
		c.gridheight = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		m_Gridbag.setConstraints(label, c);
		add(label);

		// Host address field
		m_TextFieldHost = new TextField(50);
		c.gridheight  = 3;
		c.gridwidth = GridBagConstraints.RELATIVE;
		m_Gridbag.setConstraints(m_TextFieldHost, c);
		// Read-only because Query takes host and port from the code base and the "Port" parameter,
		// never from these fields.
		m_TextFieldHost.setEditable(false);
		m_TextFieldHost.addKeyListener(this);
		add(m_TextFieldHost);

		// Port number
		m_TextFieldPort = new TextField(50);
		c.gridheight = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		m_Gridbag.setConstraints(m_TextFieldPort, c);
		m_TextFieldPort.setEditable(false);
		m_TextFieldPort.addKeyListener(this);
		add(m_TextFieldPort);

		// Radiobuttons for the database
		m_PanelDB = new Panel();
		m_CheckBoxGroupDataBase = new CheckboxGroup();
		m_CheckBoxSQL = new Checkbox("SQL-Engine");
		m_CheckBoxSQL.setCheckboxGroup(m_CheckBoxGroupDataBase);
		m_CheckBoxSQL.addKeyListener(this);
		m_PanelDB.add(m_CheckBoxSQL);
		m_CheckBoxDB2 = new Checkbox("DB2");
		m_CheckBoxDB2.setCheckboxGroup(m_CheckBoxGroupDataBase);
		m_CheckBoxDB2.addKeyListener(this);
		m_PanelDB.add(m_CheckBoxDB2);
		m_CheckBoxSQLDS = new Checkbox("SQL/DS");
		m_CheckBoxSQLDS.setCheckboxGroup(m_CheckBoxGroupDataBase);
		m_CheckBoxSQLDS.addKeyListener(this);
		m_PanelDB.add(m_CheckBoxSQLDS);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 4;
		c.insets = new Insets(2, 10, 0, 10);
		m_Gridbag.setConstraints(m_PanelDB, c);
		add(m_PanelDB);

		// Checkbox for connection pooling
		m_CheckBoxPooling = new Checkbox("Use connection pooling");
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 5;
		c.insets = new Insets(2, 10, 2, 10);
		m_Gridbag.setConstraints(m_CheckBoxPooling, c);
		m_CheckBoxPooling.addKeyListener(this);
		add(m_CheckBoxPooling);

		// Button to request a pooling info
		m_ButtonPool = new Button("Display pool status");
		c.gridwidth = GridBagConstraints.REMAINDER;
		m_Gridbag.setConstraints(m_ButtonPool, c);
		m_ButtonPool.addActionListener(this);
		m_ButtonPool.addKeyListener(this);
		add(m_ButtonPool);

		// Checkbox for tracing data into the java console
		m_CheckBoxTraceToConsole = new Checkbox("Trace to console");
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 6;
		m_Gridbag.setConstraints(m_CheckBoxTraceToConsole, c);
		m_CheckBoxTraceToConsole.addKeyListener(this);
		add(m_CheckBoxTraceToConsole);

		// Create a label and a text field for the SQL statement
		label = new Label("Sql-Statement:");
		c.gridheight = 7;
		c.insets = new Insets(5, 10, 2, 10);
		m_Gridbag.setConstraints(label, c);
		add(label);
		m_TextFieldSql = new TextArea("",1,50,TextArea.SCROLLBARS_NONE);
		c.gridheight  = 8;
		c.insets = new Insets(2, 10, 5, 10);
		m_Gridbag.setConstraints(m_TextFieldSql, c);
		m_TextFieldSql.addKeyListener(this);
		add(m_TextFieldSql);

		// Create a label and a text field for the result of the SQL
		label = new Label("Result of Sql-Statement:");
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight = 9;
		c.insets = new Insets(5, 10, 2, 10);
		m_Gridbag.setConstraints(label, c);
		add(label);

		// Create a "Clear result area" button
		m_ButtonClear = new Button("Clear result area");
		c.gridwidth = GridBagConstraints.REMAINDER;
		m_Gridbag.setConstraints(m_ButtonClear, c);
		m_ButtonClear.addActionListener(this);
		m_ButtonClear.addKeyListener(this);
		add(m_ButtonClear);

		// Create text area for the result
		m_TextArea = new TextArea();
		// RELATIVE height makes the result area the next-to-last row, in front of the buttons.
		c.gridheight  = GridBagConstraints.RELATIVE;
		c.insets = new Insets(2, 10, 5, 10);
		m_Gridbag.setConstraints(m_TextArea, c);
		// A fixed-width font lines up the comma-separated result rows.
		m_TextArea.setFont(new Font("Monospaced", Font.PLAIN, 11));
		m_TextArea.addKeyListener(this);
		add(m_TextArea);

		// Create "Ok" and "Cancel" buttons
		m_ButtonOk = new Button("Ok");
		c.gridwidth = GridBagConstraints.RELATIVE;
		// A gridheight of 0 equals GridBagConstraints.REMAINDER, so the Ok and Cancel buttons form
		// the last row.
		c.gridheight = 0;
		c.insets = new Insets(10, 10, 10, 10);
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

		// Display information about host address and port number
		URL CodeBaseUrl = getCodeBase();
		// Shows the code base host, the same host Query connects to.
		m_TextFieldHost.setText(CodeBaseUrl.getHost());
		m_TextFieldPort.setText(getParameter("Port"));

		// Force the frame to display
		setVisible(true);
		doLayout();
		repaint();
	}

	void Terminate()
	{
		// CloseAll errors are ignored and the applet is hidden regardless.
		if (m_JdbcDriver != null)
		{
			// If required, close all pooled connections explicitly
			try
			{
				((JdbcDriver) m_JdbcDriver).CloseAll(true);
			}
			catch(SQLException e)
			{
			}
		}

		setVisible(false);
	}

	void OkPressed()
	{
		// Call the functionality
		m_JdbcAppletServer = new JDBCAppletServer(this);
		// Each press starts a new thread so the query runs off the AWT event thread; earlier
		// threads are not stopped.
		m_JdbcAppletServer.start();
	}

	void CancelPressed()
	{
		// Close pooled connections and hide the applet
		Terminate();
	}

	void ClearPressed()
	{
		// Clear the result area
		m_TextArea.setText("");
	}

	void PoolPressed()
	{
		if (m_JdbcDriver != null)
		{
			// Get information about current pool entries
			String[] szConnections = ((JdbcDriver) m_JdbcDriver).GetConnections();

			// With no pool information nothing is appended.
			if (szConnections != null)
			{
				// Log information about available pool entries
				StringBuffer szBuffer = new StringBuffer();
				for(int i=0;i<szConnections.length;i++)
				{
					String[] szConnectionInfo = ((JdbcDriver) m_JdbcDriver).GetConnectionInfo(szConnections[i]);
					// GetConnectionInfo must return at least 11 entries, since index 10 is read.
					szBuffer.append(szConnections[i] + ": currently " + szConnectionInfo[0]);
					szBuffer.append(", used " + szConnectionInfo[10]+" times\r\n");
					szBuffer.append("  (Connection type: " + szConnectionInfo[2]);
					szBuffer.append(", Host address: " + szConnectionInfo[3]);
					szBuffer.append(", Port: " + szConnectionInfo[4]);
					szBuffer.append(", using SSL: " + szConnectionInfo[5]);
					szBuffer.append(")\r\n");
				}
				m_TextArea.append(szBuffer.toString());
			}
		}
	}

	// Handle all action events
	public void actionPerformed(ActionEvent e)
	{
		// Buttons are matched by identity; other sources are ignored.
		if (e.getSource().equals(m_ButtonOk))
			OkPressed();
		else if (e.getSource().equals(m_ButtonCancel))
			CancelPressed();
		else if (e.getSource().equals(m_ButtonClear))
			ClearPressed();
		else if (e.getSource().equals(m_ButtonPool))
			PoolPressed();
	}

	// Handle all key events
	public void keyPressed(KeyEvent e)
	{
		// Check if the "Enter" key has been pressed
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// Yes, call the functionality
			OkPressed();
		}
	}

	// Unused KeyListener methods
	public void keyReleased(KeyEvent e){}
	public void keyTyped(KeyEvent e){}

	/**
	 * Builds the option URL from the controls. With pooling, TCP/IP, DB2 and no trace it becomes
	 * "jdbc:SYMEVIO:POOL /C:TCPIP /H:<codebase host> /P:<Port> /D:DB2 /T:N /O:15 /I:30 /F:60".
	 */
	void Query()
	{
		// Check if we have a query
		if (m_TextFieldSql.getText().length() > 0)
		{
			// Build the JDBC connection parameters
			String url = "jdbc:SYMEVIO";
			if (m_CheckBoxPooling.getState())
				url += ":POOL";
			// No radio button starts selected, so with none chosen the /C option is left out.
			if (m_CheckBoxTcpip.getState())
				url += " /C:TCPIP";
			else if (m_CheckBoxTelnet.getState())
				url += " /C:Telnet";
			URL CodeBaseUrl = getCodeBase();
			url += " /H:" + CodeBaseUrl.getHost();
			String szPort = getParameter("Port");
			// Without a "Port" applet parameter szPort is null and the URL gets " /P:null".
			url += " /P:"+szPort;
			String szDatabase = "";
			if (m_CheckBoxSQL.getState())
				szDatabase = "SQL";
			else if (m_CheckBoxDB2.getState())
				szDatabase = "DB2";
			else if (m_CheckBoxSQLDS.getState())
				szDatabase = "SQLDS";
			// The /D option is only added once a database button has been selected.
			if (!szDatabase.equals(""))
				url += " /D:" + szDatabase;
			String szTrace = "N";
			if (m_CheckBoxTraceToConsole.getState())
				szTrace = "C";
			url += " /T:" + szTrace;

			if (m_CheckBoxPooling.getState())
			{
				// Maximum number of cached pool items
				url += " /O:15";
				// Inactivity timeout
				url += " /I:30";
				// Connection time to life
				url += " /F:60";
			}

			// Initialise the connection
			Connection con = null;
			try
			{
				// Use properties to pass the base URL of the package
				Properties Props = new Properties();
				// Passes the applet's code base URL to the driver along with the option string.
				Props.put("CodeBase", CodeBaseUrl.toString());

				// Establish the connection
				con = (Connection)m_JdbcDriver.connect(url, Props);

				// If we use connection pooling, we can override the default life time from the constructor
				if (m_CheckBoxPooling.getState())
					con.SetMaxLifeTime(60L);

				// Info
				DatabaseMetaData dma = con.getMetaData();
				System.out.println("\nConnected to "+dma.getURL());
				System.out.println("Driver       "+dma.getDriverName());
				System.out.println("Version      "+dma.getDriverVersion());
				System.out.println("");

				// Create statement with a query timeout
				Statement stmt = con.createStatement();
				// JDBC query timeouts are in seconds.
				stmt.setQueryTimeout(60);

				// Query data base
				ResultSet rs = stmt.executeQuery(m_TextFieldSql.getText());

				// Display the result
				dispResultSet(rs);

				// Close result set
				rs.close();

				// Close statement
				stmt.close();

				// Close the connection
				if (con!=null)
					con.close();
			}
			catch(SQLException e)
			{
				SQLException ex = e;
				System.out.println("\n*** SQLException caught ***\n");
				m_TextArea.append("*** SQLException caught ***\r\n\r\n");
				// Walks the whole getNextException chain, writing each link to both the console
				// and the result area.
				while (ex != null)
				{
					System.out.println("SQLState: " + ex.getSQLState());
					System.out.println("Message:  " + ex.getMessage());
					System.out.println("");
					m_TextArea.append("SQLState: "+ex.getSQLState() + "\r\n");
					m_TextArea.append("Message : "+ex.getMessage() + "\r\n");
					ex = ex.getNextException();
				}
			}
			catch(Exception ex)
			{
				// Other failures only reach the console; the result area stays unchanged.
				ex.printStackTrace();
			}
			catch(Error e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Close the connection explicitly
				try
				{
					// Runs on every path, including failures before the close at the end of the
					// try block.
					if (con!=null)
						con.close();
				}
				catch(SQLException except)
				{
					System.out.println("Exception occured during closing the connection: " + except.toString());
				}
			}
		}
	}

	void dispResultSet(ResultSet rs) throws SQLException
	{
		int i;

		// Show information about the result set
		StringBuffer szBuffer = new StringBuffer();
		ResultSetMetaData rsmd = rs.getMetaData();

		// Check how many columns we have in the result set
		int numCols = rsmd.getColumnCount();

		// Display column headers
		for (i=1; i<=numCols; i++)
		{
			// Comma-separated, e.g. columns ID and NAME give "ID, NAME" and then "INTEGER,
			// VARCHAR" on the type line.
			if (i > 1)
				szBuffer.append(", ");
			szBuffer.append(rsmd.getColumnLabel(i));
		}
		szBuffer.append("\r\n");

		// Display column datatypes
		for (i=1; i<=numCols; i++)
		{
			if (i > 1)
				szBuffer.append(", ");
			szBuffer.append(rsmd.getColumnTypeName(i));
		}
		szBuffer.append("\r\n");

		// Display data
		boolean more = rs.next();
		while (more)
		{
			for (i=1; i<=numCols; i++)
			{
				if (i > 1)
					szBuffer.append(", ");
				// JDBC columns are 1-based; SQL NULL is shown as "<NULL>".
				Object obj = rs.getObject(i);
				if (obj != null)
					szBuffer.append(obj.toString());
				else
					szBuffer.append("<NULL>");
			}
			szBuffer.append("\r\n");
			more = rs.next();
		}

		// Appended in one call, so rows read before a failing next() or getObject() are not shown.
		m_TextArea.append(szBuffer.toString());
	}
}
