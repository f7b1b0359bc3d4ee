/*
 * Plain data record of error buffers, two shorts and two five-slot Object arrays.
 */
package SymeVio;

class ENV
	{
	char [] env_sql_state = new char [6];
	char [] env_err_msg = new char [500];

	short env_tcaccess_reserved;

	Object [] envLpdbc = new Object [5];
	Object [] env_act_stmt = new Object [5];
	short env_tcaccess_active;
}
