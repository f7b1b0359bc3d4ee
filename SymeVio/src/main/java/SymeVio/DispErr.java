/*
 * Turns communication and application return codes from a request block into readable error text,
 * using a language-specific error file. The constructor picks the file from the first letter of
 * the language, loads it from the class path root or else from the ini directory, and keeps the
 * whole text in a static string shared by every instance. display_error and PrepareErrorMsg each
 * rewind an instance cursor over that text. They call Read to find the '@@C' or '@@A' section and
 * then the entry whose hex code prefix matches, decode the entry's columns and ';' fields, fill up
 * to seven message parts from the request block, and pass the joined text through BBUReplace.
 * display_error shows the result in a dialog or quiet trace, while PrepareErrorMsg returns it as a
 * string. The constructor must have loaded the file first; with no text loaded, a lookup reports
 * the file as corrupted.
 */
package SymeVio;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// ============================================================================
//  class DispErr
// ============================================================================

public class DispErr
{    
    final static char     COMM_E = 'C';
    final static char     APPL_E = 'A';
	
	/**
	 * Set by the constructor or by GetErrFromDirectory and read once into m_szErrorFile; being
	 * static, a later constructor call replaces it.
	 */
	static InputStream    m_InputStream   = null;  // Handle to error file
	/**
	 * Whole text of the loaded error file, shared by all instances because it is static. It stays
	 * null, or keeps an earlier instance's text, when loading fails.
	 */
	static String         m_szErrorFile   = null;
	
	/**
	 * Cursor into m_szErrorFile: each lookup resets it to the full text and Read cuts it down line
	 * by line. It belongs to the instance, and both lookup methods are synchronized on the
	 * instance, so concurrent calls on one object cannot move it under each other.
	 */
	String                m_szWork        = null;
	
	static Lng         m_Lng;              // The LNG resource instance.
	/**
	 * Taken from m_CHManager in the constructor; its trace flags enable m_bTrace and its ini
	 * directory is the fallback location of the error file.
	 */
	static IniChecker  m_IniChecker;
	/**
	 * Receives all trace and quiet-mode output; static, so the manager passed to the last
	 * constructor is the one every instance writes to.
	 */
	static CHManager   m_CHManager;
	static long        m_lPosition;        // current position. 

	/**
	 * True when the ini settings ask for trace to the console or to a file; it gates most trace
	 * lines, but not the result lines of GetErrFromDirectory.
	 */
	boolean m_bTrace;
	/**
	 * When true no dialog is shown and messages go to WriteQuietTraceln instead; display_error
	 * then also joins the extra parts with '\n' instead of "$+LF+$".
	 */
	boolean m_bQuiet;

    /**
     * Stores the collaborators, picks the error file from the first letter of szLanguage and loads
     * the whole file into m_szErrorFile. On failure it reports once, by dialog or quiet trace, and
     * returns without touching m_szErrorFile, so later lookups see null text or an earlier load.
     * CHmanager and szLanguage must not be null.
     */
    DispErr(String szLanguage, Lng lng, CHManager CHmanager, boolean bQuiet)
    {    
	    m_Lng = lng;
	    m_CHManager = CHmanager;
	    m_IniChecker = m_CHManager.m_IniChecker;
	    m_bQuiet = bQuiet;
        m_bTrace = m_IniChecker.m_bWriteTraceToConsole
        	|| m_IniChecker.m_bWriteTraceToFile;
        if (m_bTrace) {
        	m_CHManager.WriteTraceln("DispErr constructor");
        	m_CHManager.WriteTraceln("Background communication is " + (m_bQuiet?"activ":"inactive"));
        }
		// An empty language falls back to English, which also keeps charAt(0) below from failing.
		if (szLanguage.length() == 0)
		{      
			szLanguage = "E";
		}                        

		String szErrorFile = "";

		// Only the first letter counts, so "DE" selects german.err; H, P, S and any unlisted
		// letter all get english.err, and U gets american.err.
		char cLanguage = szLanguage.charAt(0);
		switch (cLanguage)
		{
			case 'D':           szErrorFile = "german.err";   break;
			case 'E':           szErrorFile = "english.err";  break;
			case 'F':           szErrorFile = "french.err";   break;
			case 'H':           szErrorFile = "english.err";  break;
			case 'I':           szErrorFile = "italian.err";  break;
			case 'P':           szErrorFile = "english.err";  break;
			case 'S':           szErrorFile = "english.err";  break;
			case 'U':           szErrorFile = "american.err"; break;
			default:            szErrorFile = "english.err";  break;
		} 
        
        if (m_bTrace)
        	m_CHManager.WriteTraceln("Name of error file: " + szErrorFile);
		                                                                            	
        if ((null != szErrorFile) && (0 != szErrorFile.length()))
	    {
	    
	    	/***********************************************************************
	    	  look for the error file on the class path first *
	    	************************************************************************/
			Class cls = getClass();
			// Looked up at the class path root; a null stream means the file is not bundled. The
			// URL from getResource is used only for the trace line.
			m_InputStream = cls.getResourceAsStream("/" + szErrorFile);
			URL url = cls.getResource("/" + szErrorFile);
			if (m_bTrace)
			{
				if (url != null)
					m_CHManager.WriteTraceln("Error file found: " + url.toString());
				else
					m_CHManager.WriteTraceln("Error file NOT found");
			}
			// GetErrFromDirectory sets m_InputStream itself; its return value is not needed
			// because the stream is tested again right after.
			if (m_InputStream == null)
				GetErrFromDirectory(szErrorFile);

			// Both sources failed: the error is shown or written to the quiet trace, and returning
			// here leaves m_szErrorFile as it was.
			if (m_InputStream == null)
			{
				String szMessage = Lng.LoadString(Lng.ERROR_HELP_FILE_NOT_FOUND);
		        if (m_bTrace)
		        	m_CHManager.WriteTraceln(szMessage);
		        if (!m_bQuiet) {
					DispErrMessageBox MessageBox = new DispErrMessageBox(Lng.LoadString(Lng.ERROR_APPL_ERROR), szMessage);
					MessageBox.setVisible(true);
		        }
		        else m_CHManager.WriteQuietTraceln(Lng.LoadString(Lng.ERROR_APPL_ERROR).concat("\n").concat(szMessage));
			    return;
			}
        
			/***********************************************************************
			  copy all data from m_InputStream to m_szErrorFile  *
			 ************************************************************************/
			if (m_bTrace)
				m_CHManager.WriteTraceln("m_InputStream of error file: " + m_InputStream.toString());
            
			StringBuffer  Buffer = new StringBuffer();

			try
			{
				// The file is read into one fixed 200000-byte array. Each read asks for the room
				// still left, so once nAvailable reaches 0 read returns 0 and the loop stops: at
				// most 200000 bytes are kept.
				int nAvailable = 200000;
				int nRead = 0, rc = 0;
      
				byte[] bArray = new byte[nAvailable];
             
				// A return of -1 at end of stream, or 0, ends the loop; nRead is both the offset
				// for the next chunk and the running total.
				while ((rc = m_InputStream.read(bArray, nRead, nAvailable)) > 0 )
				{
					nRead += rc;
					nAvailable -= rc;
				}
				// The bytes are decoded with the platform default charset.
				Buffer.append(new String(bArray, 0, nRead));
				if (m_bTrace)
					m_CHManager.WriteTraceln(Buffer.length() + " bytes read.");
				m_InputStream.close();
			}
			catch (IOException e)
			{
				if (m_bTrace)
					m_CHManager.WriteTraceln("DispErr::DispErr --> IOException: " + e.toString());
				if (m_bQuiet)
					m_CHManager.WriteQuietTraceln("DispErr::DispErr --> IOException: " + e.toString());                            	
				// On a read error m_szErrorFile is not updated.
				return;
			}
			if (m_bTrace)
				m_CHManager.WriteTraceln("Reading error file complete"); 
 	        // The text is published only after a complete read, so an exception never leaves part
 	        // of a file in the shared field.
 	        m_szErrorFile = Buffer.toString();
		}
	    if (m_bTrace)
	    	m_CHManager.WriteTraceln("DispErr constructor finished");
    }

