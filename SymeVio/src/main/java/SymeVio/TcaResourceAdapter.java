/*
 * Implements the connector ResourceAdapter lifecycle for a JDBC-only connector. Message endpoint
 * activation and the XA resource lookup are refused with NotSupportedException, while
 * deactivation, start and stop do nothing, so no bootstrap context or other state is kept.
 */
package SymeVio;

import javax.resource.NotSupportedException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

public class TcaResourceAdapter implements ResourceAdapter 
{

	public TcaResourceAdapter()
	{ 
		// constructor must be public
		StaticTrace.Traceln( "TcaResourceAdapter()" );
	}

	
	/**
	 * Always throws after tracing, so any attempt to bind a message endpoint to this adapter
	 * fails.
	 */
	public void endpointActivation( MessageEndpointFactory mef, ActivationSpec as) throws NotSupportedException 
	{
		StaticTrace.Traceln( "TcaResourceAdapter::endpointActivation is not supported for this JDBC connector" );
		throw new NotSupportedException("This method is not supported for this JDBC connector");
	}

	public void endpointDeactivation(MessageEndpointFactory messageendpointfactory, ActivationSpec activationspec) 
	{
		// ignored for JDBC connector
	}

	/**
	 * Because this refuses, the server gets no XAResource objects from the adapter for recovery.
	 */
	public XAResource[] getXAResources(ActivationSpec[] specs) throws NotSupportedException 
	{
		StaticTrace.Traceln( "TcaResourceAdapter::getXAResources is not supported for this JDBC connector" );
		throw new NotSupportedException("This method is not supported for this JDBC connector");
	}

	public void start( BootstrapContext bootstrapcontext ) 
	{
		// ignored for JDBC connector
	}

	public void stop() 
	{
		// ignored for JDBC connector
	}

}
