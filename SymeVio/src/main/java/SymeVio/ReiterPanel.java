/*
 * Draws a row of labelled tabs and turns mouse presses into tab selection or scrolling, telling
 * the parent MultiPanel which content panel to show. Drawing goes through update(), which renders
 * paint() into an off-screen image and then copies that image to the screen. paint() also lays out
 * the visible tabs, storing each hit rectangle, the cut-off index m_nBreaker, the scroll-arrow
 * flag and the arrow rectangles. OnLButtonDown reads those fields, so clicks are matched against
 * the layout from the most recent paint.
 */
package SymeVio;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ReiterPanel extends Panel {
	final static int REITER_HEIGHT = 20;
	final static int REITER_DISTANCE = 14;
	MultiPanel m_MultiPanel; // Parent
	int m_nReiters;
	int m_nSelectedReiter;
	int m_nStartReiter;
	/**
	 * Highest tab index tested for clicks; paint sets it to the first tab whose label overflows
	 * the width, or else to the last index.
	 */
	int m_nBreaker;
	String[] m_strReiters;
	Rectangle[] m_rcReiters;
	Font m_Font;
	FontMetrics m_FontMetrics;
	boolean m_bDrawScrollArrows;
	Rectangle[] m_rcArrows;
	Image m_OffScreen;
	Graphics m_OffScreen_Graphics;
	/**
	 * True only while update() is calling paint(), so paint() can tell whether it is drawing into
	 * the off-screen image.
	 */
	boolean m_bPaintAllowed;

	public ReiterPanel(MultiPanel Multipanel, int nReiters) {
		m_MultiPanel = Multipanel;
		m_nReiters = nReiters;
		m_strReiters = new String[m_nReiters];
		m_rcReiters = new Rectangle[m_nReiters];
		// Before the first paint every rectangle is empty, so a click matches no tab even though
		// the whole range is scanned.
		m_nBreaker = m_nReiters - 1;
		m_rcArrows = new Rectangle[2];
		m_bDrawScrollArrows = false;
		for (int i = 0; i < m_nReiters; i++) {
			m_strReiters[i] = new String();
			m_rcReiters[i] = new Rectangle();
		}
		m_Font = null;
		m_FontMetrics = null;
		setBackground(m_MultiPanel.m_BackColor);
		addMouseListener(new OnMouse());
		addComponentListener(new OnResizeWindow());
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(100, REITER_HEIGHT);
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	void SetReiterText(int nReiter, String strReiter) {
		m_strReiters[nReiter] = new String(strReiter);
	}

	void SetSelectedReiter(int nReiter) {
		m_nSelectedReiter = nReiter;
		repaint();
		m_MultiPanel.ShowContentPanel(m_nSelectedReiter);
	}

	int GetSelectedReiter() {
		return m_nSelectedReiter;
	}

	void SetFont(Font font) {
		m_Font = font;
		m_FontMetrics = null;
	}

	void CreateNewOffScreen() {
		int nWidth = getSize().width;
		int nHeight = getSize().height;
		// At zero size no image is created, so any earlier image and its graphics are kept.
		if (nWidth != 0 && nHeight != 0) {
			m_OffScreen = createImage(nWidth, nHeight);
		}
		if (m_OffScreen != null) {
			if (m_OffScreen_Graphics != null)
				m_OffScreen_Graphics.dispose();
			m_OffScreen_Graphics = m_OffScreen.getGraphics();
		}
	}

	void ReactOnResize() {
		CreateNewOffScreen();
		repaint();
	}

	public class OnResizeWindow implements ComponentListener {
		public void componentResized(ComponentEvent e) {
			ReactOnResize();
		}

		public void componentShown(ComponentEvent e) {
			repaint();
		}

		public void componentMoved(ComponentEvent e) {
		}

		public void componentHidden(ComponentEvent e) {
		}
	}

	void OnLButtonDown(MouseEvent e) {
		Point pt = e.getPoint();
		if (m_bDrawScrollArrows) {
			if (m_rcArrows[0].contains(pt)) {
				ScrollLeft();
				return;
			} else if (m_rcArrows[1].contains(pt)) {
				ScrollRight();
				return;
			}
		}
		// Scanning from the first visible tab skips rectangles of tabs scrolled off to the left,
		// which still hold positions from earlier paints.
		for (int i = m_nStartReiter; i <= m_nBreaker; i++) {
			if (m_rcReiters[i].contains(pt)) {
				m_nSelectedReiter = i;
				repaint();
				// The parent is notified before and after switching panels, in that order.
				m_MultiPanel.NotifyPanelWillChange(m_nSelectedReiter);
				m_MultiPanel.ShowContentPanel(m_nSelectedReiter);
				m_MultiPanel.NotifyPanelChange(m_nSelectedReiter);
				break;
			}
		}
	}

	void ScrollLeft() {
		if (m_nStartReiter > 0) {
			m_nStartReiter--;
			repaint();
		}
	}

	void ScrollRight() {
		// Scrolling right is allowed up to the last tab, whether or not the labels overflow.
		if (m_nStartReiter < m_nReiters - 1) {
			m_nStartReiter++;
			repaint();
		}
	}

	public class OnMouse implements MouseListener {
		public void mousePressed(MouseEvent e) {
			OnLButtonDown(e);
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
	}

	public void update(Graphics g) {
		// The first update may come before any resize event, so the buffer is created here on
		// demand.
		if (m_OffScreen_Graphics == null) {
			CreateNewOffScreen();
		}
		m_bPaintAllowed = true;
		paint(m_OffScreen_Graphics);
		m_bPaintAllowed = false;
		g.drawImage(m_OffScreen, 0, 0, this);
	}

	public void paint(Graphics g) {
		// Direct paint calls are routed through update() so drawing goes to the off-screen image
		if (!m_bPaintAllowed) {
			update(g);
			return;
		}
		if (m_Font == null) {
			m_Font = new Font("Dialog", Font.PLAIN, 11);
		}
		g.setFont(m_Font);
		if (m_FontMetrics == null) {
			m_FontMetrics = g.getFontMetrics(m_Font);
		}
		Dimension Dim = getSize();
		m_bDrawScrollArrows = false;
		int nWidthSum = 2;
		int nSum = 0;
		int nBreaker = -1;
		m_nBreaker = m_nReiters - 1;
		// Widths add up from the first visible tab until they pass the width minus 4. For example,
		// at width 200 with label widths 40, 50 and 70, the sums are 54, 118 and 202, so tab 2
		// becomes the breaker and the arrows are shown.
		for (int i = m_nStartReiter; i < m_nReiters; i++) {
			nSum += m_FontMetrics.stringWidth(m_strReiters[i])
					+ REITER_DISTANCE;
			if (nSum > Dim.width - 4) {
				m_bDrawScrollArrows = true;
				m_nBreaker = i;
				nBreaker = i;
				break;
			}
		}
		// Arrows also stay visible while scrolled, so the user can scroll back left.
		if (m_nStartReiter != 0)
			m_bDrawScrollArrows = true;
		g.setColor(m_MultiPanel.m_BackColor);
		g.fillRect(0, 0, Dim.width, Dim.height);
		for (int i = m_nStartReiter; i < m_nReiters; i++) {
			int nWidth = m_FontMetrics.stringWidth(m_strReiters[i])
					+ REITER_DISTANCE;
			m_rcReiters[i].x = nWidthSum;
			m_rcReiters[i].y = 2;
			m_rcReiters[i].width = nWidth - 1;
			m_rcReiters[i].height = REITER_HEIGHT - 2;
			// The selected tab is drawn 2 pixels wider on each side and 2 pixels taller, so it
			// overlaps its neighbours.
			if (i == m_nSelectedReiter) {
				m_rcReiters[i].x -= 2;
				m_rcReiters[i].y -= 2;
				m_rcReiters[i].width += 4;
				m_rcReiters[i].height += 2;
			}
			// The overflowing tab is clipped to the panel edge and then shortened by 35 pixels so
			// it stops before the arrow area.
			if (m_bDrawScrollArrows && i == nBreaker) {
				if (m_rcReiters[i].x + m_rcReiters[i].width > Dim.width)
					m_rcReiters[i].width -= m_rcReiters[i].x
							+ m_rcReiters[i].width - Dim.width;
				m_rcReiters[i].width -= 35;
			}
			g.setColor(SystemColor.controlText);
			g.drawString(m_strReiters[i], m_rcReiters[i].x + 7,
					m_rcReiters[i].y + 13);
			g.setColor(SystemColor.controlLtHighlight);
			// The left edge of the tab just after the selected one is skipped, because the
			// enlarged selected tab covers it, unless that tab is the first visible one.
			if (!(i == m_nSelectedReiter + 1)
					|| i == m_nSelectedReiter + 1 && i == m_nStartReiter) {
				g.drawLine(m_rcReiters[i].x, m_rcReiters[i].height,
						m_rcReiters[i].x, m_rcReiters[i].y + 2);
				g.drawLine(m_rcReiters[i].x + 1, m_rcReiters[i].y + 1,
						m_rcReiters[i].x + 1, m_rcReiters[i].y + 1);
			}
			g.drawLine(m_rcReiters[i].x + 2, m_rcReiters[i].y, m_rcReiters[i].x
					+ m_rcReiters[i].width - 2, m_rcReiters[i].y);
			// The right edge of the tab just before the selected one is skipped for the same
			// overlap reason.
			if (!(i == m_nSelectedReiter - 1)) {
				g.setColor(SystemColor.controlShadow);
				g.drawLine(m_rcReiters[i].x + m_rcReiters[i].width - 1,
						m_rcReiters[i].height,
						m_rcReiters[i].x + m_rcReiters[i].width - 1,
						m_rcReiters[i].y + 2);
				g.setColor(SystemColor.controlDkShadow);
				g.drawLine(m_rcReiters[i].x + m_rcReiters[i].width - 1,
						m_rcReiters[i].y + 1, m_rcReiters[i].x
								+ m_rcReiters[i].width - 1,
						m_rcReiters[i].y + 1);
				g.drawLine(m_rcReiters[i].x + m_rcReiters[i].width,
						m_rcReiters[i].height, m_rcReiters[i].x
								+ m_rcReiters[i].width, m_rcReiters[i].y + 2);
			}
			nWidthSum += nWidth;
		}
		g.setColor(SystemColor.controlLtHighlight);
		// The baseline leaves a gap under the selected tab so it looks joined to the content. If
		// the selected tab is scrolled off to the left, the line runs unbroken.
		if (m_nStartReiter <= m_nSelectedReiter) {
			g.drawLine(0, m_rcReiters[m_nSelectedReiter].height - 1,
					m_rcReiters[m_nSelectedReiter].x,
					m_rcReiters[m_nSelectedReiter].height - 1);
			g.drawLine(m_rcReiters[m_nSelectedReiter].x
					+ m_rcReiters[m_nSelectedReiter].width + 1,
					m_rcReiters[m_nSelectedReiter].height - 1, Dim.width - 2,
					m_rcReiters[m_nSelectedReiter].height - 1);
		} else {
			g.drawLine(0, m_rcReiters[m_nSelectedReiter].height - 1,
					Dim.width - 2, m_rcReiters[m_nSelectedReiter].height - 1);
		}
		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(Dim.width - 1, m_rcReiters[m_nSelectedReiter].height - 1,
				Dim.width - 1, m_rcReiters[m_nSelectedReiter].height - 1);
		// Two 15-by-14 buttons fill the right 36 pixels, painted over any tab drawn there, and
		// each holds a filled triangle pointing left or right.
		if (m_bDrawScrollArrows) {
			g.setColor(m_MultiPanel.m_BackColor);
			g.fillRect(Dim.width - 36, 0, Dim.width - 1, 20);
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(Dim.width - 36, 19, Dim.width - 1, 19);
			g.drawLine(Dim.width - 35, 2, Dim.width - 35, 15);
			g.drawLine(Dim.width - 35, 2, Dim.width - 21, 2);
			g.drawLine(Dim.width - 17, 2, Dim.width - 17, 15);
			g.drawLine(Dim.width - 17, 2, Dim.width - 3, 2);
			g.setColor(SystemColor.controlShadow);
			g.drawLine(Dim.width - 35, 16, Dim.width - 20, 16);
			g.drawLine(Dim.width - 20, 16, Dim.width - 20, 2);
			g.drawLine(Dim.width - 17, 16, Dim.width - 2, 16);
			g.drawLine(Dim.width - 2, 2, Dim.width - 2, 16);
			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(Dim.width - 36, 17, Dim.width - 1, 17);
			g.drawLine(Dim.width - 1, 17, Dim.width - 1, 1);
			g.drawLine(Dim.width - 19, 17, Dim.width - 19, 1);
			int[] x1 = { Dim.width - 25, Dim.width - 25, Dim.width - 29 };
			int[] y1 = { 13, 5, 9 };
			g.fillPolygon(x1, y1, 3);
			int[] x2 = { Dim.width - 11, Dim.width - 11, Dim.width - 7 };
			int[] y2 = { 13, 5, 9 };
			g.fillPolygon(x2, y2, 3);
			// Arrow rectangles are set only when arrows are drawn. OnLButtonDown tests
			// m_bDrawScrollArrows before reading them, so they are not read before they exist.
			m_rcArrows[0] = new Rectangle(Dim.width - 35, 2, 15, 14);
			m_rcArrows[1] = new Rectangle(Dim.width - 17, 2, 15, 14);
		}
	}

}
