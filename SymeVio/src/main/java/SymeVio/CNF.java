/*
 * Loads a fixed-layout binary configuration record into public fields, then upgrades values left
 * by older format versions. The record is held as a char array with one byte value per element.
 * GetFromCharArray copies the leading block as is, reverses a rolling-key transform in place over
 * the rest of the array, and walks the record with a running offset, reading numbers
 * little-endian. DoVersionProcessing then works on the fields it filled, guided by cnf_version,
 * the language from the IniChecker and the same array. It resets or defaults fields and fills or
 * replaces the code translation tables. Trace lines go to the IniChecker whenever one was
 * supplied.
 */
package SymeVio;

/**
 * Fields are declared in the same order in which the parser reads them, with each one's width in
 * its trailing comment, so the declaration list mirrors the byte layout of the record.
 */
class CNF
{
   /**
    * These widths both size the field copies in GetFromCharArray and advance its offset, so
    * changing one shifts every later field. CNF_SIZE_TIMEOUT is instead used in
    * DoVersionProcessing as the number of chars to read as text.
    */
   static final int CNF_SIZE_TRANSLATION_TABLE          =  256;
   /**
    * Four 256-entry tables back to back: DoVersionProcessing fills offset 0 from the
    * EBCDIC-to-ASCII sets and offset 256 from the ASCII-to-EBCDIC sets, and resets offsets 512 and
    * 768 to identity for old files.
    */
   static final int CNF_SIZE_TRANSLATION_TABLES         = 1024;
   static final int CNF_SIZE_TCP_HOSTNAME               =    9;
   static final int CNF_SIZE_TCP_HOSTNAME_LONG          =  256;
   static final int CNF_SIZE_TCP_LU_NAME                =    9;
   static final int CNF_SIZE_COMHANDLER_NAME            =   33;
   static final int CNF_SIZE_TIMEOUT                    =    4;
   static final int CNF_SIZE_LOGON_PASSWORD             =   20;
   static final int CNF_SIZE_CONFIG_PASSWORD            =   20;
   static final int CNF_SIZE_DEFAULT_USERID             =   21;
   static final int CNF_SIZE_DEFAULT_PASSWORD           =    9;
   static final int CNF_SIZE_MQM_OBJ_NAME               =   50;
   static final int CNF_SIZE_ALP                        = 2000;
   static final int CNF_SIZE_APPC1_LOCAL_ALIAS          =   10;
   static final int CNF_SIZE_APPC1_REMOTE_ALIAS         =   10;
   static final int CNF_SIZE_APPC1_MODE                 =   10;
   static final int CNF_SIZE_DB2_SYSTABLES              =   32;
   static final int CNF_SIZE_DB2_SYSCOLUMNS             =   32;
   static final int CNF_SIZE_SQLDS_SYSCATALOG           =   32;
   static final int CNF_SIZE_SQLDS_SYSCOLUMNS           =   32;
   static final int CNF_SIZE_START_TRANSACTION          =    9;
   /**
    * Fifty entries of 3 chars (a 2-char id and a 1-char flag) give 150 chars. The constructor and
    * parser loops use the literal 50, not this constant.
    */
   static final int CNF_MAX_MENU_ENTRIES                =   50;
   static final int CNF_SIZE_MENU_ENTRIES               =  150;

   /**
    * Single-bit flags combined in fopt1. DoVersionProcessing sets them with |= and clears them
    * with &= ~; for example, CRC together with LZW gives 3.
    */
   static final int OPTION_CRC                          =    1;
   static final int OPTION_LZW                          =    2;
   static final int OPTION_ID_UPPERCASE                 =    4;
   static final int OPTION_TRACE                        =    8;
   static final int OPTION_SHOW_LOGON_DIALOG            =   16;
   static final int OPTION_USE_ADMIN_LOGON              =   32;
   static final int OPTION_SHOW_CHANGE_PWD              =   64;

   //**********************************************
   //** CNF Section 1 ***************************
   //**********************************************
   public  char [] trans_tables                ;      // (4*256) Code-Tables for EBCDIC2ASCII & ASCII2EBCDIC
   /**
    * Section 1 fields are copied before any decoding, so they come from the array exactly as
    * supplied. With these widths section 1 ends at offset 1926 (1024+1+1+876+2+2+9+2+1+8).
    */
   public  char [] session_id                  ;      // (1)
   public  char [] filler1                     ;      // (1)
   public  char [] filler2                     ;      // (876)
   public  short   dft_inbound_pkts            ;      // (2)
   public  short   dft_outbound_pkts           ;      // (2)
   public  char [] tcp_hostname                ;      // (9)
   public  short   tcp_hostport_old            ;      // (2)
   public  char    host_inact_to_old           ;      // (1)
   public  char [] filler3                     ;      // (8)

