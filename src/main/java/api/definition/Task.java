/*
 * Immutable record that implements ITask, holding one combination of input data, tool parameters,
 * platform parameters and measure along with the export and keyword-menu classes. toString prints
 * each component after a fixed label that starts on a new line. The ID label follows the banner
 * directly, so an ID "T1" appears as "=IDT1".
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

public record Task(String taskID, IInputData inputData, IToolParameters toolParams, IPlatformParameters platformParams,
		IMeasures measures, Collection<Class<? extends IExport>> exportClasses,
		Class<? extends IToolKeywordsMenu> toolKeywordsMenu) implements Serializable, ITask {

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("========TASK=========");
		s.append("ID");
		s.append(taskID());
		s.append("\nScenario");
		s.append(inputData());
		s.append("\nTool Configuration");
		s.append(toolParams());
		s.append("\nExecution Params");
		s.append(platformParams());
		s.append("\nMeasures");
		s.append(measures());
		s.append("\nExport");
		s.append(exportClasses());
		s.append("\nKeywordMenuClass");
		s.append(toolKeywordsMenu());
		return s.toString();
	}

}
