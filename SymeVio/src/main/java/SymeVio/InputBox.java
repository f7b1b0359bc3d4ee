/*
 * Shows a modal AWT dialog that asks for the parameters of one named database command. The
 * constructor hands the command name to Initialize, which picks labels, drop-down choices and
 * default text for it, lays each label above its input in a single column, then sizes, centres and
 * shows the window. Because the dialog is modal, setVisible(true) blocks until OK, Cancel, Enter,
 * Escape or closing the window hides it. The input components and m_bCancelled stay populated
 * after hiding, so they hold the entered values and the outcome.
 */
package SymeVio;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

// This class is used to query various data for the input commands

class InputBox extends Dialog implements ActionListener, KeyListener, WindowListener
{
	/**
	 * Slot i holds the caption of parameter i; the layout loop stops at the first null, so slots
	 * must be filled contiguously from 0.
	 */
	Label      [] m_Labels = new Label     [6]; // max # of parameters =6
	/**
	 * All six text fields are always created, but only those whose slot has no Choice and a
	 * non-null label are added to the dialog.
	 */
	TextField  [] m_TextFields = new TextField [6]; // max # of parameters =6
	/**
	 * A non-null Choice at slot i replaces the text field of the same slot in the layout.
	 */
	Choice     [] m_Choices = new Choice    [6]; // max # of parameters =6
	/**
	 * Created only for getIndexInfo; it stays null for every other command and is then not added.
	 */
	Checkbox      m_CheckBox;

	/**
	 * Set true only by CancelPressed and never reset, so it stays false only if the dialog was
	 * closed through OK or Enter.
	 */
	boolean       m_bCancelled = false;
	/**
	 * Overwritten per command by roughly 50 pixels per input row, for example 150 for one field
	 * (getSchemas) and 310 for four (getCrossReference).
	 */
	int           HEIGHT = 400;
	int           WIDTH = 200;

	public InputBox(JdbcApi Jdbcapi,String szCommand)
	{
		// The second argument makes the dialog modal, which is what lets setVisible(true) at the
		// end of Initialize block the caller.
		super(Jdbcapi, true);
		Initialize(szCommand);
	}

