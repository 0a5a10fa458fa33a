package export;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.definition.config.IExport;
import api.running.ITaskResult;

import java.util.Collection;
import java.util.List;

import org.openjdk.jmh.results.RunResult;

public class DefaultBenchmarkResultWriter implements IBenchmarkResultWriter {
	
	@Override
	public void write(Collection<RunResult> jmh_measures, List<List<List<ITaskResult>>> innner_task_measures, IBenchmark bench,
			ITask task, long startTime, long endTime, String folder) throws Exception {
		
		// Each export class is instantiated fresh through its no-arg constructor. The first export
		// that throws stops all later ones.
		for(Class<? extends IExport> exportClasses : task.exportClasses()) {
			IExport resultWriter = exportClasses.getDeclaredConstructor().newInstance();
			resultWriter.write(task,jmh_measures,innner_task_measures,task.taskID(),folder,startTime,endTime);
		}
	}
}