   //**********************************************
   //** CNF Section 2 ***************************
   //**********************************************
   public  char [] start_coding_dummy          ;      // (1)
   /**
    * Section 2 starts at offset 1926, the first position the decoding loop rewrites, so this field
    * and every later one is parsed from transformed bytes. This value is read as a 4-char
    * little-endian int and widened to long.
    */
   public  long    lDataBufferSize             ;      // (4)
   public  short   flag_id                     ;      // (2)
   public  long    lHostInactivityTimeout      ;      // (4)
   public  long    lMaxIO                      ;      // (4)
   /**
    * cnf_id and cnf_version sit 15 and 17 chars into section 2 (1+4+2+4+4, then +2). That is why
    * the decoder can read the version at offset 1943 before the full walk.
    */
   public  short   cnf_id                      ;      // (2)
   public  short   cnf_version                 ;      // (2)
   /**
    * Bit set built from the OPTION_ constants; DoVersionProcessing adjusts it for older versions.
    */
   public  short   fopt1                       ;      // (2)
   public  char [] tcp_hostname_old            ;      // (20)
   public  char [] tcp_luname                  ;      // (9)
   /**
    * Code page numbers. Files below 4023 get values from 1140 to 1148 in DoVersionProcessing, and
    * the EBCDIC-to-ASCII value then decides where the euro entry goes.
    */
   public  short   sCodePageEbcdic2Ascii       ;      // (2)
   public  short   sCodePageAscii2Ebcdic       ;      // (2)
   public  char [] filler5                     ;      // (3)
   public  char [] link_parm_c                 ;      // (1)
   public  char [] szComHandlerName            ;      // (33)   Name of communication library
   public  char [] filler6                     ;      // (40)
   public  short   sTimeOut                    ;      // (2)    Time to establish connection in seconds
   public  char [] filler7                     ;      // (2)
   public  char [] log_passw                   ;      // (20)
   public  char [] cnf_passw                   ;      // (20)
   /**
    * key1 lies 175 chars into section 2, at offset 2101, the same position the decoder takes its
    * starting key from. Since the loop also rewrites that position, the value later parsed into
    * key1 is the transformed byte, not the starting key.
    */
   public  char    key1                        ;      // (1)
   public  char    key2                        ;      // (1)
   public  char [] szDefaultUserId             ;      // (21)
   public  char [] szDefaultPassword           ;      // (9)
   public  char [] filler8                     ;      // (14)
   public  long    lMQSeriesMaxMessageSizeInbound ; // (4)  Max size of inbound Mqm-Messages
   public  long    lMQSeriesMaxMessageSizeOutbound; // (4)  Max size of outbound Mqm-Messages
   public  char [] szMQSeriesLocalQueue       ;// 50 bytes
   public  char [] szMQSeriesRemoteQueue      ;// 50 bytes
   public  char [] szMQSeriesRemoteQueueManager;// 50 bytes

   //**********************************************
   //** CNF Section 3                   ***********
   //** Values for ALP (Alternate Logon Panel)    *
   //** for filter (IEBALPC)            ***********
   //**********************************************
   public  char [] alp                         ;      // (2000)
   public  char [] filler9                     ;      // (81)
   public  char [] appc1_localias              ;      // (10) Local Alias Name for CPIC-Connection
   public  char [] appc1_remalias              ;      // (10) Remote Alias Name for CPIC-Connection
   public  char [] appc1_mode                  ;      // (10) Modename for CPIC-Connection
   public  char [] filler10                    ;      // (2)
   public  char [] szDB2Systables              ;      // (32)
   public  char [] szDB2Syscolumns             ;      // (32)
   public  char [] szSQLDSSyscatalog           ;      // (32)
   public  char [] szSQLDSSyscolumns           ;      // (32)
   public  char [] szStartTransaction          ;      // (9) Start transaction name (CICS & IMS)

   //**********************************************
   //** CNF Section 4 **************************
   //** Settings for TN3270 ***********************
   //**********************************************
   public  char [] tcp_hostname_l              ;      // (256)
   /**
    * For a file below 2222 this is first set to 23 and then, because 3006 is also not reached,
    * overwritten by tcp_hostport_old, so the old port wins.
    */
   public  short   tcp_hostport                ;      // (2)
   public  short   sTcpIpTelnetPort            ;      // (2)
   public  char [] filler11                    ;      // (451)

   /**
    * Fifty entries of a 2-char id and a 1-char enable flag, 150 chars in all, which close the
    * record at offset 5416.
    */
   CNF_MENUENTRY [] menuEntry;                        // 50 * (2 + 1)

   /**
    * Supplies the language used to choose code pages and receives trace output. Tracing tolerates
    * null, but DoVersionProcessing calls GetLanguage on it directly.
    */
   IniChecker m_IniChecker = null;

