/*
 * Holds one client configuration, split into a main part and a slot part, and converts each part
 * to and from a fixed-layout char buffer that carries one byte per char. GetFromVersion5CharArray
 * and GetFromSlotCharArray undo a keyed byte transform in place, then read fields at fixed offsets
 * with the little-endian getters. PutVersion5ToCharArray and PutSlotToCharArray write the same
 * offsets with the Put helpers, apply the forward transform and store the key at CNF_KEY_POSITION.
 * GetFromVersion4CharArray instead copies values from a CNF built from older data and fills the
 * rest with fixed values. trans_tables is kept alongside the two separate 256-entry translation
 * tables, and the slot writer takes its tables from it.
 */
package SymeVio;

public class CNF5
{

    /**
     * Each size below is the length in chars of one fixed field in the buffers. Readers and
     * writers advance nArrayPos by exactly these values, so changing one shifts every later field
     * of that layout, and data written with the old size would no longer read back.
     */
    final static int CNF_SIZE_CONFIG_NAME = 65; //max 64 + 1 for termination
    final static int CNF_SIZE_CONFIG_PASSWORD = 20;
    final static int CNF_SIZE_DEFAULT_USERID = 33; //max 32 + 1 for termination
    final static int CNF_SIZE_DEFAULT_PASSWORD = 33; //max 32 + 1 for termination
    final static int CNF_SIZE_DB2_SYSTABLES = 33; //max 32 + 1 for termination
    final static int CNF_SIZE_DB2_SYSCOLUMNS = 33; //max 32 + 1 for termination
    final static int CNF_SIZE_SQLDS_SYSCATALOG = 33;
    final static int CNF_SIZE_SQLDS_SYSCOLUMNS = 33;
    final static int CNF_SIZE_SQLDS_SYSTABLES = 33;
    final static int CNF_SIZE_COMHANDLER_NAME = 33;
    final static int CNF_SIZE_LU_NAME = 9; //max 8 + 1 for termination
    final static int CNF_SIZE_TCPIP_HOSTNAME = 65; //max 64 + 1 for termination
    final static int CNF_SIZE_START_TRANSACTION = 9; //max 8 + 1 for termination
    final static int CNF_SIZE_APPC_LOCAL_ALIAS = 10; //max 9 + 1 for termination
    final static int CNF_SIZE_APPC_REMOTE_ALIAS = 10; //max 9 + 1 for termination
    final static int CNF_SIZE_APPC_MODE = 10; //max 9 + 1 for termination
    final static int CNF_SIZE_MQM_OBJ_NAME = 50; //max 49 + 1 for termination
    final static int CNF_SIZE_LOGON_LOGOFF_BAT = 255; //max 254 + 1 for termination
    /**
     * The slot layout reserves 2000 chars for szAlp. When the field is empty, an 18-char default
     * string is written into its start.
     */
    final static int CNF_SIZE_ALP = 2000;
    /**
     * trans_tables is allocated at 1024 chars, but the shown code uses only the first 512. Entries
     * 0 to 255 mirror cEbcdic2Ascii and entries 256 to 511 mirror cAscii2Ebcdic.
     */
    final static int CNF_SIZE_TRANSLATION_TABLES = 1024;
    final static int CNF_SIZE_TRANSLATION_TABLE = 256;
    final static int CNF_MAX_MENU_ENTRIES = 50;
    /**
     * 50 entries of 3 chars each give 150. Each entry is a 2-char id followed by a 1-char enabled
     * value, matching the menu loops of the main layout.
     */
    final static int CNF_SIZE_MENU_ENTRIES = CNF_MAX_MENU_ENTRIES * 3;
    final static int CNF_MAX_SLOTS = 256;
    /**
     * 256 / 8 gives 32 slot config names. szSlotConfig holds them back to back at 65 chars each,
     * for 2080 chars in all.
     */
    final static int MAX_SLOT_CONFIGS = CNF_MAX_SLOTS / 8;
    final static int ALL_SLOTS = -1;
    /**
     * NO_SLOT is what lDefaultSlot gets from version 4 data and from the main defaults. It
     * round-trips through the 4-char int field as the bytes FE FF FF FF.
     */
    final static int NO_SLOT = -2;

    /**
     * The transform key is stored untransformed at offset 76. Both layouts start their data two
     * chars earlier, at 74, with the 2-char version. The key therefore lands inside the 257
     * reserved chars that follow the version, so it is never read as a field.
     */
    final static int CNF_KEY_POSITION = 76;

    /**
     * These bit flags are tested against the old fopt1 word in GetFromVersion4CharArray. The first
     * four are bits 0 to 3; the last three are bits 4, 5 and 6.
     */
    final static int OPTION_CRC = 0x1;
    final static int OPTION_LZW = 0x2;
    final static int OPTION_ID_UPPERCASE = 0x4;
    final static int OPTION_TRACE = 0x8;
    final static int OPTION_SHOW_LOGON_DIALOG = 0x01 << 4;
    final static int OPTION_USE_ADMIN_LOGON = 0x01 << 5;
    final static int OPTION_SHOW_CHANGE_PWD = 0x01 << 6;

    public long lChecksum;

    /**
     * The sz fields are fixed-size char arrays, one byte per char. GetCharArrayLength treats the
     * first zero char as the end of the text. The read methods replace these arrays with new ones
     * of exactly the field size.
     */
    public char szConfigName[];
    public short sMainConfigVersion;
    public short sSlotConfigVersion;
    public short sTimeOut;
    public long lTimeoutSimulateDataTransfer;
    public boolean bCRC;
    public boolean bLZW;
    public long lTimeoutCloseInactiveConnection;
    public char szDefaultUserId[];
    public char szDefaultPassword[];
    public boolean bShowLogonDialog;
    public boolean bHostPasswordChangeable;
    public boolean bUserPasswordUppercase;
    public boolean bUserPasswordWindows;
    public long lMaxUnusedStructuredTransferIOs;
    public char szDB2Systables[];
    public char szDB2Syscolumns[];
    public char szDB2Sysindexes[];
    public char szDB2Syskeys[];
    public char szSQLDSSyscatalog[];
    public char szSQLDSSyscolumns[];
    public char szSQLDSSysindexes[];
    public boolean bDisplayTableIndices;
    public boolean bStatisticsIncludesDirectoryAccess;
    public boolean bWriteStatistics;
    /**
     * The slot defaults set this to 'P'. For version 4 data it is the first char of link_parm_c.
     */
    public char cComHandler;
    public char szComHandlerName[];
    public char cSessionId;
    public short sDftInboundSize;
    public short sDftOutboundSize;
    public char szLuName[];
    public char szTcpIpHostName[];
    public int nTcpIpHostPort;
    public int nTelnetHostPort;
    public char szStartTransaction[];
    public char szAppcLocalAlias[];
    public char szAppcRemoteAlias[];
    public char szAppcMode[];
    public long lMQSeriesMaxMessageSizeInbound;
    public long lMQSeriesMaxMessageSizeOutbound;
    public char szMQSeriesLocalQueue[];
    public char szMQSeriesRemoteQueue[];
    public char szMQSeriesRemoteQueueManager[];
    public char cLogonBat;
    public char szLogonBat[];
    public char cLogoffBat;
    public char szLogoffBat[];
    public char szAlp[];
    /**
     * Entries 0 to 511 must stay in step with cEbcdic2Ascii and cAscii2Ebcdic. The slot reader and
     * the defaults copy the separate tables into it, and the slot writer copies it back over them.
     */
    public char trans_tables[];
    public char cEbcdic2Ascii[];
    public char cAscii2Ebcdic[];
    public short sCodePageEbcdic2Ascii;
    public short sCodePageAscii2Ebcdic;
    public boolean bUseAdminLogon;
    public char szAdminPassword[];
    public boolean bTrace;
    public boolean bTraceComHd;
    public boolean bBackgroundCommunication;
    public boolean bDiagnosisWindow;

