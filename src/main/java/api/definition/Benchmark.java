/*
 * Holds one benchmark definition as an immutable, serializable record exposed through IBenchmark.
 * It carries the ID, the input data, tool parameters, platform parameters, measures, export
 * classes, keyword-menu class and the tasks built from them. toString writes each component after
 * a fixed label, with no space between label and value.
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
import java.util.List;

public record Benchmark(String benchID, List<? extends IInputData> inputDatas,
		List<? extends IToolParameters> toolsParams, List<? extends IPlatformParameters> platformsParam,
		Collection<? extends IMeasures> measures, Collection<Class<? extends IExport>> exports,
		Class<? extends IToolKeywordsMenu> toolKeywordsMenu, Collection<? extends ITask> tasks)
		implements Serializable, IBenchmark {

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("========BENCH==========");
		s.append("ID");
		s.append(benchID());
		s.append("\nScenario");
		s.append(inputDatas());
		s.append("\nTool Configuration");
		s.append(toolsParams());
		s.append("\nExecution Params");
		s.append(platformsParam());
		s.append("\nMeasures");
		s.append(measures());
		s.append("\nExport");
		s.append(exports());
		s.append("\nBinding");
		s.append(toolKeywordsMenu());
		// The banner closes the configuration part, and the task list follows it; an ID "X" prints
		// as "...=IDX".
		s.append("==================");
		s.append("\n List of Tasks");
		s.append(tasks());
		return s.toString();

	}

}
