package SymeVio;

public class ComHdTelnet extends ComHd  {

		// TCP and Telnet specific variables and buffers

		// Generic data
		TN3270                m_Tn3270 = new TN3270();

		// Parameter for TNHost-API
		TN3270H                   m_hTn3270 = null;
		TelnetWnd                 m_WndTn3270 = null;
		TTYINFO                   m_TtyInfo = null;     // TTY specific data

		// variables for the telnet implementation
		DISP m_Disp = new DISP(); // Display array
		char m_TransTable1[] = new char[256];         // EBCDIC -> ASCII translation table
		char m_TransTable2[] = new char[256];         // ASCII  -> EBCDIC translation table

		// Operator information area
		OIA m_Oia;

		int    m_nMaxNumberLines;                
		int    m_nMaxNumberColumns;              
		int    m_nNumberLines;                   
		int    m_nNumberColumns;                 
		int    m_nScreenSize;                  
		int m_nTelrcvState;

		char m_Options[] = new char[256];
		char m_WillWontResp[] = new char[256];  // count of replies to our WILLs and WONTs
		boolean m_bIn3270;				 // Telnet mode toggle
		boolean m_bDoneBinaryToggle;			 // TRUE = we've done a binary toggle since changing to 3270
		boolean m_bSent3270TerminalType;			 // TRUE = we've gotten a '3270' terminal type request
		boolean m_b3270eSupportedFunctions = false;
		byte m_ByteLast3270eDataType = 0;
		int    m_nCursorAddress;                       // cursor position - also buffer position when entering text
		boolean m_bUnLocked;                            // if not unlocked incoming characters are discarded
		char   m_cAidByte;                         // AID to send at "enter" key

		char m_cOurBuffer[] = new char[400];       /* input buffer */
		int m_nOurBufferHead = 0;  // head of buffer
		int m_nOurBufferTail = 0;  // tail of buffer


		/**
		* @param bInit Bestimmt, ob die Besonderheiten bzgl. 
		*                                  der Reaktion auf WILL bzw. WONT 
		*                                  mit Hilfe der Abfragen der 
		*                                  m_WillWontResp[ttyc] Variable beruecksichtigt werden sollen.
		*/
		void send_will(int ttyc,boolean bInit )
		{
			if (bInit == true) 
			{
				if (((m_WillWontResp[ttyc]==0 && TN3270H.my_state_is_will((char)ttyc)) || TN3270H.my_want_state_is_will((char)ttyc)))
					return;
				TN3270H.set_my_want_state_will (m_Options,ttyc);
				m_WillWontResp[ttyc]++ ;
			}
			AddChar('\u00ff');   // IAC
			AddChar('\u00fb');   // WILL
			AddChar((char)ttyc);
		}

		/* send_wont -- send a WONT */
		/**
		* @param bInit Bestimmt, ob die Besonderheiten bzgl. 
		*                                  der Reaktion auf DO bzw. DONT 
		*                                  mit Hilfe der Abfragen der 
		*                                  m_WillWontResp[ttyc] Variable beruecksichtigt werden sollen.
		*/
		void send_wont(int ttyc, boolean bInit)
		{
			if (bInit == true)
			{
				if ((m_WillWontResp[ttyc]==0 && TN3270H.my_state_is_wont((char)ttyc)) || TN3270H.my_want_state_is_wont((char)ttyc))
					return;
				TN3270H.set_my_want_state_wont (m_Options,ttyc);
				m_WillWontResp[ttyc]++;
			}
			AddChar('\u00ff');   // IAC
			AddChar('\u00fc');   // WONT
			AddChar((char)ttyc);
		}


