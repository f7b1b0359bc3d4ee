/*
 * Packs a field definition into three chars and back: length low byte, length high byte, then
 * type. A length of 300 becomes chars 44 and 1.
 */
package SymeVio;

// definition of the fields (HST_DD_FLD)
class FLD {
  short                       fld_len;
  char                        fld_typ;

  char [] toCharArray (char [] cArray,
                       int     nOffset)
  {
    cArray[nOffset+0] = (char) (fld_len & 0x000000ff);
    cArray[nOffset+1] = (char) ((fld_len & 0x0000ff00) >> 8);
    cArray[nOffset+2] = fld_typ;

    return cArray;
  }

  void fromCharArray (char []  cArray,
                      int      nOffset)
  {
    fld_len  = (short) ((cArray[nOffset + 0]));
		fld_len += (short) ((cArray[nOffset + 1] * 256));

		fld_typ  = cArray[nOffset + 2];
  }
}
