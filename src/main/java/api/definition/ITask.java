/*
 * Describes one runnable task: a single choice of input data, tool parameters, platform parameters
 * and measure, plus the export classes and keyword-menu class. It extends Serializable, so every
 * implementation must be serializable.
 */
package api.definition;

import api.definition.config.IExport;
import api.definition.config.IInputData;
import api.definition.config.IMeasures;
import api.definition.config.IPlatformParameters;
import api.definition.config.IToolParameters;
import api.running.IToolKeywordsMenu;

import java.io.Serializable;
import java.util.Collection;

public interface ITask extends Serializable {
	
	public String taskID();

	public IInputData inputData();

	public IToolParameters toolParams();

	public IPlatformParameters platformParams();

	public IMeasures measures();

	public Class<? extends IToolKeywordsMenu> toolKeywordsMenu();

	public Collection<Class<? extends IExport>> exportClasses();

}
