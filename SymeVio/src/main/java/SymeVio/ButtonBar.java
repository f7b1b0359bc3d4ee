/*
 * A fixed-size AWT panel with OK and Cancel buttons whose clicks are passed on to the owning
 * UserLogonDialog. The constructor stores the dialog and Lng, then Initialize sets the colors and
 * font and takes the button labels from Lng.LoadString. actionPerformed tells the two buttons
 * apart by their action commands and calls the dialog's OkPressed or CancelPressed.
 */
package SymeVio;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonBar extends Panel implements ActionListener
	{
	UserLogonDialog	m_LoginDialog;
	Button			m_OKButton;
	Button			m_CancelButton;
	Lng				m_Lng;
	Font			m_Font;
	Color			m_BackColor;
	

	public ButtonBar(Lng lng,UserLogonDialog LoginDialog)
		{
		super();
		m_LoginDialog = LoginDialog;
		m_Lng = lng;
		Initialize();
		}

	void Initialize()
		{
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

		// Buttons
		m_OKButton = new Button(Lng.LoadString(Lng.STR_OK));
		m_CancelButton = new Button(Lng.LoadString(Lng.STR_CANCEL));
		// actionPerformed compares these action commands, not the localized labels, so the strings
		// here must match the checks there.
		m_OKButton.setActionCommand("Ok");
		m_CancelButton.setActionCommand("Cancel");
		this.add(m_OKButton);
		this.add(m_CancelButton);
		m_OKButton.addActionListener(this);
		m_CancelButton.addActionListener(this);
		this.setVisible(true);
		this.doLayout();
		}

	/**
	 * All three size methods return 600 by 30, so a layout manager gets the same size whether it
	 * asks for the minimum, preferred or maximum.
	 */
	public Dimension getMaximumSize()
		{
		return new Dimension(600,30);
		}
	public Dimension getPreferredSize() { return getMaximumSize(); } 
	public Dimension getMinimumSize() { return getMaximumSize(); } 

	public void actionPerformed(ActionEvent e)
		{
		if (e.getActionCommand().equals("Ok"))
			{
			m_LoginDialog.OkPressed();
			} else if (e.getActionCommand().equals("Cancel"))
			{
			m_LoginDialog.CancelPressed();
			}
		}
	}
