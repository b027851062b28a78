/*
 * Names and versions a module and, during setup, hands its SimpleSerializers to the setup context
 * when one has been assigned.
 */
package app.jackson.module;

import databind.Module;
import databind.SetupContext;

import com.fasterxml.jackson.core.Version;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class SimpleModule extends Module
		implements Serializable 
{

	private static final long serialVersionUID = 1;

	public final Version version;
	public final String moduleName;
	public final boolean hasExplicitName;

	public SimpleSerializers serializers = null;

	/**
	 * A plain instance gets a numbered name from the shared counter, first "SimpleModule-1", then
	 * "SimpleModule-2"; a subclass is named after its own class.
	 */
	public SimpleModule() {
		if (getClass() == SimpleModule.class) {
			moduleName = "SimpleModule-" + instanceCounter.getAndIncrement();
		} else {
			moduleName = getClass().getName();
		}
		version = Version.g;
		hasExplicitName = false;
	}

	public SimpleModule(Version version) {
		moduleName = version.e;
		this.version = version;
		hasExplicitName = true;
	}

	@Override
	public final String getModuleName() {
		return moduleName;
	}

	@Override
	public final String getTypeId() {
		// Returns the module name for explicitly named modules or plain instances; other
		// subclasses get the inherited type id.
		return (hasExplicitName || (getClass() == SimpleModule.class)) ? moduleName : super.getTypeId();
	}

	@Override
	public void setupModule(SetupContext context) {

		if (serializers != null) {
			context.addSerializers(serializers);
		}
	}

	@Override
	public final Version getVersion() {
		return version;
	}

	/**
	 * Being static, it is initialised when the class loads and is shared by all instances, even
	 * though it is declared after the constructors.
	 */
	public final static AtomicInteger instanceCounter = new AtomicInteger(1);
	
	
}
