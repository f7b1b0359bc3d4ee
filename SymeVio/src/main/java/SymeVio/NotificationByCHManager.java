/*
 * Callback interface with one no-argument method, CHClosed.
 */
package SymeVio;

public
interface NotificationByCHManager
{

	public void CHClosed();

}
