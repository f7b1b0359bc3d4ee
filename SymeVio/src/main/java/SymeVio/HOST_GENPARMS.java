package SymeVio;

// Structure of the host parameters of the HOST file
class HOST_GENPARMS {    // Host general parameters TCA_HOST
  /**
   * Each char[] is the host field width plus one extra slot, for example 32+1 here. This class
   * only holds values, and every array is allocated at full size when the object is created, so
   * none is null.
   */
  char [] szEyeCatcher                     = new char[32+1];     // Contains TCA_HP
  /**
   * Java byte is signed: a byte field holding a value above 127 reads back negative, for example
   * 0xC1 reads as -63.
   */
  byte    byteParmsSet;                                          // Set to '1' if parm set in hosttab
  byte    byteNeedResidency;                                     // Need resident bit in resource tab?
  /**
   * Single-character flags are Java chars, 16-bit and unsigned, so unlike the byte fields they
   * never read negative.
   */
  char    charTrace;                                             // Trace activated?
  char    charHandleAbend;                                       // Handle abends?
  char [] szProgramPrefix                  = new char[3+1];      // Program prefix for all pgms
  char    charCompatibiliyMode;                                  // Compatibility mode
  char [] szGoodMorningText                = new char[22+1];     // Good morning text
  char [] szGoodNightText                  = new char[30+1];     // Good night text
  /**
   * Kept apart from szGoodNightText, which has room for 30 characters plus one. The length is its
   * own field, not derived from the array.
   */
  short   sGoodNightTextLength;                                  // Good night text length
  char    charSecurityType;                                      // Security type (RCAT/User Exit/None)
  char [] szUserSecurityExit               = new char[8+1];      // User security exit program name
  char [] szUserSecurityFile               = new char[8+1];      // User security file/program name
  char [] szRacfProfileName                = new char[8+1];      // RACF profile name
  char    charUserIdUsage;                                       // UserId usage type
                                                                 // (protocols/transactions)
  char    charServerAuthorization;                               // Check client at server sign-on
  char    charSupportTcpIp;                                      // Support TCP/IP
  /**
   * Position and length together select a slice of the TCTUA. As a signed short, each is limited
   * to 32767.
   */
  short   sTctuaUserIdPosition;                                  // UserId pos within TCTUA (VSE)
  short   sTctuaUserIdLength;                                    // UserId Length within TCTUA
  char [] szReturnTransaction              = new char[4+1];      // Return transaction
  char [] szTcpIpTerminalPrefix            = new char[4+1];      // Terminal prefix for TCP/IP override
  char [] szTcpIpType                      = new char[4+1];      // TCP/IP Type
  char    charSignonType;                                        // Signon type:
                                                                 // 1=PASS through signon
  long    lAdrTcpIpCicsSocket;                                   // TCP/IP CICS socket (step library)
  long    lAdrCical;                                             // CICS abends
                                                                 // (polling in local region)
  char    charVDiskSecurityCheck;                                // VDisk security check?
  /**
   * Two-character field plus one slot, like szControlJobSubmitSecurity and szHostLanguage.
   */
  char [] szAuditing                       = new char[2+1];      // Auditing?

  // SQL statement statistics
  char [] szStatisticsFileName             = new char[8+1];      // Destination for statistics
                                                                 // file
  char [] szStatisticsTimeOrigin           = new char[4+1];      // That time will refer as
                                                                 // 00:00:00

  char    charDynallocUsage;                                     // RMS Use dynamic allocation?
  char    charDynFlag1;
  char    charAllowFctDirectoryScan;                             // VSE only
  char    charAllowDsnDirectoryScan;                             // OS/390 only
  char    charAllowPdsMemberScan;                                // VSE only
  char    charAllowTsScan;                                       // OS/390 only
  char    charAllowCemtExec;                                     // VSE only
  char    charDisplayMvsUser;                                    // CICS only!
  char    charAllowVseVsamBatchDirectoryScan;                    // VSE only!

  /**
   * Limits of the built-in SQL engine start here. Java long is 64-bit signed, so these fields can
   * hold any 32-bit unsigned value.
   */
  long    lSqlEngineSortBufferSize;                              // DB Maximum memory
  long    lSqlEngineSortBufferBlockSize;                         // DB maximum block size for one block in SORT
  long    lSqlEngineMaxIosForQuery;                              // DB Maximum IOs for cartesian query
  long    lSqlEngineMaxResultRows;                               // TC!ACCESS Maximum rows in a result set
  long    lGDaysOf;                                              // For future use
  long    lSqlEngineExpressionBufferSize;                        // DB Maximum expression buffer size