		void suboption()
		{
			char subchar;

			subchar = TN3270H.SB_GET();
			switch (subchar)
			{
				case '\u0018': // TERMINAL-TYPE
					// Are we ready yet?
					if (TN3270H.my_want_state_is_wont (m_Options[24]))
						return;

					if (TN3270H.SB_EOF() ||
							TN3270H.SB_GET() != '\u0001') // SEND
					{
						return;
					}
					// Send TERMTYPE requested
					m_bSent3270TerminalType = true;
					m_nMaxNumberLines = 24;
					m_nMaxNumberColumns = 80;
					m_nNumberLines = 24;
					m_nNumberColumns= 80;
					m_nScreenSize = m_nNumberLines * m_nNumberColumns;

					for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
						AddChar(TN3270H.s_ucSubNegotiationStart[i]);

					AddChar('\u0018');   // TERMINAL-TYPE
					AddChar('\0');       // IS

					for(int i=0;i<TN3270H.s_ucTerminalType.length;i++)
						AddChar(TN3270H.s_ucTerminalType[i]);

					if ( m_Tn3270.tcp_luname != null)
						if ((ExtString.GetLength(m_Tn3270.tcp_luname)!=0) && !(String.valueOf(m_Tn3270.tcp_luname, 0, ExtString.GetLength(m_Tn3270.tcp_luname)).equalsIgnoreCase("none")))
						{
							// Send LUNAME
							AddChar('@');

							for(int i=0;i<ExtString.GetLength(m_Tn3270.tcp_luname); i++)
								AddChar(m_Tn3270.tcp_luname[i]);

						}
					for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
						AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
					return;

					// ///////////////////////////////////////////////////////////
					// TN3270E implementation
					// begin
					// ///////////////////////////////////////////////////////////
				case '(': // TN3270E
					// Are we ready yet?
					if (TN3270H.my_want_state_is_wont (m_Options[40]))
						return;

					if (TN3270H.SB_EOF())
					{                // Assume reject
						ResetTn3270eConnection();
						return;
					}

					subchar = TN3270H.SB_GET();
					switch (subchar)
					{
						case '\u0002': // DEVICE-TYPE
							if (TN3270H.SB_EOF())
							{
								ResetTn3270eConnection();
								return;
							}

							subchar = TN3270H.SB_GET();
							switch (subchar)
							{
								case '\u0004': // IS - request the functions
									{
										for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationStart[i]);

										AddChar('(');        // TN3270E
										AddChar('\u0003');   // FUNCTIONS
										AddChar('\u0007');   // REQUEST

										for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
										break;
									}

								case '\u0006': // REJECT
									if( !TN3270H.SB_EOF() && TN3270H.SB_GET() == '\u0005')
									{	// Reason code...
										String szTemp = "Wanted terminal device rejecected by server";
										if ( TN3270H.SB_EOF() ) 
										{
											// No details given as to reason - simply display
											// the "rejected" message and then return
											if ( m_bQuiet == false)
											{
												m_Lng.MessageBox(1000, szTemp, 257);
											}
											else
											{
												System.out.println(szTemp);
											}
											ResetTn3270eConnection();
											return;
										}

										int nReason = TN3270H.SB_GET();        // Received second subcommand byte

										szTemp += "$+LF+$ $+LF+$Reason code 0x"+TTYMakeErrorString(nReason);
										szTemp += "$+LF+$ $+LF+$";

										switch( nReason ) 
										{
											case 0x00:
												szTemp += "The client used the CONNECT command to request a specific printer but the device-name requested is the partner to some terminal";
												break;

											case 0x01:
												szTemp += "The requested device-name is already associated with another Telnet session";
												break;

											case 0x02:
												szTemp += "The client used the ASSOCIATE command and either the device-type is not a printer or the device-name is not a terminal";
												break;

											case 0x03:
												szTemp += "The device-name specified in the CONNECT or ASSOCIATE command is not known to the server";
												break;

											case 0x04:
												szTemp += "The server does not support the requested device-type";
												break;

											case 0x05:
												szTemp += "The requested device-name is incompatible with the requested device-type (such as terminal/printer mismatch)";
												break;

											case 0x06:
												szTemp += "The requested device-name is incompatible with the requested device-type (such as terminal/printer mismatch)";
												break;

											case 0x07:
												szTemp += "The server is unable to satisfy the type of request sent by the client; e.g., a specific terminal ";
												szTemp += "or printer was requested but the server does not have such a pool of device-names defined to it, or the ";
												szTemp += "ASSOCIATE command was used but no partner printers are defined to the server";
												break;

											default:
												// Reason code not recognised...
												szTemp += "Unknown reason code";
												break;
										}

										if ( m_bQuiet == false)
										{
											m_Lng.MessageBox(1000, szTemp, 257);
										}
										else
										{
											System.out.println(szTemp);
										}
										ResetTn3270eConnection();
										break;
									}
									ResetTn3270eConnection();
									return;

								default:
									break;
							}
							break;

						case '\u0003': // FUNCTIONS
							if (TN3270H.SB_EOF()) 
							{
								ResetTn3270eConnection();
								return;
							}
							subchar = TN3270H.SB_GET();
							switch (subchar)
							{
								case '\u0004': // IS
									// No function list is accepted
									if (! TN3270H.SB_EOF() )
									{
										ResetTn3270eConnection();
										return;
									}
									m_b3270eSupportedFunctions = true;
									break;

								case '\u0007': // REQUEST
									{
										for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationStart[i]);

										AddChar('(');        // TN3270E
										AddChar('\u0003');   // FUNCTIONS
										// IS when no functions were requested, otherwise REQUEST without functions
										if (TN3270H.SB_EOF())
											AddChar('\u0004');
										else
											AddChar('\u0007');

										for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
										break;
									}

								default:
									break;
							}
							break;

						case '\b': // SEND
							if (TN3270H.SB_EOF())
							{
								ResetTn3270eConnection();
								return;
							}
							subchar = TN3270H.SB_GET();
							switch (subchar)
							{
								case '\u0002': // DEVICE-TYPE
									{
										m_bSent3270TerminalType = true;
										m_nMaxNumberLines = 24;
										m_nMaxNumberColumns = 80;
										m_nNumberLines = 24;
										m_nNumberColumns= 80;
										m_nScreenSize = m_nNumberLines * m_nNumberColumns;

										for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationStart[i]);

										AddChar('(');        // TN3270E
										AddChar('\u0002');   // DEVICE-TYPE
										AddChar('\u0007');   // REQUEST

										for(int i=0;i<TN3270H.s_ucTerminalType.length;i++)
											AddChar(TN3270H.s_ucTerminalType[i]);

										AddChar('\u0001');   // CONNECT
										if ( m_Tn3270.tcp_luname != null)
											if ((ExtString.GetLength(m_Tn3270.tcp_luname)!=0) && !(String.valueOf(m_Tn3270.tcp_luname, 0, ExtString.GetLength(m_Tn3270.tcp_luname)).equalsIgnoreCase("none")))
											{
												// Send LUNAME
												for(int i=0;i<ExtString.GetLength(m_Tn3270.tcp_luname); i++)
													AddChar(m_Tn3270.tcp_luname[i]);
											}

										for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
										break;
									}

								default:
									break;
							}
							break;

