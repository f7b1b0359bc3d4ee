package SymeVio;

/**
 * C-style string helpers. A '\0' char marks the logical end of text in both Strings and char
 * arrays.
 */
class ExtString
{
static final  int RWHITE  =  0x01;     /* remove all       whitespace                    */
static final  int RLWHITE =  0x02;     /* remove leading   whitespace                    */
static final  int RTWHITE =  0x04;     /* remove trailing  whitespace                    */
static final  int REDUCE  =  0x08;     /* reduce multiple white space to a single blank  */
static final  int NOQUOTE =  0x10;     /* leave quoted strings in the source unchanged	*/
static final  int TOUP =     0x20;     /* change to upper case		                    */
static final  int TOLOW =    0x40;     /* change to lower case		                    */
static final  int RCONTROL = 0x80;     /* remove control characters                      */
static final char BLANK    = ' ';
public ExtString()
	{
	}
//------------------------------------------------------------------------
//  Name:       Convert
//  Function:   Convert a char array, returning a new array of the same length
//------------------------------------------------------------------------
static char[] Convert(char[] cSource,int nConvParam)
	{
	// Conversion stops at the first '\0' in cSource. Everything after it is dropped.
	String szSource = new String(cSource);
	String szResult = Convert(szSource,nConvParam);
	// The result always has cSource.length chars. A shorter converted text leaves '\0' padding at
	// the end, and a longer one would be cut.
	char[] cResult = new char[cSource.length];
	szResult.getChars(0,Math.min(szResult.length(),cResult.length),cResult,0);
	return cResult;
	}
//------------------------------------------------------------------------
//  Name:       Convert
//  Function:   Convert from/to a String
//------------------------------------------------------------------------
    static String Convert(String szSource,int nConvParam)
	{
    char    c,cQuote = (char) 0;
    // The extra slot holds the '\0' terminator that ends the main loop.
    char[]  szFrom   = new char[szSource.length()+1];           // must allow extra for null values
    char[]  szTo     = new char[szSource.length()+1];           // must allow extra for null values
    boolean     rlwhite,rwhite,reduce,hit_nonwhite,ckquotes;
    boolean     in_white, quote_on;
    boolean     to_up,to_low,rcontrol;
    int         i,j;

	szSource.getChars(0,szSource.length(),szFrom,0);
	szSource.getChars(0,szSource.length(),szTo,0);
	szFrom[szSource.length()] = (char) 0;
	szTo[szSource.length()]   = (char) 0;

    rlwhite      = ((nConvParam & RLWHITE) == RLWHITE);
    rwhite       = ((nConvParam & RWHITE)  == RWHITE);
    // RWHITE wins over REDUCE: when both are set, spaces are dropped, not collapsed.
    reduce       = ( !rwhite   && (nConvParam & REDUCE)==REDUCE);
    ckquotes     = ((nConvParam & NOQUOTE) == NOQUOTE);
    to_up        = ((nConvParam & TOUP)    == TOUP);
    to_low       = ((nConvParam & TOLOW)   == TOLOW);
    rcontrol	 = ((nConvParam & RCONTROL)== RCONTROL);
                                                /* initialize the local variables */
    in_white     = false;
    hit_nonwhite = false;
    quote_on     = false;
    i=0;
    j=0;
    
    // The loop stops at the first '\0'. Any text after an embedded null never reaches the output.
    while ((c = szFrom[i++]) != (char) 0)
		{                                       /* while   not eos                */
        // Inside quotes, chars are copied as-is, with no case change and no whitespace handling.
        // An unterminated quote copies the rest of the text.
        if (quote_on)
             {                                           /* if inside a quoted string */
             szTo[j++] = c;
             if (c == cQuote)
                 quote_on = false;              /* end of quoted string           */
             continue;
             } 
        if (ckquotes && (c == '"' || c == '\''))
            {                  /* beginning of a quoted string   */
            szTo[j++] = c;
            in_white     = false;
            hit_nonwhite = true;
            quote_on     = true;
            cQuote       = c;
            continue;
            }                                           /* endif                          */
        // In the range 1..126, only ' ' satisfies isSpaceChar. Tabs and newlines go to the
        // control-character branch below.
        if (Character.isSpaceChar(c) && (c > 0) && (c < 127))
        	{         /* if character is a space        */
        	// Leading removal ends at the first char that is not a space. A control char counts as
        	// that first char.
        	if (rwhite || (rlwhite && !hit_nonwhite))   /* if remove space controls set  & first  */
        		continue;
        	else
        		if (reduce)             /* space, and reduce control is set       */
        			{
                    // Collapses each run of blanks into one. With REDUCE, "a   b" becomes "a b".
                    if (in_white)
                    	continue;
                    else
                    	{
                        szTo[j++]= ' ';   /* put ONLY one in the output             */
                        in_white       = true;
                        continue;
                    	}
        			}
        		else
        			if(rcontrol && Character.isISOControl(c))
        				continue;
        			else
        				{
        			    szTo[j++]= c;       	/* space, and no directions, so copy      */
        			    continue;
        			    }
        			}
        if (Character.isISOControl(c) && (c > 0) && (c < 127))
        	{
        	// A control char ends a run of blanks. With REDUCE, "a \t b" keeps both blanks around
        	// the tab.
        	in_white     = false;
        	hit_nonwhite = true;
        	if(rcontrol)
        		continue; 
        	else
        		{
        	    szTo[j++] = c;               /* non space, just move it                */
        	    continue;
        		}
        	}
        else
        	{
        	in_white     = false;
        	hit_nonwhite = true;
            // Case mapping applies only to chars 1..126; anything from 127 up is copied unchanged.
            // With both TOUP and TOLOW set, lower case wins because it is applied last.
            if (c>0 && c <127)
            	{
                if (to_up)
                    c = Character.toUpperCase(c);
                if (to_low)
                    c = Character.toLowerCase(c);
            	}
            szTo[j++] = c;               /* non space, just move it                */
            continue;
        	}
    	}                                               /* endwhile                       */

    szTo[j] = (char) 0;                        /* must null terminate string     */

    // Trims only ' '; a trailing tab or other control char stops the trim. Index 0 is never
    // cleared, so an all-blank result keeps one blank: "   " gives " ".
    if ( (nConvParam & RTWHITE) == RTWHITE)
        {                       /* trailing white space removal             */
        for (j--; ((j >0) && Character.isSpaceChar(szTo[j]) && (szTo[j] > 0) && (szTo[j] < 127)); j--) {
                szTo[j] = (char) 0;                    /* replace the space with a null            */
		
        }
    }

	String szReturn;
	szReturn = new String(szTo);
	
	int nIndex;
	/* check to see if there is a null in the string and remove */
	if ((nIndex = szReturn.indexOf(0)) != -1)
		szReturn = szReturn.substring(0,nIndex);

    return szReturn;
	}
/***************************************************************
	Function:		GetLength
	Purpose:		Get the length of a String - ends at a '\0'
	Returns:		String Length up to '\0'
****************************************************************/
    
public static int GetLength(String szSource)
	{
	int nIndex;
	if ((nIndex = szSource.indexOf(0)) != -1)
			return nIndex;
	
	return szSource.length();
	}
    
public static int GetLength(char[] cSource)
{
	String szSource = new String(cSource);
	return GetLength(szSource);
}
/***************************************************************
	Function:		GetLengthFromBack
	Purpose:		Get the logical length of a String
	Returns:		String Length - back up from the end of the
					buffer to the first non-null character
****************************************************************/ 
	
public static int GetLengthFromBack(char[] cSource, int nStartOffset)
{
	if (cSource.length < nStartOffset)
		return 0;
	
	for (int i=(nStartOffset-1); i >= 0; i--)
		if (cSource[i] != '\0')
			return (i+1);
		
	return 0;
}
	
/***************************************************************
Function:		RemoveCharsFromEnd
Purpose:		Remove the specificed character from the end of
		the String.
Returns:		String with char removed
****************************************************************/
    
public static String RemoveCharsFromEnd (String szSource,char cChar)
	{
	char[] cChars = {cChar};
	String szEnd = new String(cChars);
	
	while (szSource.endsWith(szEnd))
		szSource = szSource.substring(0,szSource.length()-1);
	    
	return szSource;
	}

/**********************************************************
Function     : find_substr1
Description  : string search that takes a String
Parameters
	IN   : szSearch - search string
	        szNeedle - substring to search for
	OUT  :
Returns      : String starting at the offset of the first occurrence of szNeedle
			: null if not found
***************************************/
static String find_substr1(String szSearch,String szNeedle)
    {
    String szSearchTemp = null;
    int	nIndex;

    szSearchTemp = szSearch.toLowerCase();
    szNeedle   	 = szNeedle.toLowerCase();
	    
    if ((nIndex = szSearchTemp.indexOf(szNeedle)) != -1)
    		return szSearch.substring(nIndex);
    	
    	return null;
    }
    
/**********************************************************
Function     : find_substr1
Description  : string search that takes a character array ending in a NULL
Parameters
   IN   : search - search string
          needle - substring to search for
Returns      : char array starting at the first occurrence of needle
			: null if not found
***************************************/
static char[] find_substr1(char search[], char needle[])
{
	String szSearch,szNeedle,szReturn;
	szSearch = new String(search);
	szNeedle = new String(needle);
	
	szReturn = find_substr1 (szSearch,szNeedle);
	
	if (szReturn == null)
		return null;
	else
		return szReturn.toCharArray();
}
    
/**********************************************************
Function     : find_substrIndex
Description  : string search that returns only an integer
Parameters
   IN   : search - search string
          needle - substring to search for
Returns      : index of the first occurrence of needle
			: length of the search string if not found
***************************************/
static int find_substrIndex(String szSearch,String szNeedle)
{
	String szSearchTemp = null;
    int	nIndex;

	szSearchTemp = szSearch.toLowerCase();
	szNeedle   	 = szNeedle.toLowerCase();
	     
	if ((nIndex = szSearchTemp.indexOf(szNeedle)) != -1)
    		return nIndex;
    	
    return szSearchTemp.length();
}
    
/**********************************************************
Function     : strcspn
Description  : String function that returns the number of chars
			    of cString up to the first occurence of a character
				in cCharSet
Parameters
    IN   : cString - String to search
           cCharSet - String of chars to search cString for
    OUT  :
Returns      : the number of chars of cString up to the first occurence
			   of a character in cCharSet ... length of cString if no
			   occurence is found.
***************************************/
static int strcspn(String szString,String szCharSet)
    {
	int nReturn,nIndex,nCharSetLen;
	
	nReturn     	       = szString.length();
    nCharSetLen            = szCharSet.length();
	    
	for (int i=0; i < nCharSetLen; i++)
	     {
		 nIndex = szString.indexOf(szCharSet.charAt(i));
	     
	     if (nIndex != -1 && nIndex < nReturn)
	    	 nReturn = nIndex;
	     }
	return nReturn;
    }
    
