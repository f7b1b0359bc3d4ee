package SymeVio;

public class ComHdTelnet extends ComHd {

  int m_nTotReceiveLen;

  long m_lLenLZW;
  char m_cBufLZW[];

  int m_nLZWCount = 0;
  int m_nDatCount = 0;

  DFT_S1 m_Dfs = new DFT_S1 ();
  DFT_R1 m_Dfr = new DFT_R1 ();

  int m_nSwtLen;
  boolean m_bSwtFlag;
  boolean m_bLocalCRC;
  boolean m_bLocalLZW;
  int m_nSrqCtr;
  char m_cOTmp[] = new char[8000];

  /*
   *  Routine ComHdTelnet::WaitRQ
   */
  void WaitRQ ()
    {
      PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
      if (m_TcaCtrl.tca_ctr_rq_status != '\u000b')
      {
        if (m_bTrace) WriteTraceln("Request wait rejected, no pending request");

        Prb.bml_comm_rc = Errors.NO_SRQ_PEND;
        return;
      }
      m_TcaCtrl.tca_ctr_max_time = (short) CalcTimeout(Prb.bml_timeout);
      /*
       * The following block clears pending AE's
       */
      m_nSrqCtr = 0;
      if (m_TcaCtrl.tca_ctr_syssf_rqid != '\0')
      {
        DEV_GCCW ();
        if (Prb.bml_comm_rc != 0)
        {
          m_TcaCtrl.tca_ctr_rq_status = '\n';
          return;
        }
      }
      if (m_TcaCtrl.tca_ctr_sysrf_rqid != '\0')
      {
        DEV_GCCR (1);
        if (Prb.bml_comm_rc != 0)
        {
          m_TcaCtrl.tca_ctr_rq_status = '\n';
          return;
        }
      }
      if (Prb.bml_comm_rc == Errors.HOST_TOUT)
      {
        m_TcaCtrl.tca_ctr_rq_status = '\f';
        return;
      }
      m_TcaCtrl.tca_ctr_rq_status = '\r';
    }

  /*
   *  Routine ComHdTelnet::ReceiveRQ
   */
  void ReceiveRQ ()
    {
      ReceiveRQ1 ();
if (m_cBufLZW != null) m_cBufLZW = null;

      Reset_host_inact_tickcount ();
    }

  /*
   *  Routine ComHdTelnet::ReceiveRQ1
   */
  void ReceiveRQ1 ()                // Wait for server request
    {
      PRB Prb = m_TcaCtrl.tca_ctr_prb.prb; // Address of the PRB

      if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> startet");

      if ( m_TcaCtrl.tca_ctr_status != '\u0002')
      {
        if (m_bTrace) WriteTraceln("Server request rejected, status not allocated");

        Prb.bml_comm_rc = Errors.NOT_ALLOC_ERR;
        return;
      }
      if (m_TcaCtrl.tca_ctr_rq_status != '\r')
      {
        if (m_bTrace) WriteTraceln("Receive request rejected, no request to receive");

        Prb.bml_comm_rc = Errors.NO_SRQ_PEND;
        return;
      }

      int rppl, rpdl, rc;

      m_lLenLZW = 0;
      if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> Start receive request");

      rc = m_Dfr.dftr_retc; // Return code
      Prb.bml_server_rc = ChangeBytes (m_Dfr.dftr_serr); // Server mfch's return code
      rppl = nXCHG (m_Dfr.dftr_rppl); // Rep. Par. Len
      rpdl = nXCHG (m_Dfr.dftr_rpdl); // Rep. Dat. Len

      if (rc == 0x91)               // invalid CRC detected
      {
        if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> invalid CRC");

        Prb.bml_comm_rc = Errors.INV_CRC;
        return;
      }
      if (rc != 0)                  // Return code invalid
      {
        Prb.bml_comm_rc = Errors.ERR_MFCH + (rc << 16);

        Prb.bml_replied_par_len = 0;
        Prb.bml_replied_dat_len = 0;

        if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                + "invalid hrc: 0x" + TTYMakeErrorString(rc));

        return;
      }

