package api.definition.config.inputdata;

import api.definition.config.IInputData;

/**
 * A knowledge base scenario: data, rules and workload files.
 */
public interface IKBScenario extends IInputData {

}
