package SymeVio;

/**
 * A menu entry: an id and a one-char enabled flag.
 */
class CNF_MENUENTRY
   {
  public short			usId;
  public char			charEnabled;
   }
