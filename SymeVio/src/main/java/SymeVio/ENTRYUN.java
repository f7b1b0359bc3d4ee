/*
 * Keeps a 32-bit value in two mirrored forms, a long and 32 separate booleans, and copies between
 * them only on request. AdjustBitsToInt fills the booleans from Entry, with b1 as the lowest bit
 * and b32 as the highest. AdjustIntToBits rebuilds Entry from the booleans. Neither direction runs
 * automatically, so after changing one form the matching method must be called before the other
 * form is read.
 */
package SymeVio;

/* 
 * ENTRYBIT and ENTRYUN are used to access INT32-bits
 */
class ENTRYUN {

	/**
	 * Only the low 32 bits take part in the conversions: AdjustBitsToInt ignores any higher bits,
	 * and AdjustIntToBits leaves them cleared.
	 */
	long Entry; 
	ENTRYBIT EntryBit;

	public ENTRYUN()
		{
		EntryBit =  new ENTRYBIT();
		}

	public void AdjustBitsToInt()
		{
		EntryBit.b1 = (Entry & 0x00000001) == 0x00000001;
		EntryBit.b2 = (Entry & 0x00000002) == 0x00000002;
		EntryBit.b3 = (Entry & 0x00000004) == 0x00000004;
		EntryBit.b4 = (Entry & 0x00000008) == 0x00000008;
		EntryBit.b5 = (Entry & 0x00000010) == 0x00000010;
		EntryBit.b6 = (Entry & 0x00000020) == 0x00000020;
		EntryBit.b7 = (Entry & 0x00000040) == 0x00000040;
		EntryBit.b8 = (Entry & 0x00000080) == 0x00000080;
		EntryBit.b9 = (Entry & 0x00000100) == 0x00000100;
		EntryBit.b10= (Entry & 0x00000200) == 0x00000200;
		EntryBit.b11= (Entry & 0x00000400) == 0x00000400;
		EntryBit.b12= (Entry & 0x00000800) == 0x00000800;
		EntryBit.b13= (Entry & 0x00001000) == 0x00001000;
		EntryBit.b14= (Entry & 0x00002000) == 0x00002000;
		EntryBit.b15= (Entry & 0x00004000) == 0x00004000;
		EntryBit.b16= (Entry & 0x00008000) == 0x00008000;
		EntryBit.b17= (Entry & 0x00010000) == 0x00010000;
		EntryBit.b18= (Entry & 0x00020000) == 0x00020000;
		EntryBit.b19= (Entry & 0x00040000) == 0x00040000;
		EntryBit.b20= (Entry & 0x00080000) == 0x00080000;
		EntryBit.b21= (Entry & 0x00100000) == 0x00100000;
		EntryBit.b22= (Entry & 0x00200000) == 0x00200000;
		EntryBit.b23= (Entry & 0x00400000) == 0x00400000;
		EntryBit.b24= (Entry & 0x00800000) == 0x00800000;
		EntryBit.b25= (Entry & 0x01000000) == 0x01000000;
		EntryBit.b26= (Entry & 0x02000000) == 0x02000000;
		EntryBit.b27= (Entry & 0x04000000) == 0x04000000;
		EntryBit.b28= (Entry & 0x08000000) == 0x08000000;
		EntryBit.b29= (Entry & 0x10000000) == 0x10000000;
		EntryBit.b30= (Entry & 0x20000000) == 0x20000000;
		EntryBit.b31= (Entry & 0x40000000) == 0x40000000;
		// The L suffix matters here. As an int literal, 0x80000000 is negative and would widen to
		// a long with all upper bits set, so an Entry with only bit 31 set would test false.
		EntryBit.b32= (Entry & 0x80000000L) == 0x80000000L;
		}
	public void AdjustIntToBits()
		{
		Entry = 0;

		if(EntryBit.b1) Entry += 0x00000001;
		if(EntryBit.b2) Entry += 0x00000002;
		if(EntryBit.b3) Entry += 0x00000004;
		if(EntryBit.b4) Entry += 0x00000008;
		if(EntryBit.b5) Entry += 0x00000010;
		if(EntryBit.b6) Entry += 0x00000020;
		if(EntryBit.b7) Entry += 0x00000040;
		if(EntryBit.b8) Entry += 0x00000080;
		if(EntryBit.b9) Entry += 0x00000100;
		if(EntryBit.b10)Entry += 0x00000200;
		if(EntryBit.b11)Entry += 0x00000400;
		if(EntryBit.b12)Entry += 0x00000800;
		if(EntryBit.b13)Entry += 0x00001000;
		if(EntryBit.b14)Entry += 0x00002000;
		if(EntryBit.b15)Entry += 0x00004000;
		if(EntryBit.b16)Entry += 0x00008000;
		if(EntryBit.b17)Entry += 0x00010000;
		if(EntryBit.b18)Entry += 0x00020000;
		if(EntryBit.b19)Entry += 0x00040000;
		if(EntryBit.b20)Entry += 0x00080000;
		if(EntryBit.b21)Entry += 0x00100000;
		if(EntryBit.b22)Entry += 0x00200000;
		if(EntryBit.b23)Entry += 0x00400000;
		if(EntryBit.b24)Entry += 0x00800000;
		if(EntryBit.b25)Entry += 0x01000000;
		if(EntryBit.b26)Entry += 0x02000000;
		if(EntryBit.b27)Entry += 0x04000000;
		if(EntryBit.b28)Entry += 0x08000000;
		if(EntryBit.b29)Entry += 0x10000000;
		if(EntryBit.b30)Entry += 0x20000000;
		if(EntryBit.b31)Entry += 0x40000000;
		// Entry is cleared first and each weight is distinct, so the sum equals a bitwise OR. For
		// example, b1, b3 and b32 set give 0x80000005.
		if(EntryBit.b32)Entry += 0x80000000L;
		}
}
