package runners.jmh.serializers;

import api.running.ITaskResult;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import radicchio.FileUtils;

/**
 * Folders are numbered 1, 2, … in ./jmh-results/; a new trial takes the number after the highest.
 * Measures are written as numbered msr files in the trial's folder.
 */
public class JMH_SerializationFolderManager implements IJMH_SerializationFolderManager {

	static final String RESULTS_FOLDER = "./jmh-results/";

	private String trialFolder;

	@Override
	public int startNewTrial() throws IOException {
		int number = FileUtils.listDirectories(RESULTS_FOLDER).stream().map(d -> Path.of(d).getFileName().toString())
				.filter(name -> name.matches("\\d+")).mapToInt(Integer::parseInt).max().orElse(0) + 1;
		trialFolder = RESULTS_FOLDER + number;
		FileUtils.createFolder(trialFolder);
		return number;
	}

	@Override
	public void serializeIterationMeasures(List<ITaskResult> measures) throws IOException {
		int files = FileUtils.getFileNames(trialFolder, List.of("msr")).size();
		JMH_LabeledOperationResultSerializer.serializeMeasureList(measures,
				Path.of(trialFolder, (files + 1) + ".msr").toString());
	}

}