						default:
							break;
					}
					break;
					// ///////////////////////////////////////////////////////////
					// TN3270E implementation
					// end
					// ///////////////////////////////////////////////////////////

				default:
					break;
			} /* end of subcommand dispatch */
		}

		char[] translate(char[] output, char[] input,char[] table,int length)
		{
			return translate(output,0,input,table,length);
		}

		char[] translate(char[] output, int nOutputOffset, char[] input,char[] table,int length)
		{
			int nCount = 0;

			while(length != 0)
			{
				if (input[nCount] < 0x100) {
					output[nOutputOffset + nCount] = table[input[nCount]];
				}
				else
				{
					output[nOutputOffset+nCount]   = input[nCount];
				}
				nCount++;
				length--;
			}

			return output;
		}


		/**
		* scr_disp
		*
		*/
		void scr_disp()
		{
			boolean dispflag = false;

			if (m_Tn3270.tcp_disp != 0) {
				if ( m_TtyInfo == null)
					return;

				if (m_nScreenSize==0)
					return;

				// 24 x 80 screen
				m_TtyInfo.abScreen = translate(m_TtyInfo.abScreen, m_Disp.Disp, m_TransTable1, 1920);
				if (m_hTn3270.FormattedScreen() && m_hTn3270.IsNonDisplay(0))
					dispflag = true;

				char[]	sptr			= m_TtyInfo.abScreen;
				char[]	hptr			= m_Disp.Host;
				for (int i = 0; i < 1920; i++)
				{
					if ((hptr[i] & 0xc0) == 0xc0)
						dispflag = m_hTn3270.IsNonDisplayAttr(hptr[i]);
					else
						if (dispflag)
							sptr[i] = ' ';
				}

				m_TtyInfo.abScreen = Utilities.ConvertOemToLocal(m_TtyInfo.abScreen, 1920);

				m_Tn3270.tcp_disp = 0;
				TraceOutScreenContent(m_TtyInfo.abScreen,0,1920,"Screencontent");
			}


			// Hier muss das neu Zeichnen des Fenster angestossen werden
			if (m_WndTn3270 != null)
			{
				m_WndTn3270.DisplayOIA();
				m_WndTn3270.SetTTYCursor(m_nCursorAddress/80,m_nCursorAddress%80);
				if (( m_WndTn3270 != null      ) && ( m_WndTn3270.getGraphics() != null))
				{
				  	m_WndTn3270.update(m_WndTn3270.getGraphics());
				}
			}
		}


		public void init_telnet()
		{
			TN3270H.SB_CLEAR();
			for (int i = 0; i < m_Options.length; i++)
				m_Options[i] = 0;
			m_bSent3270TerminalType = false;
			m_bDoneBinaryToggle = false;
			m_bIn3270 = false;
			m_nTelrcvState = 0;
		}


		/**
		* This routine is called from the keyboard input routines to send the
		* requested data over to the 3270.
		*
		* Returncodes: 0 ... nothing to do by calling routine
		* 1 ... character was sent - set cursor
		*/
		int AcceptKeystroke(int ctlrfcn, int chr)
		{
			char newchar, t2;

			if ( m_bUnLocked==false || TN3270H.HadAid!=0 )
			{
				if (TN3270H.HadAid!=0)  // flush the unsent/accepted AID
				{
					SendToIBM();

					if ( EmptyChar()==false ) // still haven't sent it
						return 0;
				}

				if (m_bUnLocked==false && ctlrfcn==15 )   // reset
					m_bUnLocked = true;

				if (m_bUnLocked==false )  // still waiting for lock
					return 0;
			}

			m_Tn3270.tcp_disp = 1;

			if (ctlrfcn==0) // just put out char to screen and change position
			{
				char c = Utilities.ConvertLocalToOem((char)chr);
				if (m_Tn3270.tcp_ascii != 0)
					AddChar(c);
				
				t2 = m_TransTable2[c];
				newchar = TN3270H.asc_disp[c]; // Hier wird der Character umgesetzt !!!
				OneCharacter(newchar, t2, TN3270H.InsertMode);
			}
			else if (ctlrfcn==1) // try to tranmit this Aid
			{
				if(m_Tn3270.tcp_ascii!=0)
				{
					if ( chr!= 0x7d)
					{
						RingBell("Protected Field"); // In ASCII Mode can only send Enter-Key !
						return(1);
					}

					AddChar('\r');
					AddChar('\n');
					m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail,0);
					if (EmptyChar())
					{
						FlushChar();
						TN3270H.HadAid=0;
					}
					return(1);
				}
				else
				{
					if (chr==0x6d)
						Clear3270();

					TN3270H.ResetOiaOnlineA(m_Oia);

					//implicitly clear insert mode when waiting for 3270
					if ( m_bTrace==true )
						WriteTraceln("ComHdTelnet::AcceptKeystroke --> SetOiaTWait");
					TN3270H.SetOiaTWait(m_Oia);
					TN3270H.ResetOiaInsert(m_Oia);
					TN3270H.InsertMode = 0;

					//accept next input if the current data type byte is 0x07
					if (m_ByteLast3270eDataType != 0x07)
					{
						TN3270H.SetOiaSystemLocked(m_Oia);
						m_bUnLocked = false;
					}
					TN3270H.SetOiaModified();
					m_cAidByte = (char)chr;            // Remember the Key for later use in Datatransmit
					TN3270H.HadAid = 1;                // now we need to transmit a Aid
					// Hier muss OIA Fenster updated werden
					if ( m_WndTn3270 != null )
						m_WndTn3270.DisplayOIA();

					SendToIBM();
				}
			}
			else      /* Doesn't put out onto screen, just moves */
			{         /* cursor or does a special function.      */
				switch (ctlrfcn)
				{
					case 8: // home
						Home();
						break;
					case 6: // back tab
						BackTab();
						break;
					case 7: // start of the next line's unprotected field
						{
							int t = m_hTn3270.SetBufferAddress(m_hTn3270.ScreenLine(m_hTn3270.ScreenDown(m_nCursorAddress)), 0);
							int endp = m_hTn3270.ScreenInc(m_hTn3270.WhereAttrByte(m_nCursorAddress));

							while (!m_hTn3270.IsUnProtected(t))
							{
								t = m_hTn3270.IsStartField(t) ? (m_hTn3270.ScreenInc(t)) : (m_hTn3270.ScreenInc(m_hTn3270.FieldInc(t)));

								if (t == endp)
									break;
							}

							if (!m_hTn3270.IsUnProtected(t))
								t = m_hTn3270.SetBufferAddress(0, 0);

							if ((TN3270H.OptLeftMargin <= m_hTn3270.ScreenLineOffset(m_nCursorAddress)) &&
								(m_hTn3270.IsUnProtected(m_hTn3270.SetBufferAddress(m_hTn3270.ScreenLine(t), TN3270H.OptLeftMargin))))
								t = m_hTn3270.SetBufferAddress(m_hTn3270.ScreenLine(t), TN3270H.OptLeftMargin);
							m_nCursorAddress = t;
							break;
						}
					case 12: // left
						m_nCursorAddress = m_hTn3270.ScreenDec(m_nCursorAddress);
						break;
					case 11: // right
						m_nCursorAddress = m_hTn3270.ScreenInc(m_nCursorAddress);
						break;
					case 9: // up
						m_nCursorAddress = m_hTn3270.ScreenUp(m_nCursorAddress);
						break;
					case 10: // down
						m_nCursorAddress = m_hTn3270.ScreenDown(m_nCursorAddress);
						break;
					case 13: // delete the character left of the cursor
						if(m_hTn3270.FormattedScreen() &&
								m_hTn3270.IsProtected(m_hTn3270.ScreenDec(m_nCursorAddress)))
						{
							RingBell("Protected Field");
							break;
						}

						if((m_nCursorAddress %m_nNumberColumns) != 0)           // don't delete if we're already at the beginning of the line !!!
						{
							m_nCursorAddress = m_hTn3270.ScreenDec( m_nCursorAddress);
							Delete(m_nCursorAddress,m_hTn3270.ScreenInc(m_nCursorAddress));
						}
						break;
					case 14: // erase the whole field
						{

							if ( m_hTn3270.FormattedScreen() && m_hTn3270.IsProtected(m_nCursorAddress) )
							{
								RingBell("Protected Field");
								break;
							}

							m_nCursorAddress = m_hTn3270.ScreenInc( m_nCursorAddress);
							BackTab();
							EraseEndOfField();
							break;
						}
					case 3: // delete the character at the cursor
						if(m_hTn3270.FormattedScreen() &&
								m_hTn3270.IsProtected(m_nCursorAddress))
						{
							RingBell("Protected Field");
							break;
						}
						Delete(m_nCursorAddress, m_hTn3270.ScreenInc(m_nCursorAddress));
						break;
					case 2: // erase end of field
						EraseEndOfField();
    					break;
					case 5: // tab
						Tab();
						break;
					case 15: // reset
						if (TN3270H.InsertMode!=0)
							TN3270H.InsertMode=0;               // Turn off insert mode on reset

						m_cAidByte = 0;                        // No aid to send.
						m_bUnLocked = true;                    // reset keyboard lock.

						if ( m_bTrace==true )
							WriteTraceln("ComHdTelnet::AcceptKeystroke --> ResetOiaTWait");
						TN3270H.ResetOiaTWait(m_Oia);    // not waiting any more
						TN3270H.ResetOiaInsert(m_Oia);       // not insert mode
						TN3270H.ResetOiaSystemLocked(m_Oia); // not system lock
						TN3270H.SetOiaModified();
						break;
					case 4: // insert
						// Toggle insert mode
						TN3270H.InsertMode = TN3270H.InsertMode==0 ? 1 : 0;
						if (TN3270H.InsertMode != 0)
							TN3270H.SetOiaInsert(m_Oia);
						else
							TN3270H.ResetOiaInsert(m_Oia);

						TN3270H.SetOiaModified();
						break;
					default:
						RingBell("Function not implemented");
						break;
				}
			}

			return 1;
		}



}
