/*
 * Abstracts the creation of each benchmark component, so callers can build input data, tool and
 * platform parameters, measures, tasks and benchmarks without naming concrete classes.
 */
package impl.factory;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.definition.config.IExport;
import api.definition.config.IInputData;
import api.definition.config.IMeasures;
import api.definition.config.IPlatformParameters;
import api.definition.config.IToolParameters;
import api.running.IToolKeywordsMenu;

import constants.RunnersConstants;
import constants.ToolsConstants;

import java.util.Collection;
import java.util.List;

/**
 * Creates the components of a benchmark; the id is the component's rank in the configuration file.
 */
public interface IComponentFactory {

	/**
	 * The Integer type lets the id be null; the default implementation stores that as 0.
	 */
	IInputData createInputData(String name, Integer id);

	IToolParameters createToolParameters(String name, ToolsConstants tool, Integer id);

	IPlatformParameters createPlatformParameters(String name, RunnersConstants runner, Integer id);

	IMeasures createMeasures(String name);

	/**
	 * Binds one combination of input data, tool, platform and measure under a task ID, along with
	 * the export classes that write it and the keywords menu class of its tool.
	 */
	ITask createTask(String taskID, IInputData inputData, IToolParameters toolParams,
			IPlatformParameters platformParams, IMeasures measures, Collection<Class<? extends IExport>> exportClasses,
			Class<? extends IToolKeywordsMenu> toolKeywordsMenu);

	/**
	 * Components ordered by id come as lists; measures, exports and the tasks already created come
	 * as plain collections.
	 */
	IBenchmark createBenchmark(String benchID, List<IInputData> inputDatas, List<IToolParameters> toolsParams,
			List<IPlatformParameters> platformsParam, Collection<IMeasures> measures,
			Collection<Class<? extends IExport>> exports, Class<? extends IToolKeywordsMenu> toolKeywordsMenu,
			Collection<ITask> tasks);

}
