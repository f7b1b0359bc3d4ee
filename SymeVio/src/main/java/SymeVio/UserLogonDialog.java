/*
 * Builds a modal AWT logon dialog that pre-fills user id and password from an ALLOCATE_SESSION and
 * shows them on one tab. When the configuration marks the host password as changeable, a second
 * tab asks for a new password. The constructor assembles the tabbed MultiPanel and the ButtonBar,
 * then InitializeDialog shows the dialog, and that call blocks until the dialog closes. OkPressed
 * copies the entries back into the session, while Escape and the window close button go through
 * CancelPressed. Both paths set CHManager.m_bCancel and end in TerminateUserLogonDialog, which
 * disposes the dialog and its hidden owner frame.
 */
package SymeVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

// Modal logon dialog asking for user id and password and, if the host
// password is changeable, for a new password on a second tab.

class UserLogonDialog extends Dialog implements KeyListener, WindowListener {

	//===========================================================
	//--- Shared objects:

	protected	CHManager       m_CHManager;
	protected	ButtonBar       m_ButtonBar;
	protected	MultiPanel      m_MultiPanel;
	/**
	 * Starting value only; setVisible replaces it with the fixed 300 x 240 preferred size.
	 */
	protected	Dimension       m_BestSize       = new Dimension(500, 400);
	protected	Lng             m_Lng;
	protected	CNF5            m_Cnf;
	protected	ALLOCATE_SESSION m_AllocateSession;
	protected	boolean	        m_bCancel;
	/**
	 * Mirrors the last state passed to NewPassWord, which also enables or disables the OK button.
	 */
	protected	boolean	        m_bNewPassWordIsValid = true;

	/**
	 * Set by TerminateUserLogonDialog; the constructor checks it to skip layout once the modal
	 * dialog has already closed.
	 */
	boolean 	m_bCloseInProgress;
				/**
				 * Copied from CHManager; when true, neither the dialog nor its panel is made
				 * visible, so the constructor returns without blocking.
				 */
				boolean 	m_bQuiet;
	Color 		m_BackColor;
	PasswordPanel 		 m_PasswordPanel;
  /**
   * Created only when the host password is changeable, otherwise null; OkPressed reads it only
   * under the same configuration flag.
   */
  ChangePasswordPanel m_ChangePasswordPanel;

	UserLogonDialog (CHManager CHmanager, ALLOCATE_SESSION AllocateSession)
	{
		//----------------------------------------------------------------------
		//--- Call super constructor: create a modal dialog
		//----------------------------------------------------------------------
		super (new Frame(), true);

		m_bCancel          					= false;
		m_bCloseInProgress 					= false;
		m_CHManager 								= CHmanager;
		m_bQuiet										= m_CHManager.m_bQuiet;

		int nHeightAdd = 0;
		// nHeightAdd is 0, so the font size works out to 11 + 1*0 = 11 points.
		setFont (new Font("Dialog", Font.PLAIN, (11 + (1*nHeightAdd))));

		//----------------------------------------------------------------------
		//--- Different system colors for windows, macintosh, ...
		//----------------------------------------------------------------------
		if (System.getProperty("os.name").startsWith("Win")) {
			m_BackColor = SystemColor.controlHighlight;
		}
		else {
			m_BackColor = SystemColor.window;
		}
		setBackground (m_BackColor);
	
		//----------------------------------------------------------------------1)
		//--- Get shared objects as references
		//----------------------------------------------------------------------
		m_Lng             = m_CHManager.m_Lng;
		m_Cnf             = m_CHManager.m_Cnf;
		m_AllocateSession = AllocateSession;

		//----------------------------------------------------------------------2)
		//--- Set title and dialog center position on screen
		//----------------------------------------------------------------------
		setTitle (Lng.LoadString (500));

		setResizable (false);

		Toolkit DTK       = Toolkit.getDefaultToolkit();
		Dimension ScreenDim = DTK.getScreenSize();
		Dimension LoginDim  = getPreferredSize();
		// Centers the dialog using the fixed 300 x 240 preferred size; on a 1920 x 1080 screen,
		// for example, it goes to (810, 420).
		setLocation ( (ScreenDim.width - LoginDim.width)  / 2,
									(ScreenDim.height - LoginDim.height) / 2);

		//----------------------------------------------------------------------3)
		//--- A multi panel holds one page per tab
		//----------------------------------------------------------------------
		if(m_Cnf.bHostPasswordChangeable) {
			m_MultiPanel = new MultiPanel (2);
			m_MultiPanel.SetReiterText (0, Lng.LoadString (515));
			m_MultiPanel.SetReiterText (1, Lng.LoadString (516));
		}                                                        
		else {
			m_MultiPanel = new MultiPanel (1);
			m_MultiPanel.SetReiterText (0, Lng.LoadString (515));
		}
		m_PasswordPanel = new PasswordPanel (this);                   
		m_MultiPanel.SetContentPanel (0, m_PasswordPanel); 
		if(m_Cnf.bHostPasswordChangeable) {
			m_ChangePasswordPanel = new ChangePasswordPanel(this);	  
			m_MultiPanel.SetContentPanel (1, m_ChangePasswordPanel);
		}
		// Tab 0, the user id and password page, is the one shown first.
		m_MultiPanel.ShowContentPanel (0);
		if (!m_bQuiet) m_MultiPanel.setVisible(true);

		//----------------------------------------------------------------------4)
		//--- The buttonbar creates some ok/cancel buttons
		//----------------------------------------------------------------------
		setLayout (new BorderLayout());
		add ("Center", m_MultiPanel);

		//Add a standard ok/cancel button bar
		m_ButtonBar = new ButtonBar (m_Lng, this);
		add ("South", m_ButtonBar);

		//--- Register keyboard listener for <enter> and <escape>
		addKeyListener (this);
		//--- We want to listen to the window close button "X"
		addWindowListener (this);

		//--- Assign dialog member variables dependend on AllocateSession.
		InitializeDialog();

		//----------------------------------------------------------------------5)
		//--- Lay out the dialog
		//----------------------------------------------------------------------
		if (!m_bCloseInProgress) {
			doLayout ();
			pack();
			repaint();
		}
	}