    /**
     * These four settings live in the main layout. Version 4 data has none of them, so the
     * converter gives them fixed values.
     */
    public char szDefaultConfig[];
    public long lDefaultSlot;
    public boolean bShowConnection;
    public boolean bAllowConnectionChange;

    /**
     * cSlotMapping holds 256 chars, one per slot index. szSlotConfig holds the 32 names. Both are
     * stored in the main layout, not the slot layout.
     */
    public char cSlotMapping[];
    public char szSlotConfig[];
    /**
     * These two flags are the last chars of the slot layout, at offsets 7724 and 7725.
     */
    public boolean bUseSsl;
    public boolean bUseTimeOut;


    /**
     * The constructor creates all fifty entries. GetFromVersion5CharArray writes into these
     * existing objects, so the array must hold CNF_MAX_MENU_ENTRIES non-null entries before that
     * method runs.
     */
    CNF_MENUENTRY menuEntry[];

    Configuration m_Configuration;
    /**
     * Taken from the Configuration at construction. It supplies GetLanguage for choosing default
     * tables and serves as the trace fallback.
     */
    IniChecker m_IniChecker;
    boolean m_bInvalidLengthMain;
    boolean m_bInvalidLengthSlot;


    /**
     * conf must not be null, because its m_IniChecker is read at once. Every array is allocated at
     * its field size, so the Put methods, which copy exactly that many chars, also work on a fresh
     * object.
     */
    public CNF5(Configuration conf)
    {
        m_Configuration = conf;
        m_IniChecker = conf.m_IniChecker;

        szConfigName = new char[CNF_SIZE_CONFIG_NAME];
        szDefaultUserId = new char[CNF_SIZE_DEFAULT_USERID];
        szDefaultPassword = new char[CNF_SIZE_DEFAULT_PASSWORD];
        szDB2Systables = new char[CNF_SIZE_DB2_SYSTABLES];
        szDB2Syscolumns = new char[CNF_SIZE_DB2_SYSCOLUMNS];
        // szDB2Sysindexes and szDB2Syskeys reuse the syscolumns size. This matches the 33-char
        // fields that the slot layout reads and writes for them.
        szDB2Sysindexes = new char[CNF_SIZE_DB2_SYSCOLUMNS]; // same size
        szDB2Syskeys = new char[CNF_SIZE_DB2_SYSCOLUMNS]; //same size
        szSQLDSSyscatalog = new char[CNF_SIZE_SQLDS_SYSCATALOG];
        szSQLDSSyscolumns = new char[CNF_SIZE_SQLDS_SYSCOLUMNS];
        szSQLDSSysindexes = new char[CNF_SIZE_SQLDS_SYSCOLUMNS]; // same size
        szComHandlerName = new char[CNF_SIZE_COMHANDLER_NAME];
        szLuName = new char[CNF_SIZE_LU_NAME];
        szTcpIpHostName = new char[CNF_SIZE_TCPIP_HOSTNAME];
        szStartTransaction = new char[CNF_SIZE_START_TRANSACTION];
        szAppcLocalAlias = new char[CNF_SIZE_APPC_LOCAL_ALIAS];
        szAppcRemoteAlias = new char[CNF_SIZE_APPC_REMOTE_ALIAS];
        szAppcMode = new char[CNF_SIZE_APPC_MODE];
        szMQSeriesLocalQueue = new char[CNF_SIZE_MQM_OBJ_NAME];
        szMQSeriesRemoteQueue = new char[CNF_SIZE_MQM_OBJ_NAME];
        szMQSeriesRemoteQueueManager = new char[CNF_SIZE_MQM_OBJ_NAME];
        szLogonBat = new char[CNF_SIZE_LOGON_LOGOFF_BAT];
        szLogoffBat = new char[CNF_SIZE_LOGON_LOGOFF_BAT];
        szAlp = new char[CNF_SIZE_ALP];
        trans_tables = new char[CNF_SIZE_TRANSLATION_TABLES];
        cEbcdic2Ascii = new char[CNF_SIZE_TRANSLATION_TABLE];
        cAscii2Ebcdic = new char[CNF_SIZE_TRANSLATION_TABLE];
        szAdminPassword = new char[CNF_SIZE_CONFIG_PASSWORD];

        // szSlotConfig is one flat array of 32 consecutive 65-char names.
        szDefaultConfig = new char[CNF_SIZE_CONFIG_NAME];
        cSlotMapping = new char[CNF_MAX_SLOTS];
        szSlotConfig = new char[CNF_SIZE_CONFIG_NAME * MAX_SLOT_CONFIGS];

        // Each entry is created here so that the version 5 reader can fill its usId and
        // charEnabled in place.
        menuEntry = new CNF_MENUENTRY[CNF_MAX_MENU_ENTRIES];
        for (int i = 0; i < CNF_MAX_MENU_ENTRIES; i++)
        {
            menuEntry[i] = new CNF_MENUENTRY();
        }
    }

