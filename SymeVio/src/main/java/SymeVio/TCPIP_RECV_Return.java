/*
 * Pairs a received character buffer with a separate length field.
 */
package SymeVio;

class TCPIP_RECV_Return
{
  char cArray [];
  int  nLength;

  TCPIP_RECV_Return()
  {
  }

  TCPIP_RECV_Return (int Length)
  {
   cArray = new char [Length];
  }
}