      switch (m_TcaCtrl.tca_ctr_prb.prb.bml_command)
      {
        case 0x0f:
          if (Prb.bml_rep_par_len < rppl)
          {
            rppl = Prb.bml_rep_par_len;
          }
          if (Prb.bml_rep_dat_len < rpdl)
          {
            rpdl = Prb.bml_rep_dat_len;
          }
          break;
        case 0x08:
          if (Prb.bml_rep_par_len < rppl) // Parameter len invalid
          {
            if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                    + "Transmission error, parameter length invalid");
            Prb.bml_comm_rc = Errors.INV_HPLEN;
            return;
          }
          if (Prb.bml_rep_dat_len < rpdl) // Data len invalid
          {
            if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                    + "Transmission error, data length invalid");
            Prb.bml_comm_rc = Errors.INV_HDLEN;
            return;
          }
          break;
        default:;
      }
      Prb.bml_replied_par_len = rppl; // Replied par. len.
      Prb.bml_replied_dat_len = rpdl; // Replied dat. len.
      m_TcaCtrl.tca_ctr_lzw_len_recv = rppl + rpdl; // Expected size of
      // uncompressed
      // data
      m_nTotReceiveLen = rppl + rpdl;
      if (m_bTrace && m_nTotReceiveLen < 0)
        WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                 +"Negative m_nTotReceiveLen: " + m_nTotReceiveLen);

      // m_RepPar and m_RepDat are used as a buffer for receiving data. After
      // receiving m_RepPar is set to m_TcaCtrl.tca_ctr_prb.bml_rep_par and
      // m_RepDat is set to m_TcaCtrl.tca_ctr_prb.bml_rep_dat

      if (m_RepPar == null ||
          m_RepPar.length < Prb.bml_replied_par_len + Prb.bml_replied_dat_len)
      {
        m_RepPar = new char[Prb.bml_replied_par_len + Prb.bml_replied_dat_len];
      }
      Prb.bml_rep_par = m_RepPar;
      char cArray[] = m_RepPar;


      // Reset CRC and compression state before receiving
      m_lCRC = 0L;
      m_bLocalCRC = m_bCRC;
      m_bLocalLZW = m_bLZW;
      m_nLZWCount = 0;
      m_nDatCount = 0;


      while (m_nTotReceiveLen > 0)
      {
        int nCount = m_nTotReceiveLen;
        Bin_Snd_Return BSReturn = Bin_Rcv (cArray, m_Dfr.dftr_dat, nCount);
        cArray = BSReturn.cArray;
        nCount = BSReturn.dlen;
        if (Prb.bml_comm_rc != 0) return;
        m_nTotReceiveLen -= nCount;
        if (m_nTotReceiveLen == 0) break;
        m_nSrqCtr++;
        DEV_RSFA ();
        if (Prb.bml_comm_rc != 0) return;

        m_Dfs.dfts_buf = 0;
        m_Dfs.dfts_bl1 = 0x14;
        m_Dfs.dfts_hd1 = 0xc0;
        m_Dfs.dfts_header[0] = (char) 0xd0;
        m_Dfs.dfts_header[1] = 0;
        m_Dfs.dfts_header[2] = 9;
        m_Dfs.dfts_ml1 = 5;
        m_Dfs.dfts_ml1a = XCHG (5);

        DEV_SSFA ();
        if (Prb.bml_comm_rc != 0) return;
        DEV_GCCW ();
        if (Prb.bml_comm_rc != 0) return;
        DEV_GCCR (1);
        if (Prb.bml_comm_rc != 0) return;
      }


      if (m_bTrace)
      {
        if (m_lLenLZW != 0)
        {
          WriteTraceln(  "ComHdTelnet::ReceiveRQ1 --> "
                       + "Data to be received before decompression: "
                       +  Long.toString(m_lLenLZW) + " bytes");
        }
        else
        {
          WriteTraceln(  "ComHdTelnet::ReceiveRQ1 --> "
                       + "Data to be received before decompression: "
                       +  Long.toString(  Prb.bml_replied_par_len
                                        + Prb.bml_replied_dat_len)
                       + " bytes");
        }
      }


      if (m_RepDat == null || m_RepDat.length < Prb.bml_rep_dat_len)
        m_RepDat = new char [Prb.bml_rep_dat_len + 1]; // Allocate CHAR array
      System.arraycopy (m_RepPar, Prb.bml_replied_par_len,
                        m_RepDat, 0, Prb.bml_replied_dat_len);
      Prb.bml_rep_dat = m_RepDat;

      if (m_bCRC)               // CRC
      {
        // Data to receive
        long lCRC = m_lCRC;
        m_lCRC = 0xffffffffL;
        m_lCRC = crc32 (rppl, m_RepPar, m_lCrcTable, m_lCRC);
        m_lCRC = crc32 (rpdl, m_RepDat, m_lCrcTable, m_lCRC);
        m_lCRC = ~m_lCRC;
        if ((lCRC & 0xFFFFFFFFL) != (m_lCRC & 0xFFFFFFFFL)) // CRC error
        {
          if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> CRC error detected");

          Prb.bml_comm_rc = Errors.INV_CRC;
          m_TcaCtrl.tca_ctr_rq_status = '\n';
          return;
        }
      }

      if (m_bTrace)
      {
        if ( m_RepPar != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Par(EBCDIC):",
                        m_RepPar, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len);
        }

        if ( m_RepDat != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Dat(EBCDIC):",
                        m_RepDat, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len);
        }

      }

      if (Prb.bml_rep_par_transl == 0)
      {
        m_RepPar = EBCDIC_ASCII (m_RepPar, Prb.bml_replied_par_len);

        System.arraycopy (m_RepPar, 0,
                          m_TcaCtrl.tca_ctr_prb.prb.bml_rep_par, 0,
                          Prb.bml_replied_par_len);
      }
      if (Prb.bml_rep_dat_transl == 0)
      {
        m_RepDat = EBCDIC_ASCII (m_RepDat, Prb.bml_replied_dat_len);

        System.arraycopy (m_RepDat, 0,
                          m_TcaCtrl.tca_ctr_prb.prb.bml_rep_dat, 0,
                          Prb.bml_replied_dat_len);
      }
      if (m_bTrace)
      {
        if ( Prb.bml_rep_par_transl == 0 &&
             m_RepPar != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Par(ASCII):",
                        m_RepPar, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len);
        }

        if ( Prb.bml_rep_dat_transl == 0 &&
             m_RepDat != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Dat(ASCII):",
                        m_RepDat, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len);
        }
      }
      // Indicate that there's a reply
      m_TcaCtrl.tca_ctr_rq_status = '\n';

      if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> Data received --> finished");
    }

  /*
   *  Routine ComHdTelnet::Opt_Chk
   */
  void Opt_Chk ()
    {
      PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;

      switch (Prb.bml_req_par_transl)
      {
        case 0:
          m_ReqPar = ASCII_EBCDIC (m_ReqPar, Prb.bml_req_par_len);
          break;
        case 1:
          break;
        default:
          if (m_bTrace) WriteTraceln("ComHdTelnet::Opt_Chk --> "
                                   + "Invalid req. par. translate option");
          Prb.bml_comm_rc = Errors.INV_SOPT;
          return;
      }
      switch (Prb.bml_req_dat_transl)
      {
        case 0:
          m_ReqDat = ASCII_EBCDIC (m_ReqDat, Prb.bml_req_dat_len);
          break;
        case 1:
          break;
        default:
          if (m_bTrace) WriteTraceln("ComHdTelnet::Opt_Chk --> "
                                   + "Invalid req. dat. translate option");
          Prb.bml_comm_rc = Errors.INV_SOPT;
          return;
      }
      if (m_bCRC)
      {
        m_lCRC = 0xffffffffL;    // CRC 1
        m_lCRC = crc32 (Prb.bml_req_par_len, m_ReqPar, m_lCrcTable, m_lCRC);
        if (m_ReqDat == null || m_ReqDat.length < Prb.bml_req_dat_len)
          m_ReqDat = new char [Prb.bml_req_dat_len + 1];
        m_lCRC = crc32 (Prb.bml_req_dat_len, m_ReqDat, m_lCrcTable, m_lCRC);
        m_lCRC = ~m_lCRC;         // Real CRC byte(s)
      }
    }

  /*
   *  Routine ComHdTelnet::Bin_Snd
   */
  Bin_Snd_Return Bin_Snd (char cInArray[], char cOutArray[],
                          int nLength)
    {
      if (m_bTrace) WriteTraceln("ComHdTelnet::Bin_Snd --> startet");

      Bin_Snd_Return BSReturn = new Bin_Snd_Return ();

      int dat_bctr = 0;         // Data byte counter
      int fld_bctr = 0;         // Field byte coutner

      boolean bCompress     = false;
            // Determine if currently outputting field is repeating

      FLD cPtr = new FLD ();
            // current FLD

      int cPtrCount = 0, sPtrCount = 3;
            // cPtr = m_cOTmp [cPtrCount]
            // sPtr = m_cOTmp [sPtrCount]
      int nEndPos = m_TcaCtrl.tca_ctr_inbound - 48;
            // end of input buffer

      int nInArrayPos = 0;

      while ( (sPtrCount < nEndPos && dat_bctr < nLength) ||
              m_bLocalCRC || m_bLocalLZW)
      {
        if (m_bLocalCRC)
        {
          m_bLocalCRC = false;
          cPtr.fld_len = XCHG (4);
          cPtr.fld_typ = '\u0003';
          m_cOTmp = cPtr.toCharArray (m_cOTmp, cPtrCount);
          m_cOTmp[sPtrCount++] = (char) ((m_lCRC >> 24) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lCRC >> 16) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lCRC >> 8) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) (m_lCRC & 0xFF);
          cPtr.fld_len = XCHG (0);
          cPtr.fld_typ = 0;
          cPtrCount = sPtrCount;
          if (nLength != 0 || m_bLocalLZW) sPtrCount += 3;
          continue;
        }

        else if (m_bLocalLZW)
        {
          m_bLocalLZW = false;
          cPtr.fld_len = XCHG (5);
          cPtr.fld_typ = '\u0004';
          m_cOTmp = cPtr.toCharArray (m_cOTmp, cPtrCount);
          m_cOTmp[sPtrCount++] = (char) ((m_lLenLZW >> 24) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lLenLZW >> 16) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lLenLZW >> 8) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) (m_lLenLZW & 0xFF);
          m_cOTmp[sPtrCount] = '\u0001';
          sPtrCount++;
          cPtr.fld_len = XCHG (0);
          cPtr.fld_typ = 0;
          cPtrCount = sPtrCount;
          if (nLength != 0) sPtrCount += 3;
          continue;
        }


        if (m_lLenLZW > 0)
        {
          int nCount = Math.min (nEndPos - sPtrCount, nLength);
          System.arraycopy (cInArray, 0, m_cOTmp, sPtrCount, nCount);
          sPtrCount += nCount;
          dat_bctr += nCount;
          fld_bctr += nCount;
          continue;
        }


        m_cOTmp[sPtrCount] = cInArray[nInArrayPos++];
        dat_bctr++;
        fld_bctr++;
        if (bCompress)
        {
          if (m_cOTmp[sPtrCount] != m_cOTmp[sPtrCount - 1])
                        // end of repeating field
          {
            cPtr.fld_len = XCHG (fld_bctr - 1); // update length
            m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
            m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
            m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;
            bCompress = false;
            fld_bctr = 1;
            cPtr.fromCharArray (m_cOTmp, sPtrCount);
            cPtrCount = sPtrCount;
            m_cOTmp[sPtrCount + 3] = m_cOTmp[sPtrCount]; // copy last char
            sPtrCount += 4;
            cPtr.fld_typ = 0; // temporary clear type
          }
        }
        else if (fld_bctr >= 5)
        {                         // possible repeating field
          String sz1 = new String (m_cOTmp, sPtrCount - 4, 4);
          String sz2 = new String (m_cOTmp, sPtrCount - 3, 4);
          if (!sz1.equals (sz2))
          {
            sPtrCount++;        // not equal are these
          }
          else
          {
            if (fld_bctr == 5) sPtrCount -= 3;
            else
            {
              // terminate stating field
              cPtr.fld_len = XCHG (fld_bctr - 5); // update length
              m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
              m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
              m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;
              cPtrCount = sPtrCount - 4;
              sPtrCount = cPtrCount + 4;
            }
            cPtr.fld_typ = '\u0001';
            bCompress = true;
            fld_bctr = 5;
          }
        }
        else
        {
          sPtrCount++;
        }


        if (m_bSwtFlag && dat_bctr == m_nSwtLen)
        {
          m_bSwtFlag = false;
          // terminate state field
          cPtr.fld_len = XCHG (fld_bctr);
          m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
          m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
          m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;

          bCompress = false;
          fld_bctr = 0;
          cPtrCount = sPtrCount;
          cPtr.fld_typ = 0;   // temporary clear type
          sPtrCount += 3;
        }


      }
      // end of compression loop

      cPtr.fld_len = XCHG (fld_bctr); // update length
      m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
      m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
      m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;

      if (dat_bctr < nLength) nLength = dat_bctr;

      cOutArray = new char [sPtrCount];
      System.arraycopy (m_cOTmp, 0, cOutArray, 0, sPtrCount);
      BSReturn.cArray = cOutArray;
      BSReturn.dlen = nLength;
      BSReturn.slen = sPtrCount;

      if (m_bTrace)
      {
        WriteTraceln("ComHdTelnet::Bin_Snd --> finished ("
                   + Integer.toString(sPtrCount)
                   + " bytes)");
      }

      return (BSReturn);

    }

}