   public CNF(IniChecker Inichecker)
   {
      // Every array starts zero-filled at its record width. Fields read through
      // GetSubArrayFromCharArray are later replaced by new arrays. The one-char arrays session_id,
      // filler1, start_coding_dummy and link_parm_c are kept and written at index 0, so they must
      // exist before parsing.
      m_IniChecker = Inichecker;

      trans_tables                = new char [1024]        ; // (4*256) Code-Tables for EBCDIC2ASCII & ASCII2EBCDIC
      session_id                  = new char [1]           ; // (1)
      filler1                     = new char [1]           ; // (1)
      filler2                     = new char [876]         ; // (876)
      tcp_hostname                = new char [ 9]          ; // (9)
      filler3                     = new char [ 8]          ; // (8)
      start_coding_dummy          = new char [1]           ; // (1)
      tcp_hostname_old            = new char [20]          ; // (20)
      tcp_luname                  = new char [ 9]          ; // (9)
      filler5                     = new char [ 3]          ; // (3)
      link_parm_c                 = new char [ 1]          ; // (1)
      szComHandlerName            = new char [33]          ; // (33)
      filler6                     = new char [40]          ; // (40)
      filler7                     = new char [ 2]          ; // (2)
      log_passw                   = new char [20]          ; // (20)
      cnf_passw                   = new char [20]          ; // (20)
      szDefaultUserId             = new char [21]          ; // (21)
      szDefaultPassword           = new char [9]           ; // (9)
      filler8                     = new char [14]          ; // (14)
      szMQSeriesLocalQueue        = new char [50]          ; // 50 bytes
      szMQSeriesRemoteQueue       = new char [50]          ; // 50 bytes
      szMQSeriesRemoteQueueManager= new char [50]          ; // 50 bytes
      alp                         = new char [2000]        ; // (2000)
      filler9                     = new char [81]          ; // (81)
      appc1_localias              = new char [10]          ; // (10)
      appc1_remalias              = new char [10]          ; // (10)
      appc1_mode                  = new char [10]          ; // (10)
      filler10                    = new char [ 2]          ; // (2)
      szDB2Systables              = new char [32]          ; // (32)
      szDB2Syscolumns             = new char [32]          ; // (32)
      szSQLDSSyscatalog           = new char [32]          ; // (32)
      szSQLDSSyscolumns           = new char [32]          ; // (32)
      szStartTransaction          = new char [ 9]          ; // (9)

      tcp_hostname_l              = new char [256]         ; // (256)
      filler11                    = new char [451]         ; // (451)

      // Entries must exist before GetFromCharArray runs, because it writes usId and charEnabled
      // into each existing entry rather than creating them.
      menuEntry                   = new CNF_MENUENTRY[50]  ; // 50 * (2 + 1) bytes
      int i;
      for (i = 0; i < 50; i++)
      {
         menuEntry[i] = new CNF_MENUENTRY();
      }
   }

   // All header information of the .cf file is located in this method
   void GetFromCharArray (char [] CharArray)
   {
      // Parses the whole record in one pass and changes CharArray itself: offsets 1926 to 4263 are
      // decoded in place, and up to 5415 when the version is 3006 or higher. The array must hold
      // at least 5416 chars. A shorter one stops a decoding pass with only a trace line, but the
      // field reads below then throw ArrayIndexOutOfBoundsException.
      int i;
      int nArrayPos = 0;
      // The translation tables occupy the first 1024 chars and are copied unchanged.
      System.arraycopy(CharArray, nArrayPos,trans_tables, 0, CNF_SIZE_TRANSLATION_TABLES);
      nArrayPos += CNF_SIZE_TRANSLATION_TABLES;
      session_id[0] = GetCharFromCharArray(CharArray, nArrayPos);
      nArrayPos += 1;
      filler1   [0] = GetCharFromCharArray(CharArray, nArrayPos);
      nArrayPos += 1;
      filler2   = GetSubArrayFromCharArray(CharArray, nArrayPos, 876);
      nArrayPos += 876;
      dft_inbound_pkts = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      dft_outbound_pkts = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      tcp_hostname = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_TCP_HOSTNAME);
      nArrayPos += CNF_SIZE_TCP_HOSTNAME;
      tcp_hostport_old = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      host_inact_to_old = GetCharFromCharArray(CharArray, nArrayPos);
      nArrayPos += 1;
      filler3 = GetSubArrayFromCharArray(CharArray, nArrayPos, 8);
      nArrayPos += 8;

      // 175 is the sum of the section-2 widths before key1
      // (1+4+2+4+4+2+2+2+20+9+2+2+3+1+33+40+2+2+20+20). The starting key is therefore the raw byte
      // at 1926+175 = 2101, read before the loop alters it.
      int nStartOffset = 175;
      // first part of decoding: start with the key 175 chars into the second section
      key1 = CharArray[nArrayPos + nStartOffset];
      char cTk1 = key1;

      // i1 and cTk1 live outside the loops because the second pass resumes from the index and key
      // where the first pass stopped.
      int i1 = 0;
      WriteTraceln("Start decoding");
      // Any exception or error, such as an index past the end of a short array, ends the pass at
      // that index and is only traced. Parsing then carries on with whatever was decoded.
      try
      {
         // decode the second section
         for (i1 = 1926; i1 < 4264; i1++)
         {
            // Each char has the current key subtracted modulo 256. For byte input a negative
            // difference becomes 0xFFxx as a char, and adding 0x100 in the compound assignment
            // wraps it back: for example, 0x10 minus key 0x20 gives 0xFFF0, then 0xF0.
            CharArray[i1] = (char)( CharArray[i1] - cTk1);
            if(CharArray[i1] >= 0x100)
               CharArray[i1] += 0x100;
            // The key then advances by 7*(i1-1) and is kept below 0x100. At i1 = 1926 that adds
            // 13475, which is 163 modulo 256, so a key of 0x20 becomes 0xC3. The sum stays under
            // 65536 for every index used (at most 255 + 7*5414 = 38153), so the char cast never
            // truncates before the modulo.
            cTk1 = (char) (  cTk1 + (  7 * (i1 - 1)    )  );
            cTk1 = (char) (  cTk1                % 0x100 );
         }
      }
      catch(Exception Ex)
      {
         WriteTraceln("Exception while decoding: " + Ex.toString());
      }
      catch(Error Er)
      {
         WriteTraceln("Error while decoding: " + Er.toString());
      }
      WriteTraceln("Decoding finished");