    /**
     * A CNF object parses the older buffer. Its scalars, option bits and char fields are then
     * copied here, and both version fields are set to 5000 whatever the source holds.
     */
    void GetFromVersion4CharArray(char CharArray[])
    {
        CNF CnfOld = new CNF(m_IniChecker);
        CnfOld.GetFromCharArray(CharArray);
        CnfOld.DoVersionProcessing(CharArray);

        // Only the first char of session_id, and later of link_parm_c, is kept.
        cSessionId = CnfOld.session_id[0];
        sDftInboundSize = CnfOld.dft_inbound_pkts;
        sDftOutboundSize = CnfOld.dft_outbound_pkts;
        lTimeoutSimulateDataTransfer = CnfOld.lHostInactivityTimeout;
        lMaxUnusedStructuredTransferIOs = CnfOld.lMaxIO;
        sMainConfigVersion = 5000;
        sSlotConfigVersion = 5000;
        lTimeoutCloseInactiveConnection = 0;
        // Each flag comes from one bit of fopt1. For example, fopt1 0x13 sets bCRC (0x1), bLZW
        // (0x2) and bShowLogonDialog (0x10), and leaves bTrace, bUseAdminLogon,
        // bHostPasswordChangeable and bUserPasswordUppercase false.
        bUseAdminLogon = TestBitMask(CnfOld.fopt1, OPTION_USE_ADMIN_LOGON);
        bTrace = TestBitMask(CnfOld.fopt1, OPTION_TRACE);
        bCRC = TestBitMask(CnfOld.fopt1, OPTION_CRC);
        bLZW = TestBitMask(CnfOld.fopt1, OPTION_LZW);
        bShowLogonDialog = TestBitMask(CnfOld.fopt1, OPTION_SHOW_LOGON_DIALOG);
        bHostPasswordChangeable = TestBitMask(CnfOld.fopt1, OPTION_SHOW_CHANGE_PWD);
        bUserPasswordUppercase = TestBitMask(CnfOld.fopt1, OPTION_ID_UPPERCASE);
        // No bit in the old data carries this flag, so it is always false after conversion.
        bUserPasswordWindows = false;

        cComHandler = CnfOld.link_parm_c[0];
        sTimeOut = CnfOld.sTimeOut;

        lMQSeriesMaxMessageSizeInbound = CnfOld.lMQSeriesMaxMessageSizeInbound;
        lMQSeriesMaxMessageSizeOutbound = CnfOld.lMQSeriesMaxMessageSizeOutbound;

        nTcpIpHostPort = CnfOld.tcp_hostport;
        nTelnetHostPort = CnfOld.sTcpIpTelnetPort;

        // Each copy takes the full source length. Every old field must therefore be no longer than
        // the matching array here, or System.arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(CnfOld.tcp_luname, 0, szLuName, 0, CnfOld.tcp_luname.length);
        System.arraycopy(CnfOld.szComHandlerName, 0, szComHandlerName, 0, CnfOld.szComHandlerName.length);
        System.arraycopy(CnfOld.cnf_passw, 0, szAdminPassword, 0, CnfOld.cnf_passw.length);
        System.arraycopy(CnfOld.szDefaultUserId, 0, szDefaultUserId, 0, CnfOld.szDefaultUserId.length);
        System.arraycopy(CnfOld.szDefaultPassword, 0, szDefaultPassword, 0, CnfOld.szDefaultPassword.length);
        System.arraycopy(CnfOld.szMQSeriesLocalQueue, 0, szMQSeriesLocalQueue, 0, CnfOld.szMQSeriesLocalQueue.length);
        System.arraycopy(CnfOld.szMQSeriesRemoteQueue, 0, szMQSeriesRemoteQueue, 0, CnfOld.szMQSeriesRemoteQueue.length);
        System.arraycopy(CnfOld.szMQSeriesRemoteQueueManager, 0, szMQSeriesRemoteQueueManager, 0, CnfOld.szMQSeriesRemoteQueueManager.length);
        System.arraycopy(CnfOld.alp, 0, szAlp, 0, CnfOld.alp.length);
        System.arraycopy(CnfOld.appc1_localias, 0, szAppcLocalAlias, 0, CnfOld.appc1_localias.length);
        System.arraycopy(CnfOld.appc1_mode, 0, szAppcMode, 0, CnfOld.appc1_mode.length);
        System.arraycopy(CnfOld.szDB2Systables, 0, szDB2Systables, 0, CnfOld.szDB2Systables.length);
        System.arraycopy(CnfOld.szDB2Syscolumns, 0, szDB2Syscolumns, 0, CnfOld.szDB2Syscolumns.length);
        System.arraycopy(CnfOld.szSQLDSSyscatalog, 0, szSQLDSSyscatalog, 0, CnfOld.szSQLDSSyscatalog.length);
        System.arraycopy(CnfOld.szSQLDSSyscolumns, 0, szSQLDSSyscolumns, 0, CnfOld.szSQLDSSyscolumns.length);
        System.arraycopy(CnfOld.szStartTransaction, 0, szStartTransaction, 0, CnfOld.szStartTransaction.length);
        // The old combined tables are copied whole and also split in two: chars 0 to 255 become
        // cEbcdic2Ascii and chars 256 to 511 become cAscii2Ebcdic.
        System.arraycopy(CnfOld.trans_tables, 0, trans_tables, 0, CnfOld.trans_tables.length);
        System.arraycopy(CnfOld.trans_tables, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
        System.arraycopy(CnfOld.trans_tables, CNF_SIZE_TRANSLATION_TABLE, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
        sCodePageEbcdic2Ascii = CnfOld.sCodePageEbcdic2Ascii;
        sCodePageAscii2Ebcdic = CnfOld.sCodePageAscii2Ebcdic;

        // This shares the old object's menu entry array rather than copying the entries, so the
        // constructor-made entries are dropped.
        menuEntry = CnfOld.menuEntry;

        // tcp_hostname[0] selects the form of the old host value. With 1, the next four values are
        // written as decimal numbers joined by dots. With 2, the name is taken from
        // tcp_hostname_l. Any other value copies tcp_hostname itself, including its first char.
        if (CnfOld.tcp_hostname[0] == 1) //IPv4
        {
            String szHostName = "";
            szHostName = szHostName.concat(Integer.toString(CnfOld.tcp_hostname[1])).concat(".").
                concat(Integer.toString(CnfOld.tcp_hostname[2])).concat(".").
                concat(Integer.toString(CnfOld.tcp_hostname[3])).concat(".").
                concat(Integer.toString(CnfOld.tcp_hostname[4]));
            // getChars writes only the dotted text. Chars after it keep whatever the array already
            // held, which is zero for a fresh object.
            szHostName.getChars(0, szHostName.length(), szTcpIpHostName, 0);
        }
        else if (CnfOld.tcp_hostname[0] == 2)
        {
            System.arraycopy(CnfOld.tcp_hostname_l, 0, szTcpIpHostName, 0, CnfOld.tcp_hostname_l.length);
        }
        else
        {
            System.arraycopy(CnfOld.tcp_hostname, 0, szTcpIpHostName, 0, CnfOld.tcp_hostname.length);
        }

        // The main-layout settings have no source in the old data. They get an empty default
        // config name, NO_SLOT, and both connection flags on.
        szDefaultConfig[0] = 0;
        lDefaultSlot = NO_SLOT;
        bShowConnection = true;
        bAllowConnectionChange = true;
    }

    /**
     * The array is decoded in place, so the caller's array no longer holds the stored bytes
     * afterwards. Fields are then read from offset 74 in the same order that
     * PutVersion5ToCharArray writes them, ending at offset 5145.
     */
    void GetFromVersion5CharArray(char CharArray[])
    {
        int nArrayPos = CNF_KEY_POSITION - 2; //skip crypt infos and checksum
        int i = 0;

        int nLength = CharArray.length;
        WriteTraceln("CNF5::GetFromVersion5CharArray -> Length of char array: " + nLength);
        // The key char is read before the loop changes it. Its position, 76, is later skipped as
        // part of the reserved block.
        char cKey = CharArray[CNF_KEY_POSITION]; //key used for decoding

        WriteTraceln("CNF5::GetFromVersion5CharArray -> Start decoding");
        try
        {
            // This reverses the write transform with the same key schedule. Each char has the
            // current key subtracted and is brought back into 0 to 255. For example, stored 44
            // with key 200 gives 44 - 200, which as a char is 65380; that is 256 or more, so
            // adding 256 wraps it to 100.
            for (i = 0; i < nLength; i++)  //decode with key
            {
                CharArray[i] = (char) (CharArray[i] - cKey);
                if (CharArray[i] >= 256)
                {
                    CharArray[i] = (char) (CharArray[i] + 256);
                }
                // The key used at index i is updated afterwards by adding 7*i. Starting from 200,
                // the keys used for i = 0 to 5 are 200, 200, 207, 221, 242 and 14. This must match
                // the write loop step for step, or every char after the first mismatch decodes
                // wrongly.
                cKey = (char) (7 * i + cKey);
                cKey = (char) (cKey % 256);
            }
        }
        catch (Exception Ex)
        {
            WriteTraceln("CNF5::GetFromVersion5CharArray -> Exception while decoding: " + Ex.toString());
        }
        catch (Error Er)
        {
            WriteTraceln("CNF5::GetFromVersion5CharArray -> Error while decoding: " + Er.toString());
        }
        WriteTraceln("CNF5::GetFromVersion5CharArray -> Decoding finished");

        // The version read here is replaced with 7000 by DoVersionProcessing at the end.
        sMainConfigVersion = GetShortFromCharArray(CharArray, nArrayPos);
        // Skipping 2 plus 257 chars moves from 74 to 333, where the admin logon flag sits.
        nArrayPos += 2 + 257; //skip reserved space here, used in slot structure
        // Any char other than 'Y', including zero, reads as false.
        bUseAdminLogon = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';

        // The field is replaced by a new array of exactly 20 chars, each masked to its low byte.
        szAdminPassword = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_CONFIG_PASSWORD);
        nArrayPos += CNF_SIZE_CONFIG_PASSWORD;

        cSlotMapping = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_MAX_SLOTS);
        nArrayPos += CNF_MAX_SLOTS;

        szSlotConfig = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_CONFIG_NAME * MAX_SLOT_CONFIGS);
        nArrayPos += CNF_SIZE_CONFIG_NAME * MAX_SLOT_CONFIGS;