  short   sAdaBuf;                                               // Buffer pool data blocks (GDAM/DAM)
  /**
   * Short limits are signed 16-bit, so no value above 32767 fits.
   */
  short   sSqlEngineMaxTablesInQuery;                            // DB Maximum tables in query
  short   sSqlEngineMaxFieldsInQuery;                            // DB Maximum fields in query
  short   sSqlEngineMaxRowLength;                                // DB Maximum ROW length
  short   sSqlEngineInternalDecimals;                            // For future use
  short   sSqlEngineMaxKeyBufferSize;                            // DB Maximum KEY buffer size
  short   sSqlEngineMaxWhereInQuery;                             // For future use
  short   sSqlEngineMaxGroupByInQuery;                           // For future use
  short   sSqlEngineMaxOrderByInQuery;                           // For future use
  short   sSqlEngineInternalSortAreas;                           // DB Internal sort operations
  short   sSqlEngineMaxFieldAndTableNameLength;
  short   sSqlEngineMaxCommandBuffers;
  short   sSqlEngineMaxOpenCursors;
  short   sSqlEngineMaxExpressionLevel;                          // DB maximum brackets nesting level
  short   sSqlEngineMaxWhereRecursionLevel;                      // DB Maximum WHERE recursion
  /**
   * These three hold the symbol itself, not a yes/no value like the flags around them.
   */
  char    charSqlEngineLikePercent;                              // DB Wildcard for Posix like compare
  char    charSqlEngineLikeUnderscore;                           // DB Wildcard for Posix like compare
  char    charStrCat;                                            // DB char for posix string merge

  long    lActivationCode;                                       // Activation code
  char [] szExpirationDate                 = new char[10+1];     // Expiration date
  char [] szFeatureCode                    = new char[5+1];      // Feature code
  /**
   * Largest text field: 261 characters plus one slot.
   */
  char [] szCustomerName                   = new char[261+1];    // Customer name

  char    charVDiskEnqueueWriteAccess;                           // Enqueue vdisk in write ?
  char    charVDiskIgnoreReadOnlyAttribute;                      // Ignore ReadOnly files in vdisk?
  char    charVseCommAreaDateUsage;                              // Use the date in VSE?
  char    charDliAccessSupport;                                  // Provide access to IMS?
  char    charVegaFilesSupport;                                  // Provide access to VEGA files?
  char    charDatacomDbSupport;                                  // Access Datacom files?
  char    charNewSQLEngine;                                      // Force new built in SQL engine
  long    lAdrDatacomDbEntry;                                    // Datacom entry point
  long    lAdrDatacomDbCs;                                       // Datacom cross storage
  char    charAdabasSupport;                                     // Provide access to ADABAS?
  /**
   * Both are signed bytes, so values above 127 appear negative.
   */
  byte    byteAdabasSysDdmFileNr;
  byte    byteAdabasSysDdmDbNr;
  // Startup parameters for ADABAS and ADASVC field definition
  char [] szAdabasEntryPoint               = new char[8+1];    // Entry point of ADABAS
                                                               // to be called
  char    charAdabasSecurityCheck;                             // Verify the application's
                                                               // right to use files
  char    charAdabasUseNonDescriptors;                         // Allow NOT optimized non
                                                               // descriptors searches
  char    charAdabasAllowSort;                                 // Allow ADABAS Sort procedure
                                                               // to optimize some complex queries
  byte    byteMaxSecondaryEvaluates;                           // Maximum number of ADABAS
                                                               // secondary evaluates opened
  char    charMvsFilesSupport;                                 // Provide access to MVS files?
  char [] szControlJobSubmitSecurity       = new char[2+1];    // Control submit security for CI
                                                               // on VSE

  char    charVsePrtCheckClass;                                // Check the SPOOL class used for
                                                               // the REPORT window on VSE
  char    charVsePrtCheckJobname;                              // Check the SPOOL Jobname used for
                                                               // the REPORT window on VSE
  char    charVsePrtCheckUserid;                               // Check the SPOOL UserId used for
                                                               // the REPORT window on VSE

