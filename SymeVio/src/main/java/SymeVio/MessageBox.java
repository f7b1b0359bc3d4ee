/*
 * Shows a modal AWT dialog with a message, an optional built-in icon and OK, Yes/No or Cancel
 * buttons, and records the reply in the Lng object it is given. Construction runs Init, which puts
 * a replacement string into the message, splits the text into at most ten rows, builds the icon
 * image from embedded byte tables, lays everything out with a GridBagLayout and centers the dialog
 * on screen. actionPerformed and keyPressed find the enclosing dialog and hide it, and
 * actionPerformed writes an answer code first. paint fills the background and draws the icon
 * beside the text rows.
 */
package SymeVio;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

/**
 * The dialog is its own listener for its buttons, its keys and its window, so all reply handling
 * stays inside this class.
 */
public class MessageBox extends Dialog implements ActionListener, KeyListener,
        WindowListener {
    /**
     * Style flags are combined with bitwise OR into nMessageBoxType. Init tests the button bits in
     * the order 0x1, 0x2, 0x4, and only the first one set gets buttons; for example MB_OK|MB_YESNO
     * (0x3) shows only OK.
     */
    public static final int MB_OK = 0x1;

    public static final int MB_YESNO = 0x2;

    public static final int MB_CANCEL = 0x4;

    /**
     * Icon flags follow an else-if chain in Init: question wins over exclamation, then
     * information, then stop.
     */
    public static final int MB_ICONQUESTION = 0x20;

    public static final int MB_ICONEXCLAMATION = 0x40;

    public static final int MB_ICONINFORMATION = 0x80;

    public static final int MB_ICONSTOP = 0x100;

    /**
     * Answer codes match the literals that actionPerformed stores in m_Lng.m_nMessageBoxReturn: No
     * is 0, Yes is 1 and Cancel is 2.
     */
    public static final int MB_IDNO = 0x0;

    public static final int MB_IDYES = 0x1;

    public static final int MB_IDCANCEL = 0x2;

    protected Button OkButton;

    protected Button YesButton;

    protected Button NoButton;

    protected Button CancelButton;

    /**
     * Holds one Label per row, and its length is the row count that Init computes.
     */
    protected Label Message[];

    protected static Frame createdFrame;

    protected String m_szMessageString;

    protected String m_szTitleString;

    protected Lng m_Lng;

    /**
     * Holds the decoded icon chosen by the type flags, or null when no icon flag is set; null also
     * narrows the left inset of the labels.
     */
    protected Image m_Icon;

    protected URL m_UrlFromApplet;

    /**
     * Is used both by setBackground and by the fillRect in paint, so the painted area and the
     * components share one color.
     */
    protected Color m_BackColor;

    /**
     * Holds the full image bytes that Init assembles for each of the four icons; only the one
     * matching the flags is passed to LoadImage.
     */
    protected byte[] m_IconExcl;

    protected byte[] m_IconQues;

    protected byte[] m_IconInfo;

    protected byte[] m_IconStop;

    public MessageBox(Lng lng, String szTitleString, String szMessageString,
            String szReplaceString, int nMessageBoxType) {
        // Uses a new Frame as owner and is always modal.
        super(new Frame(), szTitleString, true);
        Init(lng, szTitleString, szMessageString, szReplaceString,
                nMessageBoxType);
    }

    public MessageBox(Lng lng, String szTitleString, String szMessageString,
            String szReplaceString, int nMessageBoxType, boolean fModal,
            Frame frame) {
        // Uses the given frame as owner, or a new Frame when it is null.
        super(frame == null ? new Frame() : frame, szTitleString, true);
        Init(lng, szTitleString, szMessageString, szReplaceString,
                nMessageBoxType);
        // Applies fModal only after Init has built and placed the dialog.
        setModal(fModal);
    }

    /**
     * Builds the whole dialog: it substitutes text, splits it into rows, prepares the icon, adds
     * the labels and buttons, then packs and centers the dialog. Both constructors call it before
     * the dialog is shown.
     */
    void Init(Lng lng, String szTitleString, String szMessageString,
            String szReplaceString, int nMessageBoxType) {
        setResizable(false);
        m_szMessageString = szMessageString;
        m_szTitleString = szTitleString;
        // The font is set first because getFontMetrics below measures text with it, so the
        // 300-pixel row limit depends on this 11-point size.
        Font myFont = new Font("SansSerif", Font.PLAIN, 11);
        setFont(myFont);
        // On Windows the control highlight color is used as the background, elsewhere the window
        // color.
        if (System.getProperty("os.name").startsWith("Win"))
            m_BackColor = SystemColor.controlHighlight;
        else
            m_BackColor = SystemColor.window;
        setBackground(m_BackColor);
        m_Lng = lng;
        // Resets the shared answer to -1 and registers this dialog with the Lng object. -1 stays
        // if the box is dismissed without Yes, No or Cancel.
        m_Lng.m_nMessageBoxReturn = -1;
        m_Lng.m_MessageBox = this;
        // Only the first %s is replaced, and the replacement is cut at its first NUL character.
        // For example, "File %s missing" with "a.txt" becomes "File " + "a.txt" + " missing". A
        // message without %s is left unchanged.
        if (szReplaceString != null) {
            int nPos = szReplaceString.indexOf(0x0);
            if (nPos != -1)
                szReplaceString = szReplaceString.substring(0, nPos);
            int nIndex = szMessageString.indexOf("%s");
            if (nIndex != -1) {
                if (szMessageString.charAt(nIndex + 1) == 's') {
                    String szTemp = szMessageString.substring(0, nIndex);
                    szTemp = szTemp + szReplaceString;
                    szTemp = szTemp
                            + szMessageString.substring(nIndex + 2,
                                    szMessageString.length());
                    m_szMessageString = new String(szTemp);
                }
            }
        }
        Font font = getFont();
        Toolkit toolkit = getToolkit();
        FontMetrics fm = getFontMetrics(font);
        // The pixel width of the whole message picks the path: above 300 it is wrapped by words,
        // otherwise it is split only at $+LF+$ markers.
        int nStringWidth = fm.stringWidth(m_szMessageString);
        int Row = 0;
        // There are ten row slots, and text beyond them is not shown.
        String Strings[] = new String[10];
        // Each GIF: header and first palette entries, the rest of the
        // 256-entry palette filled with 0xff, image data at offset 781.
        byte IconStart[], IconEnde[];
        IconStart = IconExclStart;
        IconEnde = IconExclEnde;
        // Each icon buffer starts as all 0xff bytes. Its Start table is then copied to offset 0
        // and its Ende table to 0x30d, so the fixed lengths here must hold the whole Ende table.
        m_IconExcl = new byte[1006];
        for (int i = 0; i < m_IconExcl.length; i++)
            m_IconExcl[i] = (byte) 0xff;
        System.arraycopy(IconStart, 0, m_IconExcl, 0, IconStart.length);
        System.arraycopy(IconEnde, 0, m_IconExcl, 0x30d, IconEnde.length);
        IconStart = IconQuesStart;
        IconEnde = IconQuesEnde;
        m_IconQues = new byte[1014];
        for (int i = 0; i < m_IconQues.length; i++)
            m_IconQues[i] = (byte) 0xff;
        System.arraycopy(IconStart, 0, m_IconQues, 0, IconStart.length);
        System.arraycopy(IconEnde, 0, m_IconQues, 0x30d, IconEnde.length);
        IconStart = IconInfoStart;
        IconEnde = IconInfoEnde;
        m_IconInfo = new byte[1006];
        for (int i = 0; i < m_IconInfo.length; i++)
            m_IconInfo[i] = (byte) 0xff;
        System.arraycopy(IconStart, 0, m_IconInfo, 0, IconStart.length);
        System.arraycopy(IconEnde, 0, m_IconInfo, 0x30d, IconEnde.length);
        IconStart = IconStopStart;
        IconEnde = IconStopEnde;
        m_IconStop = new byte[1025];
        for (int i = 0; i < m_IconStop.length; i++)
            m_IconStop[i] = (byte) 0xff;
        System.arraycopy(IconStart, 0, m_IconStop, 0, IconStart.length);
        System.arraycopy(IconEnde, 0, m_IconStop, 0x30d, IconEnde.length);
        // Only the icon chosen by the flags is decoded, and none is decoded when no icon bit is
        // set.
        m_Icon = null;
        if ((nMessageBoxType & 0x20) == 0x20)
            m_Icon = LoadImage(m_IconQues);
        else if ((nMessageBoxType & 0x40) == 0x40)
            m_Icon = LoadImage(m_IconExcl);
        else if ((nMessageBoxType & 0x80) == 0x80)
            m_Icon = LoadImage(m_IconInfo);
        else if ((nMessageBoxType & 0x100) == 0x100)
            m_Icon = LoadImage(m_IconStop);
        // Builds each row in Temp by moving whole words off the front of m_szMessageString. The
        // width check runs before each word is appended, so the last word added can carry a row
        // past 300 pixels.
        if (nStringWidth > 300) {
            boolean fContinue = true;
            String Temp = new String("");
            int Pos = m_szMessageString.indexOf(" ");
            do {
                if (!fContinue)
                    break;
                // Pos is -1 when no space is left; then the inner loop is skipped and the
                // single-word case below takes over.
                if (Pos != -1)
                    do {
                        if (Pos < 0)
                            break;
                        if (fm.stringWidth(Temp) > 300)
                            break;
                        int Pos2;
                        // A $+LF+$ marker found before the next space ends the row. Text before
                        // the marker joins Temp, the marker's six characters are dropped, and Pos
                        // = -2 marks that a marker closed the row.
                        if ((Pos2 = m_szMessageString.indexOf("$+LF+$")) != -1
                                && Pos2 < Pos) {
                            if (m_szMessageString.regionMatches(Pos2, "$+LF+$",
                                    0, 6)) {
                                Temp = Temp
                                        + m_szMessageString
                                                .substring(0, Pos2);
                                m_szMessageString = m_szMessageString
                                        .substring(Pos2 + 6);
                                Pos = -2;
                                break;
                            }
                        } else {
                            // Otherwise the next word is moved into Temp with a trailing space.
                            Temp = Temp + m_szMessageString.substring(0, Pos)
                                    + " ";
                            m_szMessageString = m_szMessageString
                                    .substring(Pos + 1);
                            Pos = m_szMessageString.indexOf(" ");
                        }
                    } while (true);
                // Handles a remainder with no space that is still wider than 300 pixels. A marker
                // in it is used first. Otherwise the text is cut after the shortest prefix wider
                // than 300 pixels, and that prefix becomes the row.
                if (Pos == -1 && Temp.length() == 0
                        && fm.stringWidth(m_szMessageString) > 300) {
                    int Pos2;
                    if ((Pos2 = m_szMessageString.indexOf("$")) != -1
                            && m_szMessageString.regionMatches(Pos2, "$+LF+$",
                                    0, 6)) {
                        Temp = m_szMessageString.substring(0, Pos2);
                        m_szMessageString = m_szMessageString.substring(Pos2 + 6);
                        Pos = -2;
                    }
                    if (Pos != -2) {
                        int n;
                        for (n = 1; fm
                                .stringWidth(m_szMessageString.substring(0, n)) <= 300
                                && n != m_szMessageString.length() + 1; n++)
                            ;
                        Temp = m_szMessageString.substring(0, n) + " ";
                        // If the cut took the whole remainder, fContinue ends the outer loop on
                        // its next pass.
                        if (n < m_szMessageString.length())
                            m_szMessageString = m_szMessageString
                                    .substring(n);
                        else
                            fContinue = false;
                    }
                }
                // Stores the finished row. After the tenth row the loop stops and any remaining
                // text is dropped.
                Strings[Row] = new String(Temp);
                Row++;
                Temp = new String("");
                if (Row == 10) {
                    fContinue = false;
                    break;
                }
                // Once the remainder fits in 300 pixels, it is split only at markers into the
                // final rows, and the Row < 9 guard keeps the total within the ten slots.
                if (fm.stringWidth(m_szMessageString) <= 300) {
                    fContinue = false;
                    int Pos2;
                    while (Row < 9
                            && (Pos2 = m_szMessageString.indexOf("$+LF+$")) != -1) {
                        if (!m_szMessageString.regionMatches(Pos2, "$+LF+$", 0,
                                6))
                            continue;
                        Strings[Row] = new String(m_szMessageString.substring(
                                0, Pos2));
                        Row++;
                        if (Row == 9)
                            break;
                        m_szMessageString = m_szMessageString
                                .substring(Pos2 + 6);
                    }
                    if (m_szMessageString.length() > 0) {
                        Strings[Row] = new String(m_szMessageString);
                        Row++;
                    }
                } else {
                    // Otherwise the next space is found and another row is built.
                    Pos = m_szMessageString.indexOf(" ");
                }
            } while (true);
        } else {
            // The short-message path breaks only at markers. It stops splitting at nine rows, and
            // the remainder takes the tenth slot.
            int Pos2;
            while ((Pos2 = m_szMessageString.indexOf("$+LF+$")) != -1) {
                if (!m_szMessageString.regionMatches(Pos2, "$+LF+$", 0, 6))
                    continue;
                Strings[Row] = new String(
                        m_szMessageString.substring(0, Pos2));
                Row++;
                if (Row == 9)
                    break;
                m_szMessageString = m_szMessageString.substring(Pos2 + 6);
            }
            if (m_szMessageString.length() > 0) {
                Strings[Row] = new String(m_szMessageString);
                Row++;
            }
        }
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(gridbag);
        // Button captions come from Lng.LoadString. The action commands are fixed words, so
        // actionPerformed compares the same strings whatever the caption language.
        OkButton = new Button(Lng.LoadString(Lng.STR_OK));
        YesButton = new Button(Lng.LoadString(Lng.STR_YES));
        NoButton = new Button(Lng.LoadString(Lng.STR_NO));
        CancelButton = new Button(Lng.LoadString(Lng.STR_CANCEL));
        OkButton.setActionCommand("Ok");
        YesButton.setActionCommand("Yes");
        NoButton.setActionCommand("No");
        CancelButton.setActionCommand("Cancel");
        Message = new Label[Row];
        // fill 0 is NONE, anchor 10 is CENTER and gridwidth 0 is REMAINDER, so each label sits
        // centered on its own full-width row.
        constraints.fill = 0;
        constraints.anchor = 10;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.gridwidth = 0;
        for (int i = 0; i < Row; i++) {
            Message[i] = new Label(Strings[i]);
            // With an icon, the left inset grows from 15 to 60 to clear the image that paint draws
            // at x = 15, and the first row starts lower (17 instead of 10).
            if (m_Icon == null) {
                if (i == 0)
                    constraints.insets = new Insets(10, 15, 0, 15);
                else
                    constraints.insets = new Insets(0, 15, 0, 15);
            } else if (i == 0)
                constraints.insets = new Insets(17, 60, 0, 15);
            else
                constraints.insets = new Insets(0, 60, 0, 15);
            // The last label gets gridheight -1 (RELATIVE), which leaves the last grid row for the
            // buttons, placed with gridheight 0 (REMAINDER).
            if (i == Row - 1)
                constraints.gridheight = -1;
            else
                constraints.gridheight = i + 1;
            gridbag.setConstraints(Message[i], constraints);
            add(Message[i]);
        }
        // Only the OK and Cancel layouts register the key and window listeners, so Escape and the
        // close box hide the dialog only in those layouts.
        if ((nMessageBoxType & 0x1) == 1) {
            constraints.fill = 0;
            constraints.insets = new Insets(20, 15, 10, 15);
            constraints.ipadx = 70;
            constraints.gridheight = 0;
            gridbag.setConstraints(OkButton, constraints);
            add(OkButton);
            OkButton.addActionListener(this);
            OkButton.addKeyListener(this);
            addWindowListener(this);
            addKeyListener(this);
        } else if ((nMessageBoxType & 0x2) == 2) {
            constraints.fill = 0;
            constraints.insets = new Insets(20, 15, 10, 15);
            constraints.ipadx = 40;
            // Yes takes RELATIVE width so that No, with REMAINDER, sits beside it on the same row;
            // the 40-pixel ipadx keeps the pair narrower than a single 70-pixel button.
            constraints.gridwidth = -1;
            constraints.gridheight = 0;
            gridbag.setConstraints(YesButton, constraints);
            add(YesButton);
            constraints.gridwidth = 0;
            gridbag.setConstraints(NoButton, constraints);
            add(NoButton);
            YesButton.addActionListener(this);
            NoButton.addActionListener(this);
        } else if ((nMessageBoxType & 0x4) == 4) {
            constraints.fill = 0;
            constraints.insets = new Insets(20, 15, 10, 15);
            constraints.ipadx = 70;
            constraints.gridheight = 0;
            gridbag.setConstraints(CancelButton, constraints);
            add(CancelButton);
            CancelButton.addActionListener(this);
            CancelButton.addKeyListener(this);
            addWindowListener(this);
            addKeyListener(this);
        }
        // pack must run before centering because getSize only gives the laid-out size after it.
        // For example, a 1024x768 screen and a 340x150 dialog give the location (342, 309).
        pack();
        toolkit = getToolkit();
        Dimension Dim = toolkit.getScreenSize();
        int x = Dim.width / 2 - getSize().width / 2;
        int y = Dim.height / 2 - getSize().height / 2;
        setLocation(x, y);
    }

    /**
     * Walks up the parent chain from the event source to the enclosing MessageBox, maps the action
     * command to an answer code and hides that dialog; hiding a modal dialog returns control to
     * the caller of show.
     */
    public void actionPerformed(ActionEvent e) {
        String szActionCommand = e.getActionCommand();
        Object OTemp;
        for (OTemp = e.getSource(); !(OTemp instanceof MessageBox); OTemp = ((Component) OTemp)
                .getParent())
            ;
        if (OTemp == null)
            return;
        MessageBox Messagebox = (MessageBox) OTemp;
        // An "Ok" command matches none of these branches, so the answer stays at the -1 that Init
        // set.
        if (szActionCommand.equals("Cancel"))
            m_Lng.m_nMessageBoxReturn = 2;
        else if (szActionCommand.equals("Yes"))
            m_Lng.m_nMessageBoxReturn = 1;
        else if (szActionCommand.equals("No"))
            m_Lng.m_nMessageBoxReturn = 0;
        Messagebox.setVisible(false);
        Messagebox = null;
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing the window hides the dialog without writing an answer, so the stored code stays -1.
     */
    public void windowClosing(WindowEvent e) {
        setVisible(false);
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Key code 27 is VK_ESCAPE. The parent walk lets the key work whether the OK or Cancel button
     * or the dialog itself has focus, and no answer is written.
     */
    public void keyPressed(KeyEvent e) {
        Object OTemp;
        for (OTemp = e.getSource(); !(OTemp instanceof MessageBox); OTemp = ((Component) OTemp)
                .getParent())
            ;
        if (OTemp == null)
            return;
        MessageBox Messagebox = (MessageBox) OTemp;
        if (e.getKeyCode() == 27) {
            Messagebox.setVisible(false);
            Messagebox = null;
        }
    }

    /**
     * Creates an Image from the in-memory bytes and blocks on a MediaTracker. The loop then
     * repeats until statusID reports 8, MediaTracker.COMPLETE, so the image is fully loaded before
     * Init uses it.
     */
    Image LoadImage(byte bImageByte[]) {
        MediaTracker oTracker = new MediaTracker(this);
        Toolkit tk = getToolkit();
        Image InputImage = null;
        InputImage = tk.createImage(bImageByte);
        oTracker.addImage(InputImage, 0);
        try {
            oTracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        do {
            if (oTracker.statusID(0, false) == 8)
                break;
        } while (true);
        return InputImage;
    }

    /**
     * Fills the whole dialog with m_BackColor and restores the previous color, then pauses 50 ms.
     * If there is an icon, it is drawn at (15, 35), inside the 60-pixel inset given to the labels.
     */
    public void paint(Graphics g) {
        Dimension Dim = getSize();
        Color ColorOld = g.getColor();
        g.setColor(m_BackColor);
        g.fillRect(0, 0, Dim.width, Dim.height);
        g.setColor(ColorOld);
        try {
            Thread.currentThread();
            Thread.sleep(50L);
        } catch (InterruptedException e) {
        }
        if (m_Icon != null)
            g.drawImage(m_Icon, 15, 35, this);
    }

    /**
     * The Start tables hold the leading bytes and the Ende tables the trailing bytes of each icon
     * image that Init copies into its buffers. Any change in their length has to match the literal
     * buffer sizes in Init, or System.arraycopy throws IndexOutOfBoundsException.
     */
    static final byte IconExclStart[] = { 71, 73, 70, 56, 57, 97, 32, 0, 32, 0,
            -9, 0, 0, 0, 0, 0, -124, -124, 0, -124, -124, -124, -58, -58, -58,
            -1, -1, 0 };

    static final byte IconExclEnde[] = {
            33, -7, 4, 1, 0, 0, 3, 0, 44, 0, 0, 0, 0, 32, 0,
            32, 0, 0, 8, -53, 0, 7, 8, 28, 72, 112, 96, -128, -125, 5,
            19, 42, 92, 40, 48, 0, -127, -121, 0, 24, 74, 84, -24, -16, 33,
            68, 1, 19, 51, 14, -88, 104, 17, -128, 0, -116, 26, 23, 114, -76,
            72, -64, 35, -56, -112, 5, 71, 118, -4, -120, 50, 37, -55, -105, 38,
            91, 26, 124, 73, 50, -90, 76, -107, 52, 109, -94, 28, 9, -96, 103,
            77, -106, 59, 107, -10, -12, -71, -14, 100, 70, -98, 67, 1, -4, 52,
            42, 81, 101, 82, -91, 75, 53, 58, 77, 10, 19, 104, -45, -100, 84,
            -85, 50, 77, -120, 51, -64, 80, -100, 58, 41, -46, -124, 72, 52, -89,
            85, -82, 99, 75, -106, -43, 42, 50, 45, 1, -81, 56, -117, -118, 117,
            11, 53, 109, -40, -122, 110, 33, -26, 45, 121, 118, -29, -34, -65, 97,
            -29, -62, -84, 107, -41, -86, -32, -114, 67, -13, -38, 60, -116, 120, -19,
            -40, -104, -116, 17, 3, 102, 25, -7, -17, 82, 1, -107, 45, 95, -92,
            -84, 121, -81, 73, -96, 94, -97, -118, 30, -3, -12, -93, 105, -126, -90,
            83, -85, 94, -51, -70, -17, -128, -42, -80, 91, 11, 12, 8, 0, 59 };

    /**
     * Question icon head, copied to offset 0 of the 1014-byte m_IconQues.
     */
    static final byte IconQuesStart[] = { 71, 73, 70, 56, 57, 97, 32, 0, 32, 0,
            -9, 0, 0, 0, 0, 0, 0, 0, -1, -124, -124, -124, -58, -58, -58 };

    static final byte IconQuesEnde[] = {
            33, -7, 4, 1, 0, 0, 3, 0, 44, 0, 0, 0, 0, 32, 0,
            32, 0, 0, 8, -45, 0, 7, 8, 28, 72, 112, -128, -128, -125, 8,
            15, 22, 92, -56, 112, 32, 66, 2, 16, 35, 66, 68, -40, -80, -31,
            65, -119, 24, 49, 42, -84, -24, 48, -93, 71, -115, 28, 13, 126, 28,
            25, 17, 64, 69, 1, 31, 3, -88, 92, -7, -47, -28, 66, -108, 30,
            3, 68, 92, 41, -45, -93, -53, -114, 49, 107, 66, -92, -39, -110, 32,
            -52, -116, 60, 9, 4, -51, 8, 64, -128, -64, -97, 64, 89, 10, 85,
            106, -45, 40, -46, -92, 59, -103, 54, 21, 73, 114, -90, -54, -86, 69,
            47, 86, 93, -86, 115, 100, -42, -89, 41, -69, 122, 125, -72, -11, -22,
            -42, -81, 91, -45, -106, 84, 8, 22, 42, 86, -118, 109, 37, 14, 109,
            73, -111, 106, 88, -77, 116, 55, 10, 4, 64, 18, 111, -45, -70, 3,
            -7, -86, -59, -8, -43, -24, 66, -63, -125, 9, 20, -82, 8, 0, 49,
            -42, -59, 28, 5, 52, 118, 44, 113, 114, 66, -61, 33, 17, 78, -82,
            124, 89, 111, -56, -93, -102, -41, 38, -4, 124, 18, 113, 86, -46, -92,
            5, -97, 70, -3, -103, -17, 106, -42, 33, 27, 123, -122, 125, 114, 54,
            109, -117, -104, 27, 6, 4, 0, 59 };

    /**
     * Information icon head, copied to offset 0 of the 1006-byte m_IconInfo.
     */
    static final byte IconInfoStart[] = { 71, 73, 70, 56, 57, 97, 32, 0, 32, 0,
            -9, 0, 0, 0, 0, 0, 0, 0, -1, -124, -124, -124, -58, -58, -58 };

    static final byte IconInfoEnde[] = {
            33, -7, 4, 1, 0, 0, 3, 0, 44, 0, 0, 0, 0, 32, 0,
            32, 0, 0, 8, -53, 0, 7, 8, 28, 72, 112, -128, -128, -125, 8,
            15, 22, 92, -56, 112, 32, 66, 2, 16, 35, 66, 68, -40, -80, -31,
            65, -119, 24, 49, 42, -84, -24, 48, -93, 71, -115, 28, 13, 126, 12,
            64, 50, -64, 71, 0, 21, 5, -116, 44, 73, -14, 36, 67, -107, 43,
            89, 126, 36, -128, -110, 32, -52, -103, 50, 103, -46, -76, -87, -77, 39,
            70, 0, 2, 4, -34, -12, 73, 20, -88, 72, -100, 44, 91, -22, 52,
            58, 52, -90, -46, -103, 64, 47, -10, 76, -38, 51, 106, 83, -113, 84,
            -105, 62, -100, -102, 19, -22, 86, -99, 89, -67, 6, -67, -118, 49, -84,
            71, -85, 71, -111, -106, -44, -70, -111, 44, -127, -92, 93, 37, -94, 29,
            8, -128, -88, -40, -115, 116, -19, 102, -76, 26, 116, 97, 93, -67, 16,
            -7, 86, 4, -16, -41, 39, -31, -124, 33, 5, 16, 46, -4, -13, 48,
            -30, -112, 6, 15, 46, -106, -101, -112, 34, 100, -121, 8, 11, -13, -19,
            123, 121, -95, -30, -120, 81, 59, 67, -2, 27, 90, 116, -56, -70, -91,
            77, 115, 116, -84, 26, -78, -27, -42, 28, -15, 54, 12, 8, 0, 59 };

    static final byte IconStopStart[] = { 71, 73, 70, 56, 57, 97, 32, 0, 32, 0,
            -9, 0, 0, -124, 0, 0, -124, -124, -124, -58, -58, -58, -1, 0, 0 };

    /**
     * Stop icon tail, copied at 0x30d into the 1025-byte m_IconStop, which is the largest of the
     * four buffers.
     */
    static final byte IconStopEnde[] = {
            33, -7, 4, 1, 0, 0, 2, 0, 44, 0, 0, 0, 0, 32, 0,
            32, 0, 0, 8, -34, 0, 5, 8, 28, 72, 80, 0, -128, -125, 8,
            15, 22, 92, -56, 112, 32, -62, 1, 16, 35, 66, 68, -40, -80, 34,
            0, -119, 24, 49, 2, -88, 88, -16, 96, -58, -113, 17, 21, 114, -68,
            8, -78, -28, 68, -117, 38, 83, 14, -40, -56, -112, -92, 74, -112, 0,
            2, 44, 116, 25, -111, -128, 73, -101, 26, 101, 58, -52, 72, -96, 39,
            -56, -98, 56, 37, -78, 20, 72, 115, 0, 80, -97, 24, -113, 6, -99,
            -88, -45, 32, -49, -93, 18, -107, 102, -116, 41, -77, 104, 77, -88, 70,
            -79, 78, -83, 90, 82, -87, 84, -104, 92, -69, 122, 93, -70, 53, -128,
            -43, -92, 95, 75, 82, 61, 27, 53, 45, 88, -77, 55, -57, -102, 92,
            43, 118, 44, 89, -95, 1, -32, 126, -4, -22, 22, 111, -40, -74, 64,
            1, 35, -11, -5, 23, 98, -33, -84, -127, 9, 59, 69, 123, -41, -16,
            -32, -112, 121, 119, 38, -67, 89, -74, -23, -30, -105, 31, -87, 70, -106,
            -116, -71, -14, -52, -50, 57, 55, -49, 100, 11, 83, -77, -27, -126, 122,
            85, -102, 62, -67, -48, -84, -57, -52, 7, -13, -54, -26, 72, 48, 111,
            -62, -124, -78, 103, -45, 70, -99, -69, 119, -18, -35, 21, 125, -117, 110,
            24, 16, 0, 59 };
}
