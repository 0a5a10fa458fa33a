/*
 * An input data scenario backed by the shared property map; it serializes under the input-data
 * keyword and sorts by id.
 */
package impl.components;

import api.definition.config.IInputData;
import api.definition.config.inputdata.IKBScenario;

import constants.BRunnerKeywords.OuterLevel;

public class KBScenario extends AbstractPropertySet implements IKBScenario {

	private static final long serialVersionUID = 1L;

	public KBScenario(String name, Integer id) {
		super(name, id);
	}

	@Override
	public String getSerializationFormat() {
		return getSerializationFormat(OuterLevel.INPUTDATA.kw);
	}

	@Override
	public int compareTo(IInputData o) {
		// Integer.compare avoids the overflow a subtraction could hit; scenarios created without
		// an id all hold 0 and tie.
		return Integer.compare(getId(), o.getId());
	}

}
