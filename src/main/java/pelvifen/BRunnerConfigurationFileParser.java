/*
 * Reads a benchmark configuration file and builds a benchmark and its task list from it. parse
 * runs a fixed order of steps: it preprocesses and loads the file, then resolves the keyword-menu
 * class, the export classes and the input data, then the tool, platform and measure parameters. It
 * then expands those into tasks and wraps everything in a benchmark. Later steps read fields set
 * by earlier ones, so tool parameters need the keyword-menu class and tasks need every component
 * list. Task and benchmark names use static counters, so numbering continues across parsers in the
 * same JVM.
 */
package pelvifen;

import static constants.BRunnerKeywords.InnerLevel.PARAMETER_ID;
import static constants.BRunnerKeywords.OuterLevel.EXECUTE_ONLY;
import static constants.BRunnerKeywords.OuterLevel.EXECUTION_PLATFORM_PARAMETERS;
import static constants.BRunnerKeywords.OuterLevel.INPUTDATA;
import static constants.BRunnerKeywords.OuterLevel.MEASURE;
import static constants.BRunnerKeywords.OuterLevel.TOOL_PARAMETERS;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.definition.config.IExport;
import api.definition.config.IInputData;
import api.definition.config.IMeasures;
import api.definition.config.IPlatformParameters;
import api.definition.config.IToolParameters;
import api.definition.config.common.IPropertySet;
import api.running.IToolKeywordsMenu;

import pelvifen.config.ConfigPreprocessor;
import pelvifen.config.ConfigurationLoader;
import pelvifen.segment.ExportClassesParser;
import pelvifen.segment.MeasuresParser;
import pelvifen.segment.PlatformParser;
import pelvifen.segment.ReasonerClassesParser;
import pelvifen.segment.ScenarioParser;
import pelvifen.segment.ToolParser;

import constants.RunnersConstants;
import constants.ToolsConstants;

import impl.factory.DefaultComponentFactory;
import impl.factory.IComponentFactory;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import radicchio.FileUtils;

import utils.ClassUtils;
import utils.EnumerationUtils;

public class BRunnerConfigurationFileParser {
	protected static Logger LOG = LoggerFactory.getLogger(BRunnerConfigurationFileParser.class);

	/**
	 * Set by createConfigurationObject and read by every parse step; prepareTaskList also removes
	 * the execute-only key from it.
	 */
	protected Configuration apacheConfigurationObject;

	protected IBenchmark benchmark;

	List<IInputData> inputDatas;
	List<IToolParameters> toolsParam;
	List<IPlatformParameters> platformsParam;
	Collection<IMeasures> measures;
	Collection<Class<? extends IExport>> exportClasses;
	Class<? extends IToolKeywordsMenu> toolKeywordMenuClass;
	Collection<ITask> taskList;

	IComponentFactory factory = DefaultComponentFactory.getInstance();

	private String userConfigurationFile;

	/**
	 * The preprocessed copy goes to a fixed hidden file in the working directory, and that copy is
	 * what gets loaded, with ',' passed as the list delimiter. The original path is kept for
	 * scenario parsing and for naming.
	 */
	public final void createConfigurationObject(String configurationFile) throws ConfigurationException {
		userConfigurationFile = configurationFile;
		ConfigPreprocessor.preprocessConfigFile(configurationFile, ".preprocessedConfigurationFile.cf");
		apacheConfigurationObject = ConfigurationLoader.loadConfiguration(".preprocessedConfigurationFile.cf", ',');
	}

	private Configuration getConfigObject() {
		return apacheConfigurationObject;
	}

	public final IBenchmark getBenchmark() {
		return benchmark;
	}

	/**
	 * Any failing step stops parsing with its exception, and benchmark then keeps whatever value
	 * it held before.
	 */
	public final void parse(String brunner_config_file) throws Exception {
		LOG.debug("Parsing configuration file", 1);

		createConfigurationObject(brunner_config_file);

		parseToolKeywordMenuClass();
		parseExportClasses();
		parseInputData();

		parseToolParam();
		parsePlatformParams();
		parseMeasures();

		parseDefaultTaskList();
		parseDefaultBenchmark();
	}

