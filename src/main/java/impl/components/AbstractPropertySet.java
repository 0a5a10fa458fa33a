package impl.components;

import api.definition.config.common.IPropertySet;

import constants.BRunnerKeywords;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One value per property, kept in configuration order. The id is the component's rank of first
 * appearance in the configuration file.
 */
public abstract class AbstractPropertySet implements IPropertySet<String> {

	private static final long serialVersionUID = 1L;

	protected final String name;
	protected final int id;
	protected final Map<String, String> properties = new LinkedHashMap<>();

	protected AbstractPropertySet(String name, Integer id) {
		this.name = name;
		this.id = id == null ? 0 : id;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	@Override
	public void fillWith(Map<String, String> properties) {
		this.properties.putAll(properties);
	}

	@Override
	public Collection<String> getProperties() {
		return properties.keySet();
	}

	@Override
	public Collection<String> getValues(String property) {
		return properties.containsKey(property) ? List.of(properties.get(property)) : List.of();
	}

	@Override
	public String getValue(String property) {
		return properties.get(property);
	}

	@Override
	public boolean containsProperty(String property) {
		return properties.containsKey(property);
	}

	/**
	 * An XML element named tag holding the name and every property that is not hidden.
	 */
	protected String getSerializationFormat(String tag) {
		StringBuilder s = new StringBuilder("<" + tag + "><name>" + name + "</name>");
		properties.forEach((k, v) -> {
			if (!k.equals(BRunnerKeywords.InnerLevel.PARAMETER_ID.full)) {
				s.append("<" + k + ">" + v + "</" + k + ">");
			}
		});
		return s.append("</" + tag + ">").toString();
	}

	@Override
	public String toString() {
		return name + properties;
	}

}
