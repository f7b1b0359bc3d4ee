/*
 * Draws a 3270 terminal screen held by the owning TelnetWnd and sends keyboard input back to it.
 * Screen metrics, font and the character buffer are taken from the window's TTYINFO in Initialize,
 * and the panel's size stays fixed at the constructor's width and height. Painting is
 * double-buffered: paint and update call each other, guarded by m_fPaintAllowed, so the text is
 * drawn into an off-screen image that is then copied to the display. Resize and show events
 * rebuild that image; key events go to the window's ProcessTN3270Character, followed by scr_disp
 * on the shared ComHdTelnet.
 */
package SymeVio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class TelnetPanel
        extends	Panel
        implements ComponentListener, KeyListener {

    //***********************************************
    // Class Members.
    //***********************************************
    ComHdTelnet	m_CH3270;
    /**
     * Owning window; the source of m_CH3270 and m_TtyInfo and the receiver of key events.
     */
    TelnetWnd	m_WndTelnet;
    TTYINFO		m_TtyInfo;		// TTYINFO struct
    int			m_nHeight;		// Height of this window.
    int			m_nWidth;		// Width of this window.
    int			m_nCharHeight;	// Text Extent: Height.
    int			m_nyOffset;		// Text Extent: Offset.
    int			m_nxOffset;
    int			m_nxCharSize, m_nyCharSize;
    Font 		m_Font;			// Font in use.
    int 		m_nRow;			// Row being Displayed.

    /**
     * Last row drawn, inclusive, and characters per row in the screen buffer; with 24 and 80, rows
     * 0 through 24 are painted, which is 25 rows.
     */
    int			m_nEndRow;
    int			m_nCols;

    //***********************************************
    // Double Buffering Stuff!
    //***********************************************
    Image		m_OffScreen;
    Graphics	m_OffScreen_Graphics;
    /**
     * True only while update is painting into the off-screen image; it tells paint to draw instead
     * of redirecting to update.
     */
    boolean		m_fPaintAllowed;
    boolean		m_bUpdated;

    //***********************************************
    // Implementation.
    //***********************************************
    TelnetPanel(TelnetWnd		WndTelnet,
            int				nHeight,
            int				nWidth) {

        // Save Class Members.
        m_WndTelnet	= WndTelnet;
        m_nHeight	= nHeight;
        m_nWidth	= nWidth;

        Initialize();
    }

    void Initialize() {

        // Taken from the window at construction, so a window whose TTYINFO is still null leaves
        // every metric at zero and PaintTTY draws nothing.
        m_CH3270	= m_WndTelnet.m_CH3270;
        m_TtyInfo	= m_WndTelnet.m_TtyInfo;
        if (m_TtyInfo != null) {
            m_nCharHeight	= m_TtyInfo.yChar;
            m_nxOffset	= m_TtyInfo.xOffset;
            m_nyOffset	= m_TtyInfo.yOffset;
            m_Font		= m_TtyInfo.TTYFont;
            m_nxCharSize	= m_TtyInfo.xChar;
            m_nyCharSize	= m_TtyInfo.yChar;
        }
        // The buffer is indexed as row * m_nCols, so these values must match the layout of
        // abScreen.
        m_nEndRow 	= 24;
        m_nCols		= 80;

        setSize(m_nWidth, m_nHeight);

        addComponentListener(this);
        addKeyListener(this);

		// ----------------------------------------------------
		// Make sure Focus Traversal doesn't get in the way of
		// processing the Tab Key, or Shift-Tab Key.
		// The method is looked up by reflection, since it may
		// not exist in every runtime.
		// ----------------------------------------------------
		Class		ComponentClass;
		Method		FocusMethod;
		Method		methods[];
		ComponentClass = null;
		try {
		    ComponentClass = Class.forName("java.awt.Component");
		}
		catch (ClassNotFoundException ex) {}
		// If the class or method cannot be found, or the call throws, the error is ignored and the
		// panel works without it.
		if(ComponentClass != null)
		{
		    FocusMethod = null;
		    methods = ComponentClass.getMethods();
		    for(int i = 0; i < methods.length; i++)
		        if(methods[i].getName().equals("setFocusTraversalKeysEnabled"))
		        {
		            FocusMethod = methods[i];
		            break;
		        }
		    try {
		        if(FocusMethod != null)
		        {
		            Boolean BooleanFalse = new Boolean(false);
		            java.lang.Object Args[] = {
		            BooleanFalse
		            };
		            FocusMethod.invoke(this, Args);
		        }
		    }
		    catch(IllegalAccessException ex) {}
		    catch(InvocationTargetException ex) {}
		    catch(Exception ex) {}
		}
	}

    //***********************************************
    // Methods from Container.
    //***********************************************
    public Dimension getMinimumSize() {
        // All three size queries return the constructor's size, so layout managers cannot stretch
        // or shrink the panel.
        return new Dimension(m_nWidth, m_nHeight);
    }

    public Dimension getMaximumSize() {
        return new Dimension(m_nWidth, m_nHeight);
    }

    public Dimension getPreferredSize() {
        return new Dimension(m_nWidth, m_nHeight);
    }

    //***********************************************
    // Methods for Double Buffering.
    //***********************************************
    void CreateNewOffScreen() {
        Dimension Dim;

        // The old Graphics is released first, since it belongs to the image being replaced.
        if (m_OffScreen_Graphics != null) {
            m_OffScreen_Graphics.dispose();
            m_OffScreen_Graphics = null;
        }
        Dim = getSize();
        // A zero width or height leaves no buffer, so update draws nothing until a later resize or
        // show creates one.
        if ((Dim.width != 0) && (Dim.height != 0)) {
            m_OffScreen = createImage(Dim.width, Dim.height);
        }
        else {
            m_OffScreen = null;
        }
        if (m_OffScreen != null) {
            m_OffScreen_Graphics = m_OffScreen.getGraphics();
        }
    }

    //***********************************************
    // Methods for dealing with 3270 Screen.
    //***********************************************
    public boolean PaintTTY(Graphics g) {
        // Returns false only when there is no TTYINFO; a hidden panel returns true without
        // drawing.
        if (m_TtyInfo == null) {
            return false;
        }
        if (isVisible() == true) {
            Dimension Dim;
            int xPos;
            int yPos;

            g.setPaintMode();
            Dim = getSize();
            g.setColor(Color.black);
            g.fillRect(0, 0, Dim.width, Dim.height);
            g.setColor(Color.white);
            g.setFont(m_Font);
            // Each row takes m_nCols chars starting at m_nRow * m_nCols, with its baseline
            // m_nCharHeight below the row's top; with 24 and 80 the last row reads indexes 1920 to
            // 1999, so abScreen must hold at least 2000 chars.
            for (m_nRow = 0; m_nRow <= m_nEndRow; m_nRow ++) {
                g.drawChars(m_TtyInfo.abScreen,
                        m_nRow * m_nCols, m_nCols, (10 - m_nxOffset), (m_nRow * m_nyCharSize - m_nyOffset) + m_nCharHeight);
            }
            // The cursor is a two-pixel underline under the cell at nColumn, nRow; with xChar 8,
            // xOffset 0 and nColumn 3, xPos is 24 and the underline spans x 35 to 41, under the
            // character drawn at x 34 after the 10-pixel left margin.
            xPos = (m_TtyInfo.nColumn * m_nxCharSize) - m_nxOffset;
            yPos = ((m_TtyInfo.nRow + 1) * m_nyCharSize) - m_nyOffset;
            g.drawLine(xPos + 11, yPos + 2, (xPos + 9) + m_nxCharSize, yPos + 2);
            g.drawLine(xPos + 11, yPos + 1, (xPos + 9) + m_nxCharSize, yPos + 1);
            // Separator drawn under the first 24 rows, so buffer row 24 appears below it.
            g.drawLine(5, (24 * m_nyCharSize) + 5, Dim.width - 5, (24 * m_nyCharSize) + 5);
            return true;
        }
        return true;
    }

    public void update(Graphics g) {
        // The buffer is created here on demand when no resize or show event has built it yet.
        if (m_OffScreen == null) {
            CreateNewOffScreen();
        }
        if (m_OffScreen_Graphics != null) {
            // Raising the flag makes the nested paint draw into the buffer instead of calling
            // update again; it is cleared before the copy so outside paint calls keep going
            // through update.
            m_fPaintAllowed = true;
            paint(m_OffScreen_Graphics);
            m_fPaintAllowed = false;
            g.drawImage(m_OffScreen, 0, 0, this);
        }
    }

    public void paint(Graphics g) {
        // AWT calls paint directly for exposures; sending it through update keeps all drawing in
        // the off-screen buffer.
        if (m_fPaintAllowed == false) {
            update(g);
        }
        else {
            PaintTTY(g);
        }
    }

    //***********************************************
    // Methods from ComponentListener.
    //***********************************************
    public void componentHidden(ComponentEvent e) {}

    public void componentMoved(ComponentEvent e) {}

    public void componentResized(ComponentEvent e) {
        // A new size needs a buffer of that size; the screen is then redrawn at once with a
        // Graphics obtained here and released afterwards.
        CreateNewOffScreen();
        Graphics g = getGraphics();
        update(g);
        if (g != null) {
            g.dispose();
        }
    }

    public void componentShown(ComponentEvent e) {
        CreateNewOffScreen();
        Graphics g = getGraphics();
        update(g);
        if (g != null) {
            g.dispose();
        }
    }

    //***********************************************
    // Methods from KeyListener.
    //***********************************************
    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {
        // Action keys such as the arrows, Home, End and F1 to F12 produce no keyTyped event in
        // AWT, so they are forwarded here on release with the second argument 1; Control is
        // included as well.
        int nKeyCode = e.getKeyCode();
        if( (nKeyCode == KeyEvent.VK_LEFT        ) ||
            (nKeyCode == KeyEvent.VK_RIGHT       ) ||
            (nKeyCode == KeyEvent.VK_UP          ) ||
            (nKeyCode == KeyEvent.VK_CONTROL     ) ||
            (nKeyCode == KeyEvent.VK_DOWN        ) ||
            (nKeyCode == KeyEvent.VK_HOME        ) ||
            (nKeyCode == KeyEvent.VK_END         ) ||
            (nKeyCode == KeyEvent.VK_DELETE      ) ||
            (nKeyCode == KeyEvent.VK_INSERT      ) ||
            ((nKeyCode >= KeyEvent.VK_F1 ) && (nKeyCode <= KeyEvent.VK_F12 )) ) {
            m_WndTelnet.ProcessTN3270Character(e, 1);
            m_CH3270.scr_disp();
        }
    }

    public void keyTyped(KeyEvent e) {
        // Character keys arrive here with the second argument 0, and each one is followed by
        // scr_disp on the shared ComHdTelnet.
        m_WndTelnet.ProcessTN3270Character(e, 0);
        m_CH3270.scr_disp();
    }

}
