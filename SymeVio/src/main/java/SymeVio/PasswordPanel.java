package SymeVio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
*
* Implements the password input and verification.
*
*
*/

class PasswordPanel extends Panel implements KeyListener, TextListener {
    Lng m_Lng;

	/**
	* Password group panel.
	*/
    Group m_Group1;
	/**
	* Password verify group panel.
	*/
	Group m_Group2;
	/**
	* User input of password.
	*/
	TextField m_TextField1;
	/**
	* User input of verified password.
	*/
	TextField m_TextField2;
	/**
	* The UserLogonDialog.
	*/
    UserLogonDialog m_LoginDialog;
	/**
	* Layout of the panel.
	*/
	GridBagLayout m_Gridbag;
	/**
	* Background color.
	*/
	Color m_BackColor;
	/**
	* Font object.
	*/
	Font m_Font;
	/**
	* Stored password.
	*/
	String m_szStoredPassword;

    // Constructor
    public PasswordPanel(UserLogonDialog LoginDialog) {

		GridBagConstraints c;

		m_LoginDialog = LoginDialog;
		// -------------------------
		m_Lng = m_LoginDialog.m_Lng;
		// -------------------------
		m_Gridbag = new GridBagLayout();
		setLayout(m_Gridbag);
		c = new GridBagConstraints();

		// Names reported by Windows start with "Win", so Windows gets controlHighlight as the
		// background and every other system gets the window color.
		if (System.getProperty("os.name").startsWith("Win")) {
			m_BackColor = SystemColor.controlHighlight;
		}
		else {
			m_BackColor = SystemColor.window;
		}
		setBackground(m_BackColor);
		m_Font = new Font("Dialog", Font.PLAIN, 11);
		setFont(m_Font);

		// Password group.
		m_TextField1 = new TextField(50);
		m_Group1 = new Group(250, 55, Lng.LoadString(Lng.LOGON_USERNAME), 1, 1);
		m_Group1.InsertTextField(m_TextField1);
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 1.0;
		// REMAINDER ends the row, so each group gets a row of its own and the two stack
		// vertically.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = GridBagConstraints.RELATIVE;
		// Outer edges get 10 pixels and the facing edges 5 each, so the gap between the groups is
		// also 5 + 5 = 10.
		c.insets = new Insets(10, 10, 5, 10);
		m_Gridbag.setConstraints(m_Group1, c);
		add(m_Group1);

		// Verify password group.
		m_TextField2 = new TextField(50);
		m_TextField2.setEchoChar('*');
		m_Group2 = new Group(250, 55, Lng.LoadString(Lng.ADMIN_LOGON_PASSWORD), 1, 1);
		m_Group2.InsertTextField(m_TextField2);
		// c is reused, but GridBagLayout keeps its own copy on setConstraints, so these values
		// leave m_Group1 unchanged.
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER height makes this group the last row, below the RELATIVE one.
		c.gridheight = GridBagConstraints.REMAINDER;
		c.insets = new Insets(5, 10, 10, 10);
		m_Gridbag.setConstraints(m_Group2, c);
		add(m_Group2);

		// Register keyboard listener for both text fields.
		m_TextField1.addKeyListener(this);
		// Both fields share this listener; textValueChanged tells them apart by the event source.
		m_TextField1.addTextListener(this);
		m_TextField2.addKeyListener(this);
		m_TextField2.addTextListener(this);

		setVisible(true);
		doLayout();
		repaint();
    }

	/**
	* Determines the preferred size of the panel.
	*/
    public Dimension getPreferredSize() {
        // Minimum and maximum return this same 100 x 100, so the layout manager sees a fixed size.
        return new Dimension(100, 100);
    }

	/**
	* Determines the minimum size of the panel.
	*/
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	* Determines the maximum size of the panel.
	*/
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
    * Paints the panel.
    *
    * @param g  The graphics context
    */
	public void paint(Graphics g) {
		// Draws nothing itself; the groups and text fields paint as child components.
		g.setFont(m_Font);
	}

	/**
	* Handles the KeyListener interface.<br>
	* not implemented.
	*
	* @param e  The KeyEvent.
	*/
	public void keyTyped(KeyEvent e) {
	}

	/**
	* Handles the KeyListener interface.<br>
	* not implemented.
	*
	* @param e  The KeyEvent.
	*/
	public void keyReleased(KeyEvent e) {
	}

    /**
     * Handles the KeyListener interface.<br>
     * - If the RETURN key is pressed, the Ok button is "pressed".<br>
     * - If the ESCAPE key is pressed, the Cancel button is "pressed".
     *
     * @param e  The KeyEvent.
     */
    public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
        	// Press Ok button.
        	m_LoginDialog.OkPressed();
        }
        else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        	// Press Cancel button.
        	m_LoginDialog.CancelPressed();
        }
    }

	/**
    * Handles the TextListener interface.<br>
    * Limits the input via the text fields to a maximum of 18 characters.
    *
    * @param e  The TextEvent.
    */
    public void textValueChanged(TextEvent e) {
		/*
		* Do nothing if window is closing.
		*/
		if(m_LoginDialog.m_bCloseInProgress) {
			return;
		}
		TextField Textfield;
		String szText;

		Textfield = (TextField)e.getSource();
		szText = Textfield.getText();
		// Only the first 18 characters are kept, wherever the caret was, so a 25-character paste
		// loses its last 7.
		if(szText != null && szText.length() > 18) {
			// Truncate text input to 18 characters max.
			szText = szText.substring(0, 18);
			// If setText raises another text event, that pass finds exactly 18 characters and
			// changes nothing, so the handler does not loop.
			Textfield.setText(szText);
			Textfield.setCaretPosition(18);
		}
    }
}
