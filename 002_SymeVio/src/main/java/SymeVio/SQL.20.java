package SymeVio;

import java.sql.SQLException;

class SQL {
    // Components of the project
    Connection m_Connection;
    CHManager m_CHManager;
    IniChecker m_IniChecker;

    boolean m_bTrace = false;

    boolean SqlHeadersToHostFormat(char[] cData, boolean bAnsi) {
        // Checkings
        DSH DshTemp = new DSH();
        RSH RshTemp = new RSH();
        FDH FdhTemp = new FDH();
        VRH VrhTemp = new VRH();
        int nLength = 0;

        if (cData == null)
            return false;

        DSH Dsh = new DSH(cData, 0);

        do {
            DshTemp.nSize = Dsh.nSize;
            DshTemp.nOffsetNext = Dsh.nOffsetNext;
            DshTemp.nNumberRSH = Dsh.nNumberRSH;
            DshTemp.nOffsetFirstRSH = Dsh.nOffsetFirstRSH;
            System.arraycopy(Dsh.szEyeCatcher, 0, DshTemp.szEyeCatcher, 0, Dsh.szEyeCatcher.length);

            Dsh.nSize = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nSize);
            Dsh.nOffsetNext = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nOffsetNext);
            Dsh.nNumberRSH = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nNumberRSH);
            Dsh.nOffsetFirstRSH = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nOffsetFirstRSH);
            Dsh.nVersion = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nVersion);

            // Convert the eyecatcher and write the header back
            Dsh.szEyeCatcher = m_CHManager.ASCII_EBCDIC(Dsh.szEyeCatcher, 0, Dsh.szEyeCatcher.length, (short) Utilities.CONV_OEM);
            Dsh.ConvertToCharArray(cData, Dsh.nOwnOffset);

            // Check eyecatcher
            if (DshTemp.szEyeCatcher[0] != 'D' || DshTemp.szEyeCatcher[1] != 'S' || DshTemp.szEyeCatcher[2] != 'H') {
                return false;
            }

            if (!(DshTemp.nNumberRSH == 0 || DshTemp.nOffsetFirstRSH == 0)) {
                RSH Rsh = new RSH(cData, DshTemp.nOffsetFirstRSH + Dsh.nOwnOffset, DshTemp.nVersion);
                for (long lRSH = 0L; lRSH < DshTemp.nNumberRSH; lRSH++) {
                    RshTemp.nSize = Rsh.nSize;
                    RshTemp.nNumberFDH = Rsh.nNumberFDH;
                    RshTemp.nNumberVRH = Rsh.nNumberVRH;
                    RshTemp.nOffsetFirstFDH = Rsh.nOffsetFirstFDH;
                    RshTemp.nOffsetFirstVRH = Rsh.nOffsetFirstVRH;
                    RshTemp.nOffsetNext = Rsh.nOffsetNext;

                    Rsh.nSize = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nSize);
                    Rsh.nNumberFDH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nNumberFDH);
                    Rsh.nNumberVRH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nNumberVRH);
                    Rsh.nOffsetFirstFDH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nOffsetFirstFDH);
                    Rsh.nOffsetFirstVRH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nOffsetFirstVRH);
                    Rsh.nOffsetNext = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nOffsetNext);

                    Rsh.ConvertToCharArray(cData, Rsh.nOwnOffset);
                    if (!(RshTemp.nNumberFDH == 0 || RshTemp.nOffsetFirstFDH == 0)) {
                        FDH Fdh = new FDH(cData, Rsh.nOwnOffset + RshTemp.nOffsetFirstFDH);
                        for (long lFDH = 0L; lFDH < RshTemp.nNumberFDH; lFDH++) {
                            FdhTemp.nSize = Fdh.nSize;
                            FdhTemp.byteFieldNameLength = Fdh.byteFieldNameLength;
                            FdhTemp.nOffsetNext = Fdh.nOffsetNext;
                            FdhTemp.sSqlDataType = Fdh.sSqlDataType;
                            FdhTemp.nSqlFieldLength = Fdh.nSqlFieldLength;

                            Fdh.nSize = 0x0000ffff & m_CHManager.Halfword2Short((short) Fdh.nSize);
                            Fdh.nSqlFieldLength = 0x0000ffff & m_CHManager.Halfword2Short((short) Fdh.nSqlFieldLength);
                            Fdh.nOffsetNext = 0x0000ffff & m_CHManager.Halfword2Short((short) Fdh.nOffsetNext);
                            Fdh.sSqlDataType = m_CHManager.Halfword2Short(Fdh.sSqlDataType);

                            // Convert szFieldName to OEM
                            Fdh.szFieldName = m_CHManager.ASCII_EBCDIC(Fdh.szFieldName, 0, Fdh.byteFieldNameLength, (short) Utilities.CONV_OEM);
                            Fdh.ConvertToCharArray(cData, Fdh.nOwnOffset);

                            if (lFDH < RshTemp.nNumberFDH - 1)
                                Fdh = new FDH(cData, Fdh.nOwnOffset + FdhTemp.nOffsetNext);
                        }
                    }

                    if (!(RshTemp.nNumberVRH == 0 || RshTemp.nOffsetFirstVRH == 0)) {
                        VRH Vrh = new VRH(cData, Rsh.nOwnOffset + RshTemp.nOffsetFirstVRH);
                        for (long lVRH = 0L; lVRH < RshTemp.nNumberVRH; lVRH++) {
                            VrhTemp.byteDataLength = Vrh.byteDataLength;
                            VrhTemp.byteFlags = Vrh.byteFlags;
                            VrhTemp.nDataLength = Vrh.nDataLength;
                            VrhTemp.sDataLength = Vrh.sDataLength;

                            Vrh.sDataLength = m_CHManager.Halfword2Short((short) Vrh.sDataLength);
                            Vrh.nDataLength = m_CHManager.Fullword2Int(Vrh.nDataLength);

                            // The low two flag bits select the width of the length prefix
                            if ((VrhTemp.byteFlags & 0x00000003) == 0)
                                nLength = 2 + VrhTemp.byteDataLength;
                            else if ((VrhTemp.byteFlags & 0x00000003) == 1)
                                nLength = 3 + VrhTemp.sDataLength;
                            else if ((VrhTemp.byteFlags & 0x00000003) == 3)
                                nLength = 5 + VrhTemp.nDataLength;

                            Vrh.ConvertToCharArray(cData, Vrh.nOwnOffset);

                            if (lVRH < RshTemp.nNumberVRH - 1) {
                                Vrh = new VRH(cData, Rsh.nOwnOffset + nLength);
                            }
                        }
                    }
                    if (lRSH < DshTemp.nNumberRSH - 1) {
                        Rsh = new RSH(cData, Rsh.nOwnOffset + RshTemp.nOffsetNext, DshTemp.nVersion);
                    }
                }
            }

            if (DshTemp.nOffsetNext != 0) {
                Dsh = new DSH(cData, Dsh.nOwnOffset + DshTemp.nOffsetNext);
            } else {
                Dsh = null;
            }
        } while (Dsh != null);

        return true;
    }

    private void GetAllRowsAndPosOnFirst(Statement statement, ResultSet RS) throws SQLException {
        RS.afterLastInternal();
        RS.beforeFirstInternal();
    }

    boolean CanUseUtf8(STMT Stmt) {
        boolean bUtf8Possible = m_CHManager.Utf8Possible();
        boolean bIsDb2 = Stmt.stm_connection.dbc_Type != '\u0007';
        boolean bUseMbcs = m_CHManager.m_IniChecker.GetUseMbcs();

        if (!bUseMbcs)
            bUtf8Possible = false;

        if (m_Connection.m_lHostVersion >= 8000L && bUtf8Possible) {
            return true;
        } else
            return false;
    }

    boolean CanUseXr(STMT Stmt) {
        boolean bXrPossible = true;
        boolean bIsDb2 = Stmt.stm_connection.dbc_Type != '\u0007';
        boolean bXr = m_CHManager.m_IniChecker.GetXr();

        if (!bXr)
            bXrPossible = false;

        if (m_Connection.m_lHostVersion >= 8000L && bXrPossible) {
            return true;
        } else
            return false;
    }

    boolean NoStpCompatWanted(STMT Stmt) // true -> NoStpCompatRequested
    {
        boolean bNoStpCompat = true;

        if (Stmt.stm_bIsStoredProcedure == true && m_Connection.m_lHostVersion > 6000L) {
            bNoStpCompat = m_IniChecker.GetNoStpCompat();
        }

        if (m_bTrace) {
            WriteTraceln("SQL::NoStpCompatWanted returns " + bNoStpCompat);
        }

        return bNoStpCompat;
    }

    void WriteTrace(String szTrace) {
        if (m_Connection != null) {
            m_Connection.WriteTrace(szTrace);
        }
    }

    void WriteTraceln(String szTrace) {
        if (m_Connection != null)
            m_Connection.WriteTraceln(szTrace);
    }
}
