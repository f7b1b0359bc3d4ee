package SymeVio;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * This class builds, connects, sends and receives communication datagrams via TELNET/TN3270.
 */
public class ComHdTelnet extends ComHd
{

 // TCP/TELNET interface.
 TN3270                   m_Tn3270= new TN3270();
 TN3270H                  m_hTn3270= null;
 TelnetWnd                m_WndTn3270= null;
 CNF5                     m_Cnf= null;

 DISP           m_Disp= new DISP();
 char           BLANK;

 int            m_nSocketFailedCount= 0;
 Socket         m_Socket;
 InputStream    m_SocketIn= null;
 OutputStream   m_SocketOut= null;
 int            m_nLastWasTerminated= 1;

 int            m_nCursorAddress;
 int            m_nBufferAddress;
 int            m_nLowest, m_nHighest;

 byte[]         m_bReceiveArray= null;

 boolean        m_bJdkReadBug= false;


 /**
  * This method initiates the communication link.
  * @param Tn3270 connection handle
  * @return connection handle
  */
 TN3270 TCPIP_INIT(TN3270 Tn3270) {
  char[]                   Host= m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host;
  InetAddress              IAddress= null;

  // Without a browser privilege manager the socket is opened directly here. Otherwise the whole
  // set-up is delegated to SymeVio.Specials below.
  if (m_IniChecker.m_NetscapePrivilegeManagerClass == null &&
      m_IniChecker.m_MSIEPrivilegeManagerClass == null)
  {
   int      i;
   Class    ComHdTelnetClass;

   String   szHost= new String("");
   if (Host[0] == 1) {
    szHost= szHost.concat(Integer.toString(Host[1])).concat(".");
    szHost= szHost.concat(Integer.toString(Host[2])).concat(".");
    szHost= szHost.concat(Integer.toString(Host[3])).concat(".");
    szHost= szHost.concat(Integer.toString(Host[4]));
   } else {
    szHost= new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host, 0, ExtString.GetLength(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host));
    // The name is resolved before any socket exists, so an unknown host fails early with its own
    // code and never reaches the socket error path.
    try {
     IAddress= InetAddress.getByName(szHost);
    } catch (UnknownHostException e) {
     IAddress= null;
     if (m_bTrace)
      WriteTraceln("ComHdTelnet::TCPIP_INIT --> Host name '".concat(szHost).concat("' is unresolvable"));
     if (m_bQuiet)
      WriteQuietTraceln("ComHdTelnet::TCPIP_INIT --> Host name '".concat(szHost).concat("' is unresolvable"));
     if (m_WndTn3270 != null)
      m_WndTn3270.TN3270print("Host name '".concat(szHost).concat("' is unresolvable\n"), true);
     // This sets TCP_HOST + 1001. TCP_SOCK below gets + 38 the same way.
     Tn3270.tcp_rc= Errors.TCP_HOST + 11001L - 10000L;
     return(Tn3270);
    }
   }

   if (m_WndTn3270 != null) {
    if (Host[0] != 1)
     m_WndTn3270.TN3270print("Host address is ".concat(IAddress.toString()).concat("\n"), true);
    else
     m_WndTn3270.TN3270print("Host address is ".concat(szHost).concat("\n"), true);
    m_WndTn3270.TN3270print("Using host port ".concat(Integer.toString(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)).concat("\n"), true);
    String  szLu= new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_luname);
    szLu= szLu.substring(0, ExtString.GetLength(szLu));
    m_WndTn3270.TN3270print("Using host lu ".concat(szLu).concat("\n"), true);
    m_WndTn3270.TN3270print("Get a socket...\n", true);
   }

