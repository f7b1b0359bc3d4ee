package SymeVio;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Socket helpers for TCP/IP and TN3270 telnet connections.
 * 
 */
public class Specials {


    /**
     * Get a socket for TCP/IP communication. 
     * 
     * @param Ch handle to current instance of ComHdTcpIp
     * @param IAdress inet address to connect to
     * @param szHost host to connect to
     * @param nPort Port to be used
     * @return instance of {@link Socket}
     * @throws IOException if the socket could not be created
     */
    public static Socket CreateSslSocketTcpIp(ComHdTcpIp Ch, InetAddress IAdress, String szHost, int nPort)	throws IOException {
  	  	
    	try {

    		// Use a SSLSocketFactory with the platform's default trust managers
		    SSLContext sslContext = SSLContext.getInstance("SSL");
		    sslContext.init(null, null, new java.security.SecureRandom());
		    SSLSocketFactory sf = sslContext.getSocketFactory();
			if(Ch.m_bTrace) {
				Ch.WriteTraceln("CreateSslSocket --> SSLSocketFactory: " + ((sf != null) ? sf.toString() : "null"));
				Ch.WriteTraceln("CreateSslSocket --> InetAdress: " + ((IAdress != null) ? IAdress.toString() : "null"));
				Ch.WriteTraceln("CreateSslSocket --> Host:       " + szHost);
				Ch.WriteTraceln("CreateSslSocket --> Port:       " + nPort);
			}

			// Create socket
			if(IAdress != null)
				Ch.m_Socket = (SSLSocket)sf.createSocket(IAdress, nPort);
			else if(szHost != null)
				Ch.m_Socket = (SSLSocket)sf.createSocket(szHost, nPort);
			// The certificate must be issued for the host name (or the address) connected to
			SSLParameters Params = ((SSLSocket)Ch.m_Socket).getSSLParameters();
			Params.setEndpointIdentificationAlgorithm("HTTPS");
			((SSLSocket)Ch.m_Socket).setSSLParameters(Params);

			// Start handshake
			if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> socket created, starting handshake\n");
	 		String [] Cs = sf.getDefaultCipherSuites();
			((SSLSocket)Ch.m_Socket).setEnabledCipherSuites(Cs);
			((SSLSocket)Ch.m_Socket).startHandshake();
			if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> handshake finished successfully\n");

    	} catch(GeneralSecurityException e) {
    		if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> GeneralSecurityException: " + e.toString());
			throw new IOException( e.getMessage() );
    	} catch(Exception e) {
			if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> Exception: " + e.toString() + "\n");
			// A socket whose handshake failed is closed and not kept, so the caller sees no socket
			if(Ch.m_Socket != null) {
				try { Ch.m_Socket.close(); } catch(IOException e1) {}
				Ch.m_Socket = null;
			}
			throw new IOException( e.getMessage() );
    	}
		
		return Ch.m_Socket;
		
    } // End of method CreateSslSocketTcpIp
    
    
    
