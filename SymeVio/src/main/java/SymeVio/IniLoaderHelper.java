/*
 * Finds an INI configuration source for an IniLoader and leaves it open in that loader's
 * m_InStream field, looking it up as a classpath resource, a file path or a URL. Each lookup logs
 * its progress to the loader's m_szStoreForTrace buffer, and some steps also print to standard
 * output. Before it touches files, the network or system properties, a method asks a browser
 * security manager for permission: the Netscape one when m_NetscapePrivilegeManagerClass is set,
 * otherwise the Microsoft one when m_MSIEPrivilegeManagerClass is set. GetProperty chooses a
 * property reader from m_szBrowser. All methods are static and share state only through the
 * IniLoader passed in.
 */
package SymeVio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Every member that does work is static and takes the IniLoader whose fields it reads and updates,
 * so callers never need an instance of this class.
 */
public class IniLoaderHelper
{
	String m_szLineSep;
	IniLoader m_IniLoader;

	// Get the InputStream from the class resource
	public static InputStream GetIniFromResource( final IniLoader Iniloader )
	{
		// Any exception thrown inside this block is only logged to the trace, so the method never
		// throws and returns null when no resource could be opened.
		try
		{
			// use privilegemanager if possible
			if( Iniloader.m_NetscapePrivilegeManagerClass != null )
			{
				try
				{
					// If the privilege request fails, the method logs it and goes on with the
					// lookup anyway, since the resource may still be readable without the
					// privilege.
					netscape.security.PrivilegeManager.enablePrivilege( "UniversalFileAccess" );
				}
				catch( final Exception Ex )
				{
					System.out.println( "IniLoaderHelper::GetIniFromResource -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource -> Exception while enabling privilege: " + Ex.toString() + Iniloader.m_szLineSep );
				}
			}
			else if( Iniloader.m_MSIEPrivilegeManagerClass != null )
			{
				try
				{
					com.ms.security.PolicyEngine.assertPermission( com.ms.security.PermissionID.FILEIO );
				}
				catch( final Exception Ex )
				{
					System.out.println( "IniLoaderHelper::GetIniFromResource -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource -> Exception while enabling privilege: " + Ex.toString() + Iniloader.m_szLineSep );
				}
			}

			// Each candidate's URL is logged before any stream is opened, so the trace shows every
			// name that resolved, even though only the first one found gets opened.
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource --> resource 1: " + Iniloader.getClass().getResource( "/jtca.ini" ) );
			Iniloader.m_szStoreForTrace.append( Iniloader.m_szLineSep );
			
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource --> resource 2: " + Iniloader.getClass().getResource( "/" + IniLoader.INI_NAME_2 ) );
			Iniloader.m_szStoreForTrace.append( Iniloader.m_szLineSep );
			
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource --> resource 3: " + Iniloader.getClass().getResource( "/" + IniLoader.INI_NAME_3 ) );
			Iniloader.m_szStoreForTrace.append( Iniloader.m_szLineSep );
			
			// The order of precedence is /jtca.ini, then INI_NAME_2, then INI_NAME_3. The leading
			// slash makes each name absolute from the classpath root rather than relative to the
			// package of the loader's runtime class.
			Iniloader.m_InStream = Iniloader.getClass().getResourceAsStream( "/jtca.ini" );

			// Each fallback runs only while every earlier lookup has returned null. For example,
			// if only INI_NAME_3 exists, the first two lookups give null and the third opens it.
			if( Iniloader.m_InStream == null )	Iniloader.m_InStream = Iniloader.getClass().getResourceAsStream( "/" + IniLoader.INI_NAME_2 );
			if( Iniloader.m_InStream == null )	Iniloader.m_InStream = Iniloader.getClass().getResourceAsStream( "/" + IniLoader.INI_NAME_3 );

			if( Iniloader.m_InStream != null )
			{
				Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource --> m_InStream: " + Iniloader.m_InStream );
				Iniloader.m_szStoreForTrace.append( Iniloader.m_szLineSep );
			}
		}
		catch( final Exception e )
		{
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource --> Exception caught: " + e.toString() );
			Iniloader.m_szStoreForTrace.append( Iniloader.m_szLineSep );
		}
		// This covers both cases: no resource matched, or an exception stopped the lookup before a
		// stream was assigned.
		if( Iniloader.m_InStream == null )
		{
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniFromResource --> ini NOT found via resourceloader" + Iniloader.m_szLineSep );
		}

		// The returned stream is the same object left in m_InStream, so the caller and the loader
		// share it.
		return( Iniloader.m_InStream );
	}


