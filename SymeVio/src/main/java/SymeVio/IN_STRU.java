/*
 * Splits a char array into Length fixed 38-char records of type (3), length (5) and name (30).
 * Record i starts at i*38, so the array needs at least Length*38 chars.
 */
package SymeVio;

class IN_STRU {
	char[]                      in_type  = new char[3];
	char[]                      in_len   = new char[5];
	char[]                      in_name  = new char[30];

  final static int LENGTH = 38;

	static IN_STRU[] CreateFromCharArray(char[] CharArray, int Length)
  {
    IN_STRU[] Return = new IN_STRU[Length];

    for (int i=0; i < Length; i++)
    {
      Return[i] = new IN_STRU();
      System.arraycopy(CharArray,0+i*LENGTH, Return[i].in_type,0,3);
      System.arraycopy(CharArray,3+i*LENGTH, Return[i].in_len,0,5);
      System.arraycopy(CharArray,3+5+i*LENGTH, Return[i].in_name,0,30);
    }
    return Return;
  }
}
