/*
 * Holds a fixed number of child panels in one grid cell and shows exactly one at a time, drawing a
 * bevelled border around itself. The owning MultiPanel supplies the background colour. Each child
 * is registered with SetContentPanel, which gives it the shared constraints. ShowContentPanel then
 * hides all children, reveals the chosen one and records it for GetActualPanel.
 */
package SymeVio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;

	/*
	 *	This Panel is used to show the actual content in
	 *	a specific tabbed panel
	 */
	class ContentPanel extends Panel
	{
		MultiPanel	m_MultiPanel;
		int			m_nPanels;
		Panel []	m_Panels;
		Panel		m_ActualPanel;

		GridBagLayout	m_Gridbag;
		GridBagConstraints m_c;

		public ContentPanel(MultiPanel Multipanel, int nPanels)
		{
			m_MultiPanel = Multipanel;
			m_nPanels = nPanels;
			m_Panels = new Panel[m_nPanels];

			setBackground(m_MultiPanel.m_BackColor);

			m_Gridbag = new GridBagLayout();
			setLayout(m_Gridbag);
			m_c = new GridBagConstraints();
			m_c.anchor = GridBagConstraints.NORTH;
			m_c.fill = GridBagConstraints.BOTH;
			m_c.weightx = 1.0;
			m_c.weighty = 1.0;
			// Every child spans the whole remaining area, so all children overlap in the same cell
			// and only the visible one shows.
			m_c.gridwidth = GridBagConstraints.REMAINDER;
			m_c.gridheight = GridBagConstraints.REMAINDER;
			m_c.insets = new Insets(5, 5, 5, 5);
		}

		void SetContentPanel(int nContent, Panel panel)
		{
			m_Panels[nContent] = panel;

			m_Gridbag.setConstraints(m_Panels[nContent], m_c);
			add(m_Panels[nContent]);
		}

		Panel GetActualPanel()
		{
			return m_ActualPanel;
		}

		/**
		 * Every slot must have been filled through SetContentPanel beforehand, because the loop
		 * calls setVisible on each entry of the array.
		 */
		void ShowContentPanel(int nContent)
		{
			this.setVisible(false);
			for(int i=0; i<m_Panels.length; i++)
				m_Panels[i].setVisible(false);

			m_ActualPanel = m_Panels[nContent];
			m_ActualPanel.setVisible(true);
			m_ActualPanel.doLayout();

			setVisible(true);
			doLayout();
		}

		void ReactOnResize()
		{
			repaint();
		}

		public void paint(Graphics g)
		{
			Dimension Dim = this.getSize();

			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(0, 0, 0, Dim.height-2);

			g.setColor(SystemColor.controlShadow);
			g.drawLine(1, Dim.height-2, Dim.width-2, Dim.height-2);
			g.drawLine(Dim.width-2, Dim.height-2, Dim.width-2, 0);

			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(0, Dim.height-1, Dim.width-1, Dim.height-1);
			g.drawLine(Dim.width-1, Dim.height-1, Dim.width-1, 0);
		}
	}