    /**
     * Fallback loader: builds the path from the IniChecker directory and the file name and opens
     * it into m_InputStream. It returns true when m_InputStream is non-null afterwards; a null or
     * empty directory, or a missing file, gives false. The constructor calls it only while
     * m_InputStream is null, so the test reflects this open.
     */
    boolean GetErrFromDirectory( String szErrorFile )
    {
    	boolean bFound = false;
    	String szErrDir = m_CHManager.m_IniChecker.m_szIniDir;
        String szErrFile = "";
        if (szErrDir != null)
        {
        	if (m_bTrace)
        		m_CHManager.WriteTraceln("DispErr::GetErrFromDirectory --> given directory: " + szErrDir);
        	if (szErrDir.length() > 0)
        	{
        		// Replace \ by / ...
        		szErrDir = szErrDir.replace('\\','/');
				if (!szErrDir.endsWith("/"))
					szErrDir += "/";
				szErrFile = szErrDir + szErrorFile;
				try
				{
					// A FileNotFoundException leaves m_InputStream null, which is what the caller
					// checks.
					m_InputStream = new FileInputStream(szErrFile);
				}
				catch (FileNotFoundException e)
				{
					if (m_bTrace)
						m_CHManager.WriteTraceln("DispErr::GetErrFromDirectory --> FileNotFoundException: " + e.toString());
				}
				if ( m_InputStream != null)
					bFound = true;
        	}
        }
        else
        	m_CHManager.WriteTraceln("DispErr::GetErrFromDirectory --> given directory = null");
        // These result lines are written even when m_bTrace is false.
        if (!bFound)
        	m_CHManager.WriteTraceln("DispErr::GetErrFromDirectory --> error file NOT found in given directory.");
        else
        	m_CHManager.WriteTraceln("DispErr::GetErrFromDirectory --> error file found in given directory " + szErrDir);
        return bFound;
    }
    
