/*
 * Holds one long and three short fields, all set together by the constructor.
 */
package SymeVio;

class AdjustReturn
{
long m_i64; 
short m_dec_exp;  
short m_hex_exp; 
short m_overflow;

public AdjustReturn(long i64, short dec_exp, short hex_exp, short overflow)
	{
	m_i64 = i64;
	m_dec_exp = dec_exp;
	m_hex_exp = hex_exp;
	m_overflow = overflow;
	}
}