    /**
     * Get a socket for telnet communication. 
     * 
     * @param Ch handle to current instance of ComHdTelnet
     * @param IAdress inet address to connect to
     * @param szHost host to connect to
     * @param nPort Port to be used
     * @return instance of {@link Socket}
     * @throws IOException if the socket could not be created
     */
    public static Socket CreateSslSocketTelnet(ComHdTelnet Ch, InetAddress IAdress, String szHost, int nPort) throws IOException {

    	try {

    		// Use a SSLSocketFactory with the platform's default trust managers
    		javax.net.ssl.KeyManager[] km = null;
   			javax.net.ssl.TrustManager[] tm = null;
		    javax.net.ssl.SSLContext sslContext = javax.net.ssl.SSLContext.getInstance("SSL");
		    sslContext.init(km, tm, new java.security.SecureRandom());

			javax.net.ssl.SSLSocketFactory sf = sslContext.getSocketFactory();
			if(Ch.m_bTrace) {
				Ch.WriteTraceln("CreateSslSocket --> SSLSocketFactory: " + ((sf != null) ? sf.toString() : "null"));
				Ch.WriteTraceln("CreateSslSocket --> InetAdress: " + ((IAdress != null) ? IAdress.toString() : "null"));
				Ch.WriteTraceln("CreateSslSocket --> Host:       " + szHost);
				Ch.WriteTraceln("CreateSslSocket --> Port:       " + nPort);
			}

			// Create socket
			if(IAdress != null)
				Ch.m_Socket = (javax.net.ssl.SSLSocket)sf.createSocket(IAdress, nPort);
			else if(szHost != null)
				Ch.m_Socket = (javax.net.ssl.SSLSocket)sf.createSocket(szHost, nPort);
			// The certificate must be issued for the host name (or the address) connected to
			javax.net.ssl.SSLParameters Params = ((javax.net.ssl.SSLSocket)Ch.m_Socket).getSSLParameters();
			Params.setEndpointIdentificationAlgorithm("HTTPS");
			((javax.net.ssl.SSLSocket)Ch.m_Socket).setSSLParameters(Params);

			// Start handshake
			if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> socket created, starting handshake\n");
	 		String [] Cs = sf.getDefaultCipherSuites();
			((javax.net.ssl.SSLSocket)Ch.m_Socket).setEnabledCipherSuites(Cs);
			((javax.net.ssl.SSLSocket)Ch.m_Socket).startHandshake();
			
			if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> handshake finished successfully\n");

    	} catch(GeneralSecurityException e) {
    		if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> GeneralSecurityException: " + e.toString());
			throw new IOException( e.getMessage() );
    	} catch(Exception e) {
			if(Ch.m_bTrace) Ch.WriteTraceln("CreateSslSocket --> Exception: " + e.toString() + "\n");
			// A socket whose handshake failed is closed and not kept, so the caller sees no socket
			if(Ch.m_Socket != null) {
				try { Ch.m_Socket.close(); } catch(IOException e1) {}
				Ch.m_Socket = null;
			}
			throw new IOException( e.getMessage() );
    	}
		
		return Ch.m_Socket;
		
    } // End of method CreateSslSocketTelnet
    
    
    /**
     * Startup TCP/IP
     *
     * Opens the TCP/IP connection to the host.
     *
     * This method follows these steps:
     * <li>Enable network privileges, if a privilege manager is present</li>
     * <li>Determine host adress</li>
     * <li>Connect to host (plain socket with retries, or SSL socket)</li>
     * <li>Set socket options and get the streams</li>
     * <li>Return</li>
     * <br></br>
     * @param Ch  object of type {@link ComHdTcpIp}
     * @param Host host IP
     * @param hport port for connection
     *  
     */
    public static void LINK_INIT_TCPIP(ComHdTcpIp Ch, char[] Host, int hport) {
	

   	    InetAddress IAddress = null; // Address of server, only set for host names

	    // Cut the host name at its terminating zero
	    String szHost = new String(Host);
	    int nIndex = szHost.indexOf(0);
	    if (nIndex > 0) szHost = szHost.substring(0, nIndex);
	    
	    //
	    // Enable network privileges with the Netscape / MSIE privilege manager, if present.
	    //
	    if ( Ch.m_IniChecker.m_NetscapePrivilegeManagerClass != null ) {
		    try {
			    netscape.security.PrivilegeManager.enablePrivilege( "UniversalConnect");
		    } catch (Exception Ex) {
			    System.out.println("ComHdTelnet::TCPIP_INIT -> Exception while enabling privilege: " + Ex.toString() );
			    return ;
		    }
	    } else if ( Ch.m_IniChecker.m_MSIEPrivilegeManagerClass != null ) {
		    try {
			    com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.NETIO);
		    } catch ( Exception Ex ) {
			    System.out.println("ComHdTelnet::TCPIP_INIT -> Exception while enabling privilege: " + Ex.toString() );
			    Ex.printStackTrace();
			    return ;
		    }
	    }
	    //
	    // A host given as IP number (0x01 followed by four bytes) is turned
	    // into a dotted string; a host name is resolved to an InetAddress.
	    //
	    if(Host[0] == 0x01) {
		    szHost = (new StringBuilder()).append((int)Host[1]).append(".").toString();
		    szHost = (new StringBuilder()).append(szHost).append((int)Host[2]).append(".").toString();
		    szHost = (new StringBuilder()).append(szHost).append((int)Host[3]).append(".").toString();
		    szHost = (new StringBuilder()).append(szHost).append((int)Host[4]).toString();
	    } else {
		    try {
			    IAddress = InetAddress.getByName(szHost);
    	    } catch(UnknownHostException e) {
    		    if(Ch.m_bTrace) Ch.WriteTraceln("LINK_INIT_TCPIP: Host name '" + szHost + "' is unresolvable");
    		    if(Ch.m_bQuiet) Ch.WriteQuietTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> Host name '" + szHost + "' is unresolvable");
     		    // Set return code
      		    Ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = (Errors.TCP_HOST + 11001) - 10000;
      		    return;
           }
	   }

