package SymeVio;

/**
 * Telnet 3270 handler: fields for the terminal state and the parser for the
 * 3270 data stream sent by the host.
 */
public class ComHdTelnet extends ComHd
{
  boolean m_bLastCmdWasText = false;  // Was the last command an 3270-order (0x29, 0x1D, ...) or text
  TN3270 m_Tn3270 = new TN3270();
  TN3270H m_hTn3270 = null;

	char BLANK;
	int  m_nLastWasTerminated = 1;
	OIA  m_Oia;
	int  m_nMaxNumberLines;
	int  m_nMaxNumberColumns;
	int  m_nNumberLines;
	int  m_nNumberColumns;
	int  m_nScreenSize;

  char[] m_Options = new char[256];		// telnet option states
  byte   m_ByteLast3270eDataType = 0;
  int m_nLastHostOutputScreenPos = 0;
  int m_nCursorAddress;
  int m_nBufferAddress; /* current position in the screen buffer */
  boolean m_bUnLocked;
  char m_cAidByte;
  char[] m_cQr = new char[TN3270H.QR_LEN() + 8];

  /**
   * Parses a block of the 3270 data stream received from the host.
   *
   * @return the number of characters consumed
   */
  int DataFromNetwork(char[] Buffer,		// buffer with data
    int nOffset,			// offset
    int count,			// length of Buffer
    int control			// control: 0 = command incomplete
  )
  {
    char[] buffer = Buffer;
    int nBufferCount = nOffset;
    int Command = 0;
    int Wcc = 0;
    int rc = 0;
    
    int origCount = count;
    if(m_nLastWasTerminated != 0)
    {
      if (count < 2) 	/* check for enough chars for the command and WCC */
      {
        if(count == 0)
        {
          ExitString("Short count received from host!\n", 1);
          if(m_bTrace)
            WriteTraceln("ComHdTelnet::DataFromNetwork -> Short count received from host!");
          rc = count;
          return rc;
        }
        Command = buffer[nBufferCount+0];
        switch (Command)		/* pick up read command */
        {
          case 2:
          case 14:
          case 242:
            TN3270H.SetOiaOnlineA(m_Oia);
            TN3270H.SetOiaModified();
            DoReadBuffer();
            break;
          case 6:
          case 110:
          case 246:
            TN3270H.SetOiaOnlineA(m_Oia);
            TN3270H.SetOiaModified();
            DoReadModified(Command);
            break;
          default:
            ExitString("Unexpected read command code 0x"+ TTYMakeErrorString(Command) +" received.", 1);
            if(m_bTrace)
              WriteTraceln("ComHdTelnet::DataFromNetwork -> Unexpected read command code 0x"+ TTYMakeErrorString(Command) +" received.");
            break;
        }
        rc = 1;
        return rc;
      }
      Command = buffer[nBufferCount+0];
      if(Command == 243)
        Command = 17;
      if(Command != 17)
      {
        /* If not WSF, we have WCC */
        m_Tn3270.tcp_disp = 1;
        Wcc = buffer[nBufferCount+1];
        if ((Wcc&1) == 1)  	{	/* Reset MDTs if WCC calls for */
          int c;
          int i = c = m_hTn3270.WhereAttrByte(m_hTn3270.LowestScreen());
          do  {
            if ( m_hTn3270.HasMdt(i) ) {
              m_hTn3270.TurnOffMdt(i);
            }
            i = m_hTn3270.FieldInc(i);
          } while (i != c);
        }
      }
      switch (Command)		/* pick up write command */ {
        case 1:
        case 241:
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          break;
        case 5:
        case 13:
        case 126:
        case 245:
        {
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          int newlines;
          int newcolumns;
          if(Command != 5 && Command != 245)  {
            newlines = m_nMaxNumberLines;
            newcolumns = m_nMaxNumberColumns;
          } else {
            newlines = 24;
            newcolumns = 80;
          }
          if ((newlines != m_nNumberLines) || (newcolumns != m_nNumberColumns)) {
            m_nNumberLines = newlines;
            m_nNumberColumns = newcolumns;
            m_nScreenSize = m_nNumberLines*m_nNumberColumns;
          }
          Clear3270();
          break;
        }
        case 15:
        case 111:
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          m_nCursorAddress = m_hTn3270.HighestScreen()+1;
          for(int i=m_hTn3270.LowestScreen(); i<=m_hTn3270.HighestScreen(); i=m_hTn3270.ScreenInc(i)) {
            if (m_hTn3270.IsUnProtected(i)) {
              if (m_nCursorAddress > i)
                m_nCursorAddress = i;
              AddHost(i,(char)0,BLANK);
            }
            if (m_hTn3270.HasMdt(i)) {
              m_hTn3270.TurnOffMdt(i);
            }
          }
          if (m_nCursorAddress == m_hTn3270.HighestScreen()+1)
            m_nCursorAddress = m_hTn3270.SetBufferAddress(0,0);
          m_bUnLocked = true;
          m_cAidByte = 0;
          TN3270H.ResetOiaSystemLocked(m_Oia);
          TN3270H.SetOiaModified();
          break;
        case 17:
        case 243:
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          /* Leave screen alone */
          break;
        default:
          ExitString("Unexpected write command code 0x"+ TTYMakeErrorString(Command) +" received.", 1);
          if(m_bTrace)
            WriteTraceln("ComHdTelnet::DataFromNetwork -> Unexpected write command code 0x"+ TTYMakeErrorString(Command) +" received.");
          break;
      }
      if(Command != 17) {
        count -= 2;
        nBufferCount += 2;  /* Past command and WCC */
      }
      else{
        count -= 1;
        nBufferCount += 1;  /* Past command */
      }
    }

    m_nLastWasTerminated = 0;
    /*****************************************************************************
    Structured fields
    *****************************************************************************/
    if(Command == 17) {
      /* We have a WRITE STRUCTURED FIELD */
      int tptrCount=0;
      char[] tptr = m_Tn3270.tcp_sf_buf;
      System.arraycopy(buffer, nBufferCount, tptr, 0, count);
      m_Tn3270.tcp_sf_len = count;		/* Save our struct field buffer */
      /* LOOP THROUGH EACH STRUCTURED FIELD */
      for(;;) {
        if (count <= 0) {
          if (count == 0) {
            m_nLastWasTerminated = control;
            rc = origCount;
          } else {
            rc = origCount - count;
          }
          return rc;
        }
        int slen = tptr[tptrCount+0]*256+tptr[tptrCount+1];
        if (slen == 0) {
          slen = count;  /* Use whole length for Undefined S/F */
        }
        switch(tptr[tptrCount+2]) {
          case 0x01:  /* Read partition */
          {
            if ((tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x02)
                || (tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x03 && tptr[tptrCount+5]== 0x80)
                || (tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x03 && tptr[tptrCount+5]== 0x40)) {
              /* Reply with all query replies */
              int npqrCount=0;
              char[] pqr = m_cQr;
              if (TN3270H.my_want_state_is_will(m_Options[40])) {
                pqr[npqrCount++] = (char)m_ByteLast3270eDataType;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
              }              
              pqr[npqrCount++] = 0x88;
              System.arraycopy(TN3270H.sb_queryreply_81, 0, pqr, npqrCount, TN3270H.sb_queryreply_81.length);
              npqrCount += TN3270H.sb_queryreply_81.length;               
              System.arraycopy(TN3270H.sb_queryreply_a6, 0, pqr, npqrCount, TN3270H.sb_queryreply_a6.length);
              npqrCount += TN3270H.sb_queryreply_a6.length;
              System.arraycopy(TN3270H.sb_queryreply_86, 0, pqr, npqrCount, TN3270H.sb_queryreply_86.length);
              npqrCount += TN3270H.sb_queryreply_86.length;
              System.arraycopy(TN3270H.sb_queryreply_87, 0, pqr, npqrCount, TN3270H.sb_queryreply_87.length);
              npqrCount += TN3270H.sb_queryreply_87.length;
              System.arraycopy(TN3270H.sb_queryreply_88, 0, pqr, npqrCount, TN3270H.sb_queryreply_88.length);
              npqrCount += TN3270H.sb_queryreply_88.length;
              System.arraycopy(TN3270H.sb_queryreply_99, 0, pqr, npqrCount, TN3270H.sb_queryreply_99.length);
              npqrCount += TN3270H.sb_queryreply_99.length;
              System.arraycopy(TN3270H.sb_queryreply_85, 0, pqr, npqrCount, TN3270H.sb_queryreply_85.length);
              npqrCount += TN3270H.sb_queryreply_85.length;
              System.arraycopy(TN3270H.sb_queryreply_80, 0, pqr, npqrCount, TN3270H.sb_queryreply_80.length);
              npqrCount += TN3270H.sb_queryreply_80.length;
              /* IAC EOR */
              pqr[npqrCount++] = 0xff;
              pqr[npqrCount++] = 0xef;
              DataToNetwork(pqr, npqrCount, 0);
              tptrCount += slen;
              count -= slen;
              continue;
            }
            if (tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x03 && slen >= 7) {
              /* Reply with the listed query replies */
              int npqrCount=0;
              char[] pqr = m_cQr;
              if ( TN3270H.my_want_state_is_will(m_Options[40]) ) {
                pqr[npqrCount++] = (char)m_ByteLast3270eDataType;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
              }
              pqr[npqrCount++] = 0x88;
              tptrCount += 6;  // len and SF tag already past
              slen -= 6;
              count -= 6;
              while (slen != 0) {
                switch ( tptr[tptrCount] ) {
                  case 0x80:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_80, 0, pqr, npqrCount, TN3270H.sb_queryreply_80.length);
                    npqrCount += TN3270H.sb_queryreply_80.length;
                  }
                    break;
                  case 0x81:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_81, 0, pqr, npqrCount, TN3270H.sb_queryreply_81.length);
                    npqrCount += TN3270H.sb_queryreply_81.length;
                  }
                    break;
                  case 0x85:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_85, 0, pqr, npqrCount, TN3270H.sb_queryreply_85.length);
                    npqrCount += TN3270H.sb_queryreply_85.length;
                  }
                    break;
                  case 0x86:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_86, 0, pqr, npqrCount, TN3270H.sb_queryreply_86.length);
                    npqrCount += TN3270H.sb_queryreply_86.length;
                  }
                    break;
                  case 0x87:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_87, 0, pqr, npqrCount, TN3270H.sb_queryreply_87.length);
                    npqrCount += TN3270H.sb_queryreply_87.length;
                  }
                    break;
                  case 0x88:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_88, 0, pqr, npqrCount, TN3270H.sb_queryreply_88.length);
                    npqrCount += TN3270H.sb_queryreply_88.length;
                  }
                    break;
                  case 0x99:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_99, 0, pqr, npqrCount, TN3270H.sb_queryreply_99.length);
                    npqrCount += TN3270H.sb_queryreply_99.length;
                  }
                    break;
                  case 0xa6:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_a6, 0, pqr, npqrCount, TN3270H.sb_queryreply_a6.length);
                    npqrCount += TN3270H.sb_queryreply_a6.length;
                  }
                    break;
                  default:
                    break;
                }
                tptrCount ++;
                slen --;
                count--;
              }
              /* IAC EOR */
              pqr[npqrCount++] = 0xff;
              pqr[npqrCount++] = 0xef;
              DataToNetwork(pqr, npqrCount, 0);
              continue;
            }
            ExitString("Invalid Read Partition received", 1);
            if(m_bTrace)
              WriteTraceln("ComHdTelnet::DataFromNetwork -> Invalid Read Partition received.");
            count = 0;
            continue;  /* Bad command */
          }
          case 0x03:
            Clear3270();
            tptrCount += slen;
            count -= slen;
            continue;
          case 0x09:
            tptrCount += slen;
            count -= slen;
            continue;
          case 0x40:
          {
            /* Parse the embedded 3270 data stream after the 4 header bytes */
            int LastSave = m_nLastWasTerminated;
            m_nLastWasTerminated = 1;
            DataFromNetwork( tptr, tptrCount+4, slen-4, 1 );
            m_nLastWasTerminated = LastSave;
            tptrCount += slen;
            count -= slen;
            continue;
          }
          case 0xd0:
          {
            tptrCount += slen;
            count -= slen;
            if (count == 0)
              m_Tn3270.tcp_sf_recv = 0;
            m_cAidByte = 0;		/* total reset */
            m_bUnLocked = true;
            TN3270H.ResetOiaTWait(m_Oia);
            TN3270H.ResetOiaInsert(m_Oia);
            TN3270H.ResetOiaSystemLocked(m_Oia);
            TN3270H.SetOiaModified();
            continue;
          }
          default:
          {
            String sz = "Invalid Structured field received: X'";
            sz += TTYMakeErrorString(tptr[tptrCount+2]).substring(6);
            sz += TTYMakeErrorString(tptr[tptrCount+3]).substring(6);
            sz += "'";
            ExitString(sz, 1);
            if(m_bTrace)
              WriteTraceln("ComHdTelnet::DataFromNetwork -> "+sz);
            count = 0;
            continue;
          }
        }
      }
    }
    
    /*****************************************************************************
     Regular 3270 codes
    *****************************************************************************/
    while (count != 0) {
      if (count < 0) {
        if(m_bTrace)
          WriteTraceln("ComHdTelnet::DataFromNetwork breaking while-loop.");
        break;
      }
      count--;
      int c = buffer[nBufferCount++];
      if (m_hTn3270.IsOrder(c)) {
        if(c != 5) {
          m_bLastCmdWasText = false;
        }
        switch (c) {
          /* 05: move to the start of the next unprotected field */
          case 5:
          {
            if (m_bLastCmdWasText) {
              int nStoreCursorAddress = m_nCursorAddress;
              m_nCursorAddress = m_nBufferAddress;
              EraseEndOfField(true);
              m_nCursorAddress = nStoreCursorAddress;
              m_bLastCmdWasText = false;
            }
            int i = m_nBufferAddress;
            while (!m_hTn3270.IsStartField(i) || m_hTn3270.IsProtected(m_hTn3270.ScreenInc(i))) {
              i = m_hTn3270.ScreenInc(i);
              if (i == m_hTn3270.HighestScreen())
                break;
            }
            m_nBufferAddress = m_hTn3270.ScreenInc(i);
            break;
          }

          /* 08: graphic escape, the next byte is a graphic character */
          case 8:
          {
            if (count < 2)  {
              if(control == 0 ) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            boolean bGraphic = true;
            switch (buffer[nBufferCount]) {
              case 8:
                c = 9472;
                break;
              case 133:
                c = 9474;
                break;
              case 138:
                c = 8593;
                break;
              case 139:
                c = 8595;
                break;
              case 140:
                c = 8804;
                break;
              case 143:
                c = 8594;
                break;
              case 145:
                c = 9612;
                break;
              case 146:
                c = 9616;
                break;
              case 147:
                c = 9600;
                break;
              case 148:
                c = 9604;
                break;
              case 149:
                c = 9608;
                break;
              case 157:
                c = 9675;
                break;
              case 159:
                c = 8592;
                break;
              case 161:
                c = 730;
                break;
              case 162:
                c = 9472;
                break;
              case 163:
                c = 111;
                bGraphic = false;
                break;
              case 170:
                c = 8745;
                break;
              case 174:
                c = 8805;
                break;
              case 175:
                c = 9702;
                break;
              case 183:
                c = 92;
                bGraphic = false;
                break;
              case 190:
                c = 8800;
                break;
              case 195:
                c = 9632;
                break;
              case 196:
                c = 9492;
                break;
              case 197:
                c = 9484;
                break;
              case 198:
                c = 9500;
                break;
              case 199:
                c = 9524;
                break;
              case 204:
                c = 9553;
                break;
              case 210:
                c = 713;
                break;
              case 211:
                c = 9532;
                break;
              case 212:
                c = 9496;
                break;
              case 213:
                c = 9488;
                break;
              case 214:
                c = 9508;
                break;
              case 215:
                c = 9516;
                break;
              default:
                c = buffer[nBufferCount];
                bGraphic = false;
                break;
            }
            if (bGraphic) {
              AddHostA(m_nBufferAddress, (char)c, (char)c);
            } else {
              AddHostA(m_nBufferAddress, TN3270H.asc_disp[c], (char)c);
            }
            SetHighestLowest(m_nBufferAddress);
            m_nBufferAddress++;
            nBufferCount++;
            count--;
            break;
          }

          /* 11: Set buffer address */
          case 17:
            if (count < 2) {
              if(control == 0 )  {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            m_nBufferAddress = m_hTn3270.Addr3270(buffer[nBufferCount+0], buffer[nBufferCount+1]);
            if( m_nBufferAddress < 0 || m_nBufferAddress > m_hTn3270.HighestScreen() ) {
              String s_buffer = "tn3270:  ";
              s_buffer += "Invalid 3270 order 'Set buffer address' to address "+ m_nBufferAddress;
              s_buffer += "$+LF+$  (Screen currently set to " + m_nNumberLines;
              s_buffer += " by "+m_nNumberColumns+ ".)";
              ExitString(s_buffer, 1);
              if(m_bTrace)
                WriteTraceln("ComHdTelnet::DataFromNetwork -> "+s_buffer);
              m_nBufferAddress = m_hTn3270.HighestScreen();
            }
            /* Skip the 3270 address bytes */
            nBufferCount += 2;
            count -= 2;
            break;

          /* 12: Erase unprotected to address */
          case 18:
          {
            if (count < 2)  {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            int fa = m_hTn3270.WhereAttrByte(m_nBufferAddress);
            c = m_hTn3270.FieldAttributes(fa);  /* Attribute for current field */
            int i = m_hTn3270.Addr3270 (buffer[nBufferCount+0], buffer[nBufferCount+1]);
            if( i < 0 || i > m_hTn3270.HighestScreen() ) {
              String s_buffer ="tn3270:  ";
              s_buffer += "Invalid 3270 order 'Erase Unprotected to Address' to address "+ i;
              s_buffer += "$+LF+$  (Screen currently set to " + m_nNumberLines;
              s_buffer += " by "+m_nNumberColumns+ ".)";
              ExitString(s_buffer, 1);
              if(m_bTrace)
                WriteTraceln("ComHdTelnet::DataFromNetwork -> "+s_buffer);
              i = m_hTn3270.HighestScreen();
            }
            do {
              if (m_hTn3270.IsStartField(m_nBufferAddress))
                c = m_hTn3270.FieldAttributes(m_nBufferAddress);
              else if (!m_hTn3270.IsProtectedAttr(m_nBufferAddress, c))
                AddHost(m_nBufferAddress, (char)0, BLANK);
              m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
            }
            while (i != m_nBufferAddress);
            nBufferCount += 2;
            count -= 2;
            break;
          }

          /* 13: Insert Cursor */
          case 19:
          {
            m_nCursorAddress = m_nBufferAddress;
            break;
          }

          /* 1D: Start field */
          case 29:
          {
            if(count < 1) {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            c = buffer[nBufferCount++];
            count--;
            /* Only start field if attributes changed! */
            if (!(m_hTn3270.IsStartField (m_nBufferAddress) &&
                  ((m_hTn3270.FieldAttributes (m_nBufferAddress)) == c))) {
              SetHighestLowest(m_nBufferAddress);
              m_hTn3270.NewField(m_nBufferAddress, c);
            }
            m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
          }
            break;

          /* 28: two parameter bytes, skipped */
          case 40:
          {
            if(count < 2) {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            nBufferCount += 2;
            count -= 2;
            break;
          }

          /* 29 and 2C: field with a list of attribute pairs */
          case 41:
          case 44:
          {
            if (count < 1) {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            int tptrCount = nBufferCount;  /* Position of the pair count */
            if (count < buffer[nBufferCount]) {
              /* Not enough data */
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            } else {
              nBufferCount++;
              count--;   /* Number of pairs... */
              c = 0x40; /* Set defaults as we're looping */
              for(int i=0; i<buffer[tptrCount]; i++) {
                if (buffer[nBufferCount] == 0xc0)
                  c = buffer[nBufferCount+1];
                nBufferCount += 2;
                count -= 2;  /* attribute type + value */
              }
              if (c!=0 && !(m_hTn3270.IsStartField (m_nBufferAddress) &&
                  ((m_hTn3270.FieldAttributes (m_nBufferAddress)) == c))) {
                //  Only start field if attributes changed!
                SetHighestLowest(m_nBufferAddress);
                m_hTn3270.NewField(m_nBufferAddress, c);
              }
              m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
            }
            break;
          }

          /* 3C: Repeat to address */
          case 60:
          {
            int i;
   	      /* Repeat to address and character */
            if (count < 3)   {
              if(control == 0 )  {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            i = m_hTn3270.Addr3270( buffer[nBufferCount+0], buffer[nBufferCount+1]);

            if( i < 0 || i > m_hTn3270.HighestScreen() ) {
              String s_buffer ="tn3270:  ";
              s_buffer += "Invalid 3270 order 'Repeat to Address' to address "+ i;
              s_buffer += "$+LF+$  (Screen currently set to " + m_nNumberLines;
              s_buffer += " by "+m_nNumberColumns+ ".)";
              ExitString(s_buffer, 1);
              if(m_bTrace)
                WriteTraceln("ComHdTelnet::DataFromNetwork -> "+s_buffer);
              i = m_hTn3270.HighestScreen();
            }
            c = buffer[nBufferCount+2];
            boolean bGraphic = true;
            if (c == 8) {
              /* Graphic Escape */
              if (count < 4)  {
                if(control == 0) {
                  rc = origCount - (count+1);
                  return rc;
                }
                count = 0;
                break;
              }
              c = buffer[nBufferCount+3];
              switch(c)  {
                case 8:
                  c = 9472;
                  break;
                case 133:
                  c = 9474;
                  break;
                case 138:
                  c = 8593;
                  break;
                case 139:
                  c = 8595;
                  break;
                case 140:
                  c = 8804;
                  break;
                case 143:
                  c = 8594;
                  break;
                case 145:
                  c = 9612;
                  break;
                case 146:
                  c = 9616;
                  break;
                case 147:
                  c = 9600;
                  break;
                case 148:
                  c = 9604;
                  break;
                case 149:
                  c = 9608;
                  break;
                case 157:
                  c = 9675;
                  break;
                case 159:
                  c = 8592;
                  break;
                case 161:
                  c = 730;
                  break;
                case 162:
                  c = 9472;
                  break;
                case 163:
                  c = 111;
                  bGraphic = false;
                  break;
                case 170:
                  c = 8745;
                  break;
                case 174:
                  c = 8805;
                  break;
                case 175:
                  c = 9702;
                  break;
                case 183:
                  c = 92;
                  bGraphic = false;
                  break;
                case 190:
                  c = 8800;
                  break;
                case 195:
                  c = 9632;
                  break;
                case 196:
                  c = 9492;
                  break;
                case 197:
                  c = 9484;
                  break;
                case 198:
                  c = 9500;
                  break;
                case 199:
                  c = 9524;
                  break;
                case 204:
                  c = 9553;
                  break;
                case 210:
                  c = 713;
                  break;
                case 211:
                  c = 9532;
                  break;
                case 212:
                  c = 9496;
                  break;
                case 213:
                  c = 9488;
                  break;
                case 214:
                  c = 9508;
                  break;
                case 215:
                  c = 9516;
                  break;
                default:
                  c = buffer[nBufferCount+3];
                  bGraphic = false;
                  break;
              }
              nBufferCount += 4;
              count -= 4;
            } else  {
              bGraphic = false;
              nBufferCount += 3;
              count -= 3;
            }
            do  {
              if (bGraphic) {
                AddHost(m_nBufferAddress, (char)c, (char)c);
              } else  {
                AddHost(m_nBufferAddress, TN3270H.ebc_disp[c], (char)c);
              }
              m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
            } while (m_nBufferAddress != i);
            break;
          }
          default:
            break;
	    } /* End switch */

      if (count < 0)  count = 0;
      continue;
    } else {  /* Data to insert */  // Regular text
      m_bLastCmdWasText = true;
      int i = m_nBufferAddress;
      AddHostA(i, TN3270H.ebc_disp[c], (char)c);
      SetHighestLowest(i);
      i = m_hTn3270.ScreenInc(i);
      /* Then finish normally */
      c = buffer[nBufferCount];
      while ((count != 0) && !(m_hTn3270.IsOrder(c)))  {
        AddHostA(i, TN3270H.ebc_disp[c], (char)c);
        i = m_hTn3270.ScreenInc(i);
        /* Wrapped around to the top of the screen */
        if (i == m_hTn3270.LowestScreen())
          SetHighestLowest(m_hTn3270.HighestScreen());
        count--;
        nBufferCount++;
        c = buffer[nBufferCount];
      }
      SetHighestLowest(i);
      m_nBufferAddress = i;  // Set for next input.
      continue;
    }
  }

  m_nLastHostOutputScreenPos = m_nBufferAddress;

  if ( count != 0 ) {
    rc = origCount - count;
    return rc;
  }

  if (control != 0) {   /* If end of block */
    if((Wcc&2) == 2 ) {
      m_cAidByte = 0;
      m_bUnLocked = true;
      TN3270H.ResetOiaSystemLocked(m_Oia);
      TN3270H.SetOiaModified();
    }
    if((Wcc&4) == 4) {
      RingBell("WCC_ALARM");
    }
  }

  m_nLastWasTerminated = control;
  rc = origCount;
  return rc;
  }


}
