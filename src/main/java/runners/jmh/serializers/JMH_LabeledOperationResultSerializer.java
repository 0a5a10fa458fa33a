/*
 * Moves lists of task measures between memory and disk with Java object serialization.
 * serializeMeasureList converts a list into its serializable form, writes it to one file and
 * confirms the file exists. deserializeTrialResultFromFile reads one such file back.
 * deserializeTrialResultFromDirectory reads every "msr" file, one subdirectory at a time, and
 * deletes the files as it goes, so each file is consumed once.
 */
package runners.jmh.serializers;

import api.running.ITaskResult;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import measure.LabeledOperationResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import radicchio.FileUtils;

public class JMH_LabeledOperationResultSerializer {

  // Measure files are serialized in a folder per fork rather than in a single file

  static final Logger LOG = LoggerFactory.getLogger(JMH_LabeledOperationResultSerializer.class);

  public static void serializeMeasureList(List<ITaskResult> resultsToSerialize, String filePath)
      throws IOException {
    LOG.debug("serializing " + resultsToSerialize + "\n into " + filePath);

    // Every failure while converting or writing is rethrown as an IOException that names the list
    // and the target path.
    try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(filePath))) {
      oos.writeObject(
          LabeledOperationResult.getSerializableLabeledOperationResult(resultsToSerialize));

    } catch (Exception e) {
      LOG.error("FAILED : Serialization of {} into {} ", resultsToSerialize, filePath, e);
      throw new IOException(
          "error with serialization-deserialization of " + resultsToSerialize + "\n into "
              + filePath);
    }
    try {
      // Checks that the file exists after the stream has closed, so an empty or missing output is
      // reported right away instead of at read time.
      FileUtils.checkFile(filePath);
    } catch (FileNotFoundException e) {
      LOG.error(filePath + " does not have been created");
      throw e;
    }

  }

  public static List<ITaskResult> deserializeTrialResultFromFile(String filePath)
      throws Exception {
    LOG.error("HERE");
    try {
      FileUtils.checkFile(filePath);
    } catch (FileNotFoundException e) {
      LOG.error("File {} does not exist", filePath);
      throw e;
    }

    LOG.debug("{} found, deserializing", filePath);

    try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(filePath))) {
      // The cast is unchecked: a file that holds some other object only fails later, where an
      // element is used as an ITaskResult.
      return (List<ITaskResult>) ois.readObject();
    } catch (IOException | ClassNotFoundException e) {
      LOG.error("Deserialization failed");
      throw e;
    }
  }

  /**
   * Deserialize the "msr" files of each subdirectory of a directory, then delete them.
   * It assumes all files are List<LabeledOperationResult>
   *
   * @param directoryPath the directory holding one subdirectory per fork
   * @return the measures, one list per fork
   */
  public static List<List<List<ITaskResult>>> deserializeTrialResultFromDirectory(String directoryPath)
      throws Exception {
    try {
      FileUtils.checkFile(directoryPath);
    } catch (FileNotFoundException e) {
      LOG.error("{} does not exist", directoryPath);
      throw e;
    }
    LOG.debug("{} found", directoryPath);

    List<List<List<ITaskResult>>> result = new ArrayList<>(); // task (+ forks) measures

    // Builds one entry per subdirectory. For example, two fork folders holding three msr files
    // each give a list of 2 lists, each with 3 measure lists.
    for (String dir : FileUtils.listDirectories(directoryPath)) {
      List<List<ITaskResult>> fork_results = new ArrayList<>(); // fork measures
      Collection<String> list = FileUtils.getFileNames(dir, List.of("msr"));
      for (String filename : list) {
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(filename))) {
          fork_results.add((List<ITaskResult>) ois.readObject());
        } catch (IOException | ClassNotFoundException e) {
          LOG.error("deserialization failed for {}", filename);
          // A failed read stops the whole call. Files in earlier subdirectories have already been
          // deleted, while files in this one stay on disk.
          throw e;
        }
      }

      LOG.debug("deleting serialization measure files");
      // Deletion happens only after every file of this subdirectory has been read.
      list.forEach(FileUtils::deleteFileOrFolder);

      result.add(fork_results);
    }
    return result;
  }

}
