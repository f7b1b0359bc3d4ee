/*
 * Eight independent boolean fields, i1 to i8, each false until set.
 */
package SymeVio;

class BIT
{
  boolean i1;
  boolean i2;
  boolean i3;
  boolean i4;
  boolean i5;
  boolean i6;
  boolean i7;
  boolean i8;  
	
}
