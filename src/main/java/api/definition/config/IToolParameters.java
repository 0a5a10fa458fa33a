/*
 * Named, numbered tool configuration built on a string property set, sortable, with value lookup
 * by trimmed property name.
 */
package api.definition.config;

import api.definition.config.common.IPropertySet;

import java.util.Collection;

public interface IToolParameters extends IPropertySet<String>, Comparable<IToolParameters> {

	String getName();

	int getId();

	String getSerializationFormat();

	String getTool();

	Collection<String> getTrimmedProperties();

	String getValueForTrimmedProperty(String trimmedProperty);

}