   try {
    if (!m_Cnf.bUseSsl) {
     if (Host[0] != 1)
      m_Socket= new Socket(IAddress, m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port);
     else
      m_Socket= new Socket(szHost, m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port);
    } else {
     if (m_WndTn3270 != null)
      m_WndTn3270.TN3270print("SSL is wanted, creating SSLSocket...\n", true);
     if (m_bTrace)
      WriteTraceln("ComHdTelnet::TCPIP_INIT --> SSL is wanted, creating SSLSocket");
     // CreateSslSocket is found by name among this class's public methods. Every exception from
     // the call is dropped; a failure shows only as m_Socket still being null at the check below.
     ComHdTelnetClass= this.getClass();
     if (ComHdTelnetClass != null) {
      Method      CreateSslSocketMethod= null;
      Method[]    ConnectionClassMethods= ComHdTelnetClass.getMethods();
      for (i= 0; i < ConnectionClassMethods.length; i++) {
       if (ConnectionClassMethods[i].getName().equals("CreateSslSocket")) {
        CreateSslSocketMethod= ConnectionClassMethods[i];
        break;
       }
      }
      try {
       if (CreateSslSocketMethod != null) {
        Object[] aObjects= null;
        if (Host[0] != 1) {
         // The order must match CreateSslSocket(InetAddress, String, int). Exactly one of address
         // or name is given, the same choice made for the plain socket.
         aObjects= new Object[] {
                                 IAddress,
                                 null,
                                 new Integer(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)
                                };
         m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
        } else {
         aObjects= new Object[] {
                                 null,
                                 szHost,
                                 new Integer(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)
                                };
         m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
        }
       } else {
        if (m_bTrace)
         WriteTraceln("ComHdTelnet::TCPIP_INIT --> Method 'CreateSslSocket' not found.");
       }
      }
      catch (IllegalAccessException iae) {
      }
      catch (InvocationTargetException ite) {
      }
      catch (Exception e) {
      }
     }
    }

    // On the SSL path this catches a missing method or a failed creation, both of which were
    // swallowed above.
    if (m_Socket == null) {
     if (m_bTrace)
      WriteTraceln("ComHdTelnet::TCPIP_INIT --> Socket not created.");
     Tn3270.tcp_socket= null;
     Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
     return(Tn3270);
    }
    // The 10 ms read timeout makes each blocking read in TCPIP_RECV end with
    // InterruptedIOException when no data arrives. That exception is how a receive finishes.
    m_Socket.setSoTimeout(10);
    m_Socket.setTcpNoDelay(true);
    Tn3270.tcp_socket= m_Socket;
    m_SocketIn= m_Socket.getInputStream();
    m_SocketOut= m_Socket.getOutputStream();
   } catch (IOException e) {
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_INIT --> Socket() error: ".concat(e.toString()));
    if (m_bQuiet)
     WriteQuietTraceln("CommunicationHandlerTN3270::TCPIP_INIT --> Socket() error: ".concat(e.toString()));
    Tn3270.tcp_socket= null;
    Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
    return(Tn3270);
   } catch (Exception e) {
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_INIT --> Exception: ".concat(e.toString()));
    if (m_bQuiet)
     WriteQuietTraceln("ComHdTelnet::TCPIP_INIT --> Exception: ".concat(e.toString()));
    Tn3270.tcp_socket= null;
    Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
    return(Tn3270);
   }
   // This is set only after both streams were obtained; every failure path above returns with
   // tcp_socket null.
   Tn3270.tcp_socket_connected= 1;
   m_nLastWasTerminated= 1;

   TraceOut(null, 0, "Started");

