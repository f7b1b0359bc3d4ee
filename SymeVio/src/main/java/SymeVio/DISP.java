/*
 * Two parallel 2000-character buffers; Clear zeroes Host and fills Disp.
 */
package SymeVio;

class DISP
	{
	char Host [] = new char [2000];
	char Disp [] = new char [2000];

	void Clear(char cFill)
		{
		for(int i=0; i<2000; i++)
			{
			Host [i] = 0;
			Disp [i] = cFill;
			}
		}
	}
