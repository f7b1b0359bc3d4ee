package SymeVio;

/**
 * Thirty-two separate boolean flags, b1 to b32; all start false. ENTRYUN maps bit N-1 of its
 * Entry to bN; BIT is the eight-flag twin.
 */
class ENTRYBIT
{
  boolean b1;
  boolean b2;
  boolean b3;
  boolean b4;
  boolean b5;
  boolean b6;
  boolean b7;
  boolean b8;
  boolean b9;
  boolean b10;
  boolean b11;
  boolean b12;
  boolean b13;
  boolean b14;
  boolean b15;
  boolean b16;
  boolean b17;
  boolean b18;
  boolean b19;
  boolean b20;
  boolean b21;
  boolean b22;
  boolean b23;
  boolean b24;
  boolean b25;
  boolean b26;
  boolean b27;
  boolean b28;
  boolean b29;
  boolean b30;
  boolean b31;
  boolean b32;
}