	private void parseInputData() throws FileNotFoundException {
		Map<String, Map<String, String>> raw = ScenarioParser.parse(getConfigObject(), userConfigurationFile);
		// Each scenario gets its numeric ID from extractId, taken from its own property map.
		inputDatas = getDefaultRepresentation(raw, factory::createInputData, this::extractId);
	}


	private void parseToolParam() throws InstantiationException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException, ClassNotFoundException {
		Map<String, Map<String, String>> raw = ToolParser.parse(getConfigObject());

		// Every tool parameter set is created with the tool constant matched to the keyword-menu
		// class, so parseToolKeywordMenuClass must run first.
		toolsParam = getDefaultRepresentationForTyped(raw, factory::createToolParameters,
				ToolsConstants.getConstantByClass(toolKeywordMenuClass), this::extractId);

		// sanity check (parameters are indeed of the reasoner passed as argument)
		checkInnerLevelToolParams();

	}

	/**
	 * Check whether the inner tool params (containing an enum) are indeed declared in toolKeywordMenuClass
	 * 
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * 
	 */
	private void checkInnerLevelToolParams() throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		// For each trimmed property, the value must name an enum constant declared in the
		// keyword-menu class. A missing value is only logged, and the lookup itself is left to
		// findEnumConstantInClass.
		for (IToolParameters param : toolsParam) {
			for (String propertyName : param.getTrimmedProperties()) {
				String value = param.getValueForTrimmedProperty(propertyName);
				if (value == null) {
					LOG.error("No value found for propertyName {} in param {}", propertyName, param);
				} else {
					EnumerationUtils.findEnumConstantInClass(toolKeywordMenuClass, propertyName, value);
				}
			}
		}
	}


	private void parsePlatformParams() {
		Map<String, Map<String, String>> raw = PlatformParser.parse(getConfigObject());
		// Platform parameters are always typed with the JMH runner constant.
		platformsParam = getDefaultRepresentationForTyped(raw, factory::createPlatformParameters,
				RunnersConstants.JMH, this::extractId);
	}


	private void parseMeasures() {
		Map<String, Map<String, String>> raw = MeasuresParser.parse(getConfigObject());
		measures = getDefaultRepresentation(raw, factory::createMeasures);

		// When no measure is configured, a single "time" measure is added so that task expansion
		// still has one measure to combine.
		if (measures.isEmpty()) {
			measures.add(DefaultComponentFactory.getInstance().createMeasures("time"));
		}
	}




	/**
	 * Returns the parsed integer of the first key ending with the parameter-id keyword, in the
	 * map's iteration order. It returns null when no key matches, and a non-numeric value throws
	 * NumberFormatException.
	 */
	private Integer extractId(Map<String, String> map) {
		for (String k : map.keySet()) {
			if (k.endsWith(PARAMETER_ID.kw)) {
				return Integer.parseInt(map.get(k));
			}
		}
		return null;

	}

	private void parseExportClasses() throws ClassNotFoundException, ConfigurationException {
		exportClasses = ExportClassesParser.parse(getConfigObject());
	}

	private void parseToolKeywordMenuClass()
			throws ClassNotFoundException, ConfigurationException, InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		toolKeywordMenuClass = ReasonerClassesParser.parse(getConfigObject());
		// An instance is built only to run its sanityCheck, which does nothing unless the class
		// overrides it.
		IToolKeywordsMenu instance = ClassUtils.getInstance(toolKeywordMenuClass);
		instance.sanityCheck();
	}

	public final void print() {
		System.out.println(benchmark.toString());
		System.out.println("\nUnused .properties properties");
		System.out.println(ParserUtils.getUnused(getConfigObject()));

	}

	/**
	 * Three-argument counterpart of BiFunction, used for creators that take a name, a fixed type
	 * constant and a per-entry ID.
	 */
	@FunctionalInterface
	public static interface TriFunction<T, U, V, R> {
		R apply(T t, U u, V v);
	}

	/**
	 * Creates one instance per top-level name and fills it with that name's property map; the
	 * result follows the map's iteration order.
	 */
	private static final <T extends IPropertySet<?>> Collection<T> getDefaultRepresentation(
			Map<String, Map<String, String>> map, Function<String, T> objectCreator) {

		Collection<T> result = new ArrayList<>();
		for (Entry<String, Map<String, String>> entry : map.entrySet()) {
			T instance = objectCreator.apply(entry.getKey());
			instance.fillWith(entry.getValue());
			result.add(instance);
		}

		return result;
	}

	/**
	 * Like the one-argument form, but also passes the creator a value computed from each property
	 * map, such as the ID returned by extractId.
	 */
	private static final <T extends IPropertySet<?>, U> List<T> getDefaultRepresentation(
			Map<String, Map<String, String>> map, BiFunction<String, U, T> objectCreator,
			Function<Map<String, String>, U> computeValueFunction) {

		List<T> result = new ArrayList<>();
		for (Entry<String, Map<String, String>> entry : map.entrySet()) {
			T instance = objectCreator.apply(entry.getKey(), computeValueFunction.apply(entry.getValue()));
			instance.fillWith(entry.getValue());
			result.add(instance);
		}

		return result;
	}

	/**
	 * The same fixed value goes to every creator call, alongside a value computed separately for
	 * each property map.
	 */
	private static final <T extends IPropertySet<?>, U, S> List<T> getDefaultRepresentationForTyped(
			Map<String, Map<String, String>> map, TriFunction<String, U, S, T> objectCreator, U value,
			Function<Map<String, String>, S> computeValueFunction) {

		List<T> result = new ArrayList<>();
		for (Entry<String, Map<String, String>> entry : map.entrySet()) {
			T instance = objectCreator.apply(entry.getKey(), value, computeValueFunction.apply(entry.getValue()));
			instance.fillWith(entry.getValue());
			result.add(instance);
		}

		return result;
	}

	private void parseDefaultBenchmark() {
		resetTaskCounter();
		// The counter is incremented before the task list is built, so the first benchmark is named
		// "BENCH__1" followed by the file name without extension, and its tasks "BENCH_1_".
		String benchName = "BENCH__" + getBenchmarkCounter() + FileUtils.extractFileNameWithoutExtension(userConfigurationFile);
		// The benchmark receives the same lists the tasks were built from, already sorted by
		// parseDefaultTaskList.
		benchmark = factory.createBenchmark(benchName, inputDatas, toolsParam, platformsParam, measures, exportClasses,
				toolKeywordMenuClass, taskList);
	}

	private void parseDefaultTaskList() {

		// The benchmark counter grows once per parse while the task counter restarts at zero, so a
		// second parse in the same JVM numbers its tasks from 1 under BENCH_2.
		incrementBenchmarkCounter();
		resetTaskCounter();

		Queue<Map<String, String>> executionsAll = prepareTaskList();

		Collection<ITask> result = new ArrayList<>();

		// sort all collections
		Collections.sort(inputDatas);
		Collections.sort(toolsParam);
		Collections.sort(platformsParam);

		// Each tuple maps the input-data, tool, platform and measure keywords to component names.
		// Each loop keeps the component whose name matches, and the last match wins if names
		// repeat.
		for (Map<String, String> singleExec : executionsAll) {

			// The slots hold input data, tool parameters, platform parameters and measure, in that
			// order, because the lambdas cannot assign local variables.
			Object[] resultHolder = new Object[4];

			inputDatas.forEach(scenario -> {
				if (scenario.getName().equals(singleExec.get(INPUTDATA.kw))) {
					resultHolder[0] = scenario;
				}
			});

			toolsParam.forEach(reasoner -> {
				if (reasoner.getName().equals(singleExec.get(TOOL_PARAMETERS.kw))) {
					resultHolder[1] = reasoner;
				}
			});

			platformsParam.forEach(platform -> {
				if (platform.getName().equals(singleExec.get(EXECUTION_PLATFORM_PARAMETERS.kw))) {
					resultHolder[2] = platform;
				}
			});
			
			measures.forEach(measure -> {
				if (measure.getName().equals(singleExec.get(MEASURE.kw))) {
					resultHolder[3] = measure;
				}
			});

			final IInputData scenario = (IInputData) resultHolder[0];
			final IToolParameters toolparameters = (IToolParameters) resultHolder[1];
			final IPlatformParameters platformparameters = (IPlatformParameters) resultHolder[2];
			final IMeasures measures = (IMeasures) resultHolder[3];

			incrementTaskCounter();
			// For example, the first task of the second parse of "conf.cf", with tool "r1" and
			// scenario "s1", is named "BENCH_2_conf--TASK_1_r1_s1".
			String taskName = "BENCH_" + getBenchmarkCounter() +"_" + FileUtils.extractFileNameWithoutExtension(userConfigurationFile) + "--TASK_" + getTaskCounter() + "_"
					+ toolparameters.getName() + "_" + scenario.getName();
			ITask newTask = factory.createTask(taskName, scenario, toolparameters, platformparameters, measures,
					exportClasses, toolKeywordMenuClass);

			result.add(newTask);

		}

		this.taskList = result;

	}

	/**
	 * Without an execute-only key, every combination of all names is generated. Otherwise each
	 * execute-only entry yields the combinations of the names it selects, and these are appended
	 * in entry order, so the same tuple can appear more than once.
	 */
	private Queue<Map<String, String>> prepareTaskList() {

		// compute all possible tasks, unless an execute_only is specified. In that case, select only the IDs and their
		// combinations defined in the execute_only lists

		// grab execute only
		List<String> executeOnlyConfigs = apacheConfigurationObject.getList(String.class, EXECUTE_ONLY.kw);
		// Because the key is removed after reading, a second call on the same configuration sees
		// no execute-only list and generates every combination.
		apacheConfigurationObject.clearProperty(EXECUTE_ONLY.kw);

		// possible executions (consistent tuples)
		Queue<Map<String, String>> executionsAll = new ArrayDeque<>();

		// names of all configured components
		Set<String> inputDataScenarioNames = new LinkedHashSet<>();
		Set<String> toolConfigurationNames = new LinkedHashSet<>();
		Set<String> platformConfigurationNames = new LinkedHashSet<>();
		Set<String> measureNames = new LinkedHashSet<>();

		// Sorting first fixes the order in which names enter the linked sets, and the sets keep
		// that order.
		Collections.sort(inputDatas);
		Collections.sort(toolsParam);
		Collections.sort(platformsParam);

		inputDatas.forEach(input -> inputDataScenarioNames.add(input.getName()));
		toolsParam.forEach(input -> toolConfigurationNames.add(input.getName()));
		platformsParam.forEach(input -> platformConfigurationNames.add(input.getName()));
		measures.forEach(input -> measureNames.add(input.getName()));

		// if execute only is not specified, suppose that the config file has all the tuples specified
		if (executeOnlyConfigs == null) {
			// get all possible tuples
			executionsAll = ParserUtils.generateExecutionPermutations(inputDataScenarioNames, toolConfigurationNames,
					platformConfigurationNames,measureNames);
		} else {
			for (String executionOnlyConfig : executeOnlyConfigs) {
				// Each entry is split on whitespace into four selectors, in the order input data,
				// tool, platform, measure. An entry such as "s1 r1 p1 time" is matched against
				// each name set, and fewer than four tokens throw IndexOutOfBoundsException.
				List<String> executionOnlyParams = Arrays.asList(executionOnlyConfig.trim().split("\\s+"));

				Set<String> s = ParserUtils.getRelevantSubset(executionOnlyParams.get(0), inputDataScenarioNames);
				Set<String> r = ParserUtils.getRelevantSubset(executionOnlyParams.get(1), toolConfigurationNames);
				Set<String> p = ParserUtils.getRelevantSubset(executionOnlyParams.get(2), platformConfigurationNames);
				Set<String> m = ParserUtils.getRelevantSubset(executionOnlyParams.get(3), measureNames);

				// add them to the final task list
				executionsAll.addAll(ParserUtils.generateExecutionPermutations(s, r, p, m));

			}
		}

		return executionsAll;
	}


	public Collection<IInputData> getInputDatas() {
		return inputDatas;
	}


	public Collection<IToolParameters> getToolsParam() {
		return toolsParam;
	}

	public Collection<IPlatformParameters> getPlatformsParam() {
		return platformsParam;
	}
	
	/**
	 * These counters are static, so every parser instance shares them; only the task counter is
	 * ever reset.
	 */
	private static int taskCounter = 0;
	private static int getTaskCounter() { return taskCounter; }
	private static void incrementTaskCounter() { taskCounter++; }
	private static int benchmarkCounter = 0;
	private static int getBenchmarkCounter() { return benchmarkCounter; }
	private static void incrementBenchmarkCounter() { benchmarkCounter++; }
	private static void resetTaskCounter() { taskCounter = 0; }

}
