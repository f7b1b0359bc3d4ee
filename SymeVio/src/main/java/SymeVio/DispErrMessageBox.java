/*
 * Modal dialog showing one message line above an Ok button, centred on the screen. The constructor
 * gives it a newly created Frame as owner and calls Init, which lays out, packs and positions the
 * dialog; the caller still has to make it visible. Pressing Ok hides the dialog and disposes both
 * it and that owner frame.
 */
package SymeVio;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DispErrMessageBox extends Dialog implements ActionListener
	{
	protected	 Button OkButton;
	protected	String m_szMessageString;

	public DispErrMessageBox(	String szTitleString,
								String szMessageString			)
		{
		super(new Frame(), szTitleString, true);
		Init(szMessageString);
		}

	void Init(	String szMessageString )
		{
		setResizable(false);

		m_szMessageString = szMessageString;
		setFont ( new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11) );

		if(System.getProperty("os.name").startsWith("Win") == false)
			setBackground(Color.lightGray);

		GridBagLayout gridbag           = new GridBagLayout();
		GridBagConstraints constraints  = new GridBagConstraints();
		setLayout(gridbag);

		OkButton = new Button("Ok");

		Label Message = new Label(m_szMessageString);

		constraints.fill      = GridBagConstraints.HORIZONTAL;
		constraints.anchor    = GridBagConstraints.CENTER;
		constraints.weightx   = 1.0;
		constraints.weighty   = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// RELATIVE height puts the label in the next-to-last row, and the button's REMAINDER below
		// makes it the last row.
		constraints.gridheight= GridBagConstraints.RELATIVE;

		gridbag.setConstraints(Message, constraints);
		add(Message);

		constraints.fill	  = GridBagConstraints.NONE;
		constraints.insets    = new Insets(10,15,10,15);
		constraints.ipadx     = 70;
		constraints.gridheight= GridBagConstraints.REMAINDER;

		gridbag.setConstraints(OkButton, constraints);
		add(OkButton);
		OkButton.addActionListener(this);

		pack();

		Toolkit ToolKit = getToolkit();
		Dimension Dim = ToolKit.getScreenSize();

		//Locate center of window
		int x = (int)Dim.width / 2 - (int) getSize().width / 2;
		int y = (int)Dim.height / 2 - (int) getSize().height / 2;
		this.setLocation(x, y);

		} // end of "init"


	public void actionPerformed(ActionEvent e)
		{
		Component component;

		// Walks up the parent chain from the event source until the enclosing dialog is reached.
		for(component= (Component)e.getSource(); !(component instanceof DispErrMessageBox); component=component.getParent());

		if (component == null) return;

		DispErrMessageBox Messagebox = (DispErrMessageBox) component;
		Messagebox.setVisible(false);
		Messagebox.getOwner().dispose();
		Messagebox.dispose();
		Messagebox = null;
		}

	}