       if(Ch.m_bTrace) {
		   if(!(Host[0]==0x01)) {
			   Ch.WriteTraceln("Host address is " + IAddress.getHostName() + " (" + szHost + ")");
		   } else {
			   Ch.WriteTraceln("Host address is " + szHost);
		   }
		   Ch.WriteTraceln("Using host port " + hport);
       }


	   try {
	    
           if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> creating socket and streams");

		   CNF5 Cnf = Ch.m_Config.GetConfig();

		   // Create socket
		   if(!Cnf.bUseSsl) {

			   int nMaxTry = Ch.m_IniChecker.GetReconnections();
			   long lWaitMs = Ch.m_IniChecker.GetWaitForReconnect() * 1000L;
			   
			   if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> Maximum tries for reconnection: " + Integer.toString(nMaxTry) + ".");

			   if(nMaxTry == 0) nMaxTry = 1;

			   for(int i=1; i<=nMaxTry; i++) {
				   try {
					   
						if(!(Host[0]==0x01))
							Ch.m_Socket = new Socket( IAddress /* as InetAddress */,hport);
		    	        else
		    	        	Ch.m_Socket = new Socket(szHost /* as String */,hport);
						break;
		    	        
				   } catch (IOException e) {
				       	if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> Exception: " + e.toString());
						if ( i == nMaxTry ) {

							if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT_TCPIP -->   Tried " + Integer.toString(nMaxTry) + " times to reach host. Giving up.");
							throw e;
		
						} else {
							
							if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT -->   Trying again in " + Long.toString(lWaitMs) + " ms.");
							try {
								Thread.currentThread();
								Thread.sleep(lWaitMs);
							} catch (java.lang.InterruptedException InterruptedException) {}
							
						}
	    		   }
	    	   }

		   } else {
			   
			   if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> SSL is wanted, creating SSLSocket");
				   
			  	Class ComHdTcpIPClass = Ch.getClass();

			  	if(ComHdTcpIPClass != null) {

			    	Method CreateSslSocketMethod = null;

				  	Method[]  ms = ComHdTcpIPClass.getMethods();
				  	for(int i = 0; i < ms.length; i++) {
					  	if(ms[i].getName().equals("CreateSslSocket")) {
						  	CreateSslSocketMethod = ms[i];
						  	break;
					  		} 
			    	} // End for all methods

				  	try {

					  	if(CreateSslSocketMethod != null) {
						  	// Now that we found the proper method, call it!
						  	if(!(Host[0]==0x01))
							  Ch.m_Socket = (Socket)CreateSslSocketMethod.invoke(Ch,new Object[] { IAddress, null, new Integer(hport)});
						  	else
						  		Ch.m_Socket = (Socket)CreateSslSocketMethod.invoke(Ch,new Object[] { null, szHost, new Integer(hport)});
		
	    					} // End if we found the correct method
					} catch( IllegalAccessException e ) {
				} catch( InvocationTargetException e ) {
					// The helper's own error is handled by the catches below, as a plain socket's is
					throw (e.getTargetException() instanceof Exception) ? (Exception)e.getTargetException() : e;
				} catch( Exception e ) {
				} // End try - catch

			} // End if Class is not null

		}

	    if ( Ch.m_Socket == null ) {
	    		if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> Socket not created."); 
	            Ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = (Errors.TCP_HOST + 11001) - 10000;
	            return;
	    }
	    	    	
	    Ch.m_Socket.setSoTimeout(10);
	    Ch.m_Socket.setTcpNoDelay(true);
	    Ch.m_SocketIn   = Ch.m_Socket.getInputStream();
	    Ch.m_SocketOut  = Ch.m_Socket.getOutputStream();
	    if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> finished");	    
	   } catch (NoRouteToHostException e) {
		   if(Ch.m_bTrace) Ch.WriteTraceln("Socket() error: " + e.toString());
		   if(Ch.m_bQuiet) Ch.WriteQuietTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> Socket() error: " + e.toString());
		   Ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = (Errors.TCP_CONN + 10051) - 10000;
	   } catch (IOException e) {
		   if(Ch.m_bTrace) Ch.WriteTraceln("Socket() error: " + e.toString());
		   if(Ch.m_bQuiet) Ch.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Socket() error: " + e.toString());
		   Ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = (Errors.TCP_CONN + 10051) - 10000;
	   } catch (Exception e) {
		   if(Ch.m_bTrace) Ch.WriteTraceln("Socket() error: " + e.toString());
		   if(Ch.m_bQuiet) Ch.WriteQuietTraceln("ComHdTcpIp::LINK_INIT_TCPIP --> Socket() error: " + e.toString());
		   Ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = (Errors.TCP_HOST + 11001) - 10000;
	   } // End try, catch
		   
		   
	} // End of method LINK_INIT_TCPIP



   /**
    * Open TN3270 communication link
    *
    * Opens a TN3270 communication link. The method follows these steps:
    * <li>Enable network privileges, if a privilege manager is present</li>
    * <li>Determine host adress</li>
    * <li>Display host, port and lu</li>
    * <li>Get a plain or SSL socket connected to the host</li>
    * <li>Set socket options and get the streams</li>
    * <li>Mark the link as connected</li>
    *<br></br>
    * @param Ch handle of the current instance of {@link ComHdTelnet}
    * @param tn3270 see {@link TN3270} 
    * @return adapted see {@link TN3270} parameter
    *
    */
   public static TN3270 TCPIP_INIT_TELNET(ComHdTelnet Ch, TN3270 tn3270) {
	
	   char[] Host = Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host;
	   InetAddress IAddress = null; // Address of host

	   String szHost;
	   //
	   // Enable network privileges with the Netscape / MSIE privilege manager, if present.
	   //
	   if ( Ch.m_IniChecker.m_NetscapePrivilegeManagerClass != null ) {
		try {
			netscape.security.PrivilegeManager.enablePrivilege( "UniversalConnect");
		} catch ( Exception Ex ) {
			System.out.println("ComHdTelnet::TCPIP_INIT -> Exception while enabling privilege: " + Ex.toString() );
			return tn3270;
		}
	   } else if ( Ch.m_IniChecker.m_MSIEPrivilegeManagerClass != null ) {
		try {
			com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.NETIO);
		} catch ( Exception Ex ) {
			System.out.println("ComHdTelnet::TCPIP_INIT -> Exception while enabling privilege: " + Ex.toString() );
			Ex.printStackTrace();
			return tn3270;
		}
	   }
	   //
	   // A host given as IP number (0x01 followed by four bytes) is turned
	   // into a dotted string; a host name is resolved to an InetAddress.
	   //
	   if(Host[0] == 0x01) {
		szHost = (new StringBuilder()).append((int)Host[1]).append(".").toString();
		szHost = (new StringBuilder()).append(szHost).append((int)Host[2]).append(".").toString();
		szHost = (new StringBuilder()).append(szHost).append((int)Host[3]).append(".").toString();
		szHost = (new StringBuilder()).append(szHost).append((int)Host[4]).toString();
	   } else {
		
		szHost = new String(Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host,0,ExtString.GetLength(Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host));
		
    		try {
        	    	IAddress = InetAddress.getByName(szHost);
    	    } catch(UnknownHostException e) {
      		    if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTelnet::TCPIP_INIT_TELNET --> Host name '" + szHost + "' is unresolvable");
    		   if(Ch.m_bQuiet) Ch.WriteQuietTraceln("ComHdTelnet::TCPIP_INIT_TELNET --> Host name '" + szHost + "' is unresolvable");
      		    if(Ch.m_WndTn3270 != null) Ch.m_WndTn3270.TN3270print("Host name '" + szHost + "' is unresolvable" + "\n", true);
     		    // Set return code
      		    tn3270.tcp_rc = (Errors.TCP_HOST + 11001) - 10000;
      		    return tn3270;
           }
	   }

	   if(Ch.m_WndTn3270 != null) {
		   if(!(Host[0]==0x01)) Ch.m_WndTn3270.TN3270print("Host address is " + IAddress.toString() + "\n",true);
	        	else Ch.m_WndTn3270.TN3270print("Host address is " + szHost +"\n",true);

		   Ch.m_WndTn3270.TN3270print("Using host port " + Integer.toString(Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port) + "\n",true);

		   // The lu name is not necessarily terminated
		   String szLu = new String(Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_luname);
		   szLu = szLu.substring(0,ExtString.GetLength(szLu));

		   Ch.m_WndTn3270.TN3270print("Using host lu " + szLu + "\n",true);
		   Ch.m_WndTn3270.TN3270print("Get a socket..." + "\n",true);
	   }

	   try {
	    		if(!Ch.m_Cnf.bUseSsl) {

	    			if(!(Host[0]==0x01))
	    				Ch.m_Socket = new Socket( IAddress /* as InetAddress */,Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port);
		    	   	else
		    	    		Ch.m_Socket = new Socket(szHost /* as String */,Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port);

	    		} else {
	    		
				if(Ch.m_WndTn3270 != null ) Ch.m_WndTn3270.TN3270print("SSL is wanted, creating SSLSocket..." + "\n",true);
				if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTelnet::TCPIP_INIT --> SSL is wanted, creating SSLSocket");

				Class ComHdTelnetClass = Ch.getClass();

				if(ComHdTelnetClass != null) {

					Method CreateSslSocketMethod = null;

					Method[]  ms = ComHdTelnetClass.getMethods();
					for(int i = 0; i < ms.length; i++) {
						if(ms[i].getName().equals("CreateSslSocket")) {
							CreateSslSocketMethod = ms[i];
							break;
						} 
					} // End for all methods

					try {

						if(CreateSslSocketMethod != null) {

							// Now that we found the proper method, call it!
							if(!(Host[0]==0x01))
								Ch.m_Socket = (Socket)CreateSslSocketMethod.invoke(Ch,new Object[] { IAddress, null, new Integer(Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)});
							else
								Ch.m_Socket = (Socket)CreateSslSocketMethod.invoke(Ch,new Object[] { null, szHost, new Integer(Ch.m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)});

						} else {
							if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTelnet::TCPIP_INIT_TELNET --> Method 'CreateSslSocket' not found.");
						}
					} catch( IllegalAccessException e ) { 
					} catch( InvocationTargetException e ) {
						// The helper's own error is handled by the catches below, as a plain socket's is
						throw (e.getTargetException() instanceof Exception) ? (Exception)e.getTargetException() : e;
					} catch( Exception e ) {
					} // End try - catch

				} // End if Class is not null

	   	}

	   	if ( Ch.m_Socket == null ) {
	   		if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTelnet::TCPIP_INIT --> Socket not created."); 
            tn3270.tcp_socket = null;
            tn3270.tcp_rc = (Errors.TCP_SOCK + 10038) - 10000;
            return tn3270;
       	}

	   	Ch.m_Socket.setSoTimeout(10);
	   	Ch.m_Socket.setTcpNoDelay(true);
	   	tn3270.tcp_socket = Ch.m_Socket;
	   	Ch.m_SocketIn   = Ch.m_Socket.getInputStream();
	   	Ch.m_SocketOut  = Ch.m_Socket.getOutputStream();
	   	
	   } catch ( IOException e ) {
	   		if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTelnet::TCPIP_INIT_TELNET --> Socket() error: " + e.toString());
	   		if(Ch.m_bQuiet) Ch.WriteQuietTraceln("CommunicationHandlerTN3270::TCPIP_INIT_TELNET --> Socket() error: " + e.toString());
	   		tn3270.tcp_socket = null;
	   		tn3270.tcp_rc = (Errors.TCP_SOCK + 10038) - 10000;
	   		return tn3270;
	   } catch ( Exception e ) {
	   		if(Ch.m_bTrace) Ch.WriteTraceln("ComHdTelnet::TCPIP_INIT_TELNET --> Exception: " + e.toString());
	   		if(Ch.m_bQuiet) Ch.WriteQuietTraceln("ComHdTelnet::TCPIP_INIT_TELNET --> Exception: " + e.toString());
	   		tn3270.tcp_socket = null;
	   		tn3270.tcp_rc = (Errors.TCP_SOCK + 10038) - 10000;
	   		return tn3270;
	   } // End try, catch

	   tn3270.tcp_socket_connected = 0x01;

       Ch.m_nLastWasTerminated = 1;
	   Ch.TraceOut(null,0,"Started");

	   return tn3270;

   } // End of method TCPIP_INIT_TELNET


	public static void Shutdown(Socket socket) throws IOException {
		
		try {
			socket.shutdownInput();
			socket.shutdownOutput();
		} catch(Exception e){
			// Shutdown failures are ignored
		}
		
	} // End of method Shutdown

} // End of class Specials
