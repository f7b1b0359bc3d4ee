/*
 * An AWT panel with two masked text fields for entering and confirming a new password inside a
 * UserLogonDialog. Every edit runs textValueChanged, which cuts both fields to 20 characters and
 * then tells the dialog through NewPassWord whether the two match. Enter and Escape in either
 * field call the dialog's OkPressed and CancelPressed, as the OK and Cancel buttons of ButtonBar
 * do. The panel takes m_Lng from the dialog and checks the dialog's m_bCloseInProgress flag so
 * that edits are ignored once closing has begun.
 */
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

class ChangePasswordPanel extends Panel implements KeyListener, TextListener
	{
	Lng				m_Lng;
	Group			m_Group1;
	Group			m_Group2;
	TextField		m_TextField1;
	TextField		m_TextField2;
	UserLogonDialog	m_LoginDialog;
	GridBagLayout	m_Gridbag;
	Color			m_BackColor;
	Font			m_Font;
	

	public ChangePasswordPanel(UserLogonDialog LoginDialog)
		{
		super();
		m_LoginDialog = LoginDialog;
		m_Lng = m_LoginDialog.m_Lng;
		m_Gridbag = new GridBagLayout();
		this.setLayout(m_Gridbag);
		// One constraints object is reused for both groups. GridBagLayout.setConstraints copies
		// it, so every field the second group needs is set again before its own call.
		GridBagConstraints c = new GridBagConstraints();
		// Background color: highlight color on Windows, window color elsewhere
		if (System.getProperty("os.name").startsWith("Win"))
			{
			m_BackColor = SystemColor.controlHighlight;
			} else
			{
			m_BackColor = SystemColor.window;
			}
		this.setBackground(m_BackColor);
		// Over all Font is Dialog, PLAIN, 11 pixels
		m_Font = new Font("Dialog",Font.PLAIN,11);
		this.setFont(m_Font);
		// Text fields
		m_TextField1 = new TextField(50);
		m_TextField2 = new TextField(50);
		m_TextField1.setEchoChar('*');
		m_TextField2.setEchoChar('*');
		m_TextField1.addKeyListener(this);
		m_TextField2.addKeyListener(this);
		m_TextField1.addTextListener(this);
		m_TextField2.addTextListener(this);
		// Group1 -> new password
		m_Group1 = new Group(250,55,Lng.LoadString(Lng.ADMIN_LOGON_NEW_PASSWORD),1,1);
		m_Group1.InsertTextField(m_TextField1);
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// RELATIVE height makes the first group the next-to-last cell in its column; the second
		// group's gridheight 0 (REMAINDER) makes it the last.
		c.gridheight= GridBagConstraints.RELATIVE;
		c.insets = new Insets(10,10,5,10);
		m_Gridbag.setConstraints(m_Group1,c);
		this.add(m_Group1);
		// Group2 -> repeated new password
		m_Group2 = new Group(250,55,Lng.LoadString(Lng.ADMIN_LOGON_VERIFY_NEW_PASSWORD),1,1);
		m_Group2.InsertTextField(m_TextField2);
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 0;
		c.insets = new Insets(5,10,10,10);
		m_Gridbag.setConstraints(m_Group2,c);
		this.add(m_Group2);
		
		// Finish initialisation
		this.setVisible(true);
		this.doLayout();
		this.repaint();
		this.doLayout();
		}

	public Dimension getPreferredSize()
		{
		// The preferred, minimum and maximum size methods all report 100 by 100.
		return new Dimension(100,100);
		}
	public Dimension getMinimumSize()
		{
		return getPreferredSize();
		}
	public Dimension getMaximumSize()
		{
		return getPreferredSize();
		}
	public void paint(Graphics g)
		{
		// This only sets the font on the graphics context; the heavyweight text fields and groups
		// paint themselves.
		g.setFont(m_Font); 
		}

		public void keyTyped(KeyEvent e)
			{
			}
		public void keyReleased(KeyEvent e)
			{
			}
		public void keyPressed(KeyEvent e)
			{
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
				{
				m_LoginDialog.OkPressed();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
				m_LoginDialog.CancelPressed();
				}
			}
		
		public void textValueChanged(TextEvent e)
			{
			// Ignores all edits once the dialog has started closing, so neither the truncation nor
			// the NewPassWord report runs.
			if (m_LoginDialog.m_bCloseInProgress)
				{
				return;
				}
			int nLength = 20;
			String szText = m_TextField1.getText();
			if (szText != null && szText.length() > nLength)
				{
				szText = szText.substring(0,nLength);
				// setText can raise another text event. On that pass the field already holds 20
				// characters, so no further cut happens and the event does not repeat.
				m_TextField1.setText(szText);
				// Puts the caret at the end of the cut text, so typing continues after the last
				// kept character.
				m_TextField1.setCaretPosition(nLength);
				}
			szText = m_TextField2.getText();
			if (szText != null && szText.length() > nLength)
				{
				szText = szText.substring(0,nLength);
				m_TextField2.setText(szText);
				m_TextField2.setCaretPosition(nLength);
				}
			String szNewPassword1 = m_TextField1.getText();
			String szNewPassword2 = m_TextField2.getText();
			// Example: "abc" and "abd" have the same length but differ, giving NewPassWord(false).
			// Two empty fields are equal, so clearing both reports true.
			if (szNewPassword1.length() == szNewPassword2.length() && szNewPassword1.equals(szNewPassword2))
				{
				m_LoginDialog.NewPassWord(true);
				} else
				{
				m_LoginDialog.NewPassWord(false);
				}	
			}
	
	}
