package SymeVio;

import java.awt.Color;
import java.awt.Font;

/**
 ** Port of: TTY_core.h
 **/

class TTYINFO {
 static final int ASCII_BEL = 0x07;
 static final int ASCII_BS  = 0x08;
 static final int ASCII_LF  = 0x0A;
 static final int ASCII_CR  = 0x0D;
 static final int CS_HIDE   = 0;
 static final int CS_SHOW   = 1;
 static final int MAXROWS   = 150;        // 150 for Host
 static final int MAXCOLS   = 160;        // 160 for Host

 /**
  * 24000 equals MAXROWS times MAXCOLS (150 × 160), so one full host screen fits.
  */
 char []    abScreen = new char[24000]; // Hostscreen character storage
 boolean    fConnected;                 // set TRUE if ready for Connection
 boolean    fLocalEcho;                 // set TRUE if local echo is set
 boolean    fNewLine;                   // set TRUE if newline stuff is set
 boolean    fAutoWrap;                  // set TRUE if line-wrapping is set
 boolean    fDisplayErrors;             // set TRUE if error dialogs are enabled
 byte       bByteSize;                  // Number of bits in a character
 int        nCursorState;               // Cursor is shown/hidden
 Font       TTYFont;                    // Current font
 Color      rgbFGColor;  	                // Current foregroundcolor
 int        xSize;                      // Width of client area
 int        ySize;                      // Height of client area
 int        xScroll;                    // Vertical scrolling width
 int        yScroll;                    // Horizontal scrolling width
 int        xOffset;                    // Current horizontal scrolling pos
 int        yOffset;                    // Current vertical scrolling pos
 int        nColumn;                    // Current text column pos
 int        nRow;                       // Current text row pos
 int        xChar;                      // Width of an TTY character
 int        yChar;                      // Height of an TTY character

     public TTYINFO() // Initialize
       {
       }

     /**
      * Fills only the first nToSet cells; zero or negative fills nothing, and anything above 24000
      * throws ArrayIndexOutOfBoundsException.
      */
     public void SetScreen(char cSet, int nToSet )
       {
	for (int i = 0; i < nToSet; i++ )
	  {
	   abScreen[i] = cSet;
	  }
       }

     /**
      * Only sets fConnected; no socket is opened here, and the result is always true.
      */
     boolean OpenConnection()
       {
    	if (this == null)
	  {
	   return false;
	  }

        fConnected = true;
        return true;
       }

     /**
      * Only clears fConnected; the result is always true.
      */
     boolean CloseConnection()
       {
        if (this == null)
          {
           return false;
          }

        fConnected = false;
        return true;
       }

}
