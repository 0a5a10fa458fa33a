package impl.components;

import api.definition.config.IMeasures;

import constants.BRunnerKeywords.OuterLevel;

/**
 * A measure named in the configuration, such as "time"; it has no properties.
 */
public class Measures extends AbstractPropertySet implements IMeasures {

	private static final long serialVersionUID = 1L;

	public Measures(String name) {
		super(name, null);
	}

	@Override
	public String getSerializationFormat() {
		return getSerializationFormat(OuterLevel.MEASURE.kw);
	}

}
