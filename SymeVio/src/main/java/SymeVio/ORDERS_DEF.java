/*
 * Value record pairing an integer code with a short and a long name.
 */
package SymeVio;

class ORDERS_DEF
{
	public int code;
	public String short_name;
	public String long_name;

	ORDERS_DEF(){}

	ORDERS_DEF(int code, String short_name, String long_name) { this.code = code; this.short_name = short_name; this.long_name = long_name;}
}
