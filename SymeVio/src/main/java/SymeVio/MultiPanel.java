/*
 * Builds an AWT panel that stacks a ReiterPanel row above a ContentPanel in a GridBagLayout, and
 * passes reiter text, selection, font, content registration and resize handling on to those two
 * children. Both children are built with this panel as owner plus the panel count, so they
 * interpret the indexes given to the Set and Show methods. Preferred and minimum width come from
 * the parent's width times m_dFactor and are cached in m_nWidth. paint draws a bevelled border
 * around the two children.
 */
package SymeVio;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;

class MultiPanel
extends
	Panel
{

	int m_nPanels;
	int m_nWidth;
	double m_dFactor;

	ReiterPanel m_ReiterPanel;
	ContentPanel m_ContentPanel;

	Color m_BackColor;
	Font m_Font;


	GridBagLayout m_Gridbag;

	public 
	MultiPanel(int nPanels)
	{

		m_nPanels = nPanels;
		
		m_Gridbag = new GridBagLayout();
		setLayout(m_Gridbag);

		GridBagConstraints c = new GridBagConstraints();
		
		// Windows hosts get the controlHighlight system color as background; every other os.name
		// gets the window color.
		if (System.getProperty("os.name").startsWith("Win"))
			m_BackColor = SystemColor.controlHighlight;
		else
			m_BackColor = SystemColor.window;
		
		setBackground(m_BackColor);

		m_ReiterPanel = new ReiterPanel(this,m_nPanels);
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// RELATIVE makes the reiter row the next-to-last cell of its column, which leaves the last
		// row to the content panel with REMAINDER; the zero bottom inset lets the two touch.
		c.gridheight = GridBagConstraints.RELATIVE;
		c.insets = new Insets(5,5,0,5);
		m_Gridbag.setConstraints(m_ReiterPanel,c);

		m_ContentPanel = new ContentPanel(this,m_nPanels);

		// The same constraints object is reused, so anchor NORTH carries over. Here weighty is
		// 1.0, against 0 for the reiter row, so all extra height goes to the content panel.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0,5,5,5);
		m_Gridbag.setConstraints(m_ContentPanel,c);

		add(m_ReiterPanel);
		add(m_ContentPanel);

		m_Gridbag.layoutContainer(this);

	}

	void SetReiterText(int nReiter,
									String strReiter)
	{
		m_ReiterPanel.SetReiterText(nReiter,strReiter);
	}

	void SetSelectedReiter(int nReiter)
	{
		m_ReiterPanel.SetSelectedReiter(nReiter);
	}

	int GetSelectedReiter()
	{
		return m_ReiterPanel.GetSelectedReiter();
	}

	void SetContentPanel(int nPanel,Panel panel)
	{

		m_ContentPanel.SetContentPanel(nPanel,panel); 

	}

	void ShowContentPanel(int nPanel)
	{

		// Content is switched only when nPanel is the selected reiter. In either case the panel
		// currently shown, if any, is laid out again.
		if (nPanel == GetSelectedReiter())
		{
			m_ContentPanel.ShowContentPanel(nPanel);
		}

		Panel ActualPanel = m_ContentPanel.GetActualPanel();

		if (ActualPanel != null)
		{
			ActualPanel.doLayout();
		}

	}

	void NotifyPanelChange(int nPanel)
	{
	}

	void NotifyPanelWillChange(int nPanel)
	{
	}

	Panel GetActivePanel()
	{

		return m_ContentPanel.GetActualPanel();

	}

	void SetWidth(int nWidth)
	{
		m_nWidth = nWidth;
	}

	void SetFactor(double dFactor)
	{
		m_dFactor = dFactor;
	}

	void SetFont(Font font)
	{
		m_Font = font;
		m_ReiterPanel.SetFont(m_Font);
	}

	@Override
	public
	Dimension getMaximumSize()
	{
		return new Dimension(2000,2000);
	}

	@Override
	public
	Dimension getPreferredSize()
	{

		Container Parent = getParent();
		int nWidth = m_nWidth;

		if (Parent != null)
		{
			// Example: a parent width of 800 and a factor of 0.25 give 200, which is cached for
			// later calls. With no parent the cached width is used. m_dFactor starts at 0, so the
			// width is 0 until SetFactor is called.
			nWidth = (int)((double)(Parent.getSize().width) * m_dFactor);
			m_nWidth = nWidth;
		}
		
		return new Dimension(m_nWidth,getSize().height);

	}

	@Override
	public
	Dimension getMinimumSize()
	{
		// Minimum equals preferred, so the layout cannot squeeze the panel below the width derived
		// from the factor.
		return getPreferredSize();
	}

	void ReactOnResize()
	{
		doLayout();
		repaint();
		m_ReiterPanel.ReactOnResize();
		m_ContentPanel.ReactOnResize();
	}

	@Override
	public
	void paint(Graphics g)
	{

		Dimension Dim = getSize();

		// Two shadow lines on the top and left edges and light lines on the bottom and right edges
		// give a sunken border.
		g.setColor(SystemColor.controlShadow);
		g.drawLine(0,0,Dim.width-2,0);
		g.drawLine(0,0,0,Dim.height-2);

		g.setColor(SystemColor.controlDkShadow);
		g.drawLine(1,1,Dim.width-3,1);
		g.drawLine(1,1,1,Dim.height-3);

		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(0,Dim.height-1,Dim.width-1,Dim.height-1);
		g.drawLine(Dim.width-1,Dim.height-1,Dim.width-1,0);

	}

}
