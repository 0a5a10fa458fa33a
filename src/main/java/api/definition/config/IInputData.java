package api.definition.config;

import api.definition.config.common.IPropertySet;

/**
 * Comparable by id, so the parser keeps the order of the configuration file.
 */
public interface IInputData extends IPropertySet<String>, Comparable<IInputData> {

	int getId();

	String getSerializationFormat();

}
