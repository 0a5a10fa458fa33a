/*
 * Read-only view of a benchmark: its ID, the configured input data, tool, platform and measure
 * collections, the export classes, the keyword-menu class and the tasks. Wildcard types let
 * implementations return lists of concrete subtypes, as the Benchmark record does.
 */
package api.definition;

import api.definition.config.IExport;
import api.definition.config.IInputData;
import api.definition.config.IMeasures;
import api.definition.config.IPlatformParameters;
import api.definition.config.IToolParameters;
import api.running.IToolKeywordsMenu;

import java.util.Collection;

public interface IBenchmark {
	public String benchID();

	public Collection<? extends IInputData> inputDatas();

	public Collection<? extends IToolParameters> toolsParams();

	public Collection<? extends IPlatformParameters> platformsParam();

	public Collection<? extends IMeasures> measures();

	public Collection<Class<? extends IExport>> exports();

	public Class<? extends IToolKeywordsMenu> toolKeywordsMenu();

	public Collection<? extends ITask> tasks();

}