    /************************************************************************
      display error-msg always coming from a request  *
     *************************************************************************/
    synchronized int display_error( ComHd CH, PRB PrbError, char type, boolean bShowWindow )
    {
      	    
	    // Looks up the entry for one return code and shows it. type chooses the section and
	    // whether bml_comm_rc or bml_server_rc is searched. With bShowWindow false the entry is
	    // still decoded, and cases 11 and 13 still write a '\0' into bml_rep_par, but nothing is
	    // shown. Returns 0 once an entry matched, and 1 after reporting the file as corrupted with
	    // both codes when the section or entry is missing. msg_ptr holds seven parts: detected by,
	    // message, then up to five extra lines.
	    String[]      msg_ptr = new String[7];
	    String        InLine;
	    String        sMask = "";
	    long          mask;
	    int           shift,
	                  funct;  
	    String        szSearch, szTemp;
        
        // Rewinds the cursor so every call searches from the start of the file.
        m_szWork = m_szErrorFile;
        
	    // Skips lines until a header with "@@" and the wanted type letter; running out of text
	    // means the section is missing. Each tested line must have at least three characters left,
	    // since charAt(2) is read.
	    while (true)
	    {
		    if ((InLine=Read()) == null)
		    {
		    	String szMessage = Lng.LoadString(Lng.ERROR_ERR_FILE_CORRUPTED) + "$+LF+$";
		    	szMessage += "Communication error = " + MakeErrorString( PrbError.bml_comm_rc );
		    	szMessage += "$+LF+$Application   error = " + MakeErrorString( PrbError.bml_server_rc );
		    	if (!m_bQuiet)
		    		m_Lng.MessageBox( Lng.ERROR_APPL_ERROR, szMessage, 1 );
		    	else m_CHManager.WriteQuietTraceln(Lng.LoadString(Lng.ERROR_APPL_ERROR).concat("\n").concat(szMessage));
		    	return 1;
		    }
		    if ( (InLine.charAt (0)=='@') && (InLine.charAt (1)=='@') && (InLine.charAt (2)==type) )
		    {
		        break;
		    }
	    }

	    // The code to find, as eight lowercase hex digits from MakeErrorString; 4660 gives
	    // "00001234".
	    if (type == COMM_E)
		    szSearch = MakeErrorString(PrbError.bml_comm_rc);
	    else
		    szSearch = MakeErrorString(PrbError.bml_server_rc);

	    // Scans the section's entries; a line starting with '@' is the next header and ends the
	    // search without a match.
	    while ((InLine=Read()) != null)
	    {
	    	           
		    if (InLine.charAt (0)=='@')
		        break;
		    
		    // A '?' within the first 9 columns ends the compared prefix, so an entry starting
		    // "1234?" matches every code whose hex form starts with 1234. Without a '?', eight
		    // digits are compared. szSearch comes from MakeErrorString, padded with zeros to eight
		    // digits.
		    int nIndex = InLine.indexOf("?");
		    if (nIndex == -1 || nIndex > 8)
		    	nIndex = 8;
		    // Upper-casing the code lets entries written with upper-case hex letters match, since
		    // toHexString gives lower case; the entry text itself is compared as written.
		    String szCompare = szSearch.substring(0, nIndex).toUpperCase();
		    if (InLine.charAt (0)!='\0' &&
		        InLine.startsWith(szCompare) )
		    {
		        
	            // Fixed columns: the code in 0 to 8, the mask in 10 to 15 as hex with an optional
	            // "0x", the shift in column 17 and the function number in 19 to 20. Non-numeric
	            // fields throw NumberFormatException out of this method.
	            szTemp  = InLine.substring(0,9);
	            String szMask  = InLine.substring(10,16).trim();
	            String szShift = InLine.substring(17,18).trim();
	            String szFunct = InLine.substring(19,21).trim();
	            
	          	  
	            if (szMask.startsWith("0x"))
                    szMask = szMask.substring(2);              
	            mask  = Long.parseLong(szMask, 16);
	            shift = Integer.parseInt(szShift);
	            funct = Integer.parseInt(szFunct);

	            // After the columns, the first three ';' fields become msg_ptr[0] to [2] and
	            // whatever follows the next ';' up to the line end is sMask, the format for the
	            // extra line. szRest is not advanced past a field, so the next indexOf finds the
	            // ';' ending it. ";DB;Bad;More;Code %d;\r\n" gives "DB", "Bad", "More" and sMask
	            // "Code %d".
	            String szRest = new String(InLine);
                int i;
                int nIndex1, nIndex2;
	            for(i = 0; i < 3; i++)
	            {
	            	nIndex1 = szRest.indexOf(";");
	            	if (nIndex1 == -1)
	            		break;
	            	szRest = szRest.substring(nIndex1 + 1);
	            	nIndex1 = szRest.indexOf(";");
	            	if (nIndex1 == -1)
	            		nIndex1 = szRest.length();
	            	msg_ptr[i] = szRest.substring( 0, nIndex1 );
	            	// A field that reaches the line end is cut there and ends parsing, so a line
	            	// with fewer than three texts leaves the later parts null and sMask empty.
	            	nIndex1 = msg_ptr[i].indexOf("\r\n");
	            	if (nIndex1 != -1)
	            	{
	            		msg_ptr[i] = msg_ptr[i].substring(0, nIndex1);
	            		szRest = "";
	            		break;
	            	}
	            }
	            if (    szRest != null
	            	 && (nIndex2 = szRest.indexOf(";")) != -1 )
	            {
	            	szRest = szRest.substring(nIndex2 + 1);
	            	nIndex2 = szRest.indexOf("\r\n");
	            	if (nIndex2 == -1)
	            		nIndex2 = szRest.length();
	            	sMask = szRest.substring( 0, nIndex2 );
	            	// A mask of just ";" or " ;" means none, and a trailing ';' is dropped.
	            	if (sMask.equals(";") || sMask.equals(" ;"))
	                    sMask = "";
	                if (sMask.endsWith(";"))
	                	sMask = sMask.substring(0, sMask.length() - 1);
	            }
	                
	    
    		    // funct chooses how the extra parts are filled from the request block; mask, shift
    		    // and sMask matter only in the cases that use them. A number outside 0 to 13
    		    // leaves parts 3 to 6 null.
    		    switch(funct)
    		    {
        	        case 0: if (!sMask.equals(""))
        		               msg_ptr[3] = sMask;
        		            break;
        	        // Example: mask 0xFF00 and shift 8 on code 0x1234 give 0x12, shown as 18 by a
        	        // "%d" mask. sMask's conversion must be d or X here, because sprintf casts the
        	        // argument to Long.
        	        case 1: msg_ptr[3] = sprintf(sMask, new Long((PrbError.bml_comm_rc & mask) >> shift));
        		            break;
        	        case 2: msg_ptr[3] = sprintf(sMask, new Long((PrbError.bml_server_rc & mask) >> shift));
        		            break;
        	        // Shows the request parameters in up to three 35-character slices, parts 3 to
        	        // 5, each through sMask. The second and third slices appear only when
        	        // bml_req_par_len is over 35 or 70, and each is cut to the array's length.
        	        case 3: {
        	        		   String szMsg = new String(PrbError.bml_req_par, 0,
        	        			 Math.min(35, PrbError.bml_req_par.length));
        		               msg_ptr[3] = sprintf(sMask,  szMsg);
        		               
        		               if (PrbError.bml_req_par_len > 35)
        		               {
        		            	   szMsg = new String(PrbError.bml_req_par, 35,
        		            			 Math.min(35, PrbError.bml_req_par.length - 35));
        		            	   msg_ptr[4] = sprintf(sMask, szMsg);
        		               }
        		               if (PrbError.bml_req_par_len > 70)
        		               {
        		            	   szMsg = new String(PrbError.bml_req_par, 70,
        		            			 Math.min(35, PrbError.bml_req_par.length - 70));
        		            	   msg_ptr[5] = sprintf(sMask, szMsg);
        		               }
        		            }
        		            break;
        	        // Decodes fixed offsets of bml_rep_dat: the 4 characters at 12, through
        	        // Utilities.fullword, give the number put into the entry's third text to make
        	        // part 1, and part 2 becomes the localized token-list label. The 70 characters
        	        // at 18 (first 35 shown), 8 at 88 and 11 at 120 are converted by CH when one
        	        // is given; the numbers at 96 and 100 go into part 5.
        	        case 4: {                    
        		                long appl_rc_sav= PrbError.bml_server_rc;
        		                szTemp = Utilities.fullword( new String( PrbError.bml_rep_dat, 12, 4 ) );
        		                
        		                msg_ptr[1] = sprintf( msg_ptr[2],  new Long(szTemp) );
        		                msg_ptr[2] =  Lng.LoadString(Lng.ERROR_TOKENLIST);
        		                char cTemp[] = new char[70];
        		                System.arraycopy( PrbError.bml_rep_dat, 18, cTemp, 0, 70 );
        		                if (null != CH)
        		                	cTemp = CH.EBCDIC_ASCII(cTemp, 70);
        		                msg_ptr[3] = new String(cTemp, 0, Math.min(35, cTemp.length));
        	                    cTemp = new char[8]; 
        	                    System.arraycopy( PrbError.bml_rep_dat, 88, cTemp, 0, 8  );
        	                    if (null != CH)
        	                	cTemp = CH.EBCDIC_ASCII(cTemp, 8);
        	                    msg_ptr[4] = "ERRP: " + new String(cTemp, 0, Math.min(8, cTemp.length));
        	                    cTemp = new char[11];
        	                    System.arraycopy( PrbError.bml_rep_dat, 120, cTemp, 0, 11 );
        	                    if (null != CH)
        	                	cTemp = CH.EBCDIC_ASCII(cTemp, 11);
        	                    msg_ptr[4] += ", WARN: " + new String(cTemp, 0, Math.min(11, cTemp.length));
        		                
        			            
        			            
        			            szTemp = Utilities.fullword( new String( PrbError.bml_rep_dat, 96, 4) );  
        			            msg_ptr[5] = sprintf( "ERRD1: %d, ", (Long) new Long(szTemp) );
        			            
        		                szTemp = Utilities.fullword( new String( PrbError.bml_rep_dat, 100, 4 ) );
        		                
        			            msg_ptr[5] += sprintf( "ERRD2: %d, ", (Long) new Long(szTemp) );
        			            
        			            PrbError.bml_server_rc = appl_rc_sav;
        		            }
        		            break;
        	        // Part 2 becomes the whole request parameter array as text, replacing the
        	        // entry's third field.
        	        case 5: msg_ptr[2] = new String(PrbError.bml_req_par);
        	                msg_ptr[3] = sprintf(sMask,  new Long((PrbError.bml_server_rc & mask) >> shift));
        		            break;
        	        // The low four bytes of the server code become four characters, highest byte
        	        // first, converted by CH when present; 0x01020304 gives the characters 1, 2, 3
        	        // and 4 before conversion.
        	        case 6: {
        		                char cTemp[] = new char[4];
        		                cTemp[0] = (char)((PrbError.bml_server_rc & 0xffffff00) >> 24);
        		                cTemp[1] = (char)((PrbError.bml_server_rc & 0x00ff0000) >> 16);
        		                cTemp[2] = (char)((PrbError.bml_server_rc & 0x0000ff00) >> 8);
        		                cTemp[3] = (char)(PrbError.bml_server_rc & 0x000000ff);
        		                if (null != CH)
        		                	cTemp = CH.EBCDIC_ASCII(cTemp, 4);
       		            	    msg_ptr[3] = sprintf(sMask,  new String(cTemp));
        		                
        		            }
        		            break;
        	        // Appends bits 8-19 in hex to field 2, and puts the mask plus the low byte in hex
        	        // into field 3. For example, 0x12345 gives "123" and sMask + "45".
        	        case 7: msg_ptr[2] += Long.toHexString((PrbError.bml_server_rc & 0xfffff) >> 8);
        	                szTemp = sMask + Long.toHexString(PrbError.bml_server_rc & 0xff);
        		            msg_ptr[3] = szTemp;
        		            break;
        	        // Same for the low two bytes, high byte first.
        	        case 8: {
        		                char cTemp[] = new char[2];
        		                cTemp[0] = (char)((PrbError.bml_server_rc & 0xff00) >> 8);
        		                cTemp[1] = (char)(PrbError.bml_server_rc & 0x00ff);
        		                if (null != CH)
        		                	cTemp = CH.EBCDIC_ASCII(cTemp, 2);
        	                    msg_ptr[3] = sprintf( sMask, new String(cTemp));
        		            }
        		            break;
        	        // Shows the replied parameters up to bml_replied_par_len in part 4: the text
        	        // between "HF=" and the next ',' when "HF=" is present, otherwise all of it.
        	        // Any exception, such as no ',' after "HF=", leaves part 4 unset.
        	        case 9: try
        	                {
        		            	if( null == PrbError.bml_rep_par ) break;
        		            	String szWork =
        		            		new String(PrbError.bml_rep_par, 0, PrbError.bml_replied_par_len);
        		            	int nPos = szWork.indexOf("HF=");
        		            	if (nPos != -1)
        		            	{
        		            		nPos += 3; 
        		            		int nEnd = szWork.indexOf(",", nPos);
        		            		String szFunctionName = szWork.substring(nPos, nEnd);
    	                            msg_ptr[4] = sprintf( sMask, szFunctionName );
        		            	}
        		            	else
    		                        msg_ptr[4] = sprintf( sMask, szWork );
        		            }
        	                catch (Exception e) 
        	                {
        	                }
                            break;
        	        // Part 3 is the masked server code; part 4 is "ADD2: " plus the first 8
        	        // characters of bml_rep_par, padded to 8 by "%-8.8s".
        	        case 10: try
        	                {
	                            msg_ptr[3] = sprintf( sMask, new Long( (PrbError.bml_server_rc & mask) >> shift ) );
	                            msg_ptr[4] = sprintf( "ADD2: %-8.8s", new String(PrbError.bml_rep_par) );
        	                }
        	                catch (Exception e)
        	                {
        	                }
                            break;
        	        // Writes a '\0' just past the replied length when the array has room, then
        	        // shows exactly bml_replied_par_len characters as part 3.
        	        case 11:if (  PrbError.bml_replied_par_len
        	        			 < PrbError.bml_rep_par.length)
        	                {
        		            	PrbError.bml_rep_par[ PrbError.bml_replied_par_len ] = '\0';                  		            	
        	                }
        		            msg_ptr[3] = new String(PrbError.bml_rep_par, 0, PrbError.bml_replied_par_len);
        	                break;
        	        // Splits bml_rep_par at its first ';' into parts 3 and 4, each cut and
        	        // right-padded to 99 characters by "%-99.99s"; without a ';' the substring
        	        // call throws and both stay unset.
        	        case 12:try
        	                {
                                if( null != PrbError.bml_rep_par )
        			            {
        			            	String szWork = new String(PrbError.bml_rep_par);
        			            	int nPos = szWork.indexOf(";");
        		                    msg_ptr[3] = sprintf( "%-99.99s", szWork.substring(0,nPos));
        		                    msg_ptr[4] = sprintf( "%-99.99s", szWork.substring(nPos + 1));
        			            }
        	                }
        	                catch (Exception e) 
        	                {
        	                }
                            break;
        	        // The entry's third text is used as a template for the masked server code. The
        	        // reply text, terminated at the replied length when there is room, is measured
        	        // with ExtString.GetLength and split at each '\r' into parts 3 to 5, the rest
        	        // going to the next part. "a\rb\rc\rd" fills parts 3 to 6 with "a", "b", "c",
        	        // "d"; a '\n' after a '\r' stays at the start of the next part.
        	        case 13:{
        	                    szTemp =  sprintf( msg_ptr[2], new Long((PrbError.bml_server_rc & mask) >> shift) );
        	                    msg_ptr[2] = szTemp;
        		                if (  PrbError.bml_replied_par_len
        		                		 < PrbError.bml_rep_par.length)
        		                {
        			                /* erste 3 Zeilen aus 'RepondPar' auslesen */
        		                    PrbError.bml_rep_par[ PrbError.bml_replied_par_len ] = '\0';
        			            }
        		                                    
        		                String szStart = new String( PrbError.bml_rep_par, 0,
        		                	ExtString.GetLength( PrbError.bml_rep_par ) );

        		                int nIndex3;
        		                for (i = 3; i <= 5; i++)
        		                {
        		                	nIndex3 = szStart.indexOf('\r');
        		                	if (nIndex3 == -1)
        		                		break;
        		                	msg_ptr[i] = szStart.substring(0, nIndex3);
        			                szStart = szStart.substring( nIndex3 + 1 );
        		                }
        		                // i is where the loop stopped, 3 to 6, so the remainder never
        		                // lands past msg_ptr[6].
        		                msg_ptr[i] = szStart;
        		            }
        		            break;
        	    }
        	    // With bShowWindow false the call only decodes; the parts are dropped and 0 is
        	    // returned.
        	    if (bShowWindow == false)
        	    	return 0;
        	    String szMsg;
        	    // The code line uses the localized ERROR_CODE template with the return code of the
        	    // chosen type; the first three lines each end with the "$+LF+$" marker.
        	    if (type == APPL_E)
        	    	szMsg = sprintf(Lng.LoadString(Lng.ERROR_CODE), new Long(PrbError.bml_server_rc)) + "$+LF+$";
        	    else
        	    	szMsg = sprintf(Lng.LoadString(Lng.ERROR_CODE), new Long(PrbError.bml_comm_rc)) + "$+LF+$"; 
        	    szMsg += sprintf(Lng.LoadString(Lng.ERROR_DETECTED_BY), msg_ptr[0]) + "$+LF+$";
        	    szMsg += sprintf(Lng.LoadString(Lng.ERROR_MESSAGE), msg_ptr[1]) + "$+LF+$";
        	    // In quiet mode only parts 2 to 6 are joined with '\n'; the first three lines keep
        	    // the marker.
        	    String szLineSeperator = "$+LF+$";
        	    if (m_bQuiet)
        	    	szLineSeperator = "\n";
        	    // A part is added only when set, non-empty and not starting with '\0'; "%s" has no
        	    // width, so sprintf passes it unchanged. Part 6 gets no separator after it.
        	    if (    msg_ptr[2] != null
        	    	 && msg_ptr[2].length() != 0
        	    	 && msg_ptr[2].charAt(0) != '\0')
        	    	szMsg += sprintf("%s", msg_ptr[2]) + szLineSeperator;
        	    if (    msg_ptr[3] != null
           	    	 && msg_ptr[3].length() != 0
           	    	 && msg_ptr[3].charAt(0) != '\0')
           	    	szMsg += sprintf("%s", msg_ptr[3]) + szLineSeperator;
        	    if (    msg_ptr[4] != null
              	    	 && msg_ptr[4].length() != 0
              	    	 && msg_ptr[4].charAt(0) != '\0')
              	    	szMsg += sprintf("%s", msg_ptr[4]) + szLineSeperator;
        	    if (    msg_ptr[5] != null
                 	    	 && msg_ptr[5].length() != 0
                 	    	 && msg_ptr[5].charAt(0) != '\0')
                 	    	szMsg += sprintf("%s", msg_ptr[5]) + szLineSeperator;
        	    if (    msg_ptr[6] != null
                 	    	 && msg_ptr[6].length() != 0
                 	    	 && msg_ptr[6].charAt(0) != '\0')
                 	    	szMsg += sprintf("%s", msg_ptr[6]);
        	    // Placeholders from the file text are replaced only now, after all parts are
        	    // joined.
        	    szMsg = BBUReplace(szMsg);
        	    if (type == APPL_E)
        	    {
        	    	if (!m_bQuiet)
        	    		m_Lng.MessageBox( Lng.ERROR_APPL_ERROR, szMsg, 65 );
        	    	else
        	    		m_CHManager.WriteQuietTraceln(Lng.LoadString(Lng.ERROR_APPL_ERROR).concat("\n").concat(szMsg));
        	    }
        	    else
        	    {
        	    	if (!m_bQuiet)
        	    		m_Lng.MessageBox( Lng.ERROR_COMM_ERROR, szMsg, 65 );
        	    	else
        	    		m_CHManager.WriteQuietTraceln(Lng.LoadString(Lng.ERROR_COMM_ERROR).concat("\n").concat(szMsg));
        	    }
        	    return 0;
	        }
	    }
	    // Reached when the section ends or the file runs out without a matching entry; the report
	    // is the same as for a missing section.
	    String szMessage = Lng.LoadString(Lng.ERROR_ERR_FILE_CORRUPTED) + "$+LF+$";
	    szMessage += "Communication error = " + MakeErrorString( PrbError.bml_comm_rc );
	    szMessage += "$+LF+$Application   error = " + MakeErrorString( PrbError.bml_server_rc );
    	if (!m_bQuiet)
    		m_Lng.MessageBox( Lng.ERROR_APPL_ERROR, szMessage, 1 );
    	else m_CHManager.WriteQuietTraceln(Lng.LoadString(Lng.ERROR_APPL_ERROR).concat("\n").concat(szMessage));
	    return 1;
    }
    
