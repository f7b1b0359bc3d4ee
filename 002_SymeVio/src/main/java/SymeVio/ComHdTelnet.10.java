package SymeVio;

/**
 * Telnet 3270 session handler that builds replies to the host in m_cOurBuffer and moves the cursor
 * over the screen buffer held by m_hTn3270.
 */
public class ComHdTelnet extends ComHd {
    TN3270 m_Tn3270 = new TN3270();
    TN3270H m_hTn3270 = null;
    TelnetWnd m_WndTn3270 = null;

    char BLANK;
    int m_nNumberColumns;
    // Options, option dependent state, etc.
    char m_Options[] = new char[256];    // indexed by an option
    byte m_ByteLast3270eDataType = 0;

    int m_nLastHostOutputScreenPos = 0;
    int m_nCursorAddress;                  //!< current location of cursor
    int m_nLowest, m_nHighest;
    char m_cAidByte;
    // outgoing data waiting to be sent to the host
    char m_cOurBuffer[] = new char[400];
    int m_nOurBufferHead = 0,
            m_nOurBufferTail = 0;

    /**
     * Shifts the characters after from left into where, and stops at the next field start, at the
     * end of the row, or after wrapping back to where.
     */
    void Delete(int where, int from) {

        m_hTn3270.TurnOnMdt(where);

        for (int i = where; ; ) {
            // Once the source reaches a field attribute, from no longer advances, so the rest of
            // the span is padded with host 0 and BLANK.
            if (m_hTn3270.IsStartField(from))
                AddHost(i, (char) 0x0, BLANK);
            else {
                AddHost(i, m_hTn3270.GetHost(from), m_hTn3270.GetDisp(from));
                from = m_hTn3270.ScreenInc(from);
            }
            i = m_hTn3270.ScreenInc(i);
            if (m_hTn3270.IsStartField(i))
                break;
            if (i == where)
                break;
            if (i % m_nNumberColumns == 0)
                break;
        }
    }

    void Home() {
        int i, j, k, l;
        i = m_hTn3270.SetBufferAddress(0, 0 );
        j = m_hTn3270.WhereLowByte(i);
        do {
            if (m_hTn3270.IsUnProtected(i)) {
                m_nCursorAddress = i;
                return;
            }
            i = m_hTn3270.FieldInc(i);
            i = m_hTn3270.ScreenInc(i);
            // skip consecutive field attributes, wrapping at the end of the 1920 position screen
            k = l = i;
            // The k == l test ends the scan if every position is an attribute; otherwise it would
            // loop forever.
            while (m_hTn3270.IsStartField(k)) {
                k++;
                // The wrap bound assumes a 1920 position (24x80) buffer rather than
                // m_nNumberColumns.
                if (k >= 1920) k = 0;
                if (k == l) break;
                i = k;
            }
        } while (i != j);
        m_nCursorAddress = m_hTn3270.LowestScreen();

    }

    void Tab() {

        int i, j, k, l;
        i = m_nCursorAddress;
        j = m_hTn3270.WhereAttrByte(m_nCursorAddress);

        do {
            k = i;
            l = m_hTn3270.ScreenInc(i);
            if (m_hTn3270.IsStartField(k) && m_hTn3270.IsUnProtected(l))
                break;
            i = m_hTn3270.FieldInc(i);
        } while (i != j);

        // The loop can end on i == j without testing that position, so it is tested once more
        // here.
        k = i;
        l = m_hTn3270.ScreenInc(i);

        if (m_hTn3270.IsStartField(k) && m_hTn3270.IsUnProtected(l))
            m_nCursorAddress = l;
        else m_nCursorAddress = m_hTn3270.SetBufferAddress(0, 0 );

        if (m_WndTn3270 != null) m_WndTn3270.requestFocus();
    }

    void BackTab() {

        int i;
        i = m_hTn3270.ScreenDec(m_nCursorAddress);

        // Searches backwards for the first unprotected position right after a field start. The
        // cursor position itself is tested last, and if nothing matches, the cursor goes to
        // address 0,0.
        while (true) {
            if (m_hTn3270.IsStartField(m_hTn3270.ScreenDec(i)) && m_hTn3270.IsUnProtected(i)) {
                m_nCursorAddress = i;
                break;
            }
            if (i == m_nCursorAddress) {
                m_nCursorAddress = m_hTn3270.SetBufferAddress(0, 0 );
                break;
            }
            i = m_hTn3270.ScreenDec(i);
        }


        if (m_WndTn3270 != null) m_WndTn3270.requestFocus();
    }

