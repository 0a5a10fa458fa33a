/*
 * Turns the list under the export key into loaded classes and checks each against IExport. An
 * absent key gives an empty collection.
 */
package pelvifen.segment;

import api.definition.config.IExport;

import constants.BRunnerKeywords.OuterLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;

public class ExportClassesParser {

	/**
	 * The fully qualified export classes listed under "export"; each must implement IExport.
	 */
	public static Collection<Class<? extends IExport>> parse(Configuration configuration)
			throws ClassNotFoundException, ConfigurationException {
		Collection<Class<? extends IExport>> exports = new ArrayList<>();
		// The List.of() default means a configuration without the key yields no exports rather
		// than failing.
		for (String name : configuration.getList(String.class, OuterLevel.EXPORT.kw, List.of())) {
			// Names are trimmed because list items may carry spaces around the delimiter; an
			// unknown name throws ClassNotFoundException from here.
			Class<?> clazz = Class.forName(name.trim());
			// The check comes before asSubclass, so a class that does not implement IExport is
			// reported as a ConfigurationException naming it, not as a ClassCastException.
			if (!IExport.class.isAssignableFrom(clazz)) {
				throw new ConfigurationException(name + " does not implement IExport");
			}
			exports.add(clazz.asSubclass(IExport.class));
		}
		return exports;
	}

}