	//===========================================================================
	void InitializeDialog ()
	{
		// Without a session the fields are left empty.
		if(m_AllocateSession != null) {
			m_PasswordPanel.m_TextField1.setText (m_AllocateSession.szUserId);
			m_PasswordPanel.m_TextField2.setText (m_AllocateSession.szPassword);
		}
		if( !m_bQuiet ) setVisible(true);
	}

	//===========================================================================
	public void setVisible(boolean fVisible)
	{
		// Forces the fixed preferred size before every show or hide, so the dialog comes up at 300
		// x 240.
		m_BestSize = getPreferredSize();
		setSize (m_BestSize);
		super.setVisible (fVisible);
	}

	//===========================================================================
	public Dimension getMinimumSize()
	{
		//---------------------------------------------------------------------------
		//--- Minimum size equals the preferred size
		//---------------------------------------------------------------------------
		return getPreferredSize();
	}

	//===========================================================================
	public Dimension getMaximumSize()
	{
// Minimum, maximum and preferred size all report the same 300 x 240, so pack has only one size to
// use.
return getPreferredSize();
	}

	//===========================================================================
	public Dimension getPreferredSize()
	{
		//---------------------------------------------------------------------------
		//--- Return a fixed default size
		//---------------------------------------------------------------------------
		return new Dimension(300, 240);
	}

	//===========================================================================
	void OkPressed()
	{

		//Save name and password for following connection
		if (m_AllocateSession != null) {
		// Without a session nothing is copied back, but the outcome is still recorded as not
		// cancelled.
		m_AllocateSession.szUserId   = m_PasswordPanel.m_TextField1.getText();
		m_AllocateSession.szPassword = m_PasswordPanel.m_TextField2.getText();

    if(m_Cnf.bHostPasswordChangeable) {
      String szNewPassword1 = m_ChangePasswordPanel.m_TextField1.getText();
      String szNewPassword2 = m_ChangePasswordPanel.m_TextField2.getText();
			// The new password is taken only if both entries match and are not empty: "abc" and
			// "abc" give "abc", while "abc" and "abd", or two empty fields, give "".
			if (szNewPassword1.equals(szNewPassword2)
				&& szNewPassword1 != null
				&& szNewPassword1.length() != 0) {
				m_AllocateSession.szNewPassword = szNewPassword1;
			}	else {
				m_AllocateSession.szNewPassword = "";
			}
		} else {
			// Without the change tab the new password is always reset to "".
			m_AllocateSession.szNewPassword = "";
		}
		}
    // The outcome is reported through m_bCancel on the CHManager, not through the dialog's own
    // field.
    m_CHManager.m_bCancel = false;
  	TerminateUserLogonDialog ();
	}

	//===========================================================================
	void CancelPressed ()
	{
		// Also reached from Escape and from the window close button.
		m_CHManager.m_bCancel = true;
		TerminateUserLogonDialog ();
	}

	//===========================================================================
	void NewPassWord (boolean bNewPassWordIsValid)
	{
		m_bNewPassWordIsValid = bNewPassWordIsValid;
		// The null check covers calls made before the button bar exists or after
		// TerminateUserLogonDialog has cleared it.
		if (m_ButtonBar != null) m_ButtonBar.m_OKButton.setEnabled (m_bNewPassWordIsValid);
	}

	//===========================================================================
	void TerminateUserLogonDialog ()
	{
		// Setting the flag before disposal lets the constructor skip its layout step once the
		// modal setVisible returns.
		m_bCloseInProgress = true;
		m_ButtonBar        = null;
		m_MultiPanel       = null;
		m_BestSize         = null;
		// In quiet mode the dialog was never shown, so only disposal is needed.
		if( !m_bQuiet ) setVisible (false);
		dispose();
		// Disposes the hidden Frame created as owner in the constructor.
		getOwner().dispose();
	}

	//===========================================================================
	public void keyTyped (KeyEvent e)    {};
	public void keyReleased (KeyEvent e) {};

	//===========================================================================
	public void keyPressed (KeyEvent e)
	{
		// Escape cancels and Enter confirms; other keys are ignored. Only key events delivered to
		// the dialog itself reach this listener.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			CancelPressed();
		} else
	  if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	  	OkPressed();
		}
	}

	//===========================================================================
	public void windowActivated (WindowEvent e)   {};
	public void windowClosed (WindowEvent e)      {};
	public void windowDeactivated (WindowEvent e) {};
	public void windowDeiconified (WindowEvent e) {};
	public void windowIconified (WindowEvent e)   {};
	public void windowOpened (WindowEvent e)      {};

	//===========================================================================
	public void windowClosing (WindowEvent e)
	{
		// Closing by the window's X counts as Cancel.
		CancelPressed();
	}

} //end of class UserLogonDialog
