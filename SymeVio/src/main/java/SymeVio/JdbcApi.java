/*
 * A windowed test bench for a JDBC driver: the user picks a configuration file found in a
 * configuration directory, connects, and then calls connection, database-metadata, statement,
 * prepared-statement and result-set methods from menus, with every result and exception written to
 * a scrolling text area. Each menu item carries an action command whose prefix actionPerformed
 * uses to pick one of five handler methods; the handler strips the prefix and matches the rest.
 * The frame holds at most one connection, one statement, one prepared statement and one current
 * result set in fields. The handlers enable and disable menus so that creating a statement locks
 * the prepared-statement menu (and the reverse) until it is closed, and result-set items act only
 * while a result set is held. Output goes through a StringBuffer that mirrors the text area: the
 * SetText methods clear it first, the AppendText methods add to it.
 */
package SymeVio;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.Vector;

/**
 * The frame is its own listener for window closing, menu and button actions, keys and the
 * configuration choice, so every event arrives at one of the methods below.
 */
class JdbcApi extends Frame implements WindowListener,ActionListener,KeyListener,ItemListener
{
	/**
	 * Frame size in pixels, used both by setSize and by the centring arithmetic in CreateGUI.
	 */
	static final int WIDTH  = 600;
	static final int HEIGHT = 440;


	/**
	 * Looked up in the constructor from DriverManager by URL; it stays null if loading or lookup
	 * fails, which Terminate checks and the try block in CreateConnection absorbs.
	 */
	JdbcDriver			m_JdbcDriver;
	/**
	 * The single open connection. createConnection closes any existing one before starting
	 * another, and closeConnection closes the statements first, then this, then sets it to null.
	 */
	Connection			m_Con;
	/**
	 * The open plain statement, or null. While it is set, the PreparedStatements menu is disabled,
	 * so the user cannot open both kinds at once.
	 */
	Statement			m_Stmt;
	/**
	 * The open prepared statement, or null. While it is set, the Statements menu is disabled.
	 */
	PreparedStatement	m_PrepStmt;
	/**
	 * The result set from the last execute or executeQuery of whichever statement is open. It is
	 * closed and cleared before each new execution and when its statement closes, and the
	 * ResultSet menu is enabled only while it is non-null. Metadata result sets are never stored
	 * here.
	 */
	ResultSet			m_ResultSet;
	
	GridBagLayout		m_Gridbag;
	Choice				m_ChoiceDataSources;   
	TextField			m_TextFieldDataSource;   
	TextArea			m_TextArea;
	Checkbox			m_CheckBoxTraceToConsole;
	Checkbox			m_CheckBoxTraceToFile;

	/**
	 * Holds the whole text shown in m_TextArea; every append rewrites the area from this buffer,
	 * so clearing one without the other would bring old text back.
	 */
	StringBuffer		m_Buffer		= new StringBuffer();

    Button				m_ButtonClear; 

	MenuItem			m_mItemConnectionCreate;
	MenuItem			m_mItemConnectionClose;
	Menu				m_mItemConnectionTransaction;
	Menu				m_MenuDatabaseMetaData;
	Menu				m_MenuStatement;
	MenuItem			m_mItemStatementCreate;
	MenuItem			m_mItemStatementClose;
	MenuItem			m_mItemStatementExecute;
	MenuItem			m_mItemStatementExecuteQuery;
	MenuItem			m_mItemStatementExecuteUpdate;
	Menu				m_MenuPrepareStatement;
	MenuItem			m_mItemPrepareStatement;
	MenuItem			m_mItemPrepareStatementClose;
	MenuItem			m_mItemPrepareStatementBind;
	MenuItem			m_mItemPrepareStatementClear;
	MenuItem			m_mItemPrepareStatementExecute;
	MenuItem			m_mItemPrepareStatementExecuteQuery;
	MenuItem			m_mItemPrepareStatementExecuteUpdate;
	Menu				m_MenuPrepareStatementParaMeta;
	Menu				m_MenuResultSet;
	Menu				m_MenuResultSetMetaData;


	public static void main(String[] args) 
	{
		new JdbcApi();
	}


	/**
	 * The order matters: the driver must be looked up before any connection is made, the widgets
	 * must exist before FillDataSources adds to the choice, and the frame is shown only after both
	 * are done.
	 */
	JdbcApi()
	{
		// The version test is a plain string comparison. For example, "1.8.0" against "1.2"
		// differs first at '8' versus '2' and sorts after it, so setLogWriter(null) is used. Only
		// strings sorting before "1.2" take the older setLogStream call. Either way, DriverManager
		// logging is switched off.
		try {
			// make sure logging is not active
			if(System.getProperty("java.version").compareTo("1.2") < 0)
				DriverManager.setLogStream(null);
			else
				DriverManager.setLogWriter(null);

			// Loading the driver class by name runs its static initialiser. The JDBC convention is
			// that a driver registers itself with DriverManager there, which is what lets
			// getDriver on the next line find it.
			Class.forName("SymeVio.JdbcDriver");
			// getDriver throws SQLException when no registered driver accepts the URL. The catch
			// then leaves m_JdbcDriver null, but the window still opens.
			m_JdbcDriver = (JdbcDriver)DriverManager.getDriver(Constants.DRIVER_URL);
		}
		catch (Exception e) {
			System.out.println("Exception caught: " + e.toString());
			e.printStackTrace();
		}
		// Runs outside the try, so the GUI is built even when the driver could not be loaded.
		CreateGUI();
		FillDataSources();
		setVisible(true);
		doLayout(); 
		repaint();
    }



	/**
	 * Builds a single-column GridBag form: the configuration choice, a read-only text field, two
	 * trace checkboxes side by side, a label and clear button side by side, and a text area that
	 * takes all remaining space. It then attaches the menu bar.
	 */
	void CreateGUI()
	{
		GridBagConstraints c;

		m_Gridbag  = new GridBagLayout(); 

		Toolkit DTK       = Toolkit.getDefaultToolkit();
        Dimension ScreenDim   = DTK.getScreenSize();
		// Centres the frame on the screen. For a 1920x1080 screen the top-left corner lands at
		// ((1920-600)/2, (1080-440)/2) = (660, 320).
		setLocation((ScreenDim.width-WIDTH)/2, (ScreenDim.height-HEIGHT)/2);
		setBackground(SystemColor.controlHighlight);
		setSize(WIDTH, HEIGHT);

		setLayout(m_Gridbag); 
		setFont(new Font("Dialog", 0, 11));
		setTitle("tcACCESS JDBC API Test");   

		// One constraints object is reused for every widget. This works because
		// GridBagLayout.setConstraints stores a copy, so later changes to c do not alter widgets
		// already placed.
		c = new GridBagConstraints();
 
		Label LabelDataSource 	= new Label("Available configurations");
		m_ChoiceDataSources		= new Choice();
		m_ChoiceDataSources.addItemListener(this);
		m_ChoiceDataSources.addKeyListener(this);
		c.anchor    = GridBagConstraints.NORTHWEST;
		c.fill      = GridBagConstraints.HORIZONTAL;	
		c.weightx   = 1.0;
		c.weighty   = 0.0;
		// REMAINDER makes each of the first three widgets end its row, giving one widget per row
		// across the full width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight= 1;			
		c.insets = new Insets(2, 10, 0, 10);
		m_Gridbag.setConstraints(LabelDataSource,c); 
		add(LabelDataSource);
		c.gridheight= 2;	
		c.insets = new Insets(2, 10, 10, 10);
		m_Gridbag.setConstraints(m_ChoiceDataSources,c); 
     	add(m_ChoiceDataSources);

		m_TextFieldDataSource	= new TextField(50);
		// Read-only, so it only displays text and never feeds the connection URL.
		m_TextFieldDataSource.setEditable(false);
		m_TextFieldDataSource.addKeyListener(this);
		c.gridheight= 3;		
		m_Gridbag.setConstraints(m_TextFieldDataSource,c); 
     	add(m_TextFieldDataSource);

		m_CheckBoxTraceToConsole	= new Checkbox("Trace to console");
		// RELATIVE places this checkbox next to last in its row, and the REMAINDER set for the
		// following checkbox closes the row, putting both trace options on one line. The label and
		// clear button below repeat the same pairing.
		c.gridwidth	= GridBagConstraints.RELATIVE;
		c.gridheight= 4;			
		c.insets = new Insets(2, 10, 10, 10);
		m_Gridbag.setConstraints(m_CheckBoxTraceToConsole,c); 
		m_CheckBoxTraceToConsole.addKeyListener(this);
		add(m_CheckBoxTraceToConsole);

		m_CheckBoxTraceToFile		= new Checkbox("Trace to file");
		c.gridwidth	= GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 5, 10, 10);
		m_Gridbag.setConstraints(m_CheckBoxTraceToFile,c); 
		m_CheckBoxTraceToFile.addKeyListener(this);
		add(m_CheckBoxTraceToFile);

		Label label = new Label("Result of Sql-Statement:");
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.gridheight= GridBagConstraints.RELATIVE;
		c.insets = new Insets(5, 10, 2, 10);
		m_Gridbag.setConstraints(label,c); 
     	add(label);

		m_ButtonClear	= new Button("Clear result area"); 
		c.gridwidth	= GridBagConstraints.REMAINDER;
		m_Gridbag.setConstraints(m_ButtonClear,c); 
		m_ButtonClear.addActionListener(this);
		m_ButtonClear.addKeyListener(this);
		add(m_ButtonClear);

