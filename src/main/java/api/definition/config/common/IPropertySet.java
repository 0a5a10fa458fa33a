package api.definition.config.common;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * A named set of configuration properties, keyed by their full name (for example "execution.fork").
 */
public interface IPropertySet<T> extends Serializable {

	String getName();

	void fillWith(Map<String, String> properties);

	Collection<String> getProperties();

	Collection<T> getValues(String property);

	/**
	 * The first value of the property, or null when it is absent.
	 */
	T getValue(String property);

	boolean containsProperty(String property);

}