    /************************************************************************
    display error-msg always coming from a request *
    *************************************************************************/
    synchronized String PrepareErrorMsg( ComHd CH, PRB PrbError, STMT Stmt )
    {
      	    
	    // Builds the same entry text as display_error but returns it, choosing the type itself: a
	    // non-zero bml_comm_rc wins, then a non-zero bml_server_rc, and both zero give "Unknown
	    // error". The result is a fixed header line, a code line and each set part, every line
	    // ended by "\r\n". When the section or entry is missing the file is reported as corrupted
	    // and "" is returned.
	    String[]      msg_ptr = new String[7];
	    String        InLine;
	    String        sMask = "";
	    long          mask;
	    int           shift,
	                  funct;  
	    String        szSearch, szTemp;
        char          type;
        
        // Rewinds the cursor so the search starts at the top of the file.
        m_szWork = m_szErrorFile;
        
        if (PrbError.bml_comm_rc != 0)
        	type = COMM_E;
        else if (PrbError.bml_server_rc == 0)
        	return "Unknown error";
        else type = APPL_E;
	    while (true)
	    {
		    if ((InLine=Read()) == null)
		    {
		    	String szMessage = Lng.LoadString(Lng.ERROR_ERR_FILE_CORRUPTED) + "$+LF+$";
		    	szMessage += "Communication error = " + MakeErrorString( PrbError.bml_comm_rc );
		    	szMessage += "$+LF+$Application   error = " + MakeErrorString( PrbError.bml_server_rc );
		    	if (!m_bQuiet)
		    		m_Lng.MessageBox( Lng.ERROR_APPL_ERROR, szMessage, 1 );
		    	else m_CHManager.WriteQuietTraceln(Lng.LoadString(Lng.ERROR_APPL_ERROR).concat("\n").concat(szMessage).concat("\n"));
		    	return "";
		    }
		    if ( (InLine.charAt (0)=='@') && (InLine.charAt (1)=='@') && (InLine.charAt (2)==type) )
		    {
		        break;
		    }
	    }

	    if (type == COMM_E)
		    szSearch = MakeErrorString(PrbError.bml_comm_rc);
	    else
		    szSearch = MakeErrorString(PrbError.bml_server_rc);
	    // Upper-cased once here, so entries are compared with upper-case hex letters.
	    szSearch = szSearch.toUpperCase();
	    while ((InLine=Read()) != null)
	    {
	    	           
		    if (InLine.charAt (0)=='@')
		        break;
		    
		    int nIndex = InLine.indexOf("?");
		    if (nIndex == -1 || nIndex > 8)
		    	nIndex = 8;
		    String szCompare = szSearch.substring(0, nIndex);
		    if (InLine.charAt (0)!='\0' &&
		        InLine.startsWith(szCompare) )
		    {
		        
	            // Same fixed columns and ';' fields as in display_error.
	            szTemp  = InLine.substring(0,9);
	            String szMask  = InLine.substring(10,16).trim();
	            String szShift = InLine.substring(17,18).trim();
	            String szFunct = InLine.substring(19,21).trim();
	            
	          	  
	            if (szMask.startsWith("0x"))
                    szMask = szMask.substring(2);              
	            mask  = Long.parseLong(szMask, 16);
	            shift = Integer.parseInt(szShift);
	            funct = Integer.parseInt(szFunct);

	            String szRest = new String(InLine);
                int i;
                int nIndex1, nIndex2;
	            for(i = 0; i < 3; i++)
	            {
	            	nIndex1 = szRest.indexOf(";");
	            	if (nIndex1 == -1)
	            		break;
	            	szRest = szRest.substring(nIndex1 + 1);
	            	nIndex1 = szRest.indexOf(";");
	            	if (nIndex1 == -1)
	            		nIndex1 = szRest.length();
	            	msg_ptr[i] = szRest.substring( 0, nIndex1 );
	            	// Each text is cut at the line end, since InLine holds the rest of the file
	            	// and the field would otherwise run into the next entry; the line's texts end there.
	            	nIndex1 = msg_ptr[i].indexOf("\r\n");
	            	if (nIndex1 != -1)
	            	{
	            		msg_ptr[i] = msg_ptr[i].substring(0, nIndex1);
	            		szRest = "";
	            		break;
	            	}
	            }
	            if (    szRest != null
	            	 && (nIndex2 = szRest.indexOf(";")) != -1 )
	            {
	            	szRest = szRest.substring(nIndex2 + 1);
	            	nIndex2 = szRest.indexOf("\r\n");
	            	if (nIndex2 == -1)
	            		nIndex2 = szRest.length();
	            	sMask = szRest.substring( 0, nIndex2 );
	            	if (sMask.equals(";") || sMask.equals(" ;"))
	                    sMask = "";
	                if (sMask.endsWith(";"))
	                	sMask = sMask.substring(0, sMask.length() - 1);
	            }
	                
	    
    		    // Decoding matches display_error case for case, apart from the terminator rule in
    		    // case 13.
    		    switch(funct)
    		    {
        	        case 0: if (!sMask.equals(""))
        		               msg_ptr[3] = sMask;
        		            break;
        	        case 1: msg_ptr[3] = sprintf(sMask, new Long((PrbError.bml_comm_rc & mask) >> shift));
        		            break;
        	        case 2: msg_ptr[3] = sprintf(sMask, new Long((PrbError.bml_server_rc & mask) >> shift));
        		            break;
        	        case 3: {
        	        		   String szMsg = new String(PrbError.bml_req_par, 0,
        	        			 Math.min(35, PrbError.bml_req_par.length));
        		               msg_ptr[3] = sprintf(sMask,  szMsg);
        		               
        		               if (PrbError.bml_req_par_len > 35)
        		               {
        		            	   szMsg = new String(PrbError.bml_req_par, 35,
        		            			 Math.min(35, PrbError.bml_req_par.length - 35));
        		            	   msg_ptr[4] = sprintf(sMask, szMsg);
        		               }
        		               if (PrbError.bml_req_par_len > 70)
        		               {
        		            	   szMsg = new String(PrbError.bml_req_par, 70,
        		            			 Math.min(35, PrbError.bml_req_par.length - 70));
        		            	   msg_ptr[5] = sprintf(sMask, szMsg);
        		               }
        		            }
        		            break;
        	        case 4: {                    
        		                long appl_rc_sav= PrbError.bml_server_rc;
        		                szTemp = Utilities.fullword( new String( PrbError.bml_rep_dat, 12, 4 ) );
        		                
        		                msg_ptr[1] = sprintf( msg_ptr[2],  new Long(szTemp) );
        		                msg_ptr[2] =  Lng.LoadString(Lng.ERROR_TOKENLIST);
        		                char cTemp[] = new char[70];
        		                System.arraycopy( PrbError.bml_rep_dat, 18, cTemp, 0, 70 );
        		                if (null != CH)
        		                	cTemp = CH.EBCDIC_ASCII(cTemp, 70);
        		                msg_ptr[3] = new String(cTemp, 0, Math.min(35, cTemp.length));
        	                    cTemp = new char[8]; 
        	                    System.arraycopy( PrbError.bml_rep_dat, 88, cTemp, 0, 8  );
        	                    if (null != CH)
        	                	cTemp = CH.EBCDIC_ASCII(cTemp, 8);
        	                    msg_ptr[4] = "ERRP: " + new String(cTemp, 0, Math.min(8, cTemp.length));
        	                    cTemp = new char[11];
        	                    System.arraycopy( PrbError.bml_rep_dat, 120, cTemp, 0, 11 );
        	                    if (null != CH)
        	                	cTemp = CH.EBCDIC_ASCII(cTemp, 11);
        	                    msg_ptr[4] += ", WARN: " + new String(cTemp, 0, Math.min(11, cTemp.length));
        		                
        			            
        			            
        			            szTemp = Utilities.fullword( new String( PrbError.bml_rep_dat, 96, 4) );  
        			            msg_ptr[5] = sprintf( "ERRD1: %d, ", (Long) new Long(szTemp) );
        			            
        		                szTemp = Utilities.fullword( new String( PrbError.bml_rep_dat, 100, 4 ) );
        		                
        			            msg_ptr[5] += sprintf( "ERRD2: %d, ", (Long) new Long(szTemp) );
        			            
        			            PrbError.bml_server_rc = appl_rc_sav;
        		            }
        		            break;
        	        case 5: msg_ptr[2] = new String(PrbError.bml_req_par);
        	                msg_ptr[3] = sprintf(sMask,  new Long((PrbError.bml_server_rc & mask) >> shift));
        		            break;
        	        case 6: {
        		                char cTemp[] = new char[4];
        		                cTemp[0] = (char)((PrbError.bml_server_rc & 0xffffff00) >> 24);
        		                cTemp[1] = (char)((PrbError.bml_server_rc & 0x00ff0000) >> 16);
        		                cTemp[2] = (char)((PrbError.bml_server_rc & 0x0000ff00) >> 8);
        		                cTemp[3] = (char)(PrbError.bml_server_rc & 0x000000ff);
        		                if (null != CH)
        		                	cTemp = CH.EBCDIC_ASCII(cTemp, 4);
       		            	    msg_ptr[3] = sprintf(sMask,  new String(cTemp));
        		                
        		            }
        		            break;
        	        case 7: msg_ptr[2] += Long.toHexString((PrbError.bml_server_rc & 0xfffff) >> 8);
        	                szTemp = sMask + Long.toHexString(PrbError.bml_server_rc & 0xff);
        		            msg_ptr[3] = szTemp;
        		            break;
        	        case 8: {
        		                char cTemp[] = new char[2];
        		                cTemp[0] = (char)((PrbError.bml_server_rc & 0xff00) >> 8);
        		                cTemp[1] = (char)(PrbError.bml_server_rc & 0x00ff);
        		                if (null != CH)
        		                	cTemp = CH.EBCDIC_ASCII(cTemp, 2);
        	                    msg_ptr[3] = sprintf( sMask, new String(cTemp));
        		            }
        		            break;
        	        case 9: try
        	                {
        		            	if( null == PrbError.bml_rep_par ) break;
        		            	String szWork =
        		            		new String(PrbError.bml_rep_par, 0, PrbError.bml_replied_par_len);
        		            	int nPos = szWork.indexOf("HF=");
        		            	if (nPos != -1)
        		            	{
        		            		nPos += 3; 
        		            		int nEnd = szWork.indexOf(",", nPos);
        		            		String szFunctionName = szWork.substring(nPos, nEnd);
    	                            msg_ptr[4] = sprintf( sMask, szFunctionName );
        		            	}
        		            	else
    		                        msg_ptr[4] = sprintf( sMask, szWork );
        		            }
        	                catch (Exception e) 
        	                {
        	                }
                            break;
        	        case 10: try
        	                {
	                            msg_ptr[3] = sprintf( sMask, new Long( (PrbError.bml_server_rc & mask) >> shift ) );
	                            msg_ptr[4] = sprintf( "ADD2: %-8.8s", new String(PrbError.bml_rep_par) );
        	                }
        	                catch (Exception e)
        	                {
        	                }
                            break;
        	        case 11:if (  PrbError.bml_replied_par_len
        	        			 < PrbError.bml_rep_par.length)
        	                {
        		            	PrbError.bml_rep_par[ PrbError.bml_replied_par_len ] = '\0';                  		            	
        	                }
        		            msg_ptr[3] = new String(PrbError.bml_rep_par, 0, PrbError.bml_replied_par_len);
        	                break;
        	        case 12:try
        	                {
                                if( null != PrbError.bml_rep_par )
        			            {
        			            	String szWork = new String(PrbError.bml_rep_par);
        			            	int nPos = szWork.indexOf(";");
        		                    msg_ptr[3] = sprintf( "%-99.99s", szWork.substring(0,nPos));
        		                    msg_ptr[4] = sprintf( "%-99.99s", szWork.substring(nPos + 1));
        			            }
        	                }
        	                catch (Exception e) 
        	                {
        	                }
                            break;
        	        case 13:{
        	                    szTemp =  sprintf( msg_ptr[2], new Long((PrbError.bml_server_rc & mask) >> shift) );
        	                    msg_ptr[2] = szTemp;
        		                // Unlike display_error, when the replied length fills the array
        		                // its last element is overwritten with '\0', so a '\0' is always
        		                // present inside the array.
        		                if (  PrbError.bml_replied_par_len
        		                		 < PrbError.bml_rep_par.length)
        		                {
        			                /* erste 3 Zeilen aus 'RepondPar' auslesen */
        		                    PrbError.bml_rep_par[ PrbError.bml_replied_par_len ] = '\0';
        			            }
        		                else PrbError.bml_rep_par[  PrbError.bml_rep_par.length - 1 ] = '\0';
			            
        		                                    
        		                int nRealLength =
        		                	ExtString.GetLength(PrbError.bml_rep_par);                     
        		                String szStart = new String(PrbError.bml_rep_par, 0, nRealLength);

        		                int nIndex3;
        		                for (i = 3; i <= 5; i++)
        		                {
        		                	nIndex3 = szStart.indexOf('\r');
        		                	if (nIndex3 == -1)
        		                		break;
        		                	msg_ptr[i] = szStart.substring(0, nIndex3);
        			                szStart = szStart.substring( nIndex3 + 1);
        		                }
        		                msg_ptr[i] = szStart;
        		            }
        		            break;
        	    }
        	    // "%8X" pads with spaces, not zeros, and sprintf writes hex in lower case, so
        	    // server code 0x1F gives "00000000      1f (Application error)". A communication
        	    // code puts its padded digits before the eight zeros instead.
        	    String szReturn = "";
        	    szReturn += ("[" + "tcACCESS" + "][JDBC Driver]\r\n");
        	    String szAdd = "";
        	    if (type == APPL_E)
        	    	szAdd = sprintf("00000000%8X (Application error)\r\n", new Long(PrbError.bml_server_rc));
        	    else if (type == COMM_E)
           	    	szAdd = sprintf("%8X00000000 (Communication error)\r\n", new Long(PrbError.bml_comm_rc));
        	    szReturn += szAdd;
        	    // Unlike display_error, all seven parts, including the detected-by and message
        	    // texts, are listed in order, each followed by "\r\n".
        	    for (i = 0; i < 7; i++)
        	    {
            	    if (    msg_ptr[i] != null
            	    	 && msg_ptr[i].length() != 0
            	    	 && msg_ptr[i].charAt(0) != '\0')
            	    	szReturn += (msg_ptr[i] + "\r\n");
        	    }
        	    szReturn = BBUReplace(szReturn);
       			// The finished text is also traced when tracing is on.
       			if (m_bTrace)
       				m_CHManager.WriteTraceln("[".concat("tcACCESS").concat("][JDBC Driver]\n\n").concat(szReturn));
            	
       			return szReturn; 
	        }
	    }
	    // Same report as for a missing section, but "" is returned instead of 1.
	    String szMessage = Lng.LoadString(Lng.ERROR_ERR_FILE_CORRUPTED) + "$+LF+$";
	    szMessage += "Communication error = " + MakeErrorString( PrbError.bml_comm_rc );
	    szMessage += "$+LF+$Application   error = " + MakeErrorString( PrbError.bml_server_rc );
    	if (!m_bQuiet)
    		m_Lng.MessageBox( Lng.ERROR_APPL_ERROR, szMessage, 1 );
    	else m_CHManager.WriteQuietTraceln(Lng.LoadString(Lng.ERROR_APPL_ERROR).concat("\n").concat(szMessage).concat("\n"));
    	return "";
    }
	
