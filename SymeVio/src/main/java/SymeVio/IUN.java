package SymeVio;

class IUN {
	short      i;
	BIT        Bit;

  // Constructor
  public IUN ()
  {
    Bit   = new BIT();
  }

  // --[Code]----------------------------------------------------------------

  // Adjust all BIT bits from an integer
  public void AdjustBitsToInt()
  {
    // Only the low eight bits are mirrored; bits 8 to 15 of i are ignored.
    Bit.i1  =  (i & 1) == 1;
    Bit.i2  =  (i & 2) == 2;
    Bit.i3  =  (i & 4) == 4;
    Bit.i4  =  (i & 8) == 8;
    Bit.i5  =  (i & 16) == 16;
    Bit.i6  =  (i & 32) == 32;
    Bit.i7  =  (i & 64) == 64;
    Bit.i8  =  (i & 128) == 128;
  }

  // Adjust the integer from all BIT bits
  public void AdjustIntToBits()
  {
    // Rebuilds i from zero, so any bits above 128 are cleared. Flags 1 and 8 give 9.
    i      =  0;
    i      += Bit.i1 ? 1 : 0;
    i      += Bit.i2 ? 2 : 0;
    i      += Bit.i3 ? 4 : 0;
    i      += Bit.i4 ? 8 : 0;
    i      += Bit.i5 ? 16 : 0;
    i      += Bit.i6 ? 32 : 0;
    i      += Bit.i7 ? 64 : 0;
    i      += Bit.i8 ? 128 : 0;
  }
}