      // Extended decoding as of CNF version 3006
      cnf_version = GetShortFromCharArray(CharArray, nArrayPos + 17);
      if (cnf_version >= 3006)
      {
         WriteTraceln("Start decoding (second part)");
         try
         {
            // second part of decoding: continue with the remaining chars
            for (; i1 < 5416; i1++)
            {
               // Continues the same subtraction and key sequence with the index and key left by
               // the first pass, up to 5416, the end of the parsed record. Both passes together
               // therefore act as one continuous run over 1926 to 5415.
               CharArray[i1] = (char) ((CharArray[i1] - cTk1));
               if (CharArray[i1] >= 0x100)
                  CharArray[i1] += 0x100;
               cTk1 = (char) (cTk1 + ((7 * (i1 - 1))));
               cTk1 = (char) (cTk1 % 0x100);
            }
         }
         catch (Exception Ex)
         {
            WriteTraceln("Exception while decoding: " + Ex.toString());
         }
         catch (Error Er)
         {
            WriteTraceln("Error while decoding: " + Er.toString());
         }
         WriteTraceln("Decoding (second part) finished");
      }
      // nArrayPos still equals 1926 here, since the decoding passes only used their own index, so
      // the walk restarts at the beginning of section 2 on the decoded bytes.
      start_coding_dummy[0] = GetCharFromCharArray(CharArray, nArrayPos);
      nArrayPos += 1;
      lDataBufferSize = GetIntFromCharArray(CharArray, nArrayPos);
      nArrayPos += 4;
      flag_id = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      lHostInactivityTimeout = GetIntFromCharArray(CharArray, nArrayPos);
      nArrayPos += 4;
      lMaxIO = GetIntFromCharArray(CharArray, nArrayPos);
      nArrayPos += 4;
      cnf_id = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      cnf_version = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      fopt1 = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      tcp_hostname_old = GetSubArrayFromCharArray(CharArray, nArrayPos, 20 );
      nArrayPos += 20;
      tcp_luname = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_TCP_LU_NAME );
      nArrayPos += CNF_SIZE_TCP_LU_NAME;
      sCodePageEbcdic2Ascii = (short) GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      sCodePageAscii2Ebcdic = (short) GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      filler5 = GetSubArrayFromCharArray(CharArray, nArrayPos, 3);
      nArrayPos += 3;
      link_parm_c[0] = GetCharFromCharArray(CharArray, nArrayPos);
      nArrayPos += 1;
      szComHandlerName =  GetSubArrayFromCharArray(CharArray,nArrayPos,CNF_SIZE_COMHANDLER_NAME);
      nArrayPos += CNF_SIZE_COMHANDLER_NAME;
      filler6 = GetSubArrayFromCharArray(CharArray,nArrayPos,40);
      nArrayPos += 40;
      sTimeOut = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      filler7 = GetSubArrayFromCharArray(CharArray, nArrayPos, 2);
      nArrayPos += 2;
      log_passw = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_LOGON_PASSWORD);
      nArrayPos += CNF_SIZE_LOGON_PASSWORD;
      cnf_passw = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_CONFIG_PASSWORD);
      nArrayPos += CNF_SIZE_CONFIG_PASSWORD;
      // Both key fields are taken from the decoded array at offsets 2101 and 2102.
      key1 = GetCharFromCharArray(CharArray, nArrayPos);
      nArrayPos += 1;
      key2 = GetCharFromCharArray(CharArray, nArrayPos);
      nArrayPos += 1;
      szDefaultUserId = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DEFAULT_USERID);
      nArrayPos += CNF_SIZE_DEFAULT_USERID;
      szDefaultPassword = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DEFAULT_PASSWORD);
      nArrayPos += CNF_SIZE_DEFAULT_PASSWORD;
      filler8 = GetSubArrayFromCharArray(CharArray, nArrayPos,14);
      nArrayPos += 14;
      lMQSeriesMaxMessageSizeInbound = GetIntFromCharArray(CharArray, nArrayPos);
      nArrayPos += 4;
      lMQSeriesMaxMessageSizeOutbound = GetIntFromCharArray(CharArray, nArrayPos);
      nArrayPos += 4;
      szMQSeriesLocalQueue = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME );
      nArrayPos += CNF_SIZE_MQM_OBJ_NAME ;
      szMQSeriesRemoteQueue = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME );
      nArrayPos += CNF_SIZE_MQM_OBJ_NAME ;
      szMQSeriesRemoteQueueManager = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_MQM_OBJ_NAME );
      nArrayPos += CNF_SIZE_MQM_OBJ_NAME ;
      alp = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_ALP);
      nArrayPos += CNF_SIZE_ALP;
      filler9 = GetSubArrayFromCharArray(CharArray, nArrayPos, 81);
      nArrayPos += 81;
      appc1_localias = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_APPC1_LOCAL_ALIAS);
      nArrayPos += CNF_SIZE_APPC1_LOCAL_ALIAS;
      appc1_remalias = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_APPC1_REMOTE_ALIAS);
      nArrayPos += CNF_SIZE_APPC1_REMOTE_ALIAS;
      appc1_mode = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_APPC1_MODE);
      nArrayPos += CNF_SIZE_APPC1_MODE;
      filler10 = GetSubArrayFromCharArray(CharArray, nArrayPos, 2);
      nArrayPos += 2;
      szDB2Systables = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSTABLES);
      nArrayPos += CNF_SIZE_DB2_SYSTABLES;
      szDB2Syscolumns = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_DB2_SYSCOLUMNS);
      nArrayPos += CNF_SIZE_DB2_SYSCOLUMNS;
      szSQLDSSyscatalog = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCATALOG);
      nArrayPos += CNF_SIZE_SQLDS_SYSCATALOG;
      szSQLDSSyscolumns = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_SQLDS_SYSCOLUMNS);
      nArrayPos += CNF_SIZE_SQLDS_SYSCOLUMNS;
      szStartTransaction = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_START_TRANSACTION);
      nArrayPos += CNF_SIZE_START_TRANSACTION;
      tcp_hostname_l = GetSubArrayFromCharArray(CharArray, nArrayPos, CNF_SIZE_TCP_HOSTNAME_LONG );
      nArrayPos += CNF_SIZE_TCP_HOSTNAME_LONG;
      tcp_hostport = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      sTcpIpTelnetPort = GetShortFromCharArray(CharArray, nArrayPos);
      nArrayPos += 2;
      filler11 = GetSubArrayFromCharArray(CharArray, nArrayPos, 451);
      nArrayPos += 451;

      // Fifty 3-char entries; after this loop nArrayPos is 5416.
      for (i = 0; i < 50; i++)
      {
         menuEntry[i].usId = GetShortFromCharArray(CharArray, nArrayPos);
         nArrayPos += 2;
         menuEntry[i].charEnabled = GetCharFromCharArray(CharArray, nArrayPos);
         nArrayPos += 1;
      }
   }

   /**
    * Each "cnf_version < N" block below applies on its own, so an old file passes through every
    * later block in ascending order of N. cnf_version itself is never changed here. This method
    * needs the fields filled by GetFromCharArray and a non-null IniChecker, and for versions below
    * 3012 it reads text from CharArray.
    */
   void DoVersionProcessing(char [] CharArray)
   {
      int i = 0;
      String szLanguage = m_IniChecker.GetLanguage();

      // A nonzero cnf_id or a version below 2212 forces CRC and LZW on and sets cnf_id to 0.
      if (cnf_id != 0 || cnf_version < 2212)
         // Turn on CRC and LZW
      {
         fopt1 |= OPTION_CRC;
         fopt1 |= OPTION_LZW;
         cnf_id = 0;
      }


      if (cnf_version < 2214)
      {
         fopt1 |= OPTION_ID_UPPERCASE;
      }

      if (cnf_version < 2220)
         /*
            Reset tcp_hostname
         */
      {
         for (i = 0; i < tcp_hostname.length; i++)
            tcp_hostname[i] = '\0';
      }

      if (cnf_version < 2221)
         /*
            Reset the third and fourth table to identity
         */
      {
         // Table 2 (offsets 512 to 767) and table 3 (768 to 1023) become identity maps, where
         // entry i holds i.
         for (i = 0; i < CNF_SIZE_TRANSLATION_TABLE; i++)
            trans_tables[i + CNF_SIZE_TRANSLATION_TABLE * 2] = (char) i;
         for (i = 0; i < CNF_SIZE_TRANSLATION_TABLE; i++)
            trans_tables[i + CNF_SIZE_TRANSLATION_TABLE * 3] = (char) i;
      }
      if (cnf_version < 2222)
         /* tcp_hostport is ineffectiv without entered hostname */
      {
         // 23 is the standard Telnet port.
         tcp_hostport = (short) 23;
      }
      if (cnf_version < 2304)
      {
         host_inact_to_old = 0;
      }
      if (cnf_version < 2340)
      {
         appc1_localias[0] = 0;
         appc1_remalias[0] = 0;
         appc1_mode[0] = 0;
      }
      if (cnf_version < 3000)
      {
         // The catalog and transaction names and all menu entries are zeroed first. Defaults are
         // then written into the start of the cleared arrays, so each stays NUL-terminated: 16 or
         // 17 chars in 32, and 4 in 9.
         for (i = 0; i < szDB2Systables.length; i++)
            szDB2Systables[i] = 0;
         for (i = 0; i < szDB2Syscolumns.length; i++)
            szDB2Syscolumns[i] = 0;
         for (i = 0; i < szSQLDSSyscatalog.length; i++)
            szSQLDSSyscatalog[i] = 0;
         for (i = 0; i < szSQLDSSyscolumns.length; i++)
            szSQLDSSyscolumns[i] = 0;
         for (i = 0; i < szStartTransaction.length; i++)
            szStartTransaction[i] = 0;

         for (i = 0; i < menuEntry.length; i++)
         {
            menuEntry[i].usId = 0;
            menuEntry[i].charEnabled = 0;
         }

         String szSystables = "SYSIBM.SYSTABLES";
         szSystables.getChars(0, 16, szDB2Systables, 0);
         String szSyscolumns = "SYSIBM.SYSCOLUMNS";
         szSyscolumns.getChars(0, 17, szDB2Syscolumns, 0);
         szSystables = "SYSTEM.SYSCATALOG";
         szSystables.getChars(0, 17, szSQLDSSyscatalog, 0);
         szSyscolumns = "SYSTEM.SYSCOLUMNS";
         szSyscolumns.getChars(0, 17, szSQLDSSyscolumns, 0);
         szSystables = "TCAS";
         szSystables.getChars(0, 4, szStartTransaction, 0);
      }
      if (cnf_version < 3003)
      {
         for (i = 0; i < filler3.length; i++)
            filler3[i] = 0;
      }
      if (cnf_version < 3006)
      {
         for (i = 0; i < filler3.length; i++)
            filler3[i] = 0;
         // Move tcp_hostname_old to tcp_hostname_l
         System.arraycopy(tcp_hostname_old, 0,tcp_hostname_l, 0,tcp_hostname_old.length);
         // The copy above filled only the first 20 of the 256 chars in tcp_hostname_l and left the
         // rest as parsed. The port then moves from the old field, and the Telnet port defaults to
         // 23.
         tcp_hostport = tcp_hostport_old;
         sTcpIpTelnetPort = 23;
      }

      if (cnf_version < 3012)
         /* No Com-Handler */
      {
         for (i = 0; i < szComHandlerName.length; i++)
            szComHandlerName[i] = 0;
         // clear WriteTrace and WriteTraceln option
         fopt1 &= ~OPTION_TRACE;
         // convert data buffer size from kB by 1000 to Byte
         String szSize = new String(CharArray, 1, CNF_SIZE_TIMEOUT);
         // Chars 1 to 4 of the array are cut at the first NUL and parsed as a decimal count scaled
         // by 1000; for example, "32" followed by NULs gives 32000. Without a NUL in those four
         // chars, indexOf returns -1 and substring throws. Non-digit or empty text makes the
         // Integer constructor throw NumberFormatException, and a parsed 0 falls back to 32000.
         szSize = szSize.substring(0,szSize.indexOf((char)0));
         Integer integer = new Integer(szSize);
         lDataBufferSize = integer.longValue() * 1000;
         if (lDataBufferSize == 0)
            lDataBufferSize = 32000;
      }
      if (cnf_version < 3013)
      {
         // Set show logon dialog
         fopt1 |= OPTION_SHOW_LOGON_DIALOG;
         // reset userid and paswword
         for (i = 0; i < szDefaultUserId.length; i++)
            szDefaultUserId[i] = 0;
         for (i = 0; i < szDefaultPassword.length; i++)
            szDefaultPassword[i] = 0;
      }
      if (cnf_version < 4000)
      {
         // Set use admin logon for userid and password
         fopt1 |= OPTION_USE_ADMIN_LOGON;
         // Reset mqseries obj names
         szMQSeriesLocalQueue        = new char[szMQSeriesLocalQueue.length];
         szMQSeriesRemoteQueue       = new char[szMQSeriesLocalQueue.length];
         szMQSeriesRemoteQueueManager= new char[szMQSeriesLocalQueue.length];
      }

      // GetCharArrayLength returns the full length when no NUL is found, so a result above 9 in a
      // 10-char field means it has no terminator. Clearing index 0 then turns the field into an
      // empty string.
      if (GetCharArrayLength(appc1_localias) > CNF_SIZE_APPC1_LOCAL_ALIAS - 1)
         appc1_localias[0] = 0;
      if (GetCharArrayLength(appc1_remalias) > CNF_SIZE_APPC1_REMOTE_ALIAS - 1)
         appc1_remalias[0] = 0;
      if (GetCharArrayLength(appc1_mode) > CNF_SIZE_APPC1_MODE - 1)
         appc1_mode[0] = 0;

      // On some systems sTimeOut from old cf file is Zero
      if (sTimeOut == 0)
         sTimeOut = 60;

      // On some systems lMaxIO from old cf file is Zero
      if (lMaxIO == 0)
         lMaxIO = 10000;

      // Always set code pages if both tables are empty
      if (trans_tables[255] == 0 && trans_tables[511] == 0)
      {
         int j = 0;
         for (j = 0; j < 512; j++)
            if (trans_tables[j] != 0)
               break;
         if (j == 512)
         {
            if (szLanguage.equals("A"))
            {
               System.arraycopy(CodePagesEBCDIC2ASCII.cp037, 0,trans_tables, 0,256);
               System.arraycopy(CodePagesASCII2EBCDIC.cp037, 0,trans_tables, 256,256);
            }
            else if (szLanguage.equals("D"))
            {
               System.arraycopy(CodePagesEBCDIC2ASCII.cp273, 0,trans_tables, 0,256);
               System.arraycopy(CodePagesASCII2EBCDIC.cp273, 0,trans_tables, 256,256);
            }
            else if (szLanguage.equals("I"))
            {
               System.arraycopy(CodePagesEBCDIC2ASCII.cp280, 0,trans_tables, 0,256);
               System.arraycopy(CodePagesASCII2EBCDIC.cp280, 0,trans_tables, 256,256);
            }
            else if (szLanguage.equals("E"))
            {
               System.arraycopy(CodePagesEBCDIC2ASCII.cp285, 0,trans_tables, 0,256);
               System.arraycopy(CodePagesASCII2EBCDIC.cp285, 0,trans_tables, 256,256);
            }
            else if (szLanguage.equals("F"))
            {
               System.arraycopy(CodePagesEBCDIC2ASCII.cp297, 0,trans_tables, 0,256);
               System.arraycopy(CodePagesASCII2EBCDIC.cp297, 0,trans_tables, 256,256);
            }
            else
            {
               System.arraycopy(CodePagesEBCDIC2ASCII.cp500, 0,trans_tables, 0,256);
               System.arraycopy(CodePagesASCII2EBCDIC.cp500, 0,trans_tables, 256,256);
            }
         }
      }

      if (cnf_version < 4023)
      {
         // set sCodePageEbcdic2Ascii for all old cf files, detect code page by comparing old cp string with ebcdic
         String szEbcdicToAscii = new String(trans_tables, 0, 256);
         // Table 0 is compared as a 256-char string with ten known tables in a fixed order. The
         // loop stops at the first match and leaves its index in i, or ends with i = 10.
         // String.equals also compares length, so an old table must be exactly 256 chars to match.
         String szTemp = "";
         for (i = 0; i < 10; i++)
         {
            switch (i)
            {
               case 0:
                  szTemp = new String(OldCodePages.ebc_asc);
                  break;
               case 1:
                  szTemp = new String(OldCodePages.cp037_2_old);
                  break;
               case 2:
                  szTemp = new String(OldCodePages.cp273_2_old);
                  break;
               case 3:
                  szTemp = new String(OldCodePages.cp277_2_old);
                  break;
               case 4:
                  szTemp = new String(OldCodePages.cp278_2_old);
                  break;
               case 5:
                  szTemp = new String(OldCodePages.cp280_2_old);
                  break;
               case 6:
                  szTemp = new String(OldCodePages.cp284_2_old);
                  break;
               case 7:
                  szTemp = new String(OldCodePages.cp285_2_old);
                  break;
               case 8:
                  szTemp = new String(OldCodePages.cp297_2_old);
                  break;
               case 9:
                  szTemp = new String(OldCodePages.cp500_2_old);
                  break;
            }
            if (szEbcdicToAscii.equals(szTemp))
               break;
         }
         if (i == 10) // unsupported language, or detection failed
         {
            // For example, language "D" gives index 2, which the switch below turns into the cp273
            // table and code page 1141.
            if (szLanguage.equals("A"))
               i = 1; // cp037
            else if (szLanguage.equals("D"))
               i = 2; // cp273
            else if (szLanguage.equals("I"))
               i = 5; // cp280
            else if (szLanguage.equals("E"))
               i = 7; // cp285
            else if (szLanguage.equals("F"))
               i = 8; // cp297
            else i = 0; // put cp500
         }
         // Indexes 0 and 9 both install cp500 with 1148, while indexes 1 to 8 map in order to 1140
         // to 1147, so the stored number names the table just written at offset 0.
         switch (i)
         {
            case 0: // SPC500 or no match
            case 9:
               System.arraycopy(CodePagesEBCDIC2ASCII.cp500, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1148;
               break;
            case 1: // SPC037
               System.arraycopy(CodePagesEBCDIC2ASCII.cp037, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1140;
               break;
            case 2: // SPC273
               System.arraycopy(CodePagesEBCDIC2ASCII.cp273, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1141;
               break;
            case 3: // SPC277
               System.arraycopy(CodePagesEBCDIC2ASCII.cp277, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1142;
               break;
            case 4: // SPC278
               System.arraycopy(CodePagesEBCDIC2ASCII.cp278, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1143;
               break;
            case 5:
               System.arraycopy(CodePagesEBCDIC2ASCII.cp280, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1144;
               break; // SPC280
            case 6: // SPC284
               System.arraycopy(CodePagesEBCDIC2ASCII.cp284, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1145;
               break;
            case 7: // SPC285
               System.arraycopy(CodePagesEBCDIC2ASCII.cp285, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1146;
               break;
            case 8: // SPC297
               System.arraycopy(CodePagesEBCDIC2ASCII.cp297, 0,trans_tables, 0,256);
               sCodePageEbcdic2Ascii = 1147;
               break;
         }

         // Now for asc <-> ebc, first detect language as for e2a
         String szAsciiToEbcdic = new String(trans_tables, 256, 256);
         // The same detection runs separately for table 1 at offsets 256 to 511 against the
         // ASCII-to-EBCDIC sets, so the two directions can end up on different code pages.
         szTemp = "";
         for (i = 0; i < 10; i++)
         {
            switch (i)
            {
               case 0:
                  szTemp = new String(OldCodePages.asc_ebc);
                  break;
               case 1:
                  szTemp = new String(OldCodePages.cp037_1_old);
                  break;
               case 2:
                  szTemp = new String(OldCodePages.cp273_1_old);
                  break;
               case 3:
                  szTemp = new String(OldCodePages.cp277_1_old);
                  break;
               case 4:
                  szTemp = new String(OldCodePages.cp278_1_old);
                  break;
               case 5:
                  szTemp = new String(OldCodePages.cp280_1_old);
                  break;
               case 6:
                  szTemp = new String(OldCodePages.cp284_1_old);
                  break;
               case 7:
                  szTemp = new String(OldCodePages.cp285_1_old);
                  break;
               case 8:
                  szTemp = new String(OldCodePages.cp297_1_old);
                  break;
               case 9:
                  szTemp = new String(OldCodePages.cp500_1_old);
                  break;
            }
            if (szAsciiToEbcdic.equals(szTemp))
               break;
         }
         if (i == 10) // unsupported language, or detection failed
         {
            if (szLanguage.equals("A"))
               i = 1; // cp037
            else if (szLanguage.equals("D"))
               i = 2; // cp273
            else if (szLanguage.equals("I"))
               i = 5; // cp280
            else if (szLanguage.equals("E"))
               i = 7; // cp285
            else if (szLanguage.equals("F"))
               i = 8; // cp297
            else i = 0; // put Spc500
         }
         // Same index mapping as above, written to offset 256 and stored in sCodePageAscii2Ebcdic.
         switch (i)
         {
            case 0: // SPC500 or no match
            case 9:
               System.arraycopy(CodePagesASCII2EBCDIC.cp500, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1148;
               break;
            case 1: // SPC037
               System.arraycopy(CodePagesASCII2EBCDIC.cp037, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1140;
               break;
            case 2: // SPC273
               System.arraycopy(CodePagesASCII2EBCDIC.cp273, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1141;
               break;
            case 3: // SPC277
               System.arraycopy(CodePagesASCII2EBCDIC.cp277, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1142;
               break;
            case 4: // SPC278
               System.arraycopy(CodePagesASCII2EBCDIC.cp278, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1143;
               break;
            case 5: // SPC280
               System.arraycopy(CodePagesASCII2EBCDIC.cp280, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1144;
               break;
            case 6: // SPC284
               System.arraycopy(CodePagesASCII2EBCDIC.cp284, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1145;
               break;
            case 7: // SPC285
               System.arraycopy(CodePagesASCII2EBCDIC.cp285, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1146;
               break;
            case 8: // SPC297
               System.arraycopy(CodePagesASCII2EBCDIC.cp297, 0,trans_tables, 256,256);
               sCodePageAscii2Ebcdic = 1147;
               break;
         }
      }

      // only for codepages of 4023 and above
      if (cnf_version >= 4023 && sCodePageEbcdic2Ascii >= 1140 && sCodePageEbcdic2Ascii != 8000)
      {
         // Only files whose own version is 4023 or later reach this, because cnf_version keeps the
         // file's value. Pages 1142 and 1143 use entry 90, and every other page from 1140 up uses
         // entry 159.
         if (sCodePageEbcdic2Ascii == 1142 || sCodePageEbcdic2Ascii == 1143) // Codepage 1142/43 => Special handling
            trans_tables[ 90] = (char) 0x20AC;  // Put Euro Sign at pos. 0x5A
         else
            trans_tables[159] = (char) 0x20AC;  // Put Euro Sign at pos. 0x9F
      }
   }

   // GetCharFromCharArray
   private char GetCharFromCharArray(char[] CharArray, int nOffset)
   {
      // Throws ArrayIndexOutOfBoundsException when nOffset lies outside the array.
      return CharArray[nOffset];
   }

   // GetSubArrayFromCharArray
   private char[] GetSubArrayFromCharArray(char[] CharArray, int nOffset, int nLength)
   {
      // Returns a new array of exactly nLength chars, so the field it is assigned to takes that
      // width, whatever array the constructor had allocated.
      char[] CharArrayReturn = new char[nLength];
      System.arraycopy(CharArray, nOffset, CharArrayReturn, 0, nLength);
      return CharArrayReturn;
   }

   // GetShortFromCharArray
   private short GetShortFromCharArray(char[] CharArray, int nOffset)
   {
      // Little-endian: the char at nOffset is the low byte and the next one the high byte. The
      // cast to short makes values of 0x8000 and above negative; for example, 0xBE, 0x0F gives
      // 0x0FBE = 4030.
      return (short)(CharArray[nOffset++] | (CharArray[nOffset] << 8));
   }

   // GetIntFromCharArray
   private int GetIntFromCharArray(char[] CharArray, int nOffset)
   {
      // Four chars, lowest first: for example, 0x00, 0x7D, 0x00, 0x00 gives 0x7D00 = 32000. A set
      // top bit yields a negative int, which stays negative when stored in the long fields.
      return CharArray[nOffset++] |
            (CharArray[nOffset++] << 8) |
            (CharArray[nOffset++] << 16)|
            (CharArray[nOffset] << 24);
   }

   // GetCharArrayLength
   int GetCharArrayLength(char[] CharArray )
   {
      // Returns the index of the first NUL, or the array length if there is none; an empty array
      // gives 0.
      int i = 0;
      for (i = 0; i < CharArray.length; i++)
         if (CharArray[i] == 0)
            break;
      return i;
   }

   /**
    * Both trace helpers do nothing when the CNF was built without an IniChecker.
    */
   private void WriteTrace(String szTrace)
   {
      if (m_IniChecker != null)
         m_IniChecker.WriteTrace(szTrace);
   }

   private void WriteTraceln(String szTrace)
   {
      if (m_IniChecker != null)
         m_IniChecker.WriteTraceln(szTrace);
   }
}
