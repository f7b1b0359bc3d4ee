/*
 * Holds a fixed 52-position char record and unpacks it from a char array in declaration order. The
 * first 21 positions match SCR_BUF. From position 21 on, sc_data is 4 wide and a 19-char filler
 * covers 25 to 43, so sc_ver lands at 44 and sc_flg at 50.
 */
package SymeVio;

class SCR_BUFold
{
	char sc_trig [] = new char [2];       // 00
	char sc_mod;                          // 02
	char sc_retc[] = new char [2];        // 03
	char sc_serr [] = new char [8];       // 05
	char sc_rppl [] = new char [4];       // 13
	char sc_rpdl [] = new char [4];       // 17
	char sc_data [] = new char [4];       // 21
	char sc_fil1 [] = new char [19];      // 25
	char sc_ver;
	char sc_fil2;
	char sc_rel;
	char sc_fil3;
	char sc_modif [] = new char [2];
	char sc_flg [] = new char [2];
    
// copies the contents of the char Array into the SCRBUF -Structure
	public void GetFromArray(char[] cArray)
	{
		// A source shorter than 52 chars throws an index exception partway, and the fields copied
		// so far stay updated; chars past position 51 are ignored.
		int nIndex=0;
		System.arraycopy(cArray,nIndex,sc_trig,0,2); nIndex+=2;
		sc_mod=cArray[nIndex++];
		System.arraycopy(cArray,nIndex,sc_retc,0,2); nIndex+=2;
		System.arraycopy(cArray,nIndex,sc_serr,0,8); nIndex+=8;
		System.arraycopy(cArray,nIndex,sc_rppl,0,4); nIndex+=4;
		System.arraycopy(cArray,nIndex,sc_rpdl,0,4); nIndex+=4;
		System.arraycopy(cArray,nIndex,sc_data,0,4); nIndex+=4;
		System.arraycopy(cArray,nIndex,sc_fil1,0,19); nIndex+=19;
		sc_ver=cArray[nIndex++];
		sc_fil2=cArray[nIndex++];
		sc_rel=cArray[nIndex++];
		sc_fil3=cArray[nIndex++];
		System.arraycopy(cArray,nIndex,sc_modif,0,2); nIndex+=2;
		System.arraycopy(cArray,nIndex,sc_flg,0,2);
	}

}
