package SymeVio;

/**
 ** Port of: TTY_Status.h
 **
 ** This define the local and remote status
 **/

class Status
{
  /**
   * DETACH and ATTACH are connection states; the values 2 to 6 and NOT_LD follow in the same
   * numbering.
   */
  static final int DETACH = 0;   // no Connection        --> TCPIP: INVALID_SOCKET
  static final int ATTACH = 1;   // pseudo Connection    --> TCPIP: sequential port assignment
                                 // real Connection      --> TCPIP: VALID_SOCKET
  static final int VM_CMS = 2;
  static final int CICSV  = 3;
  static final int CICSM  = 4;
  static final int UNIX   = 5;
  static final int HWIN   = 6;

  static final int NOT_LD = 99;  // not logged on

  // header byte flags for (Logical) Connection

  static final int CICS = 0; // do Connection
  static final int VTAM = 1; // TN3270 Connection

}
