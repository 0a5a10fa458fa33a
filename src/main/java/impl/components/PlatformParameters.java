/*
 * Parameters for one runner: configuration properties, ordered by id and serialized under the
 * execution-platform keyword.
 */
package impl.components;

import api.definition.config.IPlatformParameters;

import constants.BRunnerKeywords.OuterLevel;
import constants.RunnersConstants;

public class PlatformParameters extends AbstractPropertySet implements IPlatformParameters {

	private static final long serialVersionUID = 1L;

	/**
	 * Used only by toString; it is part of neither the XML form nor the ordering.
	 */
	private final RunnersConstants runner;

	public PlatformParameters(String name, RunnersConstants runner, Integer id) {
		super(name, id);
		this.runner = runner;
	}

	@Override
	public String getSerializationFormat() {
		return getSerializationFormat(OuterLevel.EXECUTION_PLATFORM_PARAMETERS.kw);
	}

	@Override
	public int compareTo(IPlatformParameters o) {
		return Integer.compare(getId(), o.getId());
	}

	@Override
	public String toString() {
		// Prints the name, then the property map, then for example "for JMH".
		return super.toString() + " for " + runner;
	}

}
