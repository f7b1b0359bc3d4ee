/*
 * Plain holder of a char array and two int lengths, dlen and slen.
 */
package SymeVio;

class Bin_Snd_Return
	{
	char[]	cArray;
	int		dlen;
	int		slen;
	}