	/**
	 * szCommand must be non-null, since it is passed to concat and has equals called on it. An
	 * unrecognised name leaves every label null, so only the two buttons appear.
	 */
	public void Initialize(String szCommand)
  	{
		GridBagLayout     Gridbag = new GridBagLayout();
	
    	setBackground(SystemColor.controlHighlight);
		setLayout(Gridbag);
		// Style 0 is Font.PLAIN.
		setFont(new Font("Dialog",0,11));

    	setTitle("Values for '".concat(szCommand).concat("'"));

		// Matrix for various input commands

		for (int i=0;i<m_Labels.length;i++){
			// Clearing the slots guarantees the layout loop sees null just after the last label
			// set for this command.
			m_Labels[i] = null;
		}
		for (int i=0;i<m_TextFields.length;i++){
			m_TextFields[i] = new TextField(30);
			// Each field forwards keys to keyPressed, so Enter or Escape in any field confirms or
			// cancels the dialog.
			m_TextFields[i].addKeyListener(this);
		}

		// DBMD-commands

		if (szCommand.equals("getTables"))
		{
			HEIGHT = 260;
			m_Labels[0] = new Label("Schema");
			m_Labels[1] = new Label("Table-Pattern");
			m_Labels[2] = new Label("Table-Types (','-separated)");
			// Pre-fills the third parameter with a comma-separated list of table types the user
			// can edit.
			m_TextFields[2].setText("TABLE,VIEW,ALIAS,GLOBAL TEMPORARY,SYSTEM TABLE,REAL");
		}
		else if (szCommand.equals("getSchemas"))
		{
			HEIGHT = 150;
			m_Labels[0] = new Label("Schema-Pattern");
		}
		else if (szCommand.equals("getColumns"))
		{
			HEIGHT = 260;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Table-Pattern");
			m_Labels[2] = new Label("Column-Pattern");
		}
		else if (szCommand.equals("getTablePrivileges"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Table-Pattern");
		}
		else if (szCommand.equals("getColumnPrivileges"))
		{
			HEIGHT = 260;
			m_Labels[0] = new Label("Schema");
			m_Labels[1] = new Label("Table");
			m_Labels[2] = new Label("Column-Pattern");
		}
		else if (szCommand.equals("getPrimaryKeys"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Schema");
			m_Labels[1] = new Label("Table");
		}
		else if (szCommand.equals("getCrossReference"))
		{
			HEIGHT = 310;
			m_Labels[0] = new Label("Primary-Schema");
			m_Labels[1] = new Label("Primary-Table");
			m_Labels[2] = new Label("Secondary-Schema");
			m_Labels[3] = new Label("Secondary-Table");
		}
		else if (szCommand.equals("getExportedKeys"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Primary-Schema");
			m_Labels[1] = new Label("Primary-Table");
		}
		else if (szCommand.equals("getImportedKeys"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Secondary-Schema");
			m_Labels[1] = new Label("Secondary-Table");
		}
		else if (szCommand.equals("getIndexInfo"))
		{
			HEIGHT = 260;
			m_Labels[0] = new Label("Schema");
			m_Labels[1] = new Label("Table");
			// The checkbox is not in any array, so it is laid out separately after the label loop.
			m_CheckBox = new Checkbox("Unique");
			m_CheckBox.addKeyListener(this);
		}
		else if (szCommand.equals("getProcedures"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Procedurename-Pattern");
		}
		else if (szCommand.equals("getProcedureColumns"))
		{
			HEIGHT = 260;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Procedurename-Pattern");
			m_Labels[2] = new Label("Columnname-Pattern");
		}
		else if (szCommand.equals("getFunctions"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Functionname-Pattern");
		}
		else if (szCommand.equals("getFunctionColumns"))
		{
			HEIGHT = 260;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Functionname-Pattern");
			m_Labels[2] = new Label("Columnname-Pattern");
		}
		else if (szCommand.equals("getVersionColumns"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Schema");
			m_Labels[1] = new Label("Table");
		}
		else if (szCommand.equals("getSuperTables"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Table-Pattern");
		}
		else if (szCommand.equals("getSuperTypes"))
		{
			HEIGHT = 210;
			m_Labels[0] = new Label("Schema-Pattern");
			m_Labels[1] = new Label("Typename-Pattern");
		}

		// Statements

		else if (szCommand.equals("createStatement") || 
				 szCommand.equals("prepareStatement"))
 		{
			HEIGHT = 260;
			m_Labels   [0] = new Label  ("Resultset-Type");
			m_Labels   [1] = new Label  ("Resultset-Concurrency");
			m_Choices  [0] = new Choice ();
			m_Choices  [1] = new Choice ();
			m_Choices  [0].addKeyListener(this);
			m_Choices  [1].addKeyListener(this);
			m_Choices  [0].add ("TYPE_FORWARD_ONLY");
			m_Choices  [0].add ("TYPE_SCROLL_INSENSITIVE");
			m_Choices  [0].add ("TYPE_SCROLL_SENSITIVE");
			m_Choices  [1].add ("CONCUR_READ_ONLY");
			m_Choices  [1].add ("CONCUR_UPDATABLE");

			// prepareStatement reuses the two result-set choices above and adds a third slot, a
			// plain text field for the SQL.
			if (szCommand.equals("prepareStatement"))
			{
				HEIGHT = 310;
				m_Labels   [2] = new Label  ("Sql-command");
			}
		}

		// Execute
		else if (szCommand.equals("execute") || 
				 szCommand.equals("executeQuery") || 
				 szCommand.equals("executeUpdate"))
		{
			HEIGHT = 150;
			m_Labels   [0] = new Label  ("Sql-command");
		}

		// Bind
		else if (szCommand.equals("bind"))
		{
			HEIGHT = 310;
			m_Labels   [0] = new Label  ("Parameter number");
			m_Labels   [1] = new Label  ("Parameter value");
			m_Labels   [2] = new Label  ("Bind type");
			// Only slot 2 gets a Choice, so parameter number and value (slots 0 and 1) remain text
			// fields.
			m_Choices  [2] = new Choice ();
			m_Choices  [2].addKeyListener(this);
			m_Choices  [2].add ("setBigDecimal");
			m_Choices  [2].add ("setBoolean");
			m_Choices  [2].add ("setByte");
			m_Choices  [2].add ("setBytes");
			m_Choices  [2].add ("setDate");
			m_Choices  [2].add ("setDouble");
			m_Choices  [2].add ("setFloat");
			m_Choices  [2].add ("setInt");
			m_Choices  [2].add ("setLong");
			m_Choices  [2].add ("setNull");
			m_Choices  [2].add ("setShort");
			m_Choices  [2].add ("setString");
			m_Choices  [2].add ("setTime");
			m_Choices  [2].add ("setTimestamp");
		}

		// GetCol
		else if (szCommand.equals("getCol"))
		{
			HEIGHT = 260;
			m_Labels   [0] = new Label  ("Column number");
			m_Labels   [1] = new Label  ("Bind type");
			// The choice sits at slot 1, so the column number in slot 0 is the only text field
			// shown.
			m_Choices  [1] = new Choice ();
			m_Choices  [1].addKeyListener(this);
			m_Choices  [1].add ("getBigDecimal");
			m_Choices  [1].add ("getBoolean");
			m_Choices  [1].add ("getByte");
			m_Choices  [1].add ("getBytes");
			m_Choices  [1].add ("getDate");
			m_Choices  [1].add ("getDouble");
			m_Choices  [1].add ("getFloat");
			m_Choices  [1].add ("getInt");
			m_Choices  [1].add ("getLong");
			m_Choices  [1].add ("getShort");
			m_Choices  [1].add ("getString");
			m_Choices  [1].add ("getTime");
			m_Choices  [1].add ("getTimestamp");
		}

		// UpdateCol
		else if (szCommand.equals("updateColValue"))
		{
			HEIGHT = 310;
			m_Labels   [0] = new Label  ("Column number");
			m_Labels   [1] = new Label  ("Column value");
			m_Labels   [2] = new Label  ("Update type");
			m_Choices  [2] = new Choice ();
			m_Choices  [2].addKeyListener(this);
			m_Choices  [2].add ("updateBigDecimal");
			m_Choices  [2].add ("updateBoolean");
			m_Choices  [2].add ("updateByte");
			m_Choices  [2].add ("updateBytes");
			m_Choices  [2].add ("updateDate");
			m_Choices  [2].add ("updateDouble");
			m_Choices  [2].add ("updateFloat");
			m_Choices  [2].add ("updateInt");
			m_Choices  [2].add ("updateLong");
			m_Choices  [2].add ("updateNull");
			m_Choices  [2].add ("updateShort");
			m_Choices  [2].add ("updateString");
			m_Choices  [2].add ("updateTime");
			m_Choices  [2].add ("updateTimestamp");
		}

		// ResultSet-Operationen
		else if (szCommand.equals("absolute"))
		{
			HEIGHT = 150;
			m_Labels   [0] = new Label  ("Position on row");
		}
		else if (szCommand.equals("relative"))
		{
			HEIGHT = 150;
			m_Labels   [0] = new Label  ("Move ResultSet by row(s)");
		}
		else if (szCommand.equals("setFetchDirection"))
		{
			HEIGHT = 150;
			m_Labels   [0] = new Label  ("Fetch direction");
			m_Choices  [0] = new Choice ();
			m_Choices  [0].addKeyListener(this);
			m_Choices  [0].add ("FETCH_FORWARD");
			m_Choices  [0].add ("FETCH_REVERSE");
		}

		// ResultSetMetaData

		else if (szCommand.equals("RS_name") ||
				 szCommand.equals("RS_type") ||
				 szCommand.equals("RS_typeName") ||
				 szCommand.equals("RS_nullable") ||
				 szCommand.equals("RS_precision") ||
				 szCommand.equals("RS_scale") ||
				 szCommand.equals("RS_displaysize"))
		{
			HEIGHT = 150;
			m_Labels   [0] = new Label  ("Column number");
		}
		else if (szCommand.equals("setAutoCommit") )
		{
			HEIGHT = 150;
			m_Labels   [0] = new Label  ("Switch AutoCommit");
			m_Choices  [0] = new Choice ();
			m_Choices  [0].addKeyListener(this);
			m_Choices  [0].add ("ON");
			m_Choices  [0].add ("OFF");
		}

		// Add labels and choices/textfields in the correct order to the dialog
		GridBagConstraints c = new GridBagConstraints();
		// With gridwidth REMAINDER every component ends its row, so labels, inputs and buttons
		// stack in one column that fills the width.
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Two pixels above each component and ten pixels on the left and right.
		c.insets = new Insets(2, 10, 0, 10);

		int nCount=0;
		// Each pass places a label at gridheight 2n+1 and its input at 2n+2, for example slot 1
		// gives 3 and 4, so every label sits directly above its own control.
		while (m_Labels[nCount] != null){
			c.gridheight = 2*nCount+1;
			Gridbag.setConstraints(m_Labels[nCount],c);
			add(m_Labels[nCount]);
			// The Choice takes precedence over the text field of the same slot.
			if (m_Choices[nCount] != null){
				c.gridheight = 2*nCount+2;
				Gridbag.setConstraints(m_Choices[nCount],c);
				add(m_Choices[nCount]);
			}
			else{
				c.gridheight = 2*nCount+2;
				Gridbag.setConstraints(m_TextFields[nCount],c);
				add(m_TextFields[nCount]);
			}
			nCount++;
		}
		if (m_CheckBox != null) {
			// nCount now equals the number of labels, so the checkbox follows the last input pair;
			// for getIndexInfo that is 2*2+1 = 5.
			c.gridheight = 2*nCount+1;
			Gridbag.setConstraints(m_CheckBox,c);
			add(m_CheckBox);
		}

		Button ButtonOk = new Button ("OK");
		Button ButtonCancel = new Button ("Cancel");

		ButtonOk.setActionCommand     ("OK");
    	ButtonCancel.setActionCommand ("Cancel");

		// Both buttons route through actionPerformed using the action commands set above, so the
		// strings "OK" and "Cancel" must match there.
		ButtonOk.addActionListener     (this);
		ButtonCancel.addActionListener (this);
		ButtonOk.addKeyListener     (this);
		ButtonCancel.addKeyListener (this);

		// RELATIVE then REMAINDER makes Cancel the last component, placed after OK.
		c.gridheight = GridBagConstraints.RELATIVE;
		Gridbag.setConstraints(ButtonOk,c);
		add(ButtonOk);

		c.gridheight = GridBagConstraints.REMAINDER;
		Gridbag.setConstraints(ButtonCancel,c);
		add(ButtonCancel);

		// WIDTH stays 200 for every command; only HEIGHT depends on the branch taken above.
		setSize(WIDTH,HEIGHT);
		setResizable(false);
		
		Toolkit DTK = Toolkit.getDefaultToolkit();
		Dimension ScreenDim = DTK.getScreenSize();
		// Centres the dialog: on a 1920x1080 screen with HEIGHT 260 the top-left corner lands at
		// (860, 410).
		setLocation((ScreenDim.width - WIDTH) / 2,(ScreenDim.height - HEIGHT) / 2);
		addWindowListener(this);
		// For this modal dialog the call returns only after one of the handlers below hides it.
		setVisible(true);
	}

	/**
	 * Hiding leaves m_bCancelled false, which marks the entered values as confirmed.
	 */
	void OkPressed()       {	setVisible(false); }
	void CancelPressed()   {	m_bCancelled = true; setVisible(false); }

	public void actionPerformed(ActionEvent e){
		// Compares against the action commands set on the two buttons when they were created.
		if      (e.getActionCommand().equals("OK")){
				 OkPressed();
		}
		else if (e.getActionCommand().equals("Cancel")) {
				 CancelPressed();
		}
	}

	public void keyPressed(KeyEvent e) {
	    // Shared by every text field, choice, checkbox and button, so Enter acts as OK and Escape
	    // as Cancel whichever component has focus.
	    if (e.getKeyCode()==KeyEvent.VK_ENTER ) { OkPressed(); }
	    else if ((e.getKeyCode()==KeyEvent.VK_ESCAPE)) { CancelPressed(); }
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {} 
// WindowListener
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	/**
	 * Closing from the title bar counts as a cancel, so m_bCancelled becomes true.
	 */
	public void windowClosing(WindowEvent e) { CancelPressed(); }
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}

}