	/**
	 * Replaces every occurrence of six fixed '%…%' placeholders with fixed names, one placeholder
	 * kind at a time. Each loop rescans from the start and ends because no replacement contains
	 * its own placeholder; the skip lengths 5, 6, 9 and 8 are the placeholder lengths.
	 */
	static String BBUReplace(String szString)
	{
		String szReplace = "tcACCESS";
		int nIndex = -1;
		while ((nIndex = szString.indexOf("%APP%")) != -1)
			szString = szString.substring(0, nIndex) + szReplace + szString.substring(nIndex + 5);
		szReplace = "TCAU1";
		while ((nIndex = szString.indexOf("%H_U1%")) != -1)
			szString = szString.substring(0, nIndex) + szReplace + szString.substring(nIndex + 6);
		szReplace = "TCAVSINQ";
		while ((nIndex = szString.indexOf("%H_VSINQ%")) != -1)
			szString = szString.substring(0, nIndex) + szReplace + szString.substring(nIndex + 9);
		szReplace = "tcACCESS/VTAM";
		while ((nIndex = szString.indexOf("%H_VTAM%")) != -1)
			szString = szString.substring(0, nIndex) + szReplace + szString.substring(nIndex + 8);
		szReplace = "TCABDIB";
		while ((nIndex = szString.indexOf("%H_BDIB%")) != -1)
			szString = szString.substring(0, nIndex) + szReplace + szString.substring(nIndex + 8);
		szReplace = "TCASAMx";
		while ((nIndex = szString.indexOf("%H_SAMx%")) != -1)
			szString = szString.substring(0, nIndex) + szReplace + szString.substring(nIndex + 8);
		return szString;
	}
	
