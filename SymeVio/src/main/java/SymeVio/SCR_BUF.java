/*
 * Holds one fixed-layout record of char fields and fills it by unpacking a char array in
 * declaration order, one array position per char. The layout spans 49 positions, and the unnamed
 * fil fields take up their positions so that later fields line up.
 */
package SymeVio;

class SCR_BUF
{
	char  sc_trig[] = new char[2];        	//2
    char  sc_mod;                          //1      
    char  sc_retc[] = new char[2];       	//2
	char  sc_serr[] = new char[8];			//8
    char  sc_rppl[] = new char[4];         //4    
    char  sc_rpdl[] = new char[4];         //4
    char  sc_fill[] = new char[4];         //4
    char  sc_data[] = new char[2];         //2
/*1*/char sc_fil0;                         //1
	char  sc_prodname[] = new char[13];		//13				
/*1*/char sc_fil1;
	char  sc_ver;							//1
/*1*/char sc_fil2;
	char  sc_rel;							//1
/*1*/char sc_fil3;
	char  sc_modif;							//1
	char  sc_flg[] = new char[2];			//2
    
// copies the contents of the char Array into the SCRBUF -Structure
	public void GetFromArray(char[] cArray)
	{
		// nIndex advances by each field's width, so sc_prodname starts at 28, sc_ver at 42, sc_rel
		// at 44 and sc_flg at 47. A source shorter than 49 chars throws an index exception
		// partway, and fields copied before that step keep their new values; chars past position
		// 48 are ignored.
		int nIndex=0;
		System.arraycopy(cArray,nIndex,sc_trig,0,2); nIndex+=2;
		sc_mod=cArray[nIndex++];
		System.arraycopy(cArray,nIndex,sc_retc,0,2); nIndex+=2;
		System.arraycopy(cArray,nIndex,sc_serr,0,8); nIndex+=8;
		System.arraycopy(cArray,nIndex,sc_rppl,0,4); nIndex+=4;
		System.arraycopy(cArray,nIndex,sc_rpdl,0,4); nIndex+=4;
		System.arraycopy(cArray,nIndex,sc_fill,0,4); nIndex+=4;
		System.arraycopy(cArray,nIndex,sc_data,0,2); nIndex+=2;
		sc_fil0=cArray[nIndex++];
		System.arraycopy(cArray,nIndex,sc_prodname,0,13); nIndex+=13;
		sc_fil1=cArray[nIndex++];
		sc_ver=cArray[nIndex++];
		sc_fil2=cArray[nIndex++];
		sc_rel=cArray[nIndex++];
		sc_fil3=cArray[nIndex++];
		sc_modif=cArray[nIndex++];
		System.arraycopy(cArray,nIndex,sc_flg,0,2);
	}

}