   return(Tn3270);
  }

  // Privileged path: Specials.TCPIP_INIT_TELNET gets (this, Tn3270), and the handle it returns
  // replaces Tn3270.
  Class               TcaClass= null;
  Method              LinkInitTelnetMethod= null;
  Exception           Ex= null;

  try {
    TcaClass= Class.forName("SymeVio.Specials");
    // The instance is discarded. If the class cannot be loaded or created, the outer catch reports
    // the error in bml_comm_rc rather than in tcp_rc.
    TcaClass.newInstance();
    if (TcaClass != null) {
     Method[]    TcaObjectMethods= TcaClass.getMethods();
     for (int i= 0; i < TcaObjectMethods.length; i++) {
      if (TcaObjectMethods[i].getName().equals("TCPIP_INIT_TELNET")) {
       LinkInitTelnetMethod= TcaObjectMethods[i];
       break;
      }
     }
     try {
      if (LinkInitTelnetMethod != null) {
       Object[]       aObjects= new Object[] {this, Tn3270};
       Tn3270= (TN3270)LinkInitTelnetMethod.invoke(this, aObjects);
      } else {
       if (m_bTrace)
        WriteTraceln("Method 'LinkSendTcpipMethod' not found.");
      }
     }
     catch (IllegalAccessException iae) {
      Ex= iae;
     }
     catch (InvocationTargetException ite) {
      Ex= new Exception(ite.getTargetException().getMessage());
     }
     catch (Exception e) {
      Ex= e;
     }
     if (m_Socket == null && Ex != null)
      if (m_bTrace)
       WriteTraceln("Socket() error: ".concat(Ex.toString()));
    }
  } catch (Exception e) {
    if (m_bTrace)
     WriteTraceln("Socket() error: ".concat(e.toString()));
    if (m_bQuiet)
     WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Socket() error: ".concat(e.toString()));
    m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc= Errors.TCP_HOST + 11001L - 10000L;
  }

  return(Tn3270);
 }


 /**
  * This method creates a SslSocket.
  * @param IAdress address handle
  * @param szHost symbolic host name
  * @param nPort host port
  * @return Socket handle
  */
 public Socket CreateSslSocket(InetAddress IAdress, String szHost, int nPort)
 throws IOException
 {
  Class                 TcaClass= null;
  Method                CreateSslSocketMethod= null;
  Exception             Ex= null;
  int                   nMaxTry= 0;
  long                  lWaitMs= 0;

  try {
   nMaxTry= m_IniChecker.GetReconnections();
   // The setting is in seconds, e.g. 5 gives a 5000 ms wait between tries.
   lWaitMs= (long)m_IniChecker.GetWaitForReconnect() * 1000L;

   TcaClass= Class.forName("SymeVio.Specials");
   TcaClass.newInstance();
   if (TcaClass != null) {
    Method[]    TcaObjectMethods= TcaClass.getMethods();
    for (int i= 0; i < TcaObjectMethods.length; i++) {
     if (TcaObjectMethods[i].getName().equals("CreateSslSocketTelnet")) {
      CreateSslSocketMethod= TcaObjectMethods[i];
      break;
     }
    }

    if (m_bTrace)
     WriteTraceln("ComHdTelnet::CreateSslSocket --> Maximum tries for reconnection: ".concat(Integer.toString(nMaxTry)));
    // Zero reconnections still means one attempt.
    if (nMaxTry == 0)
     nMaxTry= 1;
    // The loop ends at the first try that leaves m_Socket non-null, so m_Socket must be null on
    // entry, as TCPIP_TERM leaves it. Ex keeps the last error across tries.
    for (int i= 1; i <= nMaxTry; i++) {
     try {
      if (CreateSslSocketMethod != null) {
       Object[]     aObjects= null;
       if (IAdress != null) {
        // The Specials method takes the connection first, then address, name and port. If both
        // address and name are null, nothing is invoked.
        aObjects= new Object[] {this, IAdress, null, new Integer(nPort)};
        m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
       } else if (szHost != null) {
        aObjects= new Object[] {this, null, szHost, new Integer(nPort)};
        m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
       }
      } else {
       if (m_bTrace)
        WriteTraceln("Method 'CreateSslSocket' not found.");
      }
     } catch (IllegalAccessException iae) {
      Ex= iae;
     } catch (InvocationTargetException ite) {
      Ex= new Exception(ite.getTargetException().getMessage());
     } catch (Exception e) {
      Ex= e;
     }
     if (m_Socket != null)
      break;
     else if (Ex != null)
      if (m_bTrace)
       WriteTraceln("Socket() error: ".concat(Ex.toString()));
     // The wait comes only between tries, never after the last one. An interrupt just shortens the
     // wait.
     if (i == nMaxTry) {
      WriteTraceln("ComHdTelnet::CreateSslSocket -->   Tried ".concat(Integer.toString(nMaxTry)).concat(" times to reach host. Giving up."));
      break;
     } else {
      WriteTraceln("ComHdTelnet::CreateSslSocket -->   Trying again in ".concat(Long.toString(lWaitMs)).concat(" ms."));
      try {
       Thread.currentThread();
       Thread.sleep(lWaitMs);
      } catch (InterruptedException ie) {
      }
     }
    }
   }
  } catch (Exception e) {
   // Any failure outside the per-try handling surfaces to the caller as an IOException carrying
   // only the message.
   WriteTraceln("ComHdTelnet::CreateSslSocket --> Exception: ".concat(e.toString()));
   throw new IOException(e.getMessage());
  }

  return(m_Socket);
 }


 /**
  * This method terminates the communication link.
  * @param Tn3270 connection handle
  * @return connection handle
  */
 TN3270 TCPIP_TERM(TN3270 Tn3270) {
  if (Tn3270.tcp_socket_connected != 0 && Tn3270.tcp_socket != null) {
   try {
    String  szJdk= null;
    try {
     szJdk= System.getProperty("java.version", null);
    } catch (Exception e1) {
    }
    // The version strings are compared as text. Shutdown through Specials is tried only for "1.3"
    // and above, and any failure there is ignored before the plain close.
    if (szJdk != null && szJdk.compareTo("1.3") >= 0) {
     try {
      Class               TcaClass= null;
      Method              ShutdownMethod= null;
      TcaClass= Class.forName("SymeVio.Specials");
      TcaClass.newInstance();
      if (TcaClass != null) {
       Method[]    TcaObjectMethods= TcaClass.getMethods();
       for (int i= 0; i < TcaObjectMethods.length; i++) {
        if (TcaObjectMethods[i].getName().equals("Shutdown")) {
         ShutdownMethod= TcaObjectMethods[i];
         break;
        }
       }
       try {
        if (ShutdownMethod != null) {
         Object[]       aObjects= new Object[] {Tn3270.tcp_socket};
         ShutdownMethod.invoke(this, aObjects);
        } else {
         if (m_bTrace)
          WriteTraceln("Method 'ShutdownMethod' not found.");
        }
       }
       catch (IllegalAccessException iae) {
       }
       catch (InvocationTargetException ite) {
       }
       catch (Exception e) {
       }
      }
     } catch (Exception e) {
     }
    }
    // An IOException on any close skips the remaining closes but sets TCP_CLOS. The reset below
    // always runs, also when nothing was connected.
    m_SocketIn.close();
    m_SocketOut.close();
    Tn3270.tcp_socket.close();
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_TERM --> socket closed");
   } catch (IOException e) {
    Tn3270.tcp_rc= Errors.TCP_CLOS;
    if (m_WndTn3270 != null)
     m_WndTn3270.TN3270print("Socket.close() error, return code is 0x".concat(TTYMakeErrorString(Tn3270.tcp_rc)).concat("\n"), true);
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_TERM --> Socket.close() error, return code is 0x".concat(TTYMakeErrorString(Tn3270.tcp_rc)));
   }
  }
  Tn3270.tcp_socket_connected= 0;
  m_Socket= null;
  Tn3270.tcp_socket= null;
  m_SocketIn= null;
  m_SocketOut= null;
  // Cleared so the next session starts outside ASCII mode, which OneCharacter checks.
  Tn3270.tcp_ascii= 0;

  TraceOut(null, 0, "Closed");

  return(Tn3270);
 }


 /**
  * This method sends data to the communication link.
  * @param ptr data buffer
  * @param nOffset start offset in data buffer
  * @param ctr number of bytes to send
  * @param flag send flag
  * @return 0 = OK, else error
  */
 long TCPIP_SEND(char[] ptr, int nOffset, int ctr, int flag) {
  byte[]       ByteArray= new byte[ctr];

  for (int i= 0; i < ctr; i++)
   ByteArray[i]= (byte)ptr[nOffset+i];

  try {
   m_SocketOut.write(ByteArray);
   m_SocketOut.flush();
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_SEND : ".concat(Integer.toString(ctr)).concat(" Bytes sent"));
   return(0);
  } catch (IOException e) {
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_SEND --> error: ".concat(e.toString()));
   if (m_WndTn3270 != null)
    m_WndTn3270.TN3270print("TCPIP_SEND() error\n", true);
   // The error code goes to m_Tn3270, not to a handle passed by the caller.
   m_Tn3270.tcp_rc= Errors.TCP_SEND;
   return(m_Tn3270.tcp_rc);
  }
 }


 /**
  * This method receives data from the communication link.
  * @param rcv_buf data buffer
  * @param blen buffer length
  * @return received length and data buffer
  */
 synchronized TCPIP_RECV_Return TCPIP_RECV(char[] rcv_buf, int blen) {
  TCPIP_RECV_Return    TRR= new TCPIP_RECV_Return();
  // A single 65535-byte buffer is reused by every call. rlen is the fill position and ctr_tot the
  // space left.
  if (m_bReceiveArray == null)
   m_bReceiveArray= new byte[65535];
  byte[]       ptr= m_bReceiveArray;
  int          ctr= 0;
  int          ctr_tot= ptr.length;
  int          rlen= 0;
  int          rc= 0;

  m_Tn3270.tcp_rc= 0;
  if (m_Tn3270.tcp_socket_connected == 0) {
   TRR.nLength= 0;
   TRR.cArray= rcv_buf;
   return(TRR);
  }

  try {
   while (true) {
    // Without SSL only the bytes reported as available are read. With SSL the read asks for all
    // remaining space and relies on the socket timeout to end.
    if (!m_Cnf.bUseSsl) {
     rc= m_SocketIn.available();
     ctr= Math.min(ctr_tot, rc);
    } else {
     ctr= ctr_tot;
    }
    if (ctr == 0) {
     // With m_bJdkReadBug an empty socket returns at once. Otherwise a 1-byte read waits up to the
     // 10 ms timeout.
     if (m_bJdkReadBug) {
      TRR.nLength= rlen;
      TRR.cArray= rcv_buf;
      return(TRR);
     } else {
      ctr= 1;
     }
    }
    rc= m_SocketIn.read(ptr, rlen, ctr);
    // End of stream. After five in a row the session is closed and reconnected. The count restarts
    // only after a read that returns data.
    if (rc == -1) {
     m_nSocketFailedCount++;
     if (m_nSocketFailedCount == 5) {
      if (m_bTrace)
       WriteTraceln("ComHdTelnet::TCPIP_RECV --> SocketIn.read() failed 5 times: assuming socket closed.");
      m_Tn3270= TCPIP_TERM(m_Tn3270);
      CONNECT_TN3270();
     }
     TRR.nLength= rlen;
     TRR.cArray= rcv_buf;
     return(TRR);
    } else if (rc == 0) {
     TRR.nLength= rlen;
     TRR.cArray= rcv_buf;
     return(TRR);
    }

    m_nSocketFailedCount= 0;
    // The whole receive buffer is converted from offset 0, so rcv_buf holds everything gathered in
    // this call, not just the last chunk.
    Utilities.ConvertToCharArray(ptr, rcv_buf, 0, ptr.length);

    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_RECV received ".concat(Integer.toString(rc)).concat(" Bytes"));

    TraceOut(rcv_buf, rc, "OUTB:");

   ctr_tot-= rc;
   rlen+= rc;
   }
  } catch (InterruptedIOException ex) {
   TRR.nLength= rlen;
   TRR.cArray= rcv_buf;
   return(TRR);
  } catch (SocketException e) {
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_RECV --> Receive error: ".concat(e.toString()));
   if (m_WndTn3270 != null)
    m_WndTn3270.TN3270print("Receive error: ".concat(e.toString()).concat("\n"), true);
   m_Tn3270.tcp_rc= Errors.TCP_RECV;
   TRR.nLength= rlen;
   TRR.cArray= rcv_buf;
   return(TRR);
  } catch (IOException e) {
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_RECV --> Receive error: ".concat(e.toString()));
   if (m_WndTn3270 != null)
    m_WndTn3270.TN3270print("Receive error: ".concat(e.toString()).concat("\n"), true);
   m_Tn3270.tcp_rc= Errors.TCP_RECV;
   TRR.nLength= rlen;
   TRR.cArray= rcv_buf;
   return(TRR);
  }
 }


    void SendToIBM() {
        if (TN3270H.HadAid != 0)
            DoReadModified(6);
    }

    void OneCharacter(int nChar1, int nChar2, int type) {
        // In ASCII mode characters are stored with no field or protection checks.
        if (m_Tn3270.tcp_ascii != 0) {
            AddHost(m_nCursorAddress, (char)nChar1, (char)nChar2);
            m_nCursorAddress = m_hTn3270.ScreenInc(m_nCursorAddress);
        }
        else {
            if (m_hTn3270.FormattedScreen())
                if (m_hTn3270.IsProtected(m_nCursorAddress)) {
                    RingBell("Protected Field");
                    return;
                }
            // Insert needs a blank in the last position of the field. Characters are then shifted
            // one place right, from the field end back to the cursor.
            if (type != 0) {
                int foo = m_hTn3270.FieldInc(m_nCursorAddress);
                foo = m_hTn3270.ScreenDec(foo);
                int c = m_hTn3270.GetHost(foo);
                if (!TN3270H.Disspace(c)) {
                    RingBell("No more room for insert");
                    return;
                }
                c = m_hTn3270.ScreenDec(foo);
                while (foo != m_nCursorAddress) {
                    AddHost(foo, m_hTn3270.GetHost(c), m_hTn3270.GetDisp(c));
                    c = m_hTn3270.ScreenDec(c);
                    foo = m_hTn3270.ScreenDec(foo);
                }
            }
            AddHost(m_nCursorAddress, (char)nChar1, (char)nChar2);
            m_hTn3270.TurnOnMdt(m_nCursorAddress);
            m_nCursorAddress = m_hTn3270.ScreenInc(m_nCursorAddress);
            // If the next position starts a field whose attribute has both 0x30 bits set, the
            // cursor tabs past it.
            if (m_hTn3270.IsStartField(m_nCursorAddress)) {
                int curDisp = m_hTn3270.FieldAttributes(m_nCursorAddress);
                if ((curDisp & 0x30) == 0x30)
                    Tab();
            }
        }
    }

    void AddHost(int pos, char c, char disp) {
        // The changed range is widened only when the stored character actually differs.
        char C = m_hTn3270.GetHost(pos);
        if (c != C)
            SetHighestLowest(pos);
        AddHostA(pos, c, disp);
    }

    void AddHostA(int pos, char c, char disp) {
        // Writing over a field attribute removes that field. The changed range then covers the
        // whole screen.
        if (m_hTn3270.IsStartField(pos)) { // A start field display
            m_hTn3270.DeleteField(pos);
            m_nHighest = m_hTn3270.HighestScreen();
            m_nLowest = m_hTn3270.LowestScreen();
            SetHighestLowest(pos);
        }
        // A zero display attribute is stored as BLANK.
        if (disp == '\0')
            disp = BLANK;
        m_hTn3270.SetHost(pos, c, disp);
    }

    void Clear3270() {
        m_Disp.Clear(BLANK);
        m_nBufferAddress = m_hTn3270.SetBufferAddress(0, 0);
        m_nCursorAddress = m_hTn3270.SetBufferAddress(0, 0);
        m_nLowest = m_hTn3270.LowestScreen();
        m_nHighest = m_hTn3270.HighestScreen();
        if (m_WndTn3270 != null)
            m_WndTn3270.TN3270cls();
    }

    void EraseEndOfField() {
        EraseEndOfField(false);
    }

    /**
     * erase_all skips both the protection check and the MDT.
     */
    void EraseEndOfField(boolean erase_all) {
        if (!erase_all) {
            if (m_hTn3270.IsProtected(m_nCursorAddress)) {
                RingBell("Protected Field");
                return;
            }
            m_hTn3270.TurnOnMdt(m_nCursorAddress);
        }
        int pos = m_nCursorAddress;
        if (m_hTn3270.FormattedScreen()) {
            // The erase runs from the cursor to the next field start, wrapping around the screen.
            // It stops back at the cursor if no other field starts.
            do {
                AddHost(pos, '\0', BLANK);
                pos = m_hTn3270.ScreenInc(pos);
            } while (pos != m_nCursorAddress && !m_hTn3270.IsStartField(pos));
        }
        else do {
                 AddHost(pos, '\0', BLANK);
                 pos = m_hTn3270.ScreenInc(pos); }
        while (pos != m_hTn3270.HighestScreen());
    }

}
