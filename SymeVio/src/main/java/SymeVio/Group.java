/*
 * Draws a labelled, etched frame around an inner grid panel that holds added text fields and
 * choices. The constructor fixes the frame size, places the grid panel inside it at an absolute
 * position, and measures the label. paint then draws the label and a two-tone border that breaks
 * where the label sits. The size methods all report the constructor's width and height, so layouts
 * cannot stretch or shrink the group.
 */
package SymeVio;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;

class Group extends Panel {
  // --[Code]---------------------------------------------------------------
  
  // Window parameters
  int        m_Width;                  // Dimensions
  int        m_Height;
  
  int        m_nColumns;
  int        m_nRows;
  
  String     m_szLabel;
  
  // Instance to Window and GridLayoutDlg members
  GridLayout m_GridLayout;
  Panel      m_PanelArea;
  
  // Global Dialog variables
  Font       m_DialogFont;
  FontMetrics m_FM;
  int        m_nFontHeight;
  int        m_nStringWidth;
  
  // Constructor 1
  Group( int nWidth,
         int nHeight,
         String szLabel,
         int nColumns,
         int nRows ) {
    super();
    
    m_Width      = nWidth;
    m_Height     = nHeight;
    
    m_nColumns   = nColumns;
    m_nRows      = nRows;
    
    m_szLabel    = szLabel;
    
    // Instance objects
    m_GridLayout = new GridLayout( m_nRows, m_nColumns, 1, 1 );
    m_PanelArea  = new Panel( m_GridLayout );
    
    // Eval dialog font
    m_DialogFont  = new Font( "Dialog", Font.PLAIN, 11 );
    
    m_FM          = getFontMetrics( m_DialogFont );
    m_nFontHeight = m_DialogFont.getSize();
    
    m_nStringWidth = m_FM.stringWidth( m_szLabel );
    
    // Build hierarchy
    setLayout( null );
    add( m_PanelArea );
    // The inner panel sits 10 pixels in from each side and just below the label; for a 200 by 100
    // group with the 11-point font it gets bounds 10, 16, 180, 74.
    m_PanelArea.setBounds( 10, m_nFontHeight + 5,
                           m_Width - 20, m_Height - m_nFontHeight - 15 );
    
    
    // Set Group size
    setSize( m_Width, m_Height );
    doLayout();
  }

  // Insert anything
  void InsertTextField( TextField Textfield )
  {
    m_PanelArea.add( Textfield );
    doLayout();
  }

  void InsertChoice( Choice choice )
  {
    m_PanelArea.add( choice );
    doLayout();
  }
  
  public Dimension getMaximumSize()
  {
    return new Dimension( m_Width, m_Height );
  }
  
  public Dimension getPreferredSize()
  {
    return getMaximumSize();
  }
  
  public Dimension getMinimumSize()
  {
    return getMaximumSize();
  }
  
  public void paint( Graphics g )
  {
    Dimension Dim = getSize();
    g.setFont( m_DialogFont );
    
    // Paint text and lines
    // TopLeft color
    g.setColor( SystemColor.controlText );
    g.drawString(m_szLabel, 10, m_nFontHeight);
    
    g.setColor( SystemColor.inactiveCaption );
    // The top edge is drawn in two pieces, from x 8 leftwards and from the right edge back to just
    // past the label, leaving a gap behind the text.
    g.drawLine( 8, m_nFontHeight/2, 0, m_nFontHeight/2 );
    g.drawLine( 0, m_nFontHeight/2, 0, Dim.height - 2 );
    g.drawLine( 0, Dim.height - 2, Dim.width - 2, Dim.height - 2);
    g.drawLine( Dim.width - 2, Dim.height - 2, Dim.width - 2,
                m_nFontHeight/2 );
    g.drawLine( Dim.width - 2, m_nFontHeight/2, 10+m_nStringWidth+2,
                m_nFontHeight/2 );
    
    // BottomRight Color
    g.setColor( SystemColor.controlLtHighlight );
    // Highlight lines run one pixel inside or outside the shadow lines, which gives the etched
    // look.
    g.drawLine( 8, m_nFontHeight/2 + 1, 1, m_nFontHeight/2 + 1 );
    g.drawLine( 1, m_nFontHeight/2 + 1, 1, Dim.height - 3);
    g.drawLine( 0, Dim.height - 1, Dim.width - 1, Dim.height - 1 );
    g.drawLine( Dim.width - 1, Dim.height - 1, Dim.width - 1,
                m_nFontHeight/2 );
    g.drawLine( Dim.width - 3, m_nFontHeight/2 + 1, 10+m_nStringWidth+2,
                m_nFontHeight/2 + 1 );
    
    // The enclosing Panel will paint the inserted Objects
  }
}