  char [] szVDiskName                      = new char[16+1];   // VSE VDISK nametab file in VSAM
  /**
   * Length for szVDiskName, which has room for 16 characters plus one. Keep the two in step when
   * either changes.
   */
  short   sVDiskNameLength;
  char [] szVDiskSubDirectory              = new char[64+1];   // VDISK subdirectory (CMS)
  /**
   * Length for szVDiskSubDirectory, which has room for 64 characters plus one.
   */
  short   sVDiskSubDirectoryLength;
  char    charSystabSecurityCheck;                             // Security check in the SQL editor?
  char    charCreatorInViewCheck;                              // The use of 'CREATOR IN VIEW'
                                                               // parameter is ruled by a specific
                                                               // user identifier attribute,
                                                               // UserId_VForMac
  long    lAdrFieldHandler;                                    // Parsing address of
                                                               // specific TC!ACCESS handlers
                                                               // for a very few date format
  char    charZonedFlag;                                       // 0x40 for EBCDIC, 0x10 for ASCII
  char    charInternalFlag1;                                   // Reserved byte
  char    charDftSfUsage;                                      // 0=full / 1=tp only / 3=off
  char    charPutCommandAllowed;                               // 1=enable "PUT" wwwagent feedback action

  /**
   * Each table has 256 slots, one per byte value 0 to 255. A byte masked with 0xFF indexes it
   * directly, while a signed byte used raw would give a negative index.
   */
  char [] byteAsciiTranslationTable        = new char[255+1];  // Ascii To Ebcdic Translation Table
  char [] byteEbcdicTranslationTable       = new char[255+1];  // Ebcdic To Ascii Translation Table
  char    charDuplicateTcpIpSignonAllowed;                     // Allow duplicate signon for TCP/IP

  /**
   * Counts the From/To pairs below that are in use. Only ten pairs are declared, so a count above
   * 10 has no fields to match.
   */
  byte    byteNumberOfMccReplacements;                         // Number of replacements in
                                                               // clients to server transfer
  byte    byteMccCharFrom1;
  byte    byteMccCharTo1;
  byte    byteMccCharFrom2;
  byte    byteMccCharTo2;
  byte    byteMccCharFrom3;
  byte    byteMccCharTo3;
  byte    byteMccCharFrom4;
  byte    byteMccCharTo4;
  byte    byteMccCharFrom5;
  byte    byteMccCharTo5;
  byte    byteMccCharFrom6;
  byte    byteMccCharTo6;
  byte    byteMccCharFrom7;
  byte    byteMccCharTo7;
  byte    byteMccCharFrom8;
  byte    byteMccCharTo8;
  byte    byteMccCharFrom9;
  byte    byteMccCharTo9;
  byte    byteMccCharFrom10;
  byte    byteMccCharTo10;

  /**
   * Eight characters plus one slot, while the listener transaction below has four plus one.
   */
  char [] szTcpIpListenerId                = new char[8+1];    // Transaction Id/enqueue name
                                                               // of internal listener
  long    lTcpIpListenerPort;                                  // Common port for all incoming
                                                               // connections for TCP/IP host
  char [] szTcpIpListenerTransaction       = new char[4+1];    // Transaction Id for internal
                                                               // listener
  char    charBatchVsamSupport;                                // Provide access to VSAM files
                                                               // from main partition in batch?
  long    lAdrStandardLabels;                                  // Read standard labels in SAM
                                                               // files (x'80' when active)
  long    lAdrFileNameExclusionTable;                          // Address of the wildcard names table
                                                               // (PUT, SCAN, PURGE)
  char [] szVsePowerMasterPassword           = new char[8+1];
  char    charExpliciteFctVsamFilesOpen;                       // Do open VSAM FCT files
                                                               // automatically or not?
  long    lAdrVdiskCacheDefinitions;                           // Address of the VDISK cache
                                                               // definitions
  long    lIosBeforeSuspend;                                   // Define the IOs limit before
                                                               // suspend for non-interruptible
                                                               // processes
  char [] szHostLanguage                    = new char[2+1];   // Main language for errors
                                                               // 49=I, 45=E, 47=G, 4a=J
  char [] byteUpperCaseTranslation          = new char[255+1]; // Translation for uppercase table

  // Constructor
  public HOST_GENPARMS () {
  }
}