        bBackgroundCommunication = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        bDiagnosisWindow = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';

        // This skips 253 chars, from 2692 to 2945, where the two trace flags sit.
        nArrayPos += 256 - 3;
        bTraceComHd = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        bTrace = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';

        szDefaultConfig = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_CONFIG_NAME);
        nArrayPos += CNF_SIZE_CONFIG_NAME;

        // The four chars are read as a little-endian int. For example, FE FF FF FF reads as -2,
        // which is NO_SLOT.
        lDefaultSlot = GetIntFromCharArray(CharArray, nArrayPos);
        nArrayPos += 4;
        bShowConnection = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        bAllowConnectionChange = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';

        // This skips 1977 chars, from 3018 to 4995. The 50 three-char menu entries then run to
        // 5145.
        nArrayPos += 2008 - 31;
        for (i = 0; i < CNF_MAX_MENU_ENTRIES; i++) //Wiederholungen
        {
            menuEntry[i].usId = GetShortFromCharArray(CharArray, nArrayPos);
            nArrayPos += 2;
            menuEntry[i].charEnabled = GetCharFromCharArray(CharArray, nArrayPos);
            nArrayPos++;
        }

        // This call runs last so that the stored version read above is replaced.
        DoVersionProcessing(CharArray);
    }

    /**
     * Sets the main version to 7000 whatever the array holds. The array argument is not read.
     */
    void DoVersionProcessing(char CharArray[])
    {
        sMainConfigVersion = 7000;
    }

    /**
     * Decodes the array in place in the same way as the main reader. It then reads the slot layout
     * in the order that PutSlotToCharArray writes it, up to offset 7726.
     */
    void GetFromSlotCharArray(char CharArray[])
    {
        int nArrayPos = CNF_KEY_POSITION - 2; //skip crypt infos and checksum
        int i = 0;

        int nLength = CharArray.length;
        WriteTraceln("CNF5::GetFromSlotCharArray -> Length of char array: " + nLength);
        // The key is masked to its low byte before decoding starts.
        char cKey = GetCharFromCharArray(CharArray, CNF_KEY_POSITION); //key used for decoding

        WriteTraceln("CNF5::GetFromSlotCharArray -> Start decoding");
        try
        {
            for (i = 0; i < nLength; i++)  //decode with key
            {
                CharArray[i] = (char) (CharArray[i] - cKey);
                if (CharArray[i] >= 256)
                {
                    CharArray[i] = (char) (CharArray[i] + 256);
                }
                cKey = (char) (7 * i + cKey);
                cKey = (char) (cKey % 256);
            }
        }
        catch (Exception Ex)
        {
            WriteTraceln("CNF5::GetFromSlotCharArray -> Exception while decoding: " + Ex.toString());
        }
        catch (Error Er)
        {
            WriteTraceln("CNF5::GetFromSlotCharArray -> Error while decoding: " + Er.toString());
        }
        WriteTraceln("CNF5::GetFromSlotCharArray -> Decoding finished");

        // The stored slot version is replaced with 7000 by DoSlotVersionProcessing at the end.
        sSlotConfigVersion = GetShortFromCharArray(CharArray, nArrayPos);
        // Skipping 2 plus 257 chars moves from 74 to 333, where the 2-char timeout sits.
        nArrayPos += 2 + 257; //skip reserved space here, used in main structure
        sTimeOut = GetShortFromCharArray(CharArray, nArrayPos);
        nArrayPos += 2;
        lTimeoutSimulateDataTransfer = GetIntFromCharArray(CharArray, nArrayPos);
        nArrayPos += 4;

        bCRC = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        bLZW = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        lTimeoutCloseInactiveConnection = GetIntFromCharArray(CharArray, nArrayPos);
        nArrayPos += 4;

        // This skips 508 chars, from 345 to 853, where the default user id begins.
        nArrayPos += 508;
        szDefaultUserId = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DEFAULT_USERID);
        nArrayPos += CNF_SIZE_DEFAULT_USERID;
        szDefaultPassword = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DEFAULT_PASSWORD);
        nArrayPos += CNF_SIZE_DEFAULT_PASSWORD;

        bShowLogonDialog = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        bHostPasswordChangeable = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        bUserPasswordUppercase = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        bUserPasswordWindows = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';

        // This skips 511 chars, from 923 to 1434, where the 4-char IO limit sits.
        nArrayPos += 511;
        lMaxUnusedStructuredTransferIOs = GetIntFromCharArray(CharArray, nArrayPos);
        nArrayPos += 4;

        szDB2Systables = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSTABLES);
        nArrayPos += CNF_SIZE_DB2_SYSTABLES;
        szDB2Syscolumns = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSCOLUMNS);
        nArrayPos += CNF_SIZE_DB2_SYSCOLUMNS;
        szSQLDSSyscatalog = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCATALOG);
        nArrayPos += CNF_SIZE_SQLDS_SYSCATALOG;
        szSQLDSSyscolumns = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCOLUMNS);
        nArrayPos += CNF_SIZE_SQLDS_SYSCOLUMNS;
        bDisplayTableIndices = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';

        szDB2Sysindexes = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSCOLUMNS);
        nArrayPos += CNF_SIZE_DB2_SYSCOLUMNS;
        szDB2Syskeys = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSCOLUMNS);
        nArrayPos += CNF_SIZE_DB2_SYSCOLUMNS;
        szSQLDSSysindexes = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCOLUMNS);
        nArrayPos += CNF_SIZE_SQLDS_SYSCOLUMNS;
        bStatisticsIncludesDirectoryAccess = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';

        // Unlike most flags, only an explicit 'N' turns this off, so a zero char reads as true.
        bWriteStatistics = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) != 'N';

        // This skips 410 chars, from 1672 to 2082, where cComHandler sits.
        nArrayPos += 410;
        cComHandler = GetCharFromCharArray(CharArray, nArrayPos++);
        szComHandlerName = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_COMHANDLER_NAME);
        nArrayPos += CNF_SIZE_COMHANDLER_NAME;
        nArrayPos += 256;  //skip reserved com handler names
        cSessionId = GetCharFromCharArray(CharArray, nArrayPos++);
        sDftInboundSize = GetShortFromCharArray(CharArray, nArrayPos);
        nArrayPos += 2;
        sDftOutboundSize = GetShortFromCharArray(CharArray, nArrayPos);
        nArrayPos += 2;
        szLuName = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_LU_NAME);
        nArrayPos += CNF_SIZE_LU_NAME;

        // This skips 512 chars, from 2386 to 2898, where the host name begins.
        nArrayPos += 512;
        szTcpIpHostName = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_TCPIP_HOSTNAME);
        nArrayPos += CNF_SIZE_TCPIP_HOSTNAME;
        // Ports are stored as a 16-bit two's-complement short, so a negative value is lifted by
        // 65536. For example, bytes 50 C3 read as -15536 and become port 50000.
        nTcpIpHostPort = GetShortFromCharArray(CharArray, nArrayPos); //use unsigned short
        if (nTcpIpHostPort < 0)
        {
            nTcpIpHostPort += 65536;
        }
        nArrayPos += 2;
        nTelnetHostPort = GetShortFromCharArray(CharArray, nArrayPos); //use unsigned short
        if (nTelnetHostPort < 0)
        {
            nTelnetHostPort += 65536;
        }
        nArrayPos += 2;
        szStartTransaction = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_START_TRANSACTION);
        nArrayPos += CNF_SIZE_START_TRANSACTION;

        // This skips 512 chars, from 2976 to 3488, where the three APPC fields begin.
        nArrayPos += 512;
        szAppcLocalAlias = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_APPC_LOCAL_ALIAS);
        nArrayPos += CNF_SIZE_APPC_LOCAL_ALIAS;
        szAppcRemoteAlias = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_APPC_REMOTE_ALIAS);
        nArrayPos += CNF_SIZE_APPC_REMOTE_ALIAS;
        szAppcMode = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_APPC_MODE);
        nArrayPos += CNF_SIZE_APPC_MODE;

        // This skips 512 chars, from 3518 to 4030, where the two message size ints begin.
        nArrayPos += 512;
        lMQSeriesMaxMessageSizeInbound = GetIntFromCharArray(CharArray, nArrayPos);
        nArrayPos += 4;
        lMQSeriesMaxMessageSizeOutbound = GetIntFromCharArray(CharArray, nArrayPos);
        nArrayPos += 4;
        szMQSeriesLocalQueue = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME);
        nArrayPos += CNF_SIZE_MQM_OBJ_NAME;
        szMQSeriesRemoteQueue = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME);
        nArrayPos += CNF_SIZE_MQM_OBJ_NAME;
        szMQSeriesRemoteQueueManager = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME);
        nArrayPos += CNF_SIZE_MQM_OBJ_NAME;
        // cLogonBat and cLogoffBat each come directly before their own 255-char field.
        cLogonBat = GetCharFromCharArray(CharArray, nArrayPos++);
        szLogonBat = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_LOGON_LOGOFF_BAT);
        nArrayPos += CNF_SIZE_LOGON_LOGOFF_BAT;
        cLogoffBat = GetCharFromCharArray(CharArray, nArrayPos++);
        szLogoffBat = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_LOGON_LOGOFF_BAT);
        nArrayPos += CNF_SIZE_LOGON_LOGOFF_BAT;

        szAlp = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_ALP);
        nArrayPos += CNF_SIZE_ALP;

        // This skips 508 chars, from 6700 to 7208, where the two code page numbers sit.
        nArrayPos += 508;
        sCodePageEbcdic2Ascii = GetShortFromCharArray(CharArray, nArrayPos);
        nArrayPos += 2;
        sCodePageAscii2Ebcdic = GetShortFromCharArray(CharArray, nArrayPos);
        nArrayPos += 2;
        // The tables occupy 7212 to 7467 and 7468 to 7723.
        cEbcdic2Ascii = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_TRANSLATION_TABLE);
        nArrayPos += CNF_SIZE_TRANSLATION_TABLE;
        cAscii2Ebcdic = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_TRANSLATION_TABLE);
        nArrayPos += CNF_SIZE_TRANSLATION_TABLE;

        //keep trans_tables in sync with the separate translation tables
        System.arraycopy(cEbcdic2Ascii, 0, trans_tables, 0, CNF_SIZE_TRANSLATION_TABLE);
        System.arraycopy(cAscii2Ebcdic, 0, trans_tables, CNF_SIZE_TRANSLATION_TABLE, CNF_SIZE_TRANSLATION_TABLE);

        bUseSsl = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) == 'Y';
        // As with bWriteStatistics, only 'N' turns this off, so a zero char reads as true.
        bUseTimeOut = (char) (GetCharFromCharArray(CharArray, nArrayPos++)) != 'N';

        // This cheap test of the last entry of each table comes first. The full scan runs only
        // when both entries are zero.
        if (trans_tables[255] == 0 && trans_tables[511] == 0)  //check if translation tables are empty
        {
            int j = 0;
            // The loop body is empty: j stops at the first nonzero char, so j reaches 512 only
            // when all 512 chars are zero.
            for (j = 0; j < 2 * CNF_SIZE_TRANSLATION_TABLE && trans_tables[j] == 0; j++)
            {
            }
            if (j == 2 * CNF_SIZE_TRANSLATION_TABLE) //table is completly empty -> set by client's language
            {
                //copy table by language of installation
                String szLanguage = m_IniChecker.GetLanguage();
                if (szLanguage.equals("A"))     //US
                {
                    System.arraycopy(CodePagesEBCDIC2ASCII.cp037, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
                    System.arraycopy(CodePagesASCII2EBCDIC.cp037, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
                    sCodePageEbcdic2Ascii = 1140;
                    sCodePageAscii2Ebcdic = 1140;
                }
                else if (szLanguage.equals("D"))  //German
                {
                    System.arraycopy(CodePagesEBCDIC2ASCII.cp273, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
                    System.arraycopy(CodePagesASCII2EBCDIC.cp273, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
                    sCodePageEbcdic2Ascii = 1141;
                    sCodePageAscii2Ebcdic = 1141;
                }
                else if (szLanguage.equals("I"))  //Italien
                {
                    System.arraycopy(CodePagesEBCDIC2ASCII.cp280, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
                    System.arraycopy(CodePagesASCII2EBCDIC.cp280, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
                    sCodePageEbcdic2Ascii = 1144;
                    sCodePageAscii2Ebcdic = 1144;
                }
                else if (szLanguage.equals("E"))  //UK
                {
                    System.arraycopy(CodePagesEBCDIC2ASCII.cp285, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
                    System.arraycopy(CodePagesASCII2EBCDIC.cp285, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
                    sCodePageEbcdic2Ascii = 1146;
                    sCodePageAscii2Ebcdic = 1146;
                }
                else if (szLanguage.equals("F"))  //France
                {
                    System.arraycopy(CodePagesEBCDIC2ASCII.cp297, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
                    System.arraycopy(CodePagesASCII2EBCDIC.cp297, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
                    sCodePageEbcdic2Ascii = 1147;
                    sCodePageAscii2Ebcdic = 1147;
                }
                else      //International and others
                {
                    System.arraycopy(CodePagesEBCDIC2ASCII.cp500, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
                    System.arraycopy(CodePagesASCII2EBCDIC.cp500, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
                    sCodePageEbcdic2Ascii = 1148;
                    sCodePageAscii2Ebcdic = 1148;
                }
                // trans_tables is refilled from the tables just chosen, so both copies agree
                // again.
                System.arraycopy(cEbcdic2Ascii, 0, trans_tables, 0, CNF_SIZE_TRANSLATION_TABLE);
                System.arraycopy(cAscii2Ebcdic, 0, trans_tables, CNF_SIZE_TRANSLATION_TABLE, CNF_SIZE_TRANSLATION_TABLE);
            }
        }
        // This runs whether the tables came from the data or from the language defaults, and it
        // patches only trans_tables. For example, code page 1141 puts 0x20AC at 0x9F, while 1142
        // or 1143 put it at 0x5A. A code page of 8000, or below 1140, leaves the table unchanged.
        if (sCodePageEbcdic2Ascii >= 1140 && sCodePageEbcdic2Ascii != 8000)  //European code pages
        {
            if (sCodePageEbcdic2Ascii == 1142 || sCodePageEbcdic2Ascii == 1143)  //euro sign at 5A
            {
                trans_tables[0x5A] = (char) 0x20AC;
            }
            else  //euro sign at 9F
            {
                trans_tables[0x9F] = (char) 0x20AC;
            }
        }

        // Zero or empty values get fixed fallbacks here: timeout 60, IO limit 10000, a 4-char
        // start transaction and an 18-char alp string. Emptiness of the two char fields is judged
        // by their first char only.
        if (sTimeOut == 0)  //some options must be definitly set
        {
            sTimeOut = 60;
        }
        if (lMaxUnusedStructuredTransferIOs == 0)
        {
            lMaxUnusedStructuredTransferIOs = 10000;
        }
        if (szStartTransaction[0] == 0)
        {
            String szTemp = "TCAS";
            szTemp.getChars(0, 4, szStartTransaction, 0);
        }
        if (szAlp[0] == 0)
        {
            String szTemp = "[KTCAS][AEN][E][E]";
            szTemp.getChars(0, 18, szAlp, 0);
        }

        // This call runs last so that the stored slot version read above is replaced.
        DoSlotVersionProcessing(CharArray);
    }

    /**
     * Sets the slot version to 7000 whatever the array holds. The array argument is not read.
     */
    void DoSlotVersionProcessing(char CharArray[])
    {
        sSlotConfigVersion = 7000;
    }

    /**
     * Returns true only when every bit of nOption is set in sTestValue, so a partial match on a
     * multi-bit mask gives false. For example, 0x13 tested with 0x4 gives false.
     */
    boolean TestBitMask(short sTestValue, int nOption)
    {
        if ((sTestValue & nOption) == nOption)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Only the low byte is kept, so any high bits of the char are dropped.
     */
    private char GetCharFromCharArray(char CharArray[], int nOffset)
    {
        return (char) (CharArray[nOffset] & 0xFF);
    }

    /**
     * Always returns a new array of nLength chars, read from nOffset to nOffset + nLength - 1. It
     * throws ArrayIndexOutOfBoundsException if that range passes the end of CharArray.
     */
    private char[] GetSubArrayFromCharArray(char CharArray[], int nOffset, int nLength)
    {
        char CharArrayReturn[] = new char[nLength];
        for (int i = 0; i < nLength; i++)
        {
            CharArrayReturn[i] = (char) (CharArray[nOffset + i] & 0xFF);
        }
        return CharArrayReturn;
    }

    /**
     * The first char is the low byte. For example, B8 0B gives 3000. A high byte of 0x80 or more
     * makes the result negative after the short cast.
     */
    private short GetShortFromCharArray(char CharArray[], int nOffset)
    {
        return (short) ((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset] & 0xFF) << 8));
    }

    /**
     * Little-endian, with the first char as the lowest byte. For example, 10 27 00 00 gives 10000,
     * and FE FF FF FF gives -2.
     */
    private int GetIntFromCharArray(char CharArray[], int nOffset)
    {
        return ((CharArray[nOffset++] & 0xFF) |
            (CharArray[nOffset++] & 0xFF) << 8 |
            (CharArray[nOffset++] & 0xFF) << 16 |
            (CharArray[nOffset] & 0xFF) << 24);
    }

    /**
     * Returns the index of the first zero char, or the array length if there is none. For example,
     * T C A S 0 gives 4.
     */
    int GetCharArrayLength(char CharArray[])
    {
        int i;
        for (i = 0; i < CharArray.length; i++)
        {
            if (CharArray[i] == 0)
            {
                break;
            }
        }
        return i;
    }

    /**
     * Builds the 5657-char main buffer. Chars that are never written (0 to 73, the reserved gaps,
     * and 5145 onward) stay zero until the transform. Offsets must stay in step with
     * GetFromVersion5CharArray.
     */
    char[] PutVersion5ToCharArray()
    {
        int nArrayPos = CNF_KEY_POSITION - 2; //skip crypt infos and checksum
        int i = 0;

        char cKey, cKeyStore;
        // The key is the current time in milliseconds mod 256. Writing the same settings twice
        // therefore usually gives different stored chars.
        cKey = cKeyStore = (char) (System.currentTimeMillis() % 256); //generate a number between 0 and 255

        char[] CharArray = new char[5657];

        CharArray = PutShortToCharArray(CharArray, nArrayPos, sMainConfigVersion);
        nArrayPos += 2;

        nArrayPos += 257;   //skip reserved space here, used in slot structure
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bUseAdminLogon ? 'Y' : 'N');
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_CONFIG_PASSWORD, szAdminPassword);
        nArrayPos += CNF_SIZE_CONFIG_PASSWORD;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_MAX_SLOTS, cSlotMapping);
        nArrayPos += CNF_MAX_SLOTS;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_CONFIG_NAME * MAX_SLOT_CONFIGS, szSlotConfig);
        nArrayPos += CNF_SIZE_CONFIG_NAME * MAX_SLOT_CONFIGS;

        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bBackgroundCommunication ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bDiagnosisWindow ? 'Y' : 'N');

        nArrayPos += 256 - 3;
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bTraceComHd ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bTrace ? 'Y' : 'N');
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_CONFIG_NAME, szDefaultConfig);
        nArrayPos += CNF_SIZE_CONFIG_NAME;
        // lDefaultSlot is narrowed to int. NO_SLOT ends up stored as FE FF FF FF, as
        // PutIntToCharArray explains.
        CharArray = PutIntToCharArray(CharArray, nArrayPos, (int) lDefaultSlot);
        nArrayPos += 4;
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bShowConnection ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bAllowConnectionChange ? 'Y' : 'N');

        nArrayPos += 2008 - 31;
        for (i = 0; i < CNF_MAX_MENU_ENTRIES; i++) //Wiederholungen
        {
            CharArray = PutShortToCharArray(CharArray, nArrayPos, menuEntry[i].usId);
            nArrayPos += 2;
            CharArray = PutCharToCharArray(CharArray, nArrayPos, menuEntry[i].charEnabled);
            nArrayPos++;
        }

        ////now encrypt the array
        for (i = 0; i < CharArray.length; i++)
        {
            // This is the forward transform: add the key, reduce mod 256, then advance the key
            // exactly as the readers do. For example, 100 with key 200 gives 300 % 256 = 44. It
            // covers the whole array, including chars never written.
            CharArray[i] = (char) (CharArray[i] + cKey);
            CharArray[i] = (char) (CharArray[i] % 256);
            cKey = (char) (7 * i + cKey);
            cKey = (char) (cKey % 256);
        }
        // The key is stored after the transform so it stays readable. It overwrites the
        // transformed char at 76, which readers skip.
        CharArray = PutCharToCharArray(CharArray, CNF_KEY_POSITION, cKeyStore);

        return CharArray;
    }

    /**
     * Builds the 9772-char slot buffer. The data ends at 7726 and the remaining chars stay zero
     * until the transform.
     */
    char[] PutSlotToCharArray()
    {
        int nArrayPos = CNF_KEY_POSITION - 2; //skip crypt infos and checksum
        int i = 0;

        char cKey, cKeyStore;
        cKey = cKeyStore = (char) (System.currentTimeMillis() % 256); //generate a number between 0 and 255

        char[] CharArray = new char[9772];

        CharArray = PutShortToCharArray(CharArray, nArrayPos, sSlotConfigVersion);
        nArrayPos += 2;

        nArrayPos += 257;   //skip reserved space here, used in main structure
        CharArray = PutShortToCharArray(CharArray, nArrayPos, sTimeOut);
        nArrayPos += 2;
        CharArray = PutIntToCharArray(CharArray, nArrayPos, (int) lTimeoutSimulateDataTransfer);
        nArrayPos += 4;
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bCRC ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bLZW ? 'Y' : 'N');
        CharArray = PutIntToCharArray(CharArray, nArrayPos, (int) lTimeoutCloseInactiveConnection);
        nArrayPos += 4;

        nArrayPos += 508;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_DEFAULT_USERID, szDefaultUserId);
        nArrayPos += CNF_SIZE_DEFAULT_USERID;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_DEFAULT_PASSWORD, szDefaultPassword);
        nArrayPos += CNF_SIZE_DEFAULT_PASSWORD;
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bShowLogonDialog ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bHostPasswordChangeable ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bUserPasswordUppercase ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bUserPasswordWindows ? 'Y' : 'N');

        nArrayPos += 511;
        CharArray = PutIntToCharArray(CharArray, nArrayPos, (int) lMaxUnusedStructuredTransferIOs);
        nArrayPos += 4;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSTABLES, szDB2Systables);
        nArrayPos += CNF_SIZE_DB2_SYSTABLES;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSCOLUMNS, szDB2Syscolumns);
        nArrayPos += CNF_SIZE_DB2_SYSCOLUMNS;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCATALOG, szSQLDSSyscatalog);
        nArrayPos += CNF_SIZE_SQLDS_SYSCATALOG;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCOLUMNS, szSQLDSSyscolumns);
        nArrayPos += CNF_SIZE_SQLDS_SYSCOLUMNS;
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bDisplayTableIndices ? 'Y' : 'N');

        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSCOLUMNS, szDB2Sysindexes);
        nArrayPos += CNF_SIZE_DB2_SYSCOLUMNS;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSCOLUMNS, szDB2Syskeys);
        nArrayPos += CNF_SIZE_DB2_SYSCOLUMNS;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCOLUMNS, szSQLDSSysindexes);
        nArrayPos += CNF_SIZE_SQLDS_SYSCOLUMNS;

        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bStatisticsIncludesDirectoryAccess ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bWriteStatistics ? 'Y' : 'N');

        nArrayPos += 410;
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, cComHandler);
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_COMHANDLER_NAME, szComHandlerName);
        nArrayPos += CNF_SIZE_COMHANDLER_NAME;
        nArrayPos += 256; //skip reserved com handler names
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, cSessionId);
        CharArray = PutShortToCharArray(CharArray, nArrayPos, sDftInboundSize);
        nArrayPos += 2;
        CharArray = PutShortToCharArray(CharArray, nArrayPos, sDftOutboundSize);
        nArrayPos += 2;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_LU_NAME, szLuName);
        nArrayPos += CNF_SIZE_LU_NAME;

        nArrayPos += 512;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_TCPIP_HOSTNAME, szTcpIpHostName);
        nArrayPos += CNF_SIZE_TCPIP_HOSTNAME;
        // Ports above 32767 are shifted down by 65536 so that the cast to short keeps the 16-bit
        // pattern. For example, 50000 becomes -15536 and is stored as 50 C3.
        int nTcpIpPortToPut = nTcpIpHostPort;
        if (nTcpIpPortToPut > 32767)
        {
            nTcpIpPortToPut -= 65536;
        }
        CharArray = PutShortToCharArray(CharArray, nArrayPos, (short) nTcpIpPortToPut);
        nArrayPos += 2;
        int nTelnetPortToPut = nTelnetHostPort;
        if (nTelnetPortToPut > 32767)
        {
            nTelnetPortToPut -= 65536;
        }
        CharArray = PutShortToCharArray(CharArray, nArrayPos, (short) nTelnetPortToPut);
        nArrayPos += 2;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_START_TRANSACTION, szStartTransaction);
        nArrayPos += CNF_SIZE_START_TRANSACTION;

        nArrayPos += 512;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_APPC_LOCAL_ALIAS, szAppcLocalAlias);
        nArrayPos += CNF_SIZE_APPC_LOCAL_ALIAS;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_APPC_REMOTE_ALIAS, szAppcRemoteAlias);
        nArrayPos += CNF_SIZE_APPC_REMOTE_ALIAS;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_APPC_MODE, szAppcMode);
        nArrayPos += CNF_SIZE_APPC_MODE;

        nArrayPos += 512;
        CharArray = PutIntToCharArray(CharArray, nArrayPos, (int) lMQSeriesMaxMessageSizeInbound);
        nArrayPos += 4;
        CharArray = PutIntToCharArray(CharArray, nArrayPos, (int) lMQSeriesMaxMessageSizeOutbound);
        nArrayPos += 4;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME, szMQSeriesLocalQueue);
        nArrayPos += CNF_SIZE_MQM_OBJ_NAME;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME, szMQSeriesRemoteQueue);
        nArrayPos += CNF_SIZE_MQM_OBJ_NAME;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME, szMQSeriesRemoteQueueManager);
        nArrayPos += CNF_SIZE_MQM_OBJ_NAME;
        // The char is stored without masking. The mod 256 in the transform keeps only its low byte
        // in the output.
        CharArray[nArrayPos++] = cLogonBat;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_LOGON_LOGOFF_BAT, szLogonBat);
        nArrayPos += CNF_SIZE_LOGON_LOGOFF_BAT;
        CharArray[nArrayPos++] = cLogoffBat;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_LOGON_LOGOFF_BAT, szLogoffBat);
        nArrayPos += CNF_SIZE_LOGON_LOGOFF_BAT;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_ALP, szAlp);
        nArrayPos += CNF_SIZE_ALP;

        nArrayPos += 508;
        CharArray = PutShortToCharArray(CharArray, nArrayPos, sCodePageEbcdic2Ascii);
        nArrayPos += 2;
        CharArray = PutShortToCharArray(CharArray, nArrayPos, sCodePageAscii2Ebcdic);
        nArrayPos += 2;

        //take the translation tables from trans_tables
        System.arraycopy(trans_tables, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
        System.arraycopy(trans_tables, CNF_SIZE_TRANSLATION_TABLE, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);

        // The tables are always written from trans_tables, which has just been copied over both
        // separate tables. Edits must therefore go into trans_tables to be saved. Chars above 255
        // there, such as the 0x20AC patch, are written as their low byte, 0xAC.
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_TRANSLATION_TABLE, cEbcdic2Ascii);
        nArrayPos += CNF_SIZE_TRANSLATION_TABLE;
        CharArray = PutSubArrayToCharArray(CharArray, nArrayPos, CNF_SIZE_TRANSLATION_TABLE, cAscii2Ebcdic);
        nArrayPos += CNF_SIZE_TRANSLATION_TABLE;

        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bUseSsl ? 'Y' : 'N');
        CharArray = PutCharToCharArray(CharArray, nArrayPos++, bUseTimeOut ? 'Y' : 'N');

        ////now encrypt the array
        for (i = 0; i < CharArray.length; i++)
        {
            CharArray[i] = (char) (CharArray[i] + cKey);
            CharArray[i] = (char) (CharArray[i] % 256);
            cKey = (char) (7 * i + cKey);
            cKey = (char) (cKey % 256);
        }

        CharArray = PutCharToCharArray(CharArray, CNF_KEY_POSITION, cKeyStore);

        return CharArray;
    }

    /**
     * Stores only the low byte and returns the same array, so each call can be used as an
     * assignment.
     */
    char[] PutCharToCharArray(char ArrayToFill[], int nOffset, char cToPut)
    {
        ArrayToFill[nOffset] = (char) (cToPut & 0xFF);
        return ArrayToFill;
    }

    /**
     * Copies exactly nLength chars from the start of cToPut. cToPut must hold at least nLength
     * chars, so the field arrays must keep their declared sizes.
     */
    char[] PutSubArrayToCharArray(char ArrayToFill[], int nOffset, int nLength, char[] cToPut)
    {
        for (int i = 0; i < nLength; i++)
        {
            ArrayToFill[nOffset++] = (char) (cToPut[i] & 0xFF);
        }
        return ArrayToFill;
    }

    /**
     * The low byte goes first. For example, 3000 is written as B8 0B, and -15536 as 50 C3.
     */
    char[] PutShortToCharArray(char ArrayToFill[], int nOffset, short sToPut)
    {
        ArrayToFill[nOffset++] = (char) (sToPut & 0xFF);
        ArrayToFill[nOffset] = (char) ((sToPut & 0xFF00) >> 8);
        return ArrayToFill;
    }

    /**
     * For a negative nToPut the last shift is arithmetic, so the top char can be 0xFFFF rather
     * than 0xFF. The mod 256 in the transform then yields the same byte either way. For example,
     * -2 ends up stored as FE FF FF FF.
     */
    char[] PutIntToCharArray(char ArrayToFill[], int nOffset, int nToPut)
    {
        ArrayToFill[nOffset++] = (char) (nToPut & 0xFF);
        ArrayToFill[nOffset++] = (char) ((nToPut & 0xFF00) >> 8);
        ArrayToFill[nOffset++] = (char) ((nToPut & 0xFF0000) >> 16);
        ArrayToFill[nOffset] = (char) ((nToPut & 0xFF000000) >> 24);
        return ArrayToFill;
    }

    /**
     * Writes only the fields listed here. szAdminPassword gets a five-letter default in its first
     * five chars; the rest of the array keeps its contents, which are zero on a fresh object.
     */
    void GetMainConfigDefaults()
    {
        WriteTraceln("CNF5::GetMainConfigDefaults");
        sMainConfigVersion = 7000;

        szAdminPassword[0] = 'a';
        szAdminPassword[1] = 'd';
        szAdminPassword[2] = 'm';
        szAdminPassword[3] = 'i';
        szAdminPassword[4] = 'n';
        lDefaultSlot = NO_SLOT;
        bUseAdminLogon = true;
        bShowConnection = true;
        bAllowConnectionChange = true;
        bTrace = false;
    }

    /**
     * The name is cut to the 65-char array length, so a name of 65 chars or more leaves no zero
     * terminator.
     */
    void GetSlotConfigDefaults(String szSlotConfigName)
    {
        WriteTraceln("CNF5::GetSlotConfigDefaults");
        szSlotConfigName.getChars(0, Math.min(szSlotConfigName.length(), szConfigName.length), szConfigName, 0);
        sSlotConfigVersion = 7000;

        sTimeOut = 120;
        bCRC = true;
        bLZW = true;
        bShowLogonDialog = true;
        bHostPasswordChangeable = true;
        bUserPasswordUppercase = true;
        bUserPasswordWindows = false;
        bUseSsl = false;
        bUseTimeOut = true;

        lMaxUnusedStructuredTransferIOs = 10000;
        String szSysTab = "SYSIBM.SYSTABLES";
        // getChars throws if a string is longer than its array. Each of these literals fits within
        // 33 chars.
        szSysTab.getChars(0, szSysTab.length(), szDB2Systables, 0);
        String szSysCol = "SYSIBM.SYSCOLUMNS";
        szSysCol.getChars(0, szSysCol.length(), szDB2Syscolumns, 0);
        String szSysIdx = "SYSIBM.SYSINDEXES";
        szSysIdx.getChars(0, szSysIdx.length(), szDB2Sysindexes, 0);
        String szSysKey = "SYSIBM.SYSKEYS";
        szSysKey.getChars(0, szSysKey.length(), szDB2Syskeys, 0);
        String szSysCat = "SYSTEM.SYSCATALOG";
        szSysCat.getChars(0, szSysCat.length(), szSQLDSSyscatalog, 0);
        String szSysCols = "SYSTEM.SYSCOLUMNS";
        szSysCols.getChars(0, szSysCols.length(), szSQLDSSyscolumns, 0);
        String szSysIndices = "SYSTEM.SYSINDEXES";
        szSysIndices.getChars(0, szSysIndices.length(), szSQLDSSysindexes, 0);
        bDisplayTableIndices = true;
        bStatisticsIncludesDirectoryAccess = false;

        // The com handler char 'P' is paired with its display name in szComHandlerName.
        cComHandler = 'P';
        String szCHHelp = "TCP/IP Socket";
        szCHHelp.getChars(0, szCHHelp.length(), szComHandlerName, 0);

        cSessionId = 'A';
        sDftInboundSize = 4000;
        sDftOutboundSize = 8000;

        String szHost = "host";
        szHost.getChars(0, szHost.length(), szTcpIpHostName, 0);

        nTcpIpHostPort = 3040;
        nTelnetHostPort = 23;

        String szTrans = "TCAS";
        szTrans.getChars(0, szTrans.length(), szStartTransaction, 0);

        lMQSeriesMaxMessageSizeInbound = 32000;
        lMQSeriesMaxMessageSizeOutbound = 32000;

        String szAlp = "[KTCAS][AEN][E][E]";
        szAlp.getChars(0, szAlp.length(), this.szAlp, 0);

        //copy table by language of installation
        String szLanguage = m_IniChecker.GetLanguage();
        if (szLanguage.equals("A"))    //US
        {
            System.arraycopy(CodePagesEBCDIC2ASCII.cp037, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
            System.arraycopy(CodePagesASCII2EBCDIC.cp037, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
            sCodePageEbcdic2Ascii = 1140;
            sCodePageAscii2Ebcdic = 1140;
        }
        else if (szLanguage.equals("D"))   //German
        {
            System.arraycopy(CodePagesEBCDIC2ASCII.cp273, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
            System.arraycopy(CodePagesASCII2EBCDIC.cp273, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
            sCodePageEbcdic2Ascii = 1141;
            sCodePageAscii2Ebcdic = 1141;
        }
        else if (szLanguage.equals("I"))   //Italien
        {
            System.arraycopy(CodePagesEBCDIC2ASCII.cp280, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
            System.arraycopy(CodePagesASCII2EBCDIC.cp280, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
            sCodePageEbcdic2Ascii = 1144;
            sCodePageAscii2Ebcdic = 1144;
        }
        else if (szLanguage.equals("E"))   //UK
        {
            System.arraycopy(CodePagesEBCDIC2ASCII.cp285, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
            System.arraycopy(CodePagesASCII2EBCDIC.cp285, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
            sCodePageEbcdic2Ascii = 1146;
            sCodePageAscii2Ebcdic = 1146;
        }
        else if (szLanguage.equals("F"))   //France
        {
            System.arraycopy(CodePagesEBCDIC2ASCII.cp297, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
            System.arraycopy(CodePagesASCII2EBCDIC.cp297, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
            sCodePageEbcdic2Ascii = 1147;
            sCodePageAscii2Ebcdic = 1147;
        }
        else   //International and others
        {
            System.arraycopy(CodePagesEBCDIC2ASCII.cp500, 0, cEbcdic2Ascii, 0, CNF_SIZE_TRANSLATION_TABLE);
            System.arraycopy(CodePagesASCII2EBCDIC.cp500, 0, cAscii2Ebcdic, 0, CNF_SIZE_TRANSLATION_TABLE);
            sCodePageEbcdic2Ascii = 1148;
            sCodePageAscii2Ebcdic = 1148;
        }
        // Both halves are copied so that trans_tables matches the separate tables, because
        // PutSlotToCharArray writes its tables from trans_tables.
        System.arraycopy(cEbcdic2Ascii, 0, trans_tables, 0, CNF_SIZE_TRANSLATION_TABLE);
        System.arraycopy(cAscii2Ebcdic, 0, trans_tables, CNF_SIZE_TRANSLATION_TABLE, CNF_SIZE_TRANSLATION_TABLE);
    }

    /**
     * Prefers the Configuration and falls back to the IniChecker. If both are null, the text is
     * dropped.
     */
    private void WriteTrace(String szTrace)
    {
        if (m_Configuration != null)
        {
            m_Configuration.WriteTrace(szTrace);
        }
        else if (m_IniChecker != null)
        {
            m_IniChecker.WriteTrace(szTrace);
        }
    }

    /**
     * Follows the same order as WriteTrace, for the line-ending trace calls this class makes
     * throughout parsing and defaults.
     */
    private void WriteTraceln(String szTrace)
    {
        if (m_Configuration != null)
        {
            m_Configuration.WriteTraceln(szTrace);
        }
        else if (m_IniChecker != null)
        {
            m_IniChecker.WriteTraceln(szTrace);
        }
    }
}