		// BOTH fill plus weighty 1.0, set only for the text area, make it absorb all vertical
		// growth when the window is resized; every earlier widget has weighty 0.0 and keeps its
		// height.
		c.fill      = GridBagConstraints.BOTH;
		m_TextArea = new TextArea();   
		c.gridheight= GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 10, 5, 10);
		c.weighty   = 1.0;
		m_Gridbag.setConstraints(m_TextArea,c);   
		m_TextArea.setFont(new Font("Monospaced", 0, 11));
		m_TextArea.addKeyListener(this);
		add(m_TextArea);

		// Registers windowClosing, which ends the program through Terminate.
		addWindowListener(this);

		CreateMenu();
	}


	/**
	 * Builds the menu bar. Only File, About, "create Connection" and the Transactions entries
	 * inside their disabled submenu start enabled. The DatabaseMetaData, Statements,
	 * PreparedStatements and ResultSet menus start disabled and are toggled by the handler methods
	 * as objects are opened and closed.
	 */
	void CreateMenu()
	{
		Menu m;
		MenuBar		menu;
		Font		MenuFont;
		
		MenuFont	= new Font("SansSerif", 0, 11);

		menu = new MenuBar();

		//////////////////////////////////////// File Menu ////////////////////////////////////////

		m = new Menu("File");
		m.setFont(MenuFont);
		// "EXIT" is checked first in actionPerformed, before any prefix routing.
		AddMenuItem(new MenuItem("Exit"), MenuFont, m,	"EXIT", true);		
		menu.add(m); 	


		//////////////////////////////////////// Connection ////////////////////////////////////////

		m = new Menu("Connection");
		m.setFont(MenuFont);

		m_mItemConnectionCreate = new MenuItem("create Connection");
		m_mItemConnectionClose = new MenuItem("close Connection");
		// Transactions is a Menu, which in AWT is a subclass of MenuItem, so it goes through
		// AddMenuItem like any item. Disabling it greys out all four transaction entries together.
		m_mItemConnectionTransaction = new Menu("Transactions");

		AddMenuItem(m_mItemConnectionCreate, MenuFont, m, "Connection_createConnection", true);
		// Enabled only once a connection exists; closeConnection disables it again.
		AddMenuItem(m_mItemConnectionClose, MenuFont, m, "Connection_closeConnection", false);
		
		m.addSeparator();

		AddMenuItem(m_mItemConnectionTransaction, MenuFont, m, "Connection_transaction", false);
		AddMenuItem(new MenuItem("getAutoCommit"), MenuFont, m_mItemConnectionTransaction, "Connection_getAutoCommit", true);
		AddMenuItem(new MenuItem("setAutoCommit"), MenuFont, m_mItemConnectionTransaction, "Connection_setAutoCommit", true);
		AddMenuItem(new MenuItem("commit"), MenuFont, m_mItemConnectionTransaction, "Connection_commit", true);
		AddMenuItem(new MenuItem("rollback"), MenuFont, m_mItemConnectionTransaction, "Connection_rollback", true);

		menu.add(m);

		//////////////////////////////////////// DatabaseMetaData ////////////////////////////////////////

		m_MenuDatabaseMetaData = new Menu("DatabaseMetaData");
		m_MenuDatabaseMetaData.setFont(MenuFont);
		// The menu as a whole is the gate, so its items are all added enabled. closeConnection
		// disables the menu again.
		m_MenuDatabaseMetaData.setEnabled(false);
		m = m_MenuDatabaseMetaData;

		// Each action command is "Catalog_" plus the DatabaseMetaData method name; actionPerformed
		// strips the 8-character prefix, and DatabaseMetaDataFunctions matches the remainder
		// against those names.
		AddMenuItem(	new MenuItem("getCatalogs")				, MenuFont, m, "Catalog_getCatalogs", true);
		AddMenuItem(	new MenuItem("getSchemas")				, MenuFont, m, "Catalog_getSchemas", true);
		AddMenuItem(	new MenuItem("getTables")				, MenuFont, m, "Catalog_getTables", true);
		AddMenuItem(	new MenuItem("getColumns")				, MenuFont, m, "Catalog_getColumns", true);
		AddMenuItem(	new MenuItem("getTablePrivileges")		, MenuFont, m, "Catalog_getTablePrivileges", true);
		AddMenuItem(	new MenuItem("getColumnPrivileges")		, MenuFont, m, "Catalog_getColumnPrivileges", true);
		AddMenuItem(	new MenuItem("getTableTypes")			, MenuFont, m, "Catalog_getTableTypes", true);
		AddMenuItem(	new MenuItem("getPrimaryKeys")			, MenuFont, m, "Catalog_getPrimaryKeys", true);
		AddMenuItem(	new MenuItem("getCrossReference")		, MenuFont, m, "Catalog_getCrossReference", true);
		AddMenuItem(	new MenuItem("getExportedKeys")			, MenuFont, m, "Catalog_getExportedKeys", true);
		AddMenuItem(	new MenuItem("getImportedKeys")			, MenuFont, m, "Catalog_getImportedKeys", true);
		AddMenuItem(	new MenuItem("getIndexInfo")			, MenuFont, m, "Catalog_getIndexInfo", true);
		AddMenuItem(	new MenuItem("getProcedures")			, MenuFont, m, "Catalog_getProcedures", true);
		AddMenuItem(	new MenuItem("getProcedureColumns")		, MenuFont, m, "Catalog_getProcedureColumns", true);
		AddMenuItem(	new MenuItem("getFunctions")			, MenuFont, m, "Catalog_getFunctions", true);
		AddMenuItem(	new MenuItem("getFunctionColumns")		, MenuFont, m, "Catalog_getFunctionColumns", true);
		AddMenuItem(	new MenuItem("getVersionColumns")		, MenuFont, m, "Catalog_getVersionColumns", true);
		AddMenuItem(	new MenuItem("getSuperTables")			, MenuFont, m, "Catalog_getSuperTables", true);
		AddMenuItem(	new MenuItem("getSuperTypes")			, MenuFont, m, "Catalog_getSuperTypes", true);
		AddMenuItem(	new MenuItem("getTypeInfo")				, MenuFont, m, "Catalog_getTypeInfo", true);

		menu.add(m);

		//////////////////////////////////////// Statements ////////////////////////////////////////
		
		m_MenuStatement = new Menu("Statements");
		m_MenuStatement.setFont(MenuFont);
		m_MenuStatement.setEnabled(false);
		m = m_MenuStatement;
		m_mItemStatementCreate = new MenuItem("create Statement");
		m_mItemStatementClose = new MenuItem("close Statement");
		m_mItemStatementExecute= new MenuItem("execute");
		m_mItemStatementExecuteQuery= new MenuItem("executeQuery");
		m_mItemStatementExecuteUpdate = new MenuItem("executeUpdate");

		// Only create is enabled at first. StatementFunctions swaps the create and close/execute
		// items when a statement opens or closes.
		AddMenuItem(m_mItemStatementCreate, MenuFont, m, "Statement_createStatement", true);
		AddMenuItem(m_mItemStatementClose, MenuFont, m, "Statement_close", false);

		m.addSeparator();

		AddMenuItem(m_mItemStatementExecute, MenuFont, m, "Statement_execute", false);
		AddMenuItem(m_mItemStatementExecuteQuery, MenuFont, m, "Statement_executeQuery", false);
		AddMenuItem(m_mItemStatementExecuteUpdate, MenuFont, m, "Statement_executeUpdate", false);

		menu.add(m);

		//////////////////////////////////////// PreparedStatements ////////////////////////////////////////

		m_MenuPrepareStatement = new Menu("PreparedStatements");
		m_MenuPrepareStatement.setFont(MenuFont);
		m_MenuPrepareStatement.setEnabled(false);
		m = m_MenuPrepareStatement;
		m_mItemPrepareStatement = new MenuItem("prepare Statement");
		m_mItemPrepareStatementClose = new MenuItem("close PreparedStatement");
		m_mItemPrepareStatementBind = new MenuItem("Bind parameter");
		m_mItemPrepareStatementClear = new MenuItem("Clear parameters");
		m_mItemPrepareStatementExecute = new MenuItem("execute");
		m_mItemPrepareStatementExecuteQuery = new MenuItem("executeQuery");
		m_mItemPrepareStatementExecuteUpdate = new MenuItem("executeUpdate");

		m_MenuPrepareStatementParaMeta = new Menu("ParameterMetaData");

		// Same swap as the Statements menu: prepare is enabled until a prepared statement exists,
		// and then bind, clear, execute and the parameter-metadata submenu take over.
		AddMenuItem(m_mItemPrepareStatement, MenuFont, m, "PrepStatement_prepareStatement", true);
		AddMenuItem(m_mItemPrepareStatementClose, MenuFont, m, "PrepStatement_close", false);

		m.addSeparator();

		AddMenuItem(m_mItemPrepareStatementBind, MenuFont, m, "PrepStatement_bind", false);
		AddMenuItem(m_mItemPrepareStatementClear, MenuFont, m, "PrepStatement_clearParameters", false);
		AddMenuItem(m_mItemPrepareStatementExecute, MenuFont, m, "PrepStatement_execute", false);
		AddMenuItem(m_mItemPrepareStatementExecuteQuery, MenuFont, m, "PrepStatement_executeQuery", false);
		AddMenuItem(m_mItemPrepareStatementExecuteUpdate, MenuFont, m, "PrepStatement_executeUpdate", false);

		m.addSeparator();

		AddMenuItem(m_MenuPrepareStatementParaMeta, MenuFont, m, "PrepStatement_paraMetaData", false);
		// The commands "PrepStatement_paraMetaData_<x>" reach PrepStatementFunctions as
		// "paraMetaData_<x>", where the 13-character prefix is stripped again to leave the bare
		// name.
		AddMenuItem(new MenuItem("Parameter count"), MenuFont, m_MenuPrepareStatementParaMeta, "PrepStatement_paraMetaData_count", true);
		AddMenuItem(new MenuItem("Parameter type"), MenuFont, m_MenuPrepareStatementParaMeta, "PrepStatement_paraMetaData_type", true);
		AddMenuItem(new MenuItem("Parameter type name"), MenuFont, m_MenuPrepareStatementParaMeta, "PrepStatement_paraMetaData_typeName", true);
		AddMenuItem(new MenuItem("Parameter precision"), MenuFont, m_MenuPrepareStatementParaMeta, "PrepStatement_paraMetaData_precision", true);
		AddMenuItem(new MenuItem("Parameter scale"), MenuFont, m_MenuPrepareStatementParaMeta, "PrepStatement_paraMetaData_scale", true);
		AddMenuItem(new MenuItem("Parameter is nullable"), MenuFont, m_MenuPrepareStatementParaMeta, "PrepStatement_paraMetaData_nullable", true);

		menu.add(m);

		//////////////////////////////////////// ResultSet ////////////////////////////////////////
		
		m_MenuResultSet = new Menu("ResultSet");
		m_MenuResultSet.setFont(MenuFont);
		// Disabled until a statement execution yields a result set; every item below depends on
		// m_ResultSet being non-null.
		m_MenuResultSet.setEnabled(false); 

		// MetaData	
		m_MenuResultSetMetaData = new Menu("ResultSetMetaData");
		
		// Items are added enabled because the parent menu's enabled state decides whether any of
		// them can be reached.
		AddMenuItem(m_MenuResultSetMetaData,																					MenuFont, m_MenuResultSet, "ResultSet_rsMetaData", true);
		AddMenuItem(	new MenuItem("Column count")				, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_count", true);
		AddMenuItem(	new MenuItem("Column name")					, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_name", true);
		AddMenuItem(	new MenuItem("Column type")					, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_type", true);
		AddMenuItem(	new MenuItem("Column type name")			, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_typeName", true);
		AddMenuItem(	new MenuItem("Column is nullable")			, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_nullable", true);
		AddMenuItem(	new MenuItem("Column precision")			, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_precision", true);
		AddMenuItem(	new MenuItem("Column scale")				, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_scale", true);
		AddMenuItem(	new MenuItem("Column display size")			, MenuFont, m_MenuResultSetMetaData, "ResultSet_rsMetaData_displaysize", true);
	
		m_MenuResultSet.addSeparator();

		// Move cursor
		AddMenuItem(new MenuItem("next")						, MenuFont, m_MenuResultSet, "ResultSet_next", true);
		AddMenuItem(new MenuItem("previous")					, MenuFont, m_MenuResultSet, "ResultSet_previous", true);
		AddMenuItem(new MenuItem("first")						, MenuFont, m_MenuResultSet, "ResultSet_first", true);
		AddMenuItem(new MenuItem("last")						, MenuFont, m_MenuResultSet, "ResultSet_last", true);
		AddMenuItem(new MenuItem("before first")				, MenuFont, m_MenuResultSet, "ResultSet_beforeFirst", true);
		AddMenuItem(new MenuItem("after last")					, MenuFont, m_MenuResultSet, "ResultSet_afterLast", true);
		AddMenuItem(new MenuItem("absolute")					, MenuFont, m_MenuResultSet, "ResultSet_absolute", true);
		AddMenuItem(new MenuItem("relative")					, MenuFont, m_MenuResultSet, "ResultSet_relative", true);
		AddMenuItem(new MenuItem("set fetch direction")			, MenuFont, m_MenuResultSet, "ResultSet_setFetchDirection", true);

		m_MenuResultSet.addSeparator();

		// Cursor Position state
		AddMenuItem(new MenuItem("is first")					, MenuFont, m_MenuResultSet, "ResultSet_isFirst", true);
		AddMenuItem(new MenuItem("is last")						, MenuFont, m_MenuResultSet, "ResultSet_isLast", true);
		AddMenuItem(new MenuItem("is before first")				, MenuFont, m_MenuResultSet, "ResultSet_isBeforeFirst", true);
		AddMenuItem(new MenuItem("is after last")				, MenuFont, m_MenuResultSet, "ResultSet_isAfterLast", true);
	
		m_MenuResultSet.addSeparator();

		// Get data from ResultSet
		AddMenuItem(new MenuItem("get all rows")				, MenuFont, m_MenuResultSet, "ResultSet_getAll", true);
		AddMenuItem(new MenuItem("get current row")				, MenuFont, m_MenuResultSet, "ResultSet_getRow", true);
		AddMenuItem(new MenuItem("get column in actual row")	, MenuFont, m_MenuResultSet, "ResultSet_getCol", true);
		AddMenuItem(new MenuItem("column was null")				, MenuFont, m_MenuResultSet, "ResultSet_colWasNull", true);

		m_MenuResultSet.addSeparator();

		// Update ResultSet			
		AddMenuItem(new MenuItem("move to insert row")			, MenuFont, m_MenuResultSet, "ResultSet_moveToInsertRow", true);
		AddMenuItem(new MenuItem("move to current row")			, MenuFont, m_MenuResultSet, "ResultSet_moveToCurrentRow", true);
		AddMenuItem(new MenuItem("update column value")			, MenuFont, m_MenuResultSet, "ResultSet_updateColValue", true);
		AddMenuItem(new MenuItem("cancel row updates")			, MenuFont, m_MenuResultSet, "ResultSet_cancelRowUpdates", true);
		AddMenuItem(new MenuItem("insert row")					, MenuFont, m_MenuResultSet, "ResultSet_insertRow", true);
		AddMenuItem(new MenuItem("update row")					, MenuFont, m_MenuResultSet, "ResultSet_updateRow", true);
		AddMenuItem(new MenuItem("delete row")					, MenuFont, m_MenuResultSet, "ResultSet_deleteRow", true);
		AddMenuItem(new MenuItem("refresh row")					, MenuFont, m_MenuResultSet, "ResultSet_refreshRow", true);
		m_MenuResultSet.addSeparator();

		// Close ResultSet
		AddMenuItem(new MenuItem("close")						, MenuFont, m_MenuResultSet, "ResultSet_close", true);
	
		menu.add(m_MenuResultSet);

		//////////////////////////////////////// About ////////////////////////////////////////

		m = new Menu("About");
		m.setFont(MenuFont);
		// The only command handled without a prefix apart from EXIT.
		AddMenuItem(new MenuItem("tcACCESS"), MenuFont, m, "About", true);		
		menu.add(m);

		setMenuBar(menu);
	}


	/**
	 * Wires one menu entry: the action command becomes the dispatch key in actionPerformed, and
	 * this frame is the listener. A Menu can be passed as mItem to nest a submenu.
	 */
	void AddMenuItem(MenuItem mItem, Font font, Menu m, String szActionCommand, boolean bEnabled)
	{
		mItem.setActionCommand(szActionCommand);
		mItem.addActionListener((ActionListener)this);
		mItem.setFont(font);
		mItem.setEnabled(bEnabled);
		m.add(mItem); 	
	}
	
	
	/**
	 * Fills the configuration choice with the names from GetSlotConfigs, in directory-listing
	 * order, and preselects the first. If the list is empty the choice stays empty,
	 * getSelectedItem returns null, and CreateConnection then returns null.
	 */
	void FillDataSources()
	{
		Vector		vSlotConfigs;
		
		vSlotConfigs			= GetSlotConfigs();
		for(int i=0; i<vSlotConfigs.size(); i++)
			m_ChoiceDataSources.add( (String)vSlotConfigs.elementAt(i) );

		if(m_ChoiceDataSources.getItemCount() > 0)
			m_ChoiceDataSources.select(0);
	}


	/**
	 * Creates a temporary Configuration, calls GetMainConfig, and only then reads its
	 * m_szConfigDir field, keeping that call order. The result can be null, which GetSlotConfigs
	 * treats as "no configurations".
	 */
	String GetTcaConfigDir()
	{
		Configuration TempConfig; 
		String 			szTcaConfigDir;
		CNF5			Cnf;
		
		TempConfig		= new Configuration(null, null, null, false);
		Cnf				= TempConfig.GetMainConfig();
		szTcaConfigDir	= TempConfig.m_szConfigDir;

		Cnf	= null;
		TempConfig	= null;		
	
		return szTcaConfigDir;
	}


	/**
	 * Returns the names of all files in the configuration directory that end in ".slc", ignoring
	 * case and keeping the extension, but only if the same directory also holds "tcaccess.cfg".
	 * Otherwise the list is empty.
	 */
	Vector GetSlotConfigs()
	{
		Vector		vSlotConfigs;
		String 	szTcaConfigDir;
		File	file;
		boolean	bCfgFound;
	

		// Starts with room for 5 names and grows 5 at a time.
		vSlotConfigs	= new Vector(5, 5);
		bCfgFound		= false;

		szTcaConfigDir	= GetTcaConfigDir();
		if(szTcaConfigDir == null)
			return vSlotConfigs;

		file        = new File(szTcaConfigDir);
		// File.list returns null when the path is not a readable directory, which leaves the list
		// empty and bCfgFound false.
		String[] szFiles	= file.list();

		if(szFiles != null)
		{
			for(int i=0; i<szFiles.length; i++)
			{
				if(szFiles[i].toLowerCase().endsWith(".slc"))
					vSlotConfigs.addElement(szFiles[i]);
				else
				{
					// Checked only for files that are not ".slc", with a case-insensitive match,
					// so "TCACCESS.CFG" counts too.
					if (szFiles[i].toLowerCase().equals("tcaccess.cfg"))
					bCfgFound		= true;
				}
			}
		}

		// Without the main config file even valid ".slc" names are dropped. For example, a
		// directory holding a.slc and b.slc but no tcaccess.cfg yields an empty list.
		if(!bCfgFound)
			vSlotConfigs.removeAllElements();
			
		return vSlotConfigs;
	}


	/**
	 * Asks the driver to close everything it holds before the JVM stops. An SQLException there is
	 * only printed and does not stop the exit. The process exits with status 1 on every path.
	 */
	void Terminate()
	{
		if (m_JdbcDriver != null)
		{
			try
			{
				m_JdbcDriver.CloseAll(true);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}		
		System.exit(1);
	}


	/**
	 * Reached when Enter is pressed in any widget with this key listener; the body is empty, so
	 * Enter has no effect.
	 */
	void OkPressed()
	{
	}


	void CancelPressed()
	{
		Terminate();
	}


	/**
	 * Clears both the mirror buffer and the area, since AppendText rewrites the area from the
	 * buffer.
	 */
	void ClearPressed()
	{
		m_Buffer.setLength(0);
		m_TextArea.setText(""); 
	}
		
	/**
	 * Rebuilds the whole text area from the buffer on each call, so the cost grows with the amount
	 * of output. The caret is then moved to the end so the newest output is in view.
	 */
	void AppendText(String szText)
	{
		m_Buffer.append(szText);
		m_TextArea.setText(m_Buffer.toString());
		m_TextArea.setCaretPosition(m_Buffer.toString().length());
	}	
	
	
	/**
	 * Uses "\r\n" as the line end. A null argument is appended as the text "null" by string
	 * concatenation.
	 */
	void AppendTextln(String szText)
	{
		AppendText(szText + "\r\n");
	}	


	/**
	 * Discards earlier output, so calls such as "Statement created" start a fresh screen, while
	 * AppendText calls keep history.
	 */
	void SetText(String szText)
	{
		m_Buffer.setLength(0);
		AppendText(szText); 
	}	
	
	
	void SetTextln(String szText)
	{
		m_Buffer.setLength(0);
		AppendTextln(szText); 
	}	


	/**
	 * Closing the window goes through CancelPressed to Terminate, so the driver is asked to close
	 * everything before exit.
	 */
	public void windowClosing(WindowEvent e)
	{
		CancelPressed();
	}


	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}


	/**
	 * Routes menu and button actions. EXIT and the clear button are handled first. Any other
	 * command is routed by prefix to a handler, which receives the command with the prefix
	 * removed. For example, "Connection_commit" loses its 11-character prefix and reaches
	 * ConnectionFunctions as "commit".
	 */
	public void actionPerformed(ActionEvent e)
	{
		String szActionCommand;
		
		// The clear button's action command is its label, which matches neither EXIT nor any
		// prefix, so it is recognised by its source instead.
		if (e.getActionCommand().equals("EXIT"))
		{
			CancelPressed();
		}
		else if (e.getSource().equals(m_ButtonClear))
		{
			ClearPressed();
		}
		else
		{
			try
			{
				szActionCommand = e.getActionCommand();

				// The substring lengths equal the prefix lengths: 11 for "Connection_", 8 for
				// "Catalog_", 10 for "Statement_", 14 for "PrepStatement_" and 10 for
				// "ResultSet_". "PrepStatement_" does not start with "Statement_", so the order of
				// the tests does not matter here.
				if(szActionCommand.startsWith("Connection_"))
					ConnectionFunctions(szActionCommand.substring(11));
				else if(szActionCommand.startsWith("Catalog_"))
					DatabaseMetaDataFunctions(szActionCommand.substring(8));
				else if(szActionCommand.startsWith("Statement_"))
					StatementFunctions(szActionCommand.substring(10));
				else if(szActionCommand.startsWith("PrepStatement_"))
					PrepStatementFunctions(szActionCommand.substring(14));
				else if(szActionCommand.startsWith("ResultSet_"))
					ResultSetFunctions(szActionCommand.substring(10));
				else if(szActionCommand.equals("About"))
				{
					// Builds the about text from constants and shows it in a MessageBox owned by
					// this frame.
					Lng			lng				= new Lng("E");
					StringBuffer	szMsg			= new StringBuffer();
					szMsg.append(Constants.COPYRIGHTDATE + " by$+LF+$");
					szMsg.append("Acme Tools Inc.$+LF+$");
					szMsg.append("Version " + Constants.STR_VERSION);
					szMsg.append("$+LF+$for JDK 1.6");
					MessageBox Messagebox				= new MessageBox(lng, "tcACCESS JDBC API Test", szMsg.toString(), null, 129, true, this);
					Messagebox.setVisible(true);
				}
					
			}
			catch(Exception Ex)
			{   
				// The handlers catch their own exceptions, so this mainly reports failures in
				// routing or in the About box, in the same banner format used elsewhere.
				System.out.println("Exception: " + Ex.toString());
				AppendTextln("\r\n**************************************************************************");
				AppendTextln("Exception: " + Ex.toString());
				AppendTextln("**************************************************************************");
			}
		}   
	}


	/**
	 * Every widget that registers this listener shares this handler, so Enter behaves the same
	 * everywhere.
	 */
	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			OkPressed();
		}
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}


	/**
	 * The choice registers this listener, but the selection is read only later by
	 * CreateConnection, so nothing needs to happen on change.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
	}


	/**
	 * Handles connection lifecycle and transaction commands. Transaction commands do nothing when
	 * no connection is open, and any exception is reported in the text area instead of
	 * propagating.
	 */
	void ConnectionFunctions(String	szActionCommand)
	{
		try 
		{
			if (szActionCommand.equals("closeConnection"))
			{
				// The statements are closed through their own handlers first so their menus and
				// any open result set are reset before the connection goes away.
				if(m_Stmt != null)
					StatementFunctions("close");
				if(m_PrepStmt != null)
					PrepStatementFunctions("close");
	
				if(m_Con != null)
				{
					// The menus are disabled after the connection is closed. This also undoes the
					// PreparedStatements menu enabling that StatementFunctions("close") performs.
					m_Con.close();
					m_MenuDatabaseMetaData.setEnabled(false);
					m_MenuStatement.setEnabled(false);
					m_MenuPrepareStatement.setEnabled(false);
					m_mItemConnectionCreate.setEnabled(true);
					m_mItemConnectionClose.setEnabled(false);
					m_mItemConnectionTransaction.setEnabled(false);
					// toString is taken before m_Con is set to null so the message can name the
					// closed connection.
					SetTextln("Connection '".concat(m_Con.toString()).concat("' closed."));
					m_Con = null;
						
				}
			}
			else if (szActionCommand.equals("createConnection"))
			{
				// Keeps the one-connection rule: the old connection, with its statements, is fully
				// closed before a new one is requested.
				if (m_Con != null)
					this.ConnectionFunctions("closeConnection");
					
				// Opening the connection is handed to a separate thread, so this handler returns
				// at once and the event thread is not blocked while the connection is made.
				JdbcApiThread		JdbcApithread		= new JdbcApiThread(this);
				JdbcApithread.start();
			}
			else
			{
				if(m_Con != null)
				{
					if (szActionCommand.equals("getAutoCommit"))
					{
						AppendTextln("AutoCommit is " + (m_Con.getAutoCommit() ? "ON" : "OFF"));
					}
					else if (szActionCommand.equals("commit"))
					{
						m_Con.commit();
						AppendTextln("Commit executed.");
					}
					else if (szActionCommand.equals("rollback"))
					{
						m_Con.rollback();
						AppendTextln("Rollback executed.");
					}
					else if (szActionCommand.equals("setAutoCommit"))
					{
						InputBox			IB;
							
						// The code reads the box's fields right after construction, so it relies
						// on the constructor returning only once the user has answered or
						// cancelled.
						IB = new InputBox(this, szActionCommand);
						if(!IB.m_bCancelled)
						{
							// Choice index 0 switches auto-commit on; any other index switches it
							// off.
							if(IB.m_Choices[0].getSelectedIndex() == 0)
								m_Con.setAutoCommit(true);
							else
								m_Con.setAutoCommit(false);
						}
						IB	= null;
						// Reads the state back from the connection rather than echoing the choice,
						// so the line is printed even after Cancel and shows the actual current
						// setting.
						AppendTextln("AutoCommit switched " + (m_Con.getAutoCommit() ? "ON" : "OFF"));
					}
				}
			}
		}
		catch(Exception Ex)
		{   
			System.out.println("Exception: " + Ex.toString());
			AppendTextln("\r\n**************************************************************************");
			AppendTextln("Exception: " + Ex.toString());
			AppendTextln("**************************************************************************");
		}
	}


	/**
	 * Runs one DatabaseMetaData query chosen by name, prints its whole result with dispResultSet,
	 * and closes it. getTypeInfo, getTableTypes and getCatalogs need no input; every other query
	 * asks for its arguments in an InputBox keyed by the method name. The catalog argument is
	 * always null, and the text fields fill the remaining pattern arguments in JDBC parameter
	 * order.
	 */
	void DatabaseMetaDataFunctions(String	szActionCommand)
	{
		try 
		{
			DatabaseMetaData	DBMD;

			if(m_Con != null)
			{
				// Fetched again on every call, so no metadata object outlives the connection.
				DBMD		= (DatabaseMetaData)m_Con.getMetaData();
				ResultSet		RS			= null;
		
				if(DBMD != null)
				{
					if(szActionCommand.equals("getTypeInfo"))
						RS	= (ResultSet)DBMD.getTypeInfo();
					else if(szActionCommand.equals("getTableTypes"))
						RS	= (ResultSet)DBMD.getTableTypes();
					else if(szActionCommand.equals("getCatalogs"))
						RS	= (ResultSet)DBMD.getCatalogs();
					else
					{
						// A cancelled box leaves RS null, so nothing is printed for that query.
						InputBox	IB	= new InputBox(this, szActionCommand);
						if(!IB.m_bCancelled)
						{
							if(szActionCommand.equals("getTables"))
							{
								// Turns the third field into the types filter by splitting on
								// commas. For example, "TABLE,VIEW" yields {"TABLE","VIEW"} with
								// nCount 2, and "TABLE," yields one entry because the loop stops
								// once the rest is empty. An empty field gives nCount 0, and the
								// array is replaced by null so that no type filter is applied.
								String []	Types			= new String[10];
								String szTypes		= IB.m_TextFields[2].getText();
								int			nIndex			= -1;
								int			nCount			= 0;
								
								while(szTypes.length() > 0)
								{
									if((nIndex = szTypes.indexOf(",")) == -1)
									{
										Types[nCount++]	= szTypes;
										szTypes			= "";
									}
									else
									{
										Types[nCount++]	= szTypes.substring(0, nIndex);
										szTypes 			= szTypes.substring(nIndex+1); 
									}
								}
								if(nCount == 0)
									Types				= null;								

								// Field 0 is the schema pattern, field 1 the table-name pattern
								// and field 2 the types list parsed above.
								RS	= (ResultSet)DBMD.getTables(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText(), Types);
							}
							else if(szActionCommand.equals("getSchemas"))
								RS	= (ResultSet)DBMD.getSchemas(null, IB.m_TextFields[0].getText());
							else if(szActionCommand.equals("getColumns"))
								RS	= (ResultSet)DBMD.getColumns(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText(), IB.m_TextFields[2].getText());
							else if(szActionCommand.equals("getTablePrivileges"))
								RS	= (ResultSet)DBMD.getTablePrivileges(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getColumnPrivileges"))
								RS	= (ResultSet)DBMD.getColumnPrivileges(null, IB.m_TextFields[0].getText(),IB.m_TextFields[1].getText(), IB.m_TextFields[2].getText());
							else if(szActionCommand.equals("getPrimaryKeys"))
								RS	= (ResultSet)DBMD.getPrimaryKeys(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getCrossReference"))
								RS	= (ResultSet)DBMD.getCrossReference(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText(),
																				   null, IB.m_TextFields[2].getText(), IB.m_TextFields[3].getText());
							else if(szActionCommand.equals("getExportedKeys"))
								RS	= (ResultSet)DBMD.getExportedKeys(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getImportedKeys"))
								RS	= (ResultSet)DBMD.getImportedKeys(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getIndexInfo"))
								RS	= (ResultSet)DBMD.getIndexInfo(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText(), IB.m_CheckBox.getState(), false);
							else if(szActionCommand.equals("getProcedures"))
								RS	= (ResultSet)DBMD.getProcedures(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getProcedureColumns"))
								RS	= (ResultSet)DBMD.getProcedureColumns(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText(), IB.m_TextFields[2].getText());
							else if(szActionCommand.equals("getFunctions"))
								RS	= (ResultSet)DBMD.getFunctions(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getFunctionColumns"))
								RS	= (ResultSet)DBMD.getFunctionColumns(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText(), IB.m_TextFields[2].getText());
							else if(szActionCommand.equals("getVersionColumns"))
								RS	= (ResultSet)DBMD.getVersionColumns(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getSuperTables"))
								RS	= (ResultSet)DBMD.getSuperTables(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
							else if(szActionCommand.equals("getSuperTypes"))
								RS	= (ResultSet)DBMD.getSuperTypes(null, IB.m_TextFields[0].getText(), IB.m_TextFields[1].getText());
						 }
						IB	= null;
					}
		
					// The finally block closes the metadata result set even if printing it throws.
					// These result sets never reach m_ResultSet, so the ResultSet menu is not
					// affected.
					if(RS != null)
					{
						try
						{
							dispResultSet(RS);
						}
						finally
						{
							RS.close();
						}
					}
				}
			}
		}
		catch(Exception Ex)
		{   
			System.out.println("Exception: " + Ex.toString());
			Ex.printStackTrace();
			AppendTextln("\r\n**************************************************************************");
			AppendTextln("Exception: " + Ex.toString());
			AppendTextln("**************************************************************************");
		}
	}


	/**
	 * Handles the plain statement. Close tears down the statement, its result set and its menus.
	 * Every other command first shows an InputBox (create asks for the cursor type and
	 * concurrency, execute variants ask for SQL text), then closes any held result set, then runs
	 * the command.
	 */
	void StatementFunctions(String	szActionCommand)
	{
		InputBox			IB;
		int					nRows;
		
		try 
		{
			if (szActionCommand.equals("close"))
			{
				if(m_Stmt != null)
				{
					// Closing the statement re-enables the PreparedStatements menu, restoring the
					// choice between the two statement kinds.
					m_Stmt.close();
					m_MenuPrepareStatement.setEnabled(true); 
					m_mItemStatementCreate.setEnabled(true); 
					m_mItemStatementClose.setEnabled(false); 
					m_mItemStatementExecute.setEnabled(false); 
					m_mItemStatementExecuteQuery.setEnabled(false); 
					m_mItemStatementExecuteUpdate.setEnabled(false); 
		
					// The held result set belongs to this statement, so it is closed with it and
					// the ResultSet menu is greyed out.
					if(m_ResultSet != null)
					{
						m_ResultSet.close();
						m_ResultSet	= null;
						m_MenuResultSet.setEnabled(false);
					}
					AppendTextln("Statement '".concat(m_Stmt.toString()).concat("' closed."));
					m_Stmt = null;
				}
			}
			else
			{
				// Shown even for createStatement, whose box supplies the two option choices.
				IB	= new InputBox(this, szActionCommand);
				if(!IB.m_bCancelled)
				{
					// Any earlier result set is closed before a new execution, so at most one
					// result set is ever held.
					if(m_ResultSet != null)
					{
						m_ResultSet.close();
						m_ResultSet	= null;
						m_MenuResultSet.setEnabled(false);
					}
					
					if (szActionCommand.equals("createStatement"))
					{
						if(m_Con != null)
						{
							// The choice indices are added to the JDBC base constants. A type
							// index of 0, 1 or 2 gives 1003, 1004 or 1005 (forward only, scroll
							// insensitive, scroll sensitive). A concurrency index of 0 or 1 gives
							// 1007 or 1008 (read only, updatable).
							m_Stmt	= (Statement)m_Con.createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY 		+ IB.m_Choices[0].getSelectedIndex(), 
															java.sql.ResultSet.CONCUR_READ_ONLY 			+ IB.m_Choices[1].getSelectedIndex());
							if(m_Stmt != null)
							{
								m_MenuPrepareStatement.setEnabled(false); 
								m_mItemStatementCreate.setEnabled(false); 
								m_mItemStatementClose.setEnabled(true); 
								m_mItemStatementExecute.setEnabled(true); 
								m_mItemStatementExecuteQuery.setEnabled(true); 
								m_mItemStatementExecuteUpdate.setEnabled(true); 
								SetTextln("Statement '".concat(m_Stmt.toString()).concat("' created."));
									
							}
							else
								SetTextln("Statement '".concat(m_Stmt.toString()).concat("' NOT created."));
						}
					}
					else
					{
						if(m_Stmt != null)
						{
							if (szActionCommand.equals("execute"))
							{
								// execute returns true when the first result is a result set,
								// which is then stored and unlocks the ResultSet menu; false means
								// an update, whose row count is printed instead.
								if(m_Stmt.execute(IB.m_TextFields[0].getText()))
								{
									if((m_ResultSet = (ResultSet)m_Stmt.getResultSet()) != null)
										m_MenuResultSet.setEnabled(true);
									SetTextln("Statement '".concat(m_Stmt.toString()).concat("' executed."));
								}
								else
									SetTextln(Integer.toString(m_Stmt.getUpdateCount()) + " rows affected.");
							}
							else
							{
								if (szActionCommand.equals("executeQuery"))
								{
									// Only a non-null result enables the ResultSet menu; the
									// success message is printed either way.
									if((m_ResultSet = (ResultSet)m_Stmt.executeQuery(IB.m_TextFields[0].getText())) != null) 
										m_MenuResultSet.setEnabled(true);
									SetTextln("Statement '".concat(m_Stmt.toString()).concat("' executed."));
								}
								else if (szActionCommand.equals("executeUpdate"))
								{
								
									// The count comes straight from executeUpdate. For example, an
									// UPDATE that touches three rows prints "3 rows affected."
									nRows = m_Stmt.executeUpdate(IB.m_TextFields[0].getText());
									SetTextln(Integer.toString(nRows) + " rows affected.");
								}
							}
						}
					}   
				}
				IB	= null;
			}                                                                   
		}                                                                                        
		catch(Exception Ex)
		{   
			System.out.println("Exception: " + Ex.toString());
			AppendTextln("\r\n**************************************************************************");
			AppendTextln("Exception: " + Ex.toString());
			AppendTextln("**************************************************************************");
		}
	}


	/**
	 * Handles the prepared statement: prepare, close, parameter binding, execution and parameter
	 * metadata. Like the plain statement, an execution first closes any held result set. Binding
	 * and clearing parameters leave the current result set open.
	 */
	void PrepStatementFunctions(String	szActionCommand)
	{
		InputBox			IB;
		ParameterMetaData	PMD;
		String szColumn;
		int					nColumn;
		String szValue;
		int					nIndex;
		int					nRows;
		
		try 
		{
			if (szActionCommand.equals("close"))
			{
				if(m_PrepStmt != null)
				{
					// toString is used after close but before the field is set to null, so the
					// message can name the statement. The Statements menu becomes available again.
					m_PrepStmt.close();
					SetTextln("PreparedStatement '".concat(m_PrepStmt.toString()).concat("' closed."));
					m_PrepStmt = null;
					m_MenuStatement.setEnabled(true); 
					m_mItemPrepareStatement.setEnabled(true); 
					m_mItemPrepareStatementClose.setEnabled(false); 
					m_mItemPrepareStatementBind.setEnabled(false); 
					m_mItemPrepareStatementClear.setEnabled(false); 
					m_mItemPrepareStatementExecute.setEnabled(false); 
					m_mItemPrepareStatementExecuteQuery.setEnabled(false); 
					m_mItemPrepareStatementExecuteUpdate.setEnabled(false); 
					m_MenuPrepareStatementParaMeta.setEnabled(false);
		
					if(m_ResultSet != null)
					{
						m_ResultSet.close();
						m_ResultSet	= null;
						m_MenuResultSet.setEnabled(false);
					}
				}
			}
			else if (szActionCommand.startsWith("paraMetaData_"))
			{
				// Drops the 13-character "paraMetaData_" prefix, so "paraMetaData_scale" becomes
				// "scale".
				szActionCommand	= szActionCommand.substring(13);
				if(m_PrepStmt != null)
				{
		
					PMD = (ParameterMetaData)m_PrepStmt.getParameterMetaData();
					if(PMD != null)
					{
						if (szActionCommand.equals("count"))
						{
							AppendTextln("Parameter in PreparedStatement '".concat(m_PrepStmt.toString()).concat("' : ").concat(Integer.toString(PMD.getParameterCount())));
						}
						else if( szActionCommand.equals("type") 		||
								 szActionCommand.equals("typeName") 	|| 
								 szActionCommand.equals("nullable") 	||
								 szActionCommand.equals("precision") 	||
								 szActionCommand.equals("scale"))
						{
							// Reuses the result-set column dialogs by prefixing "RS_", because
							// both ask only for a 1-based index.
							IB	= new InputBox(this, "RS_" + szActionCommand);
							if(!IB.m_bCancelled)
							{
								szColumn	= IB.m_TextFields[0].getText();
								if((szColumn != null) && (szColumn.length() != 0))
								{
									// A non-numeric index throws NumberFormatException, which ends
									// in the catch block below and is reported there.
									nColumn	= Integer.parseInt(szColumn);
									if (szActionCommand.equals("type"))
									{
										AppendTextln("Type of parameter(".concat(Integer.toString(nColumn)).concat(") : ").concat(Integer.toString(PMD.getParameterType(nColumn))));	
									}
									else if (szActionCommand.equals("typeName"))
									{
										AppendTextln("Type name of parameter(".concat(Integer.toString(nColumn)).concat(") : ").concat(PMD.getParameterTypeName(nColumn)));	
									}
									else if (szActionCommand.equals("precision"))
									{
										AppendTextln("Precision of parameter(".concat(Integer.toString(nColumn)).concat(") : ").concat(Integer.toString(PMD.getPrecision(nColumn))));	
									}
									else if (szActionCommand.equals("scale"))
									{
										AppendTextln("Scale of parameter(".concat(Integer.toString(nColumn)).concat(") : ").concat((Integer.toString(PMD.getScale(nColumn)))));	
									}
									else 
									{
										// Only the three JDBC nullability constants print a line;
										// any other value prints nothing.
										nIndex	= PMD.isNullable(nColumn);
										if(nIndex == java.sql.ParameterMetaData.parameterNoNulls)
											AppendTextln("Parameter(".concat(Integer.toString(nColumn)).concat(") is NOT nullable"));	
										else if(nIndex == java.sql.ParameterMetaData.parameterNullable)
											AppendTextln("Parameter(".concat(Integer.toString(nColumn)).concat(") is nullable"));	
										else if(nIndex == java.sql.ParameterMetaData.parameterNullableUnknown)
											AppendTextln("Parameter(".concat(Integer.toString(nColumn)).concat(") : nullability unknown"));	
									}
								}
							}
							IB	= null;
						}
		
						PMD	= null;
					}
				}
			}
			else if (szActionCommand.equals("prepareStatement"))
			{
				IB	= new InputBox(this, szActionCommand);
				if(!IB.m_bCancelled)
				{
					if(m_Con != null)
					{
						// The SQL text comes from field 2, while choices 0 and 1 use the same
						// index-plus-constant mapping as createStatement (0 to 2 gives 1003 to
						// 1005, 0 or 1 gives 1007 or 1008).
						m_PrepStmt	= (PreparedStatement)m_Con.prepareStatement(IB.m_TextFields[2].getText(),
															 java.sql.ResultSet.TYPE_FORWARD_ONLY 		+ IB.m_Choices[0].getSelectedIndex(), 
															 java.sql.ResultSet.CONCUR_READ_ONLY 		+ IB.m_Choices[1].getSelectedIndex());
						if(m_PrepStmt != null)
						{
							m_MenuStatement.setEnabled(false); 
							m_mItemPrepareStatement.setEnabled(false); 
							m_mItemPrepareStatementClose.setEnabled(true); 
							m_mItemPrepareStatementBind.setEnabled(true); 
							m_mItemPrepareStatementClear.setEnabled(true); 
							m_mItemPrepareStatementExecute.setEnabled(true); 
							m_mItemPrepareStatementExecuteQuery.setEnabled(true); 
							m_mItemPrepareStatementExecuteUpdate.setEnabled(true); 
							m_MenuPrepareStatementParaMeta.setEnabled(true);
							SetTextln("Statement '".concat(m_PrepStmt.toString()).concat("' prepared."));
						}
					}
				}
				IB	= null;
			}
			else
			{
				if(m_PrepStmt != null)
				{
					if (szActionCommand.equals("clearParameters"))
					{
						m_PrepStmt.clearParameters();
						AppendTextln("Parameters cleared.");
					}
					else if (szActionCommand.equals("bind"))
					{
						// The box gives the 1-based parameter index, the value text, and a type
						// choice in field 2 that selects the setter below.
						IB	= new InputBox(this, szActionCommand);
						if(!IB.m_bCancelled)
						{
							szColumn	= IB.m_TextFields[0].getText();
							szValue		= IB.m_TextFields[1].getText();
							nIndex		= IB.m_Choices[2].getSelectedIndex();
		
							// Index 9 binds SQL NULL, so it is let through even with an empty
							// value; every other type needs both the index and the value filled
							// in.
							if((nIndex == 9) || 
							   ((szColumn != null) && (szColumn.length() != 0) && (szValue != null) && (szValue.length() != 0)))
							{
								nColumn	= Integer.parseInt(szColumn);
								// Most types pass the raw text to setObject with a target SQL type
								// and leave the conversion to the driver. For example, index 7
								// with "42" calls setObject(n, "42", Types.INTEGER). Boolean
								// accepts "true" in any case; any other text, such as "yes", binds
								// false. Byte parsing rejects text outside -128 to 127.
								switch(nIndex)
								{
									case 0 : m_PrepStmt.setObject(nColumn, szValue, Types.DECIMAL);				break;
									case 1 : m_PrepStmt.setBoolean(nColumn, Boolean.valueOf(szValue).booleanValue());	break;
									case 2 : m_PrepStmt.setByte(nColumn, Byte.parseByte(szValue)); 				break;
									case 3 : m_PrepStmt.setObject(nColumn, szValue, Types.VARBINARY); 			break;
									case 4 : m_PrepStmt.setObject(nColumn, szValue, Types.DATE); 				break;
									case 5 : m_PrepStmt.setObject(nColumn, szValue, Types.DOUBLE); 				break;
									case 6 : m_PrepStmt.setObject(nColumn, szValue, Types.REAL); 				break;
									case 7 : m_PrepStmt.setObject(nColumn, szValue, Types.INTEGER); 			break;
									case 8 : m_PrepStmt.setObject(nColumn, szValue, Types.BIGINT);				break;
									case 9 : m_PrepStmt.setNull(nColumn, Types.JAVA_OBJECT); 					break;
									case 10: m_PrepStmt.setObject(nColumn, szValue, Types.SMALLINT); 			break;
									case 11: m_PrepStmt.setString(nColumn, szValue); 							break;
									case 12: m_PrepStmt.setObject(nColumn, szValue, Types.TIME); 				break;
									case 13: m_PrepStmt.setObject(nColumn, szValue, Types.TIMESTAMP); 			break;
									default: m_PrepStmt.setString(nColumn, szValue); 							break;
								}
								AppendTextln("Parameter ".concat(Integer.toString(nColumn)).concat(" bound."));
							}
							else
								AppendTextln("Parameter NOT bound.");
						}
						IB	= null;
					}
					else
					{
						// Closes the previous result set only on the execute paths; a cancelled
						// command or an unknown command name still closes it.
						if(m_ResultSet != null)
						{
							m_ResultSet.close();
							m_ResultSet	= null;
							m_MenuResultSet.setEnabled(false);
						}
						
						if (szActionCommand.equals("execute"))
						{
							// Follows the same result-set-or-update-count split as
							// Statement.execute, using the parameters bound so far.
							if(m_PrepStmt.execute())
							{
								if((m_ResultSet = (ResultSet)m_PrepStmt.getResultSet()) != null)
									m_MenuResultSet.setEnabled(true);
								SetTextln("PreparedStatement '".concat(m_PrepStmt.toString()).concat("' executed."));
							}
							else
								SetTextln(Integer.toString(m_PrepStmt.getUpdateCount()) + " rows affected.");
						}
						else
						{
							if (szActionCommand.equals("executeQuery"))
							{
								if((m_ResultSet = (ResultSet)m_PrepStmt.executeQuery()) != null) 
									m_MenuResultSet.setEnabled(true);
								SetTextln("PreparedStatement '".concat(m_PrepStmt.toString()).concat("' executed."));
							}
							else if (szActionCommand.equals("executeUpdate"))
							{
							
								nRows = m_PrepStmt.executeUpdate();
								SetTextln(Integer.toString(nRows) + " rows affected.");
							}
						}
					}   
				}
			}         
		}                                                                                        
		catch(Exception Ex)
		{   
			System.out.println("Exception: " + Ex.toString());
			AppendTextln("\r\n**************************************************************************");
			AppendTextln("Exception: " + Ex.toString());
			AppendTextln("**************************************************************************");
		}
	}


	/**
	 * Handles every action on the held result set; nothing happens when none is held. Cursor moves
	 * and checks print the boolean outcome. The getters and updaters ask for a 1-based column and
	 * a type index in an InputBox. Updates change only the row buffer until updateRow or insertRow
	 * is called.
	 */
	void ResultSetFunctions(String	szActionCommand)
	{
		InputBox			IB;
		ResultSetMetaData	RMD;
		String szColumn;	
		int					nColumn;
		String szValue;
		int					nIndex;
		int					nIsNullable;
		DateFormat			sdf;
		ParsePosition		pp;
		
		try
		{
			if (m_ResultSet != null)                        
			{
				if(szActionCommand.equals("getAll"))
				{
					// Starts from the current cursor and calls next until the end, so rows already
					// passed are not shown, and afterwards the cursor sits after the last row.
					dispResultSet(m_ResultSet);
				}
				else if(szActionCommand.equals("getRow"))
				{
					// Prints the row under the cursor; it needs a valid current row, and a cursor
					// before the first row makes the getter throw into the catch.
					dispResultSetRow(m_ResultSet);
				}
				else if (szActionCommand.equals("close"))
				{
					m_ResultSet.close();
					m_ResultSet	= null;
					m_MenuResultSet.setEnabled(false);
					AppendTextln("ResultSet closed.");
				}
				else if (szActionCommand.equals("colWasNull"))
				{
					// wasNull refers to the last column read through this result set, normally by
					// "get column in actual row". It is needed because primitive getters return 0
					// or false for SQL NULL.
					AppendTextln("Last column read was NULL: " + m_ResultSet.wasNull());	
				}
				else if (szActionCommand.equals("next"))
				{
					// Backward and absolute moves require a scrollable result set, chosen when the
					// statement was created; on forward-only ones the driver may throw, and the
					// catch reports it.
					if(m_ResultSet.next())
						AppendTextln("ResultSet positioned on next row.");
					else
						AppendTextln("There's NO next row.");
				}
				else if (szActionCommand.equals("previous"))
				{
					if(m_ResultSet.previous())
						AppendTextln("ResultSet positioned on previous row.");
					else
						AppendTextln("There's NO previous row.");
				}
				else if (szActionCommand.equals("first"))
				{
					if(m_ResultSet.first())
						AppendTextln("ResultSet positioned on first row.");
					else
						AppendTextln("There's NO first row.");
				}
				else if (szActionCommand.equals("last"))
				{
					if(m_ResultSet.last())
						AppendTextln("ResultSet positioned on last row.");
					else
						AppendTextln("There's NO last row.");
				}
				else if (szActionCommand.equals("beforeFirst"))
				{
					m_ResultSet.beforeFirst();
					AppendTextln("ResultSet positioned before the first row.");
				}
				else if (szActionCommand.equals("afterLast"))
				{
					m_ResultSet.afterLast();
					AppendTextln("ResultSet positioned after the last row.");
				}
				else if (szActionCommand.equals("isFirst"))
				{
					AppendTextln("ResultSet is positioned on first row: " + m_ResultSet.isFirst());	
				}
				else if (szActionCommand.equals("isLast"))
				{
					AppendTextln("ResultSet is positioned on last row: " + m_ResultSet.isLast());
				}
				else if (szActionCommand.equals("isBeforeFirst"))
				{
					AppendTextln("ResultSet is positioned before first row: " + m_ResultSet.isBeforeFirst());
				}
				else if (szActionCommand.equals("isAfterLast"))
				{
					AppendTextln("ResultSet is positioned after last row: " + m_ResultSet.isAfterLast());
				}
				else if (szActionCommand.equals("moveToInsertRow"))
				{
					 // Moves to the updatable result set's insert row. Column updates then fill
					 // that row until insertRow is called; moveToCurrentRow returns to the row the
					 // cursor was on before.
					 m_ResultSet.moveToInsertRow();
					 AppendTextln("ResultSet moved to insert row.");
				}
				else if (szActionCommand.equals("moveToCurrentRow"))
				{
					 m_ResultSet.moveToCurrentRow();
					 AppendTextln("ResultSet moved to current row.");
				}
				else if (szActionCommand.equals("cancelRowUpdates"))
				{
					 m_ResultSet.cancelRowUpdates();
					 AppendTextln("Row updates cancelled.");
				}
				else if (szActionCommand.equals("insertRow"))
				{
					 m_ResultSet.insertRow();
					 AppendTextln("Row inserted.");
				}
				else if (szActionCommand.equals("updateRow"))
				{
					 m_ResultSet.updateRow();
					 AppendTextln("Row updated.");
				}
				else if (szActionCommand.equals("deleteRow"))
				{
					 m_ResultSet.deleteRow();
					 AppendTextln("Row deleted.");
				}
				else if (szActionCommand.equals("refreshRow"))
				{
					 m_ResultSet.refreshRow();
					 AppendTextln("Row refreshed.");
				}
				else if (szActionCommand.startsWith("rsMetaData_"))
				{
					// Drops the 11-character "rsMetaData_" prefix, so "rsMetaData_count" becomes
					// "count".
					szActionCommand	= szActionCommand.substring(11);
					RMD = (ResultSetMetaData)m_ResultSet.getMetaData();
		
					if(RMD != null)
					{
						if (szActionCommand.equals("count"))
						{
							AppendTextln("Columns in ResultSet '".concat(m_ResultSet.toString()).concat("' : ").concat(Integer.toString(RMD.getColumnCount())));
						}
						else if( szActionCommand.equals("name") 			|| 
								 szActionCommand.equals("type")	 		|| 
								 szActionCommand.equals("typeName") 	|| 
								 szActionCommand.equals("nullable") 	||
								 szActionCommand.equals("precision") 	||
								 szActionCommand.equals("scale") 	    ||
								 szActionCommand.equals("displaysize"))
						{
							// The "RS_" keys select the dialogs that ask for a single column
							// number.
							IB	= new InputBox(this, "RS_" + szActionCommand);
							if(!IB.m_bCancelled)
							{
								szColumn	= IB.m_TextFields[0].getText();
								if((szColumn != null) && (szColumn.length() != 0))
								{
									nColumn	= Integer.parseInt(szColumn);
									if (szActionCommand.equals("name"))
									{
										AppendTextln("Name of column(".concat(Integer.toString(nColumn)).concat(") : ").concat(RMD.getColumnName(nColumn)));	
									}
									else if (szActionCommand.equals("type"))
									{
										AppendTextln("Type of column(".concat(Integer.toString(nColumn)).concat(") : ").concat(Integer.toString(RMD.getColumnType(nColumn))));	
									}
									else if (szActionCommand.equals("typeName"))
									{
										AppendTextln("Type name of column(".concat(Integer.toString(nColumn)).concat(") : ").concat(RMD.getColumnTypeName(nColumn)));	
									}
									else if (szActionCommand.equals("precision"))
									{
										AppendTextln("Precision of column(".concat(Integer.toString(nColumn)).concat(") : ").concat(Integer.toString(RMD.getPrecision(nColumn))));	
									}
									else if (szActionCommand.equals("scale"))
									{
										AppendTextln("Scale of column(".concat(Integer.toString(nColumn)).concat(") : ").concat((Integer.toString(RMD.getScale(nColumn)))));	
									}
									else if (szActionCommand.equals("displaysize"))
									{
										AppendTextln("Display size of column(".concat(Integer.toString(nColumn)).concat(") : ").concat(Integer.toString(RMD.getColumnDisplaySize(nColumn))));	
									}
									else 
									{
										nIsNullable	= RMD.isNullable(nColumn);
										if(nIsNullable == java.sql.ResultSetMetaData.columnNoNulls)
											AppendTextln("Column(".concat(Integer.toString(nColumn)).concat(") is NOT nullable"));	
										else if(nIsNullable == java.sql.ResultSetMetaData.columnNullable)
											AppendTextln("Column(".concat(Integer.toString(nColumn)).concat(") is nullable"));	
										else if(nIsNullable == java.sql.ResultSetMetaData.columnNullableUnknown)
											AppendTextln("Column(".concat(Integer.toString(nColumn)).concat(") : nullability unknown"));	
									}
								}
							}
							IB	= null;
						}
		
						RMD	= null;
					}
				}
				else
				{
					// Every remaining command needs input, so the box is opened before the command
					// is even identified.
					IB	= new InputBox(this, szActionCommand);
					if(!IB.m_bCancelled)
					{
						if (szActionCommand.equals("absolute"))
						{
							szColumn	= IB.m_TextFields[0].getText();
							if((szColumn != null) && (szColumn.length() != 0))
							{
								nColumn	= Integer.parseInt(szColumn);
								// absolute follows JDBC rules: 1 is the first row, -1 the last,
								// and 0 moves before the first row and returns false.
								if(m_ResultSet.absolute(nColumn))
									AppendTextln("ResultSet positioned absolute on row ".concat(Integer.toString(nColumn)));
								else
									AppendTextln("ResultSet is not on a valid row now");
							}
						}
						else if (szActionCommand.equals("relative"))
						{
							szColumn	= IB.m_TextFields[0].getText();
							if((szColumn != null) && (szColumn.length() != 0))
							{
								nColumn	= Integer.parseInt(szColumn);
								if(m_ResultSet.relative(nColumn))
									AppendTextln("ResultSet moved relative by ".concat(Integer.toString(nColumn)).concat(" rows"));
								else
									AppendTextln("ResultSet is not on a valid row now");
							}
						}
						else if (szActionCommand.equals("setFetchDirection"))
						{
							// The index is added to FETCH_FORWARD (1000), so index 1 gives 1001,
							// which is FETCH_REVERSE.
							m_ResultSet.setFetchDirection(java.sql.ResultSet.FETCH_FORWARD + IB.m_Choices[0].getSelectedIndex());
							AppendTextln("Fetch direction set to: " + (IB.m_Choices[0].getSelectedIndex() == 0 ? "FETCH_FORWARD" : "FETCH_REVERSE"));	
						}
						else if(szActionCommand.equals("getCol"))
						{
							szColumn	= IB.m_TextFields[0].getText();
							nIndex		= IB.m_Choices[1].getSelectedIndex();
							if((szColumn != null) && (szColumn.length() != 0))
							{
								nColumn	= Integer.parseInt(szColumn);
								// The line starts with the chosen type's label and the column
								// number, and the getter's value completes it.
								AppendText(String.valueOf(IB.m_Choices[1].getSelectedItem()) + "(".concat(Integer.toString(nColumn)).concat(") : "));
								// This type list is ordered differently from the bind and update
								// lists: here 9 is short, 10 string, 11 time and 12 timestamp.
								// Only the object getters can print <NULL>; primitive getters
								// print 0 or false for SQL NULL.
								switch(nIndex)
								{
									case 0 : {
												BigDecimal X;
												if((X = m_ResultSet.getBigDecimal(nColumn)) == null) 
													AppendTextln("<NULL>");
												else
													AppendTextln(X.toString());
									   			break;
											 }
									case 1 : AppendTextln(Boolean.toString(m_ResultSet.getBoolean(nColumn)));
									   			break;
									case 2 : AppendTextln(Byte.toString(m_ResultSet.getByte(nColumn)));
									   			break;
									case 3 : {
												byte[] X;
												// Turns the bytes into text with the platform
												// default charset.
												if((X = m_ResultSet.getBytes(nColumn)) == null) 
													AppendTextln("<NULL>");
												else
													AppendTextln(new String(X));
											 }
									   			break;
									case 4 : {
												Date X;
												if((X = m_ResultSet.getDate(nColumn)) == null) 
													AppendTextln("<NULL>");
												else
													AppendTextln(X.toString());
									   			break;
											 }
									case 5 : AppendTextln(Double.toString(m_ResultSet.getDouble(nColumn)));
									   			break;
									case 6 : AppendTextln(Float.toString(m_ResultSet.getFloat(nColumn)));
									   			break;
									case 7 : AppendTextln(Integer.toString(m_ResultSet.getInt(nColumn)));
									   			break;
									case 8 : AppendTextln(Long.toString(m_ResultSet.getLong(nColumn)));
									   			break;
									case 9 : AppendTextln(Short.toString(m_ResultSet.getShort(nColumn)));
									   			break;
									// A null string is printed as the word "null" rather than
									// <NULL>.
									case 10: AppendTextln(m_ResultSet.getString(nColumn));
									   			break;
									case 11: {
												Time X;
												if((X = m_ResultSet.getTime(nColumn)) == null) 
													AppendTextln("<NULL>");
												else
													AppendTextln(X.toString());
									   			break;
											 }
									case 12: {
												Timestamp X;
												if((X = m_ResultSet.getTimestamp(nColumn)) == null) 
													AppendTextln("<NULL>");
												else
													AppendTextln(X.toString());
												break;
											 }
									// Any index past 12 falls back to getObject and toString.
									default: {
												Object obj;
												if((obj = m_ResultSet.getObject(nColumn)) == null) 
													AppendTextln("<NULL>");
												else
													AppendTextln(obj.toString());
									   			break;
											 }
								}
							}
							else
								AppendTextln("No column given.");
						}
						else if(szActionCommand.equals("updateColValue"))
						{
							szColumn	= IB.m_TextFields[0].getText();
							szValue		= IB.m_TextFields[1].getText();
							nIndex		= IB.m_Choices[2].getSelectedIndex();
		
							// Index 9 writes NULL. As with binding, the other types need both a
							// column and a value.
							if((nIndex == 9) || 
							   ((szColumn != null) && (szColumn.length() != 0) && (szValue != null) && (szValue.length() != 0)))
							{
								nColumn	= Integer.parseInt(szColumn);
								switch(nIndex)
								{
									// The decimal is built from a long, so only whole numbers are
									// accepted; for example "12.5" throws NumberFormatException.
									case 0 : m_ResultSet.updateBigDecimal(nColumn, BigDecimal.valueOf(Long.parseLong(szValue)));	
												break;
									case 1 : m_ResultSet.updateBoolean(nColumn, Boolean.valueOf(szValue).booleanValue());	
												break;
									case 2 : m_ResultSet.updateByte(nColumn, Byte.parseByte(szValue)); 				
												break;
									case 3 : m_ResultSet.updateBytes(nColumn, szValue.getBytes()); 				
												break;
									case 4 : 
												pp = new ParsePosition(0);
												// The date pattern comes from the result set's
												// getDateTimePattern for this input, with false for
												// a date. The parsed instant is then wrapped in a
												// java.sql.Date.
												sdf = new SimpleDateFormat(m_ResultSet.getDateTimePattern(szValue, false));
												m_ResultSet.updateDate(nColumn, new Date(((java.util.Date)sdf.parse(szValue)).getTime())); 				
												break;
									case 5 : m_ResultSet.updateDouble(nColumn, Double.parseDouble(szValue)); 				
												break;
									case 6 : m_ResultSet.updateFloat(nColumn, Float.parseFloat(szValue)); 				
												break;
									case 7 : m_ResultSet.updateInt(nColumn, Integer.parseInt(szValue)); 				
												break;
									case 8 : m_ResultSet.updateLong(nColumn, Long.parseLong(szValue));			
												break;
									case 9 : m_ResultSet.updateNull(nColumn); 							
												break;
									case 10: m_ResultSet.updateShort(nColumn, Short.parseShort(szValue)); 				
												break;
									case 11: m_ResultSet.updateString(nColumn, szValue); 							
												break;
									case 12: 
												// Passes true to getDateTimePattern to get a
												// time-of-day pattern, and the parsed instant
												// becomes a java.sql.Time.
												sdf = new SimpleDateFormat(m_ResultSet.getDateTimePattern(szValue, true));
												m_ResultSet.updateTime(nColumn, new Time(((java.util.Date)sdf.parse(szValue)).getTime())); 				
												break;
									case 13: {
												pp = new ParsePosition(0);
												sdf = new SimpleDateFormat(m_ResultSet.getDateTimePattern(szValue, false));
												java.util.Date X = sdf.parse(szValue);
												// Timestamps use the date pattern (false) and are
												// written through updateObject, not a typed updater.
												m_ResultSet.updateObject(nColumn, new Timestamp(X.getTime())); 			
												break;
											 }
									default: m_ResultSet.updateString(nColumn, szValue); 							
												break;
								}
								// Reports only that the buffer was changed; the database sees the
								// value once updateRow or insertRow runs.
								AppendTextln("Column ".concat(Integer.toString(nColumn)).concat(" updated."));
							}
							else
								AppendTextln("Column NOT updated.");
						} 
					}   
					IB	= null;
				}                                                                                        
			}
		}
		catch(Exception Ex)
		{   
			System.out.println("Exception: " + Ex.toString());
			AppendTextln("\r\n**************************************************************************");
			AppendTextln("Exception: " + Ex.toString());
			AppendTextln("**************************************************************************");
		}
	}


	/**
	 * Builds the connect URL from the selected configuration name and the trace checkboxes, then
	 * asks the driver to connect. It returns null when nothing is selected or the connection
	 * attempt throws; in that case the exception is printed to the console only.
	 */
	Connection CreateConnection()
	{
		Connection		con 				= null;
		String 		szDataSource		= (String)m_ChoiceDataSources.getSelectedItem();
		
		if((szDataSource != null) && (szDataSource.length() > 0))
		{
			String url = Constants.DRIVER_URL;			
			// The configuration file name is appended as given, extension included. For example,
			// "prod.slc" gives DRIVER_URL + " /S:prod.slc".
			url 	   = url + " /S:" + szDataSource;
			// The trace flag is N (none), C (console), F (file) or B (both). For example, with
			// both boxes checked, C becomes B and " /T:B" is appended. With neither checked, no
			// /T: option is added.
			String szTrace = "N";
			if (m_CheckBoxTraceToConsole.getState())
			{
				szTrace = "C";
			}
			if (m_CheckBoxTraceToFile.getState())
			{
				if (szTrace.equals("C"))
					szTrace = "B";
				else
					szTrace = "F";
			}
			if (!(szTrace.equals("N")))
			{
				url = url + " /T:" + szTrace;
			}

			try
			{
				// Connection options travel only in the URL, so the Properties passed are empty.
				con = (Connection)m_JdbcDriver.connect( url, new Properties() );
			}
			catch (Exception e)
			{
				System.out.println("Exception: " + e.toString());
			}
		}
		return con;
	}


	/**
	 * Appends a table: a line of column labels, a line of column type names, then one
	 * comma-separated line per remaining row, with <NULL> for SQL NULL. For example, columns ID
	 * INTEGER and NAME VARCHAR with one row (1, null) give "ID, NAME", "INTEGER, VARCHAR", "1,
	 * <NULL>".
	 */
	void  dispResultSet(ResultSet rs)
			throws SQLException
	{
		StringBuffer szBuffer	= new StringBuffer();
		ResultSetMetaData rsmd	= (ResultSetMetaData)rs.getMetaData();
		int				  numCols	= rsmd.getColumnCount();
		for (int i=1; i<=numCols; i++)
		{
			if (i > 1)
				szBuffer.append(", ");
			szBuffer.append(rsmd.getColumnLabel(i));
		}
		szBuffer.append("\r\n");
    
		for (int i=1; i<=numCols; i++)
		{
			if (i > 1)
				szBuffer.append(", ");
			szBuffer.append(rsmd.getColumnTypeName(i));
		}
		szBuffer.append("\r\n");

		// Reads forward from wherever the cursor is and leaves it after the last row, so a second
		// call prints only the two header lines.
		boolean				more 	= rs.next();
		while (more)                                                                                        
		{
			for (int i=1; i<=numCols; i++)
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
		// Replace embedded null chars by blanks
		String szResult = szBuffer.toString();
		szResult = szResult.replace('\00',' ');
		AppendTextln(szResult);
	}

	
	/**
	 * Prints just the current row in the same comma-separated format, without headers and without
	 * moving the cursor.
	 */
	void  dispResultSetRow(ResultSet rs)
			throws SQLException
	{
		StringBuffer szBuffer	= new StringBuffer();
		ResultSetMetaData rsmd	= (ResultSetMetaData)rs.getMetaData();
		int				  numCols	= rsmd.getColumnCount();
		    
		for (int i=1; i<=numCols; i++)
		{
			if (i > 1)
				szBuffer.append(", ");

			Object obj = rs.getObject(i);
			if (obj != null)
				szBuffer.append(obj.toString());
			else
				szBuffer.append("<NULL>");
		}
		// Replace embedded null chars by blanks
		String szResult = szBuffer.toString();
		szResult = szResult.replace('\00',' ');
		AppendTextln(szResult);
	}
}