    void DoReadModified(int cmd) {

        if (TN3270H.my_want_state_is_will(m_Options[40])) {

            // TN3270E header: data type followed by four zero bytes
            AddChar((char) m_ByteLast3270eDataType);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
        }

        if (m_ByteLast3270eDataType == 7) {

            if (m_cAidByte != (char) 0) {
                if (m_cAidByte == '}')
                    // send the text entered since the last host output
                    for (int i = m_nLastHostOutputScreenPos; i < m_nCursorAddress; i++)
                        AddChar(TN3270H.disp_ebc[m_hTn3270.GetHost(i)]);
                else AddChar((char) m_cAidByte);
            } else AddChar((char) '`');

        } else {
            if (m_cAidByte != (char) 0) {
                // This AID sends a fixed four byte sequence in place of itself, and with no cursor
                // address unless cmd is 110.
                if (m_cAidByte == (char) 0xF0) {
                    AddChar((char) 0x1);
                    AddChar((char) 'l');
                    AddChar((char) 'a');
                    AddChar((char) 0x2);

                } else AddChar((char) m_cAidByte);
            } else AddChar((char) '`');

            // these AID bytes send no cursor address or field data unless cmd is 110
            if ((m_cAidByte != 'l' &&
                    m_cAidByte != 'n' &&
                    m_cAidByte != 'k' &&
                    m_cAidByte != 'm') || cmd == 110) {
                if (m_cAidByte != (char) 0xF0 || cmd == 110) {
                    AddChar((char) (m_hTn3270.BufferTo3270_0(m_nCursorAddress)));
                    AddChar((char) (m_hTn3270.BufferTo3270_1(m_nCursorAddress)));
                }

                // create a pair for easy wrap testing
                int i = m_hTn3270.WhereAttrByte(m_hTn3270.LowestScreen());
                int j = i;  // this is for readmodified - get only modified fields
                if (!m_hTn3270.IsStartField(i)) SendUnformatted();
                else do {
                    // jump to next field location
                    if (m_hTn3270.HasMdt(i)) i = SendField(i, cmd);
                    else i = m_hTn3270.FieldInc(i);
                } while (i != j);
            }
        }

        // IAC EOR
        AddChar((char) 0xFF);
        AddChar((char) 0xEF);

        // DataToNetwork always returns the count passed in, even after a send error, so the tail
        // always advances over everything queued.
        m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail, 0);
        if (EmptyChar()) {
            FlushChar();
            TN3270H.HadAid = 0;
        }
    }

    void DoReadBuffer() {

        if (TN3270H.my_want_state_is_will(m_Options[40])) {
            // TN3270E header: data type followed by four zero bytes
            AddChar((char) m_ByteLast3270eDataType);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
        }

        if (m_ByteLast3270eDataType == 7) {
            if (m_cAidByte != (char) 0) {
                if (m_cAidByte == '}')
                    // send the text entered since the last host output
                    for (int i = m_nLastHostOutputScreenPos; i < m_nCursorAddress; i++)
                        AddChar((char) TN3270H.disp_ebc[m_hTn3270.GetHost(i)]);
                else AddChar((char) m_cAidByte);
            } else AddChar((char) '`');

        } else {
            if (m_cAidByte != (char) 0) AddChar((char) m_cAidByte);
            else AddChar((char) '`');
            AddChar((char) (m_hTn3270.BufferTo3270_0(m_nCursorAddress)));
            AddChar((char) (m_hTn3270.BufferTo3270_1(m_nCursorAddress)));

            int i = m_hTn3270.LowestScreen();
            int j = i;
            do {
                // if a field attribute, nail it as such
                if (m_hTn3270.IsStartField(i)) {
                    // A field attribute is sent as 0x1D followed by its attribute byte encoded
                    // with BufferTo3270_1.
                    AddChar((char) 0x1D);
                    AddChar((char) m_hTn3270.BufferTo3270_1(m_hTn3270.FieldAttributes(i)));
                } else { // normal character
                    AddChar((char) TN3270H.disp_ebc[m_hTn3270.GetHost(i)]);
                }
                // jump to next character position
                i = m_hTn3270.ScreenInc(i);
            } while (i != j);
        }

        // IAC EOR
        AddChar((char) 0xFF);
        AddChar((char) 0xEF);

        m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail, 0);
        if (EmptyChar()) {
            FlushChar();
            TN3270H.HadAid = 0;
        }
    }

    void AddChar(char character) {

        // If the buffer is still not empty after a send, the error is reported, but the character
        // is written at m_nOurBufferHead regardless.
        if (FullChar()) {
            m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail, 0);
            if (EmptyChar()) FlushChar();
            else {
                ExitString("No room in network buffer!", 1);
                if (m_bTrace) {
                    String szString = "ComHdTelnet::AddChar -> No room in network buffer!";
                    WriteTraceln(szString);
                }
            }
        }

        m_cOurBuffer[m_nOurBufferHead] = character;
        m_nOurBufferHead++;
    }

    void SendUnformatted() {
        int Nulls = 0;

        int i = m_hTn3270.LowestScreen();
        int j = i;

        do {
            // handle 3270 null character
            int c = m_hTn3270.GetDisp(i);
            // A position counts as null when it displays 0x40 and its host char is 0. Nulls become
            // 0x40 only when a later non-null follows, so trailing nulls are dropped: A, null,
            // null, B, null sends A, 0x40, 0x40, B.
            if (c != 0x40 || m_hTn3270.GetHost(i) != (char) 0x0) {
                while (Nulls != 0) {
                    Nulls--;
                    AddChar((char) 0x40);
                }
                AddChar((char) c);
            } else Nulls++;
            // jump to next character position
            i = m_hTn3270.ScreenInc(i);
        } while (i != j);
    }

    int SendField(int i, int cmd) {
        int j;

        i = m_hTn3270.WhereLowByte(i);
        j = i;

        // 0x11 is followed by the field's low byte address as two encoded bytes.
        if (m_cAidByte != (char) 0xF0 || cmd == 110) {
            // set buffer address order
            AddChar((char) 0x11);
            AddChar((char) m_hTn3270.BufferTo3270_0(j));
            AddChar((char) m_hTn3270.BufferTo3270_1(j));
        }

        // For this AID the field content is skipped unless cmd is 110.
        if (m_cAidByte == '~' && cmd != 110) j = m_hTn3270.FieldInc(j);
        else {
            if (!m_hTn3270.IsStartField(j)) {
                int Nulls = 0;
                // k is one past the field's high byte. The loop also stops if it wraps back to i.
                int k = m_hTn3270.ScreenInc(m_hTn3270.WhereHighByte(j));
                do {
                    int c = m_hTn3270.GetDisp(j);
                    if (c != 0x40 || m_hTn3270.GetHost(j) != (char) 0x0) {
                        // nulls inside a field are not sent
                        while (Nulls != 0) {
                            Nulls--;
                        }
                        AddChar((char) c);
                    } else Nulls++;
                    // jump to next character position
                    j = m_hTn3270.ScreenInc(j);
                } while ((j != k) && (j != i));
            }
        }
        // Returns the position after the field, which the caller uses to continue its walk.
        return (j);
    }

    public void SetHighestLowest(int nPosition) {

        if (nPosition < m_nLowest) m_nLowest = nPosition;
        if (nPosition > m_nHighest) m_nHighest = nPosition;
    }

    int DataToNetwork(char buffer[], int count, int done) {
        return DataToNetwork(buffer, 0, count, done);
    }

    int DataToNetwork(char buffer[], int nOffset, int count, int done) {
        char sz[] = new char[2];
        int ctr = count;

        char ptr[] = buffer;

        // trace data
        TraceOut(ptr, nOffset, ctr, "INB :");

        m_Tn3270.tcp_sf_send = 1;

        // send it out
        while (ctr > 0) {
            // The loop runs at most once: success sets ctr to 0 and an error breaks.
            long rc = TCPIP_SEND(ptr, nOffset, ctr, 0);
            if (rc != 0) {  //0: ok, otherwise error

                m_Tn3270.tcp_rc = Errors.TCP_SEND;
                if (m_WndTn3270 != null)
                    m_WndTn3270.TN3270print("Send() error, return code is 0x" +
                            TTYMakeErrorString(m_Tn3270.tcp_rc) + "\n", true);
                if (m_bTrace)
                    WriteTraceln("ComHdTelnet::DataToNetwork --> Send() error, return code is 0x" + TTYMakeErrorString(m_Tn3270.tcp_rc));
                break;
            } else ctr = 0;
        }

        // append IAC EOR only when requested; callers usually add it themselves
        if (done != 0) {
            sz[0] = (char) 0xFF;
            sz[1] = (char) 0xEF;
            // The nested call passes done as 0, so the recursion is only one level deep.
            DataToNetwork(sz, 2, 0);
        }

        m_Tn3270.tcp_sf_send = 0;

        // trace data
        TraceOut(null, 0, "INB OK");

        return count;
    }

}