	/**
	 * Read moves the cursor m_szWork past the next '\r' (and a '\n' right after it) and returns
	 * everything after that point, not a single line. Callers look only at the start of the
	 * result, so the first line of the file is never returned. When no '\r' is left, or nothing
	 * follows it, null comes back, as it does when no file text is loaded.
	 */
	String Read( ) 
	{    
		if (    m_szErrorFile == null
			 || m_szWork == null)
			return null;
		long lBytesRead = m_szErrorFile.length();
		// Only '\r' is searched, so a text with bare '\n' line ends yields no lines: the first
		// call empties m_szWork and returns null.
		int nIndex = m_szWork.indexOf('\r');
		if (nIndex != -1)
		{
			m_szWork = m_szWork.substring(nIndex + 1);
			long lBytes = nIndex + 1;
			if (    lBytes <= (lBytesRead - 1) 
				 && m_szWork.length() > 0
				 && '\n' == m_szWork.charAt(0))
			{
				// A '\n' right after the '\r' is dropped, so "\r\n" line ends leave the cursor on
				// the next line's first character.
				m_szWork = m_szWork.substring(1);
				lBytes += 1;
			}
		}
		else
			m_szWork = "";
		return (m_szWork.length() == 0) ? null : m_szWork;
	}
	
	/**
	 * Pads the hex code with zeros to eight digits, so 0x1F gives "0000001f". Values with more
	 * than eight hex digits, negatives included, are not padded.
	 */
	public String MakeErrorString( long lError )
	{
		String szTemp = Long.toHexString(lError);
        // The hex letters come out lower case; the lookup methods upper-case the result before
        // comparing.
        String szError = "00000000".substring(0,Math.max(0,8 - szTemp.length()));
	    szError += szTemp;
	    return szError;
	}
	
