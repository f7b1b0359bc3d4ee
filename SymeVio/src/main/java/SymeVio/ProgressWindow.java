package SymeVio;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;

/***
* Defines objects and methodes for the Progress Window while
* Session, Application and Connections have to be initialized.
*/

class ProgressWindow extends Window {

	/**
	* Red Icon.
	*/
	final static int REDLIGHT   = 0;
	/**
	* Yellow Icon.
	*/
	final static int YELLOWLIGHT = 1;
	/**
	* Green Icon.
	*/
	final static int GREENLIGHT = 2;

	/**
	* The Icons.
	*/
	Image[] m_Icon;
	/**
	* The actual Icon.
	*/
	Image m_IconActual;
	/**
	* Width.
	*/
	int m_nWidth;
	/**
	* Height.
	*/
	int m_nHeight;
	/**
	* Texts.
	*/
	String[] m_szMessage;
	/**
	* The Utilities (for Image load).
	*/
	Utilities m_Utilities;
	/**
	* Font object.
	*/
	Font m_Font;
	/**
	* Applet mode.
	*/
	boolean m_bApplet;

	// Constructor
	public ProgressWindow(boolean bApplet, int nWidth, int nHeight) {
		// A Window needs an owner frame, so a new Frame is created for it.
		super(new Frame());
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		m_Utilities = new Utilities();
		m_Icon = new Image[3];
		m_Font = new Font("SansSerif", Font.PLAIN, 12);
		Dimension Dim;
		/*
		* Get screen size.
		*/
		Toolkit ToolKit = Toolkit.getDefaultToolkit();
		Dim = ToolKit.getScreenSize();
		/*
		* Modify height of progress window as a function of
		* Applet or Application mode.
		*/
		m_bApplet = bApplet;
		if(m_bApplet) {
			// paint takes the same 20 pixels off again, so the border encloses only the requested
			// area: 100 requested gives a 120-high window with a 100-high border.
			m_nHeight += 20;
		}
		/*
		* Load Icons.
		*/
		m_Icon[REDLIGHT] = m_Utilities.LoadImage("Red.gif");
		m_Icon[YELLOWLIGHT] = m_Utilities.LoadImage("Yellow.gif");
		m_Icon[GREENLIGHT] = m_Utilities.LoadImage("Green.gif");
		/*
		* Set Progress Window position and size.
		*/
		setLocation((Dim.width-m_nWidth)/2, (Dim.height-m_nHeight)/2);
		setSize(m_nWidth, m_nHeight);
		setBackground(SystemColor.control);
		setFont(m_Font);
	}

	/**
	* Shows the progress window.
	*/
	void SetProgressWindow(String[] szMessage, int nIcon) {
		m_szMessage = szMessage;
		// nIcon must be REDLIGHT, YELLOWLIGHT or GREENLIGHT; any other value throws
		// ArrayIndexOutOfBoundsException.
		m_IconActual = m_Icon[nIcon];
		show();
		// Paints at once on the calling thread instead of queuing a repaint.
		Graphics g = getGraphics();
		update(g);
		g.dispose();
	}

	/**
	* Destroys the progress window.
	*/
	void Destroy() {
		setVisible(false);
		m_szMessage = null;
		m_IconActual = null;
		m_Icon[0] = null;
		m_Icon[1] = null;
		m_Icon[2] = null;
		m_Utilities = null;
		m_Font = null;
		dispose();
		getOwner().dispose();
	}

	public void paint(Graphics g) {
		Rectangle rc = this.getBounds();
		g.setFont(m_Font);
		g.setColor(SystemColor.controlText);
		if(m_IconActual != null) {
			g.drawImage(m_IconActual, 20, 25, this);
		}
		else {
			g.drawString("no Icon", 20, 40);
		}
		if(m_szMessage != null) {
			// Lines start at y 30 and are 15 pixels apart, so the third is at y 60; a null entry
			// is skipped but keeps its slot.
			for(int i = 0; i < m_szMessage.length; ++i) {
				if(m_szMessage[i] != null) {
					/*
					* Cut out Null Byte.
					*/
					int nIndex = m_szMessage[i].indexOf(0);
					if(nIndex != -1 && nIndex < m_szMessage[i].length()) {
						// The cut text is stored back into the array given to SetProgressWindow,
						// so the caller's array changes too.
						m_szMessage[i] = m_szMessage[i].substring(0, nIndex);
					}
					g.drawString(m_szMessage[i], 80, (30 + (i * 15)));
				}
			}
		}
		/*
		* Draw frame of message window.
		*/
		if(m_bApplet) {
			rc.height -= 20;
		}
		// Light lines on top and left and shadow lines on bottom and right form a raised two-pixel
		// border.
		g.setColor(SystemColor.controlHighlight);
		g.drawLine(0, 0, (rc.width), 0);
		g.drawLine(0, 0, 0, (rc.height));
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(1, 1, (rc.width-1), 1);
		g.drawLine(1, 1, 1, (rc.height-1));
		g.setColor(SystemColor.controlShadow);
		g.drawLine(1, (rc.height-2), (rc.width-2), (rc.height-2));
		g.drawLine((rc.width-2), (rc.height-2), (rc.width-2), 1);
		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(0, (rc.height-1), (rc.width-1), (rc.height-1));
		g.drawLine((rc.width-1), (rc.height-1), (rc.width-1), 0);
	}
}
