/*
 * Platform parameters as a named property set, with an id, a serialization string and a natural
 * order.
 */
package api.definition.config;

import api.definition.config.common.IPropertySet;

public interface IPlatformParameters extends IPropertySet<String>, Comparable<IPlatformParameters> {

	int getId();

	String getSerializationFormat();

}
