/*
 * Builds and runs the AWT window for a TN3270 terminal session. The menus and key events are
 * turned into numbered AcceptKeystroke, Connect, Disconnect or Trace calls on the ComHdTelnet
 * handler passed to the constructor. Text is written into the 80-column character buffer of the
 * TTYINFO shared with that handler, and the handler's cursor address, OIA flags and SSL setting
 * are drawn on row 24. Initialize runs from the constructor and copies the handler's references
 * before anything else is used. After RealTermination clears m_TtyInfo, the screen-writing methods
 * that check for null return early.
 */
package SymeVio;

import java.awt.CheckboxMenuItem;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.security.cert.Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class TelnetWnd extends Frame implements ActionListener, ItemListener , WindowListener
{
	/**
	 * Handler that owns the session state (config, socket, OIA, cursor address); every menu and
	 * key action is forwarded to it.
	 */
	ComHdTelnet			m_CH3270;
	TN3270H				m_hTn3270;
	TelnetPanel			m_PanelTelnet;
 	Lng 				m_Lng;
  	TTYINFO 			m_TtyInfo;			// TTY-Info-structure
	MenuBar				m_Menu;
	MenuItem			m_MenuConnectItem;
	MenuItem			m_MenuDisconnectItem;
	Menu				m_MenuAbout;
	CheckboxMenuItem	m_MenuTraceItem;
	/**
	 * Read once from the ini settings. When true, the Enter key sends keystroke 7 instead of AID
	 * 125, and the Enter AID is sent from the computed code 273 instead.
	 */
	boolean             m_bStrgAsEnter;

	// Konstruktor
	TelnetWnd(ComHdTelnet CH3270)
  	{
		super();
		m_CH3270 = CH3270;
		Initialize();
    }
  
	/**
	 * Initialize
	 */
	public void Initialize()
	{
    	// These references must be copied first, because the font and size setup below writes into
    	// m_TtyInfo.
    	m_hTn3270  = m_CH3270.m_hTn3270;
		m_TtyInfo  = m_CH3270.m_TtyInfo;
    	m_Lng      = m_CH3270.m_Lng;

		setTitle("tcACCESS TELNET 3270");
		Font MenuFont = null;
		int nHeight = 0, nWidth = 0;
		
		// create tty-font
		if (System.getProperty("os.name").startsWith("Win"))
			m_TtyInfo.TTYFont = new Font("Monospaced", Font.BOLD, 14);
		else
			m_TtyInfo.TTYFont = new Font("Monospaced", Font.PLAIN, 14);
		FontMetrics fm;
		
		// get font-sizes
		fm = getFontMetrics(m_TtyInfo.TTYFont);
		// The width of 'W' is used as the cell width, so every column of the monospaced grid is at
		// least as wide as the widest glyph.
		m_TtyInfo.xChar = fm.charWidth('W');
		m_TtyInfo.yChar = fm.getHeight();

		// get window-size
		nHeight = 25 * m_TtyInfo.yChar + 5;
		// The panel size is 80 columns plus 20 pixels by 25 rows plus 5 pixels. For example, with
		// xChar 8 and yChar 17 the panel is 660 by 430.
		nWidth = 80 * m_TtyInfo.xChar + 20; 
		
		// Strg-Taste als Enter (ingore Javas KeyEvent) ?
		m_bStrgAsEnter = m_CH3270.m_IniChecker.GetStrgAsEnter();

		m_PanelTelnet = new TelnetPanel(this, nHeight, nWidth);
		
		MenuFont = new Font("SansSerif", Font.PLAIN, 12);
		
		// These extra pixels are added after the panel was created, so they change only the frame
		// size passed to setSize.
		nHeight += 10;
		if ( m_CH3270.m_UrlFromApplet != null )
			nHeight += 20;
		
		// create tty
		setSize(nWidth , nHeight);

		// create menu
		m_Menu = new MenuBar();

		// create connect-menu
		Menu m = new Menu(Lng.LoadString(Lng.TN3270_MENU_ACTION));
		m.setFont(MenuFont);
		
		// create connect item
		m_MenuConnectItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_CONNECT));
		m_MenuConnectItem.setFont(MenuFont);
		m_MenuConnectItem.setActionCommand("Connect");
		// Connect starts disabled and Disconnect enabled; this file never changes either state
		// afterwards.
		m_MenuConnectItem.setEnabled(false);
		m.add(m_MenuConnectItem);
		
		// create disconnect item
		m_MenuDisconnectItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_DISCONNECT));
		m_MenuDisconnectItem.setFont(MenuFont);
 		m_MenuDisconnectItem.setActionCommand("Disconnect");
 		m_MenuDisconnectItem.setEnabled(true);
		m.add(m_MenuDisconnectItem);
		
		// create trace item
		m_MenuTraceItem = new CheckboxMenuItem(Lng.LoadString(Lng.TN3270_MENU_TRACE));
		m_MenuTraceItem.setFont(MenuFont);
		m_MenuTraceItem.setActionCommand("Trace");
 		m.add(m_MenuTraceItem);
  		// The trace checkbox is handled through itemStateChanged rather than through the action
  		// listener.
  		m_MenuTraceItem.addItemListener(this);

		m.addActionListener(this);
		m_Menu.add(m);
		
		// create AID-menu
		m = new Menu(Lng.LoadString(Lng.TN3270_MENU_COMMANDS));
		m.setFont(MenuFont);
		
		// create enter item
		MenuItem mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_ENTER));
		mItem.setActionCommand("Enter");
		mItem.setFont(MenuFont);
		m.add(mItem);
		
		// create clear item
		mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_CLEAR));
		mItem.setActionCommand("Clear");
		mItem.setFont(MenuFont);
		m.add(mItem);
		
		// create reset item
		mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_RESET));
    mItem.setActionCommand("Reset");
		mItem.setFont(MenuFont);
		mItem.addActionListener(this);
		m.add(mItem);
		
		m.addActionListener(this);
		m_Menu.add(m);
		
      // create PA-menu
      m = new Menu(Lng.LoadString(Lng.TN3270_MENU_PAKEYS));
      m.setFont(MenuFont);
      m_Menu.add(m);
        
      mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_PA1));
      mItem.setActionCommand("PA1");
      mItem.setFont(MenuFont);
      m.add(mItem);

      mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_PA2));
      mItem.setActionCommand("PA2");
      mItem.setFont(MenuFont);
      m.add(mItem);

      mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_PA3));
      mItem.setActionCommand("PA3");
      mItem.setFont(MenuFont);
      m.add(mItem);
      
      m.addActionListener(this);
      m_Menu.add(m);
		
		// create PF-menu
		m = new Menu(Lng.LoadString(Lng.TN3270_MENU_PFKEYS));
		m.setFont(MenuFont);
		
		// Creates PF1 to PF24, whose action command "PFn" is parsed in actionPerformed into an
		// index into TN3270H.taidtab.
		for (int i = 1; i <= 24; i++ )
		{
			String szPF = "PF" + i;
			mItem = new MenuItem(szPF);
			mItem.setActionCommand(szPF);
			mItem.setFont(MenuFont);
			m.add(mItem);
        }

		m.addActionListener(this);
		m_Menu.add(m);
		
		// create about-menu
		m_MenuAbout = new Menu(Lng.LoadString(Lng.TN3270_MENU_ABOUT));
		m_MenuAbout.setFont(MenuFont);
  
		// create about item  
		mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_ABOUT_TcACCESS));
		mItem.setActionCommand("tcaccess");
		mItem.setFont(MenuFont);
		m_MenuAbout.add(mItem);

		// certificate item only for SSL connections
		if ( m_CH3270.m_Cnf.bUseSsl )
		{
			mItem = new MenuItem(Lng.LoadString(Lng.TN3270_MENU_ABOUT_CERTIFICATE));
			mItem.setActionCommand("Certificate");
			mItem.setFont(MenuFont);
			m_MenuAbout.add(mItem);
	    }
		
		m_MenuAbout.addActionListener(this);
		m_Menu.add(m_MenuAbout);
		
		setMenuBar(m_Menu);
		
		// GridBag Layout
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);

        GridBagConstraints c = new GridBagConstraints();
       	// With NONE fill and CENTER anchor, the panel keeps its computed size and sits centred in
       	// the frame.
       	c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 1.0;
		c.weighty = 1.0;		
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.gridheight = GridBagConstraints.REMAINDER;
		
		gridbag.setConstraints(m_PanelTelnet, c);
		add(m_PanelTelnet);
		
		m_PanelTelnet.setVisible(true);
					
		// call validate again, so controls appear on window
		setResizable(false);
        // pack resizes the frame to the layout's preferred size, replacing the size set earlier,
        // and validate then lays out the panel.
        pack();
		validate();
        repaint();

		// Registered last; closing the window then calls Termination.
		addWindowListener(this);
		
	}
	
	/**
	 * TN3270-Taste
	 */
	public boolean ProcessTN3270Character(KeyEvent e, int nType)
	{
		int nExKey;

		if ( m_TtyInfo == null )
			return false;
		
		// key code (or key char) plus 256 per event type
		nExKey = e.getKeyCode() + (nType * 256);
		if ( nExKey == 0 )
			nExKey = (int)(e.getKeyChar()) + (nType * 256);

		// Check, if control is pressed
		if (e.isControlDown()) {
			nExKey+=256;
		}
		
		// Get shift status for following commands
		boolean fShiftDown = e.isShiftDown();
		switch (nExKey)
		{
		// Backspace (8) sends keystroke 13; Enter arrives as VK_ENTER 10 or as char 13.
		case 8:
			m_CH3270.AcceptKeystroke(13, 0);
			break;

		case 10:
		case 13:
			if ( m_bStrgAsEnter )
				m_CH3270.AcceptKeystroke(7, 0);
			else
				m_CH3270.AcceptKeystroke(1, 125);
		  	break;
			
			// tab
		case 9:
			// Shift+Tab sends 6 and Tab sends 5. Focus is put back on the panel, so the terminal
			// keeps receiving keys.
			m_CH3270.AcceptKeystroke(fShiftDown ? 6 : 5, 0);
			m_PanelTelnet.requestFocus();
			break;
			
		// Codes 291 to 296 are VK_END to VK_DOWN (35 to 40) plus 256; End (291) is ignored.
		case 291:
			break;
		case 292:
			m_CH3270.AcceptKeystroke(8, 0);
			break;
			
		case 293:
			m_CH3270.AcceptKeystroke(12, 0);
			break;
			
		case 294:
			m_CH3270.AcceptKeystroke(9, 0);
			break;
			
		case 295:
			m_CH3270.AcceptKeystroke(11, 0);
			break;
			
		case 296:
			m_CH3270.AcceptKeystroke(10, 0);
			break;
			
		case 547:
			break;
			
		// 383 and 411 are VK_DELETE (127) and VK_INSERT (155) plus 256.
		case 383:
			m_CH3270.AcceptKeystroke(3, 0);
			break;
			
		case 411:
			m_CH3270.AcceptKeystroke(4, 0);
			break;
			
			// Strg-Taste als Enter
		case 273:
			if ( m_bStrgAsEnter )
				m_CH3270.AcceptKeystroke(1, 125);
			break;
			
			// ESC | Strg_s
		case 27:
		// Esc sends AID 109, the same value as the Clear menu item.
		case 19:
			m_CH3270.AcceptKeystroke(1, 109);
			break;
			
		// 368 to 379 are F1 to F12 plus 256. Unshifted they send 241 to 249 and then 122 to 124;
		// Shift selects the second set.
		case 368:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 193 : 241);
			break;
			
		case 369:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 194 : 242);
			break;
			
		case 370:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 195 : 243);
			break;
			
		case 371:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 196 : 244);
			break;
			
		case 372:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 197 : 245);
			break;
			
		case 373:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 198 : 246);
			break;
			
		case 374:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 199 : 247);
			break;
			
		case 375:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 200 : 248);
			break;
			
		case 376:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 201 : 249);
			break;	
			
		case 377:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 74 : 122);
			break;	
			
		case 378: 
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 75 : 123);
			break;		
			
		case 379:
			m_CH3270.AcceptKeystroke(1, fShiftDown ? 76 : 124);
			break;
			
		// Ctrl with F1, F2 or F3 sends the same values as the PA1, PA2 and PA3 menu items.
		case 624:
			m_CH3270.AcceptKeystroke(1, 108);
			break;	
		case 625:
			m_CH3270.AcceptKeystroke(1, 110);
			break;	
		case 626:
			m_CH3270.AcceptKeystroke(1, 107);
			break;	
			
		default:
			if (e.isControlDown()) {
				// Both the control character and the upper-case letter are matched, for example 3
				// or 67 for Ctrl+C. Any other character is passed through as keystroke 0.
				switch ((int)e.getKeyChar()) {
					
					// Control + C
				case 3: //Strg_c
				case 67:
					m_CH3270.Connect();
					break;
					
					// Control + D
				case 4: //Strg_d
				case 68:
					m_CH3270.Disconnect();
					break;	
					
					// Control + T
				case 20: //Strg_t
				case 84:
					m_CH3270.Trace();
					break;	
					
					// Control + R
				case 18: //Strg_r
				case 82:
					m_CH3270.AcceptKeystroke(15, 0);
					break;	
					
				default:
					m_CH3270.AcceptKeystroke(0, e.getKeyChar());
				}
			}
			else
				m_CH3270.AcceptKeystroke(0, e.getKeyChar());
		}
	    
		// The event is consumed so AWT does not process it further. The method returns true for
		// every key once m_TtyInfo exists.
		e.consume();
	    return true;
	}
	
	/**
	 * Verbindung trennen
	 */
	public void Termination()
	{
  		// Only asks the handler to end the session; the screen buffer stays until RealTermination.
  		m_CH3270.Termination();
	}

	public void RealTermination()
	{
		m_CH3270.DestroyTTYInfo();
		// Clearing the reference makes the null checks in the key and screen-writing methods
		// return early from now on.
		m_TtyInfo = null;
	}
	
	/**
	 * About
	 */
	void ShowAbout()
	{
		// Version / JAVA VM
		String szInsert = "Version " + Constants.STR_VERSION;
		// Lines are joined with the $+LF+$ marker, the same separator ShowCertificate uses.
		szInsert+="$+LF+$JAVA VM: " + System.getProperty("java.vendor"); 
		szInsert+=" (" + System.getProperty("java.version");
		szInsert+=")";
		
		// Message anzeigen
		m_Lng.MessageBox(Lng.ABOUT_ABOUT_TcACCESS, Lng.TELNET_ABOUT, szInsert, 1);
	}
	
	/**
	 * Certificate
	 */
	void ShowCertificate()
	{
		Certificate[]	cert;
		cert = null;
		try
		{
			// Any failure, for example a socket that is not an SSLSocket, leaves cert null, so no
			// message is shown.
			SSLSession	SslSession = ((SSLSocket)m_CH3270.m_Socket).getSession();
			cert = SslSession.getPeerCertificates();
		}
		catch ( Exception ex )
		{
		}

		if ( cert  != null )
		{
			if ( cert[0]  != null )
			{
				// Cuts three pieces from the first peer certificate's toString text. The first
				// starts at offset 6; each later piece starts 3 characters after the previous
				// newline and ends at the next newline. For example, a newline at 40 means the
				// next piece starts at 43.
				String szCert = cert[0].toString();
				
				StringBuffer szCertificate = new StringBuffer();
				
				int nIndex = szCert.indexOf("\n",6);
				szCertificate.append(szCert.substring(6,nIndex));
				szCertificate.append("$+LF+$");
				
				int nIndex2 = szCert.indexOf("\n",nIndex+3);
				szCertificate.append(szCert.substring(nIndex+3,nIndex2));
				szCertificate.append("$+LF+$");
				
				nIndex = szCert.indexOf("\n",nIndex2+3);
				szCertificate.append(szCert.substring(nIndex2+3,nIndex));
				
				m_Lng.MessageBox(Lng.TN3270_MENU_ABOUT_CERTIFICATE, "%s", szCertificate.toString(), 1);
			}

		}
		
	}
	

	// TELNET
	public void DisplayOIA()
	{
		// The current cursor is saved and restored at the end, so drawing the status row does not
		// move the screen cursor.
		int xOld = m_TtyInfo.nColumn;
		int yOld = m_TtyInfo.nRow;

		// The status line is row 24, the 25th row; its fields are at columns 0, 9, 60 and 74.
		SetTTYCursor(24, 0);

		// OIA Ready
		if ( TN3270H.IsOiaReady3274(m_CH3270.m_Oia) )
			TN3270print("A", false);
		else
			TN3270print(" ", false);
		
		// Tasteaturloch/Systemoperator anfordern 
		SetTTYCursor(24, 9);
		if ( TN3270H.IsOiaTWait(m_CH3270.m_Oia) )
			TN3270print("SYSTEM", false);
		else
			TN3270print("      ", false);

		
        SetTTYCursor(24, 60);
        if ( m_CH3270.m_Cnf.bUseSsl )
			TN3270print("SSL", false);
		else
			TN3270print("   ", false);
		
		// Cursor-Position
		SetTTYCursor(24, 74);
		
		String szPos = "";
		// The cursor address is split into a 1-based row (address/80+1) and column (address%80+1),
		// each padded to two digits. For example, address 1919 gives "24/80" and address 5 gives
		// "01/06".
		szPos += (m_CH3270.m_nCursorAddress/80+1);
		if ( szPos.length() < 2 )
			szPos = "0" + szPos;
		
		String szCol = "";
		szCol += (m_CH3270.m_nCursorAddress%80+1);
		if ( szCol.length() < 2 )
			szCol = "0" + szCol;
		
		szPos += "/" + szCol;
		
		TN3270print(szPos, false);
		
		SetTTYCursor(yOld, xOld);
	}
	
	// TELNET
	public void TN3270cls()
	{
		if ( m_TtyInfo == null )
			return;

		m_TtyInfo.xSize = 0;
		m_TtyInfo.ySize = 0;
		m_TtyInfo.xScroll = 0;
		m_TtyInfo.yScroll = 0;
		m_TtyInfo.xOffset = 0;
		m_TtyInfo.yOffset = 0;
		m_TtyInfo.nColumn = 0;
		m_TtyInfo.nRow = 0;
        // 2080 cells are 26 rows of 80, matching the rows 0 to 25 that WriteTN3270Block writes.
        m_TtyInfo.SetScreen(' ', 2080);

		Graphics gFrame = this.getGraphics();
		if ( gFrame != null )
		{
			// Painting goes through the update override, which draws the panel.
			this.update(gFrame);
			gFrame.dispose();
		}
	}

	// TELNET
    public void TN3270print(String szText, boolean bConsoleFlag)
	{
		// Writes the whole string; the console flag has no effect here.
		WriteTN3270Block(szText, szText.length());
	}

	// TELNET
	public boolean WriteTN3270Block(String szBlock, int nLength)
	{
		// TTY vorhanden ?
		if ( m_TtyInfo == null )
			return false;

		for ( int i = 0; i < nLength; i++)
		{
			switch(szBlock.charAt(i))
			{
			case 10:
			case 13:
				m_TtyInfo.nColumn = 0;
				if ( m_TtyInfo.fNewLine ) // neue Zeile ?
				{
					// The post-increment compares the old row. Only when the cursor was on row 25
					// does the buffer scroll: 2000 cells from offset 80 move rows 1 to 25 up to
					// rows 0 to 24, row 25 (cells 2000 to 2079) is blanked, and the cursor returns
					// to row 25.
					if(m_TtyInfo.nRow++ == 25) // letzte Zeile erreicht?
					{
						System.arraycopy(m_TtyInfo.abScreen, (0+80), m_TtyInfo.abScreen, 0, 2000); // abscreen um eine Zeile nach oben
						int nPos = 2000; // die letzte Zeile
						for ( int j = 0; j < 80; j++)
							m_TtyInfo.abScreen[nPos+j] = ' ';  // leerzeichen
						m_TtyInfo.nRow--;
					}
				}
				break;

			default:
				// The cell index is row*80+column; for example, row 3 column 79 is cell 319.
				m_TtyInfo.abScreen[m_TtyInfo.nRow*80+m_TtyInfo.nColumn] = szBlock.charAt(i);

				if(m_TtyInfo.nColumn < 79)
					m_TtyInfo.nColumn++;
				else
				{
					// Wrapping past column 79 moves to the next row. Past row 25 the cursor goes
					// back to row 0 without scrolling, unlike the newline path.
					m_TtyInfo.nColumn = 0;
					if(m_TtyInfo.nRow < 25)
						m_TtyInfo.nRow++;
					else
						m_TtyInfo.nRow = 0;
				}
			}
 		}
		
		return true;
	}

	public boolean SetTTYCursor(int nRow, int nCol)
	{
		// Keine aktive Verbindung
		if ( m_TtyInfo == null )
			return false;

		// Cursorposition einstellen
		m_TtyInfo.nColumn = nCol;
		// The values are stored unchecked; callers must keep the row within 0 to 25 and the column
		// within 0 to 79 before writing.
		m_TtyInfo.nRow = nRow;

		// Cursor verschieben
		MoveTTYCursor();

		return true;
	}
	 
	public boolean MoveTTYCursor()
	{
		// Keine aktive Verbindung
		if ( m_TtyInfo == null )
			return false;

		return true;
	}

	public void update(Graphics g)
	{
		// Frame repaints are handed to the panel, which draws the screen buffer.
		Graphics gPanel = m_PanelTelnet.getGraphics();
		m_PanelTelnet.update(gPanel);
		if ( gPanel != null )
			gPanel.dispose();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("Connect"))
		{
			m_CH3270.Connect();
		}
		else if(e.getActionCommand().equals("Disconnect"))
		{
			m_CH3270.Disconnect();
		}
		else if(e.getActionCommand().equals("Enter"))
		{
			// Menu commands send the same values as their keys: Enter 125, Clear 109, Reset 15
			// (Ctrl+R).
			m_CH3270.AcceptKeystroke(1, 125);
		}
		else if(e.getActionCommand().equals("Clear"))
		{
			m_CH3270.AcceptKeystroke(1, 109);
		}
		else if(e.getActionCommand().equals("Reset"))
		{
			m_CH3270.AcceptKeystroke(15,0);
		}
		else if(e.getActionCommand().equals("PA1"))
		{
			m_CH3270.AcceptKeystroke(1, 108);
		}
		else if(e.getActionCommand().equals("PA2"))
		{
			m_CH3270.AcceptKeystroke(1, 110);
		}
		else if(e.getActionCommand().equals("PA3"))
		{
			m_CH3270.AcceptKeystroke(1, 107);
		}
		else if(e.getActionCommand().startsWith("PF"))
		{
      		String szPF = e.getActionCommand();
			szPF = szPF.substring(2);
      		// For example, "PF12" becomes 12 and sends taidtab[11].
      		int nPF = Integer.parseInt(szPF);
			m_CH3270.AcceptKeystroke(1, TN3270H.taidtab[nPF-1]);
		}
		else if(e.getActionCommand().equals("tcaccess"))
		{
			// About and Certificate are shown through the handler's window reference rather than
			// this instance.
			m_CH3270.m_WndTn3270.ShowAbout();
		}
		else if(e.getActionCommand().equals("Certificate"))
		{
			m_CH3270.m_WndTn3270.ShowCertificate();
		}
	}

	
	public void itemStateChanged(ItemEvent e)
	{
	 	// For a CheckboxMenuItem the event item is the item's label, so Trace is called only when
	 	// the label text equals "Trace".
	 	if(e.getItem().equals("Trace"))
	 	{
			m_CH3270.Trace();
		}
	}
	
	public void windowActivated(WindowEvent e)  {}

	public void windowDeactivated(WindowEvent e)  {}

	public void windowClosed(WindowEvent e)   {}

	public void windowDeiconified(WindowEvent e)   {}

	public void windowIconified(WindowEvent e)    {}

	public void windowOpened (WindowEvent e)	{}

	public void windowClosing(WindowEvent e)
	{
		// Closing only ends the session through the handler; this method does not dispose the
		// frame.
		Termination();
	}
}
