package SymeVio;

/**
 * The translation tables CNF compares with the tables of configuration files older than version
 * 4023 to find out which code page such a file was made for: cpNNN_2_old is compared with the
 * EBCDIC to ASCII half, cpNNN_1_old with the ASCII to EBCDIC half, and ebc_asc / asc_ebc stand for
 * the code page 500 pair that CNF also falls back to.
 *
 * The contents the old versions wrote into those files are not known any more. These tables are
 * therefore copies of the current tables of the same code page (CodePagesEBCDIC2ASCII and
 * CodePagesASCII2EBCDIC); ebc_asc and asc_ebc are the current code page 500 pair. An old file
 * whose table matches none of them gets the default of the installation's language, as before.
 */
class OldCodePages
{
  static final char[] ebc_asc     = CodePagesEBCDIC2ASCII.cp500.clone();
  static final char[] asc_ebc     = CodePagesASCII2EBCDIC.cp500.clone();

  static final char[] cp037_2_old = CodePagesEBCDIC2ASCII.cp037.clone();
  static final char[] cp037_1_old = CodePagesASCII2EBCDIC.cp037.clone();
  static final char[] cp273_2_old = CodePagesEBCDIC2ASCII.cp273.clone();
  static final char[] cp273_1_old = CodePagesASCII2EBCDIC.cp273.clone();
  static final char[] cp277_2_old = CodePagesEBCDIC2ASCII.cp277.clone();
  static final char[] cp277_1_old = CodePagesASCII2EBCDIC.cp277.clone();
  static final char[] cp278_2_old = CodePagesEBCDIC2ASCII.cp278.clone();
  static final char[] cp278_1_old = CodePagesASCII2EBCDIC.cp278.clone();
  static final char[] cp280_2_old = CodePagesEBCDIC2ASCII.cp280.clone();
  static final char[] cp280_1_old = CodePagesASCII2EBCDIC.cp280.clone();
  static final char[] cp284_2_old = CodePagesEBCDIC2ASCII.cp284.clone();
  static final char[] cp284_1_old = CodePagesASCII2EBCDIC.cp284.clone();
  static final char[] cp285_2_old = CodePagesEBCDIC2ASCII.cp285.clone();
  static final char[] cp285_1_old = CodePagesASCII2EBCDIC.cp285.clone();
  static final char[] cp297_2_old = CodePagesEBCDIC2ASCII.cp297.clone();
  static final char[] cp297_1_old = CodePagesASCII2EBCDIC.cp297.clone();
  static final char[] cp500_2_old = CodePagesEBCDIC2ASCII.cp500.clone();
  static final char[] cp500_1_old = CodePagesASCII2EBCDIC.cp500.clone();
}
