/*
 * A default factory that maps each component request to a concrete class. Input data becomes a
 * KBScenario; tool parameters, platform parameters and measures become the classes of the same
 * name; tasks and benchmarks become Task and Benchmark. One shared instance is reached through
 * getInstance. Each method only forwards its arguments to a constructor, so ids, tools and runners
 * are stored as given.
 */
package impl.factory;

import api.definition.Benchmark;
import api.definition.IBenchmark;
import api.definition.ITask;
import api.definition.Task;
import api.definition.config.IExport;
import api.definition.config.IInputData;
import api.definition.config.IMeasures;
import api.definition.config.IPlatformParameters;
import api.definition.config.IToolParameters;
import api.running.IToolKeywordsMenu;

import constants.RunnersConstants;
import constants.ToolsConstants;

import impl.components.KBScenario;
import impl.components.Measures;
import impl.components.PlatformParameters;
import impl.components.ToolParameters;

import java.util.Collection;
import java.util.List;

public class DefaultComponentFactory implements IComponentFactory {

	/**
	 * Created when the class initializes; the factory holds no state of its own, so every caller
	 * shares this one object.
	 */
	private static final DefaultComponentFactory INSTANCE = new DefaultComponentFactory();

	/**
	 * Private, so other code must go through getInstance.
	 */
	private DefaultComponentFactory() {
	}

	public static DefaultComponentFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public IInputData createInputData(String name, Integer id) {
		// Every input data is a knowledge base scenario; a null id is stored as 0 by the property
		// set.
		return new KBScenario(name, id);
	}

	@Override
	public IToolParameters createToolParameters(String name, ToolsConstants tool, Integer id) {
		return new ToolParameters(name, tool, id);
	}

	@Override
	public IPlatformParameters createPlatformParameters(String name, RunnersConstants runner, Integer id) {
		return new PlatformParameters(name, runner, id);
	}

	@Override
	public IMeasures createMeasures(String name) {
		// Measures take no id, so each one stores 0.
		return new Measures(name);
	}

	@Override
	public ITask createTask(String taskID, IInputData inputData, IToolParameters toolParams,
			IPlatformParameters platformParams, IMeasures measures, Collection<Class<? extends IExport>> exportClasses,
			Class<? extends IToolKeywordsMenu> toolKeywordsMenu) {
		return new Task(taskID, inputData, toolParams, platformParams, measures, exportClasses, toolKeywordsMenu);
	}

	@Override
	public IBenchmark createBenchmark(String benchID, List<IInputData> inputDatas, List<IToolParameters> toolsParams,
			List<IPlatformParameters> platformsParam, Collection<IMeasures> measures,
			Collection<Class<? extends IExport>> exports, Class<? extends IToolKeywordsMenu> toolKeywordsMenu,
			Collection<ITask> tasks) {
		return new Benchmark(benchID, inputDatas, toolsParams, platformsParam, measures, exports, toolKeywordsMenu,
				tasks);
	}

}
