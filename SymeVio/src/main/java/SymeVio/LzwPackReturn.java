/*
 * Result record with a code, two char arrays, a length and its own LZWWRK.
 */
package SymeVio;

class LzwPackReturn {

    int rc;
    char[] cToPack;
    char[] cPacked;
    int nPackedLen;
    LZWWRK LzwWrk = new LZWWRK();

    public LzwPackReturn() {}

}
