/*
 * Mutable record holding two short link fields, one short and two chars.
 */
package SymeVio;

class LZW {

    short lzw_linkr;
    short lzw_linkl;
    short lzw_predi;
    char  lzw_refkt;
    char  lzw_char;

}