    static int strcspn(String szString,char[] cCharSet)
	{
	   return strcspn(szString,new String(cCharSet));
	}
    

/**********************************************************
Function     : strcspn
Description  : Char array function that returns the number of chars
			    of cString up to the first occurence of a character
				in cCharSet
Parameters
    IN   : cString - array of chars to search
           cCharSet - array of chars to search cString for
           nStartPos - start search here
    OUT  :
Returns      : the number of chars of cString up to the first occurence
			   of a character in cCharSet ... length of cString if no
			   occurence is found.
***************************************/
static int strcspn(char[] cString,int nStartPos,String szCharSet)
	   {
	   return strcspn(cString,nStartPos,szCharSet.toCharArray());
	   }   
    
static int strcspn(char[] cString,String szCharSet)
	   {
	   return strcspn(cString,0,szCharSet.toCharArray());
	   }   

static int strcspn(char[] cString,char[] cCharSet)
	   {
	   return strcspn(cString,0,cCharSet);
	   }   
	    
/**
 * The count is relative to nStartPos. A miss returns cString.length - nStartPos, and that is
 * negative if nStartPos is past the end.
 */
static int strcspn(char[] cString,int nStartPos,char[] cCharSet)
	   {
	   int  nStringLen,nCharSetLen;
	   
	   nStringLen         = cString.length;
	   nCharSetLen        = cCharSet.length;
	   
	   for (int i=nStartPos; i < nStringLen; i++)
	      for (int j=0 ; j < nCharSetLen; j++)
	  	      if (cString[i] == cCharSet[j])
	  		      return i-nStartPos;
	   return nStringLen-nStartPos; 
	   }


/**********************************************************
Function     : strchr
Description  : returns the part of the string starting at the
				first occurence of Char
Parameters
		   IN   : szString / cString - string to search
		          Char - char to search for
		   OUT  :
Returns      : String starting at the first occurence
			   of Char...null if Char is not found
***************************************/

public static  String strchr(String szString,char Char)
{
String szReturn = null;
int	   nIndex;

if (szString == null || szString.length() == 0)
		return null;

if ((nIndex = szString.indexOf(Char)) != -1)
    	szReturn = szString.substring(nIndex);
    
return szReturn;
}

public static  char[] strchr(char[] cString,char Char)
{
char[] Return = null;

String szReturn = strchr(new String(cString), Char);

if (szReturn != null)
	Return = szReturn.toCharArray();

return Return;
}

/**
 * Changes the array in place and returns the same array. Only ASCII 'a'..'z' are changed, by
 * subtracting 32.
 */
public static char[] strupr(char[] cArray)
{
    for(int i=0; i < cArray.length; i++)
    	if (cArray[i] >= 'a' && cArray[i] <= 'z')
    		cArray[i] -= 32;
    return cArray;
}

public static String strupr(String szString)
{
	// Stops at the first '\0', so "ab\0c" gives "AB".
	char[] cArray = new char[GetLength(szString)];
	
	szString.getChars(0,GetLength(szString),cArray,0);
	cArray = strupr(cArray);   	
	return new String(cArray);
}
}