	// Get inputstream for a filename
	public static boolean GetIni( final IniLoader Iniloader, final String szIniFile )
	{
		// Returns true only when the file opened. On success it also stores the path in
		// m_szIniName and replaces m_InStream. On failure m_szIniName keeps its earlier value.
		final String szLineSep = Iniloader.m_szLineSep;

		boolean bFound = false;
		if( Iniloader.m_bInfo )
		{
			System.out.println( "IniLoaderHelper::GetIni --> Trying to find '" + szIniFile + "'" );
		}
		Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIni --> Trying to find '" + szIniFile + "'" + szLineSep );

		try
		{
			// use privilegemanager if possible
			if( Iniloader.m_NetscapePrivilegeManagerClass != null )
			{
				try
				{
					netscape.security.PrivilegeManager.enablePrivilege( "UniversalFileAccess" );
				}
				catch( final Exception Ex )
				{
					System.out.println( "IniLoaderHelper::GetIni -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIni -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( szLineSep );
				}
			}
			else if( Iniloader.m_MSIEPrivilegeManagerClass != null )
			{
				try
				{
					com.ms.security.PolicyEngine.assertPermission( com.ms.security.PermissionID.FILEIO );
				}
				catch( final Exception Ex )
				{
					System.out.println( "IniLoaderHelper::GetIni -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIni -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( szLineSep );
				}
			}

			// A relative szIniFile is resolved against the process working directory. A missing or
			// unreadable file makes the constructor throw instead of returning null.
			Iniloader.m_InStream = new FileInputStream( szIniFile );

			if( Iniloader.m_InStream != null )
			{
				bFound = true;
				Iniloader.m_szIniName = szIniFile;
				Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIni --> got InputStream " + Iniloader.m_InStream );
				Iniloader.m_szStoreForTrace.append( " for '" + Iniloader.m_szIniName );
				Iniloader.m_szStoreForTrace.append( "'" + szLineSep );

				if( Iniloader.m_bInfo )
				{
					System.out.print( "IniLoaderHelper::GetIni --> got InputStream " + Iniloader.m_InStream );
					System.out.print( " for '" + Iniloader.m_szIniName );
					System.out.println( "'" );
				}
			}
		}
		catch( final java.io.FileNotFoundException e )
		{
			// FileNotFoundException is a subclass of IOException, so its handler must come first.
			// Java rejects the reverse order as an unreachable catch.
			if( Iniloader.m_bInfo )
			{
				System.out.println( "IniLoaderHelper::GetIni --> FileNotFoundException: " + e.toString() );
			}
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIni --> FileNotFoundException: " + e.toString() );
			Iniloader.m_szStoreForTrace.append( szLineSep );
		}
		catch( final IOException e )
		{
			if( Iniloader.m_bInfo )
			{
				System.out.println( "IniLoaderHelper::GetIni --> IOException: " + e.toString() );
			}
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIni --> IOException: " + e.toString() );
			Iniloader.m_szStoreForTrace.append( szLineSep );
		}
		catch( final SecurityException SE )
		{
			// A SecurityException comes from the file open when the sandbox refuses the read.
			// Other runtime exceptions are not caught here and reach the caller.
			if( Iniloader.m_bInfo )
			{
				System.out.println( "IniLoaderHelper::GetIni --> SecurityException: " + SE.toString() );
			}
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIni --> SecurityException: " + SE.toString() );
			Iniloader.m_szStoreForTrace.append( szLineSep );
		}

		return( bFound );
	}


	// Get inputstream for an url
	public static boolean GetIniUrl( final IniLoader Iniloader, final String szIniUrl )
	{
		// Returns true when m_InStream holds a stream afterwards. That includes a stream left by
		// an earlier lookup, so a null szIniUrl can still return true.
		final String szLineSep = Iniloader.m_szLineSep;

		boolean bFound = false;

		try
		{
			// use privilegemanager if possible
			if( Iniloader.m_NetscapePrivilegeManagerClass != null )
			{
				try
				{
					netscape.security.PrivilegeManager.enablePrivilege( "UniversalFileAccess" );
				}
				catch( final Exception Ex )
				{
					if( Iniloader.m_bInfo )
					{
						System.out.println( "IniLoaderHelper::GetIniUrl -> Exception while enabling privilege: " + Ex.toString() );
					}
					Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniUrl -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( szLineSep );
				}
			}
			else if( Iniloader.m_MSIEPrivilegeManagerClass != null )
			{
				try
				{
					com.ms.security.PolicyEngine.assertPermission( com.ms.security.PermissionID.FILEIO );
				}
				catch( final Exception Ex )
				{
					if( Iniloader.m_bInfo )
					{
						System.out.println( "IniLoaderHelper::GetIniUrl -> Exception while enabling privilege: " + Ex.toString() );
					}
					Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniUrl -> Exception while enabling privilege: " + Ex.toString() );
					Iniloader.m_szStoreForTrace.append( szLineSep );
				}
			}


			if( szIniUrl != null )
			{
				if( Iniloader.m_bInfo )
				{
					System.out.println( "IniLoaderHelper::GetIniUrl --> szIniUrl: " + szIniUrl );
				}
				Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniUrl --> szIniUrl: " + szIniUrl );
				Iniloader.m_szStoreForTrace.append( szLineSep );

				URL IniUrl = null;
				try
				{
					// A malformed URL makes the method return false at once, without logging
					// anything or changing m_InStream.
					IniUrl = new URL( szIniUrl );
				}
				catch( final MalformedURLException e )
				{
					return( false );
				}

				// openConnection does not contact the server yet. The connection is made by
				// getInputStream below, and failures there are caught by the outer handler and
				// logged.
				final URLConnection UrlConnection = IniUrl.openConnection();
				UrlConnection.setDoInput( true );

				if( Iniloader.m_bInfo )
				{
					System.out.println( "IniLoaderHelper::GetIniUrl --> UrlConnection: " + UrlConnection );
				}
				Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniUrl --> UrlConnection: " + UrlConnection );
				Iniloader.m_szStoreForTrace.append( szLineSep );

				if( UrlConnection != null )
				{
					// This replaces whatever stream m_InStream held before. If getInputStream
					// throws, the old value stays and bFound stays false.
					Iniloader.m_InStream = UrlConnection.getInputStream();
					if( Iniloader.m_InStream != null )
					{
						bFound = true;
						if( Iniloader.m_bInfo )
						{
							System.out.println( "IniLoaderHelper::GetIniUrl --> InStream: " + Iniloader.m_InStream );
						}
						Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniUrl --> InStream: " + Iniloader.m_InStream );
						Iniloader.m_szStoreForTrace.append( szLineSep );

						// an ini read via url can't be written back
						if( Iniloader.m_bCanWrite )
						{
							// Clearing m_bCanWrite tells the loader not to try saving the settings
							// back, since there is no file behind a URL stream.
							Iniloader.m_bCanWrite = false;
						}
					}
				}
			}

			// This runs even when szIniUrl is null. In that case it reports a stream opened by an
			// earlier lookup as found.
			if( Iniloader.m_InStream != null )
			{
				bFound = true;
				if( Iniloader.m_bInfo )
				{
					System.out.println( "IniLoaderHelper::GetIniUrl --> m_InStream: " + Iniloader.m_InStream );
				}
				Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniUrl --> m_InStream: " + Iniloader.m_InStream );
				Iniloader.m_szStoreForTrace.append( szLineSep );
			}
		}
		catch( final Exception e )
		{
			// exception caught
			if( Iniloader.m_bInfo )
			{
				// Exceptions from opening the connection or the stream end up here. The method
				// then returns the bFound value reached so far.
				System.out.println( "IniLoaderHelper::GetIniUrl --> Exception caught: " + e.toString() );
			}
			Iniloader.m_szStoreForTrace.append( "IniLoaderHelper::GetIniUrl --> Exception caught: " + e.toString() );
			Iniloader.m_szStoreForTrace.append( szLineSep );
		}

		return( bFound );
	}


	/**
	 * Requests property, file and network permissions in one call. The first failure skips the
	 * remaining requests and returns after a console message, and the caller is not told the
	 * request failed.
	 */
	public static void GetAllNeededPrivileges( final IniLoader Iniloader )
	{
		// get all needed privileges
		if( Iniloader.m_NetscapePrivilegeManagerClass != null )
		{
			try
			{
				// Each enablePrivilege call may bring up the browser's own permission prompt. If
				// one throws, the privileges after it are not requested.
				netscape.security.PrivilegeManager.enablePrivilege( "UniversalPropertyRead" );
				netscape.security.PrivilegeManager.enablePrivilege( "UniversalFileAccess" );
				netscape.security.PrivilegeManager.enablePrivilege( "UniversalConnect" );
			}
			catch( final Exception Ex )
			{
				System.out.println( "IniLoaderHelper::GetAllNeededPrivileges -> Exception while enabling privilege: " + Ex.toString() );
				return;
			}
		}
		else if( Iniloader.m_MSIEPrivilegeManagerClass != null )
		{
			try
			{
				com.ms.security.PolicyEngine.assertPermission( com.ms.security.PermissionID.FILEIO );
				com.ms.security.PolicyEngine.assertPermission( com.ms.security.PermissionID.PROPERTY );
				com.ms.security.PolicyEngine.assertPermission( com.ms.security.PermissionID.NETIO );
			}
			catch( final Exception Ex )
			{
				System.out.println( "IniLoaderHelper::GetAllNeededPrivileges -> Exception while enabling privilege: " + Ex.toString() );
				Ex.printStackTrace();
				return;
			}
		}
	}


	// get Property
	public static String GetProperty( final IniLoader Iniloader, final String szProperty )
	{
		// Only a null or unrecognised m_szBrowser reaches System.getProperty directly. For
		// example, "netscape" matches "Netscape" case-insensitively and goes to
		// GetNetscapeProperty, which returns null rather than falling back when its privilege step
		// fails.
		if( Iniloader.m_bInfo )
		{
			System.out.println( "IniLoaderHelper::GetProperty(" + ( ( szProperty == null ) ? "null" : szProperty ) + ")" );
			System.out.println( "    Browser: " + Iniloader.m_szBrowser );
		}
		if( Iniloader.m_szBrowser != null )
		{
			if( Iniloader.m_szBrowser.equalsIgnoreCase( "Netscape" ) )
			{
				return( GetNetscapeProperty( Iniloader, szProperty ) );
			}
			else if( Iniloader.m_szBrowser.equalsIgnoreCase( "MSIE" ) )
			{
				return( GetIEProperty( Iniloader, szProperty ) );
			}
		}
		// System.getProperty throws NullPointerException for a null key, so szProperty must be
		// non-null on this path.
		return( System.getProperty( szProperty ) );
	}


	// get Property
	public static String GetNetscapeProperty( final IniLoader Iniloader, final String szProperty )
	{
		if( Iniloader.m_bInfo )
		{
			System.out.println( "IniLoaderHelper::GetNetscapeProperty(" + ( ( szProperty == null ) ? "null" : szProperty ) + ")" );
			System.out.println( "     m_NetscapePrivilegeManagerClass: " + Iniloader.m_NetscapePrivilegeManagerClass );
		}
		// Without the Netscape manager class there is no way to ask for the privilege, so the
		// method returns null without trying the read.
		if( Iniloader.m_NetscapePrivilegeManagerClass == null ) return( null );

		try
		{
			// The privilege is enabled just before the read. Any exception, including a
			// SecurityException from getProperty itself, turns into a null result.
			netscape.security.PrivilegeManager.enablePrivilege( "UniversalPropertyRead" );
			return( System.getProperty( szProperty ) );
		}
		catch( final Exception Ex )
		{
			System.out.println( "IniLoaderHelper::GetNetscapeProperty -> Exception while enabling privilege: " + Ex.toString() );
			return( null );
		}
	}


	// get Property
	public static String GetIEProperty( final IniLoader Iniloader, final String szProperty )
	{
		if( Iniloader.m_bInfo )
		{
			System.out.println( "IniLoaderHelper::GetIEProperty(" + ( ( szProperty == null ) ? "null" : szProperty ) + ")" );
			System.out.println( "     m_MSIEPrivilegeManagerClass: " + Iniloader.m_MSIEPrivilegeManagerClass );
		}
		// Without the Microsoft policy engine class the method returns null and does not try an
		// unprivileged read.
		if( Iniloader.m_MSIEPrivilegeManagerClass == null ) return( null );

		try
		{
			// Only the PROPERTY permission is asserted here. A denied assert or a failed read
			// gives null, which callers cannot tell apart from a property that is not set.
			com.ms.security.PolicyEngine.assertPermission( com.ms.security.PermissionID.PROPERTY );
			return( System.getProperty( szProperty ) );
		}
		catch( final Exception Ex )
		{
			System.out.println( "IniLoaderHelper::GetIEProperty -> Exception while enabling privilege: " + Ex.toString() );
			return( null );
		}
	}
}