	/**
	 * Minimal printf for one conversion: only the first '%' is expanded, with optional '-' then
	 * '0' flags in that order, a width, a ".precision" and one of d, X or s; text after the
	 * conversion is kept as is. A null Parm, no '%', or any other conversion letter returns
	 * szString unchanged. Parm must be a Long for d and X and a String for s, since it is cast,
	 * and a '%' at the very end throws.
	 */
	public String sprintf( String szString, Object Parm) 
	{     
		String szTemp;
		boolean bFillWithZero = false, bLeftAlign = false;
		int nIndex;
		if (    (nIndex = szString.indexOf('%')) != -1
			 && Parm != null )
		{
			int i = 1;
			if (szString.charAt(nIndex + i) == '-')
			{
				bLeftAlign = true;
				i++;
			}
			if (szString.charAt(nIndex + i) == '0')
			{
				bFillWithZero = true;
				i++;
			}
			int nWidthStart = i;
			while (    szString.charAt(nIndex + i) <= '9'
					&& szString.charAt(nIndex + i) >= '0')
				i++;
			int nWidth = 0;
			int nPrecision = -1;
			if (nWidthStart < i)
			{
				String szWidth = szString.substring(nIndex + nWidthStart, nIndex + i);
				nWidth = Integer.parseInt(szWidth);
			}
			if (szString.charAt(nIndex + i) == '.')
			{
				int nPrecisionStart = i + 1;
				i++;
				while (    szString.charAt(nIndex + i) <= '9'
						&& szString.charAt(nIndex + i) >= '0')
					i++;
				if (nPrecisionStart < i)
				{
					String szPrecision = szString.substring(nIndex + nPrecisionStart, nIndex + i);
					nPrecision = Integer.parseInt(szPrecision);
				}
			}
			switch (szString.charAt(nIndex + i))
			{
			    // Pads only on the left, so with '-' a number is not padded at all; "%05d" with 42
			    // gives "00042" and "%5d" gives "   42".
			    case 'd':  szTemp = szString.substring(0,nIndex);
		                   String szValue = ((Long)Parm).toString();
		                   if (szValue.length() < nWidth && !bLeftAlign)
		                   {
		                	   while (szValue.length() < nWidth)
		                		   if (bFillWithZero)
		                			   szValue = "0" + szValue;
		                		   else szValue = " " + szValue;
		                   }
		                   szTemp += szValue;
		                   szTemp += szString.substring(nIndex + i + 1);
		                   break;
		        // Despite the 'X', the digits come from Long.toHexString and are lower case;
		        // padding works as for d.
		        case 'X':  szTemp = szString.substring(0,nIndex);
		                   String szValue2 = Long.toHexString((Long)Parm);
		                   if (szValue2.length() < nWidth && !bLeftAlign)
		                   {
		                	   while (szValue2.length() < nWidth)
		                		   if (bFillWithZero)
		                			   szValue2 = "0" + szValue2;
		                		   else szValue2 = " " + szValue2;
		                   }
		                   szTemp += szValue2;
		                   szTemp += szString.substring(nIndex + i + 1);
		                   break;
		        // Precision cuts first, then width pads on the left or, with '-', on the right:
		        // "%-8.8s" turns "ABCDEFGHIJ" into "ABCDEFGH" and "AB" into "AB" plus six spaces.
		        // The '0' flag has no effect here.
		        case 's':  szTemp = szString.substring(0,nIndex);
		                   String szParm = (String) Parm;
		                   if (    nPrecision != -1 
		                	    && nPrecision < szParm.length())
		                	   szParm = szParm.substring(0, nPrecision);
		                   if (szParm.length() < nWidth && !bLeftAlign)
		                   {
		                	   while (szParm.length() < nWidth)
		                		   szParm = " " + szParm;
		                   }
		                   if (szParm.length() < nWidth && bLeftAlign)
		                   {
		                	   while (szParm.length() < nWidth)
		                		   szParm += " ";
		                   }
		                   szTemp += szParm;
		                   szTemp += szString.substring(nIndex + i + 1);
			               break;
			    default:   szTemp = szString;
			}
		}
        else szTemp = szString;        		         
	    
		return szTemp;
	}

}
