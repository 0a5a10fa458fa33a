/*
 * A measure as a named property set that can render itself as a serialization string.
 */
package api.definition.config;

import api.definition.config.common.IPropertySet;

public interface IMeasures extends IPropertySet<String> {

	String getSerializationFormat();

}
